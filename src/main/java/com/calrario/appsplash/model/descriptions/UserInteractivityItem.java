package com.calrario.appsplash.model.descriptions;

/**
 * A user topic, filled by Gson from the backend. Only topics with both STATUS_ACTIVE and
 * IS_APPROVED are listed.
 */
public class UserInteractivityItem extends BaseDescription {

    public static final int STATUS_ACTIVE = 1;
    public static final int IS_APPROVED = 1;

    private int status;
    private int isApproved;
    private String author;
    private long appItemID;

    public int getStatus() {
        return status;
    }

    public int getIsApproved() {
        return isApproved;
    }
}
