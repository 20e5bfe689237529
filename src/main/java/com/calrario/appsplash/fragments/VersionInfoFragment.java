/*
 * Shows an about screen with the installed app version, the content version and icon held by
 * Main.application, and a "powered by" logo picked from the package name. The layout is inflated
 * in onCreateView. Its views are looked up through the activity in onActivityCreated, once the
 * fragment view is attached, and applyTheme then colors them.
 */
package com.calrario.appsplash.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.appzbizz.R;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.utility.Colors;
import com.calrario.appsplash.utility.Utils;
import com.squareup.picasso.Picasso;

public class VersionInfoFragment extends AppzbizzContactFragment {

    private TextView apiEndpointTextView;

    private TextView aboutAppTextView;

    private TextView appVersionTextView;

    private TextView appVersionLabel;

    private TextView contentVersionTextView;

    private TextView contentVersionLabel;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment VersionInfoFragment.
     */
    public static VersionInfoFragment newInstance() {
        return new VersionInfoFragment();
    }

    public VersionInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set before inflation, so this inherited field holds this screen's label from view
        // creation onward.
        screenName = "Version Info";

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_version_info, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String appVersion;
        try {
            // Reads versionName of this app's own package from the package manager; if the package
            // lookup fails, "0" is shown instead.
            appVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appVersion = "0";
        }

        // This view is only colored and never given text here, so it shows whatever the layout
        // defines.
        apiEndpointTextView = getActivity().findViewById(R.id.apiEndpointTextView);

        aboutAppTextView = getActivity().findViewById(R.id.aboutAppTextView);

        appVersionLabel = getActivity().findViewById(R.id.appVersionLabel);
        appVersionTextView = getActivity().findViewById(R.id.appVersionTextView);
        appVersionTextView.setText(appVersion);

        contentVersionLabel = getActivity().findViewById(R.id.contentVersionLabel);
        contentVersionTextView = getActivity().findViewById(R.id.contentVersionTextView);
        contentVersionTextView.setText(Main.application.getVersion());

        // load logo image
        ImageView logoImageView = getActivity().findViewById(R.id.logoImageView);
        String logoUrl = Utils.getImageUrl(Main.application.getIcon());
        // Picasso loads the image asynchronously from the URL that Utils builds from the
        // application icon, and fills the view when the image arrives.
        Picasso.get().load(logoUrl).into(logoImageView);


        // pick the "powered by" logo from the package name
        ImageView poweredByImageView = getActivity().findViewById(R.id.poweredByImageView);
        String packageName = getActivity().getApplicationContext().getPackageName();
        // Prefixes are checked in order and the first match wins; a package name that matches none
        // of the three gets the drawable in the else branch.
        if (packageName.startsWith("com.appzbizz")) {
            poweredByImageView.setImageResource(R.drawable.logo_appzbizz);
        } else if (packageName.startsWith("biz.cashdoctor")) {
            poweredByImageView.setImageResource(R.drawable.logo_cashdoctor);
        } else if (packageName.startsWith("ro.appy")) {
            poweredByImageView.setImageResource(R.drawable.logo_appy);
        } else {
            poweredByImageView.setImageResource(R.drawable.logo_kesol);
        }

        // Must stay last, because applyTheme dereferences the text view fields assigned above and
        // the fragment's root view.
        applyTheme();
    }

    private void applyTheme() {
        getView().setBackgroundColor(Colors.contentBackgroundsColor);

        // The same rounded bold typeface is applied to the about text and to the powered-by text.
        aboutAppTextView.setTypeface(Utils.getTypeface(getContext(), Utils.IconFont.ARIAL_ROUNDED_MT_BOLD));
        aboutAppTextView.setTextColor(Colors.mainTextsColor);
        appVersionTextView.setTextColor(Colors.mainTextsColor);
        appVersionLabel.setTextColor(Colors.mainTextsColor);
        apiEndpointTextView.setTextColor(Colors.mainTextsColor);

        contentVersionTextView.setTextColor(Colors.mainTextsColor);
        contentVersionLabel.setTextColor(Colors.mainTextsColor);

        TextView poweredByTextView = getActivity().findViewById(R.id.poweredByTextView);
        poweredByTextView.setTextColor(Colors.mainTextsColor);
        poweredByTextView.setTypeface(Utils.getTypeface(getContext(), Utils.IconFont.ARIAL_ROUNDED_MT_BOLD));
    }
}
