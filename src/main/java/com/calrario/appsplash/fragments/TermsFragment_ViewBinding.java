/*
 * The constructor looks up rootLayout and textView in the given view and writes them into the
 * fragment's fields; unbind sets those fields back to null, once.
 */
package com.calrario.appsplash.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appzbizz.R;

/**
 * Fills a TermsFragment's @BindView fields from its view by id.
 */
public class TermsFragment_ViewBinding implements Unbinder {
  private TermsFragment target;

  public TermsFragment_ViewBinding(TermsFragment target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    TermsFragment target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.textView = null;
  }
}
