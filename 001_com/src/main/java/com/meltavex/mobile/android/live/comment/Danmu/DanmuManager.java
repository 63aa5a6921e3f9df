/*
 * Runs the bullet-comment (danmu) side of a live room's comment box: a slip switch turns danmu
 * mode on or off, which changes the input length limit and the hint text, and network calls fetch
 * the free ticket count and the token balance and send a danmu. The constructor calls initViews,
 * which binds commentText and switchButton from rootView, and every other method that touches
 * those views relies on that. Network callbacks store their results in ticketCount or
 * audienceModel, then post UI work through commentText.post so that roomFragment.updateCommentHint
 * and the dialog run on the view's UI thread. The insufficient-balance dialog is built once and
 * reused.
 */
package com.meltavex.mobile.android.live.comment.Danmu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.BaseLiveRoomFragment;
import com.meltavex.mobile.android.live.LiveGiftMallFragment;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeActivity;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.SlipButton;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 对直播间弹幕的管理逻辑
 */
public class DanmuManager {

    /**
     * Obtained by casting the root view's context, so the root view must live in an Activity; it
     * builds the dialog, starts the recharge screen and sends the broadcast.
     */
    private Activity activity;

    private BaseLiveRoomFragment roomFragment;

    private View rootView;

    private SlipButton switchButton;

    private EditText commentText;

    /**
     * Last count reported by a ticket-count or successful send response; it stays 0 until one
     * arrives, and updateHint shows the ticket hint only while it is above 0.
     */
    private int ticketCount = 0;

    private LiveRoomInfo roomInfo;

    /**
     * Holds the viewer's local token balance, mute flag, guardian state and planet level;
     * updateRoomInfo can replace it.
     */
    private LiveRoomAudienceModel audienceModel;

    /**
     * parent's context must be an Activity or the cast throws ClassCastException; initViews runs
     * last, so both views are bound before the object is returned.
     */
    public DanmuManager(View parent, LiveRoomInfo roomInfo, LiveRoomAudienceModel audienceModel,
            BaseLiveRoomFragment fragment) {
        this.rootView = parent;
        this.roomInfo = roomInfo;
        this.audienceModel = audienceModel;
        this.activity = (Activity) parent.getContext();
        this.roomFragment = fragment;
        initViews();
    }

    /**
     * Positive-button handler of the insufficient-balance dialog; it opens the token recharge
     * screen.
     */
    private void onRechargeClick(View v) {
        TokenMoneyRechargeActivity.Companion.start(activity);
    }

    /**
     * Null until the first showNotEnoughDialog call, then reused, so the builder settings are
     * fixed at that first call.
     */
    RenrenConceptDialog dialog;

    /**
     * Returns early while the dialog is visible, so repeated insufficient-balance results don't
     * stack dialogs.
     */
    private void showNotEnoughDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        if (dialog == null) {
            dialog = new RenrenConceptDialog.Builder(activity).setTitle(R.string.live_send_danmu)
                    .setMessage(R.string.live_send_danmu_noenough).setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(R.string.live_giftmanager_tocharge, this::onRechargeClick)
                    .setNegativeButton(R.string.live_giftmanager_leavetopay, null)
                    .setCanceledOnTouchOutside(true)
                    .create();
        }
        dialog.show();
    }

    /**
     * With danmu on, input is capped at 50 characters, otherwise at 140. Replacing the filters
     * leaves the text already in the field unchanged, so text longer than 50 is shortened
     * separately below.
     */
    public void setInputLimit(boolean checkState) {
        if (checkState) {
            commentText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            CharSequence text = commentText.getText();
            if (text != null && text.length() > 50) {
                commentText.setText(text.subSequence(0, 51));
                commentText.setSelection(50);
            }
        } else {
            commentText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        }
    }

    public void hideSwitch() {
        if (switchButton != null) {
            switchButton.setVisibility(View.GONE);
        }
    }

    /**
     * On success the count is cached and the hint is refreshed through the fragment, so updateHint
     * can show it. There is no failure handler here, so ticketCount keeps its old value when the
     * call fails. batchRun is passed to the service layer unchanged.
     */
    public INetRequest requestTicketCount(boolean batchRun) {
        return DanmuServiceProvider.getTicketCountRequest(new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest request, JsonObject response) {
                // The cast truncates the JSON number to an int.
                int ticketCount = (int) response.getNum("count");
                DanmuManager.this.ticketCount = ticketCount;
                commentText.post(new Runnable() {

                    @Override
                    public void run() {
                        roomFragment.updateCommentHint();
                    }
                });
            }
        }, batchRun);
    }

    public int getTicketCount() {
        return ticketCount;
    }

    /**
     * Reloads audienceModel.leftTokensMoneyCount from the server. If TokensAccountResponse is
     * missing, the balance becomes 0.0. If that object is present but getString gives null, the
     * old balance is kept. A non-numeric string makes parseDouble throw NumberFormatException.
     */
    public INetRequest requestTokensAccount(boolean isbatchRun) {
        return ServiceProvider.getTokensAccount(isbatchRun, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                JsonObject responseObj = (JsonObject) response;
                if (LiveMethods.isSuccess(request, responseObj)) {
                    JsonObject tokensAccountResponse = responseObj.getJsonObject("TokensAccountResponse");
                    String tokensAmount = "0.0";
                    if (tokensAccountResponse != null) {
                        tokensAmount = tokensAccountResponse.getString("tokensAmount");
                    }
                    if (tokensAmount != null) {
                        audienceModel.leftTokensMoneyCount = Double.parseDouble(tokensAmount);
                    }
                }
            }
        });
    }

    /**
     * Binds the two views and starts the switch in the off state. Its listener refreshes the hint
     * and reapplies the length limit, so both follow every toggle.
     */
    public void initViews() {
        commentText = (EditText) rootView.findViewById(R.id.commentText);
        switchButton = (SlipButton) rootView.findViewById(R.id.danmu_switch);
        switchButton.setBitmap(R.drawable.danmu_bg_off, R.drawable.danmu_bg_on, R.drawable.danmu_switch,
                R.drawable.danmu_switch, R.drawable.danmu_switch, R.drawable.danmu_switch);
        switchButton.setStatus(false);
        switchButton.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void onChanged(View v, boolean CheckState) {
                roomFragment.updateCommentHint();
                setInputLimit(CheckState);
            }
        });
    }

    /**
     * Gives false when the switch was never bound.
     */
    public boolean isDanmuOn() {
        if (switchButton != null) {
            return switchButton.isChecked();
        }

        return false;
    }

    /**
     * Sends one danmu for the current room and returns the built request. The pushId and room id
     * are read from roomInfo now, while the callbacks read ticketCount and audienceModel when they
     * run. The b parameter is only used in the failure branch below.
     */
    public INetRequest sendDanmu(String content, boolean batchRun, final Runnable b) {
        // The balance is lowered locally before the server answers; only the onSuccess path
        // reloads the real balance from the server.
        audienceModel.leftTokensMoneyCount -= 18;

        INetResponseWrapper o = new INetResponseWrapper() {

            // Runs the base handling first. After that, b is posted only when the error body has
            // error_code 10 and an error_msg containing the checked substring; other failures do
            // nothing more here.
            @Override
            public void onFailed(INetRequest request, JsonValue response, Throwable error) {
                super.onFailed(request, response, error);
                if (response != null) {
                    JsonObject obj = (JsonObject) response;
                    String msg = obj.getString("error_msg");
                    int errorCode = (int) obj.getNum("error_code");
                    if (!TextUtils.isEmpty(msg) && errorCode == 10 && msg.contains("禁言")) {
                        commentText.post(b);
                    }
                }
            }

            // A result of 1 means the danmu was sent, -1 opens the insufficient-balance dialog,
            // and any other value shows the server's resultMsg as a toast.
            @Override
            public void onSuccess(INetRequest request, JsonObject response) {
                int success = (int) response.getNum("result");
                if (success == 1) {
                    int ticketCount = (int) response.getNum("ticketCount");
                    DanmuManager.this.ticketCount = ticketCount;
                    commentText.post(new Runnable() {
                        @Override
                        public void run() {
                            roomFragment.updateCommentHint();
                        }
                    });
                    // Sends the gift mall's action with type 1 and isUpdateTokensAccount set to
                    // true, for receivers registered for that action.
                    Intent intent = new Intent(LiveGiftMallFragment.newTaskStep4Action);
                    intent.putExtra("type", 1);
                    intent.putExtra("isUpdateTokensAccount", true);
                    activity.sendBroadcast(intent);
                } else if (success == -1) {
                    commentText.post(new Runnable() {
                        @Override
                        public void run() {
                            showNotEnoughDialog();
                        }
                    });
                } else {
                    String msg = response.getString("resultMsg");
                    Methods.showToast(msg, true);
                }
                // Runs after every successful response, whatever result holds, so the server
                // balance replaces the 18 deducted up front.
                requestTokensAccount(false);
            }
        };

        // pushId is sent as playerId, and the room id gets a prefix, so roomId 88 becomes
        // "livevideo_88". shareInfo is null, so no extra field is added.
        return DanmuServiceProvider
                .sendDanmuRequest(roomInfo.pushId, "livevideo_" + roomInfo.roomId, content, null, o,
                        batchRun);
    }

    /**
     * Later sends, hints and balance callbacks use the new objects. Requests already built keep
     * the pushId and room id they were built with.
     */
    public void updateRoomInfo(LiveRoomInfo info, LiveRoomAudienceModel model) {
        roomInfo = info;
        audienceModel = model;
    }

    public void showSwitch() {
        if (switchButton != null) {
            switchButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posting through the view puts the dialog on the UI thread, so callers on other threads can
     * use this.
     */
    public void showDialogLater() {
        commentText.post(new Runnable() {

            @Override
            public void run() {
                showNotEnoughDialog();
            }
        });
    }

    /**
     * Leaves the hint untouched while the viewer is muted (isGaged == 1). With danmu on, the first
     * match wins: guardian text, then planet level 4 or 5 text, then the ticket text if
     * ticketCount > 0, else the default danmu text. With danmu off, the normal comment hint is
     * used. For example, a non-guardian at planet level 2 with 3 tickets gets live_room_danmu_hint
     * formatted with 3.
     */
    public void updateHint(boolean checkState) {
        if (audienceModel.isGaged == 1) {
            return;
        }

        if (checkState) {
            SpannableString hint;
            if (audienceModel.isGuardian()) {
                String hintStr = commentText.getResources().getString(R.string.live_room_danmu_hint_for_knight);
                hint = new SpannableString(hintStr);
            } else {
                // planetAndSaleUrlInfo is dereferenced here, so it must be non-null for viewers
                // who aren't guardians.
                int planetLevel = audienceModel.planetAndSaleUrlInfo.planetLevel;
                if (planetLevel == 4 || planetLevel == 5) {
                    String hintStr = commentText.getResources().getString(R.string.live_room_danmu_hint_for_nobility);
                    hint = new SpannableString(hintStr);
                } else if (ticketCount > 0) {
                    String hintStr = commentText.getResources().getString(R.string.live_room_danmu_hint, ticketCount);
                    hint = new SpannableString(hintStr);
                    int length = hint.length();
                    // Only the ticket hint gets grey and bold spans, each covering the whole
                    // string.
                    hint.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                            0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    hint.setSpan(new StyleSpan(Typeface.BOLD), 0, length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    String hintStr = commentText.getResources().getString(R.string.live_room_danmu_hint_default);
                    hint = new SpannableString(hintStr);
                }
            }
            commentText.setHint(hint);
        } else {
            commentText.setHint(R.string.live_video_comment_hint);
        }
    }
}
