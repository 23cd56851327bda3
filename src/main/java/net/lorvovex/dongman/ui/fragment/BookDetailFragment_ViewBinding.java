/*
 * Butter Knife binding for the book detail fragment. It looks up five text views and a same-book
 * recommendation view in the given layout and writes them into the fragment's fields; unbind
 * reverses that exactly once.
 */
package net.lorvovex.dongman.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.ui.view.SameBookView;

public class BookDetailFragment_ViewBinding implements Unbinder {
  private BookDetailFragment target;

  @UiThread
  public BookDetailFragment_ViewBinding(BookDetailFragment target, View source) {
    this.target = target;

    // Lookups run in this order, and the first id that is missing from the layout, or bound to a
    // view of another class, throws and leaves the later fields unset.
    target.tvBookInfo = Utils.findRequiredViewAsType(source, R.id.tv_book_info, "field 'tvBookInfo'", TextView.class);
    target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'tvBookAuthor'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.sameBookView = Utils.findRequiredViewAsType(source, R.id.sameBookView, "field 'sameBookView'", SameBookView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailFragment target = this.target;
    // A repeat call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all six fields keeps the fragment from holding views after its layout is gone.
    target.tvBookInfo = null;
    target.tvBookAuthor = null;
    target.tvHot = null;
    target.tvComment = null;
    target.tvCollect = null;
    target.sameBookView = null;
  }
}
