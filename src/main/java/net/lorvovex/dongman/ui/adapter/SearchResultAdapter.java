/*
 * Shows search results followed by a "no more" footer. Each item's type is its view type: 0 builds
 * a result row from item_search_result_list, and any other value builds the footer. Before
 * delegating, onCreateViewHolder switches the base adapter's layout id to the one for that type. A
 * result row sizes its cover from the application's width and height, then fills in title,
 * keywords and author, a count, a state line and a collect button. A collect tap reports the book
 * id to the listener, and setBookCollectState later marks that book collected and redraws its row.
 */
package net.lorvovex.dongman.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import net.lorvovex.dongman.CartoonApplication;
import net.lorvovex.dongman.R;
import net.lorvovex.dongman.bean.BookInfo;
import net.lorvovex.dongman.ui.listener.OnCollectionClickListener;
import net.lorvovex.dongman.utils.FormatUtils;
import net.lorvovex.dongman.utils.ScreenUtils;
import net.lorvovex.dongman.utils.UIHelper;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseRecylerAdapter;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseViewHolder;

/**
 *搜索结果列表
 */

public class SearchResultAdapter extends BaseRecylerAdapter<BookInfo> {

    private Context context;

    /**
     * Stays null with the one-argument constructor, so collect taps are ignored.
     */
    private OnCollectionClickListener listener = null;

    public SearchResultAdapter(Context context) {
        super(context, R.layout.item_search_result_list);
        this.context = context;
    }

    public SearchResultAdapter(Context context, OnCollectionClickListener listener) {
        super(context, R.layout.item_search_result_list);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list reports type 1, which builds the footer layout.
        return mList != null && mList.size() > 0 ? mList.get(position).getType() : 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            // The layout id is set on every create because the super call right after inflates
            // whatever id is current.
            setLayoutId(R.layout.item_search_result_list);
        } else {
            setLayoutId(R.layout.view_nomore_layout);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(final BaseViewHolder holder, int position) {

        //noinspection WrongConstant
        if (getItemViewType(position) == 0) {
            // Footer rows (any type but 0) have nothing to bind.
            int width = CartoonApplication.getInstance().getWidth();
            int height = CartoonApplication.getInstance().getHeight();
            // The fallback without screen size is used only when both values are 0 or below. If
            // just one is non-positive, the size-based variant still runs.
            if (width <= 0 && height <= 0) {
                ScreenUtils.setViewLayoutParams(holder.getView(R.id.iv_icon), 4, UIHelper.dip2px(context, 20), 15, 11);
            } else {
                ScreenUtils.setViewLayoutParams(holder.getView(R.id.iv_icon), 4, UIHelper.dip2px(context, 20), width, height, 15, 11);
            }

            ViewGroup.LayoutParams layoutParams = holder.getHolderView().getLayoutParams();
            // Row height is the cover height plus 20dp. A 300px cover at 3x density gives a 360px
            // row.
            layoutParams.height = holder.getView(R.id.iv_icon).getLayoutParams().height + ScreenUtils.dpToPxInt(20);
            holder.getHolderView().setLayoutParams(layoutParams);

            final BookInfo bookInfo = getItem(position);
            if (bookInfo != null) {
                holder.setImageUrl(CartoonApplication.getInstance(), R.id.iv_icon, bookInfo.getCover(), R.mipmap.zwt_sma_icon);
                holder.setText(R.id.tv_book_title, bookInfo.getBookTitle());
                // Plain string concatenation, so a null keywords or author value shows as "null".
                holder.setText(R.id.tv_key_word, bookInfo.getKeywords() + "\t|\t" + bookInfo.getAuthor());

                int hits = bookInfo.getHits();
                // When hits is 0 or negative, the hot value is shown instead. Hits 0 with hot 1200
                // gives formatCount(1200).
                if (hits <= 0)
                    hits = bookInfo.getHot();
                holder.setText(R.id.tv_book_hits, FormatUtils.formatCount(hits));
                if (!TextUtils.isEmpty(bookInfo.getState())) {
                    // Only state "9" or "完结" shows the finished text. Any other state, empty or
                    // not, shows the latest update title.
                    if (bookInfo.getState().equals("9") || bookInfo.getState().equals("完结")) {
                        holder.setText(R.id.tv_book_state, context.getResources().getString(R.string.text_book_finish));
                    } else
                        holder.setText(R.id.tv_book_state, bookInfo.getLastUpdateTitle());
                } else {
                    holder.setText(R.id.tv_book_state, bookInfo.getLastUpdateTitle());
                }

                // Either flag equal to 1 shows the collected icon and makes the button
                // unclickable.
                if (bookInfo.getColloctioned() == 1 || bookInfo.getCollectState() == 1) {
                    holder.setImageResource(R.id.btn_collect, R.mipmap.ysc__zh_ss_icon);
                    holder.getView(R.id.btn_collect).setClickable(false);
                } else {
                    holder.setImageResource(R.id.btn_collect, R.mipmap.sc_ss_icon);
                    holder.getView(R.id.btn_collect).setClickable(true);
                    holder.setOnClickListener(R.id.btn_collect, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // The callback gets the book id, not the position, and
                                // setBookCollectState later uses that id to find the row.
                                listener.onCollectionClick(bookInfo.getBid());
                            }
                        }
                    });
                }
            }
        }
    }

    public void setBookCollectState(int bid, int state) {
        for (int i = 0; i < getItemCount(); i++) {
            BookInfo bookInfo = getItem(i);
            if (bookInfo != null && bid == bookInfo.getBid()) {
                // Only colloctioned changes. A book whose collectState is already 1 shows as
                // collected whatever state is passed.
                bookInfo.setColloctioned(state);
                notifyItemChanged(i);
                // Stops at the first matching bid, so only one row is updated and redrawn.
                break;
            }
        }
    }
}
