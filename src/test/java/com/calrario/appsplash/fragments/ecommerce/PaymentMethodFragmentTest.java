/*
 * Checks that PaymentMethodFragment caps the loyalty points a payment may spend at the lower of
 * half the total and the user's balance. When the cap is exceeded, it shows a toast naming the cap
 * and does not call its handler; otherwise it passes the method and points on. The test class is
 * the handler: onPaymentMethodSelected records its arguments in chosen, and the other callbacks do
 * nothing.
 */
package com.calrario.appsplash.fragments.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.appzbizz.R;
import com.calrario.appsplash.TestSupport;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.model.User;
import com.calrario.appsplash.model.descriptions.Place;
import com.calrario.appsplash.model.ecommerce.DeliveryAddress;
import com.calrario.appsplash.model.ecommerce.Order;
import com.calrario.appsplash.utility.ecommerce.CartConfiguratorHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The loyalty points a payment may spend (the config: 10 points per RON, at most 50% of the total). */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodFragmentTest implements CartConfiguratorHandler {
    private Main main;
    /**
     * Stays null until the handler is called; pay never resets it, so the test clears it by hand
     * between cases.
     */
    private String chosen;

    @Before
    public void setUp() {
        main = TestSupport.startMain();
        // startMain sets Main.user to null, so a fresh user holding 120 points is set after it.
        Main.user = new User();
        Main.user.setLoyaltyPoints(120);
    }

    private void pay(float total, String points) {
        PaymentMethodFragment fragment = PaymentMethodFragment.newInstance(total);
        fragment.setHandler(this);
        main.openFragment(fragment);
        // Lets the fragment transaction run so the fragment's views exist before findViewById
        // looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioGroup) main.findViewById(R.id.paymentMethodsRadioGroup)).check(1);
        ((EditText) main.findViewById(R.id.loyaltyPointsEditText)).setText(points);
        // The assertions read chosen and the toast right after this click without idling, so the
        // check and the handler call happen within the click.
        main.findViewById(R.id.paymentNextButton).performClick();
    }

    @Test
    public void pointsAreBoundByHalfTheTotalAndByTheUsersPoints() {
        // Half of 20.00 is 10.00, worth 100 points.
        pay(20f, "101");
        assertEquals(main.getString(R.string.cart_loyalty_points_max, 100), ShadowToast.getTextOfLatestToast());
        assertNull(chosen);
        pay(20f, "100");
        // Exactly 100 points is accepted; the float prints as "100.0".
        assertEquals("Cash on delivery 100.0", chosen);
        // Half of 40.00 would be 200 points; the user has 120.
        chosen = null;
        // Half of 40.00 allows 200 points, so the user's 120 is the binding limit here and 121 is
        // refused.
        pay(40f, "121");
        assertEquals(main.getString(R.string.cart_loyalty_points_max, 120), ShadowToast.getTextOfLatestToast());
        assertNull(chosen);
    }

    @Override
    public void onPaymentMethodSelected(String paymentMethod, float loyaltyPoints) {
        chosen = paymentMethod + " " + loyaltyPoints;
    }

    @Override
    public void onAuthenticate() {
    }

    @Override
    public void onOrderTypeSelected(Order.OrderType orderType) {
    }

    @Override
    public void onDeliveryAddressSet(DeliveryAddress deliveryAddress, long timestamp) {
    }

    @Override
    public void onLocationSet(Place place) {
    }

    @Override
    public void onFulfilmentTimeSelected(String timestamp) {
    }
}
