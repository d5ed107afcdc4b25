package com.ralbezo.core.booklib.interfaces;

import android.content.Context;
import android.widget.RelativeLayout;

import com.ralbezo.core.booklib.base.CommandHelper;

/**
 * The app's hook into CommonPageActivity: it adapts the page header and the page body.
 */
public interface IAppHeaderHandler {
    void HandleAppHeader(Context ctx, CommandHelper helper, RelativeLayout head, String oppara, Boolean isshowright, String titlestr, String righttype);

    void HandlePageView(Context ctx, CommandHelper helper, RelativeLayout rl, String oppara);
}
