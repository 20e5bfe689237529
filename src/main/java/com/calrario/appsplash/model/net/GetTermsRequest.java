/*
 * Asks for one terms and conditions text by its id, along with the session and AppItemID from
 * BaseRequest.
 */
package com.calrario.appsplash.model.net;

public class GetTermsRequest extends BaseRequest {
    private Long termsAndConditionsID;

    public GetTermsRequest(String sessionID, Long appItemID, Long termsAndConditionsID) {
        super(sessionID, appItemID);
        this.termsAndConditionsID = termsAndConditionsID;
    }
}
