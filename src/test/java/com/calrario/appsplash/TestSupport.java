package com.calrario.appsplash;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.appzbizz.R;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.fragments.authentication.LogInFragment;
import com.calrario.appsplash.stubs.Backend;

import java.net.URI;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the tests: the backend stand-in, Main, waiting for replies, logging in. */
public final class TestSupport {

    /** Runs the backend stand-in on the endpoint setting's port, with its seed data. */
    public static void startBackend() {
        try {
            Backend.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_endpoint)).getPort());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        Backend.reset();
    }

    /** Runs the main looper until the condition holds; fails after about 5 s. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("Timed out waiting");
    }

    /** Main as the launcher starts it, with nobody logged in. */
    public static Main startMain() {
        Main.user = null;
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    /** Logs the seeded user in through LogInFragment. */
    public static void logIn(Main main) {
        main.openFragment(LogInFragment.newInstance());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) main.findViewById(R.id.emailEditText)).setText("ana@example.com");
        ((EditText) main.findViewById(R.id.passwordEditText)).setText("secret1");
        main.findViewById(R.id.logInButton).performClick();
        waitFor(() -> Main.user != null);
    }
}
