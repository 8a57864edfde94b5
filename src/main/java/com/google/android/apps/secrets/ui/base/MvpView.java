package com.google.android.apps.secrets.ui.base;

/**
 * Base interface that any MvpView may extend.
 */
public interface MvpView {
}
