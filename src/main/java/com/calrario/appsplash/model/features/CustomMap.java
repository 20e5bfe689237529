package com.calrario.appsplash.model.features;

/**
 * A custom map; no settings of its own.
 */
public class CustomMap extends Feature {
}
