/*
 * Hosts four tab fragments in one container and switches between them with a radio group.
 * BaseActivity.setContentView drives the setup: configViews builds the fragments and finds the
 * group, initData shows tab 0, and only then does bindEvent hook up the group, so the first switch
 * runs before any listener exists. Tab clicks and direct calls both go through setCurrentItem. It
 * adds a fragment the first time that fragment is shown, and afterwards it only hides and shows,
 * so each fragment keeps its view.
 */
package net.lorvovex.dongman;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import net.lorvovex.dongman.base.BaseActivity;
import net.lorvovex.dongman.ui.fragment.BookCaseFragment;
import net.lorvovex.dongman.ui.fragment.FindCartoonFragment;
import net.lorvovex.dongman.ui.fragment.RecommendFragment;
import net.lorvovex.dongman.ui.fragment.SettingFragment;

/**
 * 首页：推荐、书架、分类、更多 四个标签
 */
public class MainActivity extends BaseActivity {

    private static MainActivity instance;

    /**
     * Tab button ids, in the same order as the fragments array; index i of one matches index i of
     * the other.
     */
    private static final int[] TAB_IDS = {R.id.tab_recommend, R.id.tab_bookcase, R.id.tab_category, R.id.tab_setting};

    private Fragment[] fragments;

    private RadioGroup tabGroup;

    /**
     * -1 means no tab is shown yet, so the first setCurrentItem(0) is never skipped.
     */
    private int currentItem = -1;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // configViews makes the tabs anew; restoring the old ones too would stack each tab twice.
        // The checked tab still comes back with the radio group's own state.
        super.onCreate(null);
        instance = this;
        setContentView(R.layout.activity_main);
    }

    @Override
    public void configViews() {
        fragments = new Fragment[]{RecommendFragment.newInstance(), BookCaseFragment.newInstance(),
                FindCartoonFragment.newInstance(), SettingFragment.newInstance()};
        tabGroup = findViewById(R.id.main_tab_group);
    }

    @Override
    public void initData() {
        setCurrentItem(0);
    }

    @Override
    public void bindEvent() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside TAB_IDS matches nothing and leaves the current tab as it is.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        setCurrentItem(i);
                    }
                }
            }
        });
    }

    /**
     * 显示第position个标签，其余隐藏
     */
    public void setCurrentItem(int position) {
        // position must be 0 to 3; any other value throws on the TAB_IDS lookup below.
        if (position == currentItem) {
            return;
        }
        // Set before the button is checked: setChecked fires the group listener, which calls back
        // here with the same index and returns at the check above instead of building a second
        // transaction.
        currentItem = position;
        ((RadioButton) tabGroup.findViewById(TAB_IDS[position])).setChecked(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (i == position) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.main_container, fragment);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // Commits at once, so isAdded is already true at the next switch and the fragment is not
        // added twice; allowing state loss keeps a switch made after state saving from throwing.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only if it still points here, so a newer instance that has already
        // replaced it is left alone.
        if (instance == this) {
            instance = null;
        }
    }
}
