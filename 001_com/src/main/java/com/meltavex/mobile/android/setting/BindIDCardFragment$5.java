package com.meltavex.mobile.android.setting;

import android.text.Editable;
import android.text.TextWatcher;

// 手机号变化后: 重新判断能否发验证码和能否提交
class BindIDCardFragment$5 implements TextWatcher {
    private BindIDCardFragment fragment;

    BindIDCardFragment$5(BindIDCardFragment fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        BindIDCardFragment.callUpdateSendButton(fragment);
        BindIDCardFragment.callUpdateSubmitButton(fragment);
    }
}
