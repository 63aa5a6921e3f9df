package com.meltavex.mobile.android.profile.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One day of the sign-in dialog: the reward picture, a VIP mark and a state (0 open, 1 received,
 * other values missed). The current day is shown selected and outlined.
 */
public class SignDialogItemView extends FrameLayout {
    private ImageView itemImageView;
    private TextView vipMark;
    private int status;

    public SignDialogItemView(Context context) {
        super(context);
        init(context);
    }

    public SignDialogItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SignDialogItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        itemImageView = new ImageView(context);
        itemImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(itemImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        vipMark = new TextView(context);
        vipMark.setText("VIP");
        vipMark.setTextSize(9);
        vipMark.setTextColor(Color.WHITE);
        vipMark.setBackgroundColor(Color.parseColor("#ff2f60"));
        vipMark.setVisibility(View.GONE);
        addView(vipMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public void setViewBackGround(Drawable drawable) {
        setBackground(drawable);
    }

    /**
     * 标记为今天(当前可领取的一天)
     */
    public void markAsToday() {
        setSelected(true);
        itemImageView.setScaleX(1.1f);
        itemImageView.setScaleY(1.1f);
    }

    /**
     * 设置领取状态: 1 已领取, 其它非 0 值为已错过; 两者都置灰
     */
    public void setStatus(int status) {
        this.status = status;
        setSelected(false);
        itemImageView.setScaleX(1f);
        itemImageView.setScaleY(1f);
        setAlpha(status == 0 ? 1f : (status == 1 ? 0.5f : 0.35f));
    }

    public int getStatus() {
        return status;
    }

    public void setItemImageView(String url) {
        if (TextUtils.isEmpty(url)) {
            itemImageView.setImageDrawable(null);
            return;
        }
        Glide.with(getContext()).load(url).into(itemImageView);
    }

    /**
     * VIP 双倍奖励的那几天显示 VIP 标记
     */
    public void setVipDay(boolean isVipDay) {
        vipMark.setVisibility(isVipDay ? View.VISIBLE : View.GONE);
    }
}
