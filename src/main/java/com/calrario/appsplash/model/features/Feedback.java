/*
 * Holds a feedback form's prompt text and button label, both write-only through setters.
 */
package com.calrario.appsplash.model.features;

/**
 * A feedback form.
 */
public class Feedback extends Feature {

    private String text;
    private String buttonText;

    public void setText(String text) {
        this.text = text;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
