package com.calrario.appsplash.model.ecommerce;

import com.calrario.appsplash.adapters.ProductModifiersAdapter;
import com.calrario.appsplash.model.SupplierStock;
import com.calrario.appsplash.model.descriptions.Product;
import com.calrario.appsplash.model.features.Products;
import com.calrario.appsplash.utility.ecommerce.CartManager;

import java.util.ArrayList;

/**
 * One line of the cart: a product of a Products feature, its quantity and the extras chosen for it.
 * The configuration texts stay null unless a product screen fills them.
 */
public class CartEntry {

    private Product product;
    private Products products;
    private int quantity;
    private String configuration;
    private String restoreConfiguration;
    private String instructions;
    private String recipient;
    private String extrasSummary;
    /**
     * The supplier stock the entry is served from: the product's cheapest supplier, if it has any.
     */
    private ArrayList<SupplierStock> suppliers = new ArrayList<SupplierStock>();
    private ArrayList<ProductFeature.ProductFeatureOption> customFeatures = new ArrayList<ProductFeature.ProductFeatureOption>();
    private ArrayList<ProductModifiersAdapter.ProductModifierWrapper> modifiers = new ArrayList<ProductModifiersAdapter.ProductModifierWrapper>();

    public CartEntry(Product product, Products products, int quantity) {
        this.product = product;
        this.products = products;
        this.quantity = quantity;
        for (SupplierStock stock : product.getSuppliersStock()) {
            if (suppliers.isEmpty() || stock.getPrice() < suppliers.get(0).getPrice()) {
                suppliers.clear();
                suppliers.add(stock);
            }
        }
    }

    public Product getProduct() {
        return product;
    }

    public Products getProducts() {
        return products;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * The product's best price plus the chosen options and modifiers. Example: best price 5.00, an
     * option of 1.00 and two modifiers of 2.00 with factor 1.5 give 12.00.
     */
    public float getTotalUnitPrice() {
        return product.getBestPrice() + getExtrasPrice();
    }

    /**
     * Quantity times the supplier's price plus the extras; without a supplier, quantity times the
     * unit price.
     */
    public float getTotalSupplierPrice() {
        if (suppliers.isEmpty()) {
            return quantity * getTotalUnitPrice();
        }
        return quantity * (suppliers.get(0).getPrice() + getExtrasPrice());
    }

    private float getExtrasPrice() {
        float price = 0f;
        for (ProductFeature.ProductFeatureOption option : customFeatures) {
            price += option.getPrice();
        }
        float factor = CartManager.getExtrasMultiplicationFactor(product);
        for (ProductModifiersAdapter.ProductModifierWrapper wrapper : modifiers) {
            price += wrapper.getProduct().getBestPrice() * factor * wrapper.getQuantity();
        }
        return price;
    }

    public String getConfiguration() {
        return configuration;
    }

    public String getRestoreConfiguration() {
        return restoreConfiguration;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getExtrasSummary() {
        return extrasSummary;
    }

    public ArrayList<SupplierStock> getSuppliers() {
        return suppliers;
    }

    public ArrayList<ProductFeature.ProductFeatureOption> getCustomFeatures() {
        return customFeatures;
    }

    public ArrayList<ProductModifiersAdapter.ProductModifierWrapper> getModifiers() {
        return modifiers;
    }
}
