package com.obvadex.renren.android.lib.base.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.utils.GlideBuild;

/**
 * 周星榜的礼物标签: 礼物图标(有地址时显示) + 礼物名, 选中时名字加粗
 */
public class LiveStarRankWeekGiftTab extends LinearLayout {

    private final TextView nameView;

    public LiveStarRankWeekGiftTab(Context context, String giftName, String giftIconUrl) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int iconSize = (int) (28 * getResources().getDisplayMetrics().density);
        if (!TextUtils.isEmpty(giftIconUrl)) {
            ImageView iconView = new ImageView(context);
            addView(iconView, new LayoutParams(iconSize, iconSize));
            GlideBuild.create().setImageView(iconView).setUrl(giftIconUrl).request();
        }
        nameView = new TextView(context);
        nameView.setText(giftName);
        nameView.setGravity(Gravity.CENTER);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (nameView != null) {
            nameView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
