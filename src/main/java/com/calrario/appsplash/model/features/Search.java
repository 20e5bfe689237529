package com.calrario.appsplash.model.features;

/**
 * Search over the app's content; the parser reads no attributes for it.
 */
public class Search extends Feature {
}
