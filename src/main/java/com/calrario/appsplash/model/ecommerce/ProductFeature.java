package com.calrario.appsplash.model.ecommerce;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of a product's custom feature options that share one Type (e.g. "Size").
 */
public class ProductFeature implements Serializable {

    /**
     * One option: its price, the price after the product's sale (0 without a sale), its factor
     * for the extras and the ID it is ordered under.
     */
    public static class ProductFeatureOption implements Serializable {
        private String name;
        private Float price;
        private Float increaseInPrice;
        private Float multiplicationFactor;
        private Long eCommerceAppItemID;

        public ProductFeatureOption(String name, Float price, Float increaseInPrice, Float multiplicationFactor, Long eCommerceAppItemID) {
            this.name = name;
            this.price = price;
            this.increaseInPrice = increaseInPrice;
            this.multiplicationFactor = multiplicationFactor;
            this.eCommerceAppItemID = eCommerceAppItemID;
        }

        public String getName() {
            return name;
        }

        public Float getPrice() {
            return price;
        }

        public Float getIncreaseInPrice() {
            return increaseInPrice;
        }

        public Float getMultiplicationFactor() {
            return multiplicationFactor;
        }

        public Long getECommerceAppItemID() {
            return eCommerceAppItemID;
        }
    }

    private String type;
    private List<ProductFeatureOption> options = new ArrayList<ProductFeatureOption>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ProductFeatureOption> getOptions() {
        return options;
    }
}
