/*
 * Marks view contracts for activities and adds nothing beyond IBaseView.
 */
package com.synedex.core.android.ui.mvp;

public interface IBaseActivity extends IBaseView {
}
