/*
 * Queues room notices for a top and a bottom barrage view and shows them one at a time. Enqueue
 * methods add circleCount clones of a notice to the matching list. scheduleTopTask and
 * scheduleBottomTask post a task to the application handler after a delay. When the task runs it
 * switches to the UI thread, removes the head of its queue and hands it to its barrage view,
 * passing this manager along. topShownCount and bottomShownCount count the notices handed over.
 */
package com.meltavex.mobile.android.live.giftShow;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveNoticeShowManager {

    public static final String KEY_FIRST = "first";
    public List<LiveNoticeData> topQueue = new ArrayList<>();
    public List<LiveNoticeData> bottomQueue = new ArrayList<>();
    private GiftBarrageView topBarrageView;
    private GiftBarrageView bottomBarrageView;
    private BaseActivity activity;
    private LiveRoomInfo roomInfo;
    private Typeface typeface;
    private Timer timer = new Timer();
    public volatile boolean isRunning;
    public volatile boolean isPaused;
    public int topTotalCount;
    public int topShownCount;
    public int bottomTotalCount;
    public int bottomShownCount;
    public boolean isAnchor;

    public LiveNoticeShowManager(BaseActivity activity, LiveRoomInfo roomInfo, GiftBarrageView topBarrageView, GiftBarrageView bottomBarrageView, boolean isAnchor) {
        this.activity = activity;
        this.roomInfo = roomInfo;
        this.topBarrageView = topBarrageView;
        this.bottomBarrageView = bottomBarrageView;
        this.isAnchor = isAnchor;
        typeface = Typeface.createFromAsset(activity.getAssets(), "arial_bold_italic.ttf");
    }

    /**
     * Estimates the pixel width of a notice. Each text item is measured with a throwaway
     * TextView's paint at its size, or 12 when the size is 0. Each image item with a URL adds
     * 16dp. For example, texts of 100px and 50px plus one image at a density of 3 give 150 + 42 +
     * 6 = 198.
     */
    private int measureTextWidth(LiveNoticeData o){
        float resultWidth = 0f;
        int count = 0;
        List<LiveNoticeData.LiveNoticeDataListItem> itemList = o.noticeItems;
        if(itemList != null && itemList.size() > 0){
            for (int i = 0; i < o.noticeItems.size(); i++) {
                LiveNoticeData.LiveNoticeDataListItem item = o.noticeItems.get(i);
                // An image item with an empty URL is not counted and falls through to the text
                // branch, where an empty pureContent skips it.
                if(item.itemType == 1 && !TextUtils.isEmpty(item.url)){
                    count++;
                }else {
                    if(TextUtils.isEmpty(item.pureContent)){
                        continue;
                    }
                    TextView textView = new TextView(activity);
                    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, Methods.dpToPx(35));
                    titleParams.gravity = Gravity.CENTER_VERTICAL;
                    textView.setSingleLine();
                    textView.setIncludeFontPadding(false);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(item.pureContent);
                    // setTextSize takes sp units, so the same size value measures wider on devices
                    // with a larger font scale.
                    if(item.size != 0){
                        textView.setTextSize(item.size);
                    }else {
                        textView.setTextSize(12);
                    }
                    Rect r = new Rect();
                    TextPaint textPaint = textView.getPaint();
                    textPaint.getTextBounds(item.pureContent, 0, item.pureContent.length(), r);
                    resultWidth += r.width();
                }
            }
        }
         return (int) resultWidth+count * (Methods.dpToPx(14)+Methods.dpToPx(2));
    }
    /**
     * Adds one clone per loop, so circleCount 3 queues three copies, and a circleCount of 0 or
     * less queues nothing. Each copy has its own isConsumed flag.
     */
    public void enqueueTopNotice(LiveNoticeData o){
        if(o != null){
            for(int i=0 ; i < o.circleCount; i++){
                topQueue.add(o.clone());
            }
        }
    }

    /**
     * Parses and queues in one step; a JSON string that fails to parse throws before anything is
     * added.
     */
    public void enqueueTopNoticeFromJson(String jsonString){
        LiveNoticeData data = LiveNoticeData.parseFromJson(jsonString);
        if(data != null){
            for(int i=0; i<data.circleCount;i++){
                topQueue.add(data.clone());
            }
        }
    }

    public void enqueueBottomNotice(LiveNoticeData o){
        if(o != null){
            for(int i=0 ; i < o.circleCount; i++){
                bottomQueue.add(o.clone());
            }
        }
    }

    /**
     * TimerTask is a Runnable, so the task is posted to the application Handler rather than run by
     * the Timer. time is a delay in milliseconds.
     */
    public void scheduleTopTask(long time){
        RenrenApplication.getApplicationHandler().postDelayed(topTask, time);
    }

    public void scheduleBottomTask(long time){
        RenrenApplication.getApplicationHandler().postDelayed(bottomTask, time);
    }
    TimerTask topTask = new TimerTask() {
        @Override
        public void run() {
            // The handler callback may not be on this activity's UI thread, so the barrage view is
            // touched only inside runOnUiThread.
            activity.runOnUiThread(() -> {
                     showNextTopNotice();
            });
        }

        private void showNextTopNotice() {
            if(topQueue != null && topQueue.size() > 0){

                // Only the head of the queue is looked at. If it is already consumed, nothing is
                // shown and it stays at the head. Otherwise it is marked consumed and removed
                // before it is handed to the view, so it cannot be shown twice.
                LiveNoticeData item = topQueue.get(0);
                if(!item.isConsumed){
                    item.isConsumed = true;
                    topShownCount++;
                    topQueue.remove(item);
                    topBarrageView.addNoticeBarrage(item,0,LiveNoticeShowManager.this);
                }
            }
        }
    };

    TimerTask bottomTask = new TimerTask() {
        @Override
        public void run() {
            activity.runOnUiThread(() -> {
                showNextBottomNotice();
            });
        }

        private void showNextBottomNotice() {
            if(bottomQueue != null && bottomQueue.size() > 0){
                LiveNoticeData item = bottomQueue.get(0);
                if(!item.isConsumed){
                    item.isConsumed = true;
                    bottomShownCount++;
                    bottomQueue.remove(item);
                    bottomBarrageView.addNoticeBarrage(item,0,LiveNoticeShowManager.this);
                }
            }
        }
    };

    /**
     * Cancels the top task and the Timer and nulls both references, so a second call skips the
     * work already done.
     */
    public void cancelTimers() {
        if (topTask != null) {
            topTask.cancel();
            topTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
