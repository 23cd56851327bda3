/*
 * Binds ReadActivity's reader toolbar, lower-left panel, root layout, loading view, error view and
 * reader frame by id, and clears them on unbind. The one-argument constructor searches the
 * window's decor view. Any of the six ids missing, or bound to the wrong class, throws during
 * binding. After unbind the target reference is null, so a second unbind throws
 * IllegalStateException.
 */
package net.lorvovex.dongman.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.ui.view.ReaderLeftBottomView;
import net.lorvovex.dongman.ui.view.ReaderLoadingView;
import net.lorvovex.dongman.ui.view.ReaderToolBar;

public class ReadActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbound.
   */
  private ReadActivity target;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    target.readerToolBar = Utils.findRequiredViewAsType(source, R.id.readerToolBar, "field 'readerToolBar'", ReaderToolBar.class);
    target.leftBottomView = Utils.findRequiredViewAsType(source, R.id.left_bottom_view, "field 'leftBottomView'", ReaderLeftBottomView.class);
    target.mRlBookReadRoot = Utils.findRequiredViewAsType(source, R.id.rlBookReadRoot, "field 'mRlBookReadRoot'", RelativeLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", ReaderLoadingView.class);
    // errorView is a plain View, so its class is not checked.
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.flReadWidget = Utils.findRequiredViewAsType(source, R.id.flReadWidget, "field 'flReadWidget'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding the reader's view tree after unbind.
    target.readerToolBar = null;
    target.leftBottomView = null;
    target.mRlBookReadRoot = null;
    target.loadingView = null;
    target.errorView = null;
    target.flReadWidget = null;
  }
}
