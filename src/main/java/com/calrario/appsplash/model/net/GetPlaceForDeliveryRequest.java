/*
 * Asks which place delivers to the stored address deliveryAddressID, naming the app by appID;
 * GetPlaceForDeliveryResponse answers with placeID 0 when none does.
 */
package com.calrario.appsplash.model.net;

public class GetPlaceForDeliveryRequest extends BaseRequest {
    private String appID;
    private Long deliveryAddressID;

    public GetPlaceForDeliveryRequest(String sessionID, Long appItemID, String appID, Long deliveryAddressID) {
        super(sessionID, appItemID);
        this.appID = appID;
        this.deliveryAddressID = deliveryAddressID;
    }
}
