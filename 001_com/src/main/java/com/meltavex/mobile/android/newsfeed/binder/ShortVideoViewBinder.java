/*
 * Binds a short-video feed item: initSubViews finds the child views, hides the duration and live
 * counters, shows a type label and builds the surface the player draws on, and bindExtra then
 * fills the video and gift parts for each event. bindVideo writes the item's video id and cover
 * URL into the item's VideoModel, registers videoLayout with that model, and hooks the play arrow
 * to VideoPlayerController. The model, the layout and videoView are all handed to the shared
 * player controller when playback starts, so initSubViews must have run before any bind.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.video.SquareRectView;
import com.meltavex.mobile.android.newsfeed.video.VideoModel;
import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.TimeUtils;

public class ShortVideoViewBinder extends NewsfeedViewBinder {

    public ShortVideoViewBinder(int rootViewId, BaseFragment fragment) {
        super(rootViewId, fragment);
    }

    public SquareRectView videoLayout;
    public View videoArrow;
    /** The play arrow (videoArrow) that a tap plays from, under the names the list scroll listeners use. */
    public View playView;
    public View coverView;
    private TextView liveAudienceView;
    private TextView liveWatchView;
    private TextView timeLengthView;
    private TextView feedTypeView;
    private View videoView;

    /**
     * A TextureView is added as child 0, so later children of videoLayout draw over it by default.
     * Without TextureView support a plain View is created but never attached; it is still what the
     * click handler passes to the player.
     */
    private void createVideoView(Context context) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (VideoPlayerController.isTextureViewSupported()) {
            TextureView temp = new TextureView(context);
            temp.setId(R.id.video_view);
            temp.setLayoutParams(layoutParams);
            videoLayout.addView(temp, 0);
            videoView = temp;
        } else {
            videoView = new View(context);
        }
    }

    public void setTimeLength(long sec) {
        timeLengthView.setText(TimeUtils.formatDuration(sec));
    }

    /** Shows the likers of the detail page's like data. */
    public void bindLikeData(LikeData likeData) {
        if (likeData != null) {
            bindLikeUsers(likeData);
        }
    }

    @Override
    public void bindExtra(final NewsfeedEvent event) {
        bindVideo(event);
        bindGiftButton(event);
    }

    /**
     * The id and cover URL are copied into the model before the layout is registered, so
     * updateView draws with current values. Load mode 2 selects layout mode 2; every other mode, 3
     * included, selects mode 0.
     */
    private void bindVideo(final NewsfeedEvent event) {
        videoLayout.setNewsfeedEvent(event);
        final VideoModel videoModel = event.getFeedItem().videoModel;
        videoModel.videoId = event.getFeedItem().getVideoId();
        videoModel.coverUrl = NewsfeedImageHelper.getCoverUrl(event.getFeedItem());
        int loadMode = ImageController.getInstance().getLoadMode();
        if (loadMode == 3) {
            videoLayout.setMode(0, false);
        } else if (loadMode == 2) {
            videoLayout.setMode(2, false);
        } else {
            videoLayout.setMode(0, false);
        }
        if (ImageController.getInstance().isImageHidden()) {
            videoLayout.setVisibility(View.GONE);
        } else {
            videoLayout.setVisibility(View.VISIBLE);
        }
        // The layout is reset and then re-attached to this item's model, since a recycled row may
        // still show the previous item's state.
        videoLayout.resetView();
        videoModel.setVideoView(videoModel == null ? null : videoLayout);
        videoModel.addStateView(videoLayout);
        videoModel.updateView(videoLayout);
        videoArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A spareCount4 of 0 shows a "video under review" toast instead of playing;
                // otherwise the controller gets this model first and only then starts playback on
                // videoView inside videoLayout.
                if (event.getFeedItem().spareCount4 == 0) {
                    Methods.showToast("视频审核中,请稍后再试", false);
                } else {
                    VideoPlayerController.getInstance().setVideoModel(videoModel);
                    VideoPlayerController.getInstance().playVideoWithLayout(event.getFeedItem().getVideoId(), event.getFeedItem().getActorId(), videoView, event.getFeedItem().getSourceId(), videoLayout);
                }
            }
        });
        setTimeLength(33000);
    }

    @Override
    protected SpannableStringBuilder getContentText(NewsfeedEvent event) {
        SpannableStringBuilder ssb = event.getFeedItem().getContentText();
        if (TextUtils.isEmpty(ssb)) {
            if (imageController.isImageHidden()) {
                ssb = new SpannableStringBuilder("");
                ssb.append(String.format("发布了短视频", 1));
            }
        }
        return ssb;
    }

    @Override
    protected void initSubViews(View rootView) {
        videoLayout = (SquareRectView) rootView.findViewById(R.id.videolayout);

        // A root with no left or right padding marks the layout as shown from the comment page;
        // any padding on either side clears that flag.
        if (rootView.getPaddingLeft() == 0 && rootView.getPaddingRight() == 0) {
            videoLayout.setIsFromComment(true);
        } else {
            videoLayout.setIsFromComment(false);
        }

        // playView and coverView are the same object as videoArrow, so a listener set through any
        // of the three names replaces the others.
        videoArrow = rootView.findViewById(R.id.videoarrow);
        playView = videoArrow;
        coverView = videoArrow;

        liveAudienceView = (TextView) rootView.findViewById(R.id.feed_item_live_audience);
        liveWatchView = (TextView) rootView.findViewById(R.id.feed_item_live_watch);
        timeLengthView = (TextView) rootView.findViewById(R.id.time_lenght);
        feedTypeView = (TextView) rootView.findViewById(R.id.feed_item_txt_type);

        timeLengthView.setVisibility(View.GONE);
        liveAudienceView.setVisibility(View.GONE);
        liveWatchView.setVisibility(View.GONE);
        feedTypeView.setVisibility(View.VISIBLE);
        feedTypeView.setText("视频");
        // Must follow the videoLayout lookup, because the texture view is added into it.
        createVideoView(rootView.getContext());

        super.addCachedView(videoLayout.coverImage);
    }
}
