/*
 * Screens turn on the contact and cart menu actions through two flags. The menu is inflated with
 * both items, and each is hidden or shown by its flag.
 */
package com.calrario.appsplash.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.appzbizz.R;
import com.calrario.appsplash.activities.Main;

/**
 * Base of most screens: a screen name, and the two options-menu actions a screen can switch on,
 * contact (dial the app's phone number) and cart (open the cart).
 */
public class AppzbizzContactFragment extends Fragment {

    protected String screenName;
    protected boolean hasContactMenu;
    protected boolean hasCartMenu;

    /**
     * Each setter recomputes setHasOptionsMenu from both flags. Turning one off keeps the menu
     * while the other is on, so the order of the two calls does not matter.
     */
    public void setHasContactMenu(boolean hasContactMenu) {
        this.hasContactMenu = hasContactMenu;
        setHasOptionsMenu(this.hasContactMenu || hasCartMenu);
    }

    public void setHasCartMenu(boolean hasCartMenu) {
        this.hasCartMenu = hasCartMenu;
        setHasOptionsMenu(hasContactMenu || this.hasCartMenu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both items are always inflated; the flags only change their visibility.
        inflater.inflate(R.menu.appzbizz_contact_menu, menu);
        menu.findItem(R.id.action_contact).setVisible(hasContactMenu);
        menu.findItem(R.id.action_cart).setVisible(hasCartMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Contact uses ACTION_DIAL, which only opens the dialer with the number filled in and
        // places no call. Cart needs Main as host, since it goes through Main.openFragment and the
        // back stack.
        if (item.getItemId() == R.id.action_contact) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Main.application.getPhoneNumber())));
            return true;
        } else if (item.getItemId() == R.id.action_cart) {
            ((Main) getActivity()).openFragment(new CartFragment());
            return true;
        }
        // Other items get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
