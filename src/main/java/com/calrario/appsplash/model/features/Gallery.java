/*
 * Holds image names in a list that starts empty and is returned live by getImages.
 */
package com.calrario.appsplash.model.features;

import java.util.ArrayList;
import java.util.List;

/**
 * A photo gallery: image names.
 */
public class Gallery extends Feature {

    private List<String> images = new ArrayList<String>();

    public List<String> getImages() {
        return images;
    }
}
