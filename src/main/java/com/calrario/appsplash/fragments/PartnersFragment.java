/*
 * Lists the partners of a partners feature in a grid or a list and opens a detail screen for the
 * one tapped. newInstance packs the feature and a tag into the arguments and sets the layout id
 * straight on the instance, and onCreate reads the feature back. onCreateView fills the data sets
 * from the feature and builds the click listener. It then calls refreshViewType, which binds an
 * adapter over usedDataSet, together with that listener, to the view the current view type shows.
 */
package com.calrario.appsplash.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.appzbizz.R;
import com.calrario.appsplash.adapters.BaseDescriptionAdapter;
import com.calrario.appsplash.analytics.AnalyticsManager;
import com.calrario.appsplash.model.Tag;
import com.calrario.appsplash.model.descriptions.Partner;
import com.calrario.appsplash.model.features.Partners;
import com.calrario.appsplash.model.features.TaggedFeature;

public class PartnersFragment extends GenericDescriptionGridFragment {

    //Constants
    private static final String FEATURE = "FEATURE";


    public static PartnersFragment newInstance(int layoutId, TaggedFeature feature, Tag tag) {
        PartnersFragment fragment = new PartnersFragment();

        Bundle args = new Bundle();
        args.putSerializable(FEATURE, feature);
        args.putSerializable("TAG", tag);
        fragment.setArguments(args);
        fragment.layoutId = layoutId;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            feature = (TaggedFeature) getArguments().getSerializable(FEATURE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The data set is filled from the feature only while it is empty, so contents already
        // there when the view is rebuilt are kept. The listener must be assigned before
        // refreshViewType runs, because that method attaches whatever listener the field holds at
        // that moment.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // fill the data set with the partners of the feature
        if (usedDataSet.isEmpty()) {
            usedDataSet.addAll(((Partners) feature).getPartners());
        }
        originalDataSet.addAll(usedDataSet);
        // Set up the item click listeners
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Partner selectedItem = (Partner) adapterView.getItemAtPosition(position);
                // The detail fragment gets the same feature and the tapped partner, and takes on
                // this screen's contact menu setting.
                PartnerFragment partnerFragment = PartnerFragment.newInstance((Partners) feature, selectedItem);
                partnerFragment.setHasContactMenu(hasContactMenu);
                // The partner screen replaces the content frame and goes on the back stack, so
                // Back returns to this list with the reverse slide animations.
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                        .replace(R.id.content_frame, partnerFragment).addToBackStack(null).commit();
                AnalyticsManager.getInstance().addAnalyticsActions(feature, selectedItem, "PARTNER_DetailsRequested");
            }
        };

        // refresh the view type (grid or list)
        refreshViewType();

        return rootView;
    }

    @Override
    void refreshViewType() {


        // Grid uses the grid cell layout; any other view type falls back to the list cell layout.
        int cellLayout = viewType.equals(ViewType.Grid) ? R.layout.generic_description_grid_item : R.layout.generic_description_list_item;

        // create the adapter
        baseDescriptionAdapter = new BaseDescriptionAdapter(getActivity(), cellLayout, usedDataSet);

        // connect it to the list and/or grid view
        switch (viewType) {
            // A new adapter is built on each call, but always over the same usedDataSet, so
            // switching between grid and list shows the same items; only the visible view gets the
            // adapter and the click listener.
            case List:
                gridView.setVisibility(View.GONE);
                itemsListView.setVisibility(View.VISIBLE);
                itemsListView.setAdapter(baseDescriptionAdapter);
                itemsListView.setOnItemClickListener(itemClickListener);
                break;
            case Grid:
                itemsListView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                gridView.setAdapter(baseDescriptionAdapter);
                gridView.setOnItemClickListener(itemClickListener);
                break;
        }
    }
}
