/*
 * End page of the reader: a state line above a strip of same-category book suggestions.
 * configViews finds both views and restyles the strip, and setState then picks the text from the
 * book state and fills the strip from the list that ReadActivity holds statically.
 */
package net.lorvovex.dongman.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseFrameLayout;
import net.lorvovex.dongman.bean.ChapterContents;
import net.lorvovex.dongman.ui.activity.ReadActivity;

/**
 * 阅读器末尾页：完结（9）或未完待续（1），下方同类推荐
 */
public class ReaderFinishView extends BaseFrameLayout {
    private TextView tvState;
    private SameBookView sameBookView;

    public ReaderFinishView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_reader_finish;
    }

    @Override
    public void configViews() {
        // Full width with content height, set on this view itself.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvState = findViewById(R.id.tv_reader_finish_state);
        sameBookView = findViewById(R.id.reader_same_book_view);
        // On this page the strip's title is white, its divider uses color_333333 and its left
        // marker line is hidden.
        sameBookView.setTvTitleColor(getResources().getColor(R.color.white));
        sameBookView.setDividerLineColor(getResources().getColor(R.color.color_333333));
        sameBookView.setLeftLineView(View.GONE);
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindEvent() {
    }

    public void setState(int type, ChapterContents item) {
        // Only 9 gives the finished text; 1 or any other value shows the to-be-continued text.
        tvState.setText(type == 9 ? R.string.text_reader_finish : R.string.text_reader_continued);
        // 横屏一排 6 本，竖屏 3 本
        int count = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 6 : 3;
        // The orientation is read when setState is called, so after a rotation the count only
        // changes if setState is called again.
        sameBookView.setSameBookCount(count, ReadActivity.getSameBookList());
    }
}
