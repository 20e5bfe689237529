package com.calrario.appsplash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.appzbizz.R;
import com.calrario.appsplash.model.descriptions.UserInteractivityItem;
import com.calrario.appsplash.utility.Colors;

import java.util.List;

/**
 * Rows of the topics of a UserInteractivity feature: title and text. The row layout must hold
 * titleTextView and descriptionTextView.
 */
public class TopicAdapter extends ArrayAdapter<UserInteractivityItem> {

    private final int layoutId;

    /**
     * The app item ID of the feature is accepted as the caller passes it; the rows do not need it.
     */
    public TopicAdapter(Context context, int layoutId, List<UserInteractivityItem> topics, Long appItemID) {
        super(context, layoutId, topics);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        UserInteractivityItem topic = getItem(position);
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(topic.getTitle());
        titleTextView.setTextColor(Colors.titlesColor);
        TextView descriptionTextView = view.findViewById(R.id.descriptionTextView);
        descriptionTextView.setText(topic.getDescription());
        descriptionTextView.setTextColor(Colors.mainTextsColor);
        return view;
    }
}
