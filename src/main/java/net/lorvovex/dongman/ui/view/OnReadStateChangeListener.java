/*
 * Callbacks through which the reader view reports taps, load requests, scrolling and errors.
 */
package net.lorvovex.dongman.ui.view;

public interface OnReadStateChangeListener {
    void onClick();

    void onLoadChapterContent(int bid, int cid, boolean isNextPage);

    void onErrorClick();

    void onFinishView();

    void onScroll(int cid,int order);
}
