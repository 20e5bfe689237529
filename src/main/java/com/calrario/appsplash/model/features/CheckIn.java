/*
 * Holds a check-in's flags for showing notes and a photo, its description and its extra form
 * elements, all write-only through setters.
 */
package com.calrario.appsplash.model.features;

import com.calrario.appsplash.model.descriptions.CustomFormElement;

import java.util.List;

/**
 * A check-in with optional notes and photo and extra form values.
 */
public class CheckIn extends Feature {

    private boolean showNotes;
    private boolean showPhoto;
    private String description;
    /**
     * Not initialized, so it stays null until setFormElements is called; the given list itself is
     * stored.
     */
    private List<CustomFormElement> formElements;

    public void setShowNotes(boolean showNotes) {
        this.showNotes = showNotes;
    }

    public void setShowPhoto(boolean showPhoto) {
        this.showPhoto = showPhoto;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFormElements(List<CustomFormElement> formElements) {
        this.formElements = formElements;
    }
}
