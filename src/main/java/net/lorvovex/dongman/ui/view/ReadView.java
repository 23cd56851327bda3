/*
 * Hosts the reader: a vertical RecyclerView of chapter content items inside a SwipeToLoadLayout,
 * where pulling down asks for the previous chapter and pulling up asks for the next. Requests go
 * out through OnReadStateChangeListener.onLoadChapterContent using the first item's preId or the
 * last item's nextId. The caller feeds the results back through addData, jumpChapter or
 * getSubData, which copy the chapter's fields onto each content item before inserting them. A
 * chapter whose nextId is "0" gets an extra trailing item with the caller's state, and load-more
 * is switched off. Scrolling reports the last visible item's cid and order, or onFinishView when
 * that item has state 1 or 9.
 */
package net.lorvovex.dongman.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseFrameLayout;
import net.lorvovex.dongman.bean.ChapterContents;
import net.lorvovex.dongman.bean.Chapters;
import net.lorvovex.dongman.ui.adapter.ReaderAdapter;
import net.lorvovex.dongman.utils.ToastUtils;
import net.lorvovex.dongman.view.PowerfulLayout;

public class ReadView extends BaseFrameLayout implements OnLoadMoreListener, OnRefreshListener {

    private RecyclerView readerRv;
    private ReaderAdapter readerAdapter;
    private PowerfulLayout rlBookReadRoot;
    private SwipeToLoadLayout swipeToLoadLayout;
    private View errorView;
    private LinearLayoutManager layoutManager;

    /**
     * super.dispatchTouchEvent is never called, so touches reach the view tree only through these
     * calls. Single-finger events go to swipeToLoadLayout and then rlBookReadRoot, while
     * multi-finger events go only to rlBookReadRoot and never start a pull. The result from
     * rlBookReadRoot decides whether the event counts as consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean onTouchEvent;
        if (event.getPointerCount() < 2) {
            swipeToLoadLayout.dispatchTouchEvent(event);
            onTouchEvent = rlBookReadRoot.onTouchEvent(event);
        } else {
            onTouchEvent = rlBookReadRoot.onTouchEvent(event);
        }
        return onTouchEvent;
    }

    /**
     * Touch-down point, kept from ACTION_DOWN to ACTION_UP to tell a tap from a drag.
     */
    private int downX;
    private int downY;
    /**
     * Set only by the two-argument constructor; views inflated from XML keep it null, and every
     * listener callback is then skipped.
     */
    private OnReadStateChangeListener listener;

    public ReadView(Context context, OnReadStateChangeListener listener) {
        super(context);
        this.listener = listener;
    }

    public ReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_reader;
    }

    @Override
    public void configViews() {
        layoutManager = new LinearLayoutManager(mContext);
        readerRv = findViewById(R.id.swipe_target);
        rlBookReadRoot = findViewById(R.id.rlBookReadRoot);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        errorView = findViewById(R.id.error_view);
        // The cast requires the hosting Context to be an Activity; any other context throws
        // ClassCastException here.
        readerAdapter = new ReaderAdapter((Activity) mContext);
        readerRv.setLayoutManager(layoutManager);
        readerRv.setAdapter(readerAdapter);
        readerRv.setHasFixedSize(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        readerRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        int moveX = (int) event.getX();
                        int moveY = (int) event.getY();
                        // 判断偏移是否小于最小距离
                        int deltaX = Math.abs(moveX - downX);
                        int deltaY = Math.abs(moveY - downY);

                        // A release within 5 px of the press on both axes counts as a tap. For
                        // example, down at (100,200) and up at (103,198) gives deltas 3 and 2 and
                        // fires onClick. Returning false still lets the RecyclerView scroll.
                        if (deltaX < 5 && deltaY < 5) {
                            if (listener != null) {
                                listener.onClick();
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        readerRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every non-zero vertical scroll and looks only at the last visible row.
                if (Math.abs(dy) > 0 && listener != null) {
                    ChapterContents chapterContents = readerAdapter.getItem(layoutManager.findLastVisibleItemPosition());
                    // States 1 and 9 are the rows that refreshFinishView also handles; when one of
                    // them is visible, onFinishView is reported instead of a position.
                    if (chapterContents.getState() == 1 || chapterContents.getState() == 9) {
                        listener.onFinishView();
                    } else {
                        listener.onScroll(chapterContents.getCid(), chapterContents.getOrder());
                    }
                }
            }
        });
    }
    public void scrollToPosition(int cid,int order){
        List<ChapterContents> contents=readerAdapter.getListItem();
        if(contents!=null&&contents.size()>0){
            for (ChapterContents content:contents) {
                // Every match triggers a scroll, so with duplicate cid and order the last match
                // wins; no match leaves the position unchanged.
                if(cid==content.getCid()&&order==content.getOrder()){
                    readerRv.scrollToPosition(contents.indexOf(content));
                }
            }
        }
    }
    /**
     * Replaces the single item at pos with the chapter's contents, after stamping each item with
     * the chapter's ids, state and collection flag.
     */
    public void getSubData(Chapters data, int pos) {
        List<ChapterContents> contents = data.getContents();
        for (ChapterContents content : contents) {
            content.setCid(data.getCid());
            content.setState(data.getState());
            content.setBid(data.getBid());
            content.setPreId(data.getPreId());
            content.setNextId(data.getNextId());
            content.setTclassId(data.getTclassId());
            content.setColloctioned(data.getColloctioned());
        }
        readerAdapter.insertItems(pos, contents);
        // After n items are inserted at pos, the old item at pos sits at pos + n and is removed
        // here. For example, pos 3 with 4 contents inserts rows 3 to 6 and removes row 7.
        readerAdapter.removeItem(contents.size() + pos);
        // Rows from pos + n to the end are rebound; the count is the number of items after the
        // inserted block.
        readerAdapter.notifyItemRangeChanged(contents.size() + pos, readerAdapter.getItemCount() - pos - contents.size());
        // Only a replacement at the top scrolls back to the first row.
        if (pos == 0) {
            readerRv.scrollToPosition(pos);
        }
    }

    public void jumpChapter(Chapters data, int state) {
        List<ChapterContents> contents = data.getContents();
        // State 2 keeps the server contents and stamps the chapter fields on each item. State 0
        // swaps them for one item holding the title and price. Any other state uses the contents
        // unchanged.
        if (data.getState() == 2) {
            for (ChapterContents content : contents) {
                content.setCid(data.getCid());
                content.setState(data.getState());
                content.setBid(data.getBid());
                content.setPreId(data.getPreId());
                content.setNextId(data.getNextId());
                content.setTclassId(data.getTclassId());
                content.setColloctioned(data.getColloctioned());
            }
        } else if (data.getState() == 0) {
            contents = new ArrayList<>();
            ChapterContents chapterContents = new ChapterContents();
            chapterContents.setCid(data.getCid());
            chapterContents.setState(data.getState());
            chapterContents.setTitle(data.getTitle());
            chapterContents.setChapterPrice(String.valueOf(data.getChapterPrice()));
            chapterContents.setBid(data.getBid());
            chapterContents.setPreId(data.getPreId());
            chapterContents.setNextId(data.getNextId());
            chapterContents.setTclassId(data.getTclassId());
            chapterContents.setColloctioned(data.getColloctioned());
            contents.add(chapterContents);
        }
        // A jump discards everything loaded before, so the list holds only this chapter.
        readerAdapter.clearItems();
        readerAdapter.addAllItem(contents);
        // A nextId of "0" means there is no following chapter: load-more is disabled, and a
        // trailing item is appended with the caller's state, the ids and the collection flag.
        if("0".equals(data.getNextId())){
            swipeToLoadLayout.setLoadMoreEnabled(false);
            ChapterContents chapterContents=new ChapterContents();
            chapterContents.setState(state);
            chapterContents.setBid(data.getBid());
            chapterContents.setCid(data.getCid());
            chapterContents.setTclassId(data.getTclassId());
            chapterContents.setColloctioned(data.getColloctioned());
            readerAdapter.insertItem(chapterContents);
        }else{
            // Turned back on here because an earlier jump or addData may have switched it off.
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }
    }

    /**
     * Prepares items per state the same way as jumpChapter, then appends them when isNext is true
     * or prepends them otherwise, and stops the matching swipe indicator.
     */
    public void addData(Chapters data, int state, boolean isNext) {
        List<ChapterContents> contents = data.getContents();
        if (data.getState() == 2) {
            for (ChapterContents content : contents) {
                content.setCid(data.getCid());
                content.setState(data.getState());
                content.setBid(data.getBid());
                content.setPreId(data.getPreId());
                content.setNextId(data.getNextId());
                content.setTclassId(data.getTclassId());
                content.setColloctioned(data.getColloctioned());
            }
        } else if (data.getState() == 0) {
            contents = new ArrayList<>();
            ChapterContents chapterContents = new ChapterContents();
            chapterContents.setCid(data.getCid());
            chapterContents.setState(data.getState());
            chapterContents.setTitle(data.getTitle());
            chapterContents.setChapterPrice(String.valueOf(data.getChapterPrice()));
            chapterContents.setBid(data.getBid());
            chapterContents.setPreId(data.getPreId());
            chapterContents.setNextId(data.getNextId());
            chapterContents.setTclassId(data.getTclassId());
            chapterContents.setColloctioned(data.getColloctioned());
            contents.add(chapterContents);
        }
        if (isNext) {
            readerAdapter.insertItems(contents);
            swipeToLoadLayout.setLoadingMore(false);
            if ("0".equals(data.getNextId())) {
                swipeToLoadLayout.setLoadMoreEnabled(false);
                ChapterContents chapterContents = new ChapterContents();
                chapterContents.setState(state);
                chapterContents.setBid(data.getBid());
                chapterContents.setCid(data.getCid());
                chapterContents.setTclassId(data.getTclassId());
                chapterContents.setColloctioned(data.getColloctioned());
                readerAdapter.insertItem(chapterContents);
            }
        } else {
            // An earlier chapter goes at the top and the pull-down indicator ends; no end item is
            // added in this direction.
            readerAdapter.insertItems(0, contents);
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    public void refreshSubscribeView() {
        if (readerAdapter != null) {
            List<ChapterContents> contents = readerAdapter.getListItem();
            if (contents != null && contents.size() > 0) {
                for (int i = 0; i < contents.size(); i++) {
                    // Rebinds only state-0 items, the ones built with title and price, without
                    // changing their data.
                    if (contents.get(i).getState() == 0) {
                        readerAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    public void refreshFinishView() {
        if (readerAdapter != null) {
            List<ChapterContents> contents = readerAdapter.getListItem();
            if (contents != null && contents.size() > 0) {
                for (int i = 0; i < contents.size(); i++) {
                    if (contents.get(i).getState()==1||contents.get(i).getState()==9) {
                        readerAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    public void refreshFinishViewCollection(int isSubscribed) {
        if (readerAdapter != null) {
            List<ChapterContents> contents = readerAdapter.getListItem();
            if (contents != null && contents.size() > 0) {
                for (int i = 0; i < contents.size(); i++) {
                    if (contents.get(i).getState()==1||contents.get(i).getState()==9) {
                        // Writes the new flag into each state 1 or 9 item before rebinding, so the
                        // bound row shows it.
                        contents.get(i).setColloctioned(isSubscribed);
                        readerAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    public void orientationRefreshView() {
        List<ChapterContents> contents = readerAdapter.getListItem();
        if (contents != null && contents.size() > 0) {
            for (int i = 0; i < contents.size(); i++) {
                // Rebinds every row one by one without changing the data.
                readerAdapter.notifyItemChanged(i);
            }
        }
    }

    public void stopSwipeLoading() {
        // The null check covers calls made before configViews. Each indicator is reset only while
        // it is running, so repeated calls do nothing more.
        if (swipeToLoadLayout == null)
            return;
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        List<ChapterContents> contents = readerAdapter.getListItem();
        if (contents != null && contents.size() > 0) {
            ChapterContents chapterContents = contents.get(0);
            // The first item's preId names the previous chapter, and "0" marks the first chapter,
            // so a toast is shown and the pull ends at once. Integer.parseInt throws on a
            // non-numeric id.
            if (listener != null && !"0".equals(chapterContents.getPreId())) {
                listener.onLoadChapterContent(chapterContents.getBid(), Integer.parseInt(chapterContents.getPreId()), false);
            } else if ("0".equals(chapterContents.getPreId())) {
                ToastUtils.showLongToast(R.string.first_page);
                swipeToLoadLayout.setRefreshing(false);
            }

        }
        // The indicator is always stopped after 5000 ms, so a request that never answers does not
        // leave it spinning.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSwipeLoading();
            }
        }, 5000);

    }

    @Override
    public void onLoadMore() {
        List<ChapterContents> contents = readerAdapter.getListItem();
        if (contents != null && contents.size() > 0) {
            // The last item's nextId drives the request; with "0" nothing is requested and only
            // the delayed stop ends the indicator.
            ChapterContents chapterContents = contents.get(contents.size() - 1);
            if (listener != null && !"0".equals(chapterContents.getNextId())) {
                listener.onLoadChapterContent(chapterContents.getBid(), Integer.parseInt(chapterContents.getNextId()), true);
            }
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSwipeLoading();
            }
        }, 5000);
    }
}
