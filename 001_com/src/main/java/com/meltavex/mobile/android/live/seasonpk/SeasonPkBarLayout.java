/*
 * Shows a two-sided PK score bar for a live room, placing the viewer set by setPlayerId on the
 * left when that id matches one of the two response uids. onFinishInflate binds the child views
 * and resets the bar. setAllData then fills levels, scores, star counts, streak and lead labels,
 * passes the star counts to SeasonPkBarView, and starts a once-per-second countdown through the
 * static TimecountRunable, which reads remainingSeconds and pkState from this layout. showPkResult
 * plays the end-of-round animations and hides them after 3000 ms. setPlayerId has to run before
 * setAllData and showPkResult, since both compare it with ids in the response.
 */
package com.meltavex.mobile.android.live.seasonpk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.bean.GetPkConditionExtResponse;
import com.meltavex.mobile.android.live.bean.GetPkResultExtResponse;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class SeasonPkBarLayout extends FrameLayout {

    private SeasonPkBarView pkBar;
    private TextView leftLevelText;
    private TextView rightLevelText;
    private TextView leftScoreText;
    private TextView rightScoreText;
    private TextView countDownText;
    private TextView leftLingxianText;
    private TextView rightLingxianText;
    private TextView leftWinStreakText;
    private TextView rightWinStreakText;
    private TextView leftStarCountText;
    private TextView rightStarCountText;
    private TextView remainText;
    /**
     * Id of the viewing side, compared with uidOne, uidTwo and winRoomId to decide which side is
     * drawn on the left; it stays 0 until setPlayerId is called.
     */
    private long playerId;
    private View vsIcon;
    private View pkResultLayout;
    private ImageView leftResultImage;
    private View leftResultLayout;
    private View rightResultLayout;
    private ImageView rightResultImage;
    private ImageView centerResultImage;
    private TextView leftJifenResultText;
    private TextView rightJifenResultText;
    /**
     * Phase copied from the last setAllData; the tick treats 1 as the fight phase and 2 as the
     * punish phase, and any other value leaves remainText and countDownText unchanged.
     */
    private int pkState;
    private TextView lastTenCountDownText;
    private TextView punishText;
    /**
     * 剩余倒计时秒数
     */
    private int remainingSeconds = 0;
    /**
     * Non-null while a tick is queued or running; setAllData posts a new one only when this is
     * null, and the runnable clears it once the count reaches 0.
     */
    private TimecountRunable timecountRunable;

    public SeasonPkBarLayout(@NonNull Context context) {
        super(context);
    }

    public SeasonPkBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeasonPkBarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showPkResult(GetPkResultExtResponse resultExtResponse) {
        vsIcon.setVisibility(GONE);
        lastTenCountDownText.setVisibility(GONE);
        pkResultLayout.setVisibility(VISIBLE);

        // A winRoomId of 1 or 2 takes the centered single-animation path, which hides the whole
        // layout after 3000 ms; any other value is read as the winner's id and splits the result
        // into left and right panels.
        if (1 == resultExtResponse.winRoomId || 2 == resultExtResponse.winRoomId) {
            leftResultLayout.setVisibility(GONE);
            rightResultLayout.setVisibility(GONE);
            centerResultImage.setVisibility(VISIBLE);
            // The cast needs center_result's background to be an AnimationDrawable; any other
            // drawable throws ClassCastException here.
            AnimationDrawable centerBackgroundAnimation = (AnimationDrawable) centerResultImage.getBackground();
            if (getVisibility() == GONE) {
                Log.e("123", "SeasonPkBarLayout.this.getVisibility() == GONE");
            } else {
                Log.e("123", "SeasonPkBarLayout.this.getVisibility() == VISIBLE");
            }
            // Nothing cancels this post. A later result shown within 3000 ms is still hidden along
            // with the whole layout; after release() it does nothing.
            leftResultImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (centerResultImage == null) return;
                    centerResultImage.setVisibility(GONE);
                    pkResultLayout.setVisibility(GONE);
                    SeasonPkBarLayout.this.setVisibility(GONE);
                }
            }, 3000);
            // Started after the hide is scheduled, so the animation plays for at most 3000 ms
            // before the view goes away.
            centerBackgroundAnimation.start();
        } else {
            leftResultLayout.setVisibility(VISIBLE);
            rightResultLayout.setVisibility(VISIBLE);
            centerResultImage.setVisibility(GONE);

            if (playerId == resultExtResponse.winRoomId) {
                leftResultImage.setBackgroundResource(R.drawable.new_star_pk_success);
                rightResultImage.setBackgroundResource(R.drawable.new_star_pk_fail);

                // The bonus comes from the winner's streak count: exactly 3 gives 130, above 3
                // gives 110, and below 3 gives 100. For example, winContinueOne 5 with the viewer
                // as the winning uidOne yields 110.
                int winContinue = 0;
                if (playerId == resultExtResponse.uidOne){
                    if (resultExtResponse.winContinueOne == 3){
                        winContinue = 130;
                    }else if (resultExtResponse.winContinueOne > 3){
                        winContinue = 110;
                    }else{
                        winContinue = 100;
                    }
                }else{
                    if (resultExtResponse.winContinueTwo == 3){
                        winContinue = 130;
                    }else if (resultExtResponse.winContinueTwo > 3){
                        winContinue = 110;
                    }else{
                        winContinue = 100;
                    }
                }
                // The span starts at index 2, just after the two-character prefix, and covers only
                // the digits: for 130 the text is 增加130积分 and the span is [2,5).
                SpannableString spannableString = new SpannableString("增加" + winContinue + "积分");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFE403"));
                spannableString.setSpan(foregroundColorSpan, 2, 2 + String.valueOf(winContinue).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                leftJifenResultText.setText(spannableString);

                // The losing side always shows a fixed 30-point drop, and the span [2,4) covers
                // the digits 30.
                spannableString = new SpannableString("减少30积分");
                foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFE403"));
                spannableString.setSpan(foregroundColorSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rightJifenResultText.setText(spannableString);
            } else {
                leftResultImage.setBackgroundResource(R.drawable.new_star_pk_fail);
                rightResultImage.setBackgroundResource(R.drawable.new_star_pk_success);
                // Here the opponent won, so the streak used is the other uid's: if the viewer is
                // uidOne, the winner is side two and winContinueTwo is read.
                int winContinue = 0;
                if (playerId == resultExtResponse.uidOne){
                    if (resultExtResponse.winContinueTwo == 3){
                        winContinue = 130;
                    }else if (resultExtResponse.winContinueTwo > 3){
                        winContinue = 110;
                    }else{
                        winContinue = 100;
                    }
                }else{
                    if (resultExtResponse.winContinueOne == 3){
                        winContinue = 130;
                    }else if (resultExtResponse.winContinueOne > 3){
                        winContinue = 110;
                    }else{
                        winContinue = 100;
                    }
                }

                SpannableString spannableString = new SpannableString("增加" + winContinue + "积分");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFE403"));
                spannableString.setSpan(foregroundColorSpan, 2, 2 + String.valueOf(winContinue).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rightJifenResultText.setText(spannableString);

                spannableString = new SpannableString("减少30积分");
                foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFE403"));
                spannableString.setSpan(foregroundColorSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                leftJifenResultText.setText(spannableString);
            }

            // These are read after the setBackgroundResource calls above, so they are the newly
            // set success and fail drawables; both must be AnimationDrawable for the casts to
            // succeed.
            AnimationDrawable leftWinebackgroundAnimation = (AnimationDrawable) leftResultImage.getBackground();
            AnimationDrawable rightWinebackgroundAnimation = (AnimationDrawable)  rightResultImage.getBackground();
            // Unlike the center path, only the result panel is hidden here, and the bar itself
            // stays visible.
            leftResultImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pkResultLayout == null) return;
                    pkResultLayout.setVisibility(GONE);
                    centerResultImage.setVisibility(GONE);
                }
            }, 3000);
            leftWinebackgroundAnimation.start();
            rightWinebackgroundAnimation.start();
        }

    }

    /**
     * Drops the view references so the layout can be collected, calling pkBar.release while pkBar
     * is still set. setAllData and showPkResult use the fields bound in onFinishInflate, and
     * nothing here rebinds them.
     */
    public void release() {
        pkBar.release();
        pkBar = null;
        leftLevelText = null;
        rightLevelText = null;
        leftScoreText = null;
        rightScoreText = null;
        countDownText = null;
        leftLingxianText = null;
        rightLingxianText = null;
        leftWinStreakText = null;
        rightWinStreakText = null;
        leftStarCountText = null;
        rightStarCountText = null;
        remainText =null;
        vsIcon = null;
        pkResultLayout = null;
        leftResultImage = null;
        leftResultLayout = null;
        rightResultLayout = null;
        rightResultImage = null;
        centerResultImage = null;
        leftJifenResultText = null;
        rightJifenResultText = null;

        remainingSeconds = 0;
        // A pending tick would read the views nulled above, so it is taken off the queue first.
        removeCallbacks(timecountRunable);
        timecountRunable = null;
    }

    @Override
    protected void onFinishInflate() {
        // Binds the children once inflation ends; every method that touches a view relies on these
        // lookups, so the layout must come from XML that contains these ids. pkBar.reset centers
        // the divider.
        super.onFinishInflate();
        lastTenCountDownText = findViewById(R.id.new_star_pk_last_ten_count_down);
        leftJifenResultText = findViewById(R.id.left_jifen_result);
        rightJifenResultText = findViewById(R.id.right_jifen_result);
        punishText =findViewById(R.id.punish_txt);
        leftResultLayout = findViewById(R.id.left_result_layout);
        rightResultLayout = findViewById(R.id.right_result_layout);
        leftResultImage = findViewById(R.id.left_result);
        rightResultImage = findViewById(R.id.right_result);
        centerResultImage = findViewById(R.id.center_result);
        pkResultLayout = findViewById(R.id.new_star_pk_result);
        vsIcon = findViewById(R.id.vs_icon);
        pkBar = findViewById(R.id.pk_bar);
        leftLevelText = findViewById(R.id.duanweiLeft);
        rightLevelText = findViewById(R.id.duanweiRight);
        leftScoreText = findViewById(R.id.jifenleft);
        rightScoreText = findViewById(R.id.jifenRight);
        countDownText = findViewById(R.id.count_down);
        leftLingxianText = findViewById(R.id.lingxianleft);
        rightLingxianText = findViewById(R.id.lingxianright);
        leftWinStreakText = findViewById(R.id.lianshengleft);
        rightWinStreakText = findViewById(R.id.lianshengright);
        leftStarCountText = findViewById(R.id.star_count_left);
        rightStarCountText = findViewById(R.id.star_count_right);
        remainText = findViewById(R.id.remain_text);
        pkBar.reset();
    }

    /**
     * Updates every label from one snapshot. If playerId matches uidOne, side one is drawn on the
     * left; if it matches uidTwo, the sides are mirrored; if it matches neither, only the
     * countdown and the punish text below change.
     */
    public void setAllData(GetPkConditionExtResponse pkData) {
        if (playerId == pkData.uidOne) {
            pkBar.setDefaultColors();
            leftLevelText.setText(getLevelName(pkData.levelOne));
            rightLevelText.setText(getLevelName(pkData.levelTwo));
            leftScoreText.setText(String.valueOf(pkData.scoreOne));
            rightScoreText.setText(String.valueOf(pkData.scoreTwo));
            pkBar.setScores(pkData.starOne, pkData.starTwo);
            leftStarCountText.setText(String.valueOf(pkData.starOne));
            rightStarCountText.setText(String.valueOf(pkData.starTwo));

            // The streak label appears only from 3 wins up: winContinueOne 3 shows 连胜3场, while 2
            // hides it.
            if (pkData.winContinueOne > 2) {
                leftWinStreakText.setVisibility(VISIBLE);
                String streakText = "连胜" + pkData.winContinueOne + "场";
                leftWinStreakText.setText(streakText);
            } else {
                leftWinStreakText.setVisibility(GONE);
            }

            if (pkData.winContinueTwo > 2) {
                rightWinStreakText.setVisibility(VISIBLE);
                String streakText = "连胜" + pkData.winContinueTwo + "场";
                rightWinStreakText.setText(streakText);
            } else {
                rightWinStreakText.setVisibility(GONE);
            }
            // Both lead labels are hidden first, so an equal star count shows neither.
            rightLingxianText.setVisibility(GONE);
            leftLingxianText.setVisibility(GONE);
            int scoreDiff = pkData.starOne - pkData.starTwo;
            if (scoreDiff > 0) {
                leftLingxianText.setVisibility(VISIBLE);
                rightLingxianText.setVisibility(GONE);
            } else if (scoreDiff< 0) {
                leftLingxianText.setVisibility(GONE);
                rightLingxianText.setVisibility(VISIBLE);
            }
        } else if (playerId == pkData.uidTwo) {
            // Colors follow the response sides: side one keeps the same gradient pair as in the
            // uidOne branch, now drawn on the right.
            pkBar.setSwappedColors();
            rightLevelText.setText(getLevelName(pkData.levelOne));
            leftLevelText.setText(getLevelName(pkData.levelTwo));
            rightScoreText.setText(String.valueOf(pkData.scoreOne));
            leftScoreText.setText(String.valueOf(pkData.scoreTwo));
            // Arguments are left then right, so the viewer's stars (starTwo) go first.
            pkBar.setScores(pkData.starTwo, pkData.starOne);
            rightStarCountText.setText(String.valueOf(pkData.starOne));
            leftStarCountText.setText(String.valueOf(pkData.starTwo));

            if (pkData.winContinueOne > 2) {
                rightWinStreakText.setVisibility(VISIBLE);
                String streakText = "连胜" + pkData.winContinueOne + "场";
                rightWinStreakText.setText(streakText);
            } else {
                rightWinStreakText.setVisibility(GONE);
            }

            if (pkData.winContinueTwo > 2) {
                leftWinStreakText.setVisibility(VISIBLE);
                String streakText = "连胜" + pkData.winContinueTwo + "场";
                leftWinStreakText.setText(streakText);
            } else {
                leftWinStreakText.setVisibility(GONE);
            }

            leftLingxianText.setVisibility(GONE);
            rightLingxianText.setVisibility(GONE);
            // The difference is still side one minus side two, so a positive value lights the
            // right label in this branch.
            int scoreDiff = pkData.starOne - pkData.starTwo;

            if (scoreDiff > 0) { // 非我方领先
                rightLingxianText.setVisibility(VISIBLE);
                leftLingxianText.setVisibility(GONE);
            } else if (scoreDiff < 0) {
                rightLingxianText.setVisibility(GONE);
                leftLingxianText.setVisibility(VISIBLE);
            }
        }

        // Overwritten on every call, so a running tick simply continues from the new value; a new
        // runnable is posted only when none is pending. The WeakReference keeps the queued
        // runnable from strongly holding the layout.
        remainingSeconds = pkData.countDown;
        if (timecountRunable == null) {
            timecountRunable = new TimecountRunable(new WeakReference<>(this));
            post(timecountRunable);
        }
        // PkState 2 shows pkData.word as the punish text, and any other state hides it.
        pkState = pkData.PkState;
        if (pkState == 2) {
            punishText.setVisibility(VISIBLE);
            punishText.setText(pkData.word);
        } else {
            punishText.setVisibility(GONE);
        }
    }

    /**
     * Maps levels 1 to 5 to display names, and any other value gives an empty label.
     */
    private String getLevelName(int levelOne) {
        switch (levelOne) {
            case 1:
                return "PK萌新";
            case 2:
                return "PK达人";
            case 3:
                return "PK精英";
            case 4:
                return "PK大师";
            case 5:
                return "PK王者";
            default:
                return "";
        }
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    /**
     * On each tick it formats remainingSeconds as mm:ss, updates the phase label, the main
     * countdown and the last-ten-seconds overlay, then decrements and reposts itself after 1000
     * ms.
     */
    public static class TimecountRunable implements Runnable {
        Reference<SeasonPkBarLayout> layoutRef;

        public TimecountRunable(Reference<SeasonPkBarLayout> reference) {
            layoutRef = reference;
        }

        @Override
        public void run() {
            SeasonPkBarLayout layout = layoutRef.get();
            String res;
            // For example, 125 seconds gives mi 2, se 5 and the text 02:05, and 9 seconds gives
            // 00:09; minutes get a single 0 prefix.
            int mi = layout.remainingSeconds / 60;
            int se = layout.remainingSeconds % 60;
            if (mi > 0) {
                if (se > 9) {
                    res = "0" + mi + ":" + se;
                } else {
                    res = "0" + mi + ":" +"0"+ se;
                }
            } else {
                if (se > 9) {
                    res = "00:" + se;
                } else {
                    res = "00:" +"0"+ se;
                }
            }
            if (layout.pkState == 1) {
                // In phase 1 the label switches when fewer than 6 seconds remain.
                if (layout.remainingSeconds < 6) {
                    layout.remainText.setText("即将进入惩罚");
                } else {
                    layout.remainText.setText("PK中");
                }
            } else if (layout.pkState == 2) {
                layout.remainText.setText("惩罚中");
            }

            if (layout.pkState == 1) {
                // The display is capped per phase: above 180 s in phase 1 it shows 03:00, and
                // above 120 s in phase 2 it shows 02:00, while the counter keeps its real value.
                if (layout.remainingSeconds > 180) {
                    layout.countDownText.setText("03:00");
                } else {
                    layout.countDownText.setText(res);
                }
            } else if (layout.pkState == 2) {
                if (layout.remainingSeconds > 120) {
                    layout.countDownText.setText("02:00");
                } else {
                    layout.countDownText.setText(res);
                }
            }
            // The overlay shows the raw seconds only in phase 1, from 10 down.
            if (layout.remainingSeconds <= 10 && layout.pkState == 1) {
                layout.lastTenCountDownText.setVisibility(VISIBLE);
                layout.lastTenCountDownText.setText("" + layout.remainingSeconds);
            } else {
                layout.lastTenCountDownText.setVisibility(GONE);
            }
            // The decrement comes after the display, so a tick that starts at 1 shows 00:01 and
            // then stops, and 00:00 is never drawn. Reaching 0 clears timecountRunable so the next
            // setAllData posts a fresh tick.
            layout.remainingSeconds--;
            if (layout.remainingSeconds > 0) {
                layout.countDownText.postDelayed(this, 1000);
            } else {
                layout.timecountRunable = null;
            }
        }
    }
}
