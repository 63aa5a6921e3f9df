package com.meltavex.mobile.android.privatechat.v1;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.privatechat.ui.PrivateChatHintDialog;
import com.meltavex.mobile.android.utils.DisplayUtil;

/**
 * Text of the exit dialog shown before the invite is accepted.
 */
class PrivateChatLiveActivity_v1$3 implements PrivateChatHintDialog.OnDealTextListener {
    private PrivateChatLiveActivity_v1 activity;

    PrivateChatLiveActivity_v1$3(PrivateChatLiveActivity_v1 activity) {
        this.activity = activity;
    }

    @Override
    public void dealText(TextView title, TextView message) {
        title.setText("确定退出并\u62D2绝邀请吗?");
        title.setTextColor(Color.parseColor("#FF333333"));
        ((FrameLayout.LayoutParams) title.getLayoutParams()).topMargin = DisplayUtil.dip2px(48);
        message.setVisibility(View.GONE);
    }
}
