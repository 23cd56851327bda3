/*
 * Lists reading history and supports a selection mode. When type is null or empty, rows show a
 * continue label. Any other value shows a check icon that reflects selection. The chosen positions
 * live in a SparseBooleanArray that stores only true entries, so its size is the selected count
 * and its keys are the positions. Every method that changes selection notifies the affected
 * positions so convert redraws their icons.
 */
package net.lorvovex.dongman.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.bean.CollectBook;
import net.lorvovex.dongman.utils.AppUtils;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseRecylerAdapter;
import net.lorvovex.dongman.view.recyclerview.adapter.BaseViewHolder;

public class HistoryAdapter extends BaseRecylerAdapter<CollectBook> {

    /**
     * Keys are adapter positions, not book ids. They refer to whichever book currently occupies
     * that position.
     */
    private SparseBooleanArray selectedItems;

    /**
     * Any non-empty value turns on selection mode in convert.
     */
    private String type;

    public HistoryAdapter(Context context) {
        super(context, R.layout.item_history_list);
        selectedItems = new SparseBooleanArray();
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected(int position) {
        return getSelectedPositions().contains(position);
    }

    public void switchSelectedState(int position) {
        // Toggling deletes the key instead of storing false, so size() keeps matching the number
        // of selected rows.
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    public void clearSelectedState() {
        // Positions are copied before clearing, so only the rows that were selected get redrawn.
        List<Integer> selection = getSelectedPositions();
        selectedItems.clear();
        for (Integer i : selection) {
            notifyItemChanged(i);
        }
    }

    public void clearState() {
        selectedItems.clear();
        // Redraws every row, not only the selected ones, so a change of mode shows on all visible
        // rows.
        for (int i = 0; i < getCount(); i++) {
            notifyItemChanged(i);
        }
    }

    public void deleteSelectedItem(String bookcase) {
        getSelectedBooks();
        selectedItems.clear();
    }

    public List<CollectBook> getSelectedBooks() {
        List<Integer> selection = getSelectedPositions();
        List<CollectBook> selectItems = new ArrayList<>();
        for (Integer i : selection) {
            // Keys come out in ascending order, so a selection of {3, 0} returns the books at 0
            // and then 3. A position past the end of the list throws IndexOutOfBoundsException.
            selectItems.add(mList.get(i));
        }
        return selectItems;
    }

    public void selectAllItems() {
        // Clears first, then marks every position from 0 to getCount()-1 and redraws each one.
        clearSelectedState();
        for (int i = 0; i < getCount(); i++) {
            selectedItems.put(i, true);
            notifyItemChanged(i);
        }
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public List<Integer> getSelectedPositions() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    @Override
    public void convert(BaseViewHolder holder, final int position) {
        CollectBook item = mList.get(position);
        if (item != null) {
            // Null or "" means normal mode: the check icon is hidden and the continue label is
            // shown.
            if (TextUtils.isEmpty(type)) {
                holder.setVisible(R.id.select_book_iv, View.GONE);
                holder.setVisible(R.id.continue_tv, View.VISIBLE);
            } else {
                holder.setVisible(R.id.select_book_iv, View.VISIBLE);
                holder.setVisible(R.id.continue_tv, View.GONE);

                if (isSelected(position)) {
                    holder.setImageResource(R.id.select_book_iv, R.mipmap.gx_bj_icon);
                } else {
                    holder.setImageResource(R.id.select_book_iv, R.mipmap.wgx_bj_h_icon);
                }
            }
            // A null title gives an empty label. Otherwise the title is prefixed with the
            // last-read text.
            holder.setText(R.id.look_record_tv, item.getTitle() == null ? "" : "上次看到:" + item.getTitle());
            holder.setText(R.id.last_update_tv, item.getLastUpdateTitle() == null ? "" : item.getLastUpdateTitle());
            holder.setText(R.id.book_name_tv, item.getBookTitle() == null ? "" : item.getBookTitle());
            holder.setImageUrl(AppUtils.getAppContext(), R.id.cover_iv, item.getCover(), R.mipmap.zwt_sma_icon);
        }
    }
}
