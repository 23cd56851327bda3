/*
 * Shows recommended books in one of three layout variants, chosen by an adapter-wide type string:
 * "1", "2", or "3" and "4" together. Each bind hides all three variants, shows the chosen one,
 * sizes the card with per-variant arguments to ScreenUtils, and picks a matching placeholder for
 * the cover. Titles and latest-update text are written into all three variants, so whichever one
 * is visible has content. Any other type leaves every variant hidden.
 */
package net.lorvovex.dongman.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.lorvovex.dongman.CartoonApplication;
import net.lorvovex.dongman.R;
import net.lorvovex.dongman.bean.BookInfo;
import net.lorvovex.dongman.utils.ScreenUtils;
import net.lorvovex.dongman.utils.UIHelper;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseRecylerAdapter;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseViewHolder;

/**
 *
 * 动漫推荐列表
 */

public class RecommendListAdapter extends BaseRecylerAdapter<BookInfo> {

    private Context context;
    /**
     * This must not be null, because convert calls type.equals on it.
     */
    private String type = "1";

    public RecommendListAdapter(Context context) {
        super(context, R.layout.item_recommend_list_view);
        this.context = context;
    }

    public void setType(String type) {
        // Nothing is notified here, so a new type applies only to rows bound afterwards.
        this.type = type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(final BaseViewHolder holder, int position) {

        BookInfo bookInfo = getItem(position);

        // All variants are hidden first because a recycled holder may still show the variant from
        // its earlier bind.
        holder.getView(R.id.type_1_layout).setVisibility(View.GONE);
        holder.getView(R.id.type_2_layout).setVisibility(View.GONE);
        holder.getView(R.id.type_3_layout).setVisibility(View.GONE);

        int placeholderIcon = R.mipmap.zwt_sma_icon;

        if (type.equals("1")) {

            // Each variant passes its own arguments to ScreenUtils, so the card size differs per
            // type.
            ScreenUtils.setViewLayoutParams(holder.getView(R.id.card_view), 2, UIHelper.dip2px(context, 32), 1, 1);

            holder.getView(R.id.type_1_layout).setVisibility(View.VISIBLE);
            placeholderIcon = R.mipmap.zwt_mid_icon;

        } else if (type.equals("2")) {

            ScreenUtils.setViewLayoutParams(holder.getView(R.id.card_view), 1, UIHelper.dip2px(context, 20), 1, 2);

            holder.getView(R.id.type_2_layout).setVisibility(View.VISIBLE);
            placeholderIcon = R.mipmap.zwt_big_icon;

        } else if (type.equals("3") || type.equals("4")) {

            ScreenUtils.setViewLayoutParams(holder.getView(R.id.card_view), 3, UIHelper.dip2px(context, 40), 15, 11);

            holder.getView(R.id.type_3_layout).setVisibility(View.VISIBLE);
            placeholderIcon = R.mipmap.zwt_sma_icon;
        }
        // For a type outside "1" to "4", the placeholder stays zwt_sma_icon.
        holder.setImageUrl(CartoonApplication.getInstance(), R.id.iv_icon, bookInfo.getCover(), placeholderIcon);

        // Writing into every variant avoids branching on type again; the hidden copies are simply
        // not seen.
        holder.setText(R.id.tv_title, bookInfo.getBookTitle());
        holder.setText(R.id.tv_title_2, bookInfo.getBookTitle());
        holder.setText(R.id.tv_title_3, bookInfo.getBookTitle());

        holder.setText(R.id.tv_desc, bookInfo.getLastUpdateTitle());
        holder.setText(R.id.tv_desc_2, bookInfo.getLastUpdateTitle());
        holder.setText(R.id.tv_desc_3, bookInfo.getLastUpdateTitle());
    }
}
