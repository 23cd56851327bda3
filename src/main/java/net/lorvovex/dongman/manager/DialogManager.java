/*
 * Builds a confirm dialog with two buttons from a shared layout and sends the clicks to a
 * listener.
 */
package net.lorvovex.dongman.manager;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import net.lorvovex.dongman.R;
import net.lorvovex.dongman.ui.listener.OnDialogButtonClickListener;

/**
 * 确认弹框
 */
public class DialogManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final DialogManager instance = new DialogManager();

    public static DialogManager getInstance() {
        return instance;
    }

    /**
     * 带取消、确定两个按钮的弹框，点击后关闭并回调
     */
    public Dialog initDialog(Activity activity, String message, final OnDialogButtonClickListener listener) {
        // The dialog is returned without being shown, so the caller must call show(). The listener
        // must be non-null, or a button click throws NullPointerException.
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_common);
        ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On both buttons the dialog closes before the listener runs.
                dialog.dismiss();
                listener.onDialogCancelClick();
            }
        });
        dialog.findViewById(R.id.btn_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onDialogConfirmClick();
            }
        });
        return dialog;
    }
}
