/*
 * Marks view contracts for fragments and adds nothing beyond IBaseView.
 */
package com.synedex.core.android.ui.mvp;

public interface IBaseFragment extends IBaseView{
}
