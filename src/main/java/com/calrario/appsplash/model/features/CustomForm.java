/*
 * Holds a form's button label, description and list of elements, all set through setters with no
 * getters here.
 */
package com.calrario.appsplash.model.features;

import com.calrario.appsplash.model.descriptions.CustomFormElement;

import java.util.List;

/**
 * A form built from the config's form elements.
 */
public class CustomForm extends Feature {

    private String buttonText;
    private String description;
    /**
     * Starts null; the caller's list is stored as given, so later changes to that list show
     * through.
     */
    private List<CustomFormElement> formElements;

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFormElements(List<CustomFormElement> formElements) {
        this.formElements = formElements;
    }
}
