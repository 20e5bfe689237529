/*
 * Holds an agreement's description, content and IDs, plus a link to the feature it guards. Because
 * targetAppItemID can be read, a later pass can look up that feature and store it through
 * setTargetAppItem. Until that happens, targetAppItem stays null.
 */
package com.calrario.appsplash.model.features;

/**
 * An agreement the user accepts before the target feature (resolved after parsing) opens.
 */
public class Agreement extends Feature {

    private String description;
    private String content;
    private Long staffAppItemID;
    private Long targetAppItemID;
    private Long ID;
    private String webUrlParameter;
    /**
     * Null until setTargetAppItem is called; nothing here checks that it matches targetAppItemID.
     */
    private Feature targetAppItem;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStaffAppItemID(Long staffAppItemID) {
        this.staffAppItemID = staffAppItemID;
    }

    public Long getTargetAppItemID() {
        return targetAppItemID;
    }

    public void setTargetAppItemID(Long targetAppItemID) {
        this.targetAppItemID = targetAppItemID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public void setWebUrlParameter(String webUrlParameter) {
        this.webUrlParameter = webUrlParameter;
    }

    public void setTargetAppItem(Feature targetAppItem) {
        this.targetAppItem = targetAppItem;
    }
}
