/*
 * Plain holder for one content language: its ID, code, name and native name, filled through
 * setters. Unlike most model classes here, it is not Serializable.
 */
package com.calrario.appsplash.model;

/**
 * A language the app content is offered in.
 */
public class Language {

    private String ID;
    private String code;
    private String name;
    private String nativeName;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }
}
