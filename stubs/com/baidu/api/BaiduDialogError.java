// Stand-in for the Baidu sign-in SDK, which no registry serves: only what QuickLoginProvider calls.
package com.baidu.api;

public class BaiduDialogError extends Exception {
}
