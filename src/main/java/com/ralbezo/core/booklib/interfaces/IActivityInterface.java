/*
 * Declares three setup steps for an activity: UI, data and listeners.
 */
package com.ralbezo.core.booklib.interfaces;

public interface IActivityInterface {
    void InitUI();

    void InitData();

    void InitListener();
}
