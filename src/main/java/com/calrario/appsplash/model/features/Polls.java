package com.calrario.appsplash.model.features;

/**
 * Polls; no settings of its own.
 */
public class Polls extends Feature {
}
