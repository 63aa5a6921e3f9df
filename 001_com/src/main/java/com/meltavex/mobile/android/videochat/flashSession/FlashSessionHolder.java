package com.meltavex.mobile.android.videochat.flashSession;

import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * The views of one row of the flash chat session list.
 */
public class FlashSessionHolder {
    /** 群聊的组合头像 */
    public View headView;
    /** 单聊头像 */
    public AutoAttachRecyclingImageView avatarImage;
    public TextView name;
    public TextView groupName;
    public TextView memberCountText;
    public TextView subText;
}
