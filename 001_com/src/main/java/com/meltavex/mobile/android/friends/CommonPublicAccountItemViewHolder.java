package com.meltavex.mobile.android.friends;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

/**
 * 公众账号列表一行的视图(common_public_account_item)
 */
public class CommonPublicAccountItemViewHolder {
    public RoundedImageView headImage;
    public TextView nameText;
    /** 认证标志 */
    public ImageView mIcon;
    public TextView descText;
    public ImageView bottomShadow;
}
