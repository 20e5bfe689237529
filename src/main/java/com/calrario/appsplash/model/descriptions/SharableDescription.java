package com.calrario.appsplash.model.descriptions;

/**
 * An item that can be shared; its text goes into the share intent.
 */
public interface SharableDescription {

    String getShareText();
}
