/*
 * Holds the shop's settings: the payment method list, a card test-mode flag, stock display,
 * loyalty conversion rates and cap, four int fulfilment values, an address suggestion flag and the
 * add-on products. Both lists start empty and are handed out live through their getters, so they
 * are filled in place.
 */
package com.calrario.appsplash.model.features;

import com.calrario.appsplash.model.descriptions.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop settings: payment methods, stock display, loyalty and fulfilment. The four has* values
 * are raised by the parser to the highest swapped value among the e-commerce places; extras are
 * the products offered as add-ons.
 */
public class ECommerce extends Feature {

    /**
     * Never reassigned; getPaymentMethods returns this list itself.
     */
    private List<String> paymentMethods = new ArrayList<String>();
    private boolean cardOnlineTestMode;
    private boolean showStock;
    private boolean loyaltyEnabled;
    /**
     * One rate for each direction; only points-to-amount has a getter, so amount-to-points can be
     * set but not read back through this class.
     */
    private float loyaltyAmountToPoints;
    private float loyaltyPointsToAmount;
    /**
     * A percentage cap; this class does not check its range.
     */
    private float loyaltyMaxPercent;
    /**
     * All four start at 0, so without any e-commerce place merged in, each one stays 0.
     */
    private int hasDelivery;
    private int hasPickup;
    private int hasDineOut;
    private int hasDirectOrder;
    private boolean showAddressSuggestions;
    /**
     * Never reassigned; getProductExtras returns this list itself.
     */
    private List<Product> productExtras = new ArrayList<Product>();

    public List<String> getPaymentMethods() {
        return paymentMethods;
    }

    public void setCardOnlineTestMode(boolean cardOnlineTestMode) {
        this.cardOnlineTestMode = cardOnlineTestMode;
    }

    public boolean isShowStock() {
        return showStock;
    }

    public void setShowStock(boolean showStock) {
        this.showStock = showStock;
    }

    public boolean getLoyaltyEnabled() {
        return loyaltyEnabled;
    }

    public void setLoyaltyEnabled(boolean loyaltyEnabled) {
        this.loyaltyEnabled = loyaltyEnabled;
    }

    public void setLoyaltyAmountToPoints(float loyaltyAmountToPoints) {
        this.loyaltyAmountToPoints = loyaltyAmountToPoints;
    }

    public float getLoyaltyPointsToAmount() {
        return loyaltyPointsToAmount;
    }

    public void setLoyaltyPointsToAmount(float loyaltyPointsToAmount) {
        this.loyaltyPointsToAmount = loyaltyPointsToAmount;
    }

    public float getLoyaltyMaxPercent() {
        return loyaltyMaxPercent;
    }

    public void setLoyaltyMaxPercent(float loyaltyMaxPercent) {
        this.loyaltyMaxPercent = loyaltyMaxPercent;
    }

    public int getHasDelivery() {
        return hasDelivery;
    }

    public void setHasDelivery(int hasDelivery) {
        this.hasDelivery = hasDelivery;
    }

    public int getHasPickup() {
        return hasPickup;
    }

    public void setHasPickup(int hasPickup) {
        this.hasPickup = hasPickup;
    }

    public int getHasDineOut() {
        return hasDineOut;
    }

    public void setHasDineOut(int hasDineOut) {
        this.hasDineOut = hasDineOut;
    }

    public int getHasDirectOrder() {
        return hasDirectOrder;
    }

    public void setHasDirectOrder(int hasDirectOrder) {
        this.hasDirectOrder = hasDirectOrder;
    }

    public boolean isShowAddressSuggestions() {
        return showAddressSuggestions;
    }

    public void setShowAddressSuggestions(boolean showAddressSuggestions) {
        this.showAddressSuggestions = showAddressSuggestions;
    }

    public List<Product> getProductExtras() {
        return productExtras;
    }
}
