/*
 * Wraps Toast.makeText with the short duration for one-line messages.
 */
package com.ralbezo.core.booklib.utility;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {
    public static void ShowToast(Context ctx, String text) {
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }
}
