/*
 * Connects the fragment's annotated view fields to views found by id in a given root view, and
 * clears those fields again on unbind.
 */
package net.lorvovex.dongman.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.view.recyclerview.MeasureRecyclerView;

public class FindCartoonFragment_ViewBinding implements Unbinder {
  private FindCartoonFragment target;

  @UiThread
  public FindCartoonFragment_ViewBinding(FindCartoonFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has another type;
    // the quoted text names the field in that message.
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mScrollView'", ScrollView.class);
    target.myRecyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'myRecyclerview'", MeasureRecyclerView.class);
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCartoonFragment target = this.target;
    // Unbinding works once: the target reference is dropped first, so a second call throws instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToLoadLayout = null;
    target.mScrollView = null;
    target.myRecyclerview = null;
    target.errorView = null;
  }
}
