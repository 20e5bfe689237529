/*
 * Holds the partner list, filled through the live list that getPartners returns, beside the tag
 * tree that TaggedFeature keeps.
 */
package com.calrario.appsplash.model.features;

import com.calrario.appsplash.model.descriptions.Partner;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of partners.
 */
public class Partners extends TaggedFeature {

    private List<Partner> partners = new ArrayList<Partner>();

    public List<Partner> getPartners() {
        return partners;
    }
}
