/*
 * Binds a RecommendView's fields to the child views found in an inflated layout, then clears them
 * when unbind is called. The constructor fills every field from the source view in one pass.
 * unbind may run only once per binding, because it drops its own reference to the target before
 * nulling the fields.
 */
package net.lorvovex.dongman.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.view.recyclerview.MyRecyclerview;

public class RecommendView_ViewBinding implements Unbinder {
  private RecommendView target;

  /**
   * Each lookup fails right away if its id is missing from the source layout, or if the view found
   * is of the wrong class. The quoted field name goes into the error message so the failing
   * binding can be identified.
   */
  @UiThread
  public RecommendView_ViewBinding(RecommendView target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerview'", MyRecyclerview.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.recommendIcon = Utils.findRequiredViewAsType(source, R.id.iv_recommend_icon, "field 'recommendIcon'", ImageView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvSubDesc = Utils.findRequiredViewAsType(source, R.id.tv_sub_desc, "field 'tvSubDesc'", TextView.class);
    // btnMore and recommendTypeLayout are bound without a type check, so they keep the plain View
    // type.
    target.btnMore = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
    target.recommendTypeLayout = Utils.findRequiredView(source, R.id.recommend_type_layout, "field 'recommendTypeLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendView target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the RecommendView from holding views that belong to a layout it no
    // longer uses.
    target.recyclerview = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.cardView = null;
    target.recommendIcon = null;
    target.tvSubTitle = null;
    target.tvSubDesc = null;
    target.btnMore = null;
    target.recommendTypeLayout = null;
  }
}
