package com.calrario.appsplash.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.appzbizz.R;
import com.calrario.appsplash.TestSupport;
import com.calrario.appsplash.fragments.CartFragment;
import com.calrario.appsplash.fragments.ProductsFragment;
import com.calrario.appsplash.fragments.authentication.LogInFragment;
import com.calrario.appsplash.fragments.ecommerce.DeliveryAddressesListFragment;
import com.calrario.appsplash.model.User;
import com.calrario.appsplash.model.ecommerce.Cart;
import com.calrario.appsplash.model.features.Feature;
import com.calrario.appsplash.model.features.Places;
import com.calrario.appsplash.utility.ecommerce.CartManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Main's start, its drawer entries and the drawer's visibility restrictions. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * The entries that follow the feature entries, in this order, in every drawer these tests
     * expect.
     */
    private static final List<String> FIXED = Arrays.asList("Cart", "Delivery addresses", "Log in", "Terms", "Privacy", "Version info");
    private Main main;

    @Before
    public void setUp() {
        CartManager.cart = new Cart();
        TestSupport.startBackend();
        main = TestSupport.startMain();
    }

    @After
    public void tearDown() {
        CartManager.cart = new Cart();
        Main.user = null;
    }

    /** The drawer's texts, top to bottom. */
    public static List<String> drawer(Main main) {
        ListView list = main.findViewById(R.id.drawer_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are read as plain TextViews, each built fresh from a null convertView.
            texts.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return texts;
    }

    /** Taps the drawer entry and returns the screen then in content_frame. */
    public static Fragment open(Main main, String entry) {
        ListView list = main.findViewById(R.id.drawer_list);
        // The position is the index of the text in the drawer, so an entry missing there fails the
        // assertion with its name as the message.
        int position = drawer(main).indexOf(entry);
        assertTrue(entry, position >= 0);
        // No row view is passed; the id given equals the position.
        list.performItemClick(null, position, position);
        // Idling runs the fragment transaction the click queued before content_frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private Feature feature(String title) {
        for (Feature feature : Main.application.getFeatures()) {
            if (title.equals(feature.getTitle())) {
                return feature;
            }
        }
        throw new AssertionError(title);
    }

    private List<String> withFixed(String... features) {
        List<String> texts = new ArrayList<>(Arrays.asList(features));
        texts.addAll(FIXED);
        return texts;
    }

    @Test
    public void startReadsTheConfigAndOpensTheDrawer() {
        assertSame(Main.application, Main.getApplicationModel());
        assertEquals("Harbour Eats", main.getTitle());
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        // the Menu sits in a Grouping restricted to a place, so neither shows yet
        assertEquals(withFixed("Our places", "Partners", "Topics", "Videos"), drawer(main));
        // The drawer background and the first row's text colour come from the config.
        assertEquals(Color.parseColor("#37474F"), ((ColorDrawable) main.findViewById(R.id.drawer_list).getBackground()).getColor());
        assertEquals(Color.parseColor("#FFFFFF"), ((TextView) ((ListView) main.findViewById(R.id.drawer_list)).getAdapter()
                .getView(0, null, null)).getCurrentTextColor());
    }

    @Test
    public void fixedEntriesOpenTheirScreens() {
        assertTrue(open(main, "Cart") instanceof CartFragment);
        // With nobody logged in, Delivery addresses leads to the login screen instead of the list.
        assertTrue(open(main, "Delivery addresses") instanceof LogInFragment);
        TestSupport.logIn(main);
        assertTrue(open(main, "Delivery addresses") instanceof DeliveryAddressesListFragment);
        // Log in opens its screen even once a user is logged in.
        assertTrue(open(main, "Log in") instanceof LogInFragment);
    }

    @Test
    public void restrictionsDecideWhatTheDrawerShows() {
        // The ids are given as a comma list with a space, which must still match id 9 below.
        feature("Partners").setRestrictUserids("2, 9");
        feature("Videos").setRestrictUsernames("ana@example.com");
        main.refreshDrawer(false);
        // With nobody logged in, both restricted features drop out.
        assertEquals(withFixed("Our places", "Topics"), drawer(main));

        // The email differs in case from the restriction, so Videos showing below proves the name
        // match ignores case.
        Main.user = new Gson().fromJson("{\"id\": 9, \"email\": \"Ana@example.com\"}", User.class);
        CartManager.cart.setPickupPlace(((Places) feature("Our places")).getPlaces().get(0));
        // With the pickup place set, opening grouping 101 adds its heading and the Menu under it
        // after the other features.
        main.openGroupingForPlace(101);
        assertEquals(withFixed("Our places", "Partners", "Topics", "Videos", "Central Bistro menu", "Menu"), drawer(main));
        assertTrue(open(main, "Menu") instanceof ProductsFragment);
        // the heading closes its group
        open(main, "Central Bistro menu");
        assertEquals(withFixed("Our places", "Partners", "Topics", "Videos", "Central Bistro menu"), drawer(main));
    }
}
