/*
 * Holds the home page settings, each set by its setter, and a live list of HomepageItem entries
 * that callers fill through getItems. Only background and headerImage can also be read back.
 */
package com.calrario.appsplash.model.features;

import com.calrario.appsplash.model.descriptions.HomepageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A home page of feature icons. iconScale is a factor (the config gives a percentage).
 */
public class Homepage extends Feature {

    private boolean showAppIcon;
    private boolean showLabels;
    /**
     * Plain int with no range check; it is 0 until setLayout runs.
     */
    private int layout;
    private String background;
    private String headerImage;
    /**
     * Defaults to 1f, full size. The setter takes a factor, so a config value of 150 percent
     * should arrive as 1.5f.
     */
    private float iconScale = 1f;
    private List<HomepageItem> items = new ArrayList<HomepageItem>();

    public void setShowAppIcon(boolean showAppIcon) {
        this.showAppIcon = showAppIcon;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public void setIconScale(float iconScale) {
        this.iconScale = iconScale;
    }

    public List<HomepageItem> getItems() {
        return items;
    }
}
