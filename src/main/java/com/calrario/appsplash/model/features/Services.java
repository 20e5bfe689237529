/*
 * Holds the service list, filled through the live list that getServices returns, beside the tag
 * tree that TaggedFeature keeps.
 */
package com.calrario.appsplash.model.features;

import com.calrario.appsplash.model.descriptions.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of services.
 */
public class Services extends TaggedFeature {

    private List<Service> services = new ArrayList<Service>();

    public List<Service> getServices() {
        return services;
    }
}
