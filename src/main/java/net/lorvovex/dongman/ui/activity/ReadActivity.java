/*
 * Runs a comic reader screen. It takes a book id and chapter id from the launching intent, asks
 * the presenter for book details, then requests chapter content and hands each chapter to a
 * ReadView placed in flReadWidget. The presenter's view callbacks keep one cached entry per
 * chapter in chaptersList and keep the toolbar and bottom status view in step with the chapter
 * being read. The shared bid and cid fields track the current position, and every setCid call also
 * records reading history. A broadcast receiver updates battery, time and network state, and
 * EventBus brings catalog selections in and sends history and shelf events out.
 */
package net.lorvovex.dongman.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseActivity;
import net.lorvovex.dongman.base.MessageEvent;
import net.lorvovex.dongman.bean.BookDetailInfo;
import net.lorvovex.dongman.bean.BookInfo;
import net.lorvovex.dongman.bean.CatalogInfo;
import net.lorvovex.dongman.bean.Chapters;
import net.lorvovex.dongman.bean.OtherRecommendData;
import net.lorvovex.dongman.bean.base.AbsHashParams;
import net.lorvovex.dongman.manager.CollectionsManager;
import net.lorvovex.dongman.manager.SettingManager;
import net.lorvovex.dongman.ui.contract.BookReadContract;
import net.lorvovex.dongman.ui.presenter.BookReadPresenter;
import net.lorvovex.dongman.ui.view.OnReadStateChangeListener;
import net.lorvovex.dongman.ui.view.ReadView;
import net.lorvovex.dongman.ui.view.ReaderGuideView;
import net.lorvovex.dongman.ui.view.ReaderLeftBottomView;
import net.lorvovex.dongman.ui.view.ReaderLoadingView;
import net.lorvovex.dongman.ui.view.ReaderToolBar;
import net.lorvovex.dongman.utils.AppUtils;
import net.lorvovex.dongman.utils.LogUtils;
import net.lorvovex.dongman.utils.NetworkUtils;
import net.lorvovex.dongman.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadActivity extends BaseActivity<BookReadPresenter> implements BookReadContract.View {
    @BindView(R.id.readerToolBar)
    ReaderToolBar readerToolBar;
    @BindView(R.id.left_bottom_view)
    ReaderLeftBottomView leftBottomView;
    @BindView(R.id.rlBookReadRoot)
    RelativeLayout mRlBookReadRoot;
    @BindView(R.id.loading_view)
    ReaderLoadingView loadingView;
    @BindView(R.id.error_view)
    View errorView;
    @BindView(R.id.flReadWidget)
    FrameLayout flReadWidget;

    /**
     * Zero means "not set": getCartoonInfo sends nothing while bid is 0, and showCartoonInfo swaps
     * a cid of 0 for the book's first chapter.
     */
    private int bid = 0, cid = 0;
    private BookDetailInfo bookDetailInfo = null;
    /**
     * Holds at most one entry per chapter id, because each show callback removes a matching entry
     * before adding. Entries keep arrival order, not chapter order, and findChapters searches them
     * one by one.
     */
    private List<Chapters> chaptersList = new ArrayList<>();
    private ReadView readView;
    /**
     * Static, so it outlives this activity; showRecommend replaces it whole rather than merging,
     * and onDestroy does not clear it.
     */
    private static List<BookInfo> sameBookList = new ArrayList<>();

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
     * after destruction.
     */
    private static ReadActivity instance = null;
    /**
     * Activities registered through addActivity are finished together when this activity is
     * destroyed.
     */
    private Stack<Activity> activityStack = new Stack<>();

    /**
     * 单例获取实例
     */
    public static ReadActivity getInstance() {
        return instance;
    }

    /**
     * 电量、时间、网络变化广播
     */
    private Receiver receiver = new Receiver();

    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                //更新电量
                if (leftBottomView != null) {
                    // A missing "level" extra falls back to 0, so the battery display then shows
                    // 0.
                    int level = intent.getIntExtra("level", 0);
                    leftBottomView.setBattery(level);
                }
            } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                //更新时间
                if (leftBottomView != null) {
                    leftBottomView.setTime();
                }
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                if (leftBottomView != null) {
                    leftBottomView.setNetwork();
                }
                if (readView != null) {
                    // A network change cancels any swipe-to-load in progress on the reader.
                    readView.stopSwipeLoading();
                }
                if (mContext != null) {
                    String netType = NetworkUtils.getNetworkTypeName(mContext);
                    // Warns on any named connection other than "WIFI", for example mobile data; an
                    // empty type name shows no toast.
                    if (!TextUtils.isEmpty(netType) && !netType.equals("WIFI")) {
                        ToastUtils.showSingleToast(mContext.getResources().getString(R.string.text_network_tips));
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_reader);
        initBar();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横屏隐藏Loading页面
        if (loadingView != null) {
            // Loading view shows only while the requested orientation is portrait, so it stays
            // hidden in landscape.
            loadingView.setVisibility(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (readerToolBar != null) {
            // Passes the Configuration orientation constant to the toolbar, not an ActivityInfo
            // screen-orientation value.
            readerToolBar.setRequestedOrientation(newConfig.orientation);
        }

        if (readView != null) {
            // Both overlay views are refreshed so their layout follows the new configuration.
            readView.refreshSubscribeView();
            readView.refreshFinishView();
        }
    }

    @Override
    public void configViews() {
        // Registered here and unregistered in onDestroy; if registration never happened, the
        // unregister call throws and the catch in onDestroy logs it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mContext.registerReceiver(receiver, filter);
        initPresenter(new BookReadPresenter(mContext, this));
        //设置横竖屏
        int screenOrientation = SettingManager.getInstance().getRequestedOrientation();
        // The saved setting is compared with a Configuration constant, so any value other than
        // portrait, including an unset one, locks the screen to landscape.
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        //初始化阅读器View
        initPagerWidget();

        /**阅读器引导页*/
        if (SettingManager.getInstance().getReaderGuide()) {
            // Added after the reader widget with full-size params, so the guide covers the whole
            // reading area.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ReaderGuideView readerGuideView = new ReaderGuideView(this);
            mRlBookReadRoot.addView(readerGuideView, params);
        }

        // With no network the error view shows at once; showCartoonInfo hides it again once book
        // details arrive.
        errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
        // Posting defers hiding the bars to a later pass of the main thread's queue, after the
        // current setup has finished.
        mRlBookReadRoot.post(new Runnable() {
            @Override
            public void run() {
                hideReadBar();
            }
        });
    }

    @Override
    public void initData() {
        // Missing extras leave the ids at 0, and getCartoonInfo then requests nothing, so no
        // chapter loads.
        if (getIntent().hasExtra("BookId")) {
            bid = getIntent().getIntExtra("BookId", 0);
        }

        if (getIntent().hasExtra("BookCid")) {
            cid = getIntent().getIntExtra("BookCid", 0);
        }
        getCartoonInfo();
        if (readerToolBar != null) {
            readerToolBar.getBookChapters(bid);
        }
        if (loadingView != null) {
            loadingView.setVisibility(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void bindEvent() {
        // Needed for onMessageEventPostThread to receive catalog selections; it is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        TextView textView = errorView.findViewById(R.id.errorView_tv);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error text retries the book-details request, which restarts the
                // chain that loads the chapter.
                getCartoonInfo();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (readView != null) {
            // Stops any pending swipe load so it does not stay active while the screen is in the
            // background.
            readView.stopSwipeLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Order matters: the instance reference and child activities are handled first, then
        // EventBus, then the receiver, so an exception from an unregistered receiver skips nothing
        // after it.
        try {
            instance = null;
            finishAllActivity();
            EventBus.getDefault().unregister(this);
            mContext.unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtils.e("Receiver not registered");
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        // Only "ReaderCatalog" events with a payload jump; the payload is cast directly to
        // CatalogInfo.
        if (event.getMessage().equals("ReaderCatalog")) {
            if (event.getObject() != null) {
                onLoadAdvert();
                CatalogInfo catalogInfo = (CatalogInfo) event.getObject();
                jumpToChapterContents(catalogInfo.getBid(), catalogInfo.getCid());
            }
        }
    }

    /**
     * 隐藏阅读器工具栏
     */

    public synchronized void hideReadBar() {
        // Hiding sets FLAG_FULLSCREEN and showing clears it. Hiding also makes the status bar
        // background transparent and hides the navigation bar.
        android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        // The status bar view comes from the base class and may be null, so its colour is only
        // changed when it exists.
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (readerToolBar != null) {
            readerToolBar.hideReadBar();
        }
        AppUtils.hideBottomUIMenu(this);
    }

    /**
     * 显示阅读器工具栏
     */
    private synchronized void showReadBar() {
        android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(statusBarColor);
        }
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN keeps content laid out behind the status bar, so
        // showing the bars does not shift the reading area.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (readerToolBar != null) {
            readerToolBar.showReadBar();
        }
        AppUtils.hideBottomUIMenu(this);
    }

    /**
     * 初始化阅读器View
     */
    public void initPagerWidget() {
        // Builds a new ReadView on every call and clears the container first, so the widget holds
        // exactly one reader. ReaderListener turns its callbacks into loads and toolbar updates.
        readView = new ReadView(this, new ReaderListener());
        if (flReadWidget != null) {
            if (flReadWidget.getChildCount() > 0) {
                flReadWidget.removeAllViews();
            }
            flReadWidget.addView(readView);
        }
    }

    private void onLoadAdvert() {

    }

    /**
     * 获取漫画简介
     */
    public void getCartoonInfo() {
        // Without a book id nothing is requested; the details reply goes to showCartoonInfo.
        if (bid != 0) {
            Map<String, String> maps = AbsHashParams.getMap();
            maps.put("bid", String.valueOf(bid));
            mPresenter.getCartoonInfo(maps);
        }
    }

    /**
     * 获取漫画章节内容
     */
    public void getChapterContents(int bid, int cid, boolean isLoadMore) {
        // The ids are stored before the request is sent, so bid and cid already point at the
        // requested chapter while the reply is pending. The same isLoadMore flag comes back
        // through showChapterContents.
        Map<String, String> maps = AbsHashParams.getMap();
        this.bid = bid;
        maps.put("bid", String.valueOf(bid));
        this.cid = cid;
        maps.put("cid", String.valueOf(cid));
        mPresenter.chapterContents(maps, isLoadMore);
    }

    /**
     * 跳转某一章节
     */
    public void jumpToChapterContents(int bid, int cid) {
        // The catalog is closed even when no jump follows.
        if (readerToolBar != null) {
            readerToolBar.hideCatalogView();
        }
        // Sends a request only for a different chapter; for example, at bid 5 and cid 12, choosing
        // cid 12 again just closes the catalog.
        if (this.bid != bid || this.cid != cid) {
            Map<String, String> maps = AbsHashParams.getMap();
            this.bid = bid;
            maps.put("bid", String.valueOf(bid));
            this.cid = cid;
            maps.put("cid", String.valueOf(cid));
            mPresenter.jumpToChapterContents(maps);
        }
    }

    /**
     * 记录阅读历史
     */
    public void pushReadHistory(int bid, int cid) {
        // A local read record is created only once book details are known, but the ReaderRecord
        // event with both ids is posted in every case.
        if (bookDetailInfo != null) {
            CollectionsManager.getInstance().createCollectBook(bookDetailInfo, cid, "read_record_list");
            EventBus.getDefault().post(new MessageEvent("BookHistory"));
        }
        EventBus.getDefault().post(new MessageEvent("ReaderRecord", bid, cid));
    }

    /**
     * 获取同类推荐
     */
    public void getRecommend(int bid, int classId) {
        // Both ids must be non-zero, so no recommendation request is sent before book details
        // supply a class id.
        if (classId != 0 && bid != 0) {
            Map<String, String> maps = AbsHashParams.getMap();
            maps.put("classId", String.valueOf(classId));
            maps.put("bid", String.valueOf(bid));
            mPresenter.getRecommend("recommend_detail", maps);
        }
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog(false);
    }

    @Override
    public void showCartoonInfo(BookDetailInfo info) {
        if (info != null) {
            bookDetailInfo = info;
            // A cid of 0 means the intent named no chapter, so reading starts at the book's first
            // chapter.
            if (cid == 0) {
                cid = bookDetailInfo.getFirstCid();
            }
            errorView.setVisibility(View.GONE);
            getRecommend(bookDetailInfo.getBid(), bookDetailInfo.getTclassId());
            if (readerToolBar != null) {
                readerToolBar.setBtnCollect(bookDetailInfo.getColloctioned());
                readerToolBar.setBookDetailInfo(bookDetailInfo);
            }
        }
        // Runs even when info is null, so the chapter request and history record still use the
        // current bid and cid.
        getChapterContents(bid, cid, true);
        pushReadHistory(bid, cid);
    }

    @Override
    public void showChapterContents(Chapters chapters, boolean isLoadMore) {
        if (chapters != null) {
            setCid(chapters.getCid());
            if (bookDetailInfo != null) {
                chapters.setTclassId(bookDetailInfo.getTclassId());
            }
            // State 2 marks a chapter with content and 1 an empty one; the jump and buy paths use
            // 0 for empty instead.
            chapters.setState(chapters.getContents() != null && chapters.getContents().size() > 0 ? 2 : 1);
            if (bookDetailInfo != null) {
                chapters.setColloctioned(bookDetailInfo.getColloctioned());
            }
            // Remove-then-add replaces a stale copy and moves the chapter to the end of the list.
            Chapters cached = findChapters(chapters.getCid());
            if (cached != null) {
                chaptersList.remove(cached);
            }
            chaptersList.add(chapters);

            if (readView != null) {
                int mode;
                if (bookDetailInfo != null) {
                    // Mode 9 is chosen when the book's state string equals the finished-state text
                    // resource, otherwise 1; without book details it is always 1.
                    mode = mContext.getResources().getString(R.string.text_book_state_finish).equals(bookDetailInfo.getState()) ? 9 : 1;
                } else {
                    mode = 1;
                }
                readView.addData(chapters, mode, isLoadMore);
            }

            // Toolbar and bottom view are updated here only while the loading view is visible;
            // after that, onScroll keeps them in sync. The position passed is 1, with the content
            // count as total, or 0 when contents are null.
            if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                if (readerToolBar != null) {
                    readerToolBar.setChaptersProgress(chapters, 1);
                    readerToolBar.setTvTitle(chapters.getTitle());
                }
                if (leftBottomView != null) {
                    leftBottomView.setChapter(chapters.getTitle(), 1, chapters.getContents() == null ? 0 : chapters.getContents().size());
                }
                loadingView.setSleep(10);
            }
        }
    }

    @Override
    public void showJumpToChapterContents(Chapters chapters) {
        if (chapters != null) {
            setCid(chapters.getCid());
            // Same caching as showChapterContents, but the reader jumps to this chapter instead of
            // adding it, and the bottom view is made visible again.
            chapters.setState(chapters.getContents() != null && chapters.getContents().size() > 0 ? 2 : 0);
            if (bookDetailInfo != null) {
                chapters.setColloctioned(bookDetailInfo.getColloctioned());
            }
            Chapters cached = findChapters(chapters.getCid());
            if (cached != null) {
                chaptersList.remove(cached);
            }
            chaptersList.add(chapters);

            if (readView != null) {
                int mode;
                if (bookDetailInfo != null) {
                    mode = mContext.getResources().getString(R.string.text_book_state_finish).equals(bookDetailInfo.getState()) ? 9 : 1;
                } else {
                    mode = 1;
                }
                readView.jumpChapter(chapters, mode);
            }

            if (readerToolBar != null) {
                readerToolBar.setChaptersProgress(chapters, 1);
                readerToolBar.setTvTitle(chapters.getTitle());
            }
            if (leftBottomView != null) {
                leftBottomView.setVisibility(View.VISIBLE);
                leftBottomView.setChapter(chapters.getTitle(), 1, chapters.getContents() == null ? 0 : chapters.getContents().size());
            }
        }
    }

    @Override
    public void showBuyChapterContents(Chapters chapters, int status) {
        if (chapters != null) {
            setCid(chapters.getCid());
            chapters.setState(chapters.getContents() != null && chapters.getContents().size() > 0 ? 2 : 0);
            if (bookDetailInfo != null) {
                chapters.setColloctioned(bookDetailInfo.getColloctioned());
            }
            Chapters cached = findChapters(chapters.getCid());
            if (cached != null) {
                chaptersList.remove(cached);
            }
            chaptersList.add(chapters);

            if (readView != null) {
                int mode;
                if (bookDetailInfo != null) {
                    mode = mContext.getResources().getString(R.string.text_book_state_finish).equals(bookDetailInfo.getState()) ? 9 : 1;
                } else {
                    mode = 1;
                }
                readView.jumpChapter(chapters, mode);
            }

            if (readerToolBar != null) {
                readerToolBar.setChaptersProgress(chapters, 1);
                readerToolBar.setTvTitle(chapters.getTitle());
            }
            if (leftBottomView != null) {
                leftBottomView.setVisibility(View.VISIBLE);
                leftBottomView.setChapter(chapters.getTitle(), 1, chapters.getContents() == null ? 0 : chapters.getContents().size());
            }
        }
    }

    @Override
    public void showPushReadHistory() {
        // Tells other screens to refresh both the shelf and the history lists.
        EventBus.getDefault().post(new MessageEvent("BookShelf"));
        EventBus.getDefault().post(new MessageEvent("BookHistory"));

    }

    @Override
    public void showRecommend(OtherRecommendData recommendData) {
        // Null or empty results are ignored, so the previous recommendation list stays in place.
        if (recommendData != null && recommendData.getItems() != null && recommendData.getItems().size() > 0) {
            sameBookList = recommendData.getItems();
            if (readView != null) {
                readView.refreshFinishView();
            }
        }
    }

    class ReaderListener implements OnReadStateChangeListener {
        @Override
        public void onLoadChapterContent(int bid, int cid, boolean isLoadMore) {
            getChapterContents(bid, cid, isLoadMore);
            onLoadAdvert();
        }

        @Override
        public void onClick() {
            if (readerToolBar != null) {
                // Tap priority: a visible toolbar is hidden first, then an open catalog is closed,
                // and only when neither is showing are the bars shown.
                if (readerToolBar.isToolBarVisible()) {
                    hideReadBar();
                } else if (readerToolBar.isCatalogViewVisible()) {
                    readerToolBar.hideCatalogView();
                } else {
                    showReadBar();
                }
            }
        }

        @Override
        public void onScroll(int cid, int order) {
            // setCid is called only on a chapter change, because each call records history;
            // scrolling pages within one chapter does not repeat it.
            if (ReadActivity.this.cid != cid) {
                setCid(cid);
            }
            // Chapters not yet in chaptersList leave the toolbar and bottom view unchanged.
            Chapters chapters = findChapters(cid);
            if (chapters != null) {
                if (readerToolBar != null) {
                    readerToolBar.setChaptersProgress(chapters, order);
                    readerToolBar.setTvTitle(chapters.getTitle());
                }
                if (leftBottomView != null) {
                    leftBottomView.setVisibility(View.VISIBLE);
                    leftBottomView.setChapter(chapters.getTitle(), order, chapters.getContents() == null ? 0 : chapters.getContents().size());
                }
            }
        }

        @Override
        public void onErrorClick() {
        }

        @Override
        public void onFinishView() {
            // The finish view hides the bottom view; onScroll and the jump callbacks make it
            // visible again.
            if (leftBottomView != null) {
                leftBottomView.setVisibility(View.GONE);
            }
        }
    }


    public int getBid() {
        return bid;
    }

    public void setCid(int cid) {
        // Every call updates the catalog's current chapter and records history, including the
        // ReaderRecord event.
        this.cid = cid;
        if (readerToolBar != null) {
            readerToolBar.setCatalogAdapterCid(cid);
        }
        pushReadHistory(bid, cid);
    }

    public void setBookDetailInfo(BookDetailInfo bookDetailInfo) {
        // Expects a non-null argument, since its ids are read right away. jumpToChapterContents
        // sends a request only when the ids differ, so history is pushed here directly as well.
        this.bookDetailInfo = bookDetailInfo;
        jumpToChapterContents(bookDetailInfo.getBid(), bookDetailInfo.getCid());
        pushReadHistory(bookDetailInfo.getBid(), bookDetailInfo.getCid());
        getRecommend(bookDetailInfo.getBid(), bookDetailInfo.getTclassId());
        if (readerToolBar != null) {
            readerToolBar.setBtnCollect(bookDetailInfo.getColloctioned());
            readerToolBar.setBookDetailInfo(bookDetailInfo);
            readerToolBar.getBookChapters(bookDetailInfo.getBid());
            readerToolBar.setCatalogAdapterCid(bookDetailInfo.getCid());
        }
        if (loadingView != null) {
            int requestOrientation = SettingManager.getInstance().getRequestedOrientation();
            // This checks the saved orientation setting, as configViews does, not the activity's
            // requested orientation.
            loadingView.setVisibility(requestOrientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }


    /**
     * 根据章节id获取章节信息
     */
    public Chapters findChapters(int cid) {
        // Returns the first entry with a matching id, or null when the chapter has not been
        // loaded.
        if (chaptersList != null) {
            for (int i = 0; i < chaptersList.size(); i++) {
                Chapters chapter = chaptersList.get(i);
                if (chapter.getCid() == cid) {
                    return chapter;
                }
            }
        }
        return null;
    }

    public static List<BookInfo> getSameBookList() {
        // Returns the stored list itself, so callers see later replacements only by calling again.
        return sameBookList;
    }

    public static void setSameBookList(List<BookInfo> sameBookList) {
        ReadActivity.sameBookList = sameBookList;
    }

    public void setReadViewProgress(int order) {
        if (readView != null) {
            // Scrolls within the current chapter held in cid; order is the position inside that
            // chapter.
            readView.scrollToPosition(cid, order);
        }
    }

    public void addActivity(Activity activity) {
        // The stack is recreated if null; the same activity can be added more than once.
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    public void finishAllActivity() {
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                // Activities already finishing are skipped, and the stack is cleared afterwards so
                // a later call finishes nothing twice.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            activityStack.clear();
        }
    }
}
