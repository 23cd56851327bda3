/*
 * SettingFragment passes implementations to DialogManager; only the confirm callbacks do work
 * there.
 */
package net.lorvovex.dongman.ui.listener;

/**
 * 弹框两个按钮监听
 */

public interface OnDialogButtonClickListener {
    void onDialogCancelClick();

    void onDialogConfirmClick();
}
