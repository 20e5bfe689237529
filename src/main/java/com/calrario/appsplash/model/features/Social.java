package com.calrario.appsplash.model.features;

import com.calrario.appsplash.model.descriptions.SocialItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Links to the app's social network pages, in a fixed order.
 */
public class Social extends Feature {

    private String description;
    private List<SocialItem> socialItems = new ArrayList<SocialItem>();

    public void setDescription(String description) {
        this.description = description;
    }

    public void addSocialItem(SocialItem socialItem) {
        socialItems.add(socialItem);
    }
}
