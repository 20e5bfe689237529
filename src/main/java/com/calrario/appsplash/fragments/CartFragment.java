/*
 * Shows the cart held by CartManager, keeps its subtotal and delivery-inclusive total in sync with
 * edits, and drives checkout. Checkout runs as a chain of steps: login check, order type, delivery
 * address and minimum order, then finalizeOrder builds an Order, time slots come from the
 * fulfilment place's timetables, a payment method is chosen, and placeOrder sends the request.
 * Each step reports back through the CartConfiguratorHandler callbacks. The placeOrder flag is
 * shared by all these callbacks and decides whether a choice moves checkout on or only edits the
 * cart settings. newOrder is built by finalizeOrder and filled in by the later steps.
 */
package com.calrario.appsplash.fragments;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appzbizz.R;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.adapters.CartItemsAdapter;
import com.calrario.appsplash.adapters.ProductModifiersAdapter;
import com.calrario.appsplash.fragments.authentication.LogInFragment;
import com.calrario.appsplash.fragments.ecommerce.FulfilmentTimeFragment;
import com.calrario.appsplash.fragments.ecommerce.OrderPaymentFragment;
import com.calrario.appsplash.fragments.ecommerce.PaymentMethodFragment;
import com.calrario.appsplash.model.descriptions.Place;
import com.calrario.appsplash.model.descriptions.Product;
import com.calrario.appsplash.model.ecommerce.CartEntry;
import com.calrario.appsplash.model.ecommerce.DeliveryAddress;
import com.calrario.appsplash.model.ecommerce.Order;
import com.calrario.appsplash.model.features.Feature;
import com.calrario.appsplash.model.features.Grouping;
import com.calrario.appsplash.model.features.Products;
import com.calrario.appsplash.model.features.TaggedFeature;
import com.calrario.appsplash.model.net.GetPlaceForDeliveryRequest;
import com.calrario.appsplash.model.net.GetPlaceForDeliveryResponse;
import com.calrario.appsplash.model.net.PlaceOrderRequest;
import com.calrario.appsplash.model.net.PlaceOrderResponse;
import com.calrario.appsplash.utility.Colors;
import com.calrario.appsplash.utility.Utils;
import com.calrario.appsplash.utility.ecommerce.CartConfigurator;
import com.calrario.appsplash.utility.ecommerce.CartConfiguratorHandler;
import com.calrario.appsplash.utility.ecommerce.CartManager;
import com.calrario.appsplash.utility.net.AppzBizzCallback;
import com.calrario.appsplash.utility.net.TypedJsonString;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.DateTimeConstants;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Receives onCartChange from the list adapter when an entry is edited, and the on...Selected and
 * on...Set callbacks from the checkout steps that CartConfigurator and the added fragments show.
 */
public class CartFragment extends AppzbizzContactFragment implements CartItemsAdapter.OnCartChangeListener, CartConfiguratorHandler {

    /**
     * Assigned from CartManager.getCart() in onActivityCreated and null before that; it feeds the
     * list, the totals and the order entries.
     */
    private ArrayList<CartEntry> cartEntries;

    @BindView(R.id.emptyCartTextView)
    TextView emptyCartTextView;

    @BindView(R.id.continueShoppingTextView)
    TextView continueShoppingTextView;

    @BindView(R.id.gotoProductsTextView)
    TextView gotoProductsTextView;

    @BindView(R.id.summaryLayout)
    LinearLayout summaryLayout;

    @BindView(R.id.cartItemsListView)
    ListView cartItemsListView;

    @BindView(R.id.totalAmountTextView)
    TextView totalAmountTextView;

    @BindView(R.id.totalLabelTextView)
    TextView totalLabelTextView;

    @BindView(R.id.deliveryCostTextView)
    TextView deliveryCostTextView;

    @BindView(R.id.deliveryLabelTextView)
    TextView deliveryLabelTextView;

    @BindView(R.id.freeDeliveryThreshold)
    TextView freeDeliveryThreshold;

    @BindView(R.id.checkoutButton)
    Button checkoutButton;

    @BindView(R.id.headerLayout)
    LinearLayout headerLayout;

    @BindView(R.id.methodTextView)
    TextView methodTextView;

    @BindView(R.id.locationTextView)
    TextView locationTextView;

    @BindView(R.id.methodLabel)
    TextView methodLabel;

    @BindView(R.id.locationLabel)
    TextView locationLabel;

    @BindView(R.id.methodLayout)
    RelativeLayout methodLayout;

    @BindView(R.id.locationLayout)
    RelativeLayout locationLayout;


    /**
     * Bundle key for the placeOrder flag, so a checkout still under way when the fragment is
     * recreated, for example after returning from login, is resumed.
     */
    private static final String KEY_PLACE_ORDER = "KEY_PLACE_ORDER";
    /**
     * Written only by computeCartTotal as the subtotal plus any delivery fee; it becomes the order
     * amount and is passed to the payment step.
     */
    private float cartTotal;
    /**
     * Sum of the entries alone, before any delivery fee.
     */
    private float cartSubtotal;
    /**
     * Holds the slot chosen in the time step. It is kept outside newOrder because
     * onPaymentMethodSelected rebuilds newOrder, and placeOrder copies this value onto the rebuilt
     * order.
     */
    private String pickupTime;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_cart, container, false);
        ButterKnife.bind(this, result);
        getActivity().setTitle(getString(R.string.cart_title));
        // The fragment is passed as both host and handler, so the steps the configurator shows
        // call back into this class; the click handlers set up in onActivityCreated rely on it
        // existing.
        cartConfigurator = new CartConfigurator(this, this);

        // The contact menu stays, and the cart menu is hidden because the user is already on the
        // cart screen.
        setHasContactMenu(true);
        setHasCartMenu(false);
        return result;
    }

    /**
     * Maps a display label ("E HH:mm") to a full timestamp ("MM/dd/yyyy HH:mm"), as built by
     * getTimeOptions; null means the place has no timetables, and checkout then skips the time
     * step.
     */
    private Map<String, String> possibleFulfilmentTimes;
    /**
     * Today's working intervals as "HH:mm-HH:mm" joined by commas, written by getTimeOptions and
     * shown by the time-selection fragment.
     */
    private String currentDayWorkingHours;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cartEntries = CartManager.getCart();
        // One listener is shared by the empty-cart link and the continue-shopping link, so both
        // open the same products screen.
        final View.OnClickListener gotoProducts = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop stops once the first Products feature with a positive app item ID has
                // been opened; if none qualifies, nothing happens.
                for (Feature feature : Main.application.getFeatures()) {
                    if (feature.getAppItemID() != null && feature.getAppItemID() > 0) {
                        if (feature instanceof Products) {
                            AppzbizzContactFragment fragment;
                            // The grouping, or null, is passed to the products fragment along with
                            // the feature.
                            Grouping grouping = getFeatureGrouping(feature);
                            if (Main.application.isLiveResults()) {
                                fragment = PagedProductsFragment.newInstance((Products) feature, grouping);
                            } else {
                                fragment = ProductsFragment.newInstance(R.layout.fragment_products, (TaggedFeature) feature,
                                        null, grouping);
                            }
                            fragment.setHasContactMenu(false);
                            // The products screen replaces the cart and is not added to the back
                            // stack.
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment)
                                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left,
                                            R.anim.exit_to_right)
                                    .commit();
                            break;
                        }
                    }
                }
            }

            // Returns the first Grouping whose item list contains the feature's app item ID, or
            // null if no grouping holds it.
            private Grouping getFeatureGrouping(Feature feature) {
                for (Feature candidate : Main.application.getFeatures()) {
                    if (candidate instanceof Grouping) {
                        Grouping grouping = (Grouping) candidate;
                        if (grouping.getItems().contains(feature.getAppItemID())) {
                            return grouping;
                        }
                    }
                }
                return null;
            }
        };

        // An empty cart hides the list and the summary and shows only the prompt. Otherwise the
        // adapter gets this fragment as its listener, so every edit recomputes the totals through
        // onCartChange.
        if (cartEntries.isEmpty()) {
            emptyCartTextView.setVisibility(View.VISIBLE);
            gotoProductsTextView.setVisibility(View.VISIBLE);
            gotoProductsTextView.setOnClickListener(gotoProducts);
            cartItemsListView.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.INVISIBLE);
        } else {
            CartItemsAdapter cartItemsAdapter = new CartItemsAdapter(getActivity(), R.layout.item_cart_entry,
                    cartEntries, this);
            cartItemsListView.setAdapter(cartItemsAdapter);
        }
        // Also sets the visibility of the summary and of the empty-cart views, so the state shown
        // matches the entries.
        computeCartTotal();


        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch sends the user to the first step still missing. placeOrder is set
                // first so that the step's callback (onOrderTypeSelected, or the delivery-place
                // lookup) carries on to finalizeOrder.
                if (Main.user != null) {
                    placeOrder = true;
                    if (CartManager.cart.getOrderType() == null) {
                        cartConfigurator.showFragment("ORDER_TYPE_FRAGMENT");
                    } else if (CartManager.cart.getOrderType().equals(Order.OrderType.DELIVERY) && CartManager.cart.getDeliveryAddress() == null) {
                        cartConfigurator.showFragment("CHOOSE_DELIVERY_ADDRESS");
                    } else if (CartManager.cart.getOrderType().equals(Order.OrderType.DELIVERY) && CartManager.cart.getMinimumOrderValue() > 0.0f && cartSubtotal < CartManager.cart.getMinimumOrderValue()) {
                        Toast.makeText(getContext(), getString(R.string.minimum_order) + " " + CartManager.cart.getMinimumOrderValue() + " " + Main.application.getCurrency(), Toast.LENGTH_SHORT).show();
                    } else {
                        finalizeOrder();
                    }
                } else {
                    Toast.makeText(getContext(), "Please log in before placing the order.", Toast.LENGTH_SHORT).show();
                    // The login screen goes on the back stack, and placeOrder stays true. If the
                    // fragment is recreated, the saved flag replays the checkout click.
                    LogInFragment fragment = LogInFragment.newInstance();
                    getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment)
                            .addToBackStack(null)
                            .commit();
                    placeOrder = true;
                }
            }
        });
        if (cartEntries.isEmpty()) {
            continueShoppingTextView.setVisibility(View.GONE);
        }
        initFulfilmentSummary();
        continueShoppingTextView.setOnClickListener(gotoProducts);
        gotoProductsTextView.setOnClickListener(gotoProducts);
        applyTheme();
        // On restore, a saved true flag replays the checkout click, which runs the branch chain
        // again. The flag is reset to false once the replayed click has run.
        if (savedInstanceState != null) {
            placeOrder = savedInstanceState.getBoolean(KEY_PLACE_ORDER);
            if (placeOrder) {
                checkoutButton.callOnClick();
                placeOrder = false;
            }
        }
    }

    /**
     * Summary rows opened from here clear placeOrder, so a choice made from the header only
     * changes the cart settings and does not continue checkout.
     */
    private void initFulfilmentSummary() {
        methodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrder = false;
                cartConfigurator.showFragment("ORDER_TYPE_FRAGMENT");
            }
        });
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrder = false;
                cartConfigurator.showFragment("LOCATION_FRAGMENT");
            }
        });
        // Sets an initial pickup title; refreshFulfilmentSummary may replace it with the address
        // street.
        if (CartManager.cart.getPickupPlace() != null) {
            locationTextView.setText(CartManager.cart.getPickupPlace().getTitle());
        }
        refreshFulfilmentSummary();

    }

    /**
     * The header stays hidden until a place is selected. If no order type is set yet, the header
     * shows with its texts unchanged. For each type, the location row's click listener is
     * replaced: delivery opens the address chooser and pickup opens the location chooser.
     */
    private void refreshFulfilmentSummary() {
        if (!CartManager.cart.isPlaceSelected()) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            if (CartManager.cart.getOrderType() == null) {
                return;
            }
            switch (CartManager.cart.getOrderType()) {
                case DELIVERY:
                    methodTextView.setText(getString(R.string.delivery));
                    if (CartManager.cart.getDeliveryAddress() != null) {
                        locationTextView.setText(CartManager.cart.getDeliveryAddress().getStreet());
                    }
                    locationLabel.setText(getString(R.string.to_address));
                    locationLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            cartConfigurator.showFragment("CHOOSE_DELIVERY_ADDRESS");
                        }
                    });
                    break;
                case PICKUP:
                    methodTextView.setText(getString(R.string.pick_up));
                    if (CartManager.cart.getPickupPlace() != null) {
                        locationTextView.setText(CartManager.cart.getPickupPlace().getTitle());
                    }
                    locationLabel.setText(getString(R.string.delivery_location_short));
                    locationLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            cartConfigurator.showFragment("LOCATION_FRAGMENT");
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the flag is saved; newOrder and the chosen time are not.
        outState.putBoolean(KEY_PLACE_ORDER, placeOrder);
    }

    /**
     * Null until finalizeOrder runs with e-commerce configured. The time and payment callbacks
     * fill it in, and placeOrder sends it.
     */
    private Order newOrder;
    /**
     * Set by getTimeOptions: it stays true unless the current time lies strictly inside one of
     * today's intervals.
     */
    private boolean currentlyClosed;

    /**
     * Rebuilds newOrder from the cart on every call. The fulfilment method is 1 for delivery and 0
     * otherwise, so a null order type counts as pickup. The delivery branch reads the address id,
     * which the checkout chain guarantees by sending a null address to the address chooser first.
     */
    private void finalizeOrder() {
        if (Main.application.getECommerce() != null) {
            newOrder = new Order(Main.user.getID(), cartTotal, Main.application.getCurrency());
            // Worked case for the fee: with a threshold of 30, a subtotal of 25 is charged the
            // base price, a subtotal of 30 is not, and a threshold of 0 charges at any subtotal.
            if (Order.OrderType.DELIVERY.equals(CartManager.cart.getOrderType())) {
                newOrder.setFulfilmentMethod(1);
                newOrder.setFulfilmentPlaceID(CartManager.cart.getDeliveryPlaceID());
                newOrder.setDeliveryAddressID(CartManager.cart.getDeliveryAddress().getId());
                // A threshold of 0 means the fee is always charged. Otherwise it is charged only
                // while the subtotal is below the threshold.
                if (cartSubtotal < CartManager.cart.getFreeDeliveryThreshold() || CartManager.cart.getFreeDeliveryThreshold() == 0) {
                    newOrder.setDeliveryFee(CartManager.cart.getBaseDeliveryPrice());
                }
            } else {
                newOrder.setFulfilmentMethod(0);
                newOrder.setFulfilmentPlaceID(CartManager.cart.getPickupPlaceID());
            }
            // Each cart entry becomes one OrderEntry with its suppliers and custom features.
            // Modifiers with quantity 0 are dropped, and each extra is priced as the best price
            // times the product's factor. For example, a best price of 2.00 and a factor of 0.5
            // give 1.00 per unit.
            for (CartEntry entry : cartEntries) {
                Order.OrderEntry orderEntry = new Order.OrderEntry(entry.getProduct().getId(), entry.getProducts().getAppItemID(),
                        entry.getQuantity(), entry.getTotalUnitPrice(), entry.getConfiguration(), entry.getRestoreConfiguration(),
                        entry.getInstructions(), entry.getRecipient(), entry.getExtrasSummary());
                orderEntry.getSuppliers().addAll(entry.getSuppliers());
                float extrasMultiplicationFactor = CartManager.getExtrasMultiplicationFactor(entry.getProduct());
                orderEntry.getCustomFeatures().addAll(entry.getCustomFeatures());
                for (ProductModifiersAdapter.ProductModifierWrapper wrapper : entry.getModifiers()) {
                    if (wrapper.getQuantity() > 0) {
                        Order.OrderEntryExtra extra = new Order.OrderEntryExtra(wrapper.getProduct().getId(), wrapper.getProduct().getBestPrice() * extrasMultiplicationFactor,
                                wrapper.getQuantity());
                        orderEntry.getExtras().add(extra);
                    }
                }
                newOrder.getOrderEntries().add(orderEntry);
            }
        }
        // Only an active checkout moves on. onPaymentMethodSelected clears the flag before its own
        // call here, so the rebuild does not open the time step again.
        if (placeOrder) chooseFulfilmentTime();

    }

    /**
     * A null map (place missing or without timetables) skips the time step. In that case, if
     * loyalty is off and no payment methods exist, the order is placed at once with an empty
     * method and 0 points. An empty but non-null map still opens the time fragment.
     */
    private void chooseFulfilmentTime() {
        if (Order.OrderType.DELIVERY.equals(CartManager.cart.getOrderType())) {
            possibleFulfilmentTimes = getTimeOptions(Place.TimetableType.Delivery);
        } else {
            possibleFulfilmentTimes = getTimeOptions(Place.TimetableType.Takeout);
        }
        if (possibleFulfilmentTimes == null) {
            if (!Main.application.getECommerce().getLoyaltyEnabled()) {
                if (Main.application.getECommerce().getPaymentMethods().isEmpty()) {
                    onPaymentMethodSelected("", 0);
                } else {
                    choosePaymentMethod();
                }
            } else {
                choosePaymentMethod();
            }
        } else {
            FulfilmentTimeFragment fragment = new FulfilmentTimeFragment();
            fragment.setHandler(this);
            fragment.setTimes(possibleFulfilmentTimes, currentlyClosed, currentDayWorkingHours);
            // The step fragment is added on top of the cart with a back-stack entry, so the cart
            // keeps its views and state under it.
            getFragmentManager().beginTransaction().add(R.id.content_frame, fragment).addToBackStack(null).commit();
        }
    }

    /**
     * The total, including any fee, is shown in the payment step, which answers through
     * onPaymentMethodSelected.
     */
    private void choosePaymentMethod() {
        PaymentMethodFragment fragment = PaymentMethodFragment.newInstance(cartTotal);
        fragment.setHandler(this);
        getFragmentManager().beginTransaction().add(R.id.content_frame, fragment).addToBackStack(null).commit();
    }

    /**
     * Returns null when there is no place or it has no timetables. It returns an empty map when no
     * timetable has the requested type. Otherwise it returns today's slots from 90 minutes ahead,
     * then all of tomorrow's slots, each 5 minutes apart and kept in insertion order. A later slot
     * with the same weekday and time label overwrites the value of the earlier one.
     */
    private Map<String, String> getTimeOptions(Place.TimetableType timetableType) {
        // Reset first, so early returns never leave values from an earlier call.
        currentlyClosed = true;
        currentDayWorkingHours = "";
        Place fulfilmentPlace;
        switch (timetableType) {
            case Takeout:
                fulfilmentPlace = CartManager.cart.getPickupPlace();
                break;
            case Delivery:
                fulfilmentPlace = CartManager.cart.getDeliveryPlace();
                break;
            default:
                fulfilmentPlace = null;
                break;
        }

        if (fulfilmentPlace != null && !fulfilmentPlace.getTimetables().isEmpty()) {
            Map<String, String> result = new LinkedHashMap<String, String>();
            try {
                Place.Timetable timetable = null;
                for (Place.Timetable current : fulfilmentPlace.getTimetables()) {
                    if (timetableType.equals(current.getType())) {
                        timetable = current;
                        break;
                    }
                }
                if (timetable == null) {
                    return result;
                }
                DateTime fulfillment = DateTime.now().plusMinutes(90);
                DateTime currentTime = DateTime.now();
                // Daily timetables are indexed Monday = 0, while Joda's getDayOfWeek runs from 1
                // (Monday) to 7 (Sunday), hence the minus one.
                Place.DailyTimetable today = timetable.getDailyTimetables().get(currentTime.getDayOfWeek() - 1);
                // Compares only the time of day, so the dates of the interval times do not matter.
                DateTimeComparator comparator = DateTimeComparator.getTimeOnlyInstance();
                currentlyClosed = true;
                currentDayWorkingHours = "";
                for (Place.Interval interval : today.getWorkIntervals()) {
                    if (interval.getStartTime() != null && interval.getEndTime() != null) {
                        currentDayWorkingHours += interval.getStartTime().toString("HH:mm") + "-" + interval.getEndTime().toString("HH:mm") + ",";
                        // A candidate earlier than the interval start is moved to the start time
                        // on the same date. The moved value carries over into the later intervals
                        // of the loop.
                        if (comparator.compare(fulfillment, interval.getStartTime()) < 0) {
                            fulfillment = fulfillment.withHourOfDay(interval.getStartTime().getHourOfDay()).withMinuteOfHour(interval.getStartTime().getMinuteOfHour());
                        }
                        if (comparator.compare(new DateTime(), interval.getStartTime()) > 0 && comparator.compare(new DateTime(), interval.getEndTime()) < 0) {
                            currentlyClosed = false;
                        }
                        if (comparator.compare(interval.getEndTime(), fulfillment) > 0) {
                            // Rounding example: at minute 42 the step is 5*8+5-42 = 3, giving 45.
                            // At minute 45 it is 5*9+5-45 = 5, giving 50, so a value already on a
                            // mark still moves one step.
                            int increment = 5;
                            int crtMinutes = fulfillment.getMinuteOfHour();
                            // round up to the next 5-minute mark
                            fulfillment = fulfillment.plusMinutes(increment * (crtMinutes / increment) + increment - crtMinutes);
                            // Slots are added while they are before the interval end and not
                            // earlier in the day than the current time.
                            while (comparator.compare(fulfillment, interval.getEndTime()) < 0
                                    && comparator.compare(currentTime, fulfillment) <= 0) {
                                result.put(fulfillment.toString("E HH:mm"), fulfillment.toString("MM/dd/yyyy HH:mm"));
                                fulfillment = fulfillment.plusMinutes(increment);
                            }
                        }
                    }
                }
                // Drops the trailing comma; an empty string is left as it is.
                if (currentDayWorkingHours.length() > 1) {
                    currentDayWorkingHours = currentDayWorkingHours.substring(0, currentDayWorkingHours.length() - 1);
                }

                // index of the next day in the 0-based (Monday first) list; Sunday wraps to Monday
                int dayOfWeek = currentTime.getDayOfWeek() == DateTimeConstants.SUNDAY ? 0 : currentTime.getDayOfWeek();

                try {

                    // With the index above, Saturday (6) reads index 6, which is Sunday, and
                    // Sunday reads index 0, which is Monday.
                    Place.DailyTimetable tomorrow = timetable.getDailyTimetables().get(dayOfWeek);
                    for (Place.Interval interval : tomorrow.getWorkIntervals()) {
                        // Tomorrow's slots start at each interval's exact start with no 90-minute
                        // offset, and stop before its end.
                        fulfillment = currentTime.plusDays(1);
                        fulfillment = fulfillment.withHourOfDay(interval.getStartTime().getHourOfDay())
                                .withMinuteOfHour(interval.getStartTime().getMinuteOfHour());
                        DateTime end = fulfillment.withHourOfDay(interval.getEndTime().getHourOfDay()).withMinuteOfHour(interval.getEndTime().getMinuteOfHour());
                        while (fulfillment.isBefore(end)) {
                            result.put(fulfillment.toString("E HH:mm"), fulfillment.toString("MM/dd/yyyy HH:mm"));
                            fulfillment = fulfillment.plusMinutes(5);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                }
                return result;
            } catch (Exception e) {
                return result;
            }
        }
        return null;
    }

    /**
     * Shows a non-cancelable dialog, which is dismissed on both success and failure. On status 0,
     * the user's loyalty points are updated from the response, and the created order gets the
     * chosen payment method because that is copied from newOrder. The payment screen then replaces
     * the cart. The cart is cleared unless the method is "Card online".
     */
    private void placeOrder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.placeing_order));
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        newOrder.setPickupTime(pickupTime);
        String request = Utils.getJsonRequest(new PlaceOrderRequest(Main.application.getSessionID(),
                Main.application.getECommerce().getAppItemID(), newOrder));

        Utils.getApiService().placeOrder(
                new TypedJsonString(request), new AppzBizzCallback<PlaceOrderResponse>(getContext()) {
                    @Override
                    public void success(PlaceOrderResponse response, Response httpResponse) {
                        super.success(response, httpResponse);
                        if (response.getStatus() == 0) {
                            Order createdOrder = response.getOrder();
                            Main.user.setLoyaltyPoints(response.getAvailableLoyalyPoints());
                            createdOrder.setPaymentMethod(newOrder.getPaymentMethod());
                            OrderPaymentFragment fragment = OrderPaymentFragment.newInstance(createdOrder);
                            getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
                            if (!"Card online".equals(createdOrder.getPaymentMethod())) {
                                clearCart();
                            }
                        }
                        alertDialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                        alertDialog.dismiss();
                    }

                });
    }

    private void clearCart() {
        cartEntries.clear();
        // Both the local list and CartManager's store are cleared, and the options menu is
        // invalidated so it is rebuilt.
        CartManager.clearCart(getContext());
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Uses getView(), so it can run only after onCreateView has returned a view, which holds in
     * onActivityCreated.
     */
    private void applyTheme() {
        getView().setBackgroundColor(Colors.contentBackgroundsColor);
        continueShoppingTextView.setTextColor(Colors.iconsColor);
        emptyCartTextView.setTextColor(Colors.mainTextsColor);
        gotoProductsTextView.setTextColor(Colors.iconsColor);
        totalAmountTextView.setTextColor(Colors.mainTextsColor);
        totalLabelTextView.setTextColor(Colors.mainTextsColor);
        deliveryCostTextView.setTextColor(Colors.iconsColor);
        deliveryLabelTextView.setTextColor(Colors.iconsColor);
        freeDeliveryThreshold.setTextColor(Colors.iconsColor);

        checkoutButton.getBackground().setColorFilter(Colors.buttonsLinksColor, PorterDuff.Mode.SRC_ATOP);
        checkoutButton.setTextColor(Colors.buttonsTextColor);
        methodLayout.getBackground().setColorFilter(new PorterDuffColorFilter(Colors.bordersColor, PorterDuff.Mode.SRC_ATOP));
        methodLabel.setTextColor(Colors.mainTextsColor);
        methodTextView.setTextColor(Colors.mainTextsColor);
        locationLayout.getBackground().setColorFilter(new PorterDuffColorFilter(Colors.bordersColor, PorterDuff.Mode.SRC_ATOP));
        locationLabel.setTextColor(Colors.mainTextsColor);
        locationTextView.setTextColor(Colors.mainTextsColor);
    }

    /**
     * Each entry adds its supplier total when stock is shown, otherwise quantity times unit price.
     * The fee is added when the subtotal is below a positive threshold, with a hint for the amount
     * left, or when the threshold is 0. Example: a threshold of 30, a subtotal of 22.5 and a fee
     * of 4 show 7.5 left and a total of 26.5.
     */
    private void computeCartTotal() {
        cartTotal = 0f;
        if (!cartEntries.isEmpty()) {
            emptyCartTextView.setVisibility(View.GONE);
            gotoProductsTextView.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.VISIBLE);
            for (CartEntry entry : cartEntries) {
                if (Main.application.getECommerce().isShowStock()) {
                    cartTotal += entry.getTotalSupplierPrice();
                } else {
                    cartTotal += entry.getQuantity() * entry.getTotalUnitPrice();
                }
            }
            // Saved before the fee is added; the minimum-order check and the fee rule in
            // finalizeOrder both use it.
            cartSubtotal = cartTotal;
            if (CartManager.cart.getOrderType() == Order.OrderType.DELIVERY && cartTotal < CartManager.cart.getFreeDeliveryThreshold()) {
                deliveryCostTextView.setVisibility(View.VISIBLE);
                deliveryLabelTextView.setVisibility(View.VISIBLE);
                freeDeliveryThreshold.setVisibility(View.VISIBLE);
                freeDeliveryThreshold.setText(getString(R.string.free_delivery_threshold,
                        Product.formatPrice(CartManager.cart.getFreeDeliveryThreshold() - cartTotal)));
                deliveryCostTextView.setText(Product.formatPrice(CartManager.cart.getBaseDeliveryPrice()));
                cartTotal += CartManager.cart.getBaseDeliveryPrice();
            } else if (CartManager.cart.getOrderType() == Order.OrderType.DELIVERY && CartManager.cart.getFreeDeliveryThreshold() == 0) {
                deliveryCostTextView.setVisibility(View.VISIBLE);
                freeDeliveryThreshold.setVisibility(View.GONE);
                deliveryLabelTextView.setVisibility(View.VISIBLE);
                deliveryCostTextView.setText(Product.formatPrice(CartManager.cart.getBaseDeliveryPrice()));
                cartTotal += CartManager.cart.getBaseDeliveryPrice();
            } else {
                deliveryCostTextView.setVisibility(View.GONE);
                deliveryLabelTextView.setVisibility(View.GONE);
                freeDeliveryThreshold.setVisibility(View.GONE);
            }
            totalAmountTextView.setText(Product.formatPrice(cartTotal));
        } else {
            emptyCartTextView.setVisibility(View.VISIBLE);
            gotoProductsTextView.setVisibility(View.VISIBLE);
            summaryLayout.setVisibility(View.INVISIBLE);
        }

    }

    private void validateCartRules() {
        int itemsCount = 0;
        for (CartEntry cartEntry : cartEntries) {
            itemsCount += cartEntry.getQuantity();
        }
        if (itemsCount < 2) {
            checkoutButton.setEnabled(false);
        } else {
            checkoutButton.setEnabled(true);
        }

    }

    /**
     * Shows checkout steps by string key; created in onCreateView.
     */
    private CartConfigurator cartConfigurator;
    /**
     * True while checkout is under way. Callbacks read it to decide whether to continue, and
     * summary-row clicks and address changes set it to false.
     */
    private boolean placeOrder = false;

    /**
     * Called by the adapter on edits and after the delivery lookup removes entries.
     */
    @Override
    public void onCartChange() {
        computeCartTotal();
    }

    @Override
    public void onAuthenticate() {

    }

    /**
     * Only a pickup choice made during checkout continues; choosing delivery does nothing here.
     * With fewer than two payment methods, it goes through finalizeOrder to the time step.
     * Otherwise it goes straight to payment, where onPaymentMethodSelected rebuilds the order.
     */
    @Override
    public void onOrderTypeSelected(Order.OrderType orderType) {

        if (Order.OrderType.PICKUP.equals(orderType) && placeOrder) {
            if (Main.application.getECommerce().getPaymentMethods().size() < 2) {
                finalizeOrder();
            } else {
                choosePaymentMethod();
            }
        }
    }

    /**
     * Clears placeOrder before the lookup, so the lookup's success does not call finalizeOrder.
     */
    @Override
    public void onDeliveryAddressSet(final DeliveryAddress deliveryAddress, long timestamp) {
        CartManager.cart.setDeliveryAddress(deliveryAddress);
        locationTextView.setText(deliveryAddress.getStreet());
        placeOrder = false;
        getPlaceForDelivery(deliveryAddress);

    }

    /**
     * Removes entries whose product is not offered at the place, reports how many were removed,
     * and shows the title of the cart's stored pickup place rather than the argument's.
     */
    @Override
    public void onLocationSet(Place place) {
        // remove products not available at selected location
        Iterator<CartEntry> iterator = CartManager.cart.getCartEntries().iterator();
        int count = 0;
        while (iterator.hasNext()) {
            CartEntry current = iterator.next();
            if (!current.getProduct().getPlaces().contains(place.getId())) {
                iterator.remove();
                count++;
            }
        }
        if (count > 0) {
            Toast.makeText(getContext(), getString(R.string.products_removed, count), Toast.LENGTH_LONG).show();
        }
        locationTextView.setText(CartManager.cart.getPickupPlace().getTitle());
    }

    @Override
    public void onPaymentMethodSelected(String paymentMethod, float loyaltyPoints) {
        // Ends the checkout, so rebuilding newOrder from the current cart does not open the time
        // or payment step again; loyalty and payment details are then added.
        placeOrder = false;
        finalizeOrder();
        // The points are converted to money by division. For example, 200 points at a ratio of 100
        // give an amount of 2.0.
        if (loyaltyPoints > 0) {
            newOrder.setLoyaltyPoints(loyaltyPoints);
            newOrder.setLoyaltyAmount(loyaltyPoints / Main.application.getECommerce().getLoyaltyPointsToAmount());
        }
        newOrder.setPaymentMethod(paymentMethod);
        placeOrder();
    }

    @Override
    public void onFulfilmentTimeSelected(String timestamp) {
        // The value is stored twice because newOrder is rebuilt before sending, and the field
        // survives that.
        newOrder.setPickupTime(timestamp);
        this.pickupTime = timestamp;
        choosePaymentMethod();
    }

    /**
     * Asks the server which place delivers to the address. If suggestions are on and the place id
     * is not positive, the address is marked invalid. Otherwise the cart stores the place id (or
     * -1 when suggestions are off), the fee, the threshold and the minimum. It then drops entries
     * whose product places lack the returned id and recomputes the totals. During checkout,
     * finalizeOrder runs after either branch.
     */
    private void getPlaceForDelivery(final DeliveryAddress deliveryAddress) {
        CartManager.cart.setDeliveryAddress(deliveryAddress);
        final String request = Utils.getJsonRequest(new GetPlaceForDeliveryRequest(Main.application.getSessionID(),
                null, Main.application.getAppId(), deliveryAddress.getId()));
        Utils.getApiService().getPlaceForDelivery(
                new TypedJsonString(request),
                new AppzBizzCallback<GetPlaceForDeliveryResponse>(getContext()) {
                    @Override
                    public void success(GetPlaceForDeliveryResponse response, Response httpResponse) {
                        super.success(response, httpResponse);
                        if (response.getPlaceID() <= 0 && Main.application.getECommerce().isShowAddressSuggestions()) {
                            Toast.makeText(CartFragment.this.getContext(), R.string.invalid_delivery_address, Toast.LENGTH_SHORT).show();
                            CartManager.cart.getDeliveryAddress().setIsValid(false);
                        } else {
                            CartManager.cart.setDeliveryPlaceID(Main.application.getECommerce().isShowAddressSuggestions() ? response.getPlaceID() : -1L);
                            CartManager.cart.setBaseDeliveryPrice(response.getPrice());
                            CartManager.cart.getDeliveryAddress().setIsValid(true);
                            CartManager.cart.setFreeDeliveryThreshold(response.getFreeDeliveryThreshold());
                            CartManager.cart.setMinimumOrderValue(response.getMinimumOrderValue());
                            // remove products not available at selected location
                            Iterator<CartEntry> iterator = CartManager.cart.getCartEntries().iterator();
                            int count = 0;
                            while (iterator.hasNext()) {
                                CartEntry current = iterator.next();
                                if (!current.getProduct().getPlaces().contains(response.getPlaceID())) {
                                    iterator.remove();
                                    count++;
                                }
                            }
                            if (count > 0) {
                                Toast.makeText(CartFragment.this.getContext(), getString(R.string.products_removed, count), Toast.LENGTH_LONG).show();
                            }
                            onCartChange();
                        }
                        if (placeOrder) {
                            finalizeOrder();
                        }
                    }


                });
    }
}
