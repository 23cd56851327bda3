/*
 * Hosts the home bookshelf: a ViewPager with one page, a HistoryFragment, under a MagicIndicator
 * title strip built from CHANNELS. The manage icon toggles history edit mode, which is tracked in
 * isHistoryEdit. switchHistoryEdit shows that icon only while the history adapter has items. An
 * EventBus subscription refreshes the history when a "BookHistory" message arrives. configViews
 * must run before bindEvent's listeners, onClick or the event handler fire, because it creates
 * historyFragment and registers with EventBus; onDestroyView unregisters.
 */
package net.lorvovex.dongman.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lorvovex.dongman.R;
import net.lorvovex.dongman.api.BookApi;
import net.lorvovex.dongman.base.BaseFragment;
import net.lorvovex.dongman.base.MessageEvent;
import net.lorvovex.dongman.ui.activity.SearchActivity;
import net.lorvovex.dongman.ui.adapter.BookCaseFragmentAdapter;
import net.lorvovex.dongman.view.ColorFlipPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页书架
 */
public class BookCaseFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static cache used by newInstance, so every caller after the first gets the same fragment
     * object, along with whatever views it still holds.
     */
    private static BookCaseFragment instance = null;

    @BindView(R.id.tabLayout)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.manage_book_iv)
    ImageView manageBookIv;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    private static final String[] CHANNELS = new String[]{"画架"};
    /**
     * Backs the navigator adapter. Its size is the tab count, which is 1 here, and it must match
     * the single fragment added to the pager in configViews.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    /**
     * Set to true only in onClick, and set back to false only in exitHistoryEdit.
     */
    private boolean isHistoryEdit;//历史记录是否处于编辑状态
    /**
     * Created in configViews. onClick, switchHistoryEdit and onMessageEventPostThread all
     * dereference it, so they depend on configViews having run first.
     */
    private HistoryFragment historyFragment;
    private View rootView;

    public static BookCaseFragment newInstance() {
        if (instance == null) {
            instance = new BookCaseFragment();
        }
        return instance;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills the four @BindView fields from the view returned by the base class, so
        // they are usable once this returns.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        //绑定ButterKnife
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookcase;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        setStatusBarHeight();
        // Paired with the unregister in onDestroyView. EventBus throws if the same subscriber is
        // registered twice, so this must run only once per view lifetime.
        EventBus.getDefault().register(this);
        ArrayList<Fragment> fragments = new ArrayList<>();
        BookApi.setInstanceUrl();

        //历史记录
        Bundle historyBundle = new Bundle();
        // HistoryFragment receives the bookshelf label under the "text" argument key.
        historyBundle.putString("text", getResources().getString(R.string.text_bookshelf));
        historyFragment = new HistoryFragment();
        historyFragment.setArguments(historyBundle);
        fragments.add(historyFragment);
        // The child fragment manager makes the history page belong to this fragment rather than to
        // the activity.
        viewPager.setAdapter(new BookCaseFragmentAdapter(getChildFragmentManager(), fragments));
        magicIndicator.setBackgroundColor(Color.parseColor("#ff8383"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Normal and selected colours are identical, so the single title does not change
                // colour when it is selected.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setNormalColor(Color.parseColor("#341f11"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#341f11"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn under the titles.
                return null;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager, so that scroll and selection changes move the title
        // strip.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        commonNavigator.getPagerTitleView(0);
        viewPager.setCurrentItem(0);
    }

    /**
     * 设置fragment要显示的位置
     *
     * @param position
     */
    public void setCurrentItem(int position) {
        // ViewPager clamps the position to the adapter range. With one page, any position ends up
        // selecting page 0.
        viewPager.setCurrentItem(position);
    }


    @Override
    public void bindEvent() {
        manageBookIv.setOnClickListener(this);
        searchIv.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // On reaching the history page, the manage icon is refreshed to match whether the
                // history has any items.
                if (position == 0) {
                    switchHistoryEdit();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * POSTING delivers the event on the thread that posted it, so historyFragment.onRefresh runs
     * on that same thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("BookHistory")) {
            historyFragment.onRefresh();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Both cases use an image view as the button. Any other view id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.manage_book_iv:
                // With no history items, both branches are skipped: the tap neither enters edit
                // mode nor changes the icon.
                if (viewPager.getCurrentItem() == 0) {
                    // The manage button does nothing while the history adapter is missing or
                    // empty. The first tap enters edit mode and swaps the icon, and the next tap
                    // leaves edit mode through exitHistoryEdit.
                    if (historyFragment.historyAdapter != null && historyFragment.historyAdapter.getItemCount() > 0) {
                        if (isHistoryEdit) {
                            exitHistoryEdit();
                        } else {
                            isHistoryEdit = true;
                            // In edit mode the icon switches to the qx_bj image. switchHistoryEdit
                            // later restores the bj_dh image.
                            manageBookIv.setVisibility(View.VISIBLE);
                            manageBookIv.setImageResource(R.mipmap.qx_bj_dh_icon);
                            historyFragment.openManage();
                        }
                    }
                }

                break;
            case R.id.search_iv:
                // After opening search, switchPage leaves edit mode, so the shelf is back in its
                // normal state when the user returns.
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                startActivity(searchIntent);
                switchPage();
                break;
        }
    }

    /**
     * Leaves history edit mode. This is used before navigating away.
     */
    public void switchPage() {
        exitHistoryEdit();
    }

    /**
     * 编辑记录
     */
    public void exitHistoryEdit() {
        // closeManage is called only when leaving edit mode. The icon is refreshed either way.
        if (isHistoryEdit) {
            isHistoryEdit = false;
            historyFragment.closeManage();

        }
        switchHistoryEdit();
    }

    /**
     * Shows the manage icon with its non-edit image whenever the history adapter exists and has at
     * least one item, and hides it otherwise. For example, a null adapter or a count of 0 gives
     * GONE, and a count of 3 gives VISIBLE with bj_dh_hj_icon.
     */
    private void switchHistoryEdit() {
        if (historyFragment.historyAdapter != null && historyFragment.historyAdapter.getItemCount() > 0) {
            manageBookIv.setVisibility(View.VISIBLE);
            manageBookIv.setImageResource(R.mipmap.bj_dh_hj_icon);
        } else {
            manageBookIv.setVisibility(View.GONE);
        }
    }
}
