package com.calrario.appsplash.model.features;

import java.util.ArrayList;
import java.util.List;

/**
 * A heading that gathers the features whose AppItemIDs are in items.
 */
public class Grouping extends Feature {

    private String headerImage;
    private List<Long> items = new ArrayList<Long>();

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public List<Long> getItems() {
        return items;
    }
}
