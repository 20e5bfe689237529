/*
 * Builds the app's one screen from the bundled config. onCreate parses the config into the static
 * application, sets up the colours, the drawer adapter and its click handler, then fills the
 * drawer. Drawer rows live in drawerEntries, which mixes Feature objects with Integer string ids
 * for the fixed entries. refreshDrawer rebuilds that list, and openEntry turns a clicked row into
 * a fragment. Which rows show depends on the static user and on the pickup or delivery place held
 * by CartManager.cart, as they stood at the last refreshDrawer call.
 */
package com.calrario.appsplash.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.appzbizz.R;
import com.calrario.appsplash.fragments.AppzbizzContactFragment;
import com.calrario.appsplash.fragments.CartFragment;
import com.calrario.appsplash.fragments.PagedProductsFragment;
import com.calrario.appsplash.fragments.PartnersFragment;
import com.calrario.appsplash.fragments.PlacesFragment;
import com.calrario.appsplash.fragments.ProductsFragment;
import com.calrario.appsplash.fragments.TermsFragment;
import com.calrario.appsplash.fragments.UserInteractivityFragment;
import com.calrario.appsplash.fragments.VersionInfoFragment;
import com.calrario.appsplash.fragments.VideosFragment;
import com.calrario.appsplash.fragments.authentication.LogInFragment;
import com.calrario.appsplash.fragments.ecommerce.DeliveryAddressesListFragment;
import com.calrario.appsplash.model.User;
import com.calrario.appsplash.model.descriptions.Application;
import com.calrario.appsplash.model.descriptions.Place;
import com.calrario.appsplash.model.features.Feature;
import com.calrario.appsplash.model.features.Grouping;
import com.calrario.appsplash.model.features.Partners;
import com.calrario.appsplash.model.features.Places;
import com.calrario.appsplash.model.features.Products;
import com.calrario.appsplash.model.features.TaggedFeature;
import com.calrario.appsplash.model.features.UserInteractivity;
import com.calrario.appsplash.model.features.Videos;
import com.calrario.appsplash.utility.Colors;
import com.calrario.appsplash.utility.ConfigParser;
import com.calrario.appsplash.utility.Utils;
import com.calrario.appsplash.utility.ecommerce.CartManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.service.Common;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The only activity: reads the config into application, applies the theme colours and shows the
 * navigation drawer. Every screen is a fragment placed in content_frame.
 */
public class Main extends AppCompatActivity {

    /**
     * Parsed config, replaced on each onCreate. Other classes, such as CartItemsAdapter and
     * AppzbizzContactFragment, read it directly.
     */
    public static Application application;
    /**
     * Null fails any user restriction in isAllowed and sends Delivery addresses to the log-in
     * screen.
     */
    public static User user;

    /**
     * Picasso accepts its singleton only once per process, while the activity can be created many
     * times.
     */
    private static boolean picassoReady;

    private GoogleApiClient apiClient;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    /**
     * The Grouping whose items show under its heading, or null when all are closed.
     */
    private Grouping openGrouping;
    /**
     * Drawer rows: a Feature, or the string id of a fixed entry.
     */
    private final List<Object> drawerEntries = new ArrayList<>();

    public static Application getApplicationModel() {
        return application;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.init(this);
        // The asset name is the parser's file name plus its extension. A missing or unreadable
        // file ends startup with an IllegalStateException, since nothing below works without
        // application.
        try (InputStream is = getAssets().open(ConfigParser.CONFIG_FILE_NAME + ConfigParser.CONFIG_FILE_EXTENSION)) {
            application = new ConfigParser(is).getApplication();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        application.setContext(getApplicationContext());
        if (!picassoReady) {
            Picasso.setSingletonInstance(new Picasso.Builder(getApplicationContext()).build());
            picassoReady = true;
        }
        // The Places API is not served; the builder needs at least one API, so the client carries
        // the library's common service API. It is built but never connected.
        apiClient = new GoogleApiClient.Builder(this).addApi(Common.API).build();

        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerList = findViewById(R.id.drawer_list);
        drawerList.setBackgroundColor(Colors.menuBackgroundColor);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Colors.headerColor));
        setTitle(application.getName());

        // The adapter wraps drawerEntries itself, so refreshDrawer only edits that list and then
        // calls notifyDataSetChanged.
        drawerList.setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, drawerEntries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 is a single TextView. The toString text ArrayAdapter puts
                // there is replaced by the feature title or the string resource.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getEntryText(drawerEntries.get(position)));
                view.setTextColor(Colors.menuTextColor);
                return view;
            }
        });
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openEntry(drawerEntries.get(position));
            }
        });
        // True opens the drawer at startup.
        refreshDrawer(true);
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Rebuilds the drawer rows from the features that pass their visibility restrictions, each
     * Grouping followed by its items while it is open; opens the drawer when asked.
     */
    public void refreshDrawer(boolean open) {
        drawerEntries.clear();
        // IDs of every item any Grouping lists, whether or not that Grouping is allowed. Such
        // items never get a top-level row and show only under an open, allowed Grouping.
        List<Long> grouped = new ArrayList<>();
        for (Feature feature : application.getFeatures()) {
            if (feature instanceof Grouping) {
                grouped.addAll(((Grouping) feature).getItems());
            }
        }
        for (Feature feature : application.getFeatures()) {
            if (feature instanceof Grouping && isAllowed(feature)) {
                drawerEntries.add(feature);
                // Identity check: only the Grouping object stored by openEntry or
                // openGroupingForPlace expands. Its items appear in config order, not in the order
                // of the Grouping's list, and only those with a screen that pass isAllowed.
                if (feature == openGrouping) {
                    for (Feature item : application.getFeatures()) {
                        if (hasScreen(item) && isAllowed(item) && openGrouping.getItems().contains(item.getAppItemID())) {
                            drawerEntries.add(item);
                        }
                    }
                }
            } else if (hasScreen(feature) && isAllowed(feature) && !grouped.contains(feature.getAppItemID())) {
                drawerEntries.add(feature);
            }
        }
        // Fixed entries are added after all features on every rebuild. getEntryText and openEntry
        // tell them from features by type and by equals.
        drawerEntries.add(R.string.drawer_cart);
        drawerEntries.add(R.string.drawer_delivery_addresses);
        drawerEntries.add(R.string.drawer_log_in);
        drawerEntries.add(R.string.drawer_terms);
        drawerEntries.add(R.string.drawer_privacy);
        drawerEntries.add(R.string.drawer_version_info);
        ((ArrayAdapter<?>) drawerList.getAdapter()).notifyDataSetChanged();
        if (open) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Opens, in the drawer, the Grouping whose PlaceIDsRestrict names the place; the current
     * screen stays.
     */
    public void openGroupingForPlace(long placeId) {
        // The first matching Grouping wins. Example: placeId 12 matches a restriction of "4, 12".
        // If no Grouping names the place, openGrouping and the drawer stay as they were.
        for (Feature feature : application.getFeatures()) {
            if (feature instanceof Grouping && contains(feature.getRestrictPlaces(), String.valueOf(placeId))) {
                openGrouping = (Grouping) feature;
                refreshDrawer(false);
                return;
            }
        }
    }

    /**
     * Replaces the screen in content_frame; Back returns to the previous one.
     */
    public void openFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
    }

    /**
     * Feature kinds openEntry can show. Other features, Grouping aside, get no drawer row.
     */
    private static boolean hasScreen(Feature feature) {
        return feature instanceof Places || feature instanceof Partners || feature instanceof Products
                || feature instanceof Videos || feature instanceof UserInteractivity;
    }

    /**
     * Each restriction the config sets (a comma separated list) must name the chosen place, the
     * user's ID or the user's email.
     */
    private static boolean isAllowed(Feature feature) {
        // The pickup place wins over the delivery place. With neither place, any place restriction
        // fails.
        Place place = CartManager.cart.getPickupPlace() != null ? CartManager.cart.getPickupPlace() : CartManager.cart.getDeliveryPlace();
        // An empty restriction passes. Example: a place restriction of "3, 7" passes with place 7
        // and fails with place 5 or with no place; all three checks must pass.
        return (TextUtils.isEmpty(feature.getRestrictPlaces()) || place != null && contains(feature.getRestrictPlaces(), String.valueOf(place.getId())))
                && (TextUtils.isEmpty(feature.getRestrictUserids()) || user != null && contains(feature.getRestrictUserids(), String.valueOf(user.getID())))
                && (TextUtils.isEmpty(feature.getRestrictUsernames()) || user != null && contains(feature.getRestrictUsernames(), user.getEmail()));
    }

    private static boolean contains(String list, String value) {
        if (list != null) {
            for (String item : list.split(",")) {
                if (item.trim().equalsIgnoreCase(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private String getEntryText(Object entry) {
        // Anything that is not a Feature is taken as an Integer string id.
        return entry instanceof Feature ? ((Feature) entry).getTitle() : getString((Integer) entry);
    }

    private void openEntry(Object entry) {
        if (entry instanceof Grouping) {
            // Clicking the open Grouping closes it, and another Grouping replaces it, so at most
            // one is open. The drawer stays open to show the change.
            openGrouping = entry == openGrouping ? null : (Grouping) entry;
            refreshDrawer(true);
            return;
        }
        Fragment fragment;
        if (entry instanceof Places) {
            fragment = PlacesFragment.newInstance((Places) entry, null);
        } else if (entry instanceof Partners) {
            fragment = PartnersFragment.newInstance(R.layout.fragment_generic_description_grid, (TaggedFeature) entry, null);
        } else if (entry instanceof Videos) {
            fragment = VideosFragment.newInstance((Videos) entry);
        } else if (entry instanceof UserInteractivity) {
            fragment = UserInteractivityFragment.newInstance((TaggedFeature) entry);
        } else if (entry instanceof Products) {
            // The first Grouping in config order that lists this item, or null when none does. It
            // is passed on to the products screen.
            Grouping grouping = null;
            for (Feature candidate : application.getFeatures()) {
                if (grouping == null && candidate instanceof Grouping && ((Grouping) candidate).getItems().contains(((Products) entry).getAppItemID())) {
                    grouping = (Grouping) candidate;
                }
            }
            // LiveResults picks the paged screen that loads from the backend; otherwise
            // ProductsFragment is used.
            if (application.isLiveResults()) {
                fragment = PagedProductsFragment.newInstance((Products) entry, grouping);
            } else {
                fragment = ProductsFragment.newInstance(R.layout.fragment_products, (TaggedFeature) entry, null, grouping);
            }
        } else if (entry.equals(R.string.drawer_cart)) {
            fragment = new CartFragment();
        } else if (entry.equals(R.string.drawer_delivery_addresses)) {
            fragment = user != null ? new DeliveryAddressesListFragment() : LogInFragment.newInstance();
        } else if (entry.equals(R.string.drawer_log_in)) {
            fragment = LogInFragment.newInstance();
        } else if (entry.equals(R.string.drawer_terms)) {
            fragment = TermsFragment.newInstance(TermsFragment.Type.TERMS);
        } else if (entry.equals(R.string.drawer_privacy)) {
            fragment = TermsFragment.newInstance(TermsFragment.Type.PRIVACY);
        } else {
            // The only row left is drawer_version_info, the last fixed entry refreshDrawer adds.
            fragment = VersionInfoFragment.newInstance();
        }
        // Screens derived from AppzbizzContactFragment always get the contact action. They get the
        // cart action only when the config has e-commerce settings.
        if (fragment instanceof AppzbizzContactFragment) {
            ((AppzbizzContactFragment) fragment).setHasContactMenu(true);
            ((AppzbizzContactFragment) fragment).setHasCartMenu(application.getECommerce() != null);
        }
        // The screen title is the text of the clicked row.
        setTitle(getEntryText(entry));
        openFragment(fragment);
        // Closed at once: the new screen replaces the old one anyway.
        drawerLayout.closeDrawer(GravityCompat.START, false);
    }
}
