/*
 * Extends BaseDescription with contact and social data: phone, fax and email, links to seven
 * social networks, share text, a URL, the job function and tags. Phone, email, URL and function
 * have getters; the other contact and social fields only have setters. Partner extends this class
 * without changes, so all of this applies to partners as well.
 */
package com.calrario.appsplash.model.descriptions;

import com.calrario.appsplash.model.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * A staff member: contact details and social links. The title is the name; the job title is the
 * function.
 */
public class StaffMember extends BaseDescription implements TaggedDescription {

    private String phone;
    private String fax;
    private String email;
    private String facebook;
    private String twitter;
    private String linkedin;
    private String youtube;
    private String instagram;
    private String gPlus;
    private String pinterest;
    private String shareText;
    private String URL;
    private String function;
    /**
     * Created empty and returned directly by getTags; with no setter, callers add tags to the
     * returned list.
     */
    private List<Tag> tags = new ArrayList<Tag>();

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public void setGPlus(String gPlus) {
        this.gPlus = gPlus;
    }

    public void setPinterest(String pinterest) {
        this.pinterest = pinterest;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    @Override
    public List<Tag> getTags() {
        return tags;
    }
}
