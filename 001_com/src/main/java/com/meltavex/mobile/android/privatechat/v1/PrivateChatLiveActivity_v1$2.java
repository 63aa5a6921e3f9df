package com.meltavex.mobile.android.privatechat.v1;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.privatechat.ui.PrivateChatHintDialog;
import com.meltavex.mobile.android.utils.DisplayUtil;

/**
 * Buttons of the exit dialog shown before the invite is accepted: "确定" declines the invite (its
 * reply closes the screen), "取消" only closes the dialog.
 */
class PrivateChatLiveActivity_v1$2 implements PrivateChatHintDialog.SetTwoBttonClickListener {
    private PrivateChatLiveActivity_v1 activity;

    PrivateChatLiveActivity_v1$2(PrivateChatLiveActivity_v1 activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonsBound(Button no, Button ok, final PrivateChatHintDialog dialog) {
        no.setText("确定");
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.presenter != null) {
                    activity.presenter.rejectInvite();
                } else {
                    activity.finish();
                }
                dialog.dismiss();
            }
        });
        ((FrameLayout.LayoutParams) no.getLayoutParams()).topMargin = DisplayUtil.dip2px(110);
        ok.setText("取消");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((FrameLayout.LayoutParams) ok.getLayoutParams()).topMargin = DisplayUtil.dip2px(110);
    }
}
