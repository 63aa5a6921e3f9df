/*
 * Renders an inserted video item in the news feed and reports taps on it. The constructor takes
 * the first entry of the video list as videoData, registers a delete action and builds the click
 * listeners. bindHolder then fills a recycled BrandAdHolder, sizes the cover image and attaches
 * those listeners to its views. Each tap reports through NewsfeedInsertUtil.reportInsertClick, and
 * every tap except one on the top layout also opens IntegralVideoView for videoData.
 */
package com.meltavex.mobile.android.newsfeed.insert.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.newsfeed.insert.model.IntegralVideoData;
import com.meltavex.mobile.android.newsfeed.insert.ui.IntegralVideoView;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class IntegralVideo extends NewsfeedEvent {
    private View.OnClickListener actionMenuListener;
    /**
     * These four stay null until initClickListeners runs, and bindHolder passes them to
     * setOnClickListener as they are.
     */
    private View.OnClickListener primaryClickListener = null;
    private View.OnClickListener secondaryClickListener = null;
    private View.OnClickListener tertiaryClickListener = null;
    private View.OnClickListener mediaClickListener = null;
    private ArrayList<IntegralVideoData> videoDataList = null;
    /**
     * bindHolder does nothing while this is null, so an item without video data leaves the holder
     * as it was.
     */
    IntegralVideoData videoData;

    public IntegralVideo(NewsfeedItem item, MiniPublishFragment fragment) {
        super(item, fragment);
        // Returning here skips both init calls, so no listeners are built and videoData stays
        // null.
        if (videoDataList == null || videoDataList.size() <= 0) {
            return;
        }

        // Only the first video is used; any further entries are ignored.
        this.videoData = videoDataList.get(0);

        initDeleteAction();
        initClickListeners();
    }

    private void initDeleteAction() {
        // The delete listener goes into the inherited actionsMap under ACTION_DELETE before
        // buildActionMap runs.
        actionsMap.put(ACTION_DELETE, getDeleteListener(newsfeedItem));

        // The dialog listener below looks up this map by the menu label, so each label in items
        // needs a matching View.OnClickListener entry or the cast fails.
        final LinkedHashMap map = buildActionMap();
        // The menu listener is created but not stored anywhere
        new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] items = {ACTION_DELETE};
                AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The check keeps a tapped position inside items; with one entry, only
                        // position 0 runs an action.
                        if (i < items.length) {
                            ((View.OnClickListener) map.get(items[i])).onClick(view);
                        }
                    }
                };
                int[] check = {0};
                new RenrenConceptDialog.Builder(IntegralVideo.this.fragment.getActivity())
                        .setItems(items, listener, check).create().show();
            }
        };
    }

    private void initClickListeners() {
        // The top-layout tap only reports the click and does not open the video detail.
        primaryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsfeedInsertUtil.reportInsertClick(IntegralVideo.this.newsfeedItem.getInsertId(), IntegralVideo.this.newsfeedItem.getInsertExtra(),
                        "0", 0, 0, 3);
            }
        };

        // The three listeners below differ only in the second and third report arguments, and each
        // opens the detail view after reporting.
        secondaryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsfeedInsertUtil.reportInsertClick(IntegralVideo.this.newsfeedItem.getInsertId(), IntegralVideo.this.newsfeedItem.getInsertExtra(),
                        "0", 1, 1, 3);
                showVideoDetail();
            }
        };

        tertiaryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsfeedInsertUtil.reportInsertClick(IntegralVideo.this.newsfeedItem.getInsertId(), IntegralVideo.this.newsfeedItem.getInsertExtra(),
                        "0", 2, 1, 3);
                showVideoDetail();
            }
        };

        mediaClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsfeedInsertUtil.reportInsertClick(IntegralVideo.this.newsfeedItem.getInsertId(), IntegralVideo.this.newsfeedItem.getInsertExtra(),
                        "0", 3, 1, 3);
                showVideoDetail();
            }
        };
    }

    /**
     * Uses the application context from VarComponent rather than the fragment's activity, and
     * passes the insert id and extra along with videoData.
     */
    private void showVideoDetail() {
        IntegralVideoView.launch(VarComponent.getContext(), videoData,
                newsfeedItem.getInsertId(), newsfeedItem.getInsertExtra());
    }

    private void clearVideoData(NewsfeedItem item) {
        this.videoDataList = null;

        if (videoDataList == null || videoDataList.size() <= 0) {
            return;
        }

        this.videoData = videoDataList.get(0);

        initDeleteAction();
        initClickListeners();
    }

    /**
     * Network responses are ignored for this item.
     */
    @Override
    public final void onNetworkResponse(Message message, INetResponse response, long requestCode) {
    }

    @Override
    public final SpannableStringBuilder buildSpannableText() {
        // Returns null because this template shows no spannable text.
        return null;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        // Selects the insert-video layout for this item.
        return NewsfeedTemplate.INSERT_INTEGRAL_VIDEO;
    }

    /**
     * The holder is recycled, so every view is set explicitly here to clear what an earlier item
     * left behind.
     */
    public final void bindHolder(final BrandAdHolder holder) {
        if (videoData == null) {
            return;
        }

        holder.descText.setText(newsfeedItem.getTitle());

        LoadOptions options = new LoadOptions();
        options.stubImage = 2131231292;
        options.imageOnFail = 2131231292;
        // With a null URL the loader can only show the stub or failure image set in options.
        holder.avatarImage.loadImage((String) null, options, (ImageLoadingListener) null);
        holder.nameText.setVisibility(View.GONE);

        holder.footerText.setVisibility(View.VISIBLE);
        holder.footerText.setText(null);
        holder.titleText.setText(null);

        // Because equals(null) is false for any String, this test passes whenever the tag is a
        // String, and the cover is reset to the placeholder before loading.
        if (holder.coverImage.getTag() != null && (holder.coverImage.getTag() instanceof String)
                && !((String) holder.coverImage.getTag()).equals((String) null)) {
            holder.coverImage.setImageResource(2131234602);
        }
        holder.coverImage.setTag(null);

        // If the screen width is 1080 and dipToPx(20.0f) returns 60, then width is 1020 and height
        // is 1020 * 3 / 4 = 765, a 4:3 box.
        int width = Variables.screenWidthForPortrait - DisplayUtil.dipToPx(20.0f);
        int height = (width * 3) / 4;
        LoadOptions options1 = new LoadOptions();

        ViewGroup.LayoutParams params = holder.coverImage.getLayoutParams();
        // The view spans its parent while the image is decoded at the
        // computed width.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        holder.coverImage.setLayoutParams(params);

        // The decode size matches the computed box, while the view's own width stays MATCH_PARENT.
        options1.setSize(width, height);
        options1.animationForAsync = true;
        options1.imageOnFail = 2131234602;
        options1.stubImage = 2131234602;
        holder.coverImage.loadImage((String) null, options1, (ImageLoadingListener) null);

        holder.badgeIcon.setImageResource(2131231609);
        holder.priceText.setVisibility(View.GONE);

        holder.footerLayout.setVisibility(View.GONE);
        holder.closeIcon.setVisibility(View.VISIBLE);

        // The close icon shares mediaClickListener with the cover, so tapping it reports position
        // 3 and opens the detail view as well.
        holder.topLayout.setOnClickListener(primaryClickListener);
        holder.imageContainer.setOnClickListener(secondaryClickListener);
        holder.titleText.setOnClickListener(tertiaryClickListener);
        holder.coverImage.setOnClickListener(mediaClickListener);
        holder.closeIcon.setOnClickListener(mediaClickListener);
    }
}
