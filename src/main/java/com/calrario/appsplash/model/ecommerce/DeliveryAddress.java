/*
 * Holds one address's street, number, apartment, city, note and phone as settable text, with an ID
 * that has no setter here and so keeps whatever value the object was built or read with. Equality
 * and hashing rest on that ID, with object identity as the fallback. As a result, two addresses
 * without an ID and with identical text are still different keys in a hash-based collection.
 */
package com.calrario.appsplash.model.ecommerce;

import java.io.Serializable;

/**
 * A delivery address of the user, as the backend stores it. Addresses with an ID are equal when
 * their IDs are; one without an ID equals only itself.
 */
public class DeliveryAddress implements Serializable {

    private Long id;
    private String street;
    private String streetNumber;
    private String apartment;
    private String city;
    private String info;
    private String phone;
    private boolean isValid;

    public Long getId() {
        return id;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getApartment() {
        return apartment;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Without an ID this object is unequal to everything but itself, even to another object
        // with the same fields; the identity check above covers the self case.
        if (id == null || !(o instanceof DeliveryAddress)) return false;
        return id.equals(((DeliveryAddress) o).id);
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash so that equals and hashCode agree for addresses without
        // an ID.
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }
}
