/*
 * Binds the seventeen views of the fulfilment-time screen into the fragment: the asap and later
 * groups, each with layout, icon, title, description and divider, plus the container, title, time
 * spinner, next button and the currently-closed notice. The constructor looks each one up by id in
 * the given view, and unbind clears every field, after which target is null and a second unbind
 * throws.
 */
package com.calrario.appsplash.fragments.ecommerce;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appzbizz.R;
import com.calrario.appsplash.views.FontawesomeTextView;

/**
 * Fills a FulfilmentTimeFragment's @BindView fields from its view by id.
 */
public class FulfilmentTimeFragment_ViewBinding implements Unbinder {
  private FulfilmentTimeFragment target;

  public FulfilmentTimeFragment_ViewBinding(FulfilmentTimeFragment target, View source) {
    this.target = target;

    // containerLayout and the two option layouts are RelativeLayouts, while currentlyClosedLayout
    // is a LinearLayout; each field's type must match the view in the layout or the lookup fails
    // with an IllegalStateException.
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.asapLayout = Utils.findRequiredViewAsType(source, R.id.asapLayout, "field 'asapLayout'", RelativeLayout.class);
    target.asapIcon = Utils.findRequiredViewAsType(source, R.id.asapIcon, "field 'asapIcon'", TextView.class);
    target.asapTextView = Utils.findRequiredViewAsType(source, R.id.asapTextView, "field 'asapTextView'", TextView.class);
    target.asapDescTextView = Utils.findRequiredViewAsType(source, R.id.asapDescTextView, "field 'asapDescTextView'", TextView.class);
    // The dividers use findRequiredView with no cast, so any View type passes as long as the id is
    // present.
    target.asapDivider = Utils.findRequiredView(source, R.id.asapDivider, "field 'asapDivider'");
    target.laterLayout = Utils.findRequiredViewAsType(source, R.id.laterLayout, "field 'laterLayout'", RelativeLayout.class);
    target.laterIcon = Utils.findRequiredViewAsType(source, R.id.laterIcon, "field 'laterIcon'", TextView.class);
    target.laterTextView = Utils.findRequiredViewAsType(source, R.id.laterTextView, "field 'laterTextView'", TextView.class);
    target.laterDescTextView = Utils.findRequiredViewAsType(source, R.id.laterDescTextView, "field 'laterDescTextView'", TextView.class);
    target.laterDivider = Utils.findRequiredView(source, R.id.laterDivider, "field 'laterDivider'");
    target.timeSpinner = Utils.findRequiredViewAsType(source, R.id.timeSpinner, "field 'timeSpinner'", Spinner.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextButton'", Button.class);
    target.currentlyClosedLayout = Utils.findRequiredViewAsType(source, R.id.currentlyClosedLayout, "field 'currentlyClosedLayout'", LinearLayout.class);
    target.currentlyClosedTextView = Utils.findRequiredViewAsType(source, R.id.currentlyClosedTextView, "field 'currentlyClosedTextView'", TextView.class);
    // currentlyClosedIcon is cast to FontawesomeTextView, whereas asapIcon and laterIcon only need
    // to be TextViews.
    target.currentlyClosedIcon = Utils.findRequiredViewAsType(source, R.id.currentlyClosedIcon, "field 'currentlyClosedIcon'", FontawesomeTextView.class);
  }

  @Override
  public void unbind() {
    FulfilmentTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to the old view tree; a new bound field
    // has to be added here as well as in the constructor.
    target.containerLayout = null;
    target.titleTextView = null;
    target.asapLayout = null;
    target.asapIcon = null;
    target.asapTextView = null;
    target.asapDescTextView = null;
    target.asapDivider = null;
    target.laterLayout = null;
    target.laterIcon = null;
    target.laterTextView = null;
    target.laterDescTextView = null;
    target.laterDivider = null;
    target.timeSpinner = null;
    target.nextButton = null;
    target.currentlyClosedLayout = null;
    target.currentlyClosedTextView = null;
    target.currentlyClosedIcon = null;
  }
}
