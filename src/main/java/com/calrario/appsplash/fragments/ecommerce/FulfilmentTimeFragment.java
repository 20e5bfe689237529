/*
 * Lets the user pick when an order is fulfilled: as soon as possible or at a listed later time.
 * When the place is closed, the dialog only says when it opens. The caller sets the times, closed
 * state and today's hours with setTimes before the view is created, because onCreateView reads
 * them. The caller also sets a handler with setHandler, which Next reports to. Clicking a row
 * records the option, resets both rows through applyTheme and highlights the chosen one; Next then
 * passes null for as soon as possible, or the chosen time's value, to the handler and dismisses
 * the dialog.
 */
package com.calrario.appsplash.fragments.ecommerce;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appzbizz.R;
import com.calrario.appsplash.adapters.SpinnerAdapter;
import com.calrario.appsplash.model.ecommerce.Order;
import com.calrario.appsplash.utility.Colors;
import com.calrario.appsplash.utility.ecommerce.CartConfiguratorHandler;
import com.calrario.appsplash.utility.ecommerce.CartManager;
import com.calrario.appsplash.views.FontawesomeTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class FulfilmentTimeFragment extends DialogFragment {

    @BindView(R.id.containerLayout)
    RelativeLayout containerLayout;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.asapLayout)
    RelativeLayout asapLayout;

    @BindView(R.id.asapIcon)
    TextView asapIcon;

    @BindView(R.id.asapTextView)
    TextView asapTextView;

    @BindView(R.id.asapDescTextView)
    TextView asapDescTextView;

    @BindView(R.id.asapDivider)
    View asapDivider;

    @BindView(R.id.laterLayout)
    RelativeLayout laterLayout;

    @BindView(R.id.laterIcon)
    TextView laterIcon;

    @BindView(R.id.laterTextView)
    TextView laterTextView;

    @BindView(R.id.laterDescTextView)
    TextView laterDescTextView;

    @BindView(R.id.laterDivider)
    View laterDivider;

    @BindView(R.id.timeSpinner)
    Spinner timeSpinner;

    @BindView(R.id.nextButton)
    Button nextButton;

    @BindView(R.id.currentlyClosedLayout)
    LinearLayout currentlyClosedLayout;

    @BindView(R.id.currentlyClosedTextView)
    TextView currentlyClosedTextView;

    @BindView(R.id.currentlyClosedIcon)
    FontawesomeTextView currentlyClosedIcon;

    /**
     * Resolved in onCreateView before the first applyTheme call, which uses its resource id to
     * give both rows the platform's pressable background.
     */
    private TypedValue selectableItemBackground;

    private CartConfiguratorHandler handler;

    /**
     * Maps each label shown in the spinner to its time string. When the place is closed, the first
     * value is parsed as MM/dd/yyyy HH:mm. The default LinkedHashMap keeps insertion order; a map
     * passed to setTimes is read in its own iteration order.
     */
    private Map<String, String> times = new LinkedHashMap<>();
    /**
     * -1 until a row is clicked, 0 for as soon as possible, 1 for a later time.
     */
    private int option = -1;
    private boolean currentlyClosed;
    private String currentDayWorkingHours;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        // A window feature must be requested before the dialog's content is set, which is why it
        // is done here while the dialog is being created.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The dialog spans the full width and is as tall as its content.
        window.setLayout(width, height);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fulfilment_time, container, false);
        ButterKnife.bind(this, view);

        selectableItemBackground = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, selectableItemBackground, true);

        // For delivery orders the title and descriptions switch to delivery wording; other order
        // types keep the layout's texts.
        if (Order.OrderType.DELIVERY.equals(CartManager.cart.getOrderType())) {
            asapDescTextView.setText(getString(R.string.asap_delivery_description));
            laterDescTextView.setText(getString(R.string.choose_delivery_time_description));
            titleTextView.setText(getString(R.string.delivery_time_text));
        }

        asapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // applyTheme first resets both rows and then only the chosen row is highlighted,
                // so only one row looks selected at a time.
                option = 0;
                timeSpinner.setVisibility(View.GONE);
                applyTheme();
                highlightSelection(asapLayout, asapIcon, asapTextView, asapDescTextView, asapDivider);
            }
        });

        laterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option = 1;
                timeSpinner.setVisibility(View.VISIBLE);
                applyTheme();
                highlightSelection(laterLayout, laterIcon, laterTextView, laterDescTextView, laterDivider);
            }
        });

        List<String> timeLabels = new ArrayList<>();
        // The spinner labels are the map's keys, copied once here; the matching value is looked up
        // again by label when Next is pressed.
        timeLabels.addAll(times.keySet());

        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getContext(), R.layout.spinner_dropdown_item, timeLabels);

        timeSpinner.setAdapter(spinnerAdapter);

        String placeTitle;
        // The place named in the status text is the delivery place for delivery orders and the
        // pickup place otherwise.
        if (CartManager.cart.getOrderType() == Order.OrderType.DELIVERY) {
            placeTitle = CartManager.cart.getDeliveryPlace().getTitle();
        } else {
            placeTitle = CartManager.cart.getPickupPlace().getTitle();
        }

        if (currentlyClosed) {

            // The first time entry tells when the place opens next; with no entries the place is
            // reported as temporarily closed.
            if (times.values().iterator().hasNext()) {

                DateTime dateTime = DateTime.parse(times.values().iterator().next(), DateTimeFormat.forPattern("MM/dd/yyyy HH:mm"));

                String day;

                // A first value dated today shows the today text. One dated tomorrow at 09:30
                // shows the tomorrow text and "09:30". A later day shows its day and month.
                if (dateTime.toLocalDate().equals(new LocalDate())) {
                    day = getString(R.string.today);

                    //check if tomorrow
                } else if (dateTime.toLocalDate().equals(new LocalDate().plusDays(1))) {
                    day = getString(R.string.tomorrow);
                } else {
                    day = getString(R.string.in_date, dateTime.toString("dd/MM"));
                }

                currentlyClosedTextView.setText(getString(R.string.currently_closed, placeTitle, day, dateTime.toString("HH:mm")));
            } else {
                currentlyClosedTextView.setText(getString(R.string.temporarily_closed, placeTitle));
            }

            // While the place is closed, Next does not report a time to the handler; it only
            // repeats the closed message in an alert.
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setMessage(currentlyClosedTextView.getText());
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialog.show();
                }
            });

        } else {
            currentlyClosedTextView.setText(getString(R.string.place_open, placeTitle, currentDayWorkingHours));
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fulfilmentTime = null;

                    // With nothing chosen, or later with no time to choose, a toast is shown and the
                    // dialog stays open.
                    if (option == -1 || option == 1 && timeSpinner.getSelectedItem() == null) {
                        Toast.makeText(getContext(), getString(R.string.choose_delivery_time), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // For the later option the selected label maps back to its stored time string.
                    // The as-soon-as-possible option reports null.
                    if (option == 1) {
                        fulfilmentTime = times.get(timeSpinner.getSelectedItem());
                    } else if (option == 0) {
                        fulfilmentTime = null;
                    } else {
                        fulfilmentTime = "";
                    }

                    // The handler must have been set through setHandler before Next is pressed;
                    // the dialog dismisses itself after reporting.
                    handler.onFulfilmentTimeSelected(fulfilmentTime);
                    dismiss();
                }
            });
        }

        applyTheme();

        return view;
    }

    /**
     * Paints the given row in the button color and uses the button-text color for its icon, texts
     * and divider.
     */
    private void highlightSelection(RelativeLayout layout, TextView icon, TextView title, TextView description, View divider) {
        layout.setBackgroundColor(Colors.buttonsLinksColor);
        icon.setTextColor(Colors.buttonsTextColor);
        title.setTextColor(Colors.buttonsTextColor);
        description.setTextColor(Colors.buttonsTextColor);
        divider.setBackgroundColor(Colors.buttonsTextColor);
    }

    public Map<String, String> getTimes() {
        return times;
    }

    /**
     * Must be called before the dialog's view is created. Spinner labels and the status text are
     * built once there, so later calls do not change them.
     */
    public void setTimes(Map<String, String> times, boolean currentlyClosed, String currentDayWorkingHours) {
        this.times = times;
        this.currentlyClosed = currentlyClosed;
        this.currentDayWorkingHours = currentDayWorkingHours;
    }

    /**
     * Gives both rows their unselected look; the row click handlers call this before highlighting
     * the chosen row.
     */
    private void applyTheme() {
        containerLayout.setBackgroundColor(Colors.contentBackgroundsColor);

        titleTextView.setTextColor(Colors.titlesColor);

        asapLayout.setBackgroundResource(selectableItemBackground.resourceId);
        asapIcon.setTextColor(Colors.iconsColor);
        asapTextView.setTextColor(Colors.mainTextsColor);
        asapDescTextView.setTextColor(Colors.mainTextsColor);
        asapDivider.setBackgroundColor(Colors.bordersColor);

        laterLayout.setBackgroundResource(selectableItemBackground.resourceId);
        laterIcon.setTextColor(Colors.iconsColor);
        laterTextView.setTextColor(Colors.mainTextsColor);
        laterDescTextView.setTextColor(Colors.mainTextsColor);
        laterDivider.setBackgroundColor(Colors.bordersColor);

        nextButton.getBackground().setColorFilter(new PorterDuffColorFilter(Colors.buttonsLinksColor, PorterDuff.Mode.SRC_ATOP));
        nextButton.setTextColor(Colors.buttonsTextColor);

        currentlyClosedTextView.setTextColor(Colors.mainTextsColor);
        currentlyClosedIcon.setTextColor(Colors.iconsColor);
    }

    public void setHandler(CartConfiguratorHandler handler) {
        this.handler = handler;
    }

    public CartConfiguratorHandler getHandler() {
        return handler;
    }
}
