package com.calrario.appsplash.model.descriptions;

import java.io.Serializable;

/**
 * A social network link with its icon drawable.
 */
public class SocialItem implements Serializable {

    private String name;
    private int drawableRes;
    private String url;

    public SocialItem(String name, int drawableRes, String url) {
        this.name = name;
        this.drawableRes = drawableRes;
        this.url = url;
    }
}
