package com.calrario.appsplash;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.appzbizz.R;
import com.calrario.appsplash.activities.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (not a unit test): starts the backend stand-in, launches Main under Robolectric with the
 * shipped config, opens the drawer entry named by -Dentry (if any), writes target/screenshot.png and prints
 * the texts on screen.
 * mvn -B test -Dtest=Start -Dentry="Our places" -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Started before Main is built, so requests sent while it starts have a server to reach.
        TestSupport.startBackend();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        settle();

        // With no -Dentry the default is empty, and the drawer is left as Main opened it.
        String entry = System.getProperty("entry", "");
        if (!entry.isEmpty()) {
            DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
            ListView list = main.findViewById(R.id.drawer_list);
            View drawerView = list;
            // openDrawer takes the drawer's direct child, so this climbs from the list through any
            // wrapping layouts to reach it.
            while (drawerView.getParent() != drawer) {
                drawerView = (View) drawerView.getParent();
            }
            drawer.openDrawer(drawerView);
            settle();
            clickEntry(list, entry);
            settle();
        }

        View decor = main.getWindow().getDecorView();
        // Sized from the decor's laid-out width and height, which setup has already measured; a
        // zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        System.out.println("Texts on screen:");
        for (String text : visibleTexts(decor, new ArrayList<>())) {
            System.out.println("  " + text);
        }
    }

    /** Clicks the drawer row that holds a text equal to entry. */
    private static void clickEntry(ListView list, String entry) {
        ListAdapter adapter = list.getAdapter();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, whose texts are read and
            // which is then passed to the click.
            View row = adapter.getView(i, null, list);
            List<String> texts = allTexts(row, new ArrayList<>());
            // Matches only a whole text equal to entry, so a partial name finds nothing.
            if (texts.contains(entry)) {
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
            }
            entries.addAll(texts);
        }
        throw new AssertionError("No drawer entry \"" + entry + "\"; entries: " + entries);
    }

    /** Runs the main looper (advancing the clock for animations) while network answers arrive. */
    private static void settle() throws InterruptedException {
        // Thirty rounds move the looper clock 3 s in all, while the 20 ms real sleeps give
        // background threads time to post their replies.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static List<String> allTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                allTexts(group.getChildAt(i), texts);
            }
        }
        return texts;
    }

    private static List<String> visibleTexts(View view, List<String> texts) {
        // A view that is not shown, or has no part on screen, is skipped together with its whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (!text.trim().isEmpty()) {
                texts.add(text);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), texts);
            }
        }
        return texts;
    }
}
