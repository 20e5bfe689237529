/*
 * Holds the about page's image, title, text, info link with its button label, mission, phone and
 * email as plain fields. Each field has a setter, but only the image can be read back through this
 * class.
 */
package com.calrario.appsplash.model.features;

/**
 * The about page.
 */
public class About extends Feature {

    /**
     * Stored as given; this class neither loads nor checks it.
     */
    private String image;
    private String pageTitle;
    private String aboutText;
    private String infoUri;
    private String infoButtonText;
    private String mission;
    private String phone;
    private String email;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setAboutText(String aboutText) {
        this.aboutText = aboutText;
    }

    public void setInfoUri(String infoUri) {
        this.infoUri = infoUri;
    }

    public void setInfoButtonText(String infoButtonText) {
        this.infoButtonText = infoButtonText;
    }

    public void setMission(String mission) {
        this.mission = mission;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
