/*
 * Holds one video's link, author, short and long descriptions, duration, stream URL, publication
 * date and tags as plain fields set through setters. Only the stream URL and the tag list can be
 * read back through this class. The tag list is created empty and getTags hands out that same
 * list, so callers add tags by changing what it returns.
 */
package com.calrario.appsplash.model.descriptions;

import com.calrario.appsplash.model.Tag;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A video: the image is its thumbnail and streamUrl is what the player plays (null when the
 * config gives none).
 */
public class Video extends BaseDescription implements TaggedDescription {

    private String url;
    private String author;
    private String shortDescription;
    private String longDescription;
    /**
     * Kept as text; this class neither parses it nor applies a unit.
     */
    private String duration;
    private String streamUrl;
    private Date publicationDate;
    /**
     * Never reassigned in this class, so getTags never returns null.
     */
    private List<Tag> tags = new ArrayList<Tag>();

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setPublicationDate(Date publicationDate) {
        this.publicationDate = publicationDate;
    }

    @Override
    public List<Tag> getTags() {
        return tags;
    }
}
