/*
 * Base bean holding an ID, title, image name and description, each with a getter and setter.
 * Event, Service and StaffMember extend it, and Partner does so through StaffMember. It is
 * Serializable, so subclasses can go into Bundles as long as their own fields are serializable
 * too.
 */
package com.calrario.appsplash.model.descriptions;

import java.io.Serializable;

/**
 * What every described item has: an ID, a title, an image name and a description.
 */
public class BaseDescription implements Serializable {

    private Long id;
    private String title;
    private String image;
    private String description;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
