package com.meltavex.mobile.android.ui;

/**
 * Cancel on a PasswordInputView.
 */
public interface PasswordInputView$OnCancelListener {
    void onCancel();
}
