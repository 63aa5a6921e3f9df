package com.meltavex.mobile.android.setting;

import com.meltavex.mobile.utils.json.JsonObject;

// 手机号验证通过, 验证码已发出: 开始倒计时
class BindIDCardFragment$12 implements Runnable {
    private BindIDCardFragment fragment;
    private JsonObject jsonObject;

    BindIDCardFragment$12(BindIDCardFragment fragment, JsonObject jsonObject) {
        this.fragment = fragment;
        this.jsonObject = jsonObject;
    }

    public final void run() {
        BindIDCardFragment.callStartCountdown(fragment);
    }
}
