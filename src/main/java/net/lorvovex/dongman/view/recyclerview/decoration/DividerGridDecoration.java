/*
 * Spaces the cells of a grid RecyclerView and paints the gaps: getItemOffsets splits mSpace across
 * the columns so each cell's offsets add up to the same total and columns stay equal in width, and
 * onDraw fills the area between each child's bounds and its decorated bounds with the paint
 * colour. The column comes from the adapter position, so setSpanCount must match the grid's span
 * count before layout, and each item is taken to fill one span.
 */
package net.lorvovex.dongman.view.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距：列间距space，行间距mHeight（默认同space），间隙填充color
 */
public class DividerGridDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint = new Paint();
    private int mSpace;
    private int mHeight;
    private boolean mIncludeEdge;
    private int mSpanCount = 1;

    public DividerGridDecoration(int color, int space, boolean includeEdge) {
        mPaint.setColor(color);
        mSpace = space;
        mHeight = space;
        mIncludeEdge = includeEdge;
    }

    public void setSpanCount(int spanCount) {
        mSpanCount = spanCount;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        if (mIncludeEdge) {
            // With mSpace 12 and 3 columns the columns get 12/4, 8/8 and 4/12 (left/right), so
            // both outer edges and each gap between neighbours are 12 px.
            outRect.left = mSpace - column * mSpace / mSpanCount;
            outRect.right = (column + 1) * mSpace / mSpanCount;
            outRect.top = position < mSpanCount ? mHeight : 0;
            outRect.bottom = mHeight;
        } else {
            // Without edges the outer sides are 0: the same example gives 0/8, 4/4 and 8/0, and
            // each inner gap is still 12.
            outRect.left = column * mSpace / mSpanCount;
            outRect.right = mSpace - (column + 1) * mSpace / mSpanCount;
            outRect.top = position >= mSpanCount ? mHeight : 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int l = lm.getDecoratedLeft(child), t = lm.getDecoratedTop(child);
            int r = lm.getDecoratedRight(child), b = lm.getDecoratedBottom(child);
            c.drawRect(l, t, child.getLeft(), b, mPaint);
            c.drawRect(child.getRight(), t, r, b, mPaint);
            c.drawRect(child.getLeft(), t, child.getRight(), child.getTop(), mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), b, mPaint);
        }
    }
}
