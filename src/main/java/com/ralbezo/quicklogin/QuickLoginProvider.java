/*
 * Starts third-party sign-in through the WeChat, Weibo, Baidu and QQ SDKs. InitLoginProvider must
 * run first, because it stores the activity and creates the WeChat API, the Baidu client and the
 * shared static Tencent instance that the login methods use. Only the Baidu path completes a login
 * in this code: on background tasks it fetches the logged-in user and then that user's profile,
 * and it hands id, nickname, avatar URL and sex to ThirdLoginReceiver.LoginApp. The Weibo path
 * only stores a valid token, and the QQ listener only logs on completion.
 */
package com.ralbezo.quicklogin;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.ralbezo.core.booklib.interfaces.ILoginProvider;
import com.ralbezo.core.booklib.receiver.ThirdLoginReceiver;
import com.ralbezo.core.booklib.utility.StringUtils;
import com.baidu.api.AccessTokenManager;
import com.baidu.api.Baidu;
import com.baidu.api.BaiduDialog;
import com.baidu.api.BaiduDialogError;
import com.baidu.api.BaiduException;
import com.baidu.api.Util;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;

import org.json.JSONObject;

public class QuickLoginProvider  implements ILoginProvider {

	/**
	 * Comma-joined Weibo permission names, passed to AuthInfo in WBLogin.
	 */
	public   static final String SCOPE =
            "email,"
            + "direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,"
            + "statuses_to_me_read,"
            + "follow_app_official_microblog,"
            + "invitation_write";

    private String wxappid ="";
    private  String qqappid ="";
    private  String bdappid ="";
    private Activity context;
    private IWXAPI api;  
    /**
     * Static and created only when still null, so later InitLoginProvider calls keep the first
     * instance and its first qqappid.
     */
    public static Tencent mTencent;  
    private Baidu baidu = null;
    private boolean isForceLogin = false;
    private boolean isConfirmLogin = true;


    public void InitLoginProvider(Activity context,String wxappid,String bdappid,String qqappid){
        this.wxappid =wxappid ;
        this.qqappid =qqappid ;
        this.context = context;
        this.bdappid = bdappid;

        api = WXAPIFactory.createWXAPI(context, wxappid);
        baidu = new Baidu(bdappid, context);
        if(mTencent == null) {
            mTencent = Tencent.createInstance(qqappid, context);
        }

    }
    //微信登录
	@Override
	public void WXLogin(){
        // The snsapi_userinfo scope asks for the user's profile, and state is sent as the fixed
        // value "none".
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);
    }

    /**
    * 微博认证授权类
    */
    private SsoHandler mSsoHandler;

    /** 封装了 "access_token"，"expires_in"，"refresh_token"，并提供了他们的管理功能  */
    private Oauth2AccessToken mAccessToken;

    @Override
    public void WBLogin(){

        // The Weibo SDK is installed again on every WBLogin call.
        WbSdk.install(context, new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", SCOPE));

        mSsoHandler = new SsoHandler(context);
        // Loads any stored token, which is replaced when SelfWbAuthListener receives a new one.
        mAccessToken = AccessTokenKeeper.readAccessToken(context);

        mSsoHandler.authorizeClientSso(new SelfWbAuthListener());

    }

    public void WBActivityResult(){
    }
    //百度登录
    @Override
    public void BDLogin() {
        // Calls authorize with forced login off and confirmation on, as set by the two fields.
        baidu.authorize(context,isForceLogin, isConfirmLogin, new BaiduDialog.BaiduDialogListener() {
            @Override
            public void onComplete(Bundle values) {
                AccessTokenManager atm = baidu.getAccessTokenManager();
                final String accessToken = atm.getAccessToken();
                // An empty access token stops the flow, and no request is made.
                if(StringUtils.isNotNull(accessToken)) {
                    new AsyncTask<Object, Object, String>() {
                        @Override
                        protected String doInBackground(Object... params) {
                            String data = "";
                            try {
                                   // On an IOException or BaiduException, data stays "" and
                                   // onPostExecute skips the login.
                                   data = baidu.request("https://openapi.baidu.com/rest/2.0/passport/users/getLoggedInUser",null,"GET");
                             } catch (IOException e) {

                             } catch (BaiduException e) {

                             }
                              return  data;
                           }
                              @Override
                              protected void onPostExecute(String data) {
                                       super.onPostExecute(data);
                                       try {
                                                  if (StringUtils.isNotNull(data)) {
                                                            JSONObject dataobj = new JSONObject(data);
                                                            // The avatar URL is built by appending the
                                                            // "portrait" field to a fixed base path. A missing
                                                            // uname, uid or portrait key throws a JSONException,
                                                            // which the catch prints, and the login stops.
                                                            String headimgurl = "http://tb.himg.baidu.com/sys/portraitn/item/" + dataobj.getString("portrait");
                                                            String nickname = dataobj.getString("uname");
                                                            String unionid = dataobj.getString("uid");
                                                             // The access token travels as a query parameter of
                                                             // the profile request URL.
                                                             String postdata = "https://openapi.baidu.com/rest/2.0/passport/users/getInfo?access_token="+accessToken;
                                                             BD_getInfo(postdata,unionid,nickname,headimgurl);
                                                      }
                                     } catch (Exception ex) {
                                                     ex.printStackTrace();
                                     }

                            }
                }.execute();

                }

            }

            @Override
            public void onBaiduException(BaiduException e) {

            }

            @Override
            public void onError(BaiduDialogError e) {

            }

            @Override
            public void onCancel() {
                // A cancel only writes a log line. Errors and exceptions are ignored.
                Util.logd("cancle", "I am back");

            }
        });
    }

    //IUIListener
    IUiListener loginListener = new BaseUiListener() {
        // Only logs the elapsed realtime, so a QQ login completion signs nothing in here.
        @Override
        protected void doComplete(JSONObject values) {
        	Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
        }
    };
    //qq登录
    @Override
    public void QQLogin(){
        // Login starts only when there is no valid session. With a valid session this call does
        // nothing.
        if (!mTencent.isSessionValid()){
            mTencent.login(context, "all", loginListener);
        }
    }
    //获取百度用户信息并登录
    private void BD_getInfo(final String posturl,final String unionid,final String nickname,final String headimgurl){
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                String data = "";
                try {
                    data = baidu.request(posturl,null,"GET");
                } catch (IOException e) {

                } catch (BaiduException e) {

                }
                return  data;
            }
            @Override
            protected void onPostExecute(String data) {
                super.onPostExecute(data);
                try {
                    if (StringUtils.isNotNull(data)) {
                        JSONObject dataobj = new JSONObject(data);
                        String sex = dataobj.getString("sex");
                        // An empty sex value defaults to "2"; for example, a response with
                        // "sex":"" logs in with sex "2". A missing key throws instead and stops
                        // the login.
                        if(StringUtils.isNullOrEmpty(sex)){
                            sex="2";
                        }
                        ThirdLoginReceiver receiver = new ThirdLoginReceiver();
                        // The provider name "baidu" tags the account source for LoginApp.
                        receiver.LoginApp(context,"baidu",unionid,nickname,headimgurl,sex);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }.execute();
    }

    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // The token is stored on the UI thread, and only a valid session is written to
            // SharedPreferences.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAccessToken = token;
                    if (mAccessToken.isSessionValid()) {
                        // 保存 Token 到 SharedPreferences
                        AccessTokenKeeper.writeAccessToken(context, mAccessToken);
                    }
                }
            });

        }

        @Override
        public void cancel() {

        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            // Shows the SDK's error text as a long toast.
            Toast.makeText(context, errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
        	 // Null responses and empty JSON objects end here without reaching doComplete.
        	 if(response != null){
                 JSONObject jsonResponse = (JSONObject) response;
                 if(jsonResponse != null && jsonResponse.length() == 0){
                     return;
                 }
                 doComplete(jsonResponse);
             }
        }
        
        /**
         * Default completion only logs the values, and subclasses such as loginListener override
         * it.
         */
        protected void doComplete(JSONObject values) {
        	Log.d("doComplete","values:"+values);
        }
        
         @Override           
          public void onError(UiError e) {
          }           
          @Override           
          public void onCancel() {
            }       
          }
    
}
