package com.calrario.appsplash.model.net;

/**
 * The place that delivers to the address (0 when none does) and its delivery terms.
 */
public class GetPlaceForDeliveryResponse extends BaseResponse {
    private long placeID;
    private float price;
    private float freeDeliveryThreshold;
    private float minimumOrderValue;

    public long getPlaceID() {
        return placeID;
    }

    public float getPrice() {
        return price;
    }

    public float getFreeDeliveryThreshold() {
        return freeDeliveryThreshold;
    }

    public float getMinimumOrderValue() {
        return minimumOrderValue;
    }
}
