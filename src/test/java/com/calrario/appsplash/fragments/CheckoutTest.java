/*
 * Drives the checkout end to end through Main's real screens, from the product list and the cart
 * to login, the choice between pickup and delivery, the fulfilment time, payment and the order
 * result. The private helpers wrap view lookups, clicks and main-looper idling, so each test reads
 * as a sequence of user steps. Assertions check the shown totals and toasts, and also the static
 * state the screens share: CartManager.cart, Main.user and Main.application. Every click goes
 * through idle() or TestSupport.waitFor so that posted work and backend replies land before the
 * next assertion.
 */
package com.calrario.appsplash.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.appzbizz.R;
import com.calrario.appsplash.TestSupport;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.activities.MainTest;
import com.calrario.appsplash.fragments.ecommerce.FulfilmentTimeFragment;
import com.calrario.appsplash.fragments.ecommerce.OrderPaymentFragment;
import com.calrario.appsplash.fragments.ecommerce.PaymentMethodFragment;
import com.calrario.appsplash.model.descriptions.Place;
import com.calrario.appsplash.model.descriptions.Product;
import com.calrario.appsplash.model.ecommerce.Cart;
import com.calrario.appsplash.model.ecommerce.Order;
import com.calrario.appsplash.utility.ecommerce.CartManager;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checkout as a user walks it from Main, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Recreated before each test by TestSupport.startMain, after the cart and backend are ready.
     */
    private Main main;

    @Before
    public void setUp() {
        // A Wednesday noon: place 101 delivers 10:00-22:00.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2025, 1, 8, 12, 0).getMillis());
        // The clock is fixed first, so anything Main or the backend computes at startup already
        // sees the pinned time.
        TestSupport.startBackend();
        // CartManager.cart is static and outlives a test, so it is reset before Main is built and
        // reads it.
        CartManager.cart = new Cart();
        main = TestSupport.startMain();
    }

    @After
    public void tearDown() {
        // Restores joda's real clock so later test classes do not inherit the pinned time.
        DateTimeUtils.setCurrentMillisSystem();
        CartManager.cart = new Cart();
    }

    private void idle() {
        // Runs every task queued on the main looper; without it, work posted by a click would not
        // run before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment screen() {
        // Whatever fragment currently fills Main's content frame, which the tests use to tell
        // which checkout step is showing.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void openCart() {
        MainTest.open(main, "Cart");
    }

    /**
     * Clicks every product whose title matches, so a title listed twice or shown twice is added
     * more than once, and a title not found adds nothing without failing here.
     */
    private void addProducts(String... titles) {
        openCart();
        click(R.id.gotoProductsTextView);
        ListView list = (ListView) main.findViewById(R.id.productsListView);
        for (String title : titles) {
            for (int i = 0; i < list.getCount(); i++) {
                if (((Product) list.getItemAtPosition(i)).getTitle().equals(title)) {
                    list.performItemClick(null, i, 0);
                }
            }
        }
        idle();
    }

    /** Clicks a button of a row built by the list's adapter. */
    private void clickInRow(View list, int position, int buttonId) {
        // The row comes from a fresh adapter getView call, so the click reaches the listener the
        // adapter sets on the button even though the row is not attached; a caller passing a view
        // that is not a ListView gets a ClassCastException.
        ListView listView = (ListView) list;
        listView.getAdapter().getView(position, null, listView).findViewById(buttonId).performClick();
        idle();
    }

    private void choose(String item) {
        // Reads the list of the most recent AlertDialog; if no item's toString matches, nothing is
        // clicked and the failure shows up only in a later assertion.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItemAtPosition(i).toString().equals(item)) {
                items.performItemClick(null, i, 0);
            }
        }
        idle();
    }

    /**
     * RadioGroup.check selects the button whose view id equals methodId, so the values passed in
     * must match the ids the payment screen gives its buttons.
     */
    private void pay(int methodId, String points) {
        assertTrue(screen() instanceof PaymentMethodFragment);
        ((RadioGroup) main.findViewById(R.id.paymentMethodsRadioGroup)).check(methodId);
        ((EditText) main.findViewById(R.id.loyaltyPointsEditText)).setText(points);
        click(R.id.paymentNextButton);
        // Payment is submitted to the backend, so the result screen is awaited rather than checked
        // right after the click.
        TestSupport.waitFor(() -> screen() instanceof OrderPaymentFragment);
    }

    @Test
    public void newUserPicksUpAtAPlaceAndPays() {
        addProducts("Margherita Pizza", "Caesar Salad", "Lemonade");
        // Only the latest toast is kept, so this checks the message for the last product added.
        assertEquals(main.getString(R.string.cart_product_added, "Lemonade"), ShadowToast.getTextOfLatestToast());
        openCart();
        // The product at position 2 is the Lemonade, added third; one more adds 12.00, taking
        // 68.00 to 80.00.
        assertEquals("RON 68.00", text(R.id.totalAmountTextView));
        clickInRow(main.findViewById(R.id.cartItemsListView), 2, R.id.moreButton);
        assertEquals("RON 80.00", text(R.id.totalAmountTextView));

        // With no user logged in, checkout leads to the login form, and a successful login returns
        // to the cart.
        click(R.id.checkoutButton);
        ((EditText) main.findViewById(R.id.emailEditText)).setText("ana@example.com");
        ((EditText) main.findViewById(R.id.passwordEditText)).setText("secret1");
        click(R.id.logInButton);
        TestSupport.waitFor(() -> screen() instanceof CartFragment);

        click(R.id.checkoutButton);
        // Picks the option from the dialog checkout opens while no order type is set.
        choose(main.getString(R.string.pick_up));
        // Harbour Kitchen (102) has no Margherita Pizza.
        clickInRow(screen().getView(), 1, R.id.selectPlacePickupButton);
        // The format argument 1 is the count of removed products, matching the one missing pizza.
        assertEquals(main.getString(R.string.products_removed, 1), ShadowToast.getTextOfLatestToast());
        assertEquals(102L, (long) CartManager.cart.getPickupPlaceID());

        // 30 loyalty points are entered for payment method id 1.
        pay(1, "30");
        assertEquals("Order number 1000", text(R.id.orderNumberTextView));
        assertEquals("Total: RON 48.00", text(R.id.orderTotalTextView));
        assertEquals(main.getString(R.string.cart_order_done), text(R.id.orderStatusTextView));
        assertTrue(CartManager.getCart().isEmpty());
        // 120 - 30 spent + 45 earned on the 45.00 paid.
        assertEquals(135f, Main.user.getLoyaltyPoints(), 0f);
    }

    @Test
    public void deliveryNeedsTheMinimumOrderAndCardOnlineKeepsTheCart() {
        // Logged in up front, so checkout asks for the order type and then the delivery address
        // without showing the login form.
        TestSupport.logIn(main);
        addProducts("Lemonade");
        openCart();
        click(R.id.checkoutButton);
        choose(main.getString(R.string.delivery));
        click(R.id.checkoutButton);
        choose("Strada Horea 5, Cluj");
        // Choosing the address sets the delivery place asynchronously, so the test waits for place
        // 101 before reading the delivery figures.
        TestSupport.waitFor(() -> CartManager.cart.getDeliveryPlaceID() == 101);
        assertEquals("RON 10.00", text(R.id.deliveryCostTextView));
        // One lemonade is 12.00 against the 100.00 threshold, so the message shows the 88.00 still
        // missing.
        assertEquals(main.getString(R.string.free_delivery_threshold, "RON 88.00"), text(R.id.freeDeliveryThreshold));
        assertEquals("RON 22.00", text(R.id.totalAmountTextView));

        click(R.id.checkoutButton);
        // A 12.00 subtotal is below the 30.0 minimum, so checkout is refused with a toast and the
        // cart screen stays.
        assertEquals(main.getString(R.string.minimum_order) + " 30.0 RON", ShadowToast.getTextOfLatestToast());
        // Eight lemonades: 96.00 is still below the 100.00 threshold, so the fee is charged.
        for (int i = 0; i < 7; i++) {
            // Seven more clicks on the only row take the quantity from 1 to 8, which the last
            // assertion checks.
            clickInRow(main.findViewById(R.id.cartItemsListView), 0, R.id.moreButton);
        }
        // 8 x 12.00 = 96.00 plus the 10.00 fee.
        assertEquals("RON 106.00", text(R.id.totalAmountTextView));

        click(R.id.checkoutButton);
        assertTrue(screen() instanceof FulfilmentTimeFragment);
        // Chooses a later fulfilment time before going on to payment.
        click(R.id.laterLayout);
        click(R.id.nextButton);
        pay(2, "");
        assertEquals("Total: RON 106.00", text(R.id.orderTotalTextView));
        assertEquals("Payment: Card online", text(R.id.orderPaymentMethodTextView));
        assertEquals(main.getString(R.string.cart_card_refused), text(R.id.orderStatusTextView));
        // The refused card leaves the cart as it was, all eight lemonades still in it.
        assertEquals(8, CartManager.getCart().get(0).getQuantity());
    }

    @Test
    public void withNoTimesLoyaltyOrPaymentMethodsTheOrderIsPlacedAtOnce() {
        TestSupport.logIn(main);
        // Loyalty off and no payment methods remove the payment step, and the preset pickup place
        // and order type remove the pickup and delivery choice.
        Main.application.getECommerce().setLoyaltyEnabled(false);
        Main.application.getECommerce().getPaymentMethods().clear();
        Place place = new Place();
        place.setId(101L);
        // Setting the place and order type straight on the static cart skips the choice screens
        // that would otherwise set them.
        CartManager.cart.setPickupPlace(place);
        CartManager.cart.setOrderType(Order.OrderType.PICKUP);
        addProducts("Lemonade");
        openCart();
        click(R.id.checkoutButton);
        TestSupport.waitFor(() -> screen() instanceof OrderPaymentFragment);
        assertEquals("Order number 1000", text(R.id.orderNumberTextView));
        // The order went straight through, so the cart was emptied as on a paid order.
        assertTrue(CartManager.getCart().isEmpty());
    }

    @Test
    public void liveResultsLoadTheProductsPageByPage() {
        // With live results on, the product list is filled from backend requests instead of
        // locally held data.
        Main.application.setLiveResults(true);
        openCart();
        click(R.id.gotoProductsTextView);
        ListView list = (ListView) main.findViewById(R.id.productsListView);
        // Five products in pages of two.
        TestSupport.waitFor(() -> list.getCount() == 5);
        assertEquals("Tiramisu", ((Product) list.getItemAtPosition(4)).getTitle());
    }
}
