/*
 * A base adapter that keeps a list of T and inflates one layout for each row, with an optional
 * footer view placed after the last row. Subclasses fill rows in convert, and the list methods
 * change mList and then notify the RecyclerView. The footer counts toward getItemCount only when
 * the list has items.
 */
package net.lorvovex.dongman.view.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表adapter基类，可带一个footView（列表非空时显示在最后）
 */
public abstract class BaseRecylerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Integer.MIN_VALUE cannot clash with 0, the type the superclass returns for every ordinary
     * row.
     */
    private static final int TYPE_FOOT = Integer.MIN_VALUE;

    /**
     * Exposed to subclasses so they can read the row data in convert.
     */
    protected List<T> mList = new ArrayList<>();
    protected LayoutInflater mLayoutInflater;
    private int mLayoutId;
    private View mFootView;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public BaseRecylerAdapter(Context context, int layoutId) {
        mLayoutInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
    }

    public void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * Replaces any earlier footer. The same view instance is used for the footer row.
     */
    public void addFootView(View footView) {
        mFootView = footView;
        notifyDataSetChanged();
    }

    private boolean isFoot(int position) {
        // The footer's position is the index just past the last list item.
        return mFootView != null && position == mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-footer row gets type 0, so all rows share the one layout from mLayoutId.
        return isFoot(position) ? TYPE_FOOT : super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            return new BaseViewHolder(mFootView);
        }
        // The row is inflated against the parent to get the right layout params, but not attached,
        // because the RecyclerView attaches it itself.
        return new BaseViewHolder(mLayoutInflater.inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // The footer row has no data to bind and gets no click handler.
        if (isFoot(position)) {
            return;
        }
        // The listener is set when a row is bound. Rows bound before setOnItemClickLitener was
        // called get it only when they are bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the reported position is still
                    // correct after inserts or removals.
                    mOnItemClickLitener.onItemClick(v, holder.getLayoutPosition());
                }
            });
        }
        convert(holder, position);
    }

    /**
     * position is always a valid index into mList, because the footer is handled before this is
     * called.
     */
    public abstract void convert(BaseViewHolder holder, int position);

    /**
     * 列表为空时不显示footView
     */
    @Override
    public int getItemCount() {
        // Example: 5 items and a footer give 6, with the footer at position 5. 0 items give 0, so
        // an empty list shows no footer.
        return mList.size() + (mFootView != null && mList.size() > 0 ? 1 : 0);
    }

    public int getCount() {
        return mList.size();
    }

    public T getItem(int position) {
        // An index out of range, including the footer's position, returns null instead of
        // throwing.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    public List<T> getListItem() {
        // This returns the live list. Changing it directly needs a notify call to update the view.
        return mList;
    }

    public void setListItem(List<T> list) {
        addAllAndClear(list);
    }

    /**
     * Clears the list and adds the new items, with one notify at the end.
     */
    public void addAllAndClear(List<T> list) {
        mList.clear();
        addAllItem(list);
    }

    public void addAllItem(List<T> list) {
        // A null list adds nothing but still notifies, so after addAllAndClear(null) the list
        // shows as empty.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void insertItem(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    public void insertItems(List<T> list) {
        addAllItem(list);
    }

    public void insertItems(int position, List<T> list) {
        if (list == null) {
            return;
        }
        mList.addAll(position, list);
        // When there is a footer, a full refresh is used because the footer's position changes.
        // position must be between 0 and the list size, or addAll throws.
        if (mFootView == null) {
            notifyItemRangeInserted(position, list.size());
        } else {
            notifyDataSetChanged();
        }
    }

    public void removeItem(T item) {
        // Removes the first element equal to item, if there is one, and refreshes either way.
        mList.remove(item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // An index out of range is ignored, and nothing is notified.
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        mList.clear();
        notifyDataSetChanged();
    }
}
