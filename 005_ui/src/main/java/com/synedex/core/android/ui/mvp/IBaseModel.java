/*
 * A marker type with no members, for model classes.
 */
package com.synedex.core.android.ui.mvp;

public interface IBaseModel {
}
