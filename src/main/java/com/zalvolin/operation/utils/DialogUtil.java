/*
 * Shows at most one MyDialog2 at a time through the static dialog field, which showDialog fills,
 * the dismiss listener clears and dismissDialog dismisses and clears. showDialog picks the layout
 * from its arguments: a single confirm button, two buttons, or a button-less message with its own
 * background when both texts are null.
 */
package com.zalvolin.operation.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.zalvolin.operation.R;

public class DialogUtil {
    /**
     * Holds the current dialog or null; while it is showing, further showDialog calls do nothing.
     */
    public static MyDialog2 dialog;

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void showDialog(Context context, String message,
                                  String positiveText, String negativeText,
                                  MyDialog2.ButtonClickListener clickListener) {
        showDialog(context, message, positiveText, negativeText, clickListener, false, null);
    }

    public static void showDialog(Context context, String message,
                                  String positiveText, String negativeText,
                                  MyDialog2.ButtonClickListener clickListener, boolean confirmOnly, MyDialog2.ButtonConfirmClickListener confirmClickListener) {
        // A second request while one is showing is dropped, not queued.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        final MyDialog2 created = new MyDialog2(context);
        dialog = created;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The field is cleared only if it still points to this dialog, so dismissing an
                // older dialog can't wipe the reference to a newer one.
                if (dialog == created) {
                    dialog = null;
                }
            }
        });
        dialog.setTitleText(null);
        dialog.setMessage(message);
        dialog.setClickListener(clickListener);
        dialog.setConfirmClickListener(confirmClickListener);
        if (confirmOnly) {
            dialog.setConfirmOnly(true);
        } else {
            dialog.setConfirmOnly(false);
            dialog.setPositiveText(positiveText);
            dialog.setNegativeText(negativeText);
            // With neither button text there are no buttons, so the title line and title are
            // hidden and the background is swapped.
            if (positiveText == null && negativeText == null) {
                dialog.hideTitleLine();
                dialog.setDialogBackground(context.getResources().getDrawable(R.mipmap.dialog_bg));
                dialog.hideTitle();
            }
            // The divider between the buttons is only kept when both buttons are shown.
            if (positiveText == null || negativeText == null) {
                dialog.hideButtonLine();
            }
        }
        dialog.show();
    }

    /**
     * A two-button confirmation: the same dialog as showDialog.
     */
    public static void showConfirmDialog(Context context, String message,
                                         String positiveText, String negativeText,
                                         MyDialog2.ButtonClickListener clickListener) {
        showDialog(context, message, positiveText, negativeText, clickListener);
    }
}
