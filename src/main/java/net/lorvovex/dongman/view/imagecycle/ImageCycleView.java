/*
 * A banner carousel: a ViewPager of images with a row of dots over its bottom edge.
 * setImageResources builds one image view and one dot for each BannerInfo and attaches a new
 * adapter. startImageCycle then posts a runnable that moves to the next page every 3 seconds.
 * Window attach and detach stop and resume this cycle.
 */
package net.lorvovex.dongman.view.imagecycle;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.lorvovex.dongman.bean.BannerInfo;
import net.lorvovex.dongman.utils.UIHelper;

/**
 * 轮播图：ViewPager + 底部圆点，每隔3秒自动翻页
 */
public class ImageCycleView extends FrameLayout {

    /**
     * The delay between automatic page moves, in milliseconds.
     */
    private static final long CYCLE_DELAY = 3000;

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(BannerInfo info, int position, View imageView);
    }

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Remembers that cycling was started, so that putting the view back on the window resumes it.
     */
    private boolean cycling;

    private final Runnable cycleRunnable = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps the last page around to the first. With 3 images, page 2 goes to
            // page 0. With one image or none, the page does not move.
            if (imageViews.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
            }
            // The runnable posts itself again no matter how many images there are, so the loop
            // runs until removeCallbacks stops it.
            postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager is added before the dot row, so FrameLayout draws the dots on top of it.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        int pad = dp(8);
        dotLayout.setPadding(pad, pad, pad, pad);
        addView(dotLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The selected dot follows page changes, whether they come from a swipe or from the cycle.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * Replaces any earlier images and dots. listener must not be null, because it loads every
     * image and handles clicks.
     */
    public void setImageResources(final List<BannerInfo> infos, final ImageCycleViewListener listener) {
        imageViews.clear();
        dotLayout.removeAllViews();
        for (int i = 0; i < infos.size(); i++) {
            final int position = i;
            final BannerInfo info = infos.get(i);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each click handler keeps its own item and index, so the callback reports which
            // banner was tapped.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(info, position, v);
                }
            });
            // Loading the image is left to the caller, which receives the URL and the target view.
            listener.displayImage(info.getImage(), imageView);
            imageViews.add(imageView);

            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            // Dots are added in the same order as the images, so dot i matches page i.
            dotLayout.addView(dot, lp);
        }
        // A new adapter is set on each call. It hands out the prebuilt views from imageViews
        // instead of making new ones, and destroyItem removes them from the pager so they can be
        // added again later.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = imageViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Highlights the first dot to match the page the new adapter starts on.
        selectDot(0);
    }

    public void startImageCycle() {
        cycling = true;
        // Removing the pending post first keeps repeated calls from stacking several runnables,
        // which would make the pages move faster.
        removeCallbacks(cycleRunnable);
        postDelayed(cycleRunnable, CYCLE_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) {
            startImageCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posts while the view is off the window. The cycling flag is kept so that
        // onAttachedToWindow can start the cycle again.
        removeCallbacks(cycleRunnable);
        super.onDetachedFromWindow();
    }

    private void selectDot(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white. The others are white with the alpha byte at 0x80,
            // about half opacity.
            drawable.setColor(i == position ? 0xffffffff : 0x80ffffff);
            dotLayout.getChildAt(i).setBackground(drawable);
        }
    }

    private int dp(int value) {
        return UIHelper.dip2px(getContext(), value);
    }
}
