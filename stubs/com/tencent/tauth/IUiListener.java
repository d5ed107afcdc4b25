// Stand-in for the QQ sign-in SDK, which no registry serves: only what QuickLoginProvider calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
