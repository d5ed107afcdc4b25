// Stand-in for the QQ sign-in SDK, which no registry serves: only what QuickLoginProvider calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** There is no QQ client here: login cancels unless a test set an account. */
public class Tencent {
    private String openid = null;
    private String accessToken;
    private long expiresIn;
    private long expiresAt = 0;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** For tests: the account that the next login signs in. */
    public void setAccount(String openid, String accessToken, long expiresIn) {
        this.openid = openid;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public boolean isSessionValid() {
        return expiresAt > System.currentTimeMillis();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (openid == null) {
            listener.onCancel();
            return -1;
        }
        try {
            JSONObject response = new JSONObject().put("openid", openid)
                    .put("access_token", accessToken).put("expires_in", expiresIn);
            expiresAt = System.currentTimeMillis() + expiresIn * 1000;
            listener.onComplete(response);
            return 0;
        } catch (JSONException e) {
            listener.onError(new UiError());
            return -1;
        }
    }
}
