package com.meltavex.mobile.android.live.recorder.liveconnect;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.ui.base.BaseActivity;

/**
 * 连线列表(live_recorder_connect_item)的一行: 头像、名字和操作按钮。
 */
public class ConnectHolder {

    public BaseActivity activity;
    public RoundedImageView headView;
    public View contentLayout;
    public TextView nameView;
    public TextView connectButton;

    public ConnectHolder(BaseActivity activity, View itemView) {
        this.activity = activity;
        headView = (RoundedImageView) itemView.findViewById(R.id.connect_head);
        contentLayout = itemView.findViewById(R.id.connect_layout);
        nameView = (TextView) itemView.findViewById(R.id.connect_name);
        connectButton = (TextView) itemView.findViewById(R.id.connect_btn);
    }

    public void bind(LiveConnectItem item) {
        nameView.setText(TextUtils.isEmpty(item.name) ? item.userName : item.name);
        if (!TextUtils.isEmpty(item.headUrl)) {
            headView.loadImage(item.headUrl);
        }
        // 主播间连线: 点击结束; 观众申请: 点击接通
        connectButton.setText(item.isPlayer ? "结束连线" : "连线");
    }
}
