/*
 * Carries one TermsAndConditions description that Gson reads from the termsAndConditions key; it
 * stays null when that key is absent.
 */
package com.calrario.appsplash.model.net;

import com.calrario.appsplash.model.descriptions.TermsAndConditions;

public class TermsAndConditionsResponse extends BaseResponse {
    private TermsAndConditions termsAndConditions;

    public TermsAndConditions getTermsAndConditions() {
        return termsAndConditions;
    }
}
