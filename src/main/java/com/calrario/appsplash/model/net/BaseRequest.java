package com.calrario.appsplash.model.net;

/**
 * Every request carries the session ID (null before log in) and the feature's AppItemID (or null).
 */
public class BaseRequest {
    private String sessionID;
    private Long appItemID;

    public BaseRequest(String sessionID, Long appItemID) {
        this.sessionID = sessionID;
        this.appItemID = appItemID;
    }
}
