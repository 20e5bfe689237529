/*
 * Keeps one process-wide list of actions behind a lazily created instance. Every method is
 * synchronized, so actions may be added from any thread, and readers get a snapshot.
 */
package com.calrario.appsplash.analytics;

import com.calrario.appsplash.model.descriptions.BaseDescription;
import com.calrario.appsplash.model.features.Feature;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the user's actions (feature, item, action name, time) in memory so they can be read
 * back.
 */
public class AnalyticsManager {

    /**
     * Created on the first getInstance call.
     */
    private static AnalyticsManager instance;

    private final List<Action> actions = new ArrayList<>();

    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public synchronized void addAnalyticsActions(Feature feature, BaseDescription item, String action) {
        // The time is taken when the call is made.
        actions.add(new Action(feature, item, action, DateTime.now()));
    }

    /**
     * The recorded actions, oldest first.
     */
    public synchronized List<Action> getActions() {
        // A copy, so callers can iterate while more actions are being added.
        return new ArrayList<>(actions);
    }

    /**
     * Fields are final. feature and item are whatever the caller passed and are not checked for
     * null.
     */
    public static class Action {
        public final Feature feature;
        public final BaseDescription item;
        public final String name;
        public final DateTime time;

        Action(Feature feature, BaseDescription item, String name, DateTime time) {
            this.feature = feature;
            this.item = item;
            this.name = name;
            this.time = time;
        }
    }
}
