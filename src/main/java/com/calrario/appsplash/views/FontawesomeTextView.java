package com.calrario.appsplash.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calrario.appsplash.utility.Utils;

/**
 * A TextView drawn in the FontAwesome icon font, for icon glyphs set as its text.
 */
public class FontawesomeTextView extends TextView {

    public FontawesomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Utils.getTypeface(context, Utils.IconFont.FONTAWESOME));
    }
}
