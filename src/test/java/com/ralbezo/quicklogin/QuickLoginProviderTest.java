/*
 * Runs Robolectric tests of the four sign-ins in QuickLoginProvider against the WeChat, Weibo,
 * Baidu and QQ classes on the test classpath. setUp clears their static state (the shared Tencent
 * instance, the Weibo client token and the Baidu account) so each test starts signed out. logs()
 * counts log lines to observe SDK calls that leave no other trace.
 */
package com.ralbezo.quicklogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.baidu.api.Baidu;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginProviderTest {
    private Activity activity;
    private QuickLoginProvider provider;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // mTencent is static, so a session left by an earlier test would change the QQ log count.
        QuickLoginProvider.mTencent = null;
        SsoHandler.setClientToken(null);
        Baidu.setAccount(null, null, null, null, null);
        provider = new QuickLoginProvider();
        // The first ID, wx123, must show up in the WeChat SDK log checked below.
        provider.InitLoginProvider(activity, "wx123", "bd123", "qq123");
    }

    private static int logs(String tag, String text) {
        int count = 0;
        // Counts entries whose tag matches exactly and whose message contains the given text.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals(tag) && item.msg.contains(text)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void wxLoginReachesTheSdkWhichRefusesWithoutTheWeChatApp() {
        provider.WXLogin();
        // Without the WeChat app installed, the SDK registers the app ID and then refuses to send;
        // each log line must appear exactly once.
        assertEquals(1, logs("MicroMsg.SDK.WXApiImplV10", "appId = wx123"));
        assertEquals(1, logs("MicroMsg.SDK.WXApiImplV10", "sendReq failed for wechat app signature check failed"));
    }

    @Test
    public void wbLoginSavesOnlyAValidToken() {
        provider.WBLogin();
        // With no client token set, the missing-client toast is expected.
        assertEquals("没有安装微博客户端", ShadowToast.getTextOfLatestToast());

        // An expiry of 1 ms after the epoch is long past, so nothing may be saved, and
        // readAccessToken then gives "".
        SsoHandler.setClientToken(new Oauth2AccessToken("expired", 1));
        provider.WBLogin();
        assertEquals("", AccessTokenKeeper.readAccessToken(activity).getToken());

        // This token is valid for an hour from now, so it must be saved.
        SsoHandler.setClientToken(new Oauth2AccessToken("wbtoken", System.currentTimeMillis() + 3600000));
        provider.WBLogin();
        assertEquals("wbtoken", AccessTokenKeeper.readAccessToken(activity).getToken());
    }

    @Test
    public void bdLoginSignsInTheBaiduUser() {
        // Runs AsyncTasks inline, so the Baidu user lookups finish before the looper is drained.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Each row holds a token and a sex. A null token makes authorize cancel, and an empty
        // token and a null sex are refused too; none of the rows may store a unionid.
        String[][] refused = {{null, "1"}, {"", "1"}, {"bdtoken", null}};
        for (String[] account : refused) {
            Baidu.setAccount(account[0], "7", "reader", "p1", account[1]);
            provider.BDLogin();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(prefs.getString("unionid", null));
        }
        // Only the null-token row reaches onCancel, so the cancel log appears exactly once.
        assertEquals(1, logs("cancle", "I am back"));

        // An empty sex still signs in; the test expects it to be saved as "2".
        Baidu.setAccount("bdtoken", "7", "reader", "p1", "");
        provider.BDLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("baidu", prefs.getString("logintype", null));
        assertEquals("7", prefs.getString("unionid", null));
        assertEquals("reader", prefs.getString("nickname", null));
        // headimgurl must be the portrait value appended to a fixed image path.
        assertEquals("http://tb.himg.baidu.com/sys/portraitn/item/p1", prefs.getString("headimgurl", null));
        assertEquals("2", prefs.getString("sex", null));
    }

    @Test
    public void qqLoginCompletesOnceWhileTheSessionIsValid() {
        provider.QQLogin();
        // Completing before any session exists must not produce the counted SDKQQAgentPref log.
        provider.loginListener.onComplete(new JSONObject());
        assertEquals(0, logs("SDKQQAgentPref", "AuthorSwitch_SDK"));

        // With a session set, two logins must log once between them, so a login while the session
        // is valid adds nothing.
        QuickLoginProvider.mTencent.setAccount("openid1", "qqtoken", 7776000);
        provider.QQLogin();
        provider.QQLogin();
        assertEquals(1, logs("SDKQQAgentPref", "AuthorSwitch_SDK"));
    }
}
