/*
 * Shows a created order's number, total and payment method, plus one status line, and settles card
 * payment when the fragment is created. newInstance puts the Order in the arguments. onCreate
 * reads it back, picks the status string and, after a successful card charge, clears the cart.
 * onCreateView then fills five text views from the order and that status, so it relies on onCreate
 * having run first.
 */
package com.calrario.appsplash.fragments.ecommerce;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.appzbizz.R;
import com.calrario.appsplash.model.descriptions.Product;
import com.calrario.appsplash.model.ecommerce.Order;
import com.calrario.appsplash.stubs.billing.CardPayments;
import com.calrario.appsplash.utility.Colors;
import com.calrario.appsplash.utility.ecommerce.CartManager;

/**
 * The order the backend created: its number, total and payment method. A "Card online" order is
 * charged here, and the cart, which CartFragment keeps for it, is emptied only once it is paid.
 */
public class OrderPaymentFragment extends Fragment {

    private static final String ARG_ORDER = "ARG_ORDER";

    private Order order;
    /**
     * String resource ID chosen in onCreate and shown in the status view.
     */
    private int statusText;

    public static OrderPaymentFragment newInstance(Order order) {
        OrderPaymentFragment fragment = new OrderPaymentFragment();
        Bundle args = new Bundle();
        // The Order is stored as a Serializable under ARG_ORDER, and onCreate reads it back with
        // the same key.
        args.putSerializable(ARG_ORDER, order);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments holds the order only when the fragment was built through newInstance.
        order = (Order) getArguments().getSerializable(ARG_ORDER);
        // Exact, case-sensitive match: any other method name, or null, takes the non-card branch
        // and leaves the cart as it is.
        if (!"Card online".equals(order.getPaymentMethod())) {
            statusText = R.string.cart_order_done;
        } else if (CardPayments.pay(order)) {
            statusText = R.string.cart_card_paid;
            // The cart is cleared only when CardPayments.pay returns true; a refused charge keeps
            // its contents.
            CartManager.clearCart(getContext());
        } else {
            statusText = R.string.cart_card_refused;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_payment, container, false);
        view.setBackgroundColor(Colors.contentBackgroundsColor);
        setText(view, R.id.orderTitleTextView, getString(R.string.cart_order_confirmed));
        setText(view, R.id.orderNumberTextView, getString(R.string.cart_order_number, order.getId()));
        // Product.formatPrice turns the float total into text before it goes into the format
        // string.
        setText(view, R.id.orderTotalTextView, getString(R.string.cart_order_total, Product.formatPrice(order.getTotal())));
        setText(view, R.id.orderPaymentMethodTextView, getString(R.string.cart_order_payment_method, order.getPaymentMethod()));
        setText(view, R.id.orderStatusTextView, getString(statusText));
        return view;
    }

    /**
     * Sets the text and the main text colour on one view; the id has to exist in
     * fragment_order_payment for findViewById to find it.
     */
    private void setText(View view, int id, String text) {
        TextView textView = view.findViewById(id);
        textView.setText(text);
        textView.setTextColor(Colors.mainTextsColor);
    }
}
