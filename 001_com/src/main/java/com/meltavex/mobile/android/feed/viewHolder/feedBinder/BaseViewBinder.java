/*
 * Builds and fills the view for one feed entry. The constructor inflates a subclass's content
 * binding and, unless usesCommonLayout returns false, wraps it in a shared card with the publisher
 * header, privacy and time line, text, location, and comment and like controls. bind saves the
 * adapter interface, fills the shared card from the bean, and then hands over to the subclass's
 * bindContent. The card has two modes: detail mode hides the list controls and shows the full
 * text, and list mode wires up like, more, expand and open-detail clicks.
 */
package com.meltavex.mobile.android.feed.viewHolder.feedBinder;

import android.app.Activity;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.obvadex.renren.android.lib.base.R;
import com.obvadex.renren.android.lib.base.listeners.CommonCallback;
import com.obvadex.renren.android.lib.base.utils.CountUtil;
import com.obvadex.renren.android.lib.base.utils.GlideBuild;
import com.obvadex.renren.android.lib.base.utils.ProviderUtils;
import com.obvadex.renren.android.lib.base.utils.TimeUtils;
import com.obvadex.renren.android.lib.base.views.commonRecyclerView.AdapterInterface;
import com.meltavex.mobile.android.feed.activitys.NewFeedDetailsActivity;
import com.meltavex.mobile.android.feed.beans.FeedBean;
import com.meltavex.mobile.android.feed.databinding.ItemFeedCommonLayoutBinding;
import com.meltavex.mobile.android.feed.managers.FeedApiManager;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

/**
 * V is the subclass's content binding. createContentBinding may return null, in which case the
 * shared card hides its content container.
 */
public abstract class BaseViewBinder<V extends ViewBinding> {
    protected AdapterInterface<FeedBean> adapterInterface;
    protected Activity activity;
    /**
     * Set only when usesCommonLayout is true, so only code reached under that check may use it.
     */
    private ItemFeedCommonLayoutBinding commonBinding;
    private V contentBinding;
    /**
     * Null when the subclass skips the shared layout and also returns no content binding.
     */
    private View rootView;

    public BaseViewBinder(Activity activity) {
        this.activity = activity;
        // Runs inside the superclass constructor, so subclass overrides of createContentBinding
        // execute before the subclass's own field initializers. A subclass field assigned there
        // must have no initializer, or the initializer would then overwrite it.
        rootView = createRootView();
    }

    private void bindCommonInfo(FeedBean bean) {
        GlideBuild.create()
                .setImageView(commonBinding.avatarImage)
                .setUrl(bean.getPublisher().icon)
                .setDefaultRes(R.drawable.icon_common_default_head)
                .request();
        commonBinding.vjIcon.setVisibility(bean.getPublisher().vj_state ? View.VISIBLE : View.GONE);
        // Verified publishers show their vj_level and others show their user_level. Any level of 0
        // or less hides the level view.
        int level = bean.getPublisher().vj_state ? bean.getPublisher().vj_level : bean.getPublisher().user_level;
        if (level > 0) {
            commonBinding.levelView.setLevel(bean.getPublisher().vj_state, level);
            commonBinding.levelView.setVisibility(View.VISIBLE);
        } else {
            commonBinding.levelView.setVisibility(View.GONE);
        }
        commonBinding.nicknameText.setText(bean.getPublisher().nickname);

        // Listeners are replaced on every bind because recycled views would otherwise still point
        // at the previous publisher.
        commonBinding.avatarImage.setOnClickListener(createUserClickListener(bean.getPublisher().id));
        commonBinding.nicknameText.setOnClickListener(createUserClickListener(bean.getPublisher().id));

        String text;
        // privacy_type 0 shows a friends-only label, -1 shows a self-only label, and every other
        // value clears the text.
        if (bean.privacy_type == 0) {
            text = "好友可见 ·   ";
        } else if (bean.privacy_type == -1) {
            text = "仅自己可见 ·   ";
        } else {
            text = "";
        }
        commonBinding.privacyText.setText(text);
        commonBinding.timeText.setText(TimeUtils.getInstance().formatTime(bean.publish_time));
        String feedText = bean.getBody().getContent();
        // Reset to three lines on every bind, because detail mode or an earlier expand click may
        // have left a recycled view unlimited.
        commonBinding.contentText.setMaxLines(3);
        if (TextUtils.isEmpty(feedText)) {
            commonBinding.contentText.setVisibility(View.GONE);
        } else {
            commonBinding.contentText.setVisibility(View.VISIBLE);
            commonBinding.contentText.setText(feedText);
        }

        if (!TextUtils.isEmpty(bean.getLbs().position)) {
            commonBinding.locationText.setText(bean.getLbs().position);
            commonBinding.locationText.setVisibility(View.VISIBLE);
        } else {
            commonBinding.locationText.setVisibility(View.GONE);
        }
        // A comment count of 0 or less shows the plain comment label instead of a number.
        commonBinding.commentCountText.setText(bean.comment_count > 0 ? CountUtil.getSimplifiedCount(bean.comment_count) : "评论");

        // Detail mode removes the card padding, hides the comment, like and more controls, and
        // shows all lines. It then returns early, so the open-detail, like and expand handlers
        // below are not attached.
        if (bean.isFeedDetail) {
            //当前是详情页展示
            if (commonBinding.getRoot().getPaddingLeft() != 0) {
                commonBinding.getRoot().setPadding(0, 0, 0, 0);
            }
            commonBinding.commentCountText.setVisibility(View.GONE);
            commonBinding.likeButton.setVisibility(View.GONE);
            //详情页
            if (bean.getPublisher().follow_state == 3 ||
                    bean.getPublisher().follow_state == 1) {
                commonBinding.followButton.setVisibility(View.GONE);
            } else {
                if (bean.getPublisher().isMe()) {
                    commonBinding.followButton.setVisibility(View.GONE);
                } else {
                    commonBinding.followButton.setVisibility(View.VISIBLE);
                }
            }
            commonBinding.followButton.setFollowStatus(bean.getPublisher().follow_state);
            commonBinding.followButton.setOnClickListener(bean.getPublisher().getEventFollowClick(new CommonCallback<Boolean>() {
                @Override
                public void callback(Boolean data) {
                    // The status is redrawn only when the callback reports true, reading
                    // follow_state back from the publisher.
                    if (data) {
                        commonBinding.followButton.setFollowStatus(bean.getPublisher().follow_state);
                    }
                }
            }));
            commonBinding.moreButton.setVisibility(View.GONE);
            commonBinding.contentText.setMaxLines(Integer.MAX_VALUE);
            return;
        }
        // In list mode, tapping anywhere on the card opens the feed detail.
        rootView.setOnClickListener(createDetailClickListener(bean));
        commonBinding.likeCountText.setText(bean.like_count > 0 ? CountUtil.getSimplifiedCount(bean.like_count) : "赞");
        // Any running animation is stopped and the range reset before the progress is jumped to
        // its end state: 1 if the feed is liked, 0 if not.
        commonBinding.likeAnimation.cancelAnimation();
        commonBinding.likeAnimation.setMinAndMaxProgress(0f, 1f);
        commonBinding.likeAnimation.setProgress(bean.is_like == 1 ? 1f : 0);
        if (bean.showLikeAnim) {
            // The flag is cleared before playing, so a later rebind of the same bean shows the
            // static state instead of replaying the animation.
            bean.showLikeAnim = false;
            if (bean.is_like == 1) {
                commonBinding.likeAnimation.playAnimation();
            } else {
                commonBinding.likeAnimation.setProgress(0f);
            }
        }
        commonBinding.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite of the current state; for example, is_like 1 sends false to
                // remove the like. Nothing on screen changes here.
                FeedApiManager.likeFeed(bean.id, bean.getPublisher().id, bean.is_like != 1);
            }
        });
        commonBinding.moreButton.setOnClickListener(bean.eventFeedClick(activity));
        commonBinding.expandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The line limit itself serves as the toggle state: 3 means collapsed, so a click
                // expands the text and shows the collapse label, and any other value collapses it
                // back to 3.
                if (commonBinding.contentText.getMaxLines() == 3) {
                    commonBinding.expandText.setText("收起");
                    commonBinding.contentText.setMaxLines(Integer.MAX_VALUE);
                } else {
                    commonBinding.expandText.setText("展开");
                    commonBinding.contentText.setMaxLines(3);
                }
            }
        });
        // Posted so that it runs after the text view has been laid out; before that, getLayout can
        // be null and the line count is not final.
        commonBinding.contentText.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = commonBinding.contentText.getLayout();
                if (layout != null) {
                    // A nonzero ellipsis count on the last shown line means the text was cut. For
                    // example, five lines of text limited to 3 show three lines, and line index 2
                    // carries the ellipsis.
                    int ellipsisCount = layout.getEllipsisCount(commonBinding.contentText.getLineCount() - 1);
                    if (ellipsisCount > 0) {
                        commonBinding.expandText.setText("展开");
                        commonBinding.expandText.setVisibility(View.VISIBLE);
                    } else {
                        commonBinding.expandText.setVisibility(View.GONE);
                    }
                } else {
                    commonBinding.expandText.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Inflates the content first so it can be placed inside the shared card's container; without
     * the shared layout, the content root, possibly null, becomes the root view.
     */
    private View createRootView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        contentBinding = createContentBinding(inflater);
        View rootView;
        if (usesCommonLayout()) {
            commonBinding = ItemFeedCommonLayoutBinding.inflate(inflater);
            if (contentBinding != null) {
                commonBinding.contentContainer.setVisibility(View.VISIBLE);
                commonBinding.contentContainer.addView(contentBinding.getRoot());
            } else {
                commonBinding.contentContainer.setVisibility(View.GONE);
            }
            rootView = commonBinding.getRoot();
            int padding = ObvaDexDimensionUtilsKt.dp2px(10);
            // Left, top and bottom get 10, while the right side gets half of that, rounded down.
            rootView.setPadding(padding, padding, padding / 2, padding);
        } else {
            if (contentBinding == null) {
                rootView = null;
            } else {
                rootView = contentBinding.getRoot();
            }
        }
        return rootView;
    }

    private void openFeedDetail(FeedBean bean, View itemView) {
        // Starts the detail screen with the publisher id and the feed id.
        NewFeedDetailsActivity.Companion.start(activity, bean.getPublisher().id, bean.id);
    }

    private void openPersonInfo(long id, View itemView) {
        ProviderUtils.getInstance().mJumpActivityProvider.jumpPersonInfoActivity(activity, String.valueOf(id));
    }

    /**
     * Empty hook that FeedViewHolder.resume calls; subclasses override it.
     */
    public void onResume() {

    }

    /**
     * Empty hook that FeedViewHolder.pause calls; subclasses override it.
     */
    public void onPause() {

    }

    /**
     * Final, so every subclass keeps this order: store the adapter, fill the shared card if one is
     * used, then bind the subclass's content.
     */
    public final void bind(int position, FeedBean bean, AdapterInterface<FeedBean> adapterInterface) {
        this.adapterInterface = adapterInterface;
        if (usesCommonLayout()) {
            bindCommonInfo(bean);
        }
        bindContent(bean);
    }

    public V getBinding() {
        return contentBinding;
    }

    public View getRootView() {
        return rootView;
    }

    protected View.OnClickListener createDetailClickListener(final FeedBean bean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeedDetail(bean, v);
            }
        };
    }

    protected View.OnClickListener createUserClickListener(final long id) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonInfo(id, v);
            }
        };
    }

    /**
     * Subclasses return false to skip the shared card; bindCommonInfo is then never called, and
     * the content root becomes the root view.
     */
    protected boolean usesCommonLayout() {
        return true;
    }

    /**
     * Called from the superclass constructor before the subclass constructor body runs. Returning
     * null leaves the shared content container hidden.
     */
    protected abstract V createContentBinding(LayoutInflater inflater);

    protected abstract void bindContent(final FeedBean bean);
}
