/*
 * Butter Knife binding for the catalog view. It fills the view's state and time labels, its sort
 * button and its recycler view from the given layout, and unbind clears them once.
 */
package net.lorvovex.dongman.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.view.recyclerview.MyRecyclerview;

public class BookCatalogView_ViewBinding implements Unbinder {
  private BookCatalogView target;

  @UiThread
  public BookCatalogView_ViewBinding(BookCatalogView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or names a view of another
    // type.
    target.tvBookState = Utils.findRequiredViewAsType(source, R.id.tv_book_state, "field 'tvBookState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.btnSort = Utils.findRequiredViewAsType(source, R.id.btn_sort, "field 'btnSort'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCatalogView target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the view stops referencing its children after unbinding.
    target.tvBookState = null;
    target.tvTime = null;
    target.btnSort = null;
    target.mRecyclerView = null;
  }
}
