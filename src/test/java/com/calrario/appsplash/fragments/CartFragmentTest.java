/*
 * Drives CartFragment and the checkout steps after it on a cart built by hand, with Main started
 * but no login flow: Main.user is just a blank User, so it is not null. Totals are checked for
 * delivery fees, the free-delivery remainder and supplier-stock prices. slotsAt then fixes the
 * Joda clock, sets a pickup place with a timetable and taps checkout to reach
 * FulfilmentTimeFragment, whose slots and messages the last tests read. tearDown restores the
 * system clock and a fresh cart, so later tests start from real time with nothing in the cart.
 */
package com.calrario.appsplash.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.appzbizz.R;
import com.calrario.appsplash.TestSupport;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.fragments.ecommerce.FulfilmentTimeFragment;
import com.calrario.appsplash.fragments.ecommerce.PaymentMethodFragment;
import com.calrario.appsplash.model.SupplierStock;
import com.calrario.appsplash.model.User;
import com.calrario.appsplash.model.descriptions.Place;
import com.calrario.appsplash.model.descriptions.Product;
import com.calrario.appsplash.model.ecommerce.Cart;
import com.calrario.appsplash.model.ecommerce.CartEntry;
import com.calrario.appsplash.model.ecommerce.DeliveryAddress;
import com.calrario.appsplash.model.ecommerce.Order;
import com.calrario.appsplash.model.features.Feature;
import com.calrario.appsplash.model.features.Products;
import com.calrario.appsplash.utility.ecommerce.CartManager;

import java.util.Arrays;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** CartFragment's totals and fulfilment slots, on a cart set up directly. */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {
    private Main main;
    private Products menu;

    @Before
    public void setUp() {
        CartManager.cart = new Cart();
        main = TestSupport.startMain();
        Main.user = new User();
        // The loop keeps the last Products feature in the config as the menu.
        for (Feature feature : Main.application.getFeatures()) {
            if (feature instanceof Products) {
                menu = (Products) feature;
            }
        }
    }

    @After
    public void tearDown() {
        DateTimeUtils.setCurrentMillisSystem();
        CartManager.cart = new Cart();
    }

    private void openCart() {
        main.openFragment(new CartFragment());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void deliveryFeeIsChargedBelowTheFreeDeliveryThreshold() {
        // Lemonade at 12.00.
        CartManager.getCart().add(new CartEntry(menu.getProducts().get(2), menu, 3));
        // Delivery with an address already set, so checkout below has no order type or address
        // left to ask for.
        CartManager.cart.setOrderType(Order.OrderType.DELIVERY);
        CartManager.cart.setDeliveryAddress(new DeliveryAddress());
        CartManager.cart.setBaseDeliveryPrice(10f);
        CartManager.cart.setFreeDeliveryThreshold(40f);
        CartManager.cart.setMinimumOrderValue(40f);
        openCart();
        // Three lemonades make 36.00, under the 40.00 threshold, so the 10.00 fee is charged and
        // shown.
        assertEquals("RON 10.00", text(R.id.deliveryCostTextView));
        // The threshold line names what is still missing: 40.00 − 36.00 = 4.00.
        assertEquals(main.getString(R.string.free_delivery_threshold, "RON 4.00"), text(R.id.freeDeliveryThreshold));
        assertEquals("RON 46.00", text(R.id.totalAmountTextView));

        ListView list = (ListView) main.findViewById(R.id.cartItemsListView);
        // The row's more button adds one, giving four at 12.00.
        list.getAdapter().getView(0, null, list).findViewById(R.id.moreButton).performClick();
        // 48.00 reaches the threshold, so the fee line is hidden and the total is the products
        // alone.
        assertEquals(View.GONE, main.findViewById(R.id.deliveryCostTextView).getVisibility());
        assertEquals("RON 48.00", text(R.id.totalAmountTextView));
        // 48.00 of products meets the 40.00 minimum; no fee is taken off them.
        main.findViewById(R.id.checkoutButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the order type and address already in the cart, checkout goes straight to payment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PaymentMethodFragment);
    }

    @Test
    public void supplierStockPricesTheEntriesWhenStockIsShown() {
        // Stock display is a flag on the shared ECommerce config; with it on, the suppliers'
        // prices are used.
        Main.application.getECommerce().setShowStock(true);
        Product bread = new Product();
        bread.setTitle("Bread");
        bread.setPrice(12f);
        bread.setSuppliersStock(Arrays.asList(stock(11f), stock(9f)));
        CartManager.getCart().add(new CartEntry(bread, menu, 3));
        openCart();
        // The cheapest supplier's 9.00, three times.
        assertEquals("RON 27.00", text(R.id.totalAmountTextView));
    }

    private static SupplierStock stock(float price) {
        SupplierStock stock = new SupplierStock();
        stock.setPrice(price);
        return stock;
    }

    /** Opens the time step for a pickup at a place open 09:00-12:00 and 14:00-18:00, Wednesdays 09:00-18:00. */
    private FulfilmentTimeFragment slotsAt(int hour, int minute) {
        // 2025-01-08 is a Wednesday, the day with the single long interval.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2025, 1, 8, hour, minute).getMillis());
        Place place = new Place();
        place.setTitle("Dock");
        Place.Timetable timetable = new Place.Timetable(Place.TimetableType.Takeout);
        // Day 3 gets one 09:00-18:00 interval, and the other six days get 09:00-12:00 plus
        // 14:00-18:00.
        for (int day = 1; day <= 7; day++) {
            Place.DailyTimetable daily = new Place.DailyTimetable();
            daily.getWorkIntervals().add(new Place.Interval(new DateTime(2000, 1, 1, 9, 0), new DateTime(2000, 1, 1, day == 3 ? 18 : 12, 0)));
            if (day != 3) {
                daily.getWorkIntervals().add(new Place.Interval(new DateTime(2000, 1, 1, 14, 0), new DateTime(2000, 1, 1, 18, 0)));
            }
            timetable.getDailyTimetables().add(daily);
        }
        place.getTimetables().add(timetable);
        // A pickup with its place already chosen, so checkout goes to the time step without the
        // order type or places choosers.
        CartManager.cart.setOrderType(Order.OrderType.PICKUP);
        CartManager.cart.setPickupPlace(place);
        CartManager.getCart().add(new CartEntry(menu.getProducts().get(2), menu, 1));
        openCart();
        main.findViewById(R.id.checkoutButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (FulfilmentTimeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void slotsStartNinetyMinutesAheadOnAFiveMinuteMarkAndRunIntoTomorrow() {
        Map<String, String> times = slotsAt(10, 43).getTimes();
        // 10:43 + 90 minutes = 12:13, rounded up to 12:15.
        assertEquals("Wed 12:15", times.keySet().iterator().next());
        // The last Wednesday slot is 17:55; keys read day and time, while values carry the full
        // MM/dd/yyyy HH:mm stamp.
        assertEquals("01/08/2025 17:55", times.get("Wed 17:55"));
        // Thursday starts at its opening, 09:00; the lead counts from now, so it does not reach
        // Thursday.
        assertEquals("01/09/2025 09:00", times.get("Thu 09:00"));
        assertEquals("01/09/2025 14:00", times.get("Thu 14:00"));
        // The place is open at 10:43, so the line shows today's hours instead of a closed message.
        assertEquals(main.getString(R.string.place_open, "Dock", "09:00-18:00"), text(R.id.currentlyClosedTextView));
    }

    @Test
    public void aClosedPlaceNamesItsNextSlot() {
        slotsAt(7, 0);
        // The message names today and the first slot offered, 09:05.
        assertEquals(main.getString(R.string.currently_closed, "Dock", main.getString(R.string.today), "09:05"),
                text(R.id.currentlyClosedTextView));
    }

    @Test
    public void nextWithNothingChosenIsRefused() {
        FulfilmentTimeFragment fragment = slotsAt(10, 43);
        main.findViewById(R.id.nextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal is a toast, and the time step stays in content_frame.
        assertEquals(main.getString(R.string.choose_delivery_time), ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.isAdded());
        assertEquals(fragment, main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }
}
