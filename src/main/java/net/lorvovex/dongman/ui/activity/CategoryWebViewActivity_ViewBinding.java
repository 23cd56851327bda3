/*
 * Binds CategoryWebViewActivity's back button, title and web view by id, from the window's decor
 * view or a given root, and nulls them on unbind. All three views are required, so a missing id or
 * a wrong view class throws.
 */
package net.lorvovex.dongman.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lorvovex.dongman.R;

public class CategoryWebViewActivity_ViewBinding implements Unbinder {
  private CategoryWebViewActivity target;

  @UiThread
  public CategoryWebViewActivity_ViewBinding(CategoryWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryWebViewActivity_ViewBinding(CategoryWebViewActivity target, View source) {
    this.target = target;

    // Bound as a plain View, so no type check applies.
    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryWebViewActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.webView = null;
  }
}
