/*
 * Feed event for a brand video insert. The constructor takes the first insert data entry as the
 * brand data and, when the video player reports support, creates a TextureView to serve as the
 * playback surface. bindView fills a BrandVideoHolder and wires click handlers that send click
 * statistics and then open a web page, share a link or start playback. It also hands the video
 * model and container to the shared VideoPlayerController, so the controller holds whichever row
 * was bound last. The template and share model are derived from the same data.
 */
package com.meltavex.mobile.android.newsfeed.insert.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.TextureView;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.img.DefaultIconUtils;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.newsfeed.insert.model.BrandVideoData;
import com.meltavex.mobile.android.newsfeed.video.VideoModel;
import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BrandVideo extends NewsfeedEvent {

    /**
     * Stays null when VideoPlayerController.isSupported() returned false at construction.
     */
    View                             videoView;

    /**
     * Null when the feed item carries no insert data. bindView then stops after setting the title
     * and the border click handler.
     */
    BrandVideoData                   videoData;

    private View.OnClickListener     clickListener;

    private Context                  mContext;

    /*
     * child count of the video layout before the texture view is inserted
     */
    private int                      expectedChildCount = 4;

    /**
     * Set once the texture view has been placed in a container. A View can have only one parent,
     * so adding it a second time would throw IllegalStateException.
     */
    private boolean                  coverAttached      = false;

    /**
     * mContext must be assigned before initVideoView, because the TextureView is built from it.
     * The cast throws ClassCastException if the first insert entry is of another data type.
     */
    public BrandVideo(NewsfeedItem newsfeedItem, MiniPublishFragment publishFragment) {
        super(newsfeedItem, publishFragment);
        this.mContext = publishFragment.getActivity();
        if (newsfeedItem.getInsertDataList() != null && newsfeedItem.getInsertDataList().size() > 0) {
            videoData = (BrandVideoData) newsfeedItem.getInsertDataList().get(0);
        }
        initVideoView();

    }

    /**
     * When support is reported false, no view is created and videoView remains null.
     */
    @SuppressLint("NewApi")
    private void initVideoView() {
        if (VideoPlayerController.isSupported()) {
            TextureView view = new TextureView(this.mContext);
            view.setId(2131303207);
            videoView = view;
        }
    }

    @Override
    public final void onResponse(Message message, INetResponse response, long time) {
    }

    /**
     * Binding runs in a fixed order: text and statistics handlers first, then the avatar image,
     * then container sizing and model binding, and finally the one-time texture insertion and
     * controller registration.
     */
    public final void bindView(BrandVideoHolder holder) {
        holder.titleText.setText(feedItem.getTitle());
        holder.borderLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NewsfeedInsertUtil.sendClickStatistics(feedItem.getInsertId(), feedItem.getInsertType(), 1, 0, 3);
            }
        });
        // The title and border handler are set even without data, so the row still shows and
        // reports clicks.
        if (videoData == null) {
            return;
        }
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NewsfeedInsertUtil.sendClickStatistics(feedItem.getInsertId(), feedItem.getInsertType(), 3, 1, 3);
                BaseWebViewFragment.show(VarComponent.getCurrentActivity(), "",
                        videoData.description);
            }
        });
        LoadOptions options = new LoadOptions();
        options.setSize(DisplayUtil.dpToPx(20.0f),
                DisplayUtil.dpToPx(20.0f));
        options.defaultBitmap = DefaultIconUtils.getDefaultHead();
        options.imageOnFail = 2131231292;
        holder.avatarImage.loadImage(videoData.videoUrl, options, null);
        holder.nameText.setText(videoData.brandName);
        holder.descText.setText(videoData.title);
        holder.descText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NewsfeedInsertUtil.sendClickStatistics(feedItem.getInsertId(), feedItem.getInsertType(), 4, 1, 3);
                BaseWebViewFragment.show(VarComponent.getCurrentActivity(), "",
                        videoData.description);
            }
        });
        // The height is three quarters of the portrait screen width, computed with integer
        // division first. For a width of 1080, 1080 / 4 = 270 and 270 * 3 = 810. For a width of
        // 1081 the result is also 810, because the remainder is dropped before multiplying.
        int videoHeight = Variables.screenWidthForPortrait / 4 * 3;
        holder.videoContainer.getLayoutParams().height = videoHeight;
        final VideoModel videoModel = feedItem.videoModel;
        if (videoModel != null) {
            // The model is keyed and given its cover before its cover, control and progress views
            // are bound into the container.
            videoModel.videoId = feedItem.getId();
            videoModel.coverUrl=videoData.actionUrl;
            videoModel.bindCover(holder.videoContainer);
            videoModel.bindControls(holder.videoContainer);
            videoModel.bindProgress(holder.videoContainer);
        }
        Methods.logInfo("lee", "holder.brandVideoLayout child count---------->" + holder.videoContainer.getChildCount());
        // With expectedChildCount 4, a container holding 5 children already has an extra view at
        // index 0, which is replaced by the texture view. A container holding 4 children gets the
        // texture view inserted at index 0. Any other count inserts nothing and leaves
        // coverAttached false, so a later bind tries again.
        if (!coverAttached) {
            if (holder.videoContainer.getChildCount() == expectedChildCount + 1) {
                holder.videoContainer.removeViewAt(0);
                holder.videoContainer.addView(videoView, 0);
                coverAttached = true;
            } else if (holder.videoContainer.getChildCount() == expectedChildCount) {
                holder.videoContainer.addView(videoView, 0);
                coverAttached = true;
            }
        }
        // The controller is a singleton holding one model and one layout, so each bind overwrites
        // the previous row's registration.
        VideoPlayerController.getInstance().setVideoModel(videoModel);
        VideoPlayerController.getInstance().setVideoLayout(holder.videoContainer);
        holder.videoContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored while the model is loading, so prepare and play are not started
                // again mid-load.
                if (videoModel.playingState == VideoPlayerController.PlayingState.LOADING) {
                    return;
                }
                NewsfeedInsertUtil.sendClickStatistics(feedItem.getInsertId(), feedItem.getInsertType(), 5, 1, 3);
                // prepare is called before play, and both use the feed item id.
                if (VideoPlayerController.isSupported()) {
                    VideoPlayerController.getInstance().prepare(feedItem.getId());
                    VideoPlayerController.getInstance().play(feedItem.getId(), Variables.user_id, videoView, videoData.brandName, feedItem.getId());
                }
            }
        });
        holder.moreIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NewsfeedInsertUtil.sendClickStatistics(feedItem.getInsertId(), feedItem.getInsertType(), 6, 0, 3);
                // Passes share type 21, the source and owner ids, the brand description as content
                // and two fixed label strings.
                shareLink(VarComponent.getCurrentActivity(),21, feedItem.getSourceId(),
                		feedItem.getOwnerId(), videoData.description, "分享链接", 
                		"分享");
            }
        });
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.INSERT_BRAND_VIDEO;
    }

    @Override
    public final SpannableStringBuilder getContent() {
        return null;
    }

    /**
     * When there is no brand data, the share model is left untouched.
     */
    @Override
    public final void fillShareModel(ShareModel shareModel) {
        if (videoData != null) {
            shareModel.photoList=new ArrayList<String>();
            shareModel.photoList.add(videoData.videoUrl);
            shareModel.title=feedItem.getTitle();
            shareModel.isInsertShare=true;
        }
    }

    /**
     * Registers the delete listener under ACTION_DELETE. The dialog built on click offers only
     * that one action: the chosen position indexes into Items, and its listener is fetched from
     * the map returned by getItemActions. The bounds check ignores any position past the single
     * entry. checkedItems starts the dialog's selection at index 0.
     */
    @Override
    protected final void initItemActions() {
        actionListeners.put(ACTION_DELETE, createDeleteListener(feedItem));
        final LinkedHashMap itemActions = getItemActions();

        clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String[] Items = {NewsfeedEvent.ACTION_DELETE};
                AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position < Items.length) {
                            ((View.OnClickListener) itemActions.get(Items[position])).onClick(view);
                        }
                    }
                };
                int[] checkedItems = new int[1];
                checkedItems[0] = 0;
                new RenrenConceptDialog.Builder(hostFragment.getActivity()).setItems(Items,
                        itemClickListener, checkedItems).create().show();
            }
        };
    }

}
