/*
 * Holds a button label and a list of demo applications; the list starts empty and getApps returns
 * it live, so callers fill it in place.
 */
package com.calrario.appsplash.model.features;

import com.calrario.appsplash.model.descriptions.DemoApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * A showcase of demo apps.
 */
public class AppDemo extends Feature {

    private String btnText;
    private List<DemoApplication> apps = new ArrayList<DemoApplication>();

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public List<DemoApplication> getApps() {
        return apps;
    }
}
