package com.meltavex.mobile.android.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

// 提交成功框上按返回: 同确定, 带结果关闭本页
class BindIDCardFragment$17 implements DialogInterface.OnKeyListener {
    private BindIDCardFragment fragment;

    BindIDCardFragment$17(BindIDCardFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            BindIDCardFragment.clearShowPhone(false);
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
