/*
 * Extends BaseDescription with event data: type, promo text, start and end dates, a location as
 * text and as optional coordinates, share text, a URL, and lists of tags, place IDs and staff IDs.
 * The three lists are created empty and returned directly, so callers fill them in place. getTags
 * is what makes the class a TaggedDescription.
 */
package com.calrario.appsplash.model.descriptions;

import com.calrario.appsplash.model.Tag;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An event with its dates, location and the IDs of the places and staff taking part.
 */
public class Event extends BaseDescription implements TaggedDescription {

    private String eventType;
    private String promo;
    private Date startDate;
    private Date endDate;
    private String location;
    /**
     * Boxed Doubles, so an event without coordinates keeps null rather than 0,0.
     */
    private Double locationLatitude;
    private Double locationLongitude;
    private String shareText;
    private String URL;
    private List<Tag> tags = new ArrayList<Tag>();
    /**
     * Only IDs of the linked places and staff are kept, not the objects.
     */
    private List<Long> placesIds = new ArrayList<Long>();
    private List<Long> staffIds = new ArrayList<Long>();

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationLatitude(Double locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public void setLocationLongitude(Double locationLongitude) {
        this.locationLongitude = locationLongitude;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    @Override
    public List<Tag> getTags() {
        return tags;
    }

    public List<Long> getPlacesIds() {
        return placesIds;
    }

    public List<Long> getStaffIds() {
        return staffIds;
    }
}
