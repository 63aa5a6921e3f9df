/*
 * Score panel: after inflation it finds a score text view and a like-count text view and applies
 * the game's asset font, and the setters write decimal integers into them.
 */
package com.meltavex.mobile.android.like.game;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

public class ResultScoreView extends RelativeLayout {
    private TextView mScoreView;
    private TextView mLikeCountView;

    public ResultScoreView(Context context) {
        super(context);
    }

    public ResultScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mScoreView = (TextView) this.findViewById(2131625195);
        // Both lookups need these ids in the inflated children, or the setTypeface calls below
        // fail on null.
        mLikeCountView = (TextView) this.findViewById(R.id.campus_startup_like_count_view);

        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "like_game_Anja_Eliane_accent002.ttf");
        mScoreView.setTypeface(tf);
        mLikeCountView.setTypeface(tf);
    }

    /**
     * The count is shown in decimal with no separators, as is the score in setScore.
     */
    public void setLikeCount(int likeCount) {
        mLikeCountView.setText(String.valueOf(likeCount));
    }

    public void setScore(int score) {
        mScoreView.setText(String.valueOf(score));
    }
}
