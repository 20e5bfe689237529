/*
 * Holds a catalog product: regular and sale prices, share and info texts, modifier settings,
 * linked place IDs, images, custom features, tags and per-supplier stock. getBestPrice chooses
 * between the sale and regular price, and the supplier lookups scan suppliersStock by supplier ID.
 * The price format methods build SpannableStrings that prefix the currency from Main.application
 * and shrink that prefix to 70% size. The list fields start empty; their getters return the live
 * lists, and the setters replace them.
 */
package com.calrario.appsplash.model.descriptions;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.model.Image;
import com.calrario.appsplash.model.SupplierStock;
import com.calrario.appsplash.model.Tag;
import com.calrario.appsplash.model.ecommerce.ProductFeature;
import com.calrario.appsplash.utility.ConfigParser;

import java.util.ArrayList;
import java.util.List;

public class Product extends BaseDescription implements SharableDescription, TaggedDescription {

    private List<Tag> tags = new ArrayList<Tag>();
    private String URL = "";
    private String shareText = "";
    /**
     * Boxed and null until set; getBestPrice and the format methods read these values.
     */
    private Float price;
    private String priceText;
    private Float salePrice, salePercentage;
    private String infoURL;
    private String videoURL;
    private String infoText;
    /**
     * These boxed flags start null. The primitive isModifier() and isModifierStackable() unbox
     * them, so the flags must be set before those calls, while getModifier and
     * getModifierStackable return null as is.
     */
    private Boolean isModifier, isModifierStackable;
    /**
     * Starts at page 1 when never set.
     */
    private int modifierPage = 1;
    private List<Long> modifierIDs = new ArrayList<Long>();
    private List<Long> places = new ArrayList<Long>();
    private List<Image> images = new ArrayList<Image>();
    private List<ProductFeature> customFeatures = new ArrayList<ProductFeature>();

    private Integer totalStock;
    private List<SupplierStock> suppliersStock = new ArrayList<SupplierStock>();

    public Product() {

    }

    public List<Long> getPlaces() {
        return places;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    @Override
    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    /**
     * A sale price wins only when present and above zero: with price 10, salePrice 0 returns 10
     * and salePrice 7.5 returns 7.5. Otherwise price is unboxed, so it must be non-null.
     */
    public float getBestPrice() {
        return salePrice != null && salePrice > 0 ? salePrice : price;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public Float getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Float salePrice) {
        this.salePrice = salePrice;
    }

    public String getInfoURL() {
        return infoURL;
    }

    public void setInfoURL(String infoURL) {
        this.infoURL = infoURL;
    }

    @Override
    public List<Tag> getTags() {
        return tags;
    }

    public List<ProductFeature> getCustomFeatures() {
        return customFeatures;
    }

    public Float getSalePercentage() {
        return salePercentage;
    }

    public void setSalePercentage(Float salePercentage) {
        this.salePercentage = salePercentage;
    }

    public SpannableString formatSalePercentage() {
        // Builds " - ", the formatted percentage and "%"; the 0.7 relative-size span covers index
        // 0 to 1, the first character only.
        SpannableString s = new SpannableString(" - " + ConfigParser.SALE_PERCENTAGE_FORMAT.format(salePercentage) + "%");
        s.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return s;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public String getInfoText() {
        return infoText;
    }

    public List<Image> getImages() {
        return images;
    }

    public boolean isModifier() {
        return this.isModifier;
    }

    public void setIsModifier(Boolean isModifier) {
        this.isModifier = isModifier;
    }

    public List<Long> getModifierIDs() {
        return modifierIDs;
    }

    public boolean isModifierStackable() {
        return isModifierStackable;
    }

    /**
     * Writes the same field as setModifierStackable; both setter pairs share one value.
     */
    public void setIsModifierStackable(Boolean isModifierStackable) {
        this.isModifierStackable = isModifierStackable;
    }

    public int getModifierPage() {
        return modifierPage;
    }

    public void setModifierPage(int modifierPage) {
        this.modifierPage = modifierPage;
    }

    public List<SupplierStock> getSuppliersStock() {
        return suppliersStock;
    }

    public void setSuppliersStock(List<SupplierStock> suppliersStock) {
        this.suppliersStock = suppliersStock;
    }

    public Integer getTotalStock() {
        return totalStock;
    }

    public void setTotalStock(Integer totalStock) {
        this.totalStock = totalStock;
    }

    /**
     * Returns the quantity of the first entry whose supplier ID equals the argument, or 0 when
     * none matches. A null list is first replaced by an empty one so the loop can run, and each
     * entry's supplier ID must be non-null because equals is called on it.
     */
    public Integer getSupplierStockQuantity(Long supplierID) {
        if (suppliersStock == null) suppliersStock = new ArrayList<SupplierStock>();
        for (SupplierStock s : suppliersStock) {
            if (s.getSupplierID().equals(supplierID)) {
                return s.getQuantity();
            }
        }
        return 0;
    }

    /**
     * Same scan as getSupplierStockQuantity, but it returns the entry itself, or null when no
     * supplier ID matches.
     */
    public SupplierStock getSupplierStock(Long supplierID) {
        if (suppliersStock == null) suppliersStock = new ArrayList<SupplierStock>();
        for (SupplierStock s : suppliersStock) {
            if (s.getSupplierID().equals(supplierID)) {
                return s;
            }
        }
        return null;
    }

    public Boolean getModifierStackable() {
        return isModifierStackable;
    }

    public void setModifierStackable(Boolean isModifierStackable) {
        this.isModifierStackable = isModifierStackable;
    }

    public void setModifierIDs(List<Long> modifierIDs) {
        this.modifierIDs = modifierIDs;
    }

    public Boolean getModifier() {
        return isModifier;
    }

    public void setModifier(Boolean isModifier) {
        this.isModifier = isModifier;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setCustomFeatures(List<ProductFeature> customFeatures) {
        this.customFeatures = customFeatures;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public void setPlaces(List<Long> places) {
        this.places = places;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    /**
     * The span runs from 0 to the currency's length (0 to 3 for a three-letter code), so only the
     * prefix is drawn at 70%. INCLUSIVE_INCLUSIVE lets text inserted at either end of the prefix
     * join the span.
     */
    public SpannableString formatPrice() {
        SpannableString s = new SpannableString(Main.application.getCurrency() + " " + ConfigParser.DECIMAL_FORMAT.format(price));
        s.setSpan(new RelativeSizeSpan(0.7f), 0, Main.application.getCurrency().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return s;
    }

    /**
     * Static form with the same layout, for a price that need not belong to a product.
     */
    public static SpannableString formatPrice(Float price) {
        SpannableString s = new SpannableString(Main.application.getCurrency() + " " + ConfigParser.DECIMAL_FORMAT.format(price));
        s.setSpan(new RelativeSizeSpan(0.7f), 0, Main.application.getCurrency().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return s;
    }

    /**
     * Same layout as formatPrice, applied to salePrice instead.
     */
    public SpannableString formatSalePrice() {
        SpannableString s = new SpannableString(Main.application.getCurrency() + " " + ConfigParser.DECIMAL_FORMAT.format(salePrice));
        s.setSpan(new RelativeSizeSpan(0.7f), 0, Main.application.getCurrency().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return s;
    }

    /**
     * Returns the lowest supplier price, or Float.MAX_VALUE when suppliersStock is empty. Unlike
     * the lookups above, it does not replace a null list before looping.
     */
    public float getSupplierMinPrice() {
        float minPrice = Float.MAX_VALUE;
        for (SupplierStock s : this.suppliersStock) {
            if (minPrice > s.getPrice()) minPrice = s.getPrice();
        }
        return minPrice;
    }
}
