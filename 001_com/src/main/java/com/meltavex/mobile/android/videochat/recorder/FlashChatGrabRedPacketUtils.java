/*
 * Drives the red-packet interaction of a video chat screen. A RedPacketView overlay is attached to
 * a FrameLayout or RelativeLayout, and a tap on it sends a grab request whose reply is shown in a
 * result popup that fades out after five seconds. It also shows a bouncing recording tip and a
 * positioned video tip. Each popup lives in a package-private field that its dismiss listener
 * nulls; showResultPopup and showTipPopup return early while their field is set, and showVideoTip
 * dismisses the old tip first. The grabEnabled flag, cleared by the tap listeners and restored by
 * the response handler, stops a second tap-triggered request before the reply arrives.
 */
package com.meltavex.mobile.android.videochat.recorder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.videochat.RedPacketView;
import com.meltavex.mobile.net.INetResponse;

public class FlashChatGrabRedPacketUtils
{
    /**
     * Handler for the latest grab request; grabRedPacket replaces it on each call.
     */
    private INetResponse grabResponse;
    /**
     * Package-private, like the other popup fields, so the dismiss and animation listeners can
     * null it.
     */
    PopupWindow tipPopup;
    /**
     * Bounce animation of the tip text; read by the delayed start task and cleared by
     * stopTipAnimation.
     */
    ObjectAnimator tipAnimator;
    /**
     * True when a tap may start a grab; the click listeners clear it before requesting and the
     * response handler sets it back after any reply.
     */
    boolean grabEnabled = true;
    PopupWindow resultPopup;
    PopupWindow videoTipPopup;
    /**
     * Current overlay created by attachRedPacket; the click listeners call its isPressedInside
     * before grabbing.
     */
    RedPacketView redPacketView;
    LayoutInflater mInflater;
    /**
     * Image options for the gift picture in the result popup.
     */
    LoadOptions options;
    Activity mActivity;

    public FlashChatGrabRedPacketUtils(Activity activity)
    {
        // With a null activity the fields stay unset; the methods that build views rely on
        // mActivity or mInflater, so they need a non-null activity here.
        if (activity == null) {
            return;
        }
        mActivity = activity;
        mInflater = mActivity.getLayoutInflater();
        options = new LoadOptions();
        // Gift images load at dpToPx(75) in both dimensions, with one drawable used both as
        // placeholder and on failure.
        options.setSize(Methods.dpToPx(75), Methods.dpToPx(75));
        options.imageOnFail = 2131234602;
        options.stubImage = 2131234602;
    }

    /**
     * Builds and shows the grab result popup from a parsed ResultInfo; the response handler's
     * runnable calls it on the UI thread.
     */
    void showResultPopup(FlashChatGrabRedPacketUtils$ResultInfo resultInfo)
    {
        // Only one result popup at a time: a result arriving while one is open is dropped.
        if (resultPopup != null) {
            return;
        }
        if (resultInfo == null) {
            return;
        }
        // Inflated without a parent, so the layout's root layout params are not applied; the popup
        // sets its own size below.
        View resultView = mInflater.inflate(2131427658, null);
        RelativeLayout giftLayout = (RelativeLayout) resultView.findViewById(R.id.gift_layout);
        TextView resultText = (TextView) resultView.findViewById(R.id.result_text);
        TextView resultTip = (TextView) resultView.findViewById(R.id.result_tip);
        AutoAttachRecyclingImageView resultImage = (AutoAttachRecyclingImageView) resultView.findViewById(R.id.result_image);
        TextView serverText = (TextView) resultView.findViewById(R.id.server_text);
        byte delayed = 0;
        // Results 0, 2, 3 and 4 each show one fixed message and hide the gift layout, 1 shows the
        // gift, and any other value, including the -1 default, hides both.
        if (resultInfo.result == 0) {
            resultText.setText("差点儿就抢到了...");
            giftLayout.setVisibility(View.GONE);
            resultText.setVisibility(View.VISIBLE);
        }
        else if (resultInfo.result == 1) {
            // The image and the gift line are each skipped when their data is missing, while the
            // gift layout is still made visible.
            if (!TextUtils.isEmpty(resultInfo.imageUrl)) {
                resultImage.loadImage(resultInfo.imageUrl, options, null);
            }
            if(!TextUtils.isEmpty(resultInfo.giftName) && resultInfo.giftCount > 0){
                // The highlight starts at index 2, just after the two-character prefix, and covers
                // the gift name: for giftName "Rose" and giftCount 3 it spans indices 2 to 6.
                String str = "获得" + resultInfo.giftName+resultInfo.giftCount+"个";
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffffe400), 2, 2+resultInfo.giftName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                serverText.setText(spannableStringBuilder);
            }
            resultText.setVisibility(View.GONE);
            giftLayout.setVisibility(View.VISIBLE);
        }
        else if (resultInfo.result == 2) {
            resultText.setText("已经被抢光啦...");
            giftLayout.setVisibility(View.GONE);
            resultText.setVisibility(View.VISIBLE);
        }
        else if (resultInfo.result == 3) {
            resultText.setText("不能重复抢哦...");
            giftLayout.setVisibility(View.GONE);
            resultText.setVisibility(View.VISIBLE);
        }
        else if (resultInfo.result == 4) {
            resultText.setText("红包已过期啦...");
            giftLayout.setVisibility(View.GONE);
            resultText.setVisibility(View.VISIBLE);
        }
        else {
            giftLayout.setVisibility(View.GONE);
            resultText.setVisibility(View.GONE);
        }
        // Result 4 never shows the follow-up tip; otherwise remainCount 0 with a positive score
        // threshold gives the next-round message, a positive remainCount gives the chances-left
        // message, and anything else hides the tip.
        if (resultInfo.result == 4) {
            resultTip.setVisibility(View.GONE);
        } else {
        	SpannableStringBuilder spannableStringBuilder;
            if (resultInfo.remainCount == 0 && resultInfo.redPacketScoreCount > 0) {
                // The 8-character prefix and 10-character suffix bracket the number, so the span
                // from 8 to length minus 10 covers exactly its digits, in the highlight colour at
                // 23 dip: for a score of 500 the string has 21 characters and the span is 8 to 11.
                String str = "*明日群积分达到" + resultInfo.redPacketScoreCount + "后即可开启下一轮红包";
                spannableStringBuilder = new SpannableStringBuilder(str);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffffe400), 8, str.length() - 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(23, true), 8, str.length() - 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                resultTip.setText(spannableStringBuilder);
                resultTip.setVisibility(View.VISIBLE);
            } else if (resultInfo.remainCount > 0) {
                // Same scheme with a 7-character prefix: for remainCount 2 the string has 18
                // characters and the span is 7 to 8.
                String str = "*本轮群内还有" + resultInfo.remainCount + "次发视频红包的机会！";
                spannableStringBuilder = new SpannableStringBuilder(str);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffffe400), 7, str.length() - 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(23, true), 7, str.length() - 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                resultTip.setText(spannableStringBuilder);
                resultTip.setVisibility(View.VISIBLE);
            } else {
                resultTip.setVisibility(View.GONE);
            }
        }
        
        // Content width and a fixed height of dpToPx(150); focusable and outside-touchable so it
        // can be closed by the user, which fires the listener that clears resultPopup.
        resultPopup = new PopupWindow(resultView, LayoutParams.WRAP_CONTENT, Methods.dpToPx(150));
        resultPopup.setFocusable(true);
        resultPopup.setOutsideTouchable(true);
        resultPopup.setBackgroundDrawable(new ColorDrawable(0));
        resultPopup.setOnDismissListener(new FlashChatGrabRedPacketUtils$1(this));
        // Fades from alpha 1 to 0 over 200 ms; the end listener dismisses the popup, and the
        // delayed post starts the fade 5000 ms after showing.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(resultView, "alpha", new float[] {
            1.0f, 0.0f
        });
        objectAnimator.setDuration(200);
        objectAnimator.addListener(new FlashChatGrabRedPacketUtils$2(this));
        resultView.postDelayed(new FlashChatGrabRedPacketUtils$3(this, objectAnimator), 5000L);
        // Centred and shifted up by dpToPx(95); delayed is 0, so there is no horizontal offset.
        resultPopup.showAtLocation(resultPopup.getContentView(), Gravity.CENTER,
                delayed, - Methods.dpToPx(95));
    }

   
    /**
     * Replaces any current overlay with a new RedPacketView in the given container. packetSource
     * picks layout and click behaviour: 1 and 3 need a FrameLayout, 2 a RelativeLayout; a
     * mismatched container or any other source value leaves the new view unattached.
     */
    public final void attachRedPacket(final View view, final int packetSource, final long packetId,
            final long packetKey)
    {
        if (view == null) {
            return;
        }
        // Detaches the previous overlay first so only the newest packet is on screen.
        removeRedPacketView();
        redPacketView = new RedPacketView(mActivity);
        LayoutParams layoutParams;
        RelativeLayout.LayoutParams layoutParams2;
        switch(packetSource) {
            case 1:
            case 3:
                // Every source uses the same dpToPx(167) by dpToPx(173) overlay anchored to the
                // bottom.
                layoutParams = new LayoutParams(Methods.dpToPx(167), Methods.dpToPx(173));
                layoutParams.gravity = Gravity.BOTTOM;
                // Bottom margin of dpToPx(70) for source 1 and dpToPx(153) for source 3.
                layoutParams.setMargins(0, 0, 0, Methods.dpToPx(packetSource != 1 ? 153 : 70));
                if (view instanceof FrameLayout) {
                    // Source 1 gets no click listener, so its packet cannot be grabbed by tapping;
                    // source 3 grabs through FlashChatGrabRedPacketUtils$9 and calls
                    // setZOrderOnTop(true).
                    if (packetSource == 1) {
                        redPacketView.setOnClickListener(null);
                    } else {
                        redPacketView.setOnClickListener(new FlashChatGrabRedPacketUtils$9(this, packetId, packetKey));
                        redPacketView.setZOrderOnTop(true);
                    }
                    ((FrameLayout) view).addView(redPacketView, layoutParams);
                    // show is called only after the overlay has been added to the container.
                    redPacketView.show();
                }
                break;
            case 2:
                layoutParams2 = new RelativeLayout.LayoutParams(Methods.dpToPx(167), Methods.dpToPx(173));
                // ALIGN_PARENT_BOTTOM matches the bottom gravity used for the other sources.
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Source 2 uses a dpToPx(70) bottom margin and grabs through
                // FlashChatGrabRedPacketUtils$10.
                layoutParams2.setMargins(0, 0, 0, Methods.dpToPx(70));
                if (view instanceof RelativeLayout) {
                    redPacketView.setOnClickListener(new FlashChatGrabRedPacketUtils$10(this, packetId, packetKey));
                    redPacketView.setZOrderOnTop(true);
                    ((RelativeLayout) view).addView(redPacketView, layoutParams2);
                    redPacketView.show();
                }
                break;
        }
    }

    /**
     * Shows the recording tip below anchor, with text that bobs up and down once per second after
     * a one-second wait; nothing happens while a tip is open or when anchor is null.
     */
    public final void showTipPopup(View anchor)
    {
        if (tipPopup != null) {
            return;
        }
        if (anchor == null) {
            return;
        }
        LinearLayout contentLayout = new LinearLayout(mActivity);
        // The 55 container height is the 45 text height plus its 10 top margin, the same distance
        // the animation lifts the text.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(Methods.dpToPx(205), Methods.dpToPx(55));
        contentLayout.setLayoutParams(contentLayoutParams);
        TextView textView = new TextView(mActivity);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(Methods.dpToPx(205), Methods.dpToPx(45));
        textParams.setMargins(0, Methods.dpToPx(10), 0, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(mActivity.getResources().getColor(2131100203));
        textView.setTextSize(13.0f);
        textView.setPadding(0, 0, 0, Methods.dpToPx(4));
        textView.setBackgroundResource(2131231652);
        textView.setText("对准人脸开始录制就能发红包~");
        contentLayout.addView(textView, textParams);
        tipPopup = new PopupWindow(contentLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Neither focusable nor outside-touchable, so touches keep reaching the screen beneath;
        // the animation listener closes it when the bounce is cancelled.
        tipPopup.setFocusable(false);
        tipPopup.setOutsideTouchable(false);
        tipPopup.setOnDismissListener(new FlashChatGrabRedPacketUtils$4(this));
        // Moves from 0 up to minus dpToPx(10) and back within 1000 ms, repeating indefinitely.
        tipAnimator = ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, new float[] {
            0.0f, - Methods.dpToPx(10), 0.0f
        });
        tipAnimator.setDuration(1000);
        tipAnimator.setRepeatCount(ValueAnimator.INFINITE);
        tipAnimator.addListener(new FlashChatGrabRedPacketUtils$5(this));
        // The start is deferred by 1000 ms through a task that reads tipAnimator when it runs.
        textView.postDelayed(new FlashChatGrabRedPacketUtils$6(this), 1000L);
        // Offset dpToPx(33) to the left and dpToPx(115) upward from the anchor's bottom-left
        // corner.
        tipPopup.showAsDropDown(anchor, - Methods.dpToPx(33), - Methods.dpToPx(115));
    }

    public final void stopTipAnimation()
    {
        // Cancelling fires the listener that dismisses the tip popup; clearing the field also
        // disarms the delayed start task if it has not run yet.
        if (tipAnimator != null) {
            tipAnimator.cancel();
            tipAnimator = null;
        }
    }

    public final void dismissVideoTip()
    {
        // Once the field is null, repeated calls do nothing.
        if (videoTipPopup != null) {
            videoTipPopup.dismiss();
            videoTipPopup = null;
        }
    }

    public final void dismissResultPopup()
    {
        // Once the field is null, repeated calls do nothing.
        if (resultPopup != null) {
            resultPopup.dismiss();
            resultPopup = null;
        }
    }

    public final void removeRedPacketView()
    {
        // Hides and stops the overlay, then detaches it from whichever of the two container types
        // holds it.
        if (redPacketView != null) {
            redPacketView.setVisibility(View.GONE);
            redPacketView.stopPlaying();
            redPacketView.stopPlaying();
            ViewParent parent = redPacketView.getParent();
            if (parent != null && (parent instanceof FrameLayout)) {
                ((FrameLayout) parent).removeView(redPacketView);
            }
            if (parent != null && (parent instanceof RelativeLayout)) {
                ((RelativeLayout) parent).removeView(redPacketView);
            }
        }
    }

    /**
     * Sends the grab request for one packet; the reply goes to a fresh
     * FlashChatGrabRedPacketUtils$8, which shows the result and restores grabEnabled. grabEnabled
     * is not checked here; the click listeners check it.
     */
    public final void grabRedPacket(int userId, long packetId, long packetKey)
    {
        grabResponse = new FlashChatGrabRedPacketUtils$8(this);
        ServiceProvider.grabFlashChatRedPacket(userId, packetId, packetKey, grabResponse, false);
    }

    /**
     * Shows the video tip just above the point (x, y) and returns whether it was placed; any old
     * tip is dismissed first. One of three backgrounds and left offsets is chosen so the
     * dpToPx(195) wide bubble stays within the portrait screen width.
     */
    public final boolean showVideoTip(int x, int y)
    {
        dismissVideoTip();
        // A y of 0, or an x further left than minus dpToPx(68), gives no tip.
        if (y == 0 || x < - Methods.dpToPx(68)) {
            return false;
        }
        // Rejects points where even the leftmost placement, starting dpToPx(99) left of x, would
        // run past the screen width.
        if ((x - Methods.dpToPx(99)) + Methods.dpToPx(195) > Variables.screenWidthForPortrait) {
            return false;
        }
        TextView textView = new TextView(mActivity);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(mActivity.getResources().getColor(2131100203));
        textView.setTextSize(13.0f);
        textView.setPadding(0, 0, 0, Methods.dpToPx(4));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(Methods.dpToPx(195), Methods.dpToPx(45));
        textView.setText("这样的视频有红包，先抢先得！");
        textView.setLayoutParams(textParams);
        videoTipPopup = new PopupWindow(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        videoTipPopup.setFocusable(false);
        videoTipPopup.setOutsideTouchable(false);
        videoTipPopup.setOnDismissListener(new FlashChatGrabRedPacketUtils$7(this));
        // Near the left edge the bubble starts dpToPx(68) right of x; every placement sits
        // dpToPx(40) above y.
        if (x >= - Methods.dpToPx(68) && x < Methods.dpToPx(13)) {
            textView.setBackgroundResource(2131231653);
            videoTipPopup.showAtLocation(videoTipPopup.getContentView(), Gravity.LEFT | Gravity.TOP,
            		x + Methods.dpToPx(68), y - Methods.dpToPx(40));
            return true;
        }
        // Otherwise it starts dpToPx(13) left of x when its full width still fits.
        if (x >= Methods.dpToPx(13) && x - Methods.dpToPx(13) + Methods.dpToPx(195) <= Variables.screenWidthForPortrait) {
            textView.setBackgroundResource(2131231652);
            videoTipPopup.showAtLocation(videoTipPopup.getContentView(), Gravity.LEFT | Gravity.TOP,
            		x - Methods.dpToPx(13), y - Methods.dpToPx(40));
            return true;
        }
        if (x - Methods.dpToPx(13) + Methods.dpToPx(195) <= Variables.screenWidthForPortrait) {
            return true;
        }
        if ((x - Methods.dpToPx(99)) + Methods.dpToPx(195) > Variables.screenWidthForPortrait) {
            return true;
        }
        // Else it starts dpToPx(99) left of x: with a screen width of 360 and dpToPx(n) equal to
        // n, x = 200 misses the middle placement because 187 + 195 = 382 exceeds 360, so the
        // bubble starts at 101 and ends at 296.
        textView.setBackgroundResource(2131231654);
        videoTipPopup.showAtLocation(videoTipPopup.getContentView(), Gravity.LEFT | Gravity.TOP,
        		x - Methods.dpToPx(99), y - Methods.dpToPx(40));
        return true;
    }
}
