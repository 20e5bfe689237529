/*
 * Plays the video at a URL passed through newInstance in a VideoView with standard media controls,
 * and restarts it each time it ends. Setup happens in onActivityCreated, and playback begins in
 * onResume, which runs afterwards and again after every onPause. An orientation listener is
 * enabled in onActivityCreated and disabled in onDestroyView; it lets the activity follow the
 * sensor once the device is tilted sideways. onConfigurationChanged switches to full screen
 * without an action bar in landscape and back again in portrait.
 */
package com.calrario.appsplash.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.appzbizz.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link VideoPlayerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VideoPlayerFragment extends Fragment {
    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String ARG_STREAM_URL = "ARG_STREAM_URL";
    /**
     * Stays null without arguments, yet onActivityCreated parses it as the video URI, so the
     * fragment should be created through newInstance.
     */
    private String streamUrl;

    private VideoView videoView;
    private OrientationEventListener orientationListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment VideoPlayerFragment.
     */
    public static VideoPlayerFragment newInstance(String streamUrl) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STREAM_URL, streamUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public VideoPlayerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            streamUrl = getArguments().getString(ARG_STREAM_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video_player, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looked up through the activity, which works because the fragment's layout is attached by
        // the time onActivityCreated runs.
        videoView = getActivity().findViewById(R.id.videoView);
        Uri video = Uri.parse(streamUrl);
        videoView.setVideoURI(video);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarting on completion makes the video loop until the fragment is paused.
                videoView.start();
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The progress bar from the layout is hidden once the media is prepared, which
                // ends the loading state.
                getActivity().findViewById(R.id.progressBar1).setVisibility(View.GONE);
            }
        });

        MediaController mediaController = new MediaController(getActivity());
        // Anchoring places the controller's overlay over the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        videoView.setKeepScreenOn(true); // keeps screen on during video playback

        orientationListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Only tilts near 90 or 270 degrees, that is sideways in either direction, hand
                // orientation to the sensor; near-portrait readings leave the requested
                // orientation unchanged.
                if (epsilonCheck(orientation, 90, 10) || epsilonCheck(orientation, 270, 10)) {
                    Activity activity = getActivity();
                    // The listener can still fire after the fragment has left its activity, when
                    // getActivity returns null.
                    if (activity != null) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }
            }

            // Open interval: for target = 90 and epsilon = 10, only 81 to 99 match; 80 and 100 do
            // not.
            private boolean epsilonCheck(int angle, int target, int epsilon) {
                return angle > target - epsilon && angle < target + epsilon;
            }
        };

        orientationListener.enable();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The platform action bar is tried first; when it is absent, the host is cast to
        // AppCompatActivity, so a host of any other type would throw here.
        ActionBar actionBar = getActivity().getActionBar();

        if (actionBar != null) {
            // Any orientation value other than landscape or portrait changes nothing.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                actionBar.hide();
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                actionBar.show();
            }
        } else {
            androidx.appcompat.app.ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

            if (supportActionBar != null) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    supportActionBar.hide();
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    supportActionBar.show();
                }
            }
        }
    }

    /**
     * Video playback pauses, and goes on when the screen resumes
     */
    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with enable in onActivityCreated, so sensor callbacks stop once the view is gone.
        orientationListener.disable();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.start();
    }
}
