/*
 * Shows a form for creating or editing one delivery address and saves it to the server. The
 * address arrives as a serialized argument. onCreateView binds the views and wires the save
 * button. onActivityCreated then fills the form from that address or, when none was given, creates
 * an empty one prefilled with the user's cell phone. On save, the street, number and city fields
 * are joined into one street string and also stored separately, then sent with the session ID; on
 * a success status the returned address replaces its entry in the user's cached list and the
 * screen pops itself off the back stack.
 */
package com.calrario.appsplash.fragments.ecommerce;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appzbizz.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.adapters.PlaceAutocompleteAdapter;
import com.calrario.appsplash.fragments.AppzbizzContactFragment;
import com.calrario.appsplash.model.ecommerce.DeliveryAddress;
import com.calrario.appsplash.model.net.CreateUpdateDeliveryAddressRequest;
import com.calrario.appsplash.model.net.CreateUpdateDeliveryAddressResponse;
import com.calrario.appsplash.utility.Colors;
import com.calrario.appsplash.utility.Utils;
import com.calrario.appsplash.utility.net.AppzBizzCallback;
import com.calrario.appsplash.utility.net.TypedJsonString;

import retrofit.client.Response;

public class DeliveryAddressFragment extends AppzbizzContactFragment {

    /**
     * Bundle key under which newInstance stores the address and onCreate reads it back.
     */
    private final static String ARG_ADDRESS = "ARG_ADDRESS";

    @BindView(R.id.addressAutocomplete)
    EditText addressAutocomplete;
    @BindView(R.id.phoneEditText)
    EditText phoneEditText;
    @BindView(R.id.apartmentEditText)
    EditText apartmentEditText;
    @BindView(R.id.infoEditText)
    EditText infoEditText;
    @BindView(R.id.saveButton)
    Button saveButton;
    @BindView(R.id.orasEditText)
    EditText orasEditText;
    @BindView(R.id.numarEditText)
    EditText numarEditText;
    @BindView(R.id.hintTextView)
    TextView hintTextView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    private PlaceAutocompleteAdapter streetAdapter;
    /**
     * The address being edited. It is null until onCreate reads the argument, and populateForm
     * replaces a null with a new empty instance, so once the form is populated the save handler
     * has an object to fill.
     */
    private DeliveryAddress deliveryAddress;

    private boolean validAddress = false;

    private String address = "";
    private String stripedStreet = "";

    /**
     * Passing null opens the form for a new address, as the list screen's add button does. The
     * address travels in the arguments Bundle as a Serializable.
     */
    public static DeliveryAddressFragment newInstance(DeliveryAddress deliveryAddress) {
        DeliveryAddressFragment fragment = new DeliveryAddressFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ADDRESS, deliveryAddress);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments deliveryAddress stays null, and populateForm later treats the form as
        // new.
        if (getArguments() != null) {
            deliveryAddress = (DeliveryAddress) getArguments().getSerializable(ARG_ADDRESS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery_address, container, false);
        ButterKnife.bind(this, view);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only phone, street and city are required; number, apartment and info may be
                // empty and are then saved as empty strings.
                if (validateForm()) {

                    // The stored street combines three fields: street "Main St", number "12" and
                    // city "Springfield" give "Main St 12, Springfield". populateForm relies on
                    // the ", " separator and the number suffix to split it back.
                    deliveryAddress.setStreet(addressAutocomplete.getText().toString() +
                            " " + numarEditText.getText().toString() + ", " + orasEditText.getText().toString());

                    deliveryAddress.setApartment(apartmentEditText.getText().toString());
                    deliveryAddress.setInfo(infoEditText.getText().toString());
                    deliveryAddress.setPhone(phoneEditText.getText().toString());
                    deliveryAddress.setCity(orasEditText.getText().toString());
                    deliveryAddress.setStreetNumber(numarEditText.getText().toString());

                    CreateUpdateDeliveryAddressRequest request = new CreateUpdateDeliveryAddressRequest(
                            Main.application.getSessionID(),
                            null,
                            deliveryAddress);
                    final String json = Utils.getJsonRequest(request);
                    Utils.getApiService().createUpdateDeliveryAddress(new TypedJsonString(json),
                            new AppzBizzCallback<CreateUpdateDeliveryAddressResponse>(getContext()) {
                                @Override
                                public void success(CreateUpdateDeliveryAddressResponse createUpdateDeliveryAddressResponse, Response response) {
                                    super.success(createUpdateDeliveryAddressResponse, response);
                                    // Only status 0 updates the cached list and closes the screen;
                                    // with any other status the form stays open with what the user
                                    // typed.
                                    if (createUpdateDeliveryAddressResponse.getStatus() == 0) {

                                        // Removing before adding makes an edited address replace
                                        // the entry equal to it under DeliveryAddress.equals
                                        // instead of appearing twice, while a new address is
                                        // simply appended. This is the same list the list screen's
                                        // adapter is built on.
                                        Main.user.getDeliveryAddresses().remove(createUpdateDeliveryAddressResponse.getDeliveryAddress());
                                        Main.user.getDeliveryAddresses().add(createUpdateDeliveryAddressResponse.getDeliveryAddress());
                                        // Left while saving: the address is kept, but this screen
                                        // is no longer there to close.
                                        if (!isAdded()) return;
                                        Toast.makeText(getContext(), "Address saved.", Toast.LENGTH_SHORT).show();
                                        Utils.hideSoftInput(getContext(), addressAutocomplete);
                                        // Returns to the previous screen. The list screen builds a
                                        // new adapter over the cached list when its activity is
                                        // created again, so the saved address shows there.
                                        getFragmentManager().popBackStack();
                                    }
                                }
                            });
                }
            }
        });

        // The host activity must be Main, whose shared Google API client feeds the address
        // suggestions.
        GoogleApiClient googleApiClient = ((Main)getActivity()).getApiClient();

        //auto complete
        if (Main.application.getECommerce().isShowAddressSuggestions()) {
            // Suggestions are limited to address-type places.
            AutocompleteFilter filter = new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_ADDRESS).build();
            streetAdapter = new PlaceAutocompleteAdapter(getContext(),
                    googleApiClient,
                    filter);
            addressAutocomplete.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }


        // Colors are read from the global Colors values at this moment, after the views are bound.
        applyTheme();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Filling the form here runs after the views are bound in onCreateView and before the user
        // can press save. The save handler depends on deliveryAddress having been made non-null
        // here.
        populateForm();
    }

    private void populateForm() {
        if (deliveryAddress != null) {
            orasEditText.setText(deliveryAddress.getCity());

            String street = deliveryAddress.getStreet();
            if (street != null) {
                // Splitting "Main St 12, Springfield" on ", " gives the street-and-number part at
                // index 0 and the city at index 1.
                String[] streetDetails = street.split(", ");
                // When the stored street has no ", " part, index 1 is missing and the city set
                // from getCity above is kept.
                try {
                    orasEditText.setText(streetDetails[1]); //city
                } catch (IndexOutOfBoundsException ex) {

                }

                // With street number "12", " 12" is removed: "Main St 12" becomes "Main St". With
                // no number only the space saved before it goes: "Main St " becomes "Main St".
                String number = deliveryAddress.getStreetNumber();
                street = TextUtils.isEmpty(number) ? streetDetails[0].trim() : streetDetails[0].replace(" " + number, ""); // street
                addressAutocomplete.setText(street);
            } else {
                orasEditText.setText(deliveryAddress.getCity());
            }

            apartmentEditText.setText(deliveryAddress.getApartment());
            infoEditText.setText(deliveryAddress.getInfo());

            phoneEditText.setText(deliveryAddress.getPhone());
            numarEditText.setText(deliveryAddress.getStreetNumber());
            apartmentEditText.setText(deliveryAddress.getApartment());


            validAddress = true;
        } else {
            // A new address starts empty apart from the phone, which is copied from the logged-in
            // user when there is one.
            deliveryAddress = new DeliveryAddress();

            if (Main.user != null) {
                deliveryAddress.setPhone(Main.user.getCellPhone());

                phoneEditText.setText(Main.user.getCellPhone());
            }
        }
    }

    /**
     * Marks every empty required field with an error rather than stopping at the first one. It
     * returns true only when phone, street and city all have text.
     */
    private boolean validateForm() {
        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(phoneEditText.getText())) {
            phoneEditText.setError(getString(R.string.fill_form));
            focusView = phoneEditText;
            cancel = true;
        }

        if (TextUtils.isEmpty(addressAutocomplete.getText())) {
            addressAutocomplete.setText("");
            addressAutocomplete.setError(getString(R.string.fill_form));
            focusView = addressAutocomplete;
            cancel = true;
        }

        if (TextUtils.isEmpty(orasEditText.getText())) {
            orasEditText.setText("");
            orasEditText.setError(getString(R.string.fill_form));
            focusView = orasEditText;
            cancel = true;
        }

        if (cancel) {
            // Focus the last field that failed validation.
            focusView.requestFocus();
        }

        return !cancel;
    }

    /**
     * Tints each input, the hint, the save button and the title with the global theme colors and
     * sets the rounded bold typeface on the button and title.
     */
    private void applyTheme() {
        styleEditText(addressAutocomplete);
        styleEditText(phoneEditText);
        styleEditText(apartmentEditText);
        styleEditText(infoEditText);
        styleEditText(orasEditText);
        styleEditText(numarEditText);

        hintTextView.setTextColor(Colors.mainTextsColor);

        saveButton.getBackground().setColorFilter(Colors.buttonsLinksColor, PorterDuff.Mode.SRC_ATOP);
        saveButton.setTextColor(Colors.buttonsTextColor);
        saveButton.setTypeface(Utils.getTypeface(getContext(), Utils.IconFont.ARIAL_ROUNDED_MT_BOLD));

        titleTextView.setTextColor(Colors.titlesColor);
        titleTextView.setTypeface(Utils.getTypeface(getContext(), Utils.IconFont.ARIAL_ROUNDED_MT_BOLD));
    }

    private void styleEditText(EditText editText) {
        // SRC_ATOP recolors only the drawn parts of the field background, keeping its shape.
        editText.getBackground().setColorFilter(Colors.bordersColor, PorterDuff.Mode.SRC_ATOP);
        editText.setHintTextColor(Colors.bordersColor);
        editText.setTextColor(Colors.mainTextsColor);
    }
}
