package com.calrario.appsplash.utility.ecommerce;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.appzbizz.R;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.fragments.PlacesFragment;
import com.calrario.appsplash.fragments.ecommerce.DeliveryAddressFragment;
import com.calrario.appsplash.model.descriptions.Place;
import com.calrario.appsplash.model.ecommerce.DeliveryAddress;
import com.calrario.appsplash.model.ecommerce.Order;
import com.calrario.appsplash.model.features.ECommerce;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the checkout choosers for a host fragment. Every choice is recorded on CartManager.cart
 * before it is handed on to the host's handler, which can then read it from the cart. Without a
 * handler (the places screen of the drawer) the place and order type are only recorded.
 */
public class CartConfigurator implements CartConfiguratorHandler {

    private final Fragment host;
    private final CartConfiguratorHandler handler;
    /**
     * The places screen this configurator opened; popped once a place is chosen on it.
     */
    private Fragment placesFragment;

    public CartConfigurator(Fragment host, CartConfiguratorHandler handler) {
        this.host = host;
        this.handler = handler;
    }

    /**
     * "ORDER_TYPE_FRAGMENT": the order types the ECommerce feature offers; pickup without a chosen
     * place goes on to the places screen, whose pickup button sets both.
     * "LOCATION_FRAGMENT": the e-commerce places. "CHOOSE_DELIVERY_ADDRESS": the user's addresses,
     * or the address form when there are none.
     */
    public void showFragment(String key) {
        if ("ORDER_TYPE_FRAGMENT".equals(key)) {
            ECommerce eCommerce = Main.application.getECommerce();
            final List<Order.OrderType> types = new ArrayList<Order.OrderType>();
            List<String> labels = new ArrayList<String>();
            // 2 means offered (ConfigParser swaps the config's 1 and 2).
            if (eCommerce.getHasDelivery() == 2) {
                types.add(Order.OrderType.DELIVERY);
                labels.add(host.getString(R.string.delivery));
            }
            if (eCommerce.getHasPickup() == 2) {
                types.add(Order.OrderType.PICKUP);
                labels.add(host.getString(R.string.pick_up));
            }
            new AlertDialog.Builder(host.getContext())
                    .setTitle(R.string.cart_choose_order_type)
                    .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (types.get(which) == Order.OrderType.PICKUP && CartManager.cart.getPickupPlace() == null) {
                                showFragment("LOCATION_FRAGMENT");
                            } else {
                                onOrderTypeSelected(types.get(which));
                            }
                        }
                    })
                    .show();
        } else if ("LOCATION_FRAGMENT".equals(key)) {
            placesFragment = PlacesFragment.newInstance(null, this);
            ((Main) host.getActivity()).openFragment(placesFragment);
        } else if ("CHOOSE_DELIVERY_ADDRESS".equals(key)) {
            final List<DeliveryAddress> addresses = Main.user.getDeliveryAddresses();
            if (addresses.isEmpty()) {
                ((Main) host.getActivity()).openFragment(DeliveryAddressFragment.newInstance(null));
                return;
            }
            String[] labels = new String[addresses.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = addresses.get(i).getStreet();
            }
            new AlertDialog.Builder(host.getContext())
                    .setTitle(R.string.cart_choose_delivery_address)
                    .setItems(labels, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onDeliveryAddressSet(addresses.get(which), System.currentTimeMillis());
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onAuthenticate() {
        handler.onAuthenticate();
    }

    @Override
    public void onOrderTypeSelected(Order.OrderType orderType) {
        CartManager.cart.setOrderType(orderType);
        // Chosen on the places screen: back to the host before it goes on.
        if (placesFragment != null && placesFragment.isAdded()) {
            placesFragment.getParentFragmentManager().popBackStackImmediate();
        }
        if (handler != null) {
            handler.onOrderTypeSelected(orderType);
        }
    }

    @Override
    public void onDeliveryAddressSet(DeliveryAddress deliveryAddress, long timestamp) {
        CartManager.cart.setDeliveryAddress(deliveryAddress);
        handler.onDeliveryAddressSet(deliveryAddress, timestamp);
    }

    @Override
    public void onLocationSet(Place place) {
        CartManager.cart.setPickupPlace(place);
        if (handler != null) {
            handler.onLocationSet(place);
        }
    }

    @Override
    public void onPaymentMethodSelected(String paymentMethod, float loyaltyPoints) {
        handler.onPaymentMethodSelected(paymentMethod, loyaltyPoints);
    }

    @Override
    public void onFulfilmentTimeSelected(String timestamp) {
        handler.onFulfilmentTimeSelected(timestamp);
    }
}
