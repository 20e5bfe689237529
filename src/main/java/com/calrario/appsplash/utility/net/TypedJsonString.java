package com.calrario.appsplash.utility.net;

import retrofit.mime.TypedString;

/**
 * A request body holding JSON text (see Utils.getJsonRequest).
 */
public class TypedJsonString extends TypedString {

    public TypedJsonString(String json) {
        super(json);
    }

    @Override
    public String mimeType() {
        return "application/json; charset=UTF-8";
    }
}
