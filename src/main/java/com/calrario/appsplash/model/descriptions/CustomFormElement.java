/*
 * Describes one form field: its title, type, length and line limits, whether it is mandatory and,
 * for choice types, the choices. Every field is filled through a setter.
 */
package com.calrario.appsplash.model.descriptions;

import java.io.Serializable;
import java.util.List;

/**
 * One field of a custom form; items holds the choices of RADIO and DROPDOWN fields.
 */
public class CustomFormElement implements Serializable {

    public enum Type {
        CHECKBOX, DATE, TEXT, MULTITEXT, EMAIL, URL, ZIPUS, PHONEUS, STATEUS, RADIO, DROPDOWN
    }

    private String title;
    private int minLength;
    private int maxLength;
    private int maxLines;
    private boolean mandatory;
    private Type type;
    /**
     * setItems keeps the caller's list itself rather than a copy, so later changes to that list
     * show here.
     */
    private List<String> items;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
