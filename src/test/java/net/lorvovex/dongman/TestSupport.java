package net.lorvovex.dongman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.lorvovex.dongman.api.BookApi;
import net.lorvovex.dongman.ui.adapter.SearchResultAdapter;
import net.lorvovex.dongman.utils.SharedPreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Starts the stub server and the app's activities for the tests, and waits for answers that
 * arrive on background threads.
 */
public final class TestSupport {

    private static StubServer server;
    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    private TestSupport() {
    }

    /** Starts the stub server once and points the app's api_base_url setting at it. */
    public static String startServer() {
        if (server == null) {
            server = StubServer.start();
        }
        SharedPreferencesUtil.getInstance().putString(BookApi.API_BASE_URL, server.url());
        BookApi.setInstanceUrl();
        return server.url();
    }

    public static MainActivity startMain() {
        return startActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    public static <A extends Activity> A startActivity(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        controller.setup();
        controller.visible();
        return controller.get();
    }

    /** Takes the next activity the app started and checks its class. */
    public static Intent nextIntent(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Takes the next activity the app started, checks its class and starts it. */
    public static <A extends Activity> A nextStarted(Class<A> expected) {
        return startActivity(expected, nextIntent(expected));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows of a book list page (search results, category and section lists). */
    public static SearchResultAdapter rows(Activity page) {
        return (SearchResultAdapter) ((RecyclerView) page.findViewById(R.id.swipe_target)).getAdapter();
    }

    /** The fragment of the given class that the activity holds, or null. */
    public static <F extends Fragment> F tab(FragmentActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, failing after 15 seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Destroys every activity started here, newest first; the bookcase fragment is a static singleton. */
    public static void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controllers.clear();
    }
}
