/*
 * Shows a like toggle as a Lottie animation with a count label, bound either to a feed bean or to
 * a comment bean. Each bind paints the stored state at once through setLiked. It then installs a
 * click handler that flips the bean's like fields in place, sends the new state through
 * FeedApiManager and replays the change with animation. Both bind paths share lastClickTime, so a
 * click is dropped if it comes within 500 ms of the last accepted one or while the animation still
 * plays.
 */
package com.meltavex.mobile.android.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.Iterator;

import com.airbnb.lottie.LottieAnimationView;
import com.obvadex.renren.android.lib.base.managers.UserManager;
import com.obvadex.renren.android.lib.base.utils.CountUtil;
import com.meltavex.mobile.android.feed.R;
import com.meltavex.mobile.android.feed.beans.CommentItemBean;
import com.meltavex.mobile.android.feed.beans.FeedBean;
import com.meltavex.mobile.android.feed.beans.LikeUser;
import com.meltavex.mobile.android.feed.managers.FeedApiManager;

/**
 * 点赞View
 */

public class LikeView extends FrameLayout {

    private LottieAnimationView likeAnimView;
    private TextView likeCountView;
    private OnClickListener clickListener;
    /**
     * Time of the last accepted click in epoch milliseconds; it starts at 0, so the first click
     * always passes the time check.
     */
    private long lastClickTime;

    public LikeView(@NonNull Context context) {
        this(context, null);
    }

    public LikeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * With lastClickTime 1000, a click at 1400 has a 400 ms gap, which is under 500, so it is
     * skipped. A click at 1600 passes unless the animation is still running.
     */
    private boolean shouldIgnoreClick(){
        return (System.currentTimeMillis() - lastClickTime) < 500 || likeAnimView.isAnimating();
    }

    private void initViews() {
        inflate(getContext(), R.layout.like_icon_layout, this);
        likeAnimView = findViewById(R.id.lottie_anim_like_view);
        likeCountView = findViewById(R.id.tv_like_view_count);
        likeAnimView.setAnimation("airbnb_loader/feedPraise/like.json");
        likeAnimView.setImageAssetsFolder("airbnb_loader/feedPraise/images");
        likeAnimView.setSpeed(1);
        likeAnimView.setScale(0.45f);

    }

    private void reset() {
        likeAnimView.cancelAnimation();
        likeAnimView.setProgress(0);
        likeCountView.setText("");
        setOnClickListener(null);
    }

    /**
     * Instant mode jumps to the last frame (liked) or the first frame (not liked) and updates the
     * count at once. Animated mode restarts at frame 0. A like plays the animation and updates the
     * count after a third of its duration, so 900 ms gives 300 ms. An unlike plays nothing and
     * updates the count right away.
     */
    private void updateLikeState(boolean instant, final boolean likeState, final int count) {
        this.likeAnimView.cancelAnimation();
        if (instant) {
            likeAnimView.setProgress(likeState ? 1 : 0);
            updateCount(likeState, count);
        } else {
            likeAnimView.setProgress(0);
            if (likeState) {
                // 赞
                likeAnimView.playAnimation();
                likeAnimView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (likeAnimView != null) {

                            likeAnimView.removeCallbacks(this);
                            updateCount(true, count);
                        }
                    }
                }, likeAnimView.getDuration() / 3);

            } else {
                updateCount(false, count);
            }
        }
    }

    /**
     * Liked counts are drawn in red and others in c_333333. A count of zero or below becomes empty
     * text, and positive counts are formatted by CountUtil.getSimplifiedCount.
     */
    private void updateCount(boolean likeState, int count) {
        likeCountView.setTextColor(ContextCompat.getColor(getContext(), likeState
                ? com.obvadex.renren.android.lib.base.R.color.red
                : com.obvadex.renren.android.lib.base.R.color.c_333333));
        String countText = "";
        if (count > 0) {
            countText = CountUtil.getSimplifiedCount(count);
        }
        likeCountView.setText(countText);
    }

    public void bindFeed(final FeedBean feed, final OnClickListener listener) {
        if (feed == null) {
            reset();
            return;
        }

        setLiked(feed.is_like != 0, feed.like_count);
        // updateCount leaves a zero count empty, so an unliked feed with no likes outside the
        // detail screen shows the text 赞 instead.
        if (feed.is_like == 0 && feed.like_count == 0 && !feed.isFeedDetail) {
            likeCountView.setText("赞");
        }
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouldIgnoreClick()) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // The bean is changed before the request is sent. An unlike lowers like_count
                // without going below 0, sets is_like to 0 and drops the current user from the
                // like list, clearing the list when the count reaches 0. A like raises the count,
                // sets is_like to 1 and appends the current user's uid and avatar.
                boolean isCancelLike = feed.is_like != 0;
                if (isCancelLike) {
                    //取消点赞
                    if (feed.like_count > 0) {
                        feed.like_count--;
                    }
                    feed.is_like = 0;
                    removeCurrentUserLike(feed);
                    if (feed.like_count == 0) {
                        feed.getLikeList().clear();
                    }
                } else {
                    feed.like_count++;
                    feed.is_like = 1;
                    LikeUser likeUser = new LikeUser();
                    likeUser.uid = UserManager.INSTANCE.getUserInfo().uid;
                    likeUser.icon_url = UserManager.INSTANCE.getUserInfo().head_url;
                    feed.getLikeList().add(likeUser);
                }
                // The last argument is the new state, true for a like. The view is then animated
                // from the already updated bean.
                FeedApiManager.updateFeedLike(feed.id, feed.getPublisher().id, !isCancelLike);
                updateLikeState(false, feed.is_like != 0, feed.like_count);
                // The placeholder is set again because updateCount has just written empty text for
                // a zero count.
                if (feed.is_like == 0 && feed.like_count == 0 && !feed.isFeedDetail) {
                    likeCountView.setText("赞");
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        this.clickListener = onClickListener;
        setOnClickListener(onClickListener);
    }

    /**
     * Removes every entry with the current uid, not only the first. The Iterator's remove avoids
     * the ConcurrentModificationException that a list removal inside a for-each loop would throw.
     */
    private void removeCurrentUserLike(FeedBean feed) {
        long uid = UserManager.INSTANCE.getUserInfo().uid;
        Iterator<LikeUser> it = feed.getLikeList().iterator();
        while (it.hasNext()) {
            if (it.next().uid == uid) {
                it.remove();
            }
        }
    }

    public void bindComment(CommentItemBean comment) {
        if (comment == null) {
            reset();
            return;
        }
        likeAnimView.setScale(0.38f);
        // Comments count as liked only when is_like is exactly 1, while feeds use any non-zero
        // value.
        setLiked(comment.is_like == 1, comment.like_count);
        clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouldIgnoreClick()) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // The old state is read before toggling, so the request receives the new state
                // (isLiked == 0 means a like) and the count moves the right way. No like-user list
                // or placeholder text is kept on this path.
                final int isLiked = comment.is_like;
                if (isLiked == 1) {
                    //取消点赞
                    if (comment.like_count > 0) {
                        comment.like_count--;
                    }
                } else {
                    comment.like_count++;
                }
                FeedApiManager.updateCommentLike(comment.ugc_id, comment.ugc_uid, comment.cid, isLiked == 0);
                comment.is_like = (comment.is_like == 0 ? 1 : 0);
                updateLikeState(false, comment.is_like == 1, comment.like_count);
            }
        };
        setOnClickListener(clickListener);
    }

    public void setLiked(boolean likeState, final int count) {
        updateLikeState(true, likeState, count);
    }
}
