package com.calrario.appsplash.adapters;

import com.calrario.appsplash.model.descriptions.Product;

/**
 * Only its wrapper is used here: a modifier product and how many of it a cart entry has.
 */
public class ProductModifiersAdapter {

    public static class ProductModifierWrapper {
        private final Product product;
        private final int quantity;

        public ProductModifierWrapper(Product product, int quantity) {
            this.product = product;
            this.quantity = quantity;
        }

        public Product getProduct() {
            return product;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}
