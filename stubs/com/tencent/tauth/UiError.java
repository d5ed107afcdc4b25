// Stand-in for the QQ sign-in SDK, which no registry serves: only what QuickLoginProvider calls.
package com.tencent.tauth;

public class UiError {
}
