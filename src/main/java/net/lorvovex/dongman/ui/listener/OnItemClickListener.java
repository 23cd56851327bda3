/*
 * Single-method callback that receives an item's int bid when it is clicked.
 */
package net.lorvovex.dongman.ui.listener;

public interface OnItemClickListener {
    void onItemClick(int bid);
}
