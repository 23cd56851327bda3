/*
 * Shows each category as a row with its image, loaded with a transparent-background placeholder,
 * and its class name.
 */
package net.lorvovex.dongman.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import net.lorvovex.dongman.CartoonApplication;
import net.lorvovex.dongman.R;
import net.lorvovex.dongman.bean.CategoryInfo;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseRecylerAdapter;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseViewHolder;

/**
 *
 * 分类列表
 */

public class CategoryListAdapter extends BaseRecylerAdapter<CategoryInfo> {

    private Activity context;

    public CategoryListAdapter(Activity context) {
        super(context, R.layout.item_category_list_view);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(final BaseViewHolder holder, int position) {

        // The item is used without a null check, so every position must hold a category.
        CategoryInfo categoryInfo = getItem(position);

        // Loads through the application instance rather than the activity field.
        holder.setImageUrl(CartoonApplication.getInstance(), R.id.iv_icon, categoryInfo.getImage(), R.mipmap.zwt_tm_bj_icon);
        holder.setText(R.id.tx_title, categoryInfo.getClassName());
    }
}
