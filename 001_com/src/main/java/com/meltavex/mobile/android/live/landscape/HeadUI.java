/*
 * Adjusts the top area of the live screen for orientation. Each switch sets isPortrait, refreshes
 * visibility, then lays out. Layout moves the stayForMoveGift strip between the portrait and
 * landscape gift containers and shifts the watermark's top margin. The notice layout is shown in
 * portrait only while noticeViewShowing is true; the landscape branch leaves it as it was.
 */
package com.meltavex.mobile.android.live.landscape;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

public class HeadUI extends BodyUI {

    //全ID：stayForMoveGift
    private LinearLayout stayForMoveGift;

    //横屏时承载stayForMoveGift的布局
    private LinearLayout landscapeGiftLayout;

    //竖屏时承载stayForMoveGift的布局
    private LinearLayout giftLayout;

    private View nameCard;

    private RelativeLayout watermarking;


    private RelativeLayout mountLayout;

    private View noticeLayout;
    /**
     * Read only by the portrait branch of refreshVisibility. The manager sets it through the
     * setter before a switch.
     */
    public boolean noticeViewShowing = false;

    private View activityLayout;

    public HeadUI(){

    }

    /**
     * watermarking is dereferenced to find the activity layout, so it must be non-null even though
     * the layout methods check it.
     */
    public HeadUI(FrameLayout rootView, View nameCard,
                  RelativeLayout watermarking,
                  View noticeLayout){
        stayForMoveGift = (LinearLayout) rootView.findViewById(R.id.stayForMoveGift);
        landscapeGiftLayout = (LinearLayout) rootView.findViewById(R.id.landscape_gift_layout);
        giftLayout = (LinearLayout) rootView.findViewById(R.id.gift_layout);
        this.nameCard = nameCard;
        this.watermarking = watermarking;
        this.noticeLayout = noticeLayout;
        activityLayout = watermarking.findViewById(R.id.live_activity_layout);
        mountLayout = (RelativeLayout) rootView.findViewById(R.id.live_room_mount);
    }

    @Override
    public void layoutLandscape() {
        // New FrameLayout params replace the old ones each time, aligned right with a 25dp top
        // margin here and 95dp in portrait.
        if (watermarking != null){
            FrameLayout.LayoutParams watermarkingLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            watermarkingLayoutParams.topMargin = Methods.dpToPx(25);
            watermarkingLayoutParams.gravity = Gravity.RIGHT;
            watermarking.setLayoutParams(watermarkingLayoutParams);
        }
        if (giftLayout != null && stayForMoveGift != null){
            giftLayout.removeView(stayForMoveGift);
        }
        if (landscapeGiftLayout != null){
            // The parent check stops a double add. The background is cleared to transparent for
            // landscape and set back to live_star_bg in layoutPortrait.
            if (stayForMoveGift != null && stayForMoveGift.getParent() != landscapeGiftLayout){
                stayForMoveGift.setBackgroundResource(R.drawable.transparent);
                landscapeGiftLayout.addView(stayForMoveGift);
            }
        }
    }

    @Override
    public void layoutPortrait() {
        if (watermarking != null){
            FrameLayout.LayoutParams watermarkingLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            watermarkingLayoutParams.topMargin = Methods.dpToPx(95);
            watermarkingLayoutParams.gravity = Gravity.RIGHT;
            watermarking.setLayoutParams(watermarkingLayoutParams);
        }
        if (landscapeGiftLayout != null && stayForMoveGift != null){
            landscapeGiftLayout.removeView(stayForMoveGift);
        }
        if (giftLayout != null){
            if (stayForMoveGift != null && stayForMoveGift.getParent() != giftLayout){
                stayForMoveGift.setBackgroundResource(R.drawable.live_star_bg);
                giftLayout.addView(stayForMoveGift);
            }
        }
    }

    @Override
    public void saveVisibility() {

    }

    @Override
    public void restoreVisibility() {

    }

    @Override
    public void refreshVisibility() {
        if (isPortrait){
            showView(activityLayout);
            showView(giftLayout);
            hideView(landscapeGiftLayout);
            showView(mountLayout);
            // The flag is read only here. Set it before switchToPortrait, or the notice layout
            // keeps its old state.
            if (noticeViewShowing){
                showView(noticeLayout);
            }
            else {
                hideView(noticeLayout);
            }
        }
        else {
            hideView(activityLayout);
            hideView(giftLayout);
            showView(landscapeGiftLayout);
            hideView(mountLayout);
        }
    }

    public void setNoticeViewShowing(boolean noticeViewShowing) {
        this.noticeViewShowing = noticeViewShowing;
    }

    @Override
    public void switchToLandscape() {
        isPortrait = false;
        refreshVisibility();
        layoutLandscape();
    }

    @Override
    public void switchToPortrait() {
        isPortrait = true;
        refreshVisibility();
        layoutPortrait();
    }
}
