package com.calrario.appsplash.model;

import com.calrario.appsplash.model.ecommerce.DeliveryAddress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user, filled by Gson from the login response.
 */
public class User implements Serializable {

    private Long id;
    private String email;
    private String name;
    private String cellPhone;
    private float loyaltyPoints;
    private List<DeliveryAddress> deliveryAddresses;

    public Long getID() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public float getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public void setLoyaltyPoints(float loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    /**
     * Never null: a response without addresses gets an empty list here, which callers share.
     */
    public List<DeliveryAddress> getDeliveryAddresses() {
        if (deliveryAddresses == null) deliveryAddresses = new ArrayList<DeliveryAddress>();
        return deliveryAddresses;
    }
}
