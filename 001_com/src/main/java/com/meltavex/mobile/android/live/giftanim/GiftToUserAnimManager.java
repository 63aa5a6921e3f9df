/*
 * Shows a sender and receiver overlay while a gift animation plays on the APNG surface view. The
 * caller sets the current gift with setGiftData. When the view reports that an item has started,
 * the listener fills in the names and the receiver's avatar and shows the layout, and when the
 * item ends it hides the layout again.
 */
package com.meltavex.mobile.android.live.giftanim;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowData;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;

public class GiftToUserAnimManager {
    public static final String TAG = "GiftToUserAnimManager";

    private Activity activity;
    private ApngSurfaceView giftSurfaceView;
    private LoadOptions loadOptions;

    private LinearLayout animLayout;
    private RoundedImageView toUserHead;
    private TextView fromUserName;
    private TextView toUserName;

    /**
     * Read each time an item starts, so it must be set before the animation begins in order to
     * show.
     */
    private LiveGiftShowData giftData;


    public GiftToUserAnimManager(Activity mActivity, ApngSurfaceView giftApngSurfaceView) {
        this.activity = mActivity;
        this.giftSurfaceView = giftApngSurfaceView;

        // findViews needs the activity's layout already inflated; otherwise the views are null and
        // bindGiftInfo would fail when an item starts.
        findViews();
        setListener();
    }

    private void setListener() {
        if(giftSurfaceView != null) {
            giftSurfaceView.setAnimationListener(animationListener);
        }
    }

    private void findViews() {
        animLayout = (LinearLayout) activity.findViewById(R.id.live_room_send_gift_to_user_show_anim_layout);
        fromUserName = (TextView) activity.findViewById(R.id.from_user_name);
        toUserName = (TextView) activity.findViewById(R.id.to_user_name);
        toUserHead = (RoundedImageView) activity.findViewById(R.id.to_user_head);
    }

    /**
     * Field initializers run before the constructor body, so this listener exists by the time
     * setListener attaches it.
     */
    private ApngSurfaceView.AnimationListener animationListener = new ApngSurfaceView.AnimationListener() {
        @Override
        public void onItemStart(GiftAnimItem item) {
            // 礼物送给指定的其他用户时显示送礼信息
            if(giftData != null
                    && giftData.toUserId != giftData.anchorUserId
                    && giftData.toUserId != 0) {
                // Only gifts sent to a user other than the anchor, with a non-zero receiver id,
                // show the overlay.
                bindGiftInfo();
                animLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemEnd(GiftAnimItem item) {
            // Hides the layout at every item end, whether or not this item showed it.
            if(animLayout != null
                    && animLayout.getVisibility() == View.VISIBLE) {
                animLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onQueueEmpty() {
            Methods.logInfo(TAG, "Apng动画队列播放完毕");
        }
    };

    private void bindGiftInfo() {
        // A new LoadOptions is built on every bind; the default head image is used while loading
        // and when loading fails.
        loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.common_default_head;
        loadOptions.imageOnFail = R.drawable.common_default_head;
        fromUserName.setText(giftData.fromUserName);
        toUserName.setText(giftData.toUserName);
        toUserHead.loadImage(giftData.toUserHeadUrl, loadOptions, null);
    }

    public void setGiftData(LiveGiftShowData item) {
        this.giftData = item;
    }

}
