package net.lorvovex.dongman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.lorvovex.dongman.ui.fragment.BookCaseFragment;
import net.lorvovex.dongman.ui.fragment.FindCartoonFragment;
import net.lorvovex.dongman.ui.fragment.RecommendFragment;
import net.lorvovex.dongman.ui.fragment.SettingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the start shows four labelled tabs, the home first, and switches between them. */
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
        assertTrue(RecommendFragment.newInstance().isVisible());
        assertFalse(BookCaseFragment.newInstance().isAdded());

        tabs.getChildAt(1).performClick();
        assertTrue(BookCaseFragment.newInstance().isVisible());
        assertTrue(RecommendFragment.newInstance().isHidden());

        main.setCurrentItem(3);
        assertEquals(R.id.tab_setting, tabs.getCheckedRadioButtonId());
        assertTrue(SettingFragment.newInstance().isVisible());
        assertTrue(BookCaseFragment.newInstance().isHidden());
        assertFalse(FindCartoonFragment.newInstance().isAdded());
    }

    /** J2: started offline, the home shows the retry view; a retry once online loads it. */
    @Test
    public void offlineHomeRetries() {
        TestSupport.startServer();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = TestSupport.startMain();
        View errorView = main.findViewById(R.id.error_view);
        ViewGroup sections = main.findViewById(R.id.recommend_layout);
        TestSupport.waitFor("the posted refresh", () -> true);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(0, sections.getChildCount());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        errorView.findViewById(R.id.errorView_tv).performClick();
        TestSupport.waitFor("the home to load", () -> sections.getChildCount() == 4);
        assertEquals(View.GONE, errorView.getVisibility());
    }
}
