/*
 * Binds chapter catalog entries to list rows, showing each title, a VIP marker when isVip is 1,
 * and a selected state for the entry whose cid equals the stored cid. setCid moves that highlight
 * and redraws every row. getCatalogPosition maps a cid back to its list index. compareSort
 * reorders the shared list by order value, in place.
 */
package net.lorvovex.dongman.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Comparator;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.bean.CatalogInfo;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseRecylerAdapter;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseViewHolder;

/**
 * 详情页目录adapter
 */

public class BookCatalogAdapter extends BaseRecylerAdapter<CatalogInfo> {

    private Context context;

    /**
     * With the default 0, no row is selected unless some entry has cid 0.
     */
    private int cid = 0;

    public BookCatalogAdapter(Context context) {
        super(context, R.layout.item_catalog_list);
        this.context = context;
    }

    public BookCatalogAdapter(Context context, boolean isReader) {
        // A true isReader selects the item_catalog_list_black layout; otherwise this is the same
        // as the one-argument constructor.
        super(context, isReader ? R.layout.item_catalog_list_black : R.layout.item_catalog_list);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void convert(final BaseViewHolder holder, int position) {
        CatalogInfo catalogInfo = getItem(position);
        if (catalogInfo != null) {
            holder.setText(R.id.tv_catalog_title, catalogInfo.getTitle());
            holder.setVisible(R.id.iv_catalog_vip, catalogInfo.getIsVip() == 1);
            // Selection is set on every bind, true or false, so a recycled row never keeps the
            // highlight of an earlier entry.
            holder.getItemView().setSelected(cid == catalogInfo.getCid());
        }
    }

    public void setCid(int cid) {
        this.cid = cid;
        // Redraws every row because both the old and the new selected positions must rebind, and
        // neither position is tracked here.
        notifyDataSetChanged();
    }

    public int getCatalogPosition(int cid) {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (cid == mList.get(i).getCid())
                    return i;
            }
        }
        // Returns 0 both for a match at the first entry and for no match. For example, cids [5, 7,
        // 9] give 1 for cid 7 and 0 for cid 8.
        return 0;
    }

    /**
     * 排序  false 升序
     *
     * @param isReverse
     */
    public void compareSort(final boolean isReverse) {
        if (mList != null && mList.size() > 0) {
            Collections.sort(mList, new Comparator<CatalogInfo>() {
                public int compare(CatalogInfo first, CatalogInfo second) {
                    Integer order1 = first.getOrders();
                    Integer order2 = second.getOrders();
                    // With orders [3, 1, 2], isReverse false gives [1, 2, 3] and true gives [3, 2,
                    // 1].
                    return isReverse ? order2.compareTo(order1) : order1.compareTo(order2);
                }
            });
            notifyDataSetChanged();
        }
    }
}
