/*
 * A bottom-anchored dialog that starts or stops random PK matchmaking for one room and reports the
 * outcome to a listener. Tapping the start button sends a start request. If it succeeds, the
 * button shrinks, two search animations run and a Timer polls the server for a final result. The
 * volatile isMatching flag is shared by the UI thread and the timer thread, and it gates both the
 * poll and the handling of its result. A successful stop request and a final match result both end
 * in resetState, which cancels the timer and restores the start button. The standings button swaps
 * this dialog for a standings dialog.
 */
package com.meltavex.mobile.android.live.pkgame;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Timer;
import java.util.TimerTask;

public class LiveStarPkDialog extends Dialog implements View.OnClickListener{

    /**
     * Callbacks to the owner. onCancelled gets whether a search was still running when the user
     * cancelled, so the owner can keep showing a search indicator.
     */
    public interface DialogListenerI {

        void onCancelled(boolean isMatching);
        void onMatchFailed();
        /**
         * Both ids are read from the poll response and fall back to 0 when a key is absent.
         */
        void onMatchSucceeded(int otherUserId, int otherRoomId);
        void onShown();
    }
    Activity activity;

    private ImageView matchAnimBgView;
    private ImageView matchAnimSearchIcon;
    private View contentView;
    private View searchMatchLayout;
    private LiveStarPkMyStandingsDialog myStandingsDialog;
    private TextView warnText;
    private Timer timer;
    private TimerTask timerTask;
    private TextView startMatchButton;

    private int roomId;
    private DialogListenerI listener;
    /**
     * Sent to the server as the type of switchStarPkMatch, and also picks the failure toast text
     * and the follow-up step in requestMatch.
     */
    private final int MODE_START = 0;
    private final int MODE_STOP = 1;
    /**
     * Written on the UI thread and read on the Timer thread, hence volatile.
     */
    private volatile boolean isMatching = false;
    
    /**
     * The layout is inflated here rather than in onCreate, so initViews and resetState can touch
     * the views before the dialog is first shown.
     */
    public LiveStarPkDialog(Activity context, int roomId,DialogListenerI listener) {
        super(context,R.style.answer_share_dialog);
        activity=context;
        this.roomId = roomId;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.search_pk_dialog, null);
        initViews();
    }

    /**
     * Runs on the UI thread. isMatching is cleared first so that any other poll result already
     * queued returns at its own isMatching check instead of handling the match twice. Result 2 is
     * filtered out before this point. Result 1 counts as success and every other value as failure,
     * so a result of 0 leads to onMatchFailed.
     */
    private void onMatchResult(int result, JsonObject json) {
        isMatching = false;
        if (myStandingsDialog != null && myStandingsDialog.isShowing()) {

            // The dismiss listener is removed first so that dismissing the standings dialog here
            // does not trigger whatever that listener does.
            myStandingsDialog.setOnDismissListener(null);
            myStandingsDialog.dismiss();
        }
        // dismiss() does not fire the OnCancelListener set in onCreate, so onCancelled is not
        // reported for a finished match.
        dismiss();
        resetState();
        ((AnimationDrawable) matchAnimBgView.getBackground()).stop();
        ((AnimationDrawable) matchAnimSearchIcon.getBackground()).stop();
        searchMatchLayout.setVisibility(View.GONE);
        if (result == 1) {
            Methods.showToast("匹配成功！", false);
            int otherUserId = (int) json.getNum("userId", 0);
            int otherRoomId = (int) json.getNum("roomId", 0);


            listener.onMatchSucceeded(otherUserId,otherRoomId);
        } else {
            listener.onMatchFailed();

            Methods.showToast("匹配失败，请稍后再试~", false);
        }
    }

    /**
     * A tap on the search layout while it is visible sends a stop request, and a tap on the start
     * button sends a start request.
     */
    private void initViews() {
        contentView.findViewById(R.id.my_result).setOnClickListener(this);
        startMatchButton = (TextView)contentView.findViewById(R.id.start_matching);
        startMatchButton.setOnClickListener(this);
        startMatchButton.setVisibility(View.VISIBLE);
        searchMatchLayout = contentView.findViewById(R.id.search_match_layout);
        searchMatchLayout.setOnClickListener(this);
        searchMatchLayout.setVisibility(View.GONE);
        matchAnimBgView = (ImageView)contentView.findViewById(R.id.match_anim_bg_view);
        matchAnimSearchIcon = (ImageView)contentView.findViewById(R.id.match_anim_search_icon);
        warnText = (TextView) contentView.findViewById(R.id.warn_txt);
        setWarnText(false);
    }

    private void setWarnText(boolean isStart) {
        if (isStart) {
            warnText.setText("再次点击暂停匹配...");
        } else {
            warnText.setText("*由系统随机匹配好友");
        }
    }

    // Polls the match result every 3 seconds while matching; result 2 means still searching
    private void startPolling() {
        // A new Timer is made for each search; resetState cancels it and sets it to null. The task
        // runs on the Timer's background thread.
        timer = new Timer();
        timerTask =new TimerTask(){
            @Override
            public void run() {
                // Skips the request when resetState cleared the flag before this task was
                // cancelled.
                if(!isMatching){
                    return;
                }
                ServiceProvider.getStarPkMatchResult(new INetResponse() {
                    @Override
                    public void response(INetRequest req, final JsonValue jsonValue, Throwable arg2) {
                        final JsonObject json=(JsonObject)jsonValue;
                        // A response with an error is ignored, and the next tick simply asks
                        // again.
                        if(Methods.noError(req, json, false)){
                            final int result=(int) json.getNum("result", 0);
                            if (result == 2) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again on the UI thread because a stop or another
                                    // result may have landed between the network response and this
                                    // runnable.
                                    if (!isMatching) {
                                        return;
                                    }
                                    onMatchResult(result, json);
                                }
                            });
                        }
                    }
                }, roomId, false);
            }
        };
        // The first tick runs at once and then every 3000 ms. Ticks do not wait for the previous
        // request to return.
        timer.schedule(timerTask, 0, 3000);
    }

    /**
     * Shrinks the start button from 150 dp to 85 dp over 500 ms, then swaps in the search layout.
     * A cancel during the animation already reports matching, because the flag is set at animation
     * start.
     */
    final void showSearchingState() {
        ValueAnimator anim = ValueAnimator.ofInt(150, 85);
        anim.setDuration(500);
        anim.setTarget(startMatchButton);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (Integer) animation.getAnimatedValue();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) startMatchButton.getLayoutParams();
                // Each frame's dp value is converted to pixels and written straight into the
                // button's layout params.
                params.width = DisplayUtil.dip2px(width);
                startMatchButton.requestLayout();
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isMatching = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startMatchButton.setVisibility(View.GONE);
                searchMatchLayout.setVisibility(View.VISIBLE);
                ((AnimationDrawable) matchAnimBgView.getBackground()).start();
                ((AnimationDrawable) matchAnimSearchIcon.getBackground()).start();
                setWarnText(true);
                // Polling begins only after the shrink animation ends, about 500 ms after the
                // server accepted the start.
                startPolling();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }

    /**
     * The lock only serializes sending the request. The response is handled later on the UI
     * thread, outside the lock.
     */
    private synchronized void requestMatch(final int type) {

        ServiceProvider.switchStarPkMatch(new INetResponse() {
            @Override
            public void response(final INetRequest req, final JsonValue jsonValue, Throwable throwable) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final JsonObject json = (JsonObject) jsonValue;
                        if (Methods.noError(req, json, false)) {
                            // Result 1 means the server accepted the start or stop. Any other
                            // value shows a toast and leaves the state unchanged.
                            int result = (int) json.getNum("result");
                            // For MODE_START this builds "开始匹配" followed by "失败".
                            String msg = (type == MODE_START ? "开始匹配" : "停止匹配") + "失败";
                            if (result != 1) {
                                Methods.showToast(msg, false);
                            } else if (type == MODE_START) {
                                showSearchingState();
                            } else if (type == MODE_STOP) {
                                resetState();
                            }
                        }
                    }
                });
            }
        }, roomId, type, false);
    }

    /**
     * Every step checks for null or is repeatable, so this can run both from onMatchResult and
     * from a stop response. A timer task already running may still send one request, but its
     * result is dropped by the isMatching checks.
     */
    final void resetState() {
        isMatching = false;
        if(timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        if(timer != null){
            timer.purge();
            timer.cancel();
            timer = null;
        }
        startMatchButton.setVisibility(View.VISIBLE);
        ((AnimationDrawable) matchAnimBgView.getBackground()).stop();
        ((AnimationDrawable) matchAnimSearchIcon.getBackground()).stop();
        searchMatchLayout.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) startMatchButton.getLayoutParams();
        // Restores the 150 dp width that showSearchingState animates from.
        params.width = DisplayUtil.dip2px(150.0F);
        startMatchButton.requestLayout();
        setWarnText(false);
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.my_result:
               // This dialog is dismissed, not cancelled, before the standings dialog opens, so
               // onCancelled is not reported. The dialog passes itself to the standings dialog.
               this.dismiss();
               myStandingsDialog = new LiveStarPkMyStandingsDialog(activity, this);
               myStandingsDialog.show();
               break;
           case R.id.search_match_layout:
               requestMatch(MODE_STOP);
               break;
           case R.id.start_matching:
               requestMatch(MODE_START);
               break;
       }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // A touch outside cancels the dialog and so fires the OnCancelListener below.
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(myStandingsDialog != null && myStandingsDialog.isShowing()){
                    myStandingsDialog.dismiss();
                }
                // Cancelling does not call resetState, so polling goes on. A later result still
                // reaches onMatchResult, and the listener learns the search is live.
                listener.onCancelled(isMatching);
            }
        });
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                // Fires on every show, including re-shows from the owner's search indicator.
                listener.onShown();
            }
        });
    }

    @Override
    public void show() {
        // The window attributes are set after super.show so the window exists. The width is the
        // full portrait screen width and the height is 170 dp, docked at the bottom.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = Variables.screenWidthForPortrait;
        params.height = DisplayUtil.dip2px(170.0F);
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }


}
