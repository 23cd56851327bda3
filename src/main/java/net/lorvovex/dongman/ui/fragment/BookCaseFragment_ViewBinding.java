/*
 * Binds and clears BookCaseFragment's four view fields. The constructor looks each one up by id in
 * the source view with its expected type, and unbind nulls them all and detaches the target. A
 * second unbind throws, because target is already null.
 */
package net.lorvovex.dongman.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lorvovex.dongman.R;

public class BookCaseFragment_ViewBinding implements Unbinder {
    private BookCaseFragment target;

    @UiThread
    public BookCaseFragment_ViewBinding(BookCaseFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is absent or the view
        // has another type, so the layout must contain all four ids.
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.manageBookIv = Utils.findRequiredViewAsType(source, R.id.manage_book_iv, "field 'manageBookIv'", ImageView.class);
        target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookCaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so an unbind call made after this fails through
        // the null check above.
        this.target = null;

        target.magicIndicator = null;
        target.viewPager = null;
        target.manageBookIv = null;
        target.searchIv = null;
    }
}
