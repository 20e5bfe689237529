/*
 * Carries back one DeliveryAddress, filled by Gson from the deliveryAddress key; it stays null
 * when the body lacks that key.
 */
package com.calrario.appsplash.model.net;

import com.calrario.appsplash.model.ecommerce.DeliveryAddress;

public class CreateUpdateDeliveryAddressResponse extends BaseResponse {
    private DeliveryAddress deliveryAddress;

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }
}
