/*
 * Binds one mount entry to a list row. initView caches the row's views in fields, and bindData
 * fills them from the bean: it loads the small animated image and the avatar, sets the mount and
 * user names, then styles the action button. When mountType is 1, the button's look and text
 * depend on hasCar. Any other type gets the gray style with the text the bean supplies.
 */
package com.meltavex.mobile.android.live.viewholder;

import android.graphics.Color;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.base.BaseViewHolder;
import com.meltavex.mobile.android.live.bean.LiveRoomMountBean;
import com.meltavex.mobile.android.utils.AppUtils;

public class LiveRoomMountViewHolder extends BaseViewHolder<LiveRoomMountBean> {

    private AutoAttachRecyclingImageView logoView;
    private TextView nameView;
    private RoundedImageView avatarView;
    private TextView userNameView;

    private TextView actionButton;

    public LiveRoomMountViewHolder() {
        // The row layout is inflated here and handed to the base holder, which initView then
        // searches for the child views.
        super(AppUtils.inflateView(R.layout.list_live_room_mount_item));
    }

    @Override
    protected void initView() {
        logoView = (AutoAttachRecyclingImageView) findViewById(R.id.list_live_room_mount_item_logo);
        nameView = (TextView) findViewById(R.id.list_live_room_mount_item_name);
        avatarView = (RoundedImageView) findViewById(R.id.list_live_room_mount_item_user_avatr);
        userNameView = (TextView) findViewById(R.id.list_live_room_mount_item_user_name);
        actionButton = (TextView) findViewById(R.id.list_live_room_mount_item_btn);
    }

    @Override
    protected void bindData(LiveRoomMountBean value) {
        logoView.loadImage(value.mountLittleGif);
        nameView.setText(value.mountName);
        avatarView.loadImage(value.headUrl);
        userNameView.setText(value.userName);
        // Every branch sets the background, text color and text together, so a row bound again
        // never keeps the previous bean's styling. A type-1 mount not owned gets the yellow style
        // with a fixed label. One already owned gets the gray style with the renew label.
        if (value.mountType == 1) {//座驾
            if (!value.hasCar) {
                actionButton.setBackgroundResource(R.drawable.profile_task_item_btn_bg_yellow);
                actionButton.setTextColor(Color.parseColor("#282828"));
                actionButton.setText("我也想要");
            } else {
                actionButton.setBackgroundResource(R.drawable.room_mount_btn_gray);
                actionButton.setTextColor(Color.parseColor("#ffffff"));
                actionButton.setText("续费");
            }
        } else {
            actionButton.setBackgroundResource(R.drawable.room_mount_btn_gray);
            actionButton.setTextColor(Color.parseColor("#ffffff"));
            actionButton.setText(value.buttonText);
        }
    }
}
