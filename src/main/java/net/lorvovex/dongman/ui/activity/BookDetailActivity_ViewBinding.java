/*
 * Binds BookDetailActivity's view fields to views found by id, and clears them again on unbind.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * one searches any given root. Both bind the same nineteen fields. Every lookup is required, so a
 * missing id or a view of the wrong class throws, and the layout must contain all nineteen. unbind
 * only works after binding, and only once.
 */
package net.lorvovex.dongman.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lorvovex.dongman.R;
import net.lorvovex.dongman.view.tagview.TagListView;

public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null marks the bindings as cleared.
   */
  private BookDetailActivity target;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error message when the view is missing or has the wrong
    // type.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.bookCover = Utils.findRequiredViewAsType(source, R.id.book_cover, "field 'bookCover'", ImageView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    // btnCollect, btnRecharge and errorView are bound as plain View, so no cast check applies to
    // them.
    target.btnCollect = Utils.findRequiredView(source, R.id.btn_collect, "field 'btnCollect'");
    target.btnRecharge = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge'");
    target.btnReader = Utils.findRequiredViewAsType(source, R.id.btn_reader, "field 'btnReader'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'magicIndicator'", MagicIndicator.class);
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.ivBookIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivBookIcon'", ImageView.class);
    target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvBookTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.ivBookSrc = Utils.findRequiredViewAsType(source, R.id.ivBookSrc, "field 'ivBookSrc'", ImageView.class);
    target.textCollect = Utils.findRequiredViewAsType(source, R.id.text_collect, "field 'textCollect'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.tagListView = Utils.findRequiredViewAsType(source, R.id.tag_list_view, "field 'tagListView'", TagListView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references into the view tree.
    target.cardView = null;
    target.bookCover = null;
    target.btnBack = null;
    target.ivMore = null;
    target.btnCollect = null;
    target.btnRecharge = null;
    target.btnReader = null;
    target.magicIndicator = null;
    target.errorView = null;
    target.ivBookIcon = null;
    target.tvBookTitle = null;
    target.tvTitle = null;
    target.tvHot = null;
    target.ivBookSrc = null;
    target.textCollect = null;
    target.appBarLayout = null;
    target.tagListView = null;
    target.textTitle = null;
    target.viewPager = null;
  }
}
