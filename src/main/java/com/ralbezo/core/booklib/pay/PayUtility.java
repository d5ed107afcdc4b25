/*
 * Shows the outcome of a WeChat payment as a short toast, using the Context stored by InitUtility.
 */
package com.ralbezo.core.booklib.pay;

import android.content.Context;
import android.os.Handler;

import com.ralbezo.core.booklib.utility.CustomToast;

public class PayUtility {
    private Context ctx;
    private Handler callback;

    /**
     * Must be called before HandleWeiXinPayResult, which toasts through ctx.
     */
    public void InitUtility(Context ctx, Handler callback) {
        this.ctx = ctx;
        this.callback = callback;
    }

    // errCode is WeChat's: "0" paid, "-2" cancelled, anything else failed.
    public void HandleWeiXinPayResult(String errCode) {
        // A null errCode throws a NullPointerException here, before any toast is shown.
        if (errCode.equals("0")) {
            CustomToast.ShowToast(ctx, "支付成功");
        } else if (errCode.equals("-2")) {
            CustomToast.ShowToast(ctx, "支付已取消");
        } else {
            CustomToast.ShowToast(ctx, "支付失败");
        }
    }
}
