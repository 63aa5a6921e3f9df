package com.meltavex.mobile.android.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The status box: the counter shows how many of the 140 characters are used.
 */
class EditTextWatcher implements TextWatcher {
    private final RapidPubActivity activity;

    EditTextWatcher(RapidPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mEditorCounter.setText((s == null ? 0 : s.length()) + "/140");
    }
}
