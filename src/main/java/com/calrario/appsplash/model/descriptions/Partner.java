package com.calrario.appsplash.model.descriptions;

/**
 * A partner has the same details as a staff member.
 */
public class Partner extends StaffMember {
}
