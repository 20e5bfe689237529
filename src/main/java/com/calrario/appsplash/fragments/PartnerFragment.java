/*
 * Shows one Partner passed through the fragment arguments: newInstance serializes it, onCreate
 * reads it back, and onCreateView fills the image and six text rows through setRow, each in one of
 * the shared Colors values. A row whose text is null or empty is hidden instead of left blank.
 */
package com.calrario.appsplash.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.appzbizz.R;
import com.calrario.appsplash.model.descriptions.Partner;
import com.calrario.appsplash.model.features.Partners;
import com.calrario.appsplash.utility.Colors;
import com.calrario.appsplash.utility.Utils;
import com.squareup.picasso.Picasso;

/**
 * One partner: image, name, function, description and the contact rows it has (phone, email and
 * web address, each linked to its app).
 */
public class PartnerFragment extends AppzbizzContactFragment {

    private static final String ARG_FEATURE = "feature";
    private static final String ARG_PARTNER = "partner";

    /**
     * Null until onCreate finds arguments; onCreateView reads it unchecked, so the fragment has to
     * come from newInstance.
     */
    private Partner partner;

    public static PartnerFragment newInstance(Partners feature, Partner partner) {
        PartnerFragment fragment = new PartnerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FEATURE, feature);
        args.putSerializable(ARG_PARTNER, partner);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            partner = (Partner) getArguments().getSerializable(ARG_PARTNER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_partner, container, false);
        v.setBackgroundColor(Colors.contentBackgroundsColor);
        // screenName is the inherited field, here set to the partner's title.
        screenName = partner.getTitle();

        // TextUtils.isEmpty is true for null and for "", so without an image the ImageView keeps
        // what the layout gives it; otherwise Picasso loads the URL in the background and sets it
        // when done.
        if (!TextUtils.isEmpty(partner.getImage())) {
            Picasso.get().load(Utils.getImageUrl(partner.getImage())).into((ImageView) v.findViewById(R.id.partnerImageView));
        }
        setRow(v, R.id.partnerNameTextView, partner.getTitle(), Colors.titlesColor);
        setRow(v, R.id.partnerFunctionTextView, partner.getFunction(), Colors.subtitlesColor);
        setRow(v, R.id.partnerDescriptionTextView, partner.getDescription(), Colors.mainTextsColor);
        setRow(v, R.id.partnerPhoneTextView, partner.getPhone(), Colors.buttonsLinksColor);
        setRow(v, R.id.partnerEmailTextView, partner.getEmail(), Colors.buttonsLinksColor);
        setRow(v, R.id.partnerUrlTextView, partner.getURL(), Colors.buttonsLinksColor);
        return v;
    }

    /**
     * Shows the text in its row, or hides the row when there is none.
     */
    private void setRow(View root, int id, String text, int color) {
        TextView textView = root.findViewById(id);
        textView.setText(text);
        textView.setTextColor(color);
        // Runs after setText, so an empty value still replaces any old text, and GONE makes the
        // row take no space.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
