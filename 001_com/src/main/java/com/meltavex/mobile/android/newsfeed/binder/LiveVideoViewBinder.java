/*
 * Binds a live-video feed item. bindExtra reads the item's live video data and calls bindCover,
 * bindLiveState, bindClick, bindAudience and bindFromTag in that order, then updates the
 * LiveInfoHelper cache for the room. initSubViews must run first, because it looks up every view
 * these methods write to and registers the cover with the base class's cached views. The status
 * row switches among live, finished, replay and preparing. A tap on the cover or the play icon
 * opens LiveVideoActivity with a one-item list. The like-users hook is left empty, and the like
 * layout is hidden.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.utils.StringUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.live.LiveDiyTagAggreateFragment;
import com.meltavex.mobile.android.live.LiveTagAggreateFragment;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.live.service.LiveInfoHelper;
import com.meltavex.mobile.android.newsfeed.ImageViewSetting;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;

public class LiveVideoViewBinder extends NewsfeedViewBinder {

    private TextView timeView;
    private TextView watchView;
    private TextView lengthView;
    private AutoAttachRecyclingImageView coverImage;
    private TextView typeView;
    private RelativeLayout liveLayout;
    private ImageView playIcon;
    private TextView statusView;
    private TextView fromView;
    private TextView audienceView;
    
    /**
     * Integer division runs before the multiply. A portrait width minus 15dp of 1050 gives 350*2 =
     * 700, and 1051 also gives 700. The value is fixed when the binder is built.
     */
    private final int coverSize = (Variables.screenWidthForPortrait - Methods.dpToPx(15)) / 3 * 2;

    public LiveVideoViewBinder(int type, BaseFragment fragment) {
        super(type, fragment);
    }

    /**
     * Submits an OpLog entry only when the current event has a feed item with a nonzero feed tag.
     * It then starts LiveVideoActivity at position 0 with a list that holds only this room. The
     * player id is narrowed to int, so values outside the int range wrap.
     */
    private void onCoverClick(final long liveRoomId, final long playerId, final Activity activity,
            View v) {
        if (this.currentEvent != null && this.currentEvent.getFeedItem() != null
                && this.currentEvent.getFeedItem().getFeedTag() != 0) {
            OpLog.create("Bl").addParam("Fa").submit();
        }
        final ArrayList<LiveDataItem> array = new ArrayList<LiveDataItem>();
        LiveDataItem item = new LiveDataItem();
        item.liveRoomId = liveRoomId;
        item.playerId = (int)playerId;
        array.add(item);
        LiveVideoActivity.startWithPosition(activity, 0, false, 1, array);
    }

    private void bindFromTag(final int activityId, final String name, final int tagType) {
        // An activityId of 0 or an empty name hides the row, so a reused view does not show the
        // previous item's tag.
        if (activityId == 0 || TextUtils.isEmpty(name)) {
            fromView.setVisibility(View.GONE);
        } else {
            final String fromStr = "\u6765\u81ea ";
            final String typeStr = name;
            SpannableStringBuilder from = new SpannableStringBuilder(fromStr).append(typeStr);
            int color = NewsfeedUtils.getResColor(R.color.newsfeed_text_blue_color);
            // The clickable span starts at the prefix length and ends at the end of the text, so
            // only the tag name is tappable. tagType 1 opens LiveDiyTagAggreateFragment and every
            // other value opens LiveTagAggreateFragment; both get 2 as the last argument.
            from.setSpan(new TextViewClickableSpan(color, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (tagType == 1) {
                        LiveDiyTagAggreateFragment.start(activity, activityId, name, 2);
                    } else {
                        LiveTagAggreateFragment.show(
                                activity,
                                activityId, name, 2);
                    }
                }
            }), fromStr.length(), from.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without a link movement method, the TextViewClickableSpan would never receive taps.
            fromView.setMovementMethod(CustomLinkMovementMethod.getInstance());
            fromView.setOnLongClickListener(super.createLongClickListener(from.toString()));
            fromView.setText(from, TextView.BufferType.SPANNABLE);
            fromView.setVisibility(View.VISIBLE);
        }
    }
    
    private void bindAudience(NewsfeedEvent event) {
        // Shows viewerCount as a plain decimal string, with no shortening.
        String endCount = String.valueOf(event.getFeedItem().getLiveVideoItem().viewerCount);
        audienceView.setText(endCount);
    }

    public void bindCover(final String coverUrl, final int width, final int height) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The live layout is always a coverSize square, whatever the image's own width and height.
        layoutParams.width = layoutParams.height = coverSize;
        liveLayout.setLayoutParams(layoutParams);
        ImageViewSetting setting;
        // A root view with no left or right padding uses the small comment-image setting, computed
        // against the portrait width minus twice the item padding. Any other case, including a
        // null rootView, uses the normal feed setting.
        if(rootView != null && rootView.getPaddingLeft() == 0 && rootView.getPaddingRight() == 0){
            int padding = (int) RenrenApplication.getContext().getResources().getDimension(R.dimen.newsfeed_item_padding_left);
            // This writes imageHelper.screenWidth, and the value stays there for later
            // calculations on the same helper.
            imageHelper.screenWidth = Variables.screenWidthForPortrait - 2 * padding;
            setting = imageHelper.calcCommentImageSettingSmall(width, height,
                                                               true);
        } else
            setting = imageHelper.calcFeedImageSetting(width, height);
        
        // The cover is always a square of setting.width. The cast requires the cover's parent to
        // supply margin layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) coverImage.getLayoutParams();
        params.width = setting.width;
        params.height = setting.width;
        // Load options are sized to the same square, so the loaded bitmap matches the view size
        // set just above.
        coverImage.loadImage(coverUrl, NewsfeedImageHelper.createLoadOptions(params.width,
                params.height), new BaseImageLoadingListener());
    }

    /**
     * All three clicks lead to onCoverClick with the room and player ids captured here.
     */
    public void bindClick(final Activity activity, final long liveRoomId, final long playerId,
            final String playName) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onCoverClick(liveRoomId, playerId, activity, v);
            }
        };
        // The play icon and the cover share one listener; the root view gets it only for event
        // type 1113 (the live comment page binds no event).
        playIcon.setOnClickListener(listener);
        coverImage.setOnClickListener(listener);
        if (currentEvent != null && currentEvent.getFeedTypeId() == 1113) {
            rootView.setOnClickListener(listener);
        }
    }

    public void bindLiveState(final long startTime, final long endTime, final int liveState,
            final int transcodeStatus, final int chanelType) {
        // The live icon is set first and only the finished and replay branches replace it, so the
        // preparing state and the live state both show it.
        playIcon.setImageResource(R.drawable.feed_item_living_icon);
        // liveState 0 is shown as live, with the elapsed wall-clock time since startTime.
        if (liveState == 0) {
            statusView.setCompoundDrawablesWithIntrinsicBounds(
                              R.drawable.newsfeed_icon_live_yellow, 0, 0, 0);
            // Only the live state shows a time icon; every other branch clears it with zeros, so
            // reused views do not keep it.
            timeView.setCompoundDrawablesWithIntrinsicBounds(
                              R.drawable.newsfeed_icon_live_time, 0, 0, 0);
            statusView.setTextColor(NewsfeedUtils
                    .getResColor(R.color.live_video_feed_live_yellow));
            statusView.setText("正在直播");
            String duration = StringUtils
                    .formatDuration(System.currentTimeMillis()
                            - startTime);
            timeView.setText(duration);
        } else if (endTime <= 5000L) {
            statusView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.newsfeed_icon_live_finish_white, 0, 0, 0);
            timeView.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0, 0);
            statusView.setTextColor(NewsfeedUtils
                    .getResColor(R.color.live_video_feed_live_yellow));
            statusView.setText("直播完成");
            String duration = StringUtils
                    .formatDuration(endTime);
            timeView.setText(duration);
            playIcon.setImageResource(R.drawable.feed_item_live_playback_icon);
        } else {
            // Past the branch above, endTime is always above 5000, so this reduces to
            // transcodeStatus 1 or chanelType 1. Example: endTime 60000 with transcodeStatus 0 and
            // chanelType 1 gives replay, while chanelType 0 gives preparing.
            boolean canWatchPlayBack = transcodeStatus == 1
                    || (endTime > 0L && chanelType == 1);
            if (canWatchPlayBack) {
                statusView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.newsfeed_icon_live_finish_white, 0, 0, 0);

                timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                statusView.setTextColor(NewsfeedUtils
                        .getResColor(R.color.live_video_feed_live_yellow));
                statusView.setText("回放REPLAY");
                String duration = StringUtils
                        .formatDuration(endTime);
                timeView.setText(duration);
                playIcon.setImageResource(R.drawable.feed_item_live_playback_icon);
            } else {
                statusView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.newsfeed_icon_live_transcode, 0, 0, 0);
                timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                statusView.setTextColor(NewsfeedUtils
                        .getResColor(R.color.live_video_feed_live_transcode));
                statusView.setText("回放准备中");
                String duration = StringUtils
                        .formatDuration(endTime);
                timeView.setText(duration);
            }
        }
    }

    @Override
    protected void bindExtra(NewsfeedEvent newsfeedEvent) {
        final NewsfeedItem feedItem = newsfeedEvent.getFeedItem();

        // The cover size uses the first entry of the item's image width and height lists.
        int bigWidth = imageHelper.getFirstValue(feedItem.getImageWidths());
        int bigHeight = imageHelper.getFirstValue(feedItem.getImageHeights());
        // 封面图片
        bindCover(newsfeedEvent.getCoverUrl(), bigWidth, bigHeight);
        // live状态
        bindLiveState(feedItem.getTime(), feedItem.getLiveVideoItem().duration,
                feedItem.getLiveVideoItem().liveState, feedItem.getLiveVideoItem().transcodeStatus,
                feedItem.getLiveVideoItem().channelType);
        // 点击事件
        bindClick(activity, feedItem.getSourceId(), feedItem.getActorId(), feedItem.getActorName());
        //在看
        bindAudience(newsfeedEvent);
        // 来自哪里
        if (feedItem.getActorId() != Variables.user_id)
            bindFromTag(feedItem.getLiveVideoItem().tagId, feedItem.getLiveVideoItem().tagName, feedItem.getLiveVideoItem().tagState);
        else
            fromView.setVisibility(View.GONE);
        // liveState 0 (live) items are added to the LiveInfoHelper cache by room id; all others
        // pass the same key to removeExpireCache.
        if(feedItem.getLiveVideoItem().liveState == 0){
            LiveInfoHelper.Instance.addIntoCache(feedItem.getLiveVideoItem().liveRoomId, feedItem.getLiveVideoItem().playerId);
        } else{
            LiveInfoHelper.Instance.removeExpireCache(feedItem.getLiveVideoItem().liveRoomId);
        }
    }

    @Override
    protected void initSubViews(View view) {
        // 封面
        coverImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.live_cover);
        // 时间
        timeView = (TextView) view.findViewById(R.id.live_time);
        // Every view looked up here is written to by the bind methods without a null check, so the
        // layout must contain all of these ids.
        playIcon = (ImageView) view.findViewById(R.id.live_video_play);
        statusView = (TextView) view.findViewById(R.id.newsfeed_live_video_icon);
        fromView = (TextView) view.findViewById(R.id.from);
        // The base class's like layout is hidden for this item type, and the empty bindLikeUsers
        // override keeps it from being filled.
        likeLayout.setVisibility(View.GONE);
        
        audienceView = (TextView) view.findViewById(R.id.feed_item_live_audience);
        watchView = (TextView) view.findViewById(R.id.feed_item_live_watch);
        lengthView = (TextView) view.findViewById(R.id.time_lenght);
        typeView = (TextView) view.findViewById(R.id.feed_item_txt_type);
        liveLayout = (RelativeLayout) view.findViewById(R.id.live_layout);
        // The length view stays hidden, while audience, watch and type are made visible once here
        // rather than on each bind.
        lengthView.setVisibility(View.GONE);
        audienceView.setVisibility(View.VISIBLE);
        watchView.setVisibility(View.VISIBLE);
        typeView.setVisibility(View.VISIBLE);
        
        // The cover is registered with the base class so that its cached image views include the
        // recycling cover.
        super.addCachedView(coverImage);
    }

    /** 点赞用户不显示 */
    @Override
    protected void bindLikeUsers(LikeData likeData) {
        
    }
}
