/*
 * Base type of every config feature. It holds the shared header (ID, title, icon, login status,
 * grouping, and the comment, rating and tag display modes) and the three restriction lists, each
 * set through a setter. Subclasses add their own fields. Because the class implements
 * Serializable, any field type a subclass adds must be serializable too for an instance to be
 * serialized.
 */
package com.calrario.appsplash.model.features;

import com.calrario.appsplash.utility.Utils;

import java.io.Serializable;

/**
 * What every feature element of the config has. The restrictions are comma lists of user names,
 * user IDs and place IDs; an empty or null one restricts nothing.
 */
public abstract class Feature implements Serializable {

    public enum CommentsStatus {
        NONE, PRE_APPROVED, MODERATED
    }

    public enum RatingsStatus {
        NONE, STARS, LIKES
    }

    public enum TagsViewType {
        TREE, CLOUD, QUICKVIEW, NONE
    }

    /**
     * An int whose codes this class does not define; it defaults to 0.
     */
    private int loginStatus;
    private String noItemsText;
    /**
     * Boxed, so a feature without an ID holds null here.
     */
    private Long appItemID;
    private String title;
    private String iconUnicode;
    private Long groupingAppItemId;
    /**
     * The three modes start as null with no enum default applied, so NONE and null are different
     * states here.
     */
    private CommentsStatus commentsStatus;
    private RatingsStatus ratingsStatus;
    private TagsViewType tagsViewType;
    private Utils.IconFont iconFont;
    /**
     * Held as the raw comma text; this class neither splits, trims nor validates it.
     */
    private String restrictUsernames;
    private String restrictUserids;
    private String restrictPlaces;

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setNoItemsText(String noItemsText) {
        this.noItemsText = noItemsText;
    }

    public Long getAppItemID() {
        return appItemID;
    }

    public void setAppItemID(Long appItemID) {
        this.appItemID = appItemID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconUnicode(String iconUnicode) {
        this.iconUnicode = iconUnicode;
    }

    public void setGroupingAppItemId(Long groupingAppItemId) {
        this.groupingAppItemId = groupingAppItemId;
    }

    public void setCommentsStatus(CommentsStatus commentsStatus) {
        this.commentsStatus = commentsStatus;
    }

    public void setRatingsStatus(RatingsStatus ratingsStatus) {
        this.ratingsStatus = ratingsStatus;
    }

    public void setTagsViewType(TagsViewType tagsViewType) {
        this.tagsViewType = tagsViewType;
    }

    public void setIconFont(Utils.IconFont iconFont) {
        this.iconFont = iconFont;
    }

    public String getRestrictUsernames() {
        return restrictUsernames;
    }

    public void setRestrictUsernames(String restrictUsernames) {
        this.restrictUsernames = restrictUsernames;
    }

    public String getRestrictUserids() {
        return restrictUserids;
    }

    public void setRestrictUserids(String restrictUserids) {
        this.restrictUserids = restrictUserids;
    }

    public String getRestrictPlaces() {
        return restrictPlaces;
    }

    public void setRestrictPlaces(String restrictPlaces) {
        this.restrictPlaces = restrictPlaces;
    }
}
