package com.meltavex.mobile.android.setting;

import android.app.Activity;
import android.view.View;

// 提交成功框的确定: 带结果关闭本页
class BindIDCardFragment$16 implements View.OnClickListener {
    private BindIDCardFragment fragment;

    BindIDCardFragment$16(BindIDCardFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        BindIDCardFragment.clearShowPhone(false);
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }
}
