/*
 * Connects a RecommendFragment to its inflated layout by writing the fourteen views its fields
 * name, and releases them again. The constructor does a required lookup for each id: typed where
 * the field has a specific class, and as a plain View otherwise. unbind clears the target
 * reference and then every field, and it may be called only once. While bound, the fragment's
 * callbacks use these fields directly. After unbind the fields read null, which is why the
 * fragment's late callbacks test them.
 */
package net.lorvovex.dongman.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.view.TranslucentScrollView;
import net.lorvovex.dongman.view.imagecycle.ImageCycleView;
import net.lorvovex.dongman.view.swipetoloadlayout.header.TwitterRefreshHeaderView;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", TwitterRefreshHeaderView.class);
    // Found under swipe_target, the content id of SwipeToLoadLayout. It must be a
    // TranslucentScrollView because the fragment calls its setTransView.
    target.recommendScroll = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recommendScroll'", TranslucentScrollView.class);
    target.toolBarLl = Utils.findRequiredViewAsType(source, R.id.tool_bar_ll, "field 'toolBarLl'", LinearLayout.class);
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.mImageCycleView = Utils.findRequiredViewAsType(source, R.id.image_cycle_view, "field 'mImageCycleView'", ImageCycleView.class);
    target.mRecommendLayout = Utils.findRequiredViewAsType(source, R.id.recommend_layout, "field 'mRecommendLayout'", LinearLayout.class);
    target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.btnCategory = Utils.findRequiredView(source, R.id.btn_category, "field 'btnCategory'");
    // These buttons are bound as plain View with no class check, yet the fragment's click handler
    // casts the people, collect and sign buttons to TextView.
    target.btnPeople = Utils.findRequiredView(source, R.id.btn_people, "field 'btnPeople'");
    target.btnCollect = Utils.findRequiredView(source, R.id.btn_collect, "field 'btnCollect'");
    target.btnSign = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // A second unbind throws rather than clearing again, because the reference is nulled before
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToLoadLayout = null;
    target.swipeRefreshHeader = null;
    target.recommendScroll = null;
    target.toolBarLl = null;
    target.topLine = null;
    target.mImageCycleView = null;
    target.mRecommendLayout = null;
    target.btnSearch = null;
    target.tvSearch = null;
    target.btnCategory = null;
    target.btnPeople = null;
    target.btnCollect = null;
    target.btnSign = null;
    target.errorView = null;
  }
}
