/*
 * Bean for one showcased app: its code, icon, name and ID, all strings filled through setters. It
 * is Serializable so it can be passed in a Bundle.
 */
package com.calrario.appsplash.model.descriptions;

import java.io.Serializable;

/**
 * An app shown by the AppDemo feature.
 */
public class DemoApplication implements Serializable {

    private String appCode;
    private String appIcon;
    private String appName;
    private String appID;

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }
}
