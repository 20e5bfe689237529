/*
 * The constructor finds the ListView with id listView in the given view and stores it in the
 * fragment; unbind clears it and may be called only once.
 */
package com.calrario.appsplash.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appzbizz.R;

/**
 * Fills a UserInteractivityFragment's @BindView fields from its view by id.
 */
public class UserInteractivityFragment_ViewBinding implements Unbinder {
  private UserInteractivityFragment target;

  public UserInteractivityFragment_ViewBinding(UserInteractivityFragment target, View source) {
    this.target = target;

    // Throws if no view with that id exists or it is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    UserInteractivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
