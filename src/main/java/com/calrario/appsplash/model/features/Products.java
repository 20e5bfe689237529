/*
 * Holds the product list, filled through the live list that getProducts returns, beside the tag
 * tree that TaggedFeature keeps.
 */
package com.calrario.appsplash.model.features;

import com.calrario.appsplash.model.descriptions.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * A product catalogue.
 */
public class Products extends TaggedFeature {

    private List<Product> products = new ArrayList<Product>();

    public List<Product> getProducts() {
        return products;
    }
}
