/*
 * Binds each description to a row inflated from the caller's layout, reusing a recycled view when
 * one is passed.
 */
package com.calrario.appsplash.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.appzbizz.R;
import com.calrario.appsplash.model.descriptions.BaseDescription;
import com.calrario.appsplash.utility.Colors;
import com.calrario.appsplash.utility.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid cells or list rows of descriptions: the image and the title. The item layout must hold
 * imageView and titleTextView.
 */
public class BaseDescriptionAdapter extends ArrayAdapter<BaseDescription> {

    /**
     * getView inflates this layout itself through the Activity's inflater. The constructor takes
     * an Activity, which keeps the cast in getView valid.
     */
    private final int layoutId;

    public BaseDescriptionAdapter(Activity activity, int layoutId, List<BaseDescription> items) {
        super(activity, layoutId, items);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : ((Activity) getContext()).getLayoutInflater().inflate(layoutId, parent, false);
        BaseDescription item = getItem(position);

        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(item.getTitle());
        titleTextView.setTextColor(Colors.titlesColor);

        ImageView imageView = view.findViewById(R.id.imageView);
        // A recycled view must not keep the previous item's picture.
        if (!TextUtils.isEmpty(item.getImage())) {
            // The image name goes through Utils.getImageUrl. Picasso drops any earlier request
            // bound to the same ImageView, so fast scrolling leaves no stale image.
            Picasso.get().load(Utils.getImageUrl(item.getImage())).into(imageView);
        } else {
            imageView.setImageDrawable(null);
        }
        return view;
    }
}
