package com.calrario.appsplash.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;

/**
 * Street suggestions for the address form. It keeps the API client and the filter; DeliveryAddressFragment
 * builds it but never attaches it, so it holds no suggestions.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter<String> {

    private final GoogleApiClient googleApiClient;
    private final AutocompleteFilter filter;

    public PlaceAutocompleteAdapter(Context context, GoogleApiClient googleApiClient, AutocompleteFilter filter) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        this.googleApiClient = googleApiClient;
        this.filter = filter;
    }
}
