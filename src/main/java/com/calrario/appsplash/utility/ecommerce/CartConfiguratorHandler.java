package com.calrario.appsplash.utility.ecommerce;

import com.calrario.appsplash.model.descriptions.Place;
import com.calrario.appsplash.model.ecommerce.DeliveryAddress;
import com.calrario.appsplash.model.ecommerce.Order;

/**
 * The checkout steps report their choices through this.
 */
public interface CartConfiguratorHandler {

    void onAuthenticate();

    void onOrderTypeSelected(Order.OrderType orderType);

    void onDeliveryAddressSet(DeliveryAddress deliveryAddress, long timestamp);

    void onLocationSet(Place place);

    /**
     * paymentMethod is one of ECommerce.getPaymentMethods(), or "" when there are none.
     */
    void onPaymentMethodSelected(String paymentMethod, float loyaltyPoints);

    /**
     * timestamp is "MM/dd/yyyy HH:mm", or null for as soon as possible.
     */
    void onFulfilmentTimeSelected(String timestamp);
}
