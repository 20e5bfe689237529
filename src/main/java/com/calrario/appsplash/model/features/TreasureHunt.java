/*
 * Holds a treasure hunt's texts, voucher id, map image name and start and end dates, each set on
 * its own; only the map image can be read back.
 */
package com.calrario.appsplash.model.features;

import java.util.Date;

/**
 * A treasure hunt with its map image and dates.
 */
public class TreasureHunt extends Feature {

    private String name;
    private String description;
    private String rules;
    private String voucherId;
    private String mapImage;
    /**
     * The setters keep the Date objects they are given, not copies, so changing one afterwards
     * changes the hunt. Both dates stay null until set, and any pair is accepted, even an end
     * before the start.
     */
    private Date startDate;
    private Date endDate;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public String getMapImage() {
        return mapImage;
    }

    public void setMapImage(String mapImage) {
        this.mapImage = mapImage;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
