/*
 * Lists places as rows showing the title, a product count, the distance in kilometers, a two-line
 * address, the phone number and an image, plus up to four ordering sections: delivery, pickup,
 * direct order and table reservation. Every getView call looks up the row's views by id into
 * adapter fields, so those fields refer to the row being bound, and applyTheme then colors them.
 * The delivery and pickup buttons call a CartConfiguratorHandler set through setHandler and the
 * hosting Main activity. Every item must be a Place, because getView casts each TaggedDescription
 * it reads.
 */
package com.calrario.appsplash.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appzbizz.R;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.model.descriptions.Place;
import com.calrario.appsplash.model.descriptions.Product;
import com.calrario.appsplash.model.descriptions.TaggedDescription;
import com.calrario.appsplash.model.ecommerce.Order;
import com.calrario.appsplash.model.features.Feature;
import com.calrario.appsplash.model.features.Products;
import com.calrario.appsplash.utility.Colors;
import com.calrario.appsplash.utility.Utils;
import com.calrario.appsplash.utility.ecommerce.CartConfiguratorHandler;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PlacesListAdapter extends ArrayAdapter<TaggedDescription> {

    /**
     * Separator placed between the city, the state/zip part and the country in the second address
     * line.
     */
    private static final String COMMA = ", ";
    /**
     * The list passed to the constructor, kept to read items by position; the same list also backs
     * the superclass.
     */
    private final List<TaggedDescription> places;
    private final Context context;
    private final int layoutId;

    /**
     * These view fields are not per-row holders. getView reassigns them from the row being bound,
     * and applyTheme reads them right after.
     */
    private TextView titleTextView;
    private TextView productCountTextView;
    private TextView distanceTextView;
    private TextView distanceTypeTextView;
    private TextView address1TextView;
    private TextView address2TextView;
    private TextView phoneTextView;
    private TextView phoneIconTextView;
    private LinearLayout phoneLayout;
    private LinearLayout deliveryLayout;
    private TextView deliveryOpenLabel;
    private TextView deliveryClosingLabel;
    private TextView deliveryTimeLabel;
    private TextView deliveryTimeUnitLabel;
    private LinearLayout deliveryButtonLayout;
    private TextView deliveryButtonOrder;
    private TextView deliveryButtonName;
    private LinearLayout pickupLayout;
    private TextView pickupOpenLabel;
    private TextView pickupClosingLabel;
    private TextView pickupTimeLabel;
    private TextView pickupTimeUnitLabel;
    private LinearLayout pickupButtonLayout;
    private TextView pickupButtonOrder;
    private TextView pickupButtonName;
    private LinearLayout directOrderLayout;
    private TextView directOrderOpenLabel;
    private TextView directOrderClosingLabel;
    private TextView directOrderTimeLabel;
    private TextView directOrderTimeUnitLabel;
    private LinearLayout directOrderButtonLayout;
    private TextView directOrderButtonOrder;
    private TextView directOrderButtonName;
    private LinearLayout reserveTableLayout;
    private TextView reserveTableOpenLabel;
    private TextView reserveTableClosingLabel;
    private TextView reserveTableTimeLabel;
    private TextView reserveTableTimeUnitLabel;
    private LinearLayout reserveTableButtonLayout;
    private TextView reserveTableButtonOrder;
    private TextView reserveTableButtonName;
    /**
     * Receives the location and order-type choices from the delivery and pickup buttons; it is
     * null until setHandler is called.
     */
    private CartConfiguratorHandler handler;

    public PlacesListAdapter(Context context, int resource, List<TaggedDescription> objects) {
        super(context, resource, objects);
        this.layoutId = resource;
        this.places = objects;
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // The row is inflated with a null parent, so the root's layout params from the XML are not
        // applied. Recycled views are reused as they are and fully re-bound below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutId, null);
        } else {
            view = convertView;
        }

        // This cast throws if the item at this position is a TaggedDescription that is not a
        // Place.
        final Place place = (Place) places.get(position);

        if (place != null) {
            titleTextView = view.findViewById(R.id.titleTextView);
            titleTextView.setText(place.getTitle());
            productCountTextView = view.findViewById(R.id.productsNumberTextView);
            // products of the Products features offered at this place
            int productCount = 0;
            // Scans every Products feature of the application and counts products whose place list
            // contains this place's id. A product listed under two Products features counts twice,
            // and with no Products features the count stays 0.
            for (Feature feature : Main.application.getFeatures()) {
                if (feature instanceof Products) {
                    for (Product product : ((Products) feature).getProducts()) {
                        if (product.getPlaces().contains(place.getId())) productCount++;
                    }
                }
            }
            productCountTextView.setText(String.valueOf(productCount));
            distanceTextView = view.findViewById(R.id.distanceTextView);
            // The calculateDistance result is formatted to two decimals in the default locale:
            // 3.14159 shows as "3.14", or "3,14" in locales with a decimal comma. The unit label
            // below is always kilometers.
            distanceTextView.setText(String.format("%.2f", Main.getApplicationModel().calculateDistance(place.getLatitude(), place.getLongitude())));
            distanceTypeTextView = view.findViewById(R.id.distanceUnitTextView);
            distanceTypeTextView.setText(R.string.word_kilometers_lower);
            address1TextView = view.findViewById(R.id.address1TextView);
            address1TextView.setText(place.getStreet());
            address2TextView = view.findViewById(R.id.address2TextView);
            String address2 = place.getCity();
            // State and zip are appended together when either is present. For example, city
            // "Springfield", state "IL", zip "62701" and country "US" give "Springfield, IL 62701,
            // US".
            if (!TextUtils.isEmpty(place.getState()) || !TextUtils.isEmpty(place.getZipCode())) {
                address2 = address2 + COMMA + place.getState() + " " + place.getZipCode();
            }
            if (!TextUtils.isEmpty(place.getCountry())) {
                address2 = address2 + COMMA + place.getCountry();
            }
            address2TextView.setText(address2);
            phoneTextView = view.findViewById(R.id.phoneTextView);
            phoneTextView.setText(place.getPhoneNumber());
            phoneIconTextView = view.findViewById(R.id.phoneIconTextView);
            ImageView imageView = view.findViewById(R.id.imageView);
            // With no image, cancelRequest stops any load an earlier row started on this recycled
            // ImageView. That keeps a stale image from landing after the view is cleared.
            if (!TextUtils.isEmpty(place.getImage())) {
                String url = Utils.getImageUrl(place.getImage());
                Picasso.get()
                        .load(url)
                        .placeholder(R.drawable.placeholder_small)
                        .into(imageView);
            } else {
                Picasso.get().cancelRequest(imageView);
                imageView.setImageDrawable(null);
            }

            phoneLayout = view.findViewById(R.id.phoneLayout);
            // ACTION_DIAL opens the dialer with the number filled in. It needs no call permission,
            // and the user still has to press call.
            phoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + place.getPhoneNumber()));
                    getContext().startActivity(intent);
                }
            });

            deliveryLayout = view.findViewById(R.id.deliveryLinearLayout);
            deliveryOpenLabel = view.findViewById(R.id.deliveryOpenLabel);
            deliveryClosingLabel = view.findViewById(R.id.deliveryClosingLabelTextView);
            deliveryTimeLabel = view.findViewById(R.id.deliveryTimeTextView);
            deliveryTimeUnitLabel = view.findViewById(R.id.deliveryTimeUnitLabelTextView);
            deliveryButtonLayout = view.findViewById(R.id.selectPlaceDeliveryButton);
            deliveryButtonOrder = view.findViewById(R.id.orderDeliveryPlaceButtonText);
            deliveryButtonName = view.findViewById(R.id.namePlaceDeliveryButtonText);

            pickupLayout = view.findViewById(R.id.pickupLinearLayout);
            pickupOpenLabel = view.findViewById(R.id.pickupOpenLabel);
            pickupClosingLabel = view.findViewById(R.id.pickupClosingLabelTextView);
            pickupTimeLabel = view.findViewById(R.id.pickupTimeTextView);
            pickupTimeUnitLabel = view.findViewById(R.id.pickupTimeUnitLabelTextView);
            pickupButtonLayout = view.findViewById(R.id.selectPlacePickupButton);
            pickupButtonOrder = view.findViewById(R.id.orderPickupPlaceButtonText);
            pickupButtonName = view.findViewById(R.id.namePlacePickupButtonText);

            directOrderLayout = view.findViewById(R.id.directOrderLinearLayout);
            directOrderOpenLabel = view.findViewById(R.id.directOrderOpenLabel);
            directOrderClosingLabel = view.findViewById(R.id.directOrderClosingLabelTextView);
            directOrderTimeLabel = view.findViewById(R.id.directOrderTimeTextView);
            directOrderTimeUnitLabel = view.findViewById(R.id.directOrderTimeUnitLabelTextView);
            directOrderButtonLayout = view.findViewById(R.id.selectPlaceDirectOrderButton);
            directOrderButtonOrder = view.findViewById(R.id.orderDirectOrderPlaceButtonText);
            directOrderButtonName = view.findViewById(R.id.namePlaceDirectOrderButtonText);

            reserveTableLayout = view.findViewById(R.id.reserveTableLinearLayout);
            reserveTableOpenLabel = view.findViewById(R.id.reserveTableOpenLabel);
            reserveTableClosingLabel = view.findViewById(R.id.reserveTableClosingLabelTextView);
            reserveTableTimeLabel = view.findViewById(R.id.reserveTableTimeTextView);
            reserveTableTimeUnitLabel = view.findViewById(R.id.reserveTableTimeUnitLabelTextView);
            reserveTableButtonLayout = view.findViewById(R.id.selectPlaceReserveTableButton);
            reserveTableButtonOrder = view.findViewById(R.id.orderReserveTablePlaceButtonText);
            reserveTableButtonName = view.findViewById(R.id.namePlaceReserveTableButtonText);

            // Each of the four sections below is shown only when its flag equals 2. Any other
            // value hides both the section and its button with GONE, so they take no space. Every
            // branch sets visibility explicitly, because recycled views keep the previous row's
            // state.
            if (place.getHasDelivery() == 2) {
                deliveryLayout.setVisibility(View.VISIBLE);
                deliveryButtonLayout.setVisibility(View.VISIBLE);
                // The open state decides which label pair heads the time shown below: open shows
                // the "closing in" label, closed shows the "open in" label.
                if (place.isOpen(Place.TimetableType.Delivery)) {
                    deliveryOpenLabel.setText(R.string.word_open_proper);
                    deliveryClosingLabel.setText(R.string.place_closing_in);
                } else {
                    deliveryOpenLabel.setText(R.string.word_closed_proper);
                    deliveryClosingLabel.setText(R.string.place_open_in);
                }
                // The text from getTimeOpen is split on whitespace. The first token is shown as
                // the number, and a second token of exactly "M" selects minutes while anything
                // else selects hours. For example, "45 M" shows 45 minutes and "2 H" shows 2
                // hours.
                String[] pieces = place.getTimeOpen(Place.TimetableType.Delivery).split("\\s+");
                deliveryTimeLabel.setText(pieces[0]);
                if (pieces[1].compareTo("M") == 0) {
                    deliveryTimeUnitLabel.setText(R.string.word_minutes_lower);
                } else {
                    deliveryTimeUnitLabel.setText(R.string.word_hours_lower);
                }
                deliveryButtonOrder.setText(R.string.place_order_delivery_from);
                deliveryButtonName.setText(place.getTitle());
                // A tap first gives the place to the handler, then has the Main activity refresh
                // its drawer and open the grouping for this place, and only then reports the
                // DELIVERY order type. With no handler set, the tap does nothing. The cast
                // requires the adapter's context to be a Main.
                deliveryButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (handler != null) {
                            handler.onLocationSet(place);
                            ((Main) context).refreshDrawer(false);
                            ((Main) context).openGroupingForPlace(place.getId());
                            handler.onOrderTypeSelected(Order.OrderType.DELIVERY);
                        }
                    }
                });
            } else {
                deliveryLayout.setVisibility(View.GONE);
                deliveryButtonLayout.setVisibility(View.GONE);
            }

            if (place.getHasPickup() == 2) {
                pickupLayout.setVisibility(View.VISIBLE);
                pickupButtonLayout.setVisibility(View.VISIBLE);
                if (place.isOpen(Place.TimetableType.Takeout)) {
                    pickupOpenLabel.setText(R.string.word_open_proper);
                    pickupClosingLabel.setText(R.string.place_closing_in);
                } else {
                    pickupOpenLabel.setText(R.string.word_closed_proper);
                    pickupClosingLabel.setText(R.string.place_open_in);
                }
                // Pickup reads the Takeout timetable, both for the open state above and for this
                // time.
                String[] pieces = place.getTimeOpen(Place.TimetableType.Takeout).split("\\s+");
                pickupTimeLabel.setText(pieces[0]);
                if (pieces[1].compareTo("M") == 0) {
                    pickupTimeUnitLabel.setText(R.string.word_minutes_lower);
                } else {
                    pickupTimeUnitLabel.setText(R.string.word_hours_lower);
                }
                pickupButtonOrder.setText(R.string.place_order_pickup_from);
                pickupButtonName.setText(place.getTitle());
                // Same order of calls as the delivery button, but it reports the PICKUP order
                // type.
                pickupButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (handler != null) {
                            handler.onLocationSet(place);
                            ((Main) context).refreshDrawer(false);
                            ((Main) context).openGroupingForPlace(place.getId());
                            handler.onOrderTypeSelected(Order.OrderType.PICKUP);
                        }
                    }
                });
            } else {
                pickupLayout.setVisibility(View.GONE);
                pickupButtonLayout.setVisibility(View.GONE);
            }

            if (place.getHasDirectOrder() == 2) {
                directOrderLayout.setVisibility(View.VISIBLE);
                directOrderButtonLayout.setVisibility(View.VISIBLE);
                // Direct order reads the BusinessHours timetable. Unlike delivery and pickup, no
                // click listener is set on its button here.
                if (place.isOpen(Place.TimetableType.BusinessHours)) {
                    directOrderOpenLabel.setText(R.string.word_open_proper);
                    directOrderClosingLabel.setText(R.string.place_closing_in);
                } else {
                    directOrderOpenLabel.setText(R.string.word_closed_proper);
                    directOrderClosingLabel.setText(R.string.place_open_in);
                }
                String[] pieces = place.getTimeOpen(Place.TimetableType.BusinessHours).split("\\s+");
                directOrderTimeLabel.setText(pieces[0]);
                if (pieces[1].compareTo("M") == 0) {
                    directOrderTimeUnitLabel.setText(R.string.word_minutes_lower);
                } else {
                    directOrderTimeUnitLabel.setText(R.string.word_hours_lower);
                }
                directOrderButtonOrder.setText(R.string.place_order_direct_from);
                directOrderButtonName.setText(place.getTitle());
            } else {
                directOrderLayout.setVisibility(View.GONE);
                directOrderButtonLayout.setVisibility(View.GONE);
            }

            if (place.getHasDineOut() == 2) {
                reserveTableLayout.setVisibility(View.VISIBLE);
                reserveTableButtonLayout.setVisibility(View.VISIBLE);
                // Table reservation shares the BusinessHours timetable with direct order, so both
                // sections show the same open state and time.
                if (place.isOpen(Place.TimetableType.BusinessHours)) {
                    reserveTableOpenLabel.setText(R.string.word_open_proper);
                    reserveTableClosingLabel.setText(R.string.place_closing_in);
                } else {
                    reserveTableOpenLabel.setText(R.string.word_closed_proper);
                    reserveTableClosingLabel.setText(R.string.place_open_in);
                }
                String[] pieces = place.getTimeOpen(Place.TimetableType.BusinessHours).split("\\s+");
                reserveTableTimeLabel.setText(pieces[0]);
                if (pieces[1].compareTo("M") == 0) {
                    reserveTableTimeUnitLabel.setText(R.string.word_minutes_lower);
                } else {
                    reserveTableTimeUnitLabel.setText(R.string.word_hours_lower);
                }
                reserveTableButtonOrder.setText(R.string.place_order_reserve_from);
                reserveTableButtonName.setText(place.getTitle());
            } else {
                reserveTableLayout.setVisibility(View.GONE);
                reserveTableButtonLayout.setVisibility(View.GONE);
            }
        }

        // Runs on every bind, so recycled rows pick up the current Colors values. It reads the
        // view fields assigned above.
        applyTheme();

        return view;

    }

    /**
     * Only the title, the address lines and the phone views are themed here. The phone icon also
     * gets the icon font, so its text renders as a glyph.
     */
    private void applyTheme() {
        titleTextView.setTextColor(Colors.titlesColor);
        address1TextView.setTextColor(Colors.mainTextsColor);
        address2TextView.setTextColor(Colors.mainTextsColor);
        phoneTextView.setTextColor(Colors.mainTextsColor);
        phoneIconTextView.setTextColor(Colors.iconsColor);
        phoneIconTextView.setTypeface(Utils.getTypeface(getContext(), Utils.IconFont.FONTAWESOME));
    }

    /**
     * The buttons read this field at tap time, so a handler set after rows are shown also applies
     * to those rows.
     */
    public void setHandler(CartConfiguratorHandler handler) {
        this.handler = handler;
    }

}
