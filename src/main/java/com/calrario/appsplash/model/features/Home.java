/*
 * Holds the home screen's phone, email and share URL, each set by its own setter, and a list of
 * image names that callers fill through getImages.
 */
package com.calrario.appsplash.model.features;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: contact details and its image names.
 */
public class Home extends Feature {

    private String phone;
    private String email;
    private String shareURL;
    /**
     * Live list created with the object, so it is never null, and callers add to it directly.
     */
    private List<String> images = new ArrayList<String>();

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public List<String> getImages() {
        return images;
    }
}
