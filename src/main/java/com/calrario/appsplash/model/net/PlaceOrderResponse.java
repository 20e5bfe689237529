package com.calrario.appsplash.model.net;

import com.calrario.appsplash.model.ecommerce.Order;

/**
 * The stored order (with its id) and the user's loyalty points after it.
 */
public class PlaceOrderResponse extends BaseResponse {
    private Order order;
    private float availableLoyalyPoints;

    public Order getOrder() {
        return order;
    }

    public float getAvailableLoyalyPoints() {
        return availableLoyalyPoints;
    }
}
