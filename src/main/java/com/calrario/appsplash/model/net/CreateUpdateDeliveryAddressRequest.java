package com.calrario.appsplash.model.net;

import com.calrario.appsplash.model.ecommerce.DeliveryAddress;

/**
 * An address without an id is created; one with an id replaces the stored one.
 */
public class CreateUpdateDeliveryAddressRequest extends BaseRequest {
    private DeliveryAddress deliveryAddress;

    public CreateUpdateDeliveryAddressRequest(String sessionID, Long appItemID, DeliveryAddress deliveryAddress) {
        super(sessionID, appItemID);
        this.deliveryAddress = deliveryAddress;
    }
}
