/*
 * Butter Knife binding for the catalog fragment. It fills the fragment's recycler view and three
 * text views from an inflated layout, and unbind clears them again; build it once per inflated
 * view, then call unbind once.
 */
package net.lorvovex.dongman.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.view.recyclerview.MyRecyclerview;

public class BookCatalogFragment_ViewBinding implements Unbinder {
  private BookCatalogFragment target;

  @UiThread
  public BookCatalogFragment_ViewBinding(BookCatalogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout missing any
    // of these four ids fails here instead of later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerview.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.btnSort = Utils.findRequiredViewAsType(source, R.id.btn_sort, "field 'btnSort'", TextView.class);
    target.tvBookState = Utils.findRequiredViewAsType(source, R.id.tv_book_state, "field 'tvBookState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCatalogFragment target = this.target;
    // target is nulled just below, so a second unbind fails fast instead of silently clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that belong to the old layout.
    target.mRecyclerView = null;
    target.tvTime = null;
    target.btnSort = null;
    target.tvBookState = null;
  }
}
