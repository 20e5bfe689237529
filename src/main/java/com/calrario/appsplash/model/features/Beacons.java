package com.calrario.appsplash.model.features;

import com.calrario.appsplash.model.BeaconAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions of the beacons with one major value, within range.
 */
public class Beacons extends Feature {

    private int major;
    private float range;
    private List<BeaconAction> actions = new ArrayList<BeaconAction>();

    public void setMajor(int major) {
        this.major = major;
    }

    public void setRange(float range) {
        this.range = range;
    }

    public List<BeaconAction> getActions() {
        return actions;
    }
}
