/*
 * Carries the new session ID, which later requests pass to BaseRequest, and the logged-in User.
 */
package com.calrario.appsplash.model.net;

import com.calrario.appsplash.model.User;

public class LogInResponse extends BaseResponse {
    private String sessionID;
    private User user;

    public String getSessionID() {
        return sessionID;
    }

    public User getUser() {
        return user;
    }
}
