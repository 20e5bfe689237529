/*
 * Submits the login form from Main's Log in screen and checks what a login changes: Main.user, the
 * application's session id and the screen shown. Each test fills both fields and clicks without
 * idling; backend replies arrive asynchronously and are awaited with TestSupport.waitFor. One test
 * proves that no request is sent at all by polling the looper for a fixed time and finding no
 * toast.
 */
package com.calrario.appsplash.fragments.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.appzbizz.R;
import com.calrario.appsplash.TestSupport;
import com.calrario.appsplash.activities.Main;
import com.calrario.appsplash.activities.MainTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogInFragmentTest {
    private Main main;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        main = TestSupport.startMain();
        // Every test starts on the login form.
        MainTest.open(main, "Log in");
    }

    private void submit(String email, String password) {
        ((EditText) main.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) main.findViewById(R.id.passwordEditText)).setText(password);
        // Nothing is idled here, so callers wait for the asynchronous reply themselves.
        main.findViewById(R.id.logInButton).performClick();
    }

    private Object screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void seededUserLogsInAndReturns() {
        assertTrue(screen() instanceof LogInFragment);
        submit("ana@example.com", "secret1");
        TestSupport.waitFor(() -> Main.user != null);
        // The cell phone comes from the account the backend returned, showing the user object was
        // filled in from it.
        assertEquals("0722000111", Main.user.getCellPhone());
        assertNotNull(Main.application.getSessionID());
        // After login the form gives way to another screen, reached later than the user is set.
        TestSupport.waitFor(() -> !(screen() instanceof LogInFragment));
    }

    @Test
    public void wrongPasswordShowsBackendMessage() {
        submit("ana@example.com", "nope");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the error text the backend sent.
        assertEquals("Wrong email or password.", ShadowToast.getTextOfLatestToast());
        assertNull(Main.user);
        assertTrue(screen() instanceof LogInFragment);
    }

    @Test
    public void emptyPasswordIsRefusedWithoutRequest() throws InterruptedException {
        submit("ana@example.com", "");
        // The empty password is caught on the spot with an error on the field.
        assertNotNull(((EditText) main.findViewById(R.id.passwordEditText)).getError());
        // A request would be answered with a toast (wrong password) within this time.
        for (int i = 0; i < 30; i++) {
            // Roughly 300 ms of idling with sleeps lets any reply reach the main thread, so no
            // toast means no request was made.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(ShadowToast.getLatestToast());
        assertNull(Main.user);
    }
}
