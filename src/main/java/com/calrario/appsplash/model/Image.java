package com.calrario.appsplash.model;

import java.io.Serializable;

/**
 * One image of a product, known by its file name on the image server.
 */
public class Image implements Serializable {

    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
