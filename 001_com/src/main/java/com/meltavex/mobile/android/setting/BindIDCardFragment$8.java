package com.meltavex.mobile.android.setting;

import android.app.Activity;
import android.view.View;

// 标题栏"取消": 关闭本页
class BindIDCardFragment$8 implements View.OnClickListener {
    private BindIDCardFragment fragment;

    BindIDCardFragment$8(BindIDCardFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
    }
}
