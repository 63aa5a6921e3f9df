/*
 * Adapter that feeds a single-type list of discover content cells. setData copies the given models
 * into the adapter's own list and notifies the view. getView creates or reuses a row tagged with a
 * ContentHolder and calls bindContentHolder. That method fills the header, sizes and loads the
 * main image, wires the click listeners, sets up the like controls and shows the parsed title.
 * Cell widths come from half the portrait screen width; they are computed in the constructor into
 * LayoutParams that every holder shares.
 */
package com.meltavex.mobile.android.discover;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeManager;
import com.meltavex.mobile.android.like.LikeOnTouchListener;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.IconImageView;
import com.meltavex.mobile.android.view.IconImageView.IconType;

import java.util.ArrayList;

public class DiscoverContentListAdapter extends BaseAdapter implements DiscoverContentClickListener {
    private static int sMaxColumns;
    private static int sColumnCount = 1;

    LayoutInflater mInflater;
    LinearLayout.LayoutParams frameParams;
    LinearLayout.LayoutParams containerParams;
    LinearLayout.LayoutParams headViewParams;
    Activity mContext;
    /**
     * Starts at 30 and is replaced by its scaled pixel value in the constructor. itemWidth is then
     * (screen width - offset) / 2; for example, a 1080 px screen and an offset of 90 give 495.
     */
    private int mOffset = 30;
    private int itemWidth = 0;
    private static float itemAspectRatio = 10.0f / 3;
    private ArrayList<DiscoverContentFeedModel> feedModels = new ArrayList<>();

    /**
     * Sizes passed to the head view on every bind. They are computed once per adapter from the
     * screen width known at construction time.
     */
    private int iconSize = Methods.dpToPx(30);
    private int margin = Methods.dpToPx(10);
    private int gap = margin + Methods.dpToPx(5);
    /**
     * Half the portrait width, minus four margins and one icon. With a 20 px margin and a 60 px
     * icon on a 1080 px screen this gives 540 - 80 - 60 = 400.
     */
    private int textWidth = Variables.screenWidthForPortrait / 2 - margin * 4 - iconSize;
    private int padding = Methods.dpToPx(2);

    public DiscoverContentListAdapter(Activity context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        mOffset = Methods.dpToPxScaled(mOffset);
        itemWidth = (Variables.screenWidthForPortrait - mOffset) / 2;
        // The third argument of LinearLayout.LayoutParams is the weight, so 49 and 51 are weights
        // here.
        frameParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT, 49);
        containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 51);
        containerParams.setMargins(Methods.dpToPx(10), Methods.dpToPx(10), 0, 0);
        // The head view gets the cell width and a fixed height of 50 scaled dp.
        headViewParams = new LinearLayout.LayoutParams(itemWidth, Methods.dpToPxScaled(50), 51);
    }

    /**
     * 根据传入的内容项model填充对应的页面元素
     */
    private void bindContentHolder(View convertView, int position) {
        Object holder = convertView.getTag();
        // A position past the end of the list gives null, and the method returns without touching
        // the row.
        final DiscoverContentFeedModel feedModel = getFeedModel(position);
        if (feedModel == null) {
            return;
        }
        // Only rows whose tag is a ContentHolder are filled; a row with any other tag is left as
        // it is.
        if (holder instanceof DiscoverContentListAdapter$ContentHolder) {
            DiscoverContentListAdapter$ContentHolder contentHolder = (DiscoverContentListAdapter$ContentHolder) holder;
            //fill head view
            contentHolder.headView.setNormaData(iconSize, margin, gap, textWidth, padding);
            // Dimension resources are cast down to whole pixels.
            contentHolder.headView.setTextAttr((int) mContext.getResources().getDimension(R.dimen.discover_content_list_item_header_title_textsize),
                    mContext.getResources().getColor(R.color.discover_content_list_item_header_title_textcolor),
                    (int) mContext.getResources().getDimension(R.dimen.discover_content_list_item_header_satetime_textsize),
                    mContext.getResources().getColor(R.color.discover_content_list_item_header_satetime_textcolor));
            // redHostFlag takes priority over isPopularValue. If both are 1 the header shows
            // ZHUBO_IDENTIFY_ICON; if neither is 1 it shows NO_ICON.
            DiscoverContentHeadView.HeadIconType headIconType = DiscoverContentHeadView.HeadIconType.NO_ICON;
            if (feedModel.redHostFlag == 1) {
                headIconType = DiscoverContentHeadView.HeadIconType.ZHUBO_IDENTIFY_ICON;
            } else if (feedModel.isPopularValue == 1) {
                headIconType = DiscoverContentHeadView.HeadIconType.HOT_IDENTIFY_ICON;
            }
            contentHolder.headView.setItem(feedModel, this, true, feedModel.tinyUrl, feedModel.userName, feedModel.feedSource, headIconType);

            // The first flag that matches wins, checked in the order wide, tall, gif, voice,
            // video, the same order as getIconType. A wide gif therefore shows WIDE_ICON.
            IconImageView.IconType form = IconImageView.IconType.NO_ICON;
            if (feedModel.isWideImage) {
                form = IconImageView.IconType.WIDE_ICON;
            } else if (feedModel.isTallImage) {
                form = IconImageView.IconType.LONG_ICON;
            } else if (feedModel.isGif) {
                form = IconImageView.IconType.GIF_ICON;
            } else if (feedModel.isVoice) {
                form = IconImageView.IconType.VOICE_ICON;
            } else if (feedModel.isVideo) {
                form = IconImageView.IconType.VIDEO_ICON;
            }
            contentHolder.iconView.setIconType(form);
            bindIconView(contentHolder.iconView, feedModel);
            // Each bind makes a new listener bound to this position's model, so a reused row never
            // opens an earlier item.
            contentHolder.iconView.setOnClickListener(createClickListener(feedModel));

            TextView likeCountView = contentHolder.likeCountTextView;
            ImageView likeIconView = contentHolder.likeIconView;
            bindLikeViews(likeCountView, likeIconView, feedModel);

            AutoAttachRecyclingImageView childView = contentHolder.contentImage;
            childView.setBackgroundResource(R.drawable.discover_content_image_icon);

            // A null or empty title hides the text view. Otherwise RichTextParser turns the title
            // into styled spans, and tapping the text opens the item the same way tapping the
            // image does.
            if (TextUtils.isEmpty(feedModel.title)) {
                contentHolder.contentText.setVisibility(View.GONE);

            } else {
                SpannableStringBuilder spannableStringBuilder = RichTextParser.getInstance().parse(mContext, feedModel.title);
                contentHolder.contentText.setVisibility(View.VISIBLE);
                contentHolder.contentText.setText(spannableStringBuilder);
                contentHolder.contentText.setOnClickListener(createClickListener(feedModel));
            }
        }
    }

    private void bindIconView(IconImageView contentImage, DiscoverContentFeedModel feedModel) {
        // A null model hides the image but keeps its space, because INVISIBLE still takes part in
        // layout.
        if (feedModel == null) {
            contentImage.setVisibility(View.INVISIBLE);
            return;
        }

        String url = feedModel.largeUrl;
        int realH = feedModel.largeHeight;
        int realW = feedModel.largeWidth;

        //calculate image w&h
        int mNewWidth = itemWidth;
        int mNewHeight = mNewWidth;
        // The height follows the real aspect ratio only when both sizes are non-zero and the image
        // is neither tall nor wide; otherwise the cell is square. For example, width 495 and a
        // real size of 800x600 give 600 * 495 / 800 = 371 after integer division.
        if (realW != 0 && realH != 0 && !feedModel.isTallImage && !feedModel.isWideImage) {
            mNewHeight = realH * mNewWidth / realW;
        }

        //set loading image
        ViewGroup.LayoutParams layoutParams = contentImage.getLayoutParams();

        // The view must already have layout params from its layout. They are changed in place and
        // then set again so that the new size takes effect.
        layoutParams.height = mNewHeight;
        layoutParams.width = mNewWidth;
        contentImage.setLayoutParams(layoutParams);
        contentImage.setBackgroundResource(R.drawable.feed_image_load_bg);
        // Clearing the bitmap stops a reused row from showing the previous item's picture while
        // the new one loads.
        contentImage.setImageBitmap(null);
        contentImage.setVisibility(View.VISIBLE);

        //loading image
        LoadOptions options = LoadOptions.defaultOption();
        options.stubImage = R.drawable.feed_image_load_bg;
        options.imageOnFail = R.drawable.feed_image_load_fail;
        // The loader is asked for an image at the cell's target size.
        options.setSize(mNewWidth, mNewHeight);

        // The listener also sets the grid_item_bg drawable while the load starts and if it fails.
        contentImage.loadImage(url, options, new DiscoverContentListAdapter$1(this));
    }

    private View.OnClickListener createClickListener(DiscoverContentFeedModel feedModel) {
        return new DiscoverContentListAdapter$2(this, feedModel);
    }

    private void bindLikeViews(TextView likeCountTextView, ImageView likeIconView, DiscoverContentFeedModel feedModel) {
        final TextView likeCountView = likeCountTextView;
        final ImageView likeImageView = likeIconView;

        // The like controls appear only when the model has like data with a non-empty like id.
        // Otherwise both views are hidden and nothing is registered.
        boolean enableAnonymousLike =
                feedModel.likeData != null
                        && !TextUtils.isEmpty(feedModel.likeData.getLikeId());
        likeCountView.setVisibility(enableAnonymousLike ? View.VISIBLE : View.GONE);
        likeImageView.setVisibility(enableAnonymousLike ? View.VISIBLE : View.GONE);

        if (!enableAnonymousLike) {
            return;
        }
        // Each bind makes and registers a new updater with LikeManager. photoId is passed as the
        // item id for every content type.
        final LikeData likeData = new DiscoverContentListAdapter$LikeCountUpdater(feedModel.likeData, likeImageView,
                mContext, likeCountView, feedModel.contentType,
                feedModel.feedSourceType, feedModel.photoId);
        LikeManager.getInstance().register(likeData);
        LikeOnTouchListener likeListener = new LikeOnTouchListener(likeData);
        likeListener.setSource("discover_content");
        // Both like views share one touch listener. Right after this line the current state is
        // pushed through onLikeStateChanged, which posts the redraw; an item that is already liked
        // also logs an action "2" event on each bind.
        likeImageView.setOnTouchListener(likeListener);
        ((DiscoverContentListAdapter$LikeCountUpdater) likeData).onLikeStateChanged(likeData.isLiked());
        likeCountView.setOnTouchListener(likeListener);
    }

    /**
     * Picks the same icon as the inline chain in bindContentHolder: the first match in the order
     * wide, tall, gif, voice, video, otherwise NO_ICON.
     */
    private static IconImageView.IconType getIconType(DiscoverContentFeedModel feedModel) {
        if (feedModel.isWideImage) {
            return IconImageView.IconType.WIDE_ICON;
        }
        if (feedModel.isTallImage) {
            return IconImageView.IconType.LONG_ICON;
        }
        if (feedModel.isGif) {
            return IconImageView.IconType.GIF_ICON;
        }
        if (feedModel.isVoice) {
            return IconImageView.IconType.VOICE_ICON;
        }
        if (feedModel.isVideo) {
            return IconImageView.IconType.VIDEO_ICON;
        }
        return IconImageView.IconType.NO_ICON;
    }

    private void openProfile(DiscoverContentFeedModel feedModel) {
        // Blog content (type 1) is logged as type 1 and everything else as 0, with action "0",
        // before the author's profile opens.
        int type = feedModel.contentType == 1 ? 1 : 0;
        String nextSource = "fst:" + feedModel.feedSourceType + ",oi:" + feedModel.userId +
                ",pi:" + feedModel.photoId;
        OpLog.create("Bb").setType(String.valueOf(type)).setAction("0").setExtra(nextSource).commit();
        ProfileFragment2016.show(mContext, feedModel.userId);
    }

    @Override
    public final void onContentClick(Object model) {
        // The model must be a DiscoverContentFeedModel, or the cast throws ClassCastException.
        DiscoverContentFeedModel feedModel = (DiscoverContentFeedModel) model;
        int type = feedModel.contentType == 1 ? 1 : 0;
        // photoId is logged even for blog items, where it is part of the same "fst:…,oi:…,pi:…"
        // string.
        String nextSource = "fst:" + feedModel.feedSourceType + ",oi:" + feedModel.userId +
                ",pi:" + feedModel.photoId;
        OpLog.create("Bb").setType(String.valueOf(type)).setAction("0").setExtra(nextSource).commit();
        ProfileFragment2016.show(mContext, feedModel.userId);
    }

    public final void setData(ArrayList<DiscoverContentFeedModel> feedModels) {
        // A null list is ignored and the current rows stay. Otherwise the elements are copied into
        // the adapter's own list, so later changes to the caller's list do not affect it until
        // setData is called again.
        if (feedModels == null || this.feedModels == null) {
            return;
        }
        //内部存储
        this.feedModels.clear();
        this.feedModels.addAll(feedModels);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (feedModels == null) {
            return 0;
        }
        return feedModels.size();
    }

    @Override
    public Object getItem(int position) {
        return getFeedModel(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is used as the row id, so ids change whenever the data is replaced.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There is only one view type, so every recycled view is a content row with a
        // ContentHolder tag.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View retView = null;
        int viewtype = getItemViewType(position);
        // A holder is built only when there is no view to reuse; a reused view keeps its existing
        // tag.
        if (convertView == null && viewtype == 0) {
            DiscoverContentListAdapter$ContentHolder holder = new DiscoverContentListAdapter$ContentHolder(this);
            retView = holder.mRootView;
            retView.setTag(holder);
        } else {
            retView = convertView;
        }
        if (retView != null) {
            bindContentHolder(retView, position);
        }
        return retView;
    }

    private DiscoverContentFeedModel getFeedModel(int mIndex) {
        // A list of size 3 with index 3 gives 2 < 3, so null is returned.
        if (feedModels == null || feedModels.size() - 1 < mIndex) {
            return null;
        }
        return feedModels.get(mIndex);
    }

    /**
     * Builds new LayoutParams instances from the current mOffset and screen width. Holders created
     * earlier keep the instances they were given; only holders built afterwards use the new ones.
     */
    private void refreshLayoutParams() {
        mOffset = Methods.dpToPxScaled(mOffset);
        itemWidth = (Variables.screenWidthForPortrait - mOffset) / 2;
        frameParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT, 49);
        containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 51);
        containerParams.setMargins(Methods.dpToPx(10), Methods.dpToPx(10), 0, 0);
        headViewParams = new LinearLayout.LayoutParams(itemWidth, Methods.dpToPxScaled(50), 51);
    }
}
