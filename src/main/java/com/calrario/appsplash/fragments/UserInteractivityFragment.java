/*
 * Lists the topics of one user-interactivity feature and opens a topic screen when a row is
 * tapped. The topics live in a field list that the adapter shares: loadTopics fills it from the
 * server on the first view creation, drops items that are inactive or not approved, and notifies
 * the adapter. Because the list outlives the view, returning from a topic through the back stack
 * rebuilds the adapter over the kept items instead of fetching again. A non-cancelable dialog
 * blocks the screen while the request runs, and both callbacks dismiss it.
 */
package com.calrario.appsplash.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appzbizz.R;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.adapters.TopicAdapter;
import com.calrario.appsplash.analytics.AnalyticsManager;
import com.calrario.appsplash.model.descriptions.UserInteractivityItem;
import com.calrario.appsplash.model.features.TaggedFeature;
import com.calrario.appsplash.model.features.UserInteractivity;
import com.calrario.appsplash.model.net.GetUserInteractivityItemsRequest;
import com.calrario.appsplash.model.net.GetUserInteractivityItemsResponse;
import com.calrario.appsplash.utility.Utils;
import com.calrario.appsplash.utility.net.TypedJsonString;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserInteractivityFragment extends AppzbizzContactFragment {
    private static final String TAG = "UserInteractivityFragment";

    /**
     * Bundle key for the feature; onCreate casts the stored value to UserInteractivity, so
     * newInstance must be given that subtype even though it accepts any TaggedFeature.
     */
    private static final String FEATURE = "FEATURE";

    @BindView(R.id.listView)
    ListView listView;

    private UserInteractivity feature;
    /**
     * Shared with topicAdapter by reference, so adding here and calling notifyDataSetChanged is
     * how new rows reach the list view.
     */
    private List<UserInteractivityItem> topics = new ArrayList<>();
    private TopicAdapter topicAdapter;

    /**
     * Kept as a field so both network callbacks can dismiss the dialog that loadTopics showed.
     */
    private AlertDialog alertDialog;

    public UserInteractivityFragment() {
        // Required empty public constructor
    }

    public static UserInteractivityFragment newInstance(TaggedFeature feature) {
        UserInteractivityFragment fragment = new UserInteractivityFragment();
        Bundle args = new Bundle();
        args.putSerializable(FEATURE, feature);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            feature = (UserInteractivity) getArguments().getSerializable(FEATURE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_user_interactivity, container, false);
        ButterKnife.bind(this, v);

        // set the items list
        if (topics.isEmpty()) {
            // Only the request is started here; its success handler uses topicAdapter, which is
            // assigned just below, before this method returns.
            loadTopics(); // load from server
        }

        // feature must be non-null here; without arguments onCreate leaves it unset and this call
        // throws.
        topicAdapter = new TopicAdapter(getActivity(), R.layout.item_topic, topics, feature.getAppItemID());
        listView.setAdapter(topicAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInteractivityItem topic = (UserInteractivityItem) parent.getItemAtPosition(position);

                // The tapped topic and its feature go to the detail fragment, which replaces this
                // one in content_frame; addToBackStack lets Back return here with topics still
                // filled.
                UserInteractivityItemFragment fragment = UserInteractivityItemFragment.newInstance(feature, topic);

                // data collection
                AnalyticsManager.getInstance().addAnalyticsActions(feature, topic, "UserInteractivity_TopicOpened");

                getFragmentManager().beginTransaction()
                        .setCustomAnimations(
                                R.anim.enter_from_right,  // enter
                                R.anim.exit_to_left,  // exit
                                R.anim.enter_from_left,   // popEnter
                                R.anim.exit_to_right  // popExit
                        )
                        .replace(R.id.content_frame, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });

        return v;
    }

    /**
     * Load the topics from server
     */
    private void loadTopics() {
        // show retrieving messages alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.retrieving_messages));
        // Non-cancelable, so the user cannot dismiss the dialog before one of the callbacks does.
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.show();

        String jsonRequest = Utils.getJsonRequest(new GetUserInteractivityItemsRequest(
                Main.application.getSessionID(), feature.getAppItemID(), 0L));

        Utils.getApiService().getUserInteractivityItems(new TypedJsonString(jsonRequest), new Callback<GetUserInteractivityItemsResponse>() {
            @Override
            public void success(GetUserInteractivityItemsResponse getUserInteractivityItemsResponse, Response response) {
                // A status of 0 is treated as success; any other value shows and logs the server's
                // status message and adds no topics.
                if (getUserInteractivityItemsResponse.getStatus() == 0) {

                    for (UserInteractivityItem item : getUserInteractivityItemsResponse.getUserInteractivityItems()) {
                        // Both checks must pass. For example, an active item that is not approved
                        // is skipped and never shown.
                        if ((item.getStatus() == UserInteractivityItem.STATUS_ACTIVE)
                                && (item.getIsApproved() == UserInteractivityItem.IS_APPROVED)) {

                            topics.add(item);
                        }
                    }

                    topicAdapter.notifyDataSetChanged();

                    Log.d(TAG, "Success!");
                } else {
                    Toast.makeText(getContext(), getUserInteractivityItemsResponse.getStatusMessage(), Toast.LENGTH_SHORT).show();
                    Log.e(TAG, getUserInteractivityItemsResponse.getStatusMessage());
                }

                alertDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "Failure!", error);
                alertDialog.dismiss();

                // The offline toast appears only when no connection is available and the screen is
                // still attached; other failures are only logged.
                if (getActivity() != null && !Utils.isInternetAvailable(getActivity()))
                    Toast.makeText(getActivity(), getString(R.string.offline), Toast.LENGTH_LONG).show();
            }
        });
    }
}
