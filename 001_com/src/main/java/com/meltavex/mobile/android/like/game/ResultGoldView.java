/*
 * Gold-reward panel: after inflation it finds its value and reward text views and applies the
 * game's asset font, and the two setters write into those views.
 */
package com.meltavex.mobile.android.like.game;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

public class ResultGoldView extends RelativeLayout {
    private TextView mScoreView;
    private TextView mLikeCountView;

    public ResultGoldView(Context context) {
        super(context);
    }

    public ResultGoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultGoldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both fields stay null until inflation finishes, so the setters need a layout that
        // contains these ids.
        mScoreView = (TextView) this.findViewById(R.id.like_game_gold_value_view);
        mLikeCountView = (TextView) this.findViewById(R.id.like_game_reward_text_view);

        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "like_game_Anja_Eliane_accent002.ttf");
        mScoreView.setTypeface(tf);
        mLikeCountView.setTypeface(tf);
    }

    /**
     * Shows the number in decimal with no separators.
     */
    public void setGoldCount(int goldNum) {
        mScoreView.setText(String.valueOf(goldNum));
    }

    public void setReward(String reward) {
        mLikeCountView.setText(reward);
    }
}
