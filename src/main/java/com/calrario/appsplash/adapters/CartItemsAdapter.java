/*
 * Shows the cart entries passed in. ArrayAdapter holds that list directly, so remove changes the
 * caller's list. Each button edits its row's CartEntry, then changed redraws the rows and calls
 * the listener, which the owner can use to recompute totals.
 */
package com.calrario.appsplash.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.appzbizz.R;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.model.descriptions.Product;
import com.calrario.appsplash.model.ecommerce.CartEntry;
import com.calrario.appsplash.utility.Colors;

import java.util.ArrayList;

/**
 * Cart rows: title, quantity and line price, with more, less and remove buttons that change the
 * given list itself and then tell the listener.
 */
public class CartItemsAdapter extends ArrayAdapter<CartEntry> {

    /**
     * Called after each change a row button makes, once the rows are redrawn.
     */
    public interface OnCartChangeListener {
        void onCartChange();
    }

    private final int layoutId;
    /**
     * changed calls it without a null check, so it must be given.
     */
    private final OnCartChangeListener listener;

    public CartItemsAdapter(Activity activity, int layoutId, ArrayList<CartEntry> cartEntries, OnCartChangeListener listener) {
        super(activity, layoutId, cartEntries);
        this.layoutId = layoutId;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        // Final so the listeners below act on this binding's entry. Listeners are set anew on
        // every getView, so a recycled row acts on its current entry.
        final CartEntry entry = getItem(position);

        TextView titleTextView = view.findViewById(R.id.titleTextView);
        TextView quantityTextView = view.findViewById(R.id.quantityTextView);
        TextView priceTextView = view.findViewById(R.id.priceTextView);
        titleTextView.setText(entry.getProduct().getTitle());
        // Line price example: quantity 3 at a total unit price of 2.50 shows 7.50 when stock is
        // not shown. With isShowStock, the supplier total is shown as it is. The application must
        // have e-commerce settings here.
        quantityTextView.setText(String.valueOf(entry.getQuantity()));
        // The same line amount computeCartTotal adds up in CartFragment.
        priceTextView.setText(Product.formatPrice(Main.application.getECommerce().isShowStock()
                ? entry.getTotalSupplierPrice() : entry.getQuantity() * entry.getTotalUnitPrice()));
        titleTextView.setTextColor(Colors.mainTextsColor);
        quantityTextView.setTextColor(Colors.mainTextsColor);
        priceTextView.setTextColor(Colors.mainTextsColor);

        view.findViewById(R.id.moreButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entry.setQuantity(entry.getQuantity() + 1);
                changed();
            }
        });
        // Less stops at 1; remove takes the entry out.
        view.findViewById(R.id.lessButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the quantity at least 1. At 1 nothing changes, and the listener is not
                // called.
                if (entry.getQuantity() > 1) {
                    entry.setQuantity(entry.getQuantity() - 1);
                    changed();
                }
            }
        });
        view.findViewById(R.id.removeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the entry out of the shared list; the row disappears once changed redraws.
                remove(entry);
                changed();
            }
        });
        return view;
    }

    /**
     * Redraws first, so the listener sees the rows already updated.
     */
    private void changed() {
        notifyDataSetChanged();
        listener.onCartChange();
    }
}
