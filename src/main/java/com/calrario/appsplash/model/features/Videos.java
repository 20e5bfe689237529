/*
 * Holds the video list, filled through the live list that getVideos returns, beside the tag tree
 * that TaggedFeature keeps.
 */
package com.calrario.appsplash.model.features;

import com.calrario.appsplash.model.descriptions.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of videos.
 */
public class Videos extends TaggedFeature {

    private List<Video> videos = new ArrayList<Video>();

    public List<Video> getVideos() {
        return videos;
    }
}
