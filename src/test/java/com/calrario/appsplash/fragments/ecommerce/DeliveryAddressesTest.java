/*
 * Exercises the delivery addresses list and the add and edit form while logged in, comparing what
 * the screens show with the user's data in Main.user and with what the backend returns. Row menus
 * are opened from rows built fresh by the adapter, and their items are triggered through the
 * latest popup menu. backendAddresses asks the backend through the app's own API call and waits
 * for the answer, so each test can check what was really stored and not only the local copy.
 * Saving is asynchronous; tests wait for the list screen to come back or for Main.user to change.
 */
package com.calrario.appsplash.fragments.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.appzbizz.R;
import com.calrario.appsplash.TestSupport;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.activities.MainTest;
import com.calrario.appsplash.model.ecommerce.DeliveryAddress;
import com.calrario.appsplash.model.net.BaseRequest;
import com.calrario.appsplash.model.net.GetUserDeliveryAddressesResponse;
import com.calrario.appsplash.prefs.SharedPrefs;
import com.calrario.appsplash.utility.Utils;
import com.calrario.appsplash.utility.net.AppzBizzCallback;
import com.calrario.appsplash.utility.net.TypedJsonString;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import retrofit.client.Response;

/** The delivery addresses list and form as a user reaches them from Main, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressesTest {
    private Main main;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        main = TestSupport.startMain();
        TestSupport.logIn(main);
        // Each test starts on the list of the logged-in user's addresses.
        MainTest.open(main, "Delivery addresses");
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private View row(int position) {
        ListView list = (ListView) main.findViewById(R.id.addressesListView);
        return list.getAdapter().getView(position, null, list);
    }

    private void menu(int position, int itemId) {
        // Clicking the row's menu view shows a popup; its item is then triggered by id, without
        // touching the popup's views.
        row(position).findViewById(R.id.menuTextView).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private EditText field(int id) {
        return (EditText) main.findViewById(id);
    }

    private void save(String street, String number, String city) {
        field(R.id.addressAutocomplete).setText(street);
        field(R.id.numarEditText).setText(number);
        field(R.id.orasEditText).setText(city);
        // Nothing is idled here, so callers wait for the list screen or check the form's errors.
        main.findViewById(R.id.saveButton).performClick();
    }

    /** The user's addresses as the backend holds them, asked through the app's own call. */
    private List<DeliveryAddress> backendAddresses() {
        // The callback runs on another turn of the loop, so the answer is handed back through an
        // AtomicReference and the method waits until it is set.
        AtomicReference<List<DeliveryAddress>> result = new AtomicReference<>();
        Utils.getApiService().getUserDeliveryAddresses(new TypedJsonString(Utils.getJsonRequest(
                new BaseRequest(Main.application.getSessionID(), null))),
                new AppzBizzCallback<GetUserDeliveryAddressesResponse>(main) {
                    @Override
                    public void success(GetUserDeliveryAddressesResponse body, Response response) {
                        result.set(body.getDeliveryAddresses());
                    }
                });
        // If the request fails, success never runs and the result stays null, so this wait does
        // not end on its own.
        TestSupport.waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void listShowsTheUsersAddressAndDeleteRemovesItOnTheBackend() {
        assertTrue(screen() instanceof DeliveryAddressesListFragment);
        assertEquals("Strada Horea 5, Cluj, apartment 3", ((TextView) row(0).findViewById(R.id.addressTextView)).getText().toString());
        assertEquals("Ring twice", ((TextView) row(0).findViewById(R.id.otherDetailsTextView)).getText().toString());

        menu(0, R.id.delete);
        // The row leaves the list at once, before the backend confirms.
        assertEquals(0, ((ListView) main.findViewById(R.id.addressesListView)).getAdapter().getCount());
        // The backend's copy is deleted asynchronously, so it is asked again until it is empty.
        TestSupport.waitFor(() -> backendAddresses().isEmpty());
    }

    @Test
    public void addedAddressEditsBackIntoItsFieldsAndReplacesTheStoredOne() {
        main.findViewById(R.id.addButton).performClick();
        idle();
        // A new address form starts with the user's phone number filled in.
        assertEquals("0722000111", field(R.id.phoneEditText).getText().toString());
        save("Strada Lunga", "7", "Turda");
        TestSupport.waitFor(() -> screen() instanceof DeliveryAddressesListFragment);
        // The new address is added after the one the user already had.
        assertEquals(2, Main.user.getDeliveryAddresses().size());
        // Kept so the edit can be shown to replace this address instead of adding another.
        Long id = Main.user.getDeliveryAddresses().get(1).getId();

        menu(1, R.id.edit);
        assertEquals("Strada Lunga", field(R.id.addressAutocomplete).getText().toString());
        assertEquals("7", field(R.id.numarEditText).getText().toString());
        assertEquals("Turda", field(R.id.orasEditText).getText().toString());
        // the form allows no street number
        save("Strada Scurta", "", "Cluj");
        TestSupport.waitFor(() -> screen() instanceof DeliveryAddressesListFragment);

        List<DeliveryAddress> addresses = Main.user.getDeliveryAddresses();
        assertEquals(2, addresses.size());
        // Same id at the same position, so the edit replaced the stored address.
        assertEquals(id, addresses.get(1).getId());
        // With no number, the stored street keeps a blank before the comma, while the edit form
        // shows only the street again.
        assertEquals("Strada Scurta , Cluj", addresses.get(1).getStreet());
        List<DeliveryAddress> stored = backendAddresses();
        // The local list and the backend's list must agree after the edit.
        assertEquals(addresses, stored);
        assertEquals("Cluj", stored.get(1).getCity());
        menu(1, R.id.edit);
        assertEquals("Strada Scurta", field(R.id.addressAutocomplete).getText().toString());
    }

    @Test
    public void addressSavedAfterTheFormIsLeftIsKept() {
        main.findViewById(R.id.addButton).performClick();
        idle();
        save("Strada Lunga", "7", "Turda");
        // Going back right after save leaves the form before the reply comes, yet the reply must
        // still add the address to the user.
        main.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.waitFor(() -> Main.user.getDeliveryAddresses().size() == 2);
        // Idled after the wait so that pending navigation settles before the screen is checked.
        idle();
        assertTrue(screen() instanceof DeliveryAddressesListFragment);
    }

    @Test
    public void setDefaultStoresTheAddressId() {
        menu(0, R.id.setDefault);
        // The default is stored in shared preferences by address id; -1 means nothing was stored.
        assertEquals(11L, SharedPrefs.getSharedPreferences(main).getLong("DEFAULT_ADDRESS", -1));
    }

    @Test
    public void emptyStreetIsRefusedWithoutRequest() throws InterruptedException {
        main.findViewById(R.id.addButton).performClick();
        idle();
        save("", "7", "Turda");
        // Only the empty street is flagged; the filled city field has no error.
        assertNotNull(field(R.id.addressAutocomplete).getError());
        assertNull(field(R.id.orasEditText).getError());
        // A request would be answered (a toast, the screen closed) within this time.
        for (int i = 0; i < 30; i++) {
            idle();
            Thread.sleep(10);
        }
        assertNull(ShadowToast.getLatestToast());
        // The form stays open because nothing was sent.
        assertTrue(screen() instanceof DeliveryAddressFragment);
        // The backend still holds only the user's first address.
        assertEquals(1, backendAddresses().size());
    }
}
