/*
 * Keeps at most one loading dialog for the whole app in a static field; showing a new one first
 * closes the old one.
 */
package com.ralbezo.core.booklib.popup;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingPopUp {
    private static ProgressDialog dialog = null;

    public static void ShowPopup(Context ctx) {
        HidePopup();
        dialog = ProgressDialog.show(ctx, null, "加载中...");
    }

    /**
     * Clears the reference even when the dialog had already been dismissed, so the next ShowPopup
     * starts from null.
     */
    public static void HidePopup() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
