/*
 * Carries an order between the app and the backend: a header with user, total, currency,
 * fulfilment choice, delivery fee, pickup time, loyalty use and payment method, plus a list of
 * OrderEntry lines. Each OrderEntry in turn has its own lists of suppliers, custom feature options
 * and OrderEntryExtra modifiers. Values go in through the constructors and setters, and only a few
 * can be read back. Every list starts empty and is returned live, so callers build the order by
 * adding to those lists.
 */
package com.calrario.appsplash.model.ecommerce;

import com.calrario.appsplash.model.SupplierStock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An order as sent to placeOrder and returned by it. Field names are the JSON names the backend
 * reads; id is set by the backend and is the confirmation number.
 */
public class Order implements Serializable {

    /**
     * This class never derives fulfilmentMethod from an OrderType; the caller sets the int
     * separately through setFulfilmentMethod.
     */
    public enum OrderType {
        DELIVERY,
        PICKUP
    }

    /**
     * Has no setter here, so it stays null on an order the app builds itself.
     */
    private Long id;
    private Long userId;
    /**
     * Set only in the constructor with no setter, so the total must be final before the Order is
     * created.
     */
    private float total;
    private String currency;
    /**
     * 1 for delivery, 0 for pickup.
     */
    private int fulfilmentMethod;
    /**
     * Boxed Long, so it can stay null when unused.
     */
    private Long fulfilmentPlaceID;
    private Long deliveryAddressID;
    private float deliveryFee;
    /**
     * "MM/dd/yyyy HH:mm", or null for as soon as possible.
     */
    private String pickupTime;
    /**
     * Both loyalty values default to 0 when they are never set.
     */
    private float loyaltyPoints;
    private float loyaltyAmount;
    private String paymentMethod;
    /**
     * Never reassigned; getOrderEntries returns this live list.
     */
    private List<OrderEntry> orderEntries = new ArrayList<OrderEntry>();

    public Order(Long userId, float total, String currency) {
        this.userId = userId;
        this.total = total;
        this.currency = currency;
    }

    public Long getId() {
        return id;
    }

    public float getTotal() {
        return total;
    }

    public void setFulfilmentMethod(int fulfilmentMethod) {
        this.fulfilmentMethod = fulfilmentMethod;
    }

    public void setFulfilmentPlaceID(Long fulfilmentPlaceID) {
        this.fulfilmentPlaceID = fulfilmentPlaceID;
    }

    public void setDeliveryAddressID(Long deliveryAddressID) {
        this.deliveryAddressID = deliveryAddressID;
    }

    public void setDeliveryFee(float deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public void setLoyaltyPoints(float loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    public void setLoyaltyAmount(float loyaltyAmount) {
        this.loyaltyAmount = loyaltyAmount;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public List<OrderEntry> getOrderEntries() {
        return orderEntries;
    }

    /**
     * One cart entry of the order: the product, how many, and the unit price with its extras.
     */
    public static class OrderEntry implements Serializable {
        private Long productId;
        private Long appItemId;
        private int quantity;
        private float totalUnitPrice;
        private String configuration;
        private String restoreConfiguration;
        private String instructions;
        private String recipient;
        private String extrasSummary;
        private List<SupplierStock> suppliers = new ArrayList<SupplierStock>();
        private List<ProductFeature.ProductFeatureOption> customFeatures = new ArrayList<ProductFeature.ProductFeatureOption>();
        /**
         * Modifiers of this entry only; chosen feature options go in customFeatures instead.
         */
        private List<OrderEntryExtra> extras = new ArrayList<OrderEntryExtra>();

        /**
         * Takes every scalar field at once; the three lists stay empty and are filled through
         * their getters.
         */
        public OrderEntry(Long productId, Long appItemId, int quantity, float totalUnitPrice, String configuration,
                          String restoreConfiguration, String instructions, String recipient, String extrasSummary) {
            this.productId = productId;
            this.appItemId = appItemId;
            this.quantity = quantity;
            this.totalUnitPrice = totalUnitPrice;
            this.configuration = configuration;
            this.restoreConfiguration = restoreConfiguration;
            this.instructions = instructions;
            this.recipient = recipient;
            this.extrasSummary = extrasSummary;
        }

        public List<SupplierStock> getSuppliers() {
            return suppliers;
        }

        public List<ProductFeature.ProductFeatureOption> getCustomFeatures() {
            return customFeatures;
        }

        public List<OrderEntryExtra> getExtras() {
            return extras;
        }
    }

    /**
     * A modifier product added to an order entry, with its price already multiplied.
     */
    public static class OrderEntryExtra implements Serializable {
        private Long productId;
        private float price;
        private int quantity;

        public OrderEntryExtra(Long productId, float price, int quantity) {
            this.productId = productId;
            this.price = price;
            this.quantity = quantity;
        }
    }
}
