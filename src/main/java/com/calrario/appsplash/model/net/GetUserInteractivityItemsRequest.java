/*
 * Asks for the user interactivity items under parentID; because parentID is a primitive long, Gson
 * always writes it, 0 included.
 */
package com.calrario.appsplash.model.net;

public class GetUserInteractivityItemsRequest extends BaseRequest {
    /**
     * 0 here: the feature's own topics.
     */
    private long parentID;

    public GetUserInteractivityItemsRequest(String sessionID, Long appItemID, long parentID) {
        super(sessionID, appItemID);
        this.parentID = parentID;
    }
}
