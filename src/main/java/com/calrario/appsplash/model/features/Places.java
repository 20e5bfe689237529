/*
 * Holds the place list, filled through the live list that getPlaces returns, plus two flags with
 * setters. Only hasDeliveryArea can be read back.
 */
package com.calrario.appsplash.model.features;

import com.calrario.appsplash.model.descriptions.Place;

import java.util.ArrayList;
import java.util.List;

/**
 * Places (shops, restaurants). hasDeliveryArea turns on address suggestions for delivery.
 */
public class Places extends TaggedFeature {

    private List<Place> places = new ArrayList<Place>();
    private boolean hasDeliveryArea;
    private boolean hasVisiblePlaces;

    public List<Place> getPlaces() {
        return places;
    }

    public void setHasDeliveryArea(boolean hasDeliveryArea) {
        this.hasDeliveryArea = hasDeliveryArea;
    }

    public void setHasVisiblePlaces(boolean hasVisiblePlaces) {
        this.hasVisiblePlaces = hasVisiblePlaces;
    }

    /**
     * Named without the usual is prefix; it returns false until setHasDeliveryArea(true) runs.
     */
    public boolean hasDeliveryArea() {
        return hasDeliveryArea;
    }
}
