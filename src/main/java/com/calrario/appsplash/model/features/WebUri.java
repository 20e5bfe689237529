package com.calrario.appsplash.model.features;

/**
 * A web page shown in the app; convUri is its conversion URL.
 */
public class WebUri extends Feature {

    private String uri;
    private String convUri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setConvUri(String convUri) {
        this.convUri = convUri;
    }
}
