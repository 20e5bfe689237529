package com.calrario.appsplash.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner of plain texts; the selected item is the text itself.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, int layoutId, List<String> items) {
        super(context, layoutId, items);
    }
}
