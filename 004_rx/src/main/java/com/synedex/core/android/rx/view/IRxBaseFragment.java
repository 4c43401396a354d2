package com.synedex.core.android.rx.view;

import com.synedex.core.android.ui.mvp.IBaseActivity;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * rx版Fragment接口
 *
 */

public interface IRxBaseFragment extends IBaseActivity, LifecycleProvider<FragmentEvent> {

}
