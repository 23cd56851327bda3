/*
 * Two no-argument hooks, onPrepare and onReset, for listeners on a refresh header.
 */
package net.lorvovex.dongman.ui.listener;

public interface OnTwitterRefreshHeaderListener {
    void onPrepare();
    void onReset();
}
