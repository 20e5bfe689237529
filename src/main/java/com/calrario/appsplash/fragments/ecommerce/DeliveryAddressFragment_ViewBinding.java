/*
 * The constructor takes the nine views of the delivery-address form from the given view by id,
 * each cast to the type of its field, and stores them in the fragment; unbind sets all nine fields
 * to null and refuses a second call.
 */
package com.calrario.appsplash.fragments.ecommerce;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appzbizz.R;

/**
 * Fills a DeliveryAddressFragment's @BindView fields from its view by id.
 */
public class DeliveryAddressFragment_ViewBinding implements Unbinder {
  private DeliveryAddressFragment target;

  public DeliveryAddressFragment_ViewBinding(DeliveryAddressFragment target, View source) {
    this.target = target;

    // addressAutocomplete is bound as a plain EditText, so the layout view with that id has to be
    // an EditText or a subclass of it.
    target.addressAutocomplete = Utils.findRequiredViewAsType(source, R.id.addressAutocomplete, "field 'addressAutocomplete'", EditText.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", EditText.class);
    target.apartmentEditText = Utils.findRequiredViewAsType(source, R.id.apartmentEditText, "field 'apartmentEditText'", EditText.class);
    target.infoEditText = Utils.findRequiredViewAsType(source, R.id.infoEditText, "field 'infoEditText'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", Button.class);
    // orasEditText and numarEditText follow the same rule as the other text fields: their ids must
    // exist in the layout and be EditTexts.
    target.orasEditText = Utils.findRequiredViewAsType(source, R.id.orasEditText, "field 'orasEditText'", EditText.class);
    target.numarEditText = Utils.findRequiredViewAsType(source, R.id.numarEditText, "field 'numarEditText'", EditText.class);
    target.hintTextView = Utils.findRequiredViewAsType(source, R.id.hintTextView, "field 'hintTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DeliveryAddressFragment target = this.target;
    // target doubles as the bound flag: it is null only after unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressAutocomplete = null;
    target.phoneEditText = null;
    target.apartmentEditText = null;
    target.infoEditText = null;
    target.saveButton = null;
    target.orasEditText = null;
    target.numarEditText = null;
    target.hintTextView = null;
    target.titleTextView = null;
  }
}
