/*
 * Holds one beacon-triggered action: the beacon's UID and minor, the kind of action, and the app
 * item and item it targets, each by ID and name. It exposes setters only and is Serializable, so
 * it can be placed in a Bundle or Intent.
 */
package com.calrario.appsplash.model;

import java.io.Serializable;

/**
 * What the app does when a beacon with the given minor is in range.
 */
public class BeaconAction implements Serializable {

    public enum Action {
        OPEN_PAGE
    }

    private long ID;
    private long targetAppItemID;
    private String targetAppItemName;
    private long targetItemID;
    private String targetItemName;
    private String UID;
    /**
     * Boxed Integer, so a missing minor stays null, while the primitive long IDs default to 0.
     */
    private Integer minor;
    private Action action;

    public void setID(long ID) {
        this.ID = ID;
    }

    public void setTargetAppItemID(long targetAppItemID) {
        this.targetAppItemID = targetAppItemID;
    }

    public void setTargetAppItemName(String targetAppItemName) {
        this.targetAppItemName = targetAppItemName;
    }

    public void setTargetItemID(long targetItemID) {
        this.targetItemID = targetItemID;
    }

    public void setTargetItemName(String targetItemName) {
        this.targetItemName = targetItemName;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public void setMinor(Integer minor) {
        this.minor = minor;
    }

    public void setAction(Action action) {
        this.action = action;
    }
}
