package com.calrario.appsplash.utility.ecommerce;

import android.content.Context;

import com.calrario.appsplash.model.descriptions.Product;
import com.calrario.appsplash.model.ecommerce.Cart;
import com.calrario.appsplash.model.ecommerce.CartEntry;

import java.util.ArrayList;

/**
 * Holds the one cart of the app for as long as the app runs.
 */
public class CartManager {

    public static Cart cart = new Cart();

    /**
     * The cart's own entry list, so changes made through either name are seen by both.
     */
    public static ArrayList<CartEntry> getCart() {
        return cart.getCartEntries();
    }

    /**
     * Empties the entries; the order type, place and address stay chosen for the next order.
     */
    public static void clearCart(Context context) {
        cart.getCartEntries().clear();
    }

    /**
     * The factor that scales the price of the product's modifiers: the multiplication factor of the
     * product's first custom feature option (its default choice), or 1 when it has none.
     */
    public static float getExtrasMultiplicationFactor(Product product) {
        if (!product.getCustomFeatures().isEmpty()) {
            return product.getCustomFeatures().get(0).getOptions().get(0).getMultiplicationFactor();
        }
        return 1f;
    }
}
