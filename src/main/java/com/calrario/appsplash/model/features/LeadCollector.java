package com.calrario.appsplash.model.features;

/**
 * Collects leads by scanning codes made of fields joined by the separator.
 */
public class LeadCollector extends Feature {

    private String fields;
    private String separator;

    public void setFields(String fields) {
        this.fields = fields;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }
}
