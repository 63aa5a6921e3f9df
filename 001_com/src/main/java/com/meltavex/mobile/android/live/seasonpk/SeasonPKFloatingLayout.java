/*
 * Shows a draggable floating panel for a two-player season PK: each side's avatar, name, tier,
 * score, star value and win streak, which side leads, and a countdown clock. Views are looked up
 * in onFinishInflate, so the layout must be inflated from XML before setAllData is called.
 * setAllData fills every view from a GetPkConditionExtResponse and stores room and player ids as
 * tags on the avatars for the click callback. It also starts a self-reposting countdown runnable
 * that ticks once a second while started is true. dispatchTouchEvent turns drags into deltas sent
 * through OnSeasonPKFloatingMoveListener so the owning window can move the panel.
 */
package com.meltavex.mobile.android.live.seasonpk;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.bean.GetPkConditionExtResponse;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

public class SeasonPKFloatingLayout extends FrameLayout {
    private View rootLayout;
    /**
     * Raw screen position of the last handled touch event; each move delta is measured from it.
     */
    private float lastRawX;
    private float lastRawY;
    public CommunicationInterface communicationInterface;

    private RoundedImageView upHeadImage;
    private View upCrownView;//皇冠
    private View downCrownView;//皇冠
    private TextView upNameText;
    private TextView upDuanweiText;
    private TextView upJifenText;
    private TextView upXingguangText;
    private TextView upLianshengText;
    private TextView upHeadText;
    private TextView downWinContinueText;
    private TextView upLianshengJifenText;
    private TextView countdownText;
    private TextView downHeadText;

    private TextView downJifenText;
    private TextView downDuanweiText;
    private TextView downNameText;
    private TextView downStarText;
    private RoundedImageView downHeadImage;
    private TextView downWinScoreText;
    private View downLianshengLayout;
    private View upLianshengLayout;
    private View downLianshengJifenLabel;
    private View upLianshengJifenLabel;

    /**
     * True while a drag that began in the accepted area is under way; while it is set, events are
     * consumed and not passed to child views.
     */
    private boolean touching = false;
    /**
     * When true, only touches in the padding ring around the content start a drag; when false, any
     * touch does.
     */
    private boolean onlyEdgeMove = true;
    /**
     * Read by the countdown runnable after each tick; clearing it stops the clock once the current
     * tick has run.
     */
    public boolean started = false;
    /**
     * Seconds left on the clock, shown and then decremented on each tick.
     */
    private int countdownSeconds = 0;
    /**
     * Non-null while a countdown chain is scheduled, so setAllData never posts a second chain.
     */
    private TimecountRunable timecountRunnable = null;
    private SeasonPKFloatingView floatingView;

    private OnSeasonPKFloatingMoveListener moveListener;


    public SeasonPKFloatingLayout(@NonNull Context context) {
        super(context);
    }

    public SeasonPKFloatingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeasonPKFloatingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes view-local coordinates and tests them against the rectangle inside the padding. For
     * example, with a width of 200 and padding of 10 on every side the rectangle spans 10 to 190,
     * so a touch at x=5 counts as outside and starts a drag. With onlyEdgeMove false, every touch
     * counts.
     */
    private boolean isTouchOutside(float x, float y) {
        if (!onlyEdgeMove) return true;
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        RectF rectF = new RectF(left, top, right, bottom);
        return !rectF.contains(x, y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float currentRawX = ev.getRawX();
        float currentRawY = ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Whether a gesture is a drag is decided once, on ACTION_DOWN, using local
                // coordinates. Deltas use raw screen coordinates so that moving the window under
                // the finger does not distort them.
                touching = isTouchOutside(ev.getX(), ev.getY());
                if (touching) {
                    lastRawX = currentRawX;
                    lastRawY = currentRawY;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    // Each delta is taken from the previous event, not from the gesture start, and
                    // is truncated to int before it is reported.
                    float dx = currentRawX - lastRawX;
                    float dy = currentRawY - lastRawY;
                    if (moveListener != null) {
                        moveListener.onMove((int) dx, (int) dy);
                    }
                    lastRawX = currentRawX;
                    lastRawY = currentRawY;
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }

        // During a drag the event is consumed here, so child views such as the avatars never
        // receive it. UP and CANCEL clear the flag first and therefore reach normal dispatch.
        if (touching) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        downLianshengJifenLabel = findViewById(R.id.new_star_pk_state_down_lianshengjifen_text);
        downWinScoreText = findViewById(R.id.new_star_pk_state_down_lianshengjifen);
        downWinContinueText = findViewById(R.id.new_star_pk_state_down_liansheng);

        downLianshengLayout = findViewById(R.id.liansheng_down_layout);
        upLianshengLayout = findViewById(R.id.liansheng_up_layout);
        rootLayout = findViewById(R.id.new_star_pk_root);

        upHeadImage = (RoundedImageView) findViewById(R.id.new_star_pk_up_head);
        // Both avatars get a 30dp corner radius.
        upHeadImage.setCornerRadius(Methods.dpToPx(30));
        upHeadText = (TextView) findViewById(R.id.new_star_pk_up_head_text);
        upCrownView = findViewById(R.id.huangguanUP);
        downCrownView = findViewById(R.id.huangguanDown);
        upNameText = (TextView) findViewById(R.id.new_star_pk_up_name);
        upDuanweiText = (TextView) findViewById(R.id.new_star_pk_state_up_duanwei);
        upJifenText = (TextView) findViewById(R.id.new_star_pk_state_up_jifen);
        upXingguangText = (TextView) findViewById(R.id.new_star_pk_state_up_xingguang);
        upLianshengText = (TextView) findViewById(R.id.new_star_pk_state_up_liansheng);
        upLianshengJifenText = (TextView) findViewById(R.id.new_star_pk_state_up_lianshengjifen);

        downNameText = (TextView) findViewById(R.id.new_star_pk_state_down_name);
        downHeadImage = (RoundedImageView) findViewById(R.id.new_star_pk_down_head);
        downHeadImage.setCornerRadius(Methods.dpToPx(30));
        downHeadText = (TextView) findViewById(R.id.new_star_pk_state_down_headtext);
        downDuanweiText = (TextView) findViewById(R.id.new_star_pk_state_down_duanwei);
        downJifenText = (TextView) findViewById(R.id.new_star_pk_state_down_jifen);
        downStarText = (TextView) findViewById(R.id.new_star_pk_state_down_xingguang);

        upLianshengJifenLabel = findViewById(R.id.new_star_pk_state_up_lianshengjifen_text);

        countdownText = (TextView) findViewById(R.id.new_star_pk_countdown);

        // One listener serves both avatars; the tag set in setAllData tells it which player was
        // tapped.
        upHeadImage.setOnClickListener(tagClickListener);
        downHeadImage.setOnClickListener(tagClickListener);
    }

    View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Before the first setAllData the tag is null and the tap is ignored.
            JsonObject tag = (JsonObject) v.getTag();
            if (tag == null) {
                return;
            }
            int roomId = tag.getInt("roomid");
            int playId = tag.getInt("playerid");
            CommunicationInterface ci = communicationInterface;
            if (ci != null) {
                ci.onPlayerClick(roomId, playId);
            }
        }
    };


    /**
     * Levels 1 to 5 map to fixed tier labels; any other value, including 0, gives an empty string.
     */
    private String formatLevel(int level) {
        String levelStr = "";
        switch (level) {
            case 1:
                levelStr = "PK萌新";
                break;
            case 2:
                levelStr = "PK达人";
                break;
            case 3:
                levelStr = "PK精英";
                break;
            case 4:
                levelStr = "PK大师";
                break;
            case 5:
                //王者
                levelStr = "PK王者";
                break;
        }
        return levelStr;
    }

    private String formatScore(int score) {
        // Scores above 10000 are shown in units of ten thousand with one decimal and a W suffix,
        // so 12345 becomes 1.2W while exactly 10000 stays 10000. String.format uses the default
        // locale, so the decimal separator follows the device.
        if (score > 10000) {
            float xw = score / 10000f;
            return String.format("%.1f", xw) + "W";
        } else {
            return String.valueOf(score);
        }
    }

    public void setCommunicationInterface(CommunicationInterface communicationInterface) {
        this.communicationInterface = communicationInterface;
    }

    public void setOnSeasonPKMoveListener(OnSeasonPKFloatingMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setOnlyEdgeMove(boolean onlyEdgeMove) {
        this.onlyEdgeMove = onlyEdgeMove;
    }

    public void setAllData(GetPkConditionExtResponse response) {
        // The root stays hidden until the first data arrives.
        if (rootLayout.getVisibility() == GONE) {
            rootLayout.setVisibility(VISIBLE);
        }

        // The upper side's room and player ids go into a tag object read by tagClickListener.
        JsonObject objectTop = new JsonObject();
        objectTop.put("roomid", response.roomIdOne);
        objectTop.put("playerid", response.uidOne);

        JsonObject objectDown = new JsonObject();
        objectDown.put("roomid", response.roomIdTwo);
        objectDown.put("playerid", response.uidTwo);

        upHeadImage.setTag(objectTop);
        downHeadImage.setTag(objectDown);

        upHeadImage.loadImage(response.headUrlOne);
        downHeadImage.loadImage(response.headUrlTwo);

        upNameText.setText(response.nickNameOne);
        downNameText.setText(response.nickNameTwo);
        upDuanweiText.setText(formatLevel(response.levelOne));
        downDuanweiText.setText(formatLevel(response.levelTwo));
        upJifenText.setText(formatScore(response.scoreOne));
        downJifenText.setText(formatScore(response.scoreTwo));
        upXingguangText.setText(formatScore(response.starOne));
        downStarText.setText(formatScore(response.starTwo));

        // The streak section appears only from 3 straight wins, and the bonus shown is the streak
        // times 10, so 4 wins shows 40.
        if (response.winContinueTwo < 3) {
            downLianshengLayout.setVisibility(GONE);
        } else {
            downLianshengLayout.setVisibility(VISIBLE);
            downWinScoreText.setText(String.valueOf(response.winContinueTwo * 10));
            downWinContinueText.setText(String.valueOf(response.winContinueTwo));
        }

        if (response.winContinueOne < 3) {
            upLianshengLayout.setVisibility(GONE);
        } else {
            upLianshengLayout.setVisibility(VISIBLE);
            upLianshengText.setText(String.valueOf(response.winContinueOne));
            upLianshengJifenText.setText(String.valueOf(response.winContinueOne * 10));
        }

        // The countdown is clamped to 300 seconds (05:00), and the clamped value is written back
        // into the response object.
        if (response.countDown >= 300) {
            response.countDown = 300;
        }
        setCountdown(response.countDown);

        // If a chain is already running, new data only resets countdownSeconds and the same chain
        // continues from the new value.
        if (timecountRunnable == null) {
            timecountRunnable = new TimecountRunable();
            this.post(timecountRunnable);
        }
        int upStar = response.starOne;
        int downStar = response.starTwo;
        // The star difference decides the leader, and a positive difference means the upper side
        // leads. For example, 25000 against 3000 gives 22000, which is above 9999, so 22000/10000
        // by integer division shows 2W on both badges.
        int fenshu = upStar - downStar;
        if (fenshu > 0) {
            int positive = Math.abs(fenshu);
            if (positive > 9999) {
                int thousand = positive / 10000;
                upHeadText.setText("领先" + thousand + "W");
                downHeadText.setText("落后" + thousand + "W");
            } else {
                upHeadText.setText("领先" + positive);
                downHeadText.setText("落后" + positive);
            }
            upHeadText.setBackground(getResources().getDrawable(R.drawable.lingxianfenshu));
            downHeadText.setBackground(getResources().getDrawable(R.drawable.luohoufenshu));
            upCrownView.setVisibility(View.VISIBLE);
            downCrownView.setVisibility(View.GONE);
            upHeadText.setVisibility(VISIBLE);
            downHeadText.setVisibility(VISIBLE);
        } else if (fenshu == 0) {
            upHeadText.setBackground(getResources().getDrawable(R.drawable.pingshou));
            downHeadText.setBackground(getResources().getDrawable(R.drawable.pingshou));
            upHeadText.setText("平手0");
            downHeadText.setText("平手0");
            upCrownView.setVisibility(View.GONE);
            downCrownView.setVisibility(View.GONE);
            upHeadText.setVisibility(GONE);
            downHeadText.setVisibility(GONE);
        } else {
            int positive = Math.abs(fenshu);
            if (positive > 9999) {
                int thousand = positive / 10000;
                upHeadText.setText("落后" + thousand + "W");
                downHeadText.setText("领先" + thousand + "W");
            } else {
                upHeadText.setText("落后" + positive);
                downHeadText.setText("领先" + positive);
            }
            upHeadText.setBackground(getResources().getDrawable(R.drawable.luohoufenshu));
            downHeadText.setBackground(getResources().getDrawable(R.drawable.lingxianfenshu));
            upCrownView.setVisibility(View.GONE);
            downCrownView.setVisibility(View.VISIBLE);
            upHeadText.setVisibility(VISIBLE);
            downHeadText.setVisibility(VISIBLE);
        }
    }

    private void setCountdown(int second) {
        countdownSeconds = second;
    }

    public void setStarted(boolean started) {
        this.started = started;

    }

    public interface OnSeasonPKFloatingMoveListener {
        void onMove(int x, int y);
    }

    public interface CommunicationInterface {
        void onPlayerClick(long roomId, long playerId);
    }

    /**
     * Formats countdownSeconds as mm:ss by prefixing 0 to the minutes, so 125 gives minutes 2 and
     * seconds 5, shown as 02:05.
     */
    public class TimecountRunable implements Runnable {

        @Override
        public void run() {
            String time = "";
            int mi = countdownSeconds / 60;
            int ss = countdownSeconds % 60;
            if (mi > 0) {
                if (ss > 9) {
                    time = "0" + mi + ":" + ss;
                } else {
                    time = "0" + mi + ":0" + ss;
                }
            } else {
                if (ss > 9) {
                    time = "00:" + ss;
                } else {
                    time = "00:0" + ss;
                }
            }
            if (countdownSeconds > 300) {
                // 大于 300 秒时固定显示 05:00
                countdownText.setText("05:00");
            } else {
                countdownText.setText(time);
            }
            // The value is decremented after it is shown, and the runnable reposts on
            // countdownText every 1000 ms while the value is at least 0 and started is true. At 0
            // the clock shows 00:00 and then stops at -1. Clearing the field lets the next
            // setAllData start a new chain.
            countdownSeconds--;
            if (countdownSeconds >= 0 && started) {
                countdownText.postDelayed(this, 1000);
            } else {
                timecountRunnable = null;
            }
        }
    }
}
