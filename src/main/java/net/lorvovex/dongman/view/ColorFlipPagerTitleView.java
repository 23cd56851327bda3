/*
 * A pager title whose text jumps between the normal and selected colors at the halfway point of a
 * page swipe, with no color blending in between.
 */
package net.lorvovex.dongman.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 翻页过半时切换标题颜色
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The title being left keeps the selected color until the swipe passes 50%, then switches
        // to normal.
        setTextColor(leavePercent >= 0.5f ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The title being entered turns to the selected color once the swipe reaches 50%.
        setTextColor(enterPercent >= 0.5f ? mSelectedColor : mNormalColor);
    }
}
