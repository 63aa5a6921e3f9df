/*
 * Shows a looping holiday decoration over the host layout. inflateDecorate inflates a ViewStub
 * once, and only when the live-activity setting is on. loadDecorate then plays a cached APNG in
 * each of two image views, sized to the portrait screen width. Weak references to the two
 * drawables let pauseAnimations stop them. decorateView stays null until inflation succeeds, so
 * collectAnimView and setDecorateVisible depend on inflateDecorate having run first.
 */
package com.meltavex.mobile.android.live.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.apng.animaware.ApngAnimDrawable;
import com.meltavex.mobile.android.view.apng.assist.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class ChristmasActivityManager {

    public static final String TAG = "ChristmasActivityManager";

    /**
     * 圣诞节气氛图
     */
    private View decorateView;

    /**
     * 圣诞节日气氛
     */
    private final String downImageUrl = "assets://christmasanim/christmas_down_decorate.png";

    private final String upImageUrl = "assets://christmasanim/christmas_up_decorate.png";


    /**
     * Weak references mean this manager does not hold the drawables alive, which is why
     * pauseAnimations checks both the reference and its referent.
     */
    private WeakReference<ApngAnimDrawable> upDrawableRef;
    private WeakReference<ApngAnimDrawable> downDrawableRef;

    private View rootView;


    boolean initialized = false;

    public ChristmasActivityManager(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    /**
     * Type 0 selects the down image and type 1 the up image. The image is read from the local file
     * cache, so an uncached asset leaves the view unchanged.
     */
    private void loadDecorate(ImageView imageView, int type) {
        String imageUrl = "" ;
        if (type == 0 /**圣诞节气氛图*/) {
            imageUrl = downImageUrl;
        } else if (type == 1 /**圣诞节日气氛*/) {
            imageUrl = upImageUrl ;
        }
        File file = FileUtils.getCachedFile(imageUrl);
        if (file == null) {
            return;
        }
        ApngAnimDrawable apngAnimDrawable = new ApngAnimDrawable(file.getAbsolutePath());

        int[] wh = FileUtils.getApngSize(file.getAbsolutePath());
        // If the size cannot be read, the drawable built above is dropped without being attached
        // or started.
        if (wh == null) {
            return;
        }
        int width = wh[0];
        int height = wh[1];

        //自适应宽高
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The down image fills the width and keeps its aspect ratio; for example, a 750×200 image
        // on a 1080 px screen gives ratio 1.44 and height 288.
        if (type == 0 /**圣诞节气氛图*/) {
            downDrawableRef = new WeakReference<>(apngAnimDrawable);
            int screenW = Variables.screenWidthForPortrait;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            float ratio = (float) screenW / width;
            int targetH = Math.round(height * ratio);
            params.height = targetH;
        } else if (type == 1 /**圣诞节日气氛*/) {
            // The up image takes half the screen width; for example, on a 1080 px screen a 300×150
            // image becomes 540 wide, with ratio 1.8 and height 270.
            upDrawableRef = new WeakReference<>(apngAnimDrawable);
            int screenW = Variables.screenWidthForPortrait;
            int targetWidth = screenW / 2;
            params.width = targetWidth;
            float ratio = (float) targetWidth / width;
            int targetHeight = Math.round(height * ratio);
            params.height = targetHeight;
        }

        imageView.setLayoutParams(params);
        imageView.setImageDrawable(apngAnimDrawable);
        //设置动画次数
        apngAnimDrawable.setPlayCount(Integer.MAX_VALUE);
        apngAnimDrawable.start();
    }

    public void collectAnimView(List<View> animationViews){
        //插入气氛图动效
        if (!animationViews.contains(decorateView)){
            animationViews.add(decorateView);
        }
    }

    public void pauseAnimations(){
        if (upDrawableRef != null) {
            ApngAnimDrawable drawable = upDrawableRef.get();
            if (drawable != null) {
                drawable.stop();
            }
        }
        if (downDrawableRef != null) {
            ApngAnimDrawable drawable = downDrawableRef.get();
            if (drawable != null) {
                drawable.stop();
            }
        }
    }

    public void inflateDecorate() {
        // The setting is checked before the initialized flag, so a call made while the setting is
        // off does not use up the one-time inflation.
        if (!SettingManager.getInstance().isLiveActivityEnabled()){
            return;
        }
        //是否初始化
        if (!initialized) {
            // The flag is set before the stub is looked up, so a missing stub is never retried by
            // later calls.
            initialized = true;
        } else {
            return;
        }
        ViewStub viewStub = rootView.findViewById(R.id.christmas_activity);
        if (viewStub == null) {
            return;
        }
        //加载节日气氛
        viewStub.inflate();
        decorateView = rootView.findViewById(R.id.christmas_activity_view);
        ImageView upDecorate = decorateView.findViewById(R.id.up_decorate);
        ImageView downDecorate = decorateView.findViewById(R.id.down_decorate);
        loadDecorate(downDecorate, 0);
        loadDecorate(upDecorate, 1);
    }

    /**
     * INVISIBLE hides the decoration but keeps its layout space, so views around it do not shift.
     */
    public void setDecorateVisible(boolean visible) {
        if (decorateView != null) {
            decorateView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }



}
