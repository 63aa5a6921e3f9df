/*
 * Shows campaign decoration images in a live room. loadActivityInfo inflates a ViewStub once, and
 * only when the live-activity setting is on. It then loads the down and up image URLs from
 * LiveActivityInfo into recycling image views. The down image is resized to the screen width
 * inside a load callback posted to the application handler; the up image is loaded without
 * resizing. activityView stays null until inflation, which collectAnimView and setActivityVisible
 * both rely on.
 */
package com.meltavex.mobile.android.live.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.drawable.RecyclingBitmapDrawable;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.live.model.LiveActivityInfo;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

public class LiveRoomActivityManager {

    public static final String TAG = "LiveRoomActivityManager";

    private View activityView;

    private View rootView;

    boolean initialized = false;

    public LiveRoomActivityManager(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    /**
     * The contains check keeps the view from being added twice when this is called repeatedly.
     */
    public void collectAnimView(List<View> animationViews){
        //插入动效
        if (!animationViews.contains(activityView)){
            animationViews.add(activityView);
        }
    }

    public void loadActivityInfo(LiveActivityInfo liveActivityInfo){
        if (!SettingManager.getInstance().isLiveActivityEnabled()){
            return;
        }
        //是否初始化
        if (!initialized) {
            // The flag is set before the stub lookup, so only the first enabled call can inflate,
            // even if that call finds no stub or has null info.
            initialized = true;
        } else {
            return;
        }
        ViewStub viewStub = rootView.findViewById(R.id.live_room_activity);
        if (viewStub == null) {
            return;
        }
        //加载节日气氛
        viewStub.inflate();
        activityView = rootView.findViewById(R.id.live_room_activity_view);
        AutoAttachRecyclingImageView upDecorate = activityView.findViewById(R.id.up_decorate);
        AutoAttachRecyclingImageView downDecorate = activityView.findViewById(R.id.down_decorate);
        // With null info the stub is still inflated, but both image views are left unloaded.
        if (liveActivityInfo != null){
            if (!TextUtils.isEmpty(liveActivityInfo.downImgUrl)){
                downDecorate.loadImage(liveActivityInfo.downImgUrl, null, new BaseImageLoadingListener(){
                    @Override
                    public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions opts, final Drawable drawable, boolean fromCache) {
                        // Posting to the application handler makes the layout and image changes
                        // run on that handler's thread.
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (drawable != null) {
                                    if (drawable instanceof RecyclingBitmapDrawable){
                                        int width = ((RecyclingBitmapDrawable) drawable).realWidth;
                                        int height = ((RecyclingBitmapDrawable) drawable).realHeight;
                                        Methods.logInfo("LiveRoomActivityManager", "width:" + width + " height:" + height);
                                        // Height is scaled to the screen width and truncated; for
                                        // example, a 720×241 image on a 1080 px screen gives ratio
                                        // 1.5 and height 361.5, stored as 361.
                                        float ratio = (float) Variables.screenWidthForPortrait / width;
                                        int targetHeight = (int) (height * ratio);
                                        ViewGroup.LayoutParams params = downDecorate.getLayoutParams();
                                        params.width = Variables.screenWidthForPortrait;
                                        params.height = targetHeight;
                                        downDecorate.setLayoutParams(params);
                                        downDecorate.setImageDrawable(drawable);
                                    } else {
                                        downDecorate.setImageDrawable(drawable);
                                    }
                                }
                            }
                        });
                    }
                });
            }
            if (!TextUtils.isEmpty(liveActivityInfo.upImgUrl)){
                upDecorate.loadImage(liveActivityInfo.upImgUrl);
            }
        }
    }

    public void setActivityVisible(boolean visible) {
        if (activityView != null) {
            activityView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
