package com.calrario.appsplash.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.appzbizz.R;
import com.calrario.appsplash.adapters.BaseDescriptionAdapter;
import com.calrario.appsplash.model.descriptions.BaseDescription;
import com.calrario.appsplash.model.features.TaggedFeature;
import com.calrario.appsplash.utility.Colors;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that show the items of one feature in a grid or a list. The subclass fills
 * usedDataSet, sets itemClickListener and connects the adapter in refreshViewType.
 */
public abstract class GenericDescriptionGridFragment extends AppzbizzContactFragment {

    public enum ViewType {
        List,
        Grid
    }

    /**
     * Inflated by onCreateView; it must hold the gridView and itemsListView ids.
     */
    int layoutId = R.layout.fragment_generic_description_grid;
    protected TaggedFeature feature;
    protected List<BaseDescription> usedDataSet = new ArrayList<>();
    protected List<BaseDescription> originalDataSet = new ArrayList<>();
    protected AdapterView.OnItemClickListener itemClickListener;
    protected ViewType viewType = ViewType.Grid;
    protected BaseDescriptionAdapter baseDescriptionAdapter;
    protected GridView gridView;
    protected ListView itemsListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(layoutId, container, false);
        rootView.setBackgroundColor(Colors.contentBackgroundsColor);
        gridView = rootView.findViewById(R.id.gridView);
        itemsListView = rootView.findViewById(R.id.itemsListView);
        if (feature != null) {
            screenName = feature.getTitle();
        }
        return rootView;
    }

    /**
     * Connects the adapter for the current view type to the grid or the list.
     */
    abstract void refreshViewType();
}
