/*
 * Fills the inherited data set with the feature's videos and plays a tapped one. The parent's
 * onCreateView builds the views first; this class then adds the videos, sets the click listener
 * and calls refreshViewType, which chooses grid or list cells, builds a new adapter over
 * usedDataSet and shows only the matching view with that listener. A tap asks Main to open a
 * VideoPlayerFragment for the video's stream URL.
 */
package com.calrario.appsplash.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.appzbizz.R;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.adapters.BaseDescriptionAdapter;
import com.calrario.appsplash.model.descriptions.Video;
import com.calrario.appsplash.model.features.Videos;

/**
 * Grid of the videos in one Videos feature; tapping a video plays its stream.
 */
public class VideosFragment extends GenericDescriptionGridFragment {

    private static final String FEATURE = "FEATURE";

    public static VideosFragment newInstance(Videos feature) {
        VideosFragment fragment = new VideosFragment();
        Bundle args = new Bundle();
        args.putSerializable(FEATURE, feature);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // feature is the parent's field, so it is cast back to Videos where the videos are
            // read.
            feature = (Videos) getArguments().getSerializable(FEATURE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Filled only while empty, so building the view again, for example on return from the
        // player, does not add the videos twice.
        if (usedDataSet.isEmpty()) {
            usedDataSet.addAll(((Videos) feature).getVideos());
        }
        // Set before refreshViewType, which hands this listener to whichever view it shows.
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Video video = (Video) adapterView.getItemAtPosition(position);
                ((Main) getActivity()).openFragment(VideoPlayerFragment.newInstance(video.getStreamUrl()));
            }
        };
        refreshViewType();
        return rootView;
    }

    @Override
    void refreshViewType() {
        // ViewType.Grid picks the grid cell layout; any other viewType picks the list cell.
        int cellLayout = viewType.equals(ViewType.Grid) ? R.layout.generic_description_grid_item : R.layout.generic_description_list_item;
        baseDescriptionAdapter = new BaseDescriptionAdapter(getActivity(), cellLayout, usedDataSet);
        if (viewType == ViewType.Grid) {
            itemsListView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(baseDescriptionAdapter);
            gridView.setOnItemClickListener(itemClickListener);
        } else {
            gridView.setVisibility(View.GONE);
            itemsListView.setVisibility(View.VISIBLE);
            itemsListView.setAdapter(baseDescriptionAdapter);
            itemsListView.setOnItemClickListener(itemClickListener);
        }
    }
}
