/*
 * Holds a stamp card's text, terms, stamps needed and time interval, each set by its own setter.
 */
package com.calrario.appsplash.model.features;

/**
 * A stamp loyalty card.
 */
public class LoyaltyCard extends Feature {

    private String text;
    private String terms;
    /**
     * Boxed Integer, so an unset value stays null rather than 0; unboxing a null into an int
     * throws NullPointerException.
     */
    private Integer stampsNeeded;
    private Integer timeInterval;

    public void setText(String text) {
        this.text = text;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public void setStampsNeeded(Integer stampsNeeded) {
        this.stampsNeeded = stampsNeeded;
    }

    public void setTimeInterval(Integer timeInterval) {
        this.timeInterval = timeInterval;
    }
}
