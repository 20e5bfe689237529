/*
 * Asks to delete one stored delivery address, named by deliveryAddressID, along with the session
 * and AppItemID that BaseRequest carries.
 */
package com.calrario.appsplash.model.net;

public class DeleteDeliveryAddressRequest extends BaseRequest {
    private Long deliveryAddressID;

    public DeleteDeliveryAddressRequest(String sessionID, Long appItemID, Long deliveryAddressID) {
        super(sessionID, appItemID);
        this.deliveryAddressID = deliveryAddressID;
    }
}
