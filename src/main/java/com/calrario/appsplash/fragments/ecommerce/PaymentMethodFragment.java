/*
 * Lets the user pick one of the shop's payment methods and, with loyalty on, enter points to
 * spend, then hands both to the cart flow. newInstance stores the order total, which onCreateView
 * uses to cap the points. The radio buttons are built from ECommerce.getPaymentMethods, with ids
 * tied to list positions. The Next listener checks the choice and the points, pops this fragment
 * and only then calls the handler given to setHandler.
 */
package com.calrario.appsplash.fragments.ecommerce;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.appzbizz.R;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.model.features.ECommerce;
import com.calrario.appsplash.utility.Colors;
import com.calrario.appsplash.utility.ecommerce.CartConfiguratorHandler;

import java.util.List;

/**
 * Payment step: one of the ECommerce payment methods and, with loyalty on, the points to spend.
 * Next leaves this screen and calls handler.onPaymentMethodSelected(method, points); the method is
 * "" when the shop offers none. setHandler must be called before Next is pressed.
 */
public class PaymentMethodFragment extends Fragment {

    private static final String ARG_TOTAL = "ARG_TOTAL";

    /**
     * Receives the chosen method and points; it stays null until setHandler is called.
     */
    private CartConfiguratorHandler handler;
    /**
     * The most points the user may spend on this order.
     */
    private int maxPoints;

    public static PaymentMethodFragment newInstance(float total) {
        PaymentMethodFragment fragment = new PaymentMethodFragment();
        Bundle args = new Bundle();
        args.putFloat(ARG_TOTAL, total);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_method, container, false);
        view.setBackgroundColor(Colors.contentBackgroundsColor);
        final ECommerce eCommerce = Main.application.getECommerce();
        final List<String> methods = eCommerce.getPaymentMethods();
        final RadioGroup methodsRadioGroup = view.findViewById(R.id.paymentMethodsRadioGroup);
        // Button ids are the method's index + 1.
        for (int i = 0; i < methods.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            // Next turns the checked id back into a list position with checked - 1, so this offset
            // and that lookup must change together.
            button.setId(i + 1);
            button.setText(methods.get(i));
            button.setTextColor(Colors.mainTextsColor);
            methodsRadioGroup.addView(button);
        }

        final EditText pointsEditText = view.findViewById(R.id.loyaltyPointsEditText);
        if (eCommerce.getLoyaltyEnabled()) {
            // At most the user's points and the LoyaltyMaxPercent share of the total. Example: total
            // 40.00, 25% and 10 points per unit of money allow 100 points.
            float total = getArguments().getFloat(ARG_TOTAL);
            // Math.min runs on floats and the int cast truncates afterwards: a balance of 37.9
            // below the cap allows 37 points.
            maxPoints = (int) Math.min(Main.user.getLoyaltyPoints(),
                    total * eCommerce.getLoyaltyMaxPercent() / 100f * eCommerce.getLoyaltyPointsToAmount());
            view.findViewById(R.id.loyaltyLayout).setVisibility(View.VISIBLE);
            TextView loyaltyTextView = view.findViewById(R.id.loyaltyTextView);
            // The balance is shown truncated to a whole number, matching the cast used for
            // maxPoints.
            loyaltyTextView.setText(getString(R.string.cart_loyalty_points, (int) Main.user.getLoyaltyPoints(), maxPoints));
            loyaltyTextView.setTextColor(Colors.mainTextsColor);
        }
        ((TextView) view.findViewById(R.id.paymentTitleTextView)).setTextColor(Colors.titlesColor);

        Button nextButton = view.findViewById(R.id.paymentNextButton);
        nextButton.setTextColor(Colors.buttonsTextColor);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checked = methodsRadioGroup.getCheckedRadioButtonId();
                // With no methods configured the choice check is skipped and "" is passed on; with
                // methods, an unchecked group stops here with a toast.
                if (!methods.isEmpty() && checked == View.NO_ID) {
                    Toast.makeText(getContext(), R.string.cart_choose_payment_method, Toast.LENGTH_SHORT).show();
                    return;
                }
                String text = pointsEditText.getText().toString();
                // An empty field counts as 0 points.
                int points = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
                // Example: with maxPoints 100, entering 120 shows the limit toast and keeps the
                // screen open, while 100 passes.
                if (points > maxPoints) {
                    Toast.makeText(getContext(), getString(R.string.cart_loyalty_points_max, maxPoints), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The pop is queued before the handler runs. The method is resolved from the id,
                // so id 2 passes methods.get(1).
                getParentFragmentManager().popBackStack();
                handler.onPaymentMethodSelected(methods.isEmpty() ? "" : methods.get(checked - 1), points);
            }
        });
        return view;
    }

    /**
     * The handler lives only in this field, not in the arguments, so a fragment recreated by the
     * system has none until the caller sets it again.
     */
    public void setHandler(CartConfiguratorHandler handler) {
        this.handler = handler;
    }
}
