// Stand-in for the Weibo SDK, which no registry serves: only what QuickLoginProvider calls.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

public class AccessTokenKeeper {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE);
    }

    /**
     * Saves only the token and expiry; the Weibo SDK also saves the uid and refresh token.
     */
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        prefs(context).edit().putString("access_token", token.getToken())
                .putLong("expires_time", token.getExpiresTime()).apply();
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        return new Oauth2AccessToken(prefs(context).getString("access_token", ""),
                prefs(context).getLong("expires_time", 0));
    }
}
