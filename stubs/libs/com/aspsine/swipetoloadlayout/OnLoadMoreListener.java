/*
 * Stand-in for the SwipeToLoadLayout library (not served by any registry here): a small version
 * written from this project's calls, with only the members the project uses.
 */
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
