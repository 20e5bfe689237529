/*
 * Holds the single feed URL given through setRssUrl, stored as given.
 */
package com.calrario.appsplash.model.features;

/**
 * An RSS news feed.
 */
public class Newsfeed extends Feature {

    private String rssUrl;

    public void setRssUrl(String rssUrl) {
        this.rssUrl = rssUrl;
    }
}
