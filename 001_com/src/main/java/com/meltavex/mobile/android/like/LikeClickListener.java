/*
 * Handles taps on a like button. onClick ignores items without a like id; otherwise it sends a
 * like or cancel request through ServiceProvider, depending on the current isLiked state. It then
 * flips the local state and count, passes the data to LikeManager.syncLikeData, and plays the like
 * animation on likeIcon if one is set. The clickable flag only keeps the animation from restarting
 * before its previous run ends; a request is sent on every tap.
 */
package com.meltavex.mobile.android.like;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;

public class LikeClickListener implements View.OnClickListener {

    private LikeData likeData;

    private Animation likeAnimation;

    private View likeIcon;

    private boolean clickable = true;

    private long groupId;

    private int userCountLimit;

    /** The mini publisher's like button: the same six liker heads as the comment pages. */
    public LikeClickListener(LikeData likeData, long groupId) {
        this(likeData, groupId, 6);
    }

    public LikeClickListener(LikeData likeData,long groupId,int userCountLimit) {
        this.likeData = likeData;
        this.groupId = groupId;
        this.userCountLimit = userCountLimit;

        likeAnimation = AnimationUtils.loadAnimation(RenrenApplication.getContext(),
                R.anim.vc_0_0_1_like_image_animation);
        likeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clickable = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Sets the like count and the total count to the same new value, derived from getTotalCount.
     * E.g. with total 5 and liked, LikeDataUpdater.removeLike runs, both counts become 4 and the
     * state turns unliked. With total 5 and not liked, updateUserList runs with userCountLimit,
     * both counts become 6 and the state turns liked. An unlike at 0 stays at 0.
     */
    private void updateLikeState(LikeData likeData) {
        int oldCount = likeData.getTotalCount();
        if (likeData.isLiked()) {
            LikeDataUpdater.removeLike(likeData);
            oldCount = oldCount - 1 >= 0 ? oldCount - 1 : 0;
            likeData.setLikeCount(oldCount);
            likeData.setTotalCount(oldCount < 0 ? 0 : oldCount);
            likeData.setLiked2(false);
        } else {
            LikeDataUpdater.updateUserList(likeData, 0, userCountLimit, 1);
            oldCount = oldCount + 1;
            likeData.setLikeCount(oldCount);
            likeData.setTotalCount(oldCount);
            likeData.setLiked2(true);
        }
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setLikeIcon(View likeIcon) {
        this.likeIcon = likeIcon;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(likeData.getLikeId())) {
            return;
        }
        // The request is chosen from the state before updateLikeState flips it, so it matches the
        // tap's intent.
        if (likeData.isLiked()) {
            //取消点赞
            ServiceProvider.cancelLike(likeData.getLikeId(), likeData.getOwnerId(), "", null, false);
        } else {
            ServiceProvider.sendLike(likeData.getLikeId(), likeData.getOwnerId(), null,
                    false, null, groupId);
        }
        updateLikeState(likeData);
        LikeManager.getInstance().syncLikeData(likeData);
        // clickable goes back to true in the animation's end callback, so taps made during the
        // animation still update the like but don't restart it.
        if (likeIcon != null && clickable) {
            clickable = false;
            likeIcon.startAnimation(likeAnimation);
        }
    }
}
