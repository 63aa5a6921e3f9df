/*
 * A banner bar that shows itself when a share payload stored in SettingManager has an image URL,
 * then hides itself after 15 or 30 seconds. After inflation it parses the stored JSON into
 * ShareData, registers a receiver for shareBarAction and calls updateView. Each later broadcast
 * parses the stored data again and shows the bar with the longer delay. dismiss clears the stored
 * payload, and the owner must call destroy to unregister the receiver from the context passed in.
 */
package com.meltavex.mobile.android.newsfeed;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.util.concurrent.TimeUnit;

public class ShareBarView extends LinearLayout implements View.OnClickListener {

    private TranslateAnimation hideAnimation;

    private TranslateAnimation showAnimation;

    private Context context;

    private ShareData shareData = new ShareData();

    /**
     * Main-looper handler, so the delayed dismiss runs on the UI thread whatever thread posted it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private BroadcastReceiver receiver;

    /**
     * Mirrors the stored JSON keys img_url, total_count, title, photo_tag and photo_id.
     */
    private class ShareData {
        public long   photoId;
        public long   totalCount;
        public String photoTag;
        public String imgUrl;
        public String title;
    }

    private void initAnimations() {
        
        // RELATIVE_TO_SELF with -1 means one full height of this view, so show slides down from
        // just above its place and hide slides up by the same distance; both take 350 ms.
        showAnimation = new TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        showAnimation.setDuration(350);
        // fillAfter with fill enabled keeps the end position after the animation finishes instead
        // of snapping back.
        showAnimation.setFillAfter(true);
        showAnimation.setFillEnabled(true);
        hideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        hideAnimation.setDuration(350);
        hideAnimation.setFillAfter(true);

        hideAnimation.setFillEnabled(true);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Drops the held end transform once hiding ends, so the view is not left shifted a
                // height upward when it is shown again.
                clearAnimation();
            }
        });

    }
    
    /**
     * Broadcast action the receiver listens for. The receiver reads nothing from the intent, so
     * the sender must store the payload through SettingManager first.
     */
    public static String shareBarAction = "com.meltavex.mobile.android.newsfeed.sharebarview";

    public ShareBarView(Context context) {

        super(context);
        this.context = context;
    }

    public ShareBarView(Context context, AttributeSet attrs) {

        super(context, attrs);

        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ShareBarView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        this.context = context;
    }

    /**
     * On empty stored data it returns without touching shareData, so values from an earlier parse
     * stay. The stored text must parse to a JSON object, or the cast fails.
     */
    private void initData() {
        
        Methods.log("initData()");
        
        if (TextUtils.isEmpty(SettingManager.getInstance().getShareBarData())) {
            return;
        }
        
        JsonObject obj = (JsonObject) JsonParser.parse(SettingManager.getInstance().getShareBarData());
        shareData.imgUrl = obj.getString("img_url");
        shareData.totalCount = obj.getNum("total_count");
        shareData.title = obj.getString("title");
        shareData.photoTag = obj.getString("photo_tag");
        shareData.photoId = obj.getNum("photo_id");
    }

    /**
     * Reads and clears the updated flag: the first call after an update gets 30,000 ms and turns
     * the flag off, and later calls get 15,000 ms, so calling it has a side effect.
     */
    private long getDismissDelay() {
        if (SettingManager.getInstance().isShareBarUpdated()) {
            SettingManager.getInstance().setShareBarUpdated(false);
            return TimeUnit.SECONDS.toMillis(30);
        }
        return TimeUnit.SECONDS.toMillis(15);
    }

    private void initClickListener() {
        setOnClickListener(null);
    }

    private void registerShareBarReceiver() {

        Methods.log("registerReceiver()");
        
        receiver = new BroadcastReceiver() {
            
            @Override
            public void onReceive(Context context, Intent intent) {
                
                Methods.log("onReceive()");

                if (TextUtils.isEmpty(SettingManager.getInstance().getShareBarData())) {
                    return;
                }

                initData();

                if (TextUtils.isEmpty(shareData.imgUrl)) {
                    return;
                }
                // Setting the flag and then calling getDismissDelay at once gives a broadcast that
                // gets this far the 30-second delay, and leaves the flag cleared.
                SettingManager.getInstance().setShareBarUpdated(true);

                updateView(getDismissDelay());
            }
        };
        
        // Registered on the context given to the constructor; unregisterShareBarReceiver must run
        // before that context goes away.
        context.registerReceiver(receiver, new IntentFilter(shareBarAction));
    }

    /**
     * Shows the bar only when an image URL is present, otherwise hides it. Every call posts its
     * own timer and none is removed, so a timer from an earlier show can dismiss a bar shown again
     * later; a timer only acts if the bar is still visible.
     */
    private void updateView(long dismissDelay) {
        Methods.log("updateView dismissDelay = " + dismissDelay);
        if(shareData != null && !TextUtils.isEmpty(shareData.imgUrl)) {
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.setSize(Methods.dpToPx(30), Methods.dpToPx(30));
            loadOptions.stubImage = R.drawable.vc_0_0_1_newsfeed_image_default;
            loadOptions.imageOnFail = R.drawable.vc_0_0_1_newsfeed_image_default;
            setVisibility(View.VISIBLE);
            
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    if(getVisibility() == View.VISIBLE) {
                        dismiss();
                    }
                }
            }, dismissDelay);
        } else {
            setVisibility(View.GONE);
        }
    }

    private void dismiss() {

        // Clearing the stored payload makes later initData and broadcasts return early, so the bar
        // is not shown again until a new payload is stored.
        SettingManager.getInstance().setShareBarData("");
        setVisibility(View.GONE);
        startAnimation(hideAnimation);
    }

    @Override
    protected void onFinishInflate() {

        Methods.log("onFinishInflate()");
        
        // Parsing comes first so updateView below sees the payload; animations are built before
        // any timer can call dismiss, which uses hideAnimation.
        initData();
        super.onFinishInflate();
        initClickListener();
        initAnimations();
        registerShareBarReceiver();

        updateView(getDismissDelay());
    }

    @Override
    public void onClick(View v) {

    }

    /** Same as unregisterShareBarReceiver: the bar stops listening when its page goes away. */
    public void destroy() {
        unregisterShareBarReceiver();
    }

    /**
     * receiver is kept after unregistering, so call this only once per registration.
     */
    public void unregisterShareBarReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
