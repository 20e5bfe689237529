/*
 * Logs a user in against the backend. onCreateView binds the views with ButterKnife, sets the
 * title and colors, and wires the button: a tap runs validateForm and, only if both fields have
 * text, logIn. logIn sends the session ID, the trimmed email and the password as JSON; on a zero
 * status the callback stores the user and new session ID in Main, rebuilds the drawer, hides the
 * keyboard and pops this screen, and on any other status shows the backend's message.
 */
package com.calrario.appsplash.fragments.authentication;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appzbizz.R;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.fragments.AppzbizzContactFragment;
import com.calrario.appsplash.model.net.LogInRequest;
import com.calrario.appsplash.model.net.LogInResponse;
import com.calrario.appsplash.utility.Colors;
import com.calrario.appsplash.utility.Utils;
import com.calrario.appsplash.utility.net.AppzBizzCallback;
import com.calrario.appsplash.utility.net.TypedJsonString;

import retrofit.client.Response;

/**
 * Log in with email and password. The backend checks them; on success Main.user and the session ID
 * are set and the screen goes back to where it was opened from, else the backend's message shows.
 */
public class LogInFragment extends AppzbizzContactFragment {
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.emailEditText)
    EditText emailEditText;
    @BindView(R.id.passwordEditText)
    EditText passwordEditText;
    @BindView(R.id.logInButton)
    Button logInButton;

    public static LogInFragment newInstance() {
        return new LogInFragment();
    }

    public LogInFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_log_in, container, false);
        // Must run before the listener and applyTheme, which use the bound fields.
        ButterKnife.bind(this, v);
        screenName = "Log In";
        getActivity().setTitle(R.string.log_in_title);

        logInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateForm()) {
                    logIn();
                }
            }
        });

        applyTheme();
        return v;
    }

    private void logIn() {
        // The email is trimmed but the password is sent as typed, so leading or trailing spaces
        // count as part of it.
        String json = Utils.getJsonRequest(new LogInRequest(Main.application.getSessionID(), null,
                emailEditText.getText().toString().trim(), passwordEditText.getText().toString()));
        Utils.getApiService().logIn(new TypedJsonString(json), new AppzBizzCallback<LogInResponse>(getContext()) {
            @Override
            public void success(LogInResponse logInResponse, Response response) {
                // super.success runs first, so the base callback handles the response before the
                // status is checked.
                super.success(logInResponse, response);
                // Status 0 is success; any other value leaves user and session untouched and only
                // shows the status message.
                if (logInResponse.getStatus() == 0) {
                    Main.user = logInResponse.getUser();
                    Main.application.setSessionID(logInResponse.getSessionID());
                    // Features restricted to users may show now.
                    ((Main) getActivity()).refreshDrawer(false);
                    Utils.hideSoftInput(getContext(), passwordEditText);
                    // Pops the back stack, returning to the screen that opened the log-in.
                    getFragmentManager().popBackStack();
                } else {
                    Toast.makeText(getContext(), logInResponse.getStatusMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Both fields are required; each empty one gets an error and focus lands on the first of them.
     */
    private boolean validateForm() {
        View focusView = null;
        // Password is checked before email, so with both empty the email check runs last and focus
        // ends on the email field. The password check uses the raw text, so a password of only
        // spaces passes.
        if (TextUtils.isEmpty(passwordEditText.getText())) {
            passwordEditText.setError(getString(R.string.fill_form));
            focusView = passwordEditText;
        }
        if (TextUtils.isEmpty(emailEditText.getText().toString().trim())) {
            emailEditText.setError(getString(R.string.fill_form));
            focusView = emailEditText;
        }
        if (focusView != null) {
            focusView.requestFocus();
        }
        return focusView == null;
    }

    private void applyTheme() {
        rootLayout.setBackgroundColor(Colors.contentBackgroundsColor);
        emailEditText.setTextColor(Colors.mainTextsColor);
        passwordEditText.setTextColor(Colors.mainTextsColor);
        // SRC_ATOP tints the button's background drawable with the link color while keeping its
        // shape.
        logInButton.getBackground().setColorFilter(Colors.buttonsLinksColor, PorterDuff.Mode.SRC_ATOP);
        logInButton.setTextColor(Colors.buttonsTextColor);
    }
}
