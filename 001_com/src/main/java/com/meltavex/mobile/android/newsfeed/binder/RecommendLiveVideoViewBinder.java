/*
 * Binds a recommended live-video newsfeed card. initViews looks up the cover, play button, avatar,
 * name, status, title and viewer-count views and hides the footer, action, like and comment rows,
 * and bindData must run after it, since it fills those views from a NewsfeedEvent's feed item and
 * live info. The cover is sized from the item's single-image dimensions through the inherited
 * imageHelper, the status line is picked from live state, duration and transcode status, and the
 * viewer count is styled with spans. Tapping the cover or play button opens LiveVideoActivity, and
 * each bind also adds the live room to LiveInfoHelper's cache or calls removeExpireCache for it.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.live.service.LiveInfoHelper;
import com.meltavex.mobile.android.newsfeed.ImageViewSetting;
import com.meltavex.mobile.android.newsfeed.NewsfeedContentRecommendFragment;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.StringUtils;

public class RecommendLiveVideoViewBinder extends NewsfeedViewBinder {

    /**
     * Private, so instances are made only from inside this class; type and fragment go straight to
     * NewsfeedViewBinder.
     */
    private RecommendLiveVideoViewBinder(final int type, BaseFragment fragment) {
        super(type, fragment);
    }

    /**
     * View references set once in initViews and reused on every bindData call; they stay null
     * until initViews has run.
     */
    private AutoAttachRecyclingImageView coverImage;
    private View playButton;
    private AutoAttachRecyclingImageView avatarImage;
    private TextView nameText;
    private TextView extraText;
    private TextView titleText;
    private TextView viewerCountText;
    private TextView statusText;

    /**
     * Picks one of four status looks, tested in order: liveStatus 0 means live; otherwise a
     * duration of at most 5 * 1000 shows the finished text; otherwise replayStatus 1 shows replay;
     * anything else shows replay preparing. Example: liveStatus 1, duration 3000, replayStatus 1
     * lands on the finished text because the duration test comes first.
     */
    private void updateLiveStatus(long createTime, long duration, int liveStatus, int replayStatus) {
        if (liveStatus == 0) {
            statusText.setCompoundDrawablesWithIntrinsicBounds(2130839267, 0, 0, 0);
            statusText.setTextColor(NewsfeedUtils.getColor(2131558710));
            statusText.setText("正在直播");
            StringUtils.formatDuration(System.currentTimeMillis() - createTime);
        } else if (duration <= 5 * 1000) {
            statusText.setCompoundDrawablesWithIntrinsicBounds(2130839262, 0, 0, 0);
            statusText.setTextColor(NewsfeedUtils.getColor(2131558710));
            statusText.setText("直播完成");
            StringUtils.formatDuration(duration);
        } else if (replayStatus == 1) {
            statusText.setCompoundDrawablesWithIntrinsicBounds(2130839262, 0, 0, 0);
            statusText.setTextColor(NewsfeedUtils.getColor(2131558710));
            statusText.setText("回放REPLAY");
            StringUtils.formatDuration(duration);
        } else {
            statusText.setCompoundDrawablesWithIntrinsicBounds(2130839265, 0, 0, 0);
            // Only the preparing state uses this second color id; the other three states share the
            // first.
            statusText.setTextColor(NewsfeedUtils.getColor(2131558708));
            statusText.setText("回放准备中");
            StringUtils.formatDuration(duration);
        }
    }

    /**
     * One listener is shared by the play button and the cover, so both taps behave alike; liveId
     * and userId are fixed when it is built, while currentEvent is read at click time.
     */
    private void setPlayClickListener(final Activity activity, final long liveId, final long userId) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentEvent != null && currentEvent.getFeedItem() != null) {
                    // Logs the op only for items with a non-zero recommend type shown outside a
                    // NewsfeedContentRecommendFragment; the activity below opens either way.
                    if (currentEvent.getFeedItem().getRecommendType() != 0) {
                        if (!(fragment instanceof NewsfeedContentRecommendFragment)) {
                            OpLog.create("Bl").setAction("Fa").commit();
                        }
                    }
                }
                LiveVideoActivity.show(activity, liveId, userId);
            }
        };
        playButton.setOnClickListener(onClickListener);
        coverImage.setOnClickListener(onClickListener);
    }

    /**
     * Full-width settings apply only when rootView exists and has zero left and right
     * padding. A null rootView takes the padded settings.
     */
    private void loadCoverImage(String imageUrl, int imageWidth, int imageHeight) {
        ImageViewSetting imageSettings = null;
        if (rootView != null
                && rootView.getPaddingLeft() == 0
                && rootView.getPaddingRight() == 0) {
            imageSettings = imageHelper.getSetting(imageWidth, imageHeight, true);
        } else {
            imageSettings = imageHelper.getPaddedSetting(imageWidth, imageHeight);
        }
        // The cast requires the cover's parent to give it margin-capable layout params, otherwise
        // this throws ClassCastException.
        ViewGroup.MarginLayoutParams coverImageParams = (ViewGroup.MarginLayoutParams) coverImage.getLayoutParams();
        coverImageParams.width = imageSettings.width;
        // Both sides take the setting's width, so the cover is laid out square at that width.
        coverImageParams.height = imageSettings.width;

        LoadOptions options = new LoadOptions();
        // The decode size matches the laid-out size, so the loader is asked for a bitmap at the
        // shown dimensions.
        options.setSize(coverImageParams.width, coverImageParams.height);
        options.animationForAsync = true;
        options.stubImage = 2130839219; // loading drawable
        options.imageOnFail = 2130839219; // fail drawable
        coverImage.loadImage(imageUrl, options, new BaseImageLoadingListener());
    }

    @Override
    protected final void initViews(View view) {
        // 直播封面
        coverImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.rr_newsfeed_image);
        playButton = view.findViewById(R.id.rr_live_play_button);
        // 头像
        avatarImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.rr_newsfeed_item_head);
        nameText = (TextView) view.findViewById(R.id.rr_newsfeed_name);
        extraText = (TextView) view.findViewById(R.id.rr_newsfeed_extra);
        // 直播状态
        statusText = (TextView) view.findViewById(R.id.rr_live_status);
        // 直播标题
        titleText = (TextView) view.findViewById(R.id.rr_newsfeed_title);
        viewerCountText = (TextView) view.findViewById(R.id.rr_newsfeed_content);
        // 隐藏不需要的视图
        footerLayout.setVisibility(View.GONE);
        actionLayout.setVisibility(View.GONE);
        likeLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        // Registers the cover with the parent binder; it must follow the lookup above or a null
        // view would be passed.
        super.bindImageView(coverImage);
    }

    @Override
    protected final void bindData(NewsfeedEvent event) {
        // The event must carry a feed item, and that item must carry live info, because both are
        // dereferenced below without null checks.
        final NewsfeedItem item = event.getFeedItem();

        // Width and height are parsed from the item's single-image size strings and are used only
        // to choose the size setting below.
        int imageWidth = NewsfeedImageHelper.parseSize(item.getSingleImageWidth());
        int imageHeight = NewsfeedImageHelper.parseSize(item.getSingleImageHeight());
        // 封面图片
        final String imageUrl = event.getImageUrl();
        // 容器无左右边距时使用满宽设置
        ImageViewSetting imageSettings = null;
        // Same sizing rule as loadCoverImage: full width only with no horizontal padding on an
        // existing rootView.
        if (rootView != null
                && rootView.getPaddingLeft() == 0
                && rootView.getPaddingRight() == 0) {
            imageSettings = imageHelper.getSetting(imageWidth, imageHeight, true);
        } else {
            imageSettings = imageHelper.getPaddedSetting(imageWidth, imageHeight);
        }
        ViewGroup.MarginLayoutParams coverImageParams = (ViewGroup.MarginLayoutParams) coverImage.getLayoutParams();
        coverImageParams.width = imageSettings.width;
        coverImageParams.height = imageSettings.width;

        LoadOptions options = new LoadOptions();
        options.setSize(coverImageParams.width, coverImageParams.height);
        options.animationForAsync = true;
        options.stubImage = 2130839219; // loading drawable
        options.imageOnFail = 2130839219; // fail drawable
        coverImage.loadImage(imageUrl, options, new BaseImageLoadingListener());

        // In the live branch the elapsed time is now minus createTime; an item created 60000 ms
        // ago gives 60000.
        long createTime = item.getTime();
        long timeDelta = item.getLiveInfo().duration;
        int broadcastStatus = item.getLiveInfo().liveState;
        int replayFlag = item.getLiveInfo().transcodeStatus;

        // Same four-way choice as updateLiveStatus, driven by liveState, duration and
        // transcodeStatus from the item's live info.
        if (broadcastStatus == 0) {
            statusText.setCompoundDrawablesWithIntrinsicBounds(2130839267, 0, 0, 0);
            statusText.setTextColor(NewsfeedUtils.getColor(2131558710));
            statusText.setText("正在直播");
            long duration = System.currentTimeMillis() - createTime;
            StringUtils.formatDuration(duration);
        } else if (timeDelta <= 5 * 1000) {
            statusText.setCompoundDrawablesWithIntrinsicBounds(2130839262, 0, 0, 0);
            statusText.setTextColor(NewsfeedUtils.getColor(2131558710));
            statusText.setText("直播完成");
            StringUtils.formatDuration(timeDelta);
        } else if (replayFlag == 1) {
            statusText.setCompoundDrawablesWithIntrinsicBounds(2130839262, 0, 0, 0);
            statusText.setTextColor(NewsfeedUtils.getColor(2131558710));
            statusText.setText("回放REPLAY");
            StringUtils.formatDuration(timeDelta);
        } else {
            statusText.setCompoundDrawablesWithIntrinsicBounds(2130839265, 0, 0, 0);
            statusText.setTextColor(NewsfeedUtils.getColor(2131558708));
            statusText.setText("回放准备中");
            StringUtils.formatDuration(timeDelta);
        }


        // Finals capture this bind's activity and ids, so the listener keeps them even after the
        // binder is bound to another item.
        final BaseActivity activity = this.activity;
        final long liveId = item.getSourceId();
        final long userId = item.getOwnerId();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentEvent != null && currentEvent.getFeedItem() != null) {
                    if (currentEvent.getFeedItem().getRecommendType() != 0) {
                        if (!(fragment instanceof NewsfeedContentRecommendFragment)) {
                            OpLog.create("Bl").setAction("Fa").commit();
                        }
                    }
                }
                LiveVideoActivity.show(activity, liveId, userId);
            }
        };
        playButton.setOnClickListener(onClickListener);
        coverImage.setOnClickListener(onClickListener);

        // A live item (liveState 0) puts its room and player ids into the shared LiveInfoHelper
        // cache; any other state calls removeExpireCache for that room, so the cache follows the
        // state seen at the latest bind.
        if (item.getLiveInfo().liveState == 0) {
            LiveInfoHelper.Instance.addIntoCache(item.getLiveInfo().liveRoomId, item.getLiveInfo().playerId);
        } else {
            LiveInfoHelper.Instance.removeExpireCache(item.getLiveInfo().liveRoomId);
        }

        // Head
        LoadOptions headOptions = new LoadOptions();
        // The avatar is decoded at 30 dp square, converted to pixels by Methods.dpToPx.
        headOptions.setSize(Methods.dpToPx(30), Methods.dpToPx(30));
        headOptions.stubImage = 2130837871; // loading drawable
        headOptions.imageOnFail = 2130837871; // fail drawable
        // No loading listener is passed for the avatar, unlike the cover's
        // BaseImageLoadingListener.
        avatarImage.loadImage(item.getHeadUrl(), headOptions, null);

        nameText.setText(item.getUserName());


        if (!TextUtils.isEmpty(null)) {
            extraText.setVisibility(View.VISIBLE);
            extraText.setText(null);
        } else {
            extraText.setVisibility(View.GONE);
        }

        titleText.setText(item.getTitle());

        // The viewer line is the count followed by a live or past suffix, with only the digits
        // emphasised. Example: viewerCount 1234 while live gives 1234人在看, viewerCharLength 4 and
        // viewerStringLength 7, so characters 0 to 4 get 14 dp bold italic and 4 to 7 get 12 dp.
        String viewer = String.valueOf(item.getLiveInfo().viewerCount);
        if (!TextUtils.isEmpty(viewer)) {
            final int viewerCharLength = viewer.length();
            if (item.getLiveInfo().liveState == 0) {
                viewer = viewer + "人在看";
            } else {
                viewer = viewer + "人看过";
            }
            int viewerStringLength = viewer.length();
            SpannableString viewerSpanText = new SpannableString(viewer);
            // The true flag makes the sizes dip values, and EXCLUSIVE_EXCLUSIVE keeps each span
            // from growing over text inserted at its edges.
            viewerSpanText.setSpan(new AbsoluteSizeSpan(14, true), 0, viewerCharLength, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewerSpanText.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, viewerCharLength, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewerSpanText.setSpan(new AbsoluteSizeSpan(12, true), viewerCharLength, viewerStringLength, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewerCountText.setText(viewerSpanText);
        }
    }

    /**
     * Event changes, updates and removals are ignored by this card; nothing is redrawn in these
     * callbacks.
     */
    @Override
    protected final void onEventChanged(NewsfeedEvent event) {

    }

    @Override
    protected final void onEventUpdated(NewsfeedEvent event) {

    }

    @Override
    protected final void onEventRemoved(NewsfeedEvent event) {

    }

    /**
     * Like updates are ignored as well, in line with the like row being hidden in initViews.
     */
    @Override
    protected final void onLikeUpdated(LikeData likeData) {

    }

}
