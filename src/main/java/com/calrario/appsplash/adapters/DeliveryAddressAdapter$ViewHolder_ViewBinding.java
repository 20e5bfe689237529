/*
 * Binds the views of a DeliveryAddressAdapter ViewHolder. The constructor looks up five views in
 * the row's root view and stores them in the holder's package-visible fields, and unbind clears
 * those fields again. Lookups go through the required-view helpers, so a missing id fails when the
 * row is bound, not later.
 */
package com.calrario.appsplash.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appzbizz.R;

public class DeliveryAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeliveryAddressAdapter.ViewHolder target;

  public DeliveryAddressAdapter$ViewHolder_ViewBinding(DeliveryAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.addressTextView, "field 'addressTextView'", TextView.class);
    target.otherDetailsTextView = Utils.findRequiredViewAsType(source, R.id.otherDetailsTextView, "field 'otherDetailsTextView'", TextView.class);
    target.menuTextView = Utils.findRequiredViewAsType(source, R.id.menuTextView, "field 'menuTextView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.addressMapIcon = Utils.findRequiredViewAsType(source, R.id.addressMapIcon, "field 'addressMapIcon'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind can run only once. The first call sets target to null before clearing the fields, so
    // a second call finds null and throws.
    DeliveryAddressAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTextView = null;
    target.otherDetailsTextView = null;
    target.menuTextView = null;
    target.divider = null;
    target.addressMapIcon = null;
  }
}
