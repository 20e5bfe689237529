/*
 * Opens several secondary screens through Main's drawer and checks what each one shows, what it
 * starts and what it records in analytics. Grids and lists are tapped through performItemClick and
 * then the main looper is idled, so the next screen is in the content frame before it is checked.
 * The backend is stopped partway through some tests to show which data is cached and how failed
 * requests are handled, including one that fails after Main has been recreated. Analytics checks
 * read only the last recorded action.
 */
package com.calrario.appsplash.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.appzbizz.R;
import com.calrario.appsplash.TestSupport;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.activities.MainTest;
import com.calrario.appsplash.analytics.AnalyticsManager;
import com.calrario.appsplash.model.descriptions.UserInteractivityItem;
import com.calrario.appsplash.model.features.Feature;
import com.calrario.appsplash.model.features.UserInteractivity;
import com.calrario.appsplash.stubs.Backend;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** The partners, videos, terms, topics and version screens, each opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * A new Main for each test, started after the backend is up.
     */
    private Main main;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        main = TestSupport.startMain();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void tap(AdapterView<?> view, int position) {
        // The position is passed as the row id too.
        view.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastAction() {
        List<AnalyticsManager.Action> actions = AnalyticsManager.getInstance().getActions();
        // Reads the last recorded action, so it fails if no action has been recorded yet.
        return actions.get(actions.size() - 1).name + ": " + actions.get(actions.size() - 1).item.getTitle();
    }

    @Test
    public void partnersGridOpensThePartnerWithItsMenuActions() {
        MainTest.open(main, "Partners");
        GridView grid = main.findViewById(R.id.gridView);
        // The grid holds two partners, and the second one is opened.
        assertEquals(2, grid.getAdapter().getCount());
        tap(grid, 1);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PartnerFragment);
        assertEquals("Blue Wave Drinks", text(R.id.partnerNameTextView));
        assertEquals("Drinks supplier", text(R.id.partnerFunctionTextView));
        assertEquals("+40 72 000 0202", text(R.id.partnerPhoneTextView));
        assertEquals("PARTNER_DetailsRequested: Blue Wave Drinks", lastAction());

        // the drawer gave Partners the contact menu, and the partner inherits it
        shadowOf(main).clickMenuItem(R.id.action_contact);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+40 21 000 0000", dial.getDataString());
    }

    @Test
    public void cartMenuActionOpensTheCart() {
        MainTest.open(main, "Videos");
        // The cart action works from a screen other than the shop, here Videos.
        shadowOf(main).clickMenuItem(R.id.action_cart);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CartFragment);
    }

    @Test
    public void videoTapPlaysItsStream() {
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer must exist before the player opens, or it has nothing to register an
        // orientation listener on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MainTest.open(main, "Videos");
        tap((GridView) main.findViewById(R.id.gridView), 1);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof VideoPlayerFragment);
        VideoView video = main.findViewById(R.id.videoView);
        assertEquals("http://127.0.0.1:8765/videos/pizza.mp4", shadowOf(video).getVideoURIString());
        // the player's orientation listener goes with its screen
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // Going back closes the player, and its single listener has to be unregistered with it.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void termsAreFetchedOnceThenShownFromTheCache() {
        MainTest.open(main, "Terms");
        // The first fetch is awaited; after the backend stops, Privacy is read straight away, so
        // its text must come from what that fetch already stored.
        TestSupport.waitFor(() -> text(R.id.textView).startsWith("Terms and conditions"));
        Backend.stop();
        MainTest.open(main, "Privacy");
        assertTrue(text(R.id.textView).startsWith("Privacy policy"));
    }

    @Test
    public void onlyActiveApprovedTopicsAreListedAndOpen() {
        MainTest.open(main, "Topics");
        ListView list = main.findViewById(R.id.listView);
        // Waits for the list to fill, then checks the exact count of 2 after the listed topics are
        // filtered.
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("New vegan menu", ((UserInteractivityItem) list.getAdapter().getItem(1)).getTitle());
        tap(list, 1);
        assertEquals("New vegan menu", text(R.id.topicTitleTextView));
        assertEquals("Which dishes should we add?", text(R.id.topicDescriptionTextView));
        // Opening a topic records an analytics action named after it.
        assertEquals("UserInteractivity_TopicOpened: New vegan menu", lastAction());
    }

    @Test
    public void failedTopicsRequestLeavesTheListEmpty() {
        // With the backend down, the topics request fails.
        Backend.stop();
        MainTest.open(main, "Topics");
        // Waits for the progress dialog to close; the lambda assumes a dialog was shown, since
        // getLatestDialog would otherwise return null.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ListView) main.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void topicsFailingAfterMainIsRecreatedAreOnlyLogged() {
        Backend.stop();
        for (Feature feature : Main.application.getFeatures()) {
            if (feature instanceof UserInteractivity) {
                // Opens the topics screen directly for each UserInteractivity feature the
                // application holds, not through the drawer.
                main.openFragment(UserInteractivityFragment.newInstance((UserInteractivity) feature));
            }
        }
        // the request is out; Main is recreated before its failure is handled
        main.getSupportFragmentManager().executePendingTransactions();
        main.recreate();
        // The test passes if the late failure closes its dialog without crashing the recreated
        // activity.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void versionInfoShowsTheAppAndContentVersions() {
        MainTest.open(main, "Version info");
        // The app version and the content version are shown on separate lines.
        assertEquals("1.2", text(R.id.appVersionTextView));
        assertEquals("1.0", text(R.id.contentVersionTextView));
    }
}
