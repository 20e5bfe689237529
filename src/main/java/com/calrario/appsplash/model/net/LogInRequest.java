/*
 * Carries an email and password in the JSON body; Gson writes fields under these names, so
 * renaming one changes the key that is sent.
 */
package com.calrario.appsplash.model.net;

public class LogInRequest extends BaseRequest {
    private String email;
    private String password;

    public LogInRequest(String sessionID, Long appItemID, String email, String password) {
        super(sessionID, appItemID);
        this.email = email;
        this.password = password;
    }
}
