// Stand-in for the Baidu sign-in SDK, which no registry serves: only what QuickLoginProvider calls.
package com.baidu.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * There is no Baidu sign-in page here: authorize cancels unless a test set an account, and request
 * answers the passport URLs from that account.
 */
public class Baidu {
    private static String[] account = null;
    private final AccessTokenManager accessTokenManager = new AccessTokenManager();

    public Baidu(String clientId, Context context) {
    }

    /** For tests: the account that signs in next; a null sex leaves the key out. */
    public static void setAccount(String token, String uid, String uname, String portrait, String sex) {
        account = token == null ? null : new String[]{token, uid, uname, portrait, sex};
    }

    public void authorize(Activity activity, boolean isForceLogin, boolean isConfirmLogin, BaiduDialog.BaiduDialogListener listener) {
        if (account == null) {
            listener.onCancel();
            return;
        }
        accessTokenManager.accessToken = account[0];
        Bundle values = new Bundle();
        values.putString("access_token", account[0]);
        listener.onComplete(values);
    }

    public AccessTokenManager getAccessTokenManager() {
        return accessTokenManager;
    }

    public String request(String url, Bundle parameters, String method) throws IOException, BaiduException {
        if (account == null || accessTokenManager.accessToken == null) {
            throw new BaiduException("not signed in");
        }
        try {
            if (url.equals("https://openapi.baidu.com/rest/2.0/passport/users/getLoggedInUser")) {
                return new JSONObject().put("uid", account[1]).put("uname", account[2])
                        .put("portrait", account[3]).toString();
            }
            if (url.equals("https://openapi.baidu.com/rest/2.0/passport/users/getInfo?access_token=" + accessTokenManager.accessToken)) {
                return new JSONObject().put("userid", account[1]).put("username", account[2])
                        .put("sex", account[4]).toString();
            }
        } catch (JSONException e) {
            throw new BaiduException(e.getMessage());
        }
        throw new IOException("no such service here: " + url);
    }
}
