/*
 * Inflates text tags and lays them out in rows that wrap at the available width. onMeasure
 * measures every child and runs flow without placing anything to get the needed size; onLayout
 * runs the same walk with the view's own width and places the children. Children must carry
 * MarginLayoutParams, which the layout-param overrides below ensure.
 */
package net.lorvovex.dongman.view.tagview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 标签流式布局：标签从左到右排列，放不下时换行
 */
public class TagListView extends ViewGroup {

    private int tagLayoutId;
    private int fontColorId;
    private int tagBgId;

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagLayoutId(int tagLayoutId) {
        this.tagLayoutId = tagLayoutId;
    }

    public void setFontColorId(int fontColorId) {
        this.fontColorId = fontColorId;
    }

    public void setTagBgId(int tagBgId) {
        this.tagBgId = tagBgId;
    }

    /**
     * 用tagLayoutId（根布局为TextView）生成标签
     */
    public void addTag(int id, String text) {
        // Inflating with this view as parent but attach false turns the XML margins into
        // MarginLayoutParams; tagLayoutId must be set first and its root must be a TextView for
        // the cast.
        TextView tag = (TextView) LayoutInflater.from(getContext()).inflate(tagLayoutId, this, false);
        tag.setText(text);
        tag.setTag(id);
        // A zero resource id means unset, so the layout's own text colour and background are kept.
        if (fontColorId != 0) {
            tag.setTextColor(ContextCompat.getColor(getContext(), fontColorId));
        }
        if (tagBgId != 0) {
            tag.setBackgroundResource(tagBgId);
        }
        addView(tag);
    }

    public void removeAllTags() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int[] size = flow(maxWidth, false);
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    /**
     * 按行排列标签（间距6dp），返回所需宽高；layout为true时同时摆放
     */
    private int[] flow(int maxWidth, boolean layout) {
        int gap = (int) (6 * getResources().getDisplayMetrics().density);
        int right = maxWidth - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row breaks only once it holds a tag, so an over-wide tag gets its own line rather
            // than leaving an empty one. At density 1 (gap 6), width 300, no padding, three 100 px
            // tags start at x 0 and 106; the third would end at 312, so it moves down by the row
            // height plus 6.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(x + lp.leftMargin, y + lp.topMargin,
                        x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            }
            width = Math.max(width, x + w);
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
        // With no visible tags the height is just the vertical padding.
        return new int[]{width + getPaddingRight(), y + lineHeight + getPaddingBottom()};
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params that fail this check are turned into MarginLayoutParams by
        // generateLayoutParams(p), which the cast in flow relies on.
        return p instanceof MarginLayoutParams;
    }
}
