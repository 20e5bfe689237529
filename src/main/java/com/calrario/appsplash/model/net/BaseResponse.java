package com.calrario.appsplash.model.net;

/**
 * Status 0 means OK; any other status comes with a message for the user.
 */
public class BaseResponse {
    private int status;
    private String statusMessage;

    public int getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
