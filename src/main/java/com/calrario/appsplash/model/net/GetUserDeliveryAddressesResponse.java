/*
 * Carries the user's stored delivery addresses as read by Gson; the list is null, not empty, when
 * the body lacks the key.
 */
package com.calrario.appsplash.model.net;

import com.calrario.appsplash.model.ecommerce.DeliveryAddress;

import java.util.List;

public class GetUserDeliveryAddressesResponse extends BaseResponse {
    private List<DeliveryAddress> deliveryAddresses;

    public List<DeliveryAddress> getDeliveryAddresses() {
        return deliveryAddresses;
    }
}
