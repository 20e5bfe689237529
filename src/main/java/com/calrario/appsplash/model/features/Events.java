/*
 * Holds a tagged feature's events in a list that starts empty and is returned live by getEvents.
 */
package com.calrario.appsplash.model.features;

import com.calrario.appsplash.model.descriptions.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of events.
 */
public class Events extends TaggedFeature {

    private List<Event> events = new ArrayList<Event>();

    public List<Event> getEvents() {
        return events;
    }
}
