/*
 * Declares four sign-in methods that take no arguments and return nothing.
 */
package com.ralbezo.core.booklib.interfaces;

public interface ILoginProvider {
    void WXLogin();

    void WBLogin();

    void BDLogin();

    void QQLogin();
}
