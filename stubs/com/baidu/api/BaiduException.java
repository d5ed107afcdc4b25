// Stand-in for the Baidu sign-in SDK, which no registry serves: only what QuickLoginProvider calls.
package com.baidu.api;

public class BaiduException extends Exception {
    public BaiduException(String message) {
        super(message);
    }
}
