package com.synedex.core.android.rx.view;

import com.synedex.core.android.ui.mvp.IBaseActivity;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * rx版Activity接口
 */

public interface IRxBaseActivity extends IBaseActivity, LifecycleProvider<ActivityEvent> {

}
