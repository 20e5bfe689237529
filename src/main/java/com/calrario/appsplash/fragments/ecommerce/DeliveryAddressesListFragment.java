/*
 * Lists the user's saved delivery addresses and opens the address form for a new one.
 * onActivityCreated wires the add button and fetches addresses from the server only when the
 * user's cached list is empty. It then binds an adapter directly to that cached list. The fetch
 * callback and the address form's save handler both change that same list, which is how new
 * entries reach the screen.
 */
package com.calrario.appsplash.fragments.ecommerce;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appzbizz.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.adapters.DeliveryAddressAdapter;
import com.calrario.appsplash.fragments.AppzbizzContactFragment;
import com.calrario.appsplash.model.net.BaseRequest;
import com.calrario.appsplash.model.net.GetUserDeliveryAddressesResponse;
import com.calrario.appsplash.utility.Colors;
import com.calrario.appsplash.utility.Utils;
import com.calrario.appsplash.utility.net.AppzBizzCallback;
import com.calrario.appsplash.utility.net.TypedJsonString;

import retrofit.client.Response;

public class DeliveryAddressesListFragment extends AppzbizzContactFragment {

    @BindView(R.id.addressesListView)
    ListView addressesListView;
    @BindView(R.id.addButton)
    FloatingActionButton addButton;

    private GoogleApiClient googleApiClient;
    private DeliveryAddressAdapter addressAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_addresses_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null address opens the form in create mode. The transaction is added to the
                // back stack so the form's popBackStack returns here.
                DeliveryAddressFragment fragment = DeliveryAddressFragment.newInstance(null);
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                        .replace(R.id.content_frame, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });

        // The request is asynchronous, and its callback uses addressAdapter, which is assigned
        // just below on the main thread before the response is delivered.
        loadAddresses();

        addressAdapter = new DeliveryAddressAdapter(getActivity(), R.layout.item_delivery_address, Main.user.getDeliveryAddresses());
        addressesListView.setAdapter(addressAdapter);

        applyTheme();
    }

    private void loadAddresses() {
        // A non-empty cache is reused as it is, so the server is queried only while the cached
        // list is empty.
        if (Main.user.getDeliveryAddresses().isEmpty()) {
            BaseRequest request = new BaseRequest(Main.application.getSessionID(), null);
            final String json = Utils.getJsonRequest(request);

            Utils.getApiService().getUserDeliveryAddresses(new TypedJsonString(json), new AppzBizzCallback<GetUserDeliveryAddressesResponse>(getContext()) {
                @Override
                public void success(GetUserDeliveryAddressesResponse getUserDeliveryAddressesResponse, Response response) {
                    super.success(getUserDeliveryAddressesResponse, response);
                    // Appending to the same list the adapter wraps and then notifying the adapter
                    // makes the fetched rows appear.
                    Main.user.getDeliveryAddresses().addAll(getUserDeliveryAddressesResponse.getDeliveryAddresses());
                    addressAdapter.notifyDataSetChanged();

                }
            });
        }
    }

    private void applyTheme() {
        // The floating button's background and icon drawables may be absent, so each tint is
        // applied only when that drawable exists.
        if (addButton.getBackground() != null)
        addButton.getBackground().setColorFilter(Colors.buttonsLinksColor, PorterDuff.Mode.SRC_ATOP);
        if (addButton.getDrawable() != null)
        addButton.getDrawable().setColorFilter(Colors.buttonsTextColor, PorterDuff.Mode.SRC_ATOP);
    }

    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        this.googleApiClient = googleApiClient;
    }

    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

}
