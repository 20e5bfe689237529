/*
 * The constructor binds the address ListView and the add FloatingActionButton from the given view
 * into the fragment; unbind nulls both and fails if called twice.
 */
package com.calrario.appsplash.fragments.ecommerce;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appzbizz.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Fills a DeliveryAddressesListFragment's @BindView fields from its view by id.
 */
public class DeliveryAddressesListFragment_ViewBinding implements Unbinder {
  private DeliveryAddressesListFragment target;

  public DeliveryAddressesListFragment_ViewBinding(DeliveryAddressesListFragment target, View source) {
    this.target = target;

    target.addressesListView = Utils.findRequiredViewAsType(source, R.id.addressesListView, "field 'addressesListView'", ListView.class);
    // The add button is the Material FloatingActionButton, so the layout view with id addButton
    // has to be of that class, or the lookup throws.
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    DeliveryAddressesListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressesListView = null;
    target.addButton = null;
  }
}
