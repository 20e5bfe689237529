/*
 * Shows one UserInteractivityItem: newInstance puts it and its feature in the arguments, onCreate
 * reads the item back, and onCreateView writes its title and description into two TextViews in the
 * shared Colors.
 */
package com.calrario.appsplash.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.appzbizz.R;
import com.calrario.appsplash.model.descriptions.UserInteractivityItem;
import com.calrario.appsplash.model.features.UserInteractivity;
import com.calrario.appsplash.utility.Colors;

/**
 * One topic of a UserInteractivity feature: its title and text.
 */
public class UserInteractivityItemFragment extends Fragment {

    private static final String ARG_FEATURE = "feature";
    private static final String ARG_TOPIC = "topic";

    /**
     * Null when no arguments were set; onCreateView reads it unchecked, so the fragment has to
     * come from newInstance.
     */
    private UserInteractivityItem topic;

    public static UserInteractivityItemFragment newInstance(UserInteractivity feature, UserInteractivityItem topic) {
        UserInteractivityItemFragment fragment = new UserInteractivityItemFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FEATURE, feature);
        args.putSerializable(ARG_TOPIC, topic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            topic = (UserInteractivityItem) getArguments().getSerializable(ARG_TOPIC);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_user_interactivity_item, container, false);
        v.setBackgroundColor(Colors.contentBackgroundsColor);
        TextView titleTextView = v.findViewById(R.id.topicTitleTextView);
        titleTextView.setText(topic.getTitle());
        // Colors are read each time the view is built, so a rebuilt view picks up the current
        // values.
        titleTextView.setTextColor(Colors.titlesColor);
        TextView descriptionTextView = v.findViewById(R.id.topicDescriptionTextView);
        descriptionTextView.setText(topic.getDescription());
        descriptionTextView.setTextColor(Colors.mainTextsColor);
        return v;
    }
}
