package com.meltavex.mobile.android.ui;

/**
 * OK on a PasswordInputView: read the typed text with getPassword().
 */
public interface PasswordInputView$OnOkListener {
    void onOk();
}
