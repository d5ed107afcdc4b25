// Stand-in for the Weibo SDK, which no registry serves: only what QuickLoginProvider calls.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/** There is no Weibo client here: authorisation fails unless a test handed over a token. */
public class SsoHandler {
    private static Oauth2AccessToken clientToken = null;

    public SsoHandler(Activity activity) {
    }

    /** For tests: the token that the next authorisations give, null for none. */
    public static void setClientToken(Oauth2AccessToken token) {
        clientToken = token;
    }

    public void authorizeClientSso(WbAuthListener listener) {
        if (clientToken == null) {
            listener.onFailure(new WbConnectErrorMessage("没有安装微博客户端"));
        } else {
            listener.onSuccess(clientToken);
        }
    }
}
