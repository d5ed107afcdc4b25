/*
 * Carries in-memory state that one page sets and another reads: a pending op with its parameter
 * string, and a pending recommendation. It also holds the header handler that CommonPageActivity
 * asks for on every create. None of these fields is saved; only the reading preference comes from
 * the default SharedPreferences.
 */
package com.ralbezo.core.booklib.base;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.ralbezo.core.booklib.entity.BookShelfTopRecom;
import com.ralbezo.core.booklib.interfaces.IAppHeaderHandler;

/**
 * Holds what the pages share: the pending op, the pending recom and the app's header handler.
 */
public class CustumApplication extends Application {
    /**
     * These start as empty strings rather than null, so calling equals on them is safe until a
     * caller stores null.
     */
    private String op = "";
    private String oppara = "";
    private BookShelfTopRecom userRecom = null;
    /**
     * While this stays null, CommonPageActivity skips both the header and the body hooks.
     */
    private IAppHeaderHandler appHeaderHandler = null;

    // The saved reading preference, "0" when none is saved.
    public String getReadsex(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString("readsex", "0");
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getOppara() {
        return oppara;
    }

    public void setOppara(String oppara) {
        this.oppara = oppara;
    }

    public BookShelfTopRecom getUserRecom() {
        return userRecom;
    }

    public void setUserRecom(BookShelfTopRecom userRecom) {
        this.userRecom = userRecom;
    }

    public IAppHeaderHandler getAppHeaderHandler() {
        return appHeaderHandler;
    }

    public void setAppHeaderHandler(IAppHeaderHandler appHeaderHandler) {
        this.appHeaderHandler = appHeaderHandler;
    }
}
