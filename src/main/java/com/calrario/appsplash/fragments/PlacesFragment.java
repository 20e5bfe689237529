package com.calrario.appsplash.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.appzbizz.R;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.adapters.PlacesListAdapter;
import com.calrario.appsplash.model.descriptions.Place;
import com.calrario.appsplash.model.descriptions.TaggedDescription;
import com.calrario.appsplash.model.features.Feature;
import com.calrario.appsplash.model.features.Places;
import com.calrario.appsplash.utility.Colors;
import com.calrario.appsplash.utility.ecommerce.CartConfigurator;
import com.calrario.appsplash.utility.ecommerce.CartConfiguratorHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * List of places. Without a handler it shows the visible places of one Places feature; with a
 * handler (the cart choosing a place) the e-commerce places of all Places features, whose
 * delivery and pickup buttons report to the handler; without one they choose the cart's place and
 * order type. A tap on a row opens the place's details.
 */
public class PlacesFragment extends AppzbizzContactFragment {

    private static final String ARG_FEATURE = "feature";

    private Places feature;
    /**
     * Not kept in the arguments, so a fragment recreated by the system has none.
     */
    private CartConfiguratorHandler handler;

    public static PlacesFragment newInstance(Places feature, CartConfiguratorHandler handler) {
        PlacesFragment fragment = new PlacesFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FEATURE, feature);
        fragment.setArguments(args);
        fragment.handler = handler;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            feature = (Places) getArguments().getSerializable(ARG_FEATURE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView listView = (ListView) inflater.inflate(R.layout.fragment_places, container, false);
        listView.setBackgroundColor(Colors.contentBackgroundsColor);

        List<Places> sources = new ArrayList<>();
        if (handler == null) {
            sources.add(feature);
        } else {
            for (Feature candidate : Main.application.getFeatures()) {
                if (candidate instanceof Places) {
                    sources.add((Places) candidate);
                }
            }
        }
        // the places and, at the same index, the feature each belongs to
        final List<TaggedDescription> places = new ArrayList<>();
        final List<Places> features = new ArrayList<>();
        for (Places source : sources) {
            for (Place place : source.getPlaces()) {
                if (handler == null ? place.isVisible() : place.isUseInECommerce()) {
                    places.add(place);
                    features.add(source);
                }
            }
        }
        if (feature != null) {
            screenName = feature.getTitle();
        }

        PlacesListAdapter adapter = new PlacesListAdapter(getActivity(), R.layout.item_place, places);
        adapter.setHandler(handler != null ? handler : new CartConfigurator(this, null));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PlaceDetailsFragment fragment = PlaceDetailsFragment.newInstance(features.get(position), (Place) places.get(position));
                // PlaceDetailsFragment looks its views up through the activity while this view is
                // still in the container, and the rows hold the same ids (titleTextView,
                // phoneLayout, ...), so the rows go first. Back rebuilds the list.
                listView.setAdapter(null);
                ((Main) getActivity()).openFragment(fragment);
            }
        });
        return listView;
    }
}
