package com.calrario.appsplash.model.descriptions;

import java.io.Serializable;

/**
 * The terms and the privacy policy (HTML), filled by Gson from the backend.
 */
public class TermsAndConditions implements Serializable {

    private String termsAndConditions;
    private String privacyPolicy;

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }
}
