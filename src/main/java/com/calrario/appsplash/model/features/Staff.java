/*
 * Holds the staff list, filled through the live list that getStaffMembers returns, beside the tag
 * tree that TaggedFeature keeps.
 */
package com.calrario.appsplash.model.features;

import com.calrario.appsplash.model.descriptions.StaffMember;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of staff members.
 */
public class Staff extends TaggedFeature {

    private List<StaffMember> staffMembers = new ArrayList<StaffMember>();

    public List<StaffMember> getStaffMembers() {
        return staffMembers;
    }
}
