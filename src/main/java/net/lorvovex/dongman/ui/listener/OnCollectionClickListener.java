/*
 * Single-method callback that receives the int bid of a collection click.
 */
package net.lorvovex.dongman.ui.listener;

public interface OnCollectionClickListener {
    void onCollectionClick(int bid);
}
