package com.calrario.appsplash.model.features;

/**
 * User topics, loaded from the backend.
 */
public class UserInteractivity extends TaggedFeature {
}
