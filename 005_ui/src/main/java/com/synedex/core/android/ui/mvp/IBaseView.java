/*
 * The feedback calls a view must support: a progress dialog with an optional message, toasts from
 * text or string resource ids, an image toast and network-error tips.
 */
package com.synedex.core.android.ui.mvp;

public interface IBaseView {

    void startProgressDialog(boolean cancelable);

    void startProgressDialog(String msg, boolean cancelable);//带提示语的加载框

    void stopProgressDialog();//取消 加载框

    void showShortToast(String result);

    void showShortToast(int strId);

    void showLongToast(int strId);

    void showLongToast(String result);

    void showToastWithImg(String text, int res);

    void showNetErrorTip();

    void showNetErrorTip(String message);
}
