/*
 * Sends one Order; PlaceOrderResponse brings back the stored order with its id and the user's
 * loyalty points.
 */
package com.calrario.appsplash.model.net;

import com.calrario.appsplash.model.ecommerce.Order;

public class PlaceOrderRequest extends BaseRequest {
    private Order order;

    public PlaceOrderRequest(String sessionID, Long appItemID, Order order) {
        super(sessionID, appItemID);
        this.order = order;
    }
}
