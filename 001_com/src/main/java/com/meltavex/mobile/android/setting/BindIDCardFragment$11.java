package com.meltavex.mobile.android.setting;

// 倒计时结束: 发送验证码按钮恢复可用
class BindIDCardFragment$11 implements Runnable {
    private BindIDCardFragment fragment;

    BindIDCardFragment$11(BindIDCardFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        fragment.sendCodeButton.setEnabled(true);
        fragment.sendCodeButton.setText(2131755804);
        BindIDCardFragment.clearCounting(fragment, false);
        BindIDCardFragment.callUpdateSendButton(fragment);
    }
}
