/*
 * Checks the places list rows, the place detail actions and Place's own rules for when it is open
 * and how long until that changes. Rows are built fresh through the adapter each time they are
 * read, so a row taken after the joda clock moves shows the figures for the new time. The pickup
 * and delivery buttons are checked for what they write into the static CartManager.cart and for
 * the place menu they add to Main's drawer. openingRules builds a Place by hand and needs no
 * screen at all.
 */
package com.calrario.appsplash.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.appzbizz.R;
import com.calrario.appsplash.TestSupport;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.activities.MainTest;
import com.calrario.appsplash.analytics.AnalyticsManager;
import com.calrario.appsplash.model.descriptions.Place;
import com.calrario.appsplash.model.ecommerce.Cart;
import com.calrario.appsplash.model.ecommerce.Order;
import com.calrario.appsplash.utility.ecommerce.CartManager;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.format.DateTimeFormat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The places screen, the place details and Place's opening-time rules. */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    /**
     * Built by TestSupport.startMain after the cart is reset and the backend is started.
     */
    private Main main;

    @Before
    public void setUp() {
        // The cart is static and the place buttons write into it, so each test starts from an
        // empty one.
        CartManager.cart = new Cart();
        TestSupport.startBackend();
        main = TestSupport.startMain();
    }

    @After
    public void tearDown() {
        // Tests pin the clock through clock(), so the real clock is restored here whether or not a
        // test called it.
        DateTimeUtils.setCurrentMillisSystem();
        CartManager.cart = new Cart();
    }

    /** Fixes joda's clock on Monday 3 June 2024 at the given time. */
    private static void clock(int hour, int minute) {
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 6, 3, hour, minute).getMillis());
    }

    /**
     * Reads a text from one list row rather than from the whole activity, since every row holds
     * views with the same ids.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private View row(int position) {
        ListView list = main.findViewById(R.id.placesListView);
        // A fresh getView builds the row from the adapter's current data and the current clock, so
        // callers read it again after changing the time.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void placesListShowsOpenOrClosedAndTheTimeUntilTheChange() {
        // Location permission and a last known GPS fix must be in place before the places screen
        // opens, or the rows would have no distance to show.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(44.4311);
        here.setLongitude(26.1003);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        clock(13, 30);
        MainTest.open(main, "Our places");
        View bistro = row(0);
        assertEquals("Central Bistro", text(bistro, R.id.titleTextView));
        assertEquals("Strada Lipscani 10", text(bistro, R.id.address1TextView));
        // Formatted with the default locale just as the screen does, so the expected text matches
        // whatever decimal separator that locale uses.
        assertEquals(String.format("%.2f", 0f), text(bistro, R.id.distanceTextView));
        assertEquals("3", text(bistro, R.id.productsNumberTextView));
        // delivery 10:00-22:00 closes in 8 h 30, pickup 09:00-14:00 in 30 minutes
        assertEquals("Open", text(bistro, R.id.deliveryOpenLabel));
        // 8 h 30 left shows as 8 hours, so the minutes are dropped once at least an hour remains.
        assertEquals("8", text(bistro, R.id.deliveryTimeTextView));
        assertEquals("hours", text(bistro, R.id.deliveryTimeUnitLabelTextView));
        assertEquals("30", text(bistro, R.id.pickupTimeTextView));
        assertEquals("minutes", text(bistro, R.id.pickupTimeUnitLabelTextView));
        View kitchen = row(1);
        assertEquals("2", text(kitchen, R.id.productsNumberTextView));
        // Commas are turned into points so parseFloat also works when the locale writes decimals
        // with a comma.
        assertTrue(Float.parseFloat(text(kitchen, R.id.distanceTextView).replace(',', '.')) > 150);
        // The second place shows neither direct ordering nor table reservation, while the first
        // one offers reservation.
        assertEquals(View.GONE, kitchen.findViewById(R.id.directOrderLinearLayout).getVisibility());
        assertEquals(View.GONE, kitchen.findViewById(R.id.reserveTableLinearLayout).getVisibility());
        assertEquals(View.VISIBLE, bistro.findViewById(R.id.reserveTableLinearLayout).getVisibility());

        // pickup reopens at 16:00
        clock(15, 15);
        bistro = row(0);
        // 15:15 falls after pickup's 09:00-14:00 hours, so the row shows pickup closed with the
        // time until it reopens.
        assertEquals("Closed", text(bistro, R.id.pickupOpenLabel));
        assertEquals("45", text(bistro, R.id.pickupTimeTextView));
        assertEquals("minutes", text(bistro, R.id.pickupTimeUnitLabelTextView));

        // from the drawer's places screen, a pickup button chooses the cart's place and order type
        // and opens the place's Grouping in the drawer, over the places screen
        bistro.findViewById(R.id.selectPlacePickupButton).performClick();
        // The button's work is posted to the main looper, so it is idled before the cart is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Long.valueOf(101), CartManager.cart.getPickupPlace().getId());
        assertEquals(Order.OrderType.PICKUP, CartManager.cart.getOrderType());
        List<String> drawer = MainTest.drawer(main);
        // The place's Menu entry must sit directly after its heading; if neither entry exists, -1
        // + 1 = 0 differs from -1 and the test fails.
        assertEquals(drawer.indexOf("Central Bistro menu") + 1, drawer.indexOf("Menu"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PlacesFragment);
    }

    @Test
    public void deliveryButtonRecordsThePlaceAndOrderTypeForTheCart() {
        MainTest.open(main, "Cart");
        // The location row of the cart opens the places list that the delivery button is pressed
        // in.
        main.findViewById(R.id.locationLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(0).findViewById(R.id.selectPlaceDeliveryButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delivery button also records the place through getPickupPlace, with DELIVERY as the
        // order type.
        assertEquals(Long.valueOf(101), CartManager.cart.getPickupPlace().getId());
        assertEquals(Order.OrderType.DELIVERY, CartManager.cart.getOrderType());
        // the place's Grouping now shows in the drawer, open, over the cart
        assertTrue(MainTest.drawer(main).contains("Menu"));
        // After the choice, the content frame holds the cart again.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CartFragment);
    }

    @Test
    public void placeDetailsDialMapAndShare() {
        MainTest.open(main, "Our places");
        ListView list = main.findViewById(R.id.placesListView);
        // Opens the details of the second place in the list.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Harbour Kitchen", ((TextView) main.findViewById(R.id.titleTextView)).getText().toString());

        main.findViewById(R.id.phoneLayout).performClick();
        // getNextStartedActivity returns the started intents one at a time in order, so the dial,
        // map and chooser intents are read in the same order as the clicks.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+40 24 100 0102", dial.getData().toString());
        main.findViewById(R.id.mapLayout).performClick();
        assertEquals("http://maps.google.com/maps?daddr=44.1733,28.6597", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.shareButton).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        List<AnalyticsManager.Action> actions = AnalyticsManager.getInstance().getActions();
        assertEquals("Place_Shared", actions.get(actions.size() - 1).name);
    }

    @Test
    public void openingRules() {
        Place place = new Place();
        Place.Timetable takeout = new Place.Timetable(Place.TimetableType.Takeout);
        for (int day = 0; day < 7; day++) {
            Place.DailyTimetable daily = new Place.DailyTimetable();
            // Each day starts with an interval whose bounds are null; the results below show it
            // neither opens the place nor breaks the count.
            daily.getWorkIntervals().add(new Place.Interval(null, null));
            daily.getWorkIntervals().add(new Place.Interval(DateTimeFormat.forPattern("HH:mm").parseDateTime("09:00"),
                    DateTimeFormat.forPattern("HH:mm").parseDateTime("17:00")));
            takeout.getDailyTimetables().add(daily);
        }
        place.getTimetables().add(takeout);

        clock(9, 0);
        // At exactly 09:00 the place is not yet open, and 0 minutes remain until it opens.
        assertFalse(place.isOpen(Place.TimetableType.Takeout));
        assertEquals("0 M", place.getTimeOpen(Place.TimetableType.Takeout));
        clock(12, 0);
        assertTrue(place.isOpen(Place.TimetableType.Takeout));
        // From 12:00 to the 17:00 close is 5 hours.
        assertEquals("5 H", place.getTimeOpen(Place.TimetableType.Takeout));
        clock(17, 0);
        assertFalse(place.isOpen(Place.TimetableType.Takeout));
        // Closed from 17:00, the next opening is at 09:00 the next day, 16 hours away.
        assertEquals("16 H", place.getTimeOpen(Place.TimetableType.Takeout));
        assertFalse(place.isOpen(Place.TimetableType.Delivery));
        // The place has no Delivery timetable, so it is never open for delivery and the time shows
        // as dashes.
        assertEquals("-- H", place.getTimeOpen(Place.TimetableType.Delivery));
    }
}
