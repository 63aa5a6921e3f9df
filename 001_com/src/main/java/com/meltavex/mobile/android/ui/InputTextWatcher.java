package com.meltavex.mobile.android.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入时更新字数提示: 已用(初始长度+输入长度)/最大长度
 */
public class InputTextWatcher implements TextWatcher {

    private final InputEditorActivity activity;

    public InputTextWatcher(InputEditorActivity activity) {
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
        activity.counterView.setText((activity.initLength + s.length()) + "/" + InputEditorActivity.maxLength);
    }
}
