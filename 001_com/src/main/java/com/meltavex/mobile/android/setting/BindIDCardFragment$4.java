package com.meltavex.mobile.android.setting;

import android.text.Editable;
import android.text.TextWatcher;

// 输入变化后重新判断能否提交
class BindIDCardFragment$4 implements TextWatcher {
    private BindIDCardFragment fragment;

    BindIDCardFragment$4(BindIDCardFragment fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        BindIDCardFragment.callUpdateSubmitButton(fragment);
    }
}
