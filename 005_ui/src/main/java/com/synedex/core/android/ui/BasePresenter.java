/*
 * Base class for presenters: the constructor stores a context and a typed view for subclasses to
 * use, and the three lifecycle hooks do nothing unless a subclass overrides them.
 */
package com.synedex.core.android.ui;

import android.content.Context;

import com.synedex.core.android.ui.mvp.IBasePresenter;
import com.synedex.core.android.ui.mvp.IBaseView;

public abstract class BasePresenter<T extends IBaseView> implements IBasePresenter {
    protected Context context;
    protected T view;

    public BasePresenter(Context context, T view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }
}
