/*
 * Holds one supplier's quantity and price for a product. Supplier ID and quantity are boxed and
 * may be null; price is a primitive float that defaults to 0 and is the only field with a setter.
 */
package com.calrario.appsplash.model;

import java.io.Serializable;

/**
 * Stock and price of a product at one supplier.
 */
public class SupplierStock implements Serializable {

    private Long supplierID;
    private Integer quantity;
    private float price;

    public Long getSupplierID() {
        return supplierID;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
