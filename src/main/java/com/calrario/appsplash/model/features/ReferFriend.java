/*
 * Holds a refer-a-friend page: two image names that have both getters and setters, plus a website
 * and two texts that are only set.
 */
package com.calrario.appsplash.model.features;

/**
 * Refer a friend: header and footer image names, website and texts.
 */
public class ReferFriend extends Feature {

    private String headerImg;
    private String uri;
    private String appPageText;
    private String buttonText;
    private String footerImg;

    /**
     * Returns an image name only; Utils.getImageUrl turns a name into the backend URL under
     * /images/.
     */
    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setAppPageText(String appPageText) {
        this.appPageText = appPageText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getFooterImg() {
        return footerImg;
    }

    public void setFooterImg(String footerImg) {
        this.footerImg = footerImg;
    }
}
