/*
 * Text view that acts as a follow button, taking its label, text colour and background from an
 * integer status: 0 follow, 1 followed, 2 follow back, 3 mutual. setStatus stores the value and
 * requests a redraw, and onDraw applies the matching style.
 */
package com.meltavex.mobile.android.lib.chat.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.obvadex.renren.android.lib.base.R;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

public class FollowTextView extends AppCompatTextView {
    /**
     * 状态 (0未关注，1已关注 2回关 3互相关注)
     */
    private int status;

    public FollowTextView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FollowTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FollowTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Padding is 20 dp on the left and right and 7 dp on the top and bottom.
        int padding = ObvaDexDimensionUtilsKt.dpToPx(20);
        int padding2 = ObvaDexDimensionUtilsKt.dpToPx(7);
        setPadding(padding, padding2, padding, padding2);
    }

    public int getStatus() {
        return status;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The style is applied after the text is drawn, so these changes show on a later draw
        // pass, which the setters themselves request.
        super.onDraw(canvas);
        // Status starts at 0, so a new view shows the unfollowed style. Any value outside 0 to 3
        // keeps whatever style was last applied.
        switch (status) {
            case 0:
                // 未关注
                setTextColor(Color.parseColor("#FFFFFF"));
                setBackgroundResource(R.drawable.chat_shape_bg_chat_input_layout_un_follow);
                setText("关注");
                break;
            case 1:
                // 已关注
                setTextColor(Color.parseColor("#9FA2B6"));
                setBackgroundResource(R.drawable.chat_shape_bg_chat_input_layout_follow);
                setText("已关注");
                break;
            case 2:
                // 回关
                setTextColor(Color.parseColor("#000000"));
                setBackgroundResource(R.drawable.chat_shape_bg_chat_input_layout_bfollowa);
                setText("回关");
                break;
            case 3:
                // 互相关注
                setTextColor(Color.parseColor("#9FA2B6"));
                setBackgroundResource(R.drawable.chat_shape_bg_chat_input_layout_follow);
                setText("互相关注");
                break;
            default:
                break;

        }
    }

    public void setStatus(int status) {
        this.status = status;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * Takes a publisher's follow_state, whose values 0-3 match the statuses drawn here.
     */
    public void setFollowStatus(int followState) {
        // Passes the value to setStatus unchanged.
        setStatus(followState);
    }
}
