package com.calrario.appsplash.model.features;

/**
 * A multi-page feature; no settings of its own.
 */
public class Multipage extends Feature {
}
