/*
 * Shows the user's delivery addresses in a list, one row per DeliveryAddress, and reuses row views
 * through a ViewHolder kept as the view tag. Each row's menu label opens a popup with three
 * actions. Delete removes the item from the adapter and sends a delete request to the API. Set
 * default stores the address id in shared preferences. Edit replaces the main content frame with a
 * DeliveryAddressFragment for that address. The fragment manager comes from the hosting Main
 * activity at construction, so the adapter must be created with a Main instance.
 */
package com.calrario.appsplash.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appzbizz.R;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.fragments.ecommerce.DeliveryAddressFragment;
import com.calrario.appsplash.model.ecommerce.DeliveryAddress;
import com.calrario.appsplash.model.net.DeleteDeliveryAddressRequest;
import com.calrario.appsplash.prefs.SharedPrefs;
import com.calrario.appsplash.utility.Colors;
import com.calrario.appsplash.utility.Utils;
import com.calrario.appsplash.utility.net.AppzBizzCallback;
import com.calrario.appsplash.utility.net.TypedJsonString;

import java.util.List;

public class DeliveryAddressAdapter extends ArrayAdapter<DeliveryAddress> {

    /**
     * Layout resource inflated for each new row; the same id is also passed to the superclass.
     */
    private final int layoutId;
    /**
     * FragmentManager of the hosting Main activity, used by the edit action to swap fragments.
     */
    private FragmentManager fragmentManager;
    Context context;

    public DeliveryAddressAdapter(Activity context, int resource, List<DeliveryAddress> objects) {
        super(context, resource, objects);
        layoutId = resource;
        // This cast throws ClassCastException unless the Activity passed in is a Main.
        this.fragmentManager = ((Main) context).getSupportFragmentManager();
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means there is no row to recycle. The code inflates one, binds a new
        // holder and keeps it as the tag, so recycled rows skip the view lookups. attachToRoot is
        // false, so the list supplies layout params without adding the view twice.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DeliveryAddress address = getItem(position);

        // The apartment goes into the formatted string only when present. With an empty or null
        // apartment the row shows the street alone; for example "Main St" with no apartment shows
        // just "Main St".
        if (TextUtils.isEmpty(address.getApartment())) {
            holder.addressTextView.setText(address.getStreet());
        } else {
            holder.addressTextView.setText(context.getString(R.string.delivery_address_appartment, address.getStreet(), address.getApartment()));
        }
        holder.otherDetailsTextView.setText(address.getInfo());

        // address and finalHolder are final copies captured by the listeners below, so each
        // listener acts on the item this row had when it was bound.
        final ViewHolder finalHolder = holder;
        // A new listener is set on each bind, which replaces the previous item's listener when the
        // view is recycled.
        holder.menuTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, finalHolder.menuTextView);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.delivery_address_popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.delete:
                                // The item is removed before the request is sent, so the row
                                // disappears without waiting for the server. ArrayAdapter.remove
                                // notifies the list of the change by default.
                                remove(address);
                                // The request carries the current session id and this address's
                                // id; the second argument is passed as null.
                                DeleteDeliveryAddressRequest request = new DeleteDeliveryAddressRequest(Main.application.getSessionID(), null, address.getId());
                                String jsonRequest = Utils.getJsonRequest(request);
                                TypedJsonString body = new TypedJsonString(jsonRequest);
                                Utils.getApiService().deleteDeliveryAddress(body, new AppzBizzCallback<>(getContext()));
                                break;
                            case R.id.setDefault:
                                // Only the id is saved, under the DEFAULT_ADDRESS key. apply
                                // writes asynchronously, and nothing in this adapter reads the
                                // value back.
                                SharedPreferences prefs = SharedPrefs.getSharedPreferences(getContext());
                                SharedPreferences.Editor edit = prefs.edit();
                                edit.putLong("DEFAULT_ADDRESS", address.getId()).apply();
                                break;
                            case R.id.edit:
                                DeliveryAddressFragment fragment = DeliveryAddressFragment.newInstance(address);

                                // Replacing content_frame and adding to the back stack lets Back
                                // return to the address list. The four animations cover enter,
                                // exit, pop enter and pop exit.
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                transaction.replace(R.id.content_frame, fragment);
                                transaction.addToBackStack(null);
                                transaction.commit();
                                break;

                        }
                        // Returns true for every item, including ids the switch does not match,
                        // which marks the click as handled.
                        return true;
                    }
                });
                popup.show();
            }
        });

        return convertView;

    }

    /**
     * Non-static inner class, so its constructor can call the adapter's getContext to load the
     * typeface.
     */
    public class ViewHolder {

        @BindView(R.id.addressTextView)
        TextView addressTextView;
        @BindView(R.id.otherDetailsTextView)
        TextView otherDetailsTextView;
        @BindView(R.id.menuTextView)
        TextView menuTextView;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.addressMapIcon)
        TextView addressMapIcon;

        public ViewHolder(View view) {
            // ButterKnife.bind fills the @BindView fields through the generated binding, so it
            // must run before the styling below touches them.
            ButterKnife.bind(this, view);

            addressTextView.setTextColor(Colors.mainTextsColor);
            addressTextView.setTypeface(Utils.getTypeface(getContext(), Utils.IconFont.ARIAL_ROUNDED_MT_BOLD));
            otherDetailsTextView.setTextColor(Colors.bordersColor);
            divider.setBackgroundColor(Colors.bordersColor);
            menuTextView.setTextColor(Colors.bordersColor);
            addressMapIcon.setTextColor(Colors.iconsColor);
            // menuTextView ends up in iconsColor, because this call comes after the bordersColor
            // one.
            menuTextView.setTextColor(Colors.iconsColor);
        }
    }

}
