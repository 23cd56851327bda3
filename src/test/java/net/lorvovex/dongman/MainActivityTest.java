/*
 * Three Robolectric tests of MainActivity against the stub server: switching tabs by click and by
 * setCurrentItem, the home tab's retry view when started with no active network, and recreating
 * the activity. Tabs are looked up with TestSupport.tab in the fragment manager, and the bookcase
 * through BookCaseFragment.newInstance(), which the tests treat as returning one shared instance.
 */
package net.lorvovex.dongman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import net.lorvovex.dongman.ui.fragment.BookCaseFragment;
import net.lorvovex.dongman.ui.fragment.FindCartoonFragment;
import net.lorvovex.dongman.ui.fragment.RecommendFragment;
import net.lorvovex.dongman.ui.fragment.SettingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start shows four labelled tabs, the home first, and switches between them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    @Test
    public void startsOnHomeAndSwitchesTabs() {
        TestSupport.startServer();
        MainActivity main = TestSupport.startMain();
        RadioGroup tabs = main.findViewById(R.id.main_tab_group);
        assertEquals(4, tabs.getChildCount());
        assertEquals("推荐", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertTrue(TestSupport.tab(main, RecommendFragment.class).isVisible());
        // The bookcase is not added until its tab is first chosen.
        assertFalse(BookCaseFragment.newInstance().isAdded());

        tabs.getChildAt(1).performClick();
        assertTrue(BookCaseFragment.newInstance().isVisible());
        // Switching hides the previous tab's fragment instead of removing it.
        assertTrue(TestSupport.tab(main, RecommendFragment.class).isHidden());

        main.setCurrentItem(3);
        // setCurrentItem also checks the matching radio button.
        assertEquals(R.id.tab_setting, tabs.getCheckedRadioButtonId());
        assertTrue(TestSupport.tab(main, SettingFragment.class).isVisible());
        assertTrue(BookCaseFragment.newInstance().isHidden());
        // The category tab, index 2, was never chosen, so its fragment was never created.
        assertNull(TestSupport.tab(main, FindCartoonFragment.class));
    }

    /** Started offline, the home shows the retry view; a retry once online loads it. */
    @Test
    public void offlineHomeRetries() {
        TestSupport.startServer();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the home shows the error view instead of loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = TestSupport.startMain();
        View errorView = main.findViewById(R.id.error_view);
        ViewGroup sections = main.findViewById(R.id.recommend_layout);
        // The condition is always true, so this runs the main looper once to let posted work
        // finish.
        TestSupport.waitFor("the posted refresh", () -> true);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(0, sections.getChildCount());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        errorView.findViewById(R.id.errorView_tv).performClick();
        // Waits for exactly four sections, the number the stub's home answer gives.
        TestSupport.waitFor("the home to load", () -> sections.getChildCount() == 4);
        assertEquals(View.GONE, errorView.getVisibility());
    }

    /**
     * Recreated (a rotation), the start makes its tabs anew, one of each, and answers that reach
     * the old tabs after their views are gone change nothing.
     */
    @Test
    public void recreatedStartMakesItsTabsAnew() throws Exception {
        TestSupport.startServer();
        // Built here rather than through TestSupport, so tearDown does not know it and the test
        // destroys it itself at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        // Opening tabs 2 and 3 makes the category and setting fragments exist before recreation.
        controller.get().setCurrentItem(2);
        controller.get().setCurrentItem(3);
        RecommendFragment oldHome = TestSupport.tab(controller.get(), RecommendFragment.class);
        FindCartoonFragment oldCategory = TestSupport.tab(controller.get(), FindCartoonFragment.class);
        SettingFragment oldSetting = TestSupport.tab(controller.get(), SettingFragment.class);

        controller.recreate();
        MainActivity main = controller.get();
        // The setting fragment's handler is private, so reflection reaches it to send the old
        // instance a message the way a late answer would.
        Field handler = SettingFragment.class.getDeclaredField("handler");
        handler.setAccessible(true);
        ((Handler) handler.get(oldSetting)).obtainMessage(2, "1.00K").sendToTarget();
        oldHome.onCompleted();
        // One looper pass delivers both late calls; the test fails if either throws on the old,
        // view-less fragments.
        TestSupport.waitFor("the late answers", () -> true);

        int settings = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            settings += fragment instanceof SettingFragment ? 1 : 0;
        }
        // Exactly one setting fragment: the recreated start does not keep the old one beside a new
        // one.
        assertEquals(1, settings);
        SettingFragment setting = TestSupport.tab(main, SettingFragment.class);
        assertNotSame(oldSetting, setting);
        assertSame(main, setting.getActivity());
        assertTrue(setting.isVisible());
        assertNotSame(oldHome, TestSupport.tab(main, RecommendFragment.class));
        main.setCurrentItem(2);
        // The category tab is also made anew when chosen after recreation.
        assertNotSame(oldCategory, TestSupport.tab(main, FindCartoonFragment.class));
        controller.pause().stop().destroy();
    }
}
