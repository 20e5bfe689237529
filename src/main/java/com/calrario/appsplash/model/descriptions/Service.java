/*
 * Extends BaseDescription with pricing and links: a price, an optional sale price and sale
 * percentage, free price text, share text, info URL and text, and a URL. Image names and tags sit
 * in lists that start empty and are returned for filling in place.
 */
package com.calrario.appsplash.model.descriptions;

import com.calrario.appsplash.model.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * A service with its prices; images holds every image name, the first one is also the main image.
 */
public class Service extends BaseDescription implements TaggedDescription {

    /**
     * Boxed Floats, so a missing price or sale stays null, which is different from a price of 0.
     */
    private Float price;
    private Float salePrice;
    private String priceText;
    private String shareText;
    private String infoURL;
    private String infoText;
    private String URL;
    private Float salePercentage;
    private List<String> images = new ArrayList<String>();
    private List<Tag> tags = new ArrayList<Tag>();

    public void setPrice(Float price) {
        this.price = price;
    }

    public void setSalePrice(Float salePrice) {
        this.salePrice = salePrice;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setInfoURL(String infoURL) {
        this.infoURL = infoURL;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setSalePercentage(Float salePercentage) {
        this.salePercentage = salePercentage;
    }

    public List<String> getImages() {
        return images;
    }

    @Override
    public List<Tag> getTags() {
        return tags;
    }
}
