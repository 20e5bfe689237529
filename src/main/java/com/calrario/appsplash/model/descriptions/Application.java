/*
 * Holds the parsed app configuration: branding, contact, currency, ads and push settings, the
 * eCommerce and registration settings, and the lists of languages, beacons, features and images.
 * Most fields have plain accessors. The list getters hand out the stored lists directly, so
 * callers fill them in place. calculateDistance takes its LocationManager from the context, so
 * setContext has to be called before it.
 */
package com.calrario.appsplash.model.descriptions;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.calrario.appsplash.model.Language;
import com.calrario.appsplash.model.features.Beacons;
import com.calrario.appsplash.model.features.ECommerce;
import com.calrario.appsplash.model.features.Feature;
import com.calrario.appsplash.model.features.Registration;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole app as the config describes it (not android.app.Application), plus the session ID
 * and the terms fetched at run time. The context is set by Main and serves calculateDistance.
 */
public class Application {

    private String name;
    private String splash;
    private String description;
    private String androidShareLink;
    private String wpShareLink;
    private String phoneNumber;
    private String appDeployId;
    private String icon;
    private String appId;
    private String version;
    private String currency;
    private Long termsAndConditionsID;
    private boolean liveResults;
    private String adUnitId;
    private boolean showAds;
    private String gcmSenderId;
    private boolean hotDeployEnabled;
    private ECommerce eCommerce;
    private Registration registration;
    /**
     * The lists are created with the object, so their getters return an empty list rather than
     * null until entries are added.
     */
    private List<Language> languages = new ArrayList<Language>();
    private List<Beacons> beacons = new ArrayList<Beacons>();
    private List<Feature> features = new ArrayList<Feature>();
    private List<String> images = new ArrayList<String>();
    private String sessionID;
    private TermsAndConditions termsAndConditions;
    /**
     * transient, so Gson and Java serialization both skip it; it must be set again with setContext
     * on any instance built from parsed or restored data.
     */
    private transient Context context;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSplash(String splash) {
        this.splash = splash;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAndroidShareLink(String androidShareLink) {
        this.androidShareLink = androidShareLink;
    }

    public void setWpShareLink(String wpShareLink) {
        this.wpShareLink = wpShareLink;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAppDeployId(String appDeployId) {
        this.appDeployId = appDeployId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Long getTermsAndConditionsID() {
        return termsAndConditionsID;
    }

    public void setTermsAndConditionsID(Long termsAndConditionsID) {
        this.termsAndConditionsID = termsAndConditionsID;
    }

    public boolean isLiveResults() {
        return liveResults;
    }

    public void setLiveResults(boolean liveResults) {
        this.liveResults = liveResults;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public void setGcmSenderId(String gcmSenderId) {
        this.gcmSenderId = gcmSenderId;
    }

    public void setHotDeployEnabled(boolean hotDeployEnabled) {
        this.hotDeployEnabled = hotDeployEnabled;
    }

    public ECommerce getECommerce() {
        return eCommerce;
    }

    public void setECommerce(ECommerce eCommerce) {
        this.eCommerce = eCommerce;
    }

    public void setRegistration(Registration registration) {
        this.registration = registration;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public List<Beacons> getBeacons() {
        return beacons;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public List<String> getImages() {
        return images;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public TermsAndConditions getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(TermsAndConditions termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Kilometres from the device's last known location (GPS, else network) to the given point; 0
     * when no location is known.
     */
    public float calculateDistance(double lat, double lng) {
        // context must already have been set through setContext; the LocationManager comes from
        // it.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getLastKnownLocation returns a cached fix without asking for a new one, and it needs
        // location permission at run time.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // With no fix from either provider the result is 0 km.
        if (location == null) return 0;
        float[] results = new float[1];
        // distanceBetween writes metres into results[0]; one element is enough because no bearings
        // are asked for.
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), lat, lng, results);
        // Metres to kilometres: 2500 m gives 2.5.
        return results[0] / 1000;
    }
}
