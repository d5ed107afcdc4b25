/*
 * Performs actions for the pages and their header handler: it opens a CommonPageActivity for a
 * recommendation and asks for confirmation before closing the current activity. The stored Context
 * both starts the page and owns the dialog. ShowExit casts that Context to Activity when the exit
 * button is pressed, so the Context must be an Activity for that call.
 */
package com.ralbezo.core.booklib.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.ralbezo.core.booklib.activity.CommonPageActivity;
import com.ralbezo.core.booklib.entity.BookShelfTopRecom;

public class CommandHelper {
    private Context ctx;
    private Handler callback;

    public CommandHelper(Context ctx, Handler callback) {
        this.ctx = ctx;
        this.callback = callback;
    }

    /**
     * Opens the op's page. Example: op "bookpage" with para "bookid=42" gives
     * "listtype=v4.bookpage&bookid=42".
     */
    public void HandleOp(BookShelfTopRecom recom) {
        // The new page always shows its header and closes on Back. Because this is Java string
        // concatenation, a null op or para appears as the text "null" inside oppara.
        Intent intent = new Intent(ctx, CommonPageActivity.class);
        intent.putExtra("oppara", "listtype=v4." + recom.getRecomOp() + "&" + recom.getOpPara());
        intent.putExtra("hideheader", false);
        intent.putExtra("backfinish", true);
        ctx.startActivity(intent);
    }

    public void ShowExit() {
        // Only the positive button finishes the activity; the negative button only dismisses the
        // dialog and leaves everything else as it was.
        new AlertDialog.Builder(ctx).setMessage("确定要退出吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) ctx).finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
