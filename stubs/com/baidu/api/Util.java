// Stand-in for the Baidu sign-in SDK, which no registry serves: only what QuickLoginProvider calls.
package com.baidu.api;

import android.util.Log;

public class Util {
    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }
}
