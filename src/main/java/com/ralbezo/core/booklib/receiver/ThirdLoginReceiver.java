/*
 * Stores a third-party user's profile in the default SharedPreferences under fixed keys, then
 * confirms the sign-in with a toast.
 */
package com.ralbezo.core.booklib.receiver;

import android.content.Context;
import android.preference.PreferenceManager;

import com.ralbezo.core.booklib.utility.CustomToast;

/**
 * Signs a user of a third-party account in to the app.
 */
public class ThirdLoginReceiver {
    public void LoginApp(Context ctx, String logintype, String unionid, String nickname, String headimgurl, String sex) {
        // apply updates the in-memory preferences at once and writes to disk later, so readers
        // after this call see the new values. Each call overwrites the previous user's five keys.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("logintype", logintype)
                .putString("unionid", unionid)
                .putString("nickname", nickname)
                .putString("headimgurl", headimgurl)
                .putString("sex", sex)
                .apply();
        CustomToast.ShowToast(ctx, "登录成功");
    }
}
