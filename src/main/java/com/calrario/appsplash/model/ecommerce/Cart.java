package com.calrario.appsplash.model.ecommerce;

import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.model.descriptions.Place;
import com.calrario.appsplash.model.features.Feature;
import com.calrario.appsplash.model.features.Places;

import java.util.ArrayList;

/**
 * The cart: its entries and the checkout choices made so far (order type, place, delivery address)
 * with the fee, free-delivery threshold and minimum order of the delivery place.
 */
public class Cart {

    private ArrayList<CartEntry> cartEntries = new ArrayList<CartEntry>();
    private Order.OrderType orderType;
    private Place pickupPlace;
    /**
     * Set from the backend's answer for the delivery address; 0 until then.
     */
    private long deliveryPlaceID;
    private DeliveryAddress deliveryAddress;
    private float minimumOrderValue;
    private float baseDeliveryPrice;
    private float freeDeliveryThreshold;

    public ArrayList<CartEntry> getCartEntries() {
        return cartEntries;
    }

    public Order.OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(Order.OrderType orderType) {
        this.orderType = orderType;
    }

    public Place getPickupPlace() {
        return pickupPlace;
    }

    public void setPickupPlace(Place pickupPlace) {
        this.pickupPlace = pickupPlace;
    }

    public Long getPickupPlaceID() {
        return pickupPlace == null ? null : pickupPlace.getId();
    }

    public long getDeliveryPlaceID() {
        return deliveryPlaceID;
    }

    public void setDeliveryPlaceID(long deliveryPlaceID) {
        this.deliveryPlaceID = deliveryPlaceID;
    }

    /**
     * The place with the delivery place ID among the places of every Places feature, or null.
     */
    public Place getDeliveryPlace() {
        for (Feature feature : Main.application.getFeatures()) {
            if (feature instanceof Places) {
                for (Place place : ((Places) feature).getPlaces()) {
                    if (Long.valueOf(deliveryPlaceID).equals(place.getId())) {
                        return place;
                    }
                }
            }
        }
        return null;
    }

    /**
     * True once a pickup place is chosen or the backend named a delivery place.
     */
    public boolean isPlaceSelected() {
        return pickupPlace != null || deliveryPlaceID > 0;
    }

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public float getMinimumOrderValue() {
        return minimumOrderValue;
    }

    public void setMinimumOrderValue(float minimumOrderValue) {
        this.minimumOrderValue = minimumOrderValue;
    }

    public float getBaseDeliveryPrice() {
        return baseDeliveryPrice;
    }

    public void setBaseDeliveryPrice(float baseDeliveryPrice) {
        this.baseDeliveryPrice = baseDeliveryPrice;
    }

    public float getFreeDeliveryThreshold() {
        return freeDeliveryThreshold;
    }

    public void setFreeDeliveryThreshold(float freeDeliveryThreshold) {
        this.freeDeliveryThreshold = freeDeliveryThreshold;
    }
}
