/*
 * Shows either the terms-and-conditions text or the privacy-policy text, chosen by the Type passed
 * to newInstance, from the copy cached on Main.application. When nothing is cached, displayContent
 * asks the server, stores the result on Main.application and posts a TermsLoadedEvent.
 * onTermsLoaded receives that event and calls displayContent again, which now finds the cached
 * copy. The event only reaches this fragment between onStart and onStop, while it is registered
 * with the default EventBus.
 */
package com.calrario.appsplash.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appzbizz.R;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.model.events.TermsLoadedEvent;
import com.calrario.appsplash.model.net.GetTermsRequest;
import com.calrario.appsplash.model.net.TermsAndConditionsResponse;
import com.calrario.appsplash.utility.Colors;
import com.calrario.appsplash.utility.Utils;
import com.calrario.appsplash.utility.net.AppzBizzCallback;
import com.calrario.appsplash.utility.net.TypedJsonString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.client.Response;

public class TermsFragment extends AppzbizzContactFragment {
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.textView)
    TextView textView;

    /**
     * Bundle key under which newInstance stores the Type and onCreate reads it back.
     */
    private static final String ARG_TYPE = "type";

    /**
     * Used when the fragment has no arguments, so a plain constructor call shows the terms text.
     */
    private Type type = Type.TERMS;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TermsFragment.
     */
    public static TermsFragment newInstance(Type type) {
        TermsFragment fragment = new TermsFragment();
        Bundle args = new Bundle();
        // Type is an enum, so it travels through the Bundle as a Serializable and is restored
        // whenever the fragment is recreated from its arguments.
        args.putSerializable(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public TermsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Runs on every creation, so whenever arguments are present it replaces any value
            // given earlier through setType.
            type = (Type) getArguments().getSerializable(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_terms, container, false);
        ButterKnife.bind(this, v);

        getActivity().setTitle(getActivity().getString(R.string.terms));

        rootLayout.setBackgroundColor(Colors.contentBackgroundsColor);
        textView.setTextColor(Colors.mainTextsColor);

        displayContent();
        return v;
    }

    private void displayContent() {
        if (Main.application.getTermsAndConditions() != null) {
            switch (type) {
                case TERMS:
                    // Html.fromHtml turns the stored markup into styled text; the other section of
                    // the cached object is ignored here.
                    textView.setText(Html.fromHtml(Main.application.getTermsAndConditions().getTermsAndConditions()));
                    break;

                case PRIVACY:
                    textView.setText(Html.fromHtml(Main.application.getTermsAndConditions().getPrivacyPolicy()));
                    break;
            }
        } else if (Main.application.getTermsAndConditions() == null) {
            // get content from server
            final String jsonRequest = Utils.getJsonRequest(new GetTermsRequest(Main.application.getSessionID(), null, Main.application.getTermsAndConditionsID()));

            // The request is asynchronous, so the text view keeps its inflated content until the
            // success handler caches the result and the event brings control back into this
            // method.
            Utils.getApiService().getTermsAndConditions(new TypedJsonString(jsonRequest), new AppzBizzCallback<TermsAndConditionsResponse>(getContext()) {
                @Override
                public void success(TermsAndConditionsResponse response, Response httpResponse) {
                    super.success(response, httpResponse);

                    // Caching must come before posting, because the re-entered displayContent
                    // checks this value to decide between showing text and fetching again.
                    Main.application.setTermsAndConditions(response.getTermsAndConditions());

                    EventBus.getDefault().post(new TermsLoadedEvent());
                }
            });
        }
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Specifies which content is displayed by this fragment
     */
    public enum Type {
        TERMS,
        PRIVACY
    }

    /**
     * MAIN delivery keeps the text view update on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTermsLoaded(TermsLoadedEvent event) {
        displayContent();
    }
}
