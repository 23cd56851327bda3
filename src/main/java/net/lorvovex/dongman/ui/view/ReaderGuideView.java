/*
 * Overlay shown over the reader. A tap anywhere on it removes it from its parent and records in
 * the settings that the guide is not to be shown again.
 */
package net.lorvovex.dongman.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.base.BaseFrameLayout;
import net.lorvovex.dongman.manager.SettingManager;

/**
 * 阅读器引导页，点击后移除且不再显示
 */
public class ReaderGuideView extends BaseFrameLayout {

    public ReaderGuideView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_reader_guide;
    }

    @Override
    public void configViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindEvent() {
        // The listener is on the whole view, so a tap anywhere dismisses it.
        setOnClickListener(new OnClickListener() {
            // The parent must be a ViewGroup, or the cast throws before the setting is saved.
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(ReaderGuideView.this);
                SettingManager.getInstance().setReaderGuide(false);
            }
        });
    }
}
