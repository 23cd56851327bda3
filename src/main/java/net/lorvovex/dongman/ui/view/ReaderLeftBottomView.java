/*
 * Status strip in the reader's lower left. configViews finds the five labels, and the setters
 * write to them, so they need configViews to have run first. The reader pushes chapter and page,
 * battery level, time and network type through these setters. The time is set once in initData and
 * changes only when setTime is called again.
 */
package net.lorvovex.dongman.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseFrameLayout;
import net.lorvovex.dongman.utils.FormatUtils;
import net.lorvovex.dongman.utils.NetworkUtils;

/**
 * 阅读器左下角信息：章节、页码、网络、时间、电量
 */
public class ReaderLeftBottomView extends BaseFrameLayout {
    private TextView tvChapter;
    private TextView tvPage;
    private TextView tvNetwork;
    private TextView tvTime;
    private TextView tvBattery;

    public ReaderLeftBottomView(Context context) {
        super(context);
    }

    public ReaderLeftBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderLeftBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_reader_left_bottom;
    }

    @Override
    public void configViews() {
        tvChapter = findViewById(R.id.tv_reader_chapter);
        tvPage = findViewById(R.id.tv_reader_page);
        tvNetwork = findViewById(R.id.tv_reader_network);
        tvTime = findViewById(R.id.tv_reader_time);
        tvBattery = findViewById(R.id.tv_reader_battery);
    }

    @Override
    public void initData() {
        setTime();
    }

    @Override
    public void bindEvent() {
    }

    public void setChapter(String title, int order, int total) {
        tvChapter.setText(title);
        // order and total fill the page string resource; for example, order 3 and total 12
        // describe the third of twelve pages.
        tvPage.setText(mContext.getString(R.string.text_reader_page, order, total));
    }

    public void setBattery(int level) {
        // level goes into the battery string resource as given, with no range check.
        tvBattery.setText(mContext.getString(R.string.text_reader_battery, level));
    }

    public void setTime() {
        // Current wall-clock time formatted as hours and minutes, for example 09:05.
        tvTime.setText(FormatUtils.getDescriptionTimeFromDate(System.currentTimeMillis(), "HH:mm"));
    }

    public void setNetwork() {
        // Reads the network type name at call time, not continuously.
        tvNetwork.setText(NetworkUtils.getNetworkTypeName(mContext));
    }
}
