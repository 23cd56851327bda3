/*
 * Fills the view fields of a HistoryFragment from an inflated layout and later clears them. The
 * constructor looks up ten views in source by id and writes each one straight into the fragment's
 * fields, so those fields cannot be private. unbind drops the fragment reference first and then
 * nulls every field, so the fragment no longer holds any of these views. A second unbind throws
 * instead of doing nothing. The target reference is the only state, so each instance binds one
 * fragment to one view and can be unbound once.
 */
package net.lorvovex.dongman.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.view.recyclerview.MyRecyclerview;

public class HistoryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a view of the wrong class throws during
    // binding. The message names the field. The recycler is bound from swipe_target, the id
    // SwipeToLoadLayout uses for its content.
    target.collectBookRv = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'collectBookRv'", MyRecyclerview.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.selectTv = Utils.findRequiredViewAsType(source, R.id.select_tv, "field 'selectTv'", TextView.class);
    target.selectLl = Utils.findRequiredViewAsType(source, R.id.select_ll, "field 'selectLl'", LinearLayout.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    target.deleteLl = Utils.findRequiredViewAsType(source, R.id.delete_ll, "field 'deleteLl'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    // emptyView and errorView are taken as plain View, so no class check is made on them.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call reaches the check above.
    this.target = null;

    target.collectBookRv = null;
    target.swipeToLoadLayout = null;
    target.selectTv = null;
    target.selectLl = null;
    target.deleteIv = null;
    target.deleteTv = null;
    target.deleteLl = null;
    target.bottomLayout = null;
    target.emptyView = null;
    target.errorView = null;
  }
}
