/*
 * Shows one place of a places feature with its image, title, description, phone row and map row,
 * and lets the user dial, navigate or share. newInstance stores the feature and place as
 * serializable arguments, onCreate reads them back, and every later step dereferences them.
 * onCreateView sets the screen name and inflates the layout. onActivityCreated then looks up views
 * through the activity, starts the image load, wires the rows and the share button, and applies
 * theme colors last, since applyTheme uses the view fields assigned before it.
 */
package com.calrario.appsplash.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appzbizz.R;
import com.calrario.appsplash.analytics.AnalyticsManager;
import com.calrario.appsplash.model.descriptions.Place;
import com.calrario.appsplash.model.features.Places;
import com.calrario.appsplash.utility.Colors;
import com.calrario.appsplash.utility.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PlaceDetailsFragment extends AppzbizzContactFragment {

    // constants
    private static final String ARG_FEATURE = "feature";
    private static final String ARG_PLACE = "place";

    // passed in parameters (feature and place)
    private Places feature;
    private Place place;

    // UI elements
    private TextView titleTextView;
    private TextView descriptionTextView;
    private TextView phoneTextView;
    private TextView phoneIconTextView;
    private TextView phoneArrowTextView;
    private TextView mapIconTextView;
    private TextView mapArrowTextView;
    private TextView mapTextView;
    private ImageView placeImageView;
    private Button shareButton;

    // bitmap to use in the share intent
    private Bitmap shareBitmap;


    public static PlaceDetailsFragment newInstance(Places feature, Place place) {

        PlaceDetailsFragment placeDetailsFragment = new PlaceDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FEATURE, feature);
        args.putSerializable(ARG_PLACE, place);
        placeDetailsFragment.setArguments(args);

        return placeDetailsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            feature = (Places) getArguments().getSerializable(ARG_FEATURE);
            place = (Place) getArguments().getSerializable(ARG_PLACE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Feature and place are set only when arguments exist, so both must have come through
        // newInstance. A feature titled Tours and a place titled Harbor give the screen name
        // "Tours: Harbor details".
        screenName = feature.getTitle() + ": " + place.getTitle() + " details";
        return inflater.inflate(R.layout.fragment_place_details, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // image
        placeImageView = getActivity().findViewById(R.id.placeImageView);
        String imageUrl = Utils.getImageUrl(place.getImage());

        // The loaded bitmap is kept for sharing as well as shown. Until a load succeeds, or if it
        // fails, shareBitmap stays null and the share call receives null, while the image view
        // keeps what the layout gives it.
        Picasso.get().load(imageUrl).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                shareBitmap = bitmap;
                placeImageView.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

        });

        // title & description
        titleTextView = getActivity().findViewById(R.id.titleTextView);
        titleTextView.setText(place.getTitle());
        descriptionTextView = getActivity().findViewById(R.id.descriptionTextView);
        descriptionTextView.setText(place.getDescription());

        // map icon, arrow and text view
        mapIconTextView = getActivity().findViewById(R.id.mapIconTextView);
        mapArrowTextView = getActivity().findViewById(R.id.mapArrowTextView);
        mapTextView = getActivity().findViewById(R.id.mapTextView);

        // call icon, arrow and phone number
        phoneIconTextView = getActivity().findViewById(R.id.phoneIconTextView);
        phoneArrowTextView = getActivity().findViewById(R.id.phoneArrowTextView);
        phoneTextView = getActivity().findViewById(R.id.phoneTextView);
        phoneTextView.setText(place.getPhoneNumber());

        // make the call row clickable
        LinearLayout phoneRowLayout = getActivity().findViewById(R.id.phoneLayout);

        phoneRowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call, so no call permission is needed; a number 5551234 becomes the URI
                // tel:5551234.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + place.getPhoneNumber()));
                startActivity(intent);
            }
        });

        LinearLayout mapLayout = getActivity().findViewById(R.id.mapLayout);
        mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNavigationActivity();
            }
        });

        // create the share content
        createShareContent();

        // apply global theme
        applyTheme();
    }

    private void createShareContent() {
        shareButton = getActivity().findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The three share texts differ in detail: the long one adds the place's share
                // text, the medium one stops after the URL, and the short one drops the address
                // and uses the URL without Utils.addProtocol.
                String longContent = place.getTitle() + "\n"
                        + place.getPhoneNumber() + "\n"
                        + place.getAddress() + "\n\n"
                        + Utils.addProtocol(place.getURL()) + "\n\n"
                        + place.getShareText();

                String mediumContent = place.getTitle() + "\n"
                        + place.getPhoneNumber() + "\n"
                        + place.getAddress() + "\n\n"
                        + Utils.addProtocol(place.getURL());
                String shortContent = place.getTitle() + "\n"
                        + place.getPhoneNumber() + "\n"
                        + place.getURL();

                // The share is logged to analytics on each tap, before the share intent starts.
                AnalyticsManager.getInstance().addAnalyticsActions(feature, place, "Place_Shared");

                // The short content is passed before the medium content, so the argument order
                // differs from the order in which the three strings are built above.
                Utils.startShareIntent(getActivity(), place, shareBitmap, longContent, shortContent, mediumContent);
            }
        });
    }

    private void startNavigationActivity() {
        // The destination is the place's coordinates as latitude,longitude, so 45.5 and -73.6 give
        // daddr=45.5,-73.6; ACTION_VIEW lets the system pick which app handles the link.
        String uri = "http://maps.google.com/maps?daddr=" + place.getLatitude() + "," + place.getLongitude();
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity(myIntent);
    }

    /**
     * Must run after onActivityCreated has looked up every view field and createShareContent has
     * set shareButton, since each is dereferenced here. getView is non-null because the view was
     * inflated in onCreateView.
     */
    private void applyTheme() {
        // background color
        getView().setBackgroundColor(Colors.contentBackgroundsColor);

        // UI elements
        titleTextView.setTextColor(Colors.titlesColor);
        descriptionTextView.setTextColor(Colors.mainTextsColor);

        // set typeface for icon views
        Typeface font = Utils.getTypeface(getContext(), Utils.IconFont.FONTAWESOME);

        // phone call icon, text and arrow
        phoneIconTextView.setTypeface(font);
        phoneIconTextView.setTextColor(Colors.iconsColor);
        phoneTextView.setTextColor(Colors.mainTextsColor);
        phoneArrowTextView.setTypeface(font);
        phoneArrowTextView.setTextColor(Colors.bordersColor);

        // map icon, text and arrow
        mapIconTextView.setTypeface(font);
        mapIconTextView.setTextColor(Colors.iconsColor);
        mapTextView.setTextColor(Colors.mainTextsColor);
        mapArrowTextView.setTypeface(font);
        mapArrowTextView.setTextColor(Colors.bordersColor);

        // share button
        shareButton.getBackground().setColorFilter(Colors.buttonsLinksColor, PorterDuff.Mode.SRC_ATOP);
        shareButton.setTextColor(Colors.buttonsTextColor);
        shareButton.setTypeface(font);

        // separators
        getActivity().findViewById(R.id.separator1).setBackgroundColor(Colors.bordersColor);
        getActivity().findViewById(R.id.separator2).setBackgroundColor(Colors.bordersColor);
        getActivity().findViewById(R.id.separator).setBackgroundColor(Colors.bordersColor);
    }
}
