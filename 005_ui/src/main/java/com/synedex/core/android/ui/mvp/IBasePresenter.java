/*
 * Declares the start, stop and destroy hooks every presenter must implement.
 */
package com.synedex.core.android.ui.mvp;

public interface IBasePresenter {
    void onStart();
    void onDestroy();
    void onStop();
}
