package net.lorvovex.dongman.ui.listener;

public interface OnPraiseClickListener {
    void OnPraiseClick(int position);
}
