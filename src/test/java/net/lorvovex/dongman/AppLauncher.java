/*
 * Runs as a JUnit test with no assertions: the only check is the wait on the home sections, which
 * fails after TestSupport's 15 second limit if none appear. The text dump is built by a
 * depth-first walk from the window's decor view.
 */
package net.lorvovex.dongman;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: the stub server, then MainActivity under Robolectric; waits until the home tab
 * has loaded and prints the text on screen. Run with `mvn test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @After
    public void tearDown() {
        // Destroys the activities TestSupport started so the next test begins fresh.
        TestSupport.tearDown();
    }

    @Test
    public void launch() {
        System.out.println("stub server: " + TestSupport.startServer());
        MainActivity main = TestSupport.startMain();
        LinearLayout sections = main.findViewById(R.id.recommend_layout);
        TestSupport.waitFor("the home tab to load", () -> sections.getChildCount() > 0);
        StringBuilder screen = new StringBuilder();
        collectText(main.getWindow().getDecorView(), screen);
        System.out.println("== on screen ==\n" + screen);
    }

    private static void collectText(View view, StringBuilder out) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass counts, buttons included; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }
}
