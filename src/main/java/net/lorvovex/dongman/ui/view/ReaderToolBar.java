/*
 * Reader overlay holding the top title bar, the bottom bar with its page slider and buttons, and a
 * catalog panel. ReadActivity drives it through setters for title, collect state, page progress
 * and catalog data, and shows or hides the bars. The buttons call back into the activity's static
 * instance or finish the host activity. Orientation is kept in SettingManager as a Configuration
 * constant, applied to the activity and mirrored in the toggle button's text, and mContext must be
 * an Activity because two handlers cast it.
 */
package net.lorvovex.dongman.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseFrameLayout;
import net.lorvovex.dongman.bean.BookDetailInfo;
import net.lorvovex.dongman.bean.Chapters;
import net.lorvovex.dongman.manager.SettingManager;
import net.lorvovex.dongman.ui.activity.ReadActivity;

/**
 * 阅读器工具栏：顶部标题栏、底部进度条与按钮、目录面板
 */
public class ReaderToolBar extends BaseFrameLayout {
    private View topBar;
    private View bottomBar;
    private TextView tvTitle;
    private TextView btnCollect;
    private TextView btnOrientation;
    private SeekBar seekBar;
    private BookCatalogView catalogView;

    public ReaderToolBar(Context context) {
        super(context);
    }

    public ReaderToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_reader_tool_bar;
    }

    @Override
    public void configViews() {
        topBar = findViewById(R.id.reader_top_bar);
        bottomBar = findViewById(R.id.reader_bottom_bar);
        tvTitle = findViewById(R.id.tv_reader_title);
        btnCollect = findViewById(R.id.btn_reader_collect);
        btnOrientation = findViewById(R.id.btn_reader_orientation);
        seekBar = findViewById(R.id.reader_seek_bar);
        catalogView = findViewById(R.id.reader_catalog_view);
    }

    @Override
    public void initData() {
        // Only updates the button text from the saved orientation; the activity's orientation is
        // not changed here.
        setRequestedOrientation(SettingManager.getInstance().getRequestedOrientation());
    }

    @Override
    public void bindEvent() {
        // Back closes the host activity.
        findViewById(R.id.btn_reader_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });
        findViewById(R.id.btn_reader_catalog).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static instance may be null, so the bars are hidden only when an activity is
                // registered; the catalog opens either way.
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().hideReadBar();
                }
                catalogView.setVisibility(VISIBLE);
            }
        });
        btnOrientation.setOnClickListener(new OnClickListener() {
            // SettingManager holds Configuration constants, while the activity takes ActivityInfo
            // constants, so the chosen value is mapped before the activity call; the setting is
            // written first, so a later initData reads the new value.
            @Override
            public void onClick(View v) {
                // 竖屏切横屏，其余切回竖屏，并记住选择
                int orientation = SettingManager.getInstance().getRequestedOrientation() == Configuration.ORIENTATION_PORTRAIT
                        ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
                SettingManager.getInstance().setRequestedOrientation(orientation);
                ((Activity) mContext).setRequestedOrientation(orientation == Configuration.ORIENTATION_PORTRAIT
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // This view's own method, which only relabels the button.
                setRequestedOrientation(orientation);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The fromUser check stops setChaptersProgress from sending a page jump when it moves
            // the thumb; a user drag to progress 4 requests page 5.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 页码从 1 开始，进度从 0 开始
                if (fromUser && ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().setReadViewProgress(progress + 1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 进度条覆盖本章各页，order 为当前页（从 1 开始）
     */
    public void setChaptersProgress(Chapters chapters, int order) {
        // Example: 20 pages give a max of 19, and order 5 sets progress 4; null contents count as
        // 0 pages.
        int count = chapters.getContents() != null ? chapters.getContents().size() : 0;
        // Math.max keeps the max at 0 instead of -1 when the chapter has no pages.
        seekBar.setMax(Math.max(count - 1, 0));
        seekBar.setProgress(order - 1);
    }

    public void getBookChapters(int bid) {
        // Passed straight to the catalog view.
        catalogView.getChapters(bid);
    }

    public void setCatalogAdapterCid(int cid) {
        catalogView.setCatalogAdapterCid(cid);
    }

    public void setBookDetailInfo(BookDetailInfo info) {
        // Only the book state is used, and it is shown in the catalog panel.
        catalogView.setTvBookState(info.getState());
    }

    public void setBtnCollect(int colloctioned) {
        // Only 1 means collected; any other value shows the unselected look and text.
        btnCollect.setSelected(colloctioned == 1);
        btnCollect.setText(colloctioned == 1 ? R.string.text_reader_collected : R.string.text_reader_collect);
    }

    /**
     * 按当前方向显示切换按钮的文字
     */
    public void setRequestedOrientation(int orientation) {
        // The text names the orientation a tap switches to: landscape shows the portrait label,
        // and any other value shows the landscape label.
        btnOrientation.setText(orientation == Configuration.ORIENTATION_LANDSCAPE ? R.string.text_reader_portrait : R.string.text_reader_landscape);
    }

    public void showReadBar() {
        topBar.setVisibility(VISIBLE);
        bottomBar.setVisibility(VISIBLE);
    }

    public void hideReadBar() {
        topBar.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
    }

    /**
     * Only the top bar is checked, since showReadBar and hideReadBar always change both bars
     * together.
     */
    public boolean isToolBarVisible() {
        return topBar.getVisibility() == VISIBLE;
    }

    public void hideCatalogView() {
        catalogView.setVisibility(GONE);
    }

    public boolean isCatalogViewVisible() {
        return catalogView.getVisibility() == VISIBLE;
    }
}
