/*
 * Single-method callback that receives the clicked position as an int.
 */
package net.lorvovex.dongman.ui.listener;

public interface OnPraiseClickListener {
    void onPraiseClick(int position);
}
