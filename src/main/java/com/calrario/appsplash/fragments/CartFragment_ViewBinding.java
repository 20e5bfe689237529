/*
 * Binds and clears a CartFragment's view fields. The constructor looks up each view in source by
 * id, checks its type and stores it in the matching field; unbind sets the same fields back to
 * null. The constructor needs the fragment's inflated view, and unbind releases those views once
 * that view is gone.
 */
package com.calrario.appsplash.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appzbizz.R;

/**
 * Fills a CartFragment's @BindView fields from its view by id.
 */
public class CartFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind clears it, which is how a second unbind is detected.
   */
  private CartFragment target;

  /**
   * source is the root of the inflated cart layout, and each id below must exist in it.
   */
  public CartFragment_ViewBinding(CartFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field in quotes when the id
    // is missing or the view is not of the given class. For example, checkoutButton must be a
    // Button, and a TextView there would fail.
    target.emptyCartTextView = Utils.findRequiredViewAsType(source, R.id.emptyCartTextView, "field 'emptyCartTextView'", TextView.class);
    target.continueShoppingTextView = Utils.findRequiredViewAsType(source, R.id.continueShoppingTextView, "field 'continueShoppingTextView'", TextView.class);
    target.gotoProductsTextView = Utils.findRequiredViewAsType(source, R.id.gotoProductsTextView, "field 'gotoProductsTextView'", TextView.class);
    target.summaryLayout = Utils.findRequiredViewAsType(source, R.id.summaryLayout, "field 'summaryLayout'", LinearLayout.class);
    target.cartItemsListView = Utils.findRequiredViewAsType(source, R.id.cartItemsListView, "field 'cartItemsListView'", ListView.class);
    target.totalAmountTextView = Utils.findRequiredViewAsType(source, R.id.totalAmountTextView, "field 'totalAmountTextView'", TextView.class);
    target.totalLabelTextView = Utils.findRequiredViewAsType(source, R.id.totalLabelTextView, "field 'totalLabelTextView'", TextView.class);
    target.deliveryCostTextView = Utils.findRequiredViewAsType(source, R.id.deliveryCostTextView, "field 'deliveryCostTextView'", TextView.class);
    target.deliveryLabelTextView = Utils.findRequiredViewAsType(source, R.id.deliveryLabelTextView, "field 'deliveryLabelTextView'", TextView.class);
    target.freeDeliveryThreshold = Utils.findRequiredViewAsType(source, R.id.freeDeliveryThreshold, "field 'freeDeliveryThreshold'", TextView.class);
    target.checkoutButton = Utils.findRequiredViewAsType(source, R.id.checkoutButton, "field 'checkoutButton'", Button.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", LinearLayout.class);
    target.methodTextView = Utils.findRequiredViewAsType(source, R.id.methodTextView, "field 'methodTextView'", TextView.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.locationTextView, "field 'locationTextView'", TextView.class);
    target.methodLabel = Utils.findRequiredViewAsType(source, R.id.methodLabel, "field 'methodLabel'", TextView.class);
    target.locationLabel = Utils.findRequiredViewAsType(source, R.id.locationLabel, "field 'locationLabel'", TextView.class);
    target.methodLayout = Utils.findRequiredViewAsType(source, R.id.methodLayout, "field 'methodLayout'", RelativeLayout.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.locationLayout, "field 'locationLayout'", RelativeLayout.class);
  }

  /**
   * Must run at most once per binding.
   */
  @Override
  public void unbind() {
    CartFragment target = this.target;
    // Clearing the target first makes any later unbind fail at once, instead of nulling fields of
    // a fragment that may since have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same eighteen fields the constructor sets; a field added there must be cleared
    // here too.
    target.emptyCartTextView = null;
    target.continueShoppingTextView = null;
    target.gotoProductsTextView = null;
    target.summaryLayout = null;
    target.cartItemsListView = null;
    target.totalAmountTextView = null;
    target.totalLabelTextView = null;
    target.deliveryCostTextView = null;
    target.deliveryLabelTextView = null;
    target.freeDeliveryThreshold = null;
    target.checkoutButton = null;
    target.headerLayout = null;
    target.methodTextView = null;
    target.locationTextView = null;
    target.methodLabel = null;
    target.locationLabel = null;
    target.methodLayout = null;
    target.locationLayout = null;
  }
}
