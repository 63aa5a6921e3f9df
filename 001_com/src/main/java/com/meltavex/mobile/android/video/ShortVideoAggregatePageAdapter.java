/*
 * Backs a two-column grid of aggregate items of three kinds: short videos, live entries and tags,
 * chosen per item by its contentType. getView inflates or recycles a row for the item's view type,
 * keeps a holder in the row's tag, then binds it. Video and tag rows are sized by computeItemSize,
 * which writes shared fields that the same bind call reads right after. Click listeners are
 * rebuilt on every bind, and the data changes only through replaceData, clearData and addData,
 * each ending in notifyDataSetChanged.
 */
package com.meltavex.mobile.android.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveAggregateHotViewCtrl;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.MultiColumnListView;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoAggregatePageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ShortVideoAggregateModel> items = new ArrayList<>();
    /**
     * Gap between the two columns in pixels, taken from 5 dp in the constructor.
     */
    private int mOffset;
    private MultiColumnListView listView;
    private int itemColumnWidth = 0;
    /**
     * Written by computeItemSize and read immediately by the same bind. These values are valid
     * only for the item just sized, so sizing must run before the layout and image-size steps that
     * use them.
     */
    private int itemDisplayWidth;
    private int itemDisplayHeight;
    private String url;
    private boolean hasExtraFlag;

    /**
     * Package-private so the click handlers can read it. The video click handler logs only when
     * this is 1.
     */
    int viewSource;

    public ShortVideoAggregatePageAdapter(Context context, int viewSource) {
        // The context must be a BaseActivity, because it is cast and kept for opening screens from
        // click handlers. Any other Context throws ClassCastException here.
        this.activity = (BaseActivity) context;
        this.inflater = LayoutInflater.from(context);
        this.viewSource = viewSource;

        mOffset = Methods.dpToPx(5);
        // Example: a 1080 px portrait width with a 15 px gap gives (1080 - 15) / 2 = 532 px per
        // column, with the remainder dropped.
        itemColumnWidth = (Variables.screenWidthForPortrait - mOffset) / 2;
    }

    /**
     * Loads a cover that may be animated, using a listener that finishes the work on the
     * application handler. An empty URL returns early and leaves the view's current image as it
     * is.
     */
    private void loadPicture(AutoAttachRecyclingImageView imageView, String url, int placeholderRes) {
        if (imageView != null) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The tag is set before the same-URL check, so a late GIF result for an older URL sees
            // a mismatch and is not shown.
            imageView.setTag(url);
            Drawable tmpDrawable = imageView.getDrawable();
            // If the view already shows a recycling drawable for this exact URI, nothing is
            // reloaded. This keeps a playing GIF from restarting when the row is rebound.
            boolean isSameUrl = tmpDrawable != null
                    && tmpDrawable instanceof IRecyclingDrawable
                    && url.equals(((IRecyclingDrawable) tmpDrawable).getUri());
            if (isSameUrl) {
                return;
            }

            LoadOptions loadOptions = new LoadOptions();
            loadOptions.stubImage = R.drawable.new_feed_video_default;
            loadOptions.imageOnFail = R.drawable.new_feed_video_default_square;
            loadOptions.setRequestWebp(false);
            loadOptions.isGif = true;
            loadOptions.imageOnFail = 0;

            imageView.loadImage(url, loadOptions, new ShortVideoAggregatePageAdapter$4(this, 0, imageView, url));
        }
    }

    /**
     * Picks the tile size from the video's shape, always using the column width as the width.
     * Portrait videos get a 4:3-tall tile, square videos a square one and landscape videos a
     * 3:4-tall one. A zero width or height falls back to a square tile.
     */
    private void computeItemSize(ShortVideoAggregateModel model) {
        int videoWidth = model.videoWidth;
        int videoHeight = model.videoHeight;
        // These raw values are overwritten on every path below, so the video's own pixel size
        // never reaches the layout.
        itemDisplayWidth = videoWidth;
        itemDisplayHeight = videoHeight;

        if (0 == videoWidth || 0 == videoHeight) {
            itemDisplayWidth = itemColumnWidth;
            itemDisplayHeight = itemColumnWidth;
            return;
        }

        if (videoHeight > videoWidth) {
            //竖视频
            itemDisplayWidth = itemColumnWidth;
            // Division runs before multiplication. Example: a 532 px column gives 532 / 3 = 177,
            // then 177 * 4 = 708 px rather than 709.
            itemDisplayHeight = itemColumnWidth / 3 * 4;
        } else if (videoHeight == videoWidth) {
            //正方形
            itemDisplayWidth = itemColumnWidth;
            itemDisplayHeight = itemColumnWidth;
        } else {
            //横视频
            itemDisplayWidth = itemColumnWidth;
            // Example: a 532 px column gives 532 / 4 = 133, then 133 * 3 = 399 px.
            itemDisplayHeight = itemColumnWidth / 4 * 3;
        }
    }

    /**
     * Cast from the constructor's context. The click handlers use it to open the play screen, the
     * tag page and the login popup.
     */
    BaseActivity activity;


    /**
     * Fills a video row with its avatar, tile size, cover, title, badge and click target. A null
     * holder is ignored.
     */
    private void bindVideoHolder(ShortVideoAggregatePageAdapter$ShortVideoTypeViewHolder videoHolder, ShortVideoAggregateModel model) {
        if (videoHolder == null) {
            return;
        }

        LoadOptions headLoadOptions = new LoadOptions();
        headLoadOptions.stubImage = R.drawable.common_default_head;
        headLoadOptions.imageOnFail = R.drawable.common_default_head;
        // The avatar is loaded without a listener, so the stub and fail images alone cover the
        // loading and error states.
        videoHolder.headImg.loadImage(model.headUrl, headLoadOptions, null);

        computeItemSize(model);
        // The cast requires the cover container's parent to be a RelativeLayout. The params are
        // rewritten on each bind, so a recycled row takes the new item's height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoHolder.coverContainer.getLayoutParams();
        params.height = itemDisplayHeight;
        params.width = itemDisplayWidth;
        videoHolder.coverContainer.setLayoutParams(params);
        if (TextUtils.isEmpty(model.coverImgUrl)) {
            videoHolder.coverImage.setImageResource(R.drawable.new_feed_video_default);
        } else {
            // isDynamic 0 loads a static cover sized to the tile, and 1 goes through loadPicture,
            // which allows GIFs. Any other value leaves a recycled row's previous cover in place.
            if (model.isDynamic == 0) {
                bindVideoCover(videoHolder, model);
            } else if (model.isDynamic == 1) {
                loadPicture(videoHolder.coverImage, model.coverImgUrl, 0);
            }
        }
        if (!TextUtils.isEmpty(model.title)) {
            videoHolder.title.setVisibility(View.VISIBLE);
            videoHolder.title.setText(model.title);
        } else {
            videoHolder.title.setVisibility(View.GONE);
        }
        // Badge precedence is red_host_flag 6, then 7, then star_icon_flag 1. The star flag counts
        // only when red_host_flag is neither 6 nor 7, and missing info hides the badge.
        if (model.userRedAndVipInfo != null) {
            if (model.userRedAndVipInfo.red_host_flag == 6) {
                videoHolder.badgeIcon.setVisibility(View.VISIBLE);
                videoHolder.badgeIcon.setImageResource(R.drawable.personal_girl_icon);
            } else if (model.userRedAndVipInfo.red_host_flag == 7) {
                videoHolder.badgeIcon.setVisibility(View.VISIBLE);
                videoHolder.badgeIcon.setImageResource(R.drawable.personal_boy_icon);
            } else if (model.userRedAndVipInfo.star_icon_flag == 1) {
                videoHolder.badgeIcon.setVisibility(View.VISIBLE);
                videoHolder.badgeIcon.setImageResource(R.drawable.feed_list_area_2);
            } else {
                videoHolder.badgeIcon.setVisibility(View.GONE);
            }
        } else {
            videoHolder.badgeIcon.setVisibility(View.GONE);
        }
        // A fresh listener on each bind makes a recycled row open the item it now shows.
        videoHolder.coverImage.setOnClickListener(new ShortVideoAggregatePageAdapter$1(this, model));
    }

    /**
     * Fills a tag row using the same size rule as video rows: a cover sized to the tile, a hashtag
     * label and the item count.
     */
    private void bindTagHolder(ShortVideoAggregatePageAdapter$TagTypeViewHolder tagTypeViewHolder, ShortVideoAggregateModel model) {
        if (tagTypeViewHolder == null) {
            return;
        }
        computeItemSize(model);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tagTypeViewHolder.container.getLayoutParams();
        params.height = itemDisplayHeight;
        params.width = itemDisplayWidth;
        tagTypeViewHolder.container.setLayoutParams(params);
        // No listener is passed here, so the fixed stub and fail images show while loading and on
        // error.
        LoadOptions loadOptions = LoadOptions.defaultOption();
        loadOptions.stubImage = R.drawable.new_feed_video_default;
        loadOptions.imageOnFail = R.drawable.new_feed_video_default;
        loadOptions.setSize(itemDisplayWidth, itemDisplayHeight);
        tagTypeViewHolder.coverImage.loadImage(model.coverImgUrl, loadOptions, null);
        if (TextUtils.isEmpty(model.title)) {
            tagTypeViewHolder.tagText.setText("#标签#");
        } else {
            // A title longer than 10 chars keeps its first 10 and adds an ellipsis. For example,
            // "abcdefghijklm" (13 chars) becomes "#abcdefghij...#".
            if (model.title.length() > 10) {
                String subString = model.title.substring(0, 10);
                tagTypeViewHolder.tagText.setText("#" + subString + "...#");
            } else {
                tagTypeViewHolder.tagText.setText("#" + model.title + "#");
            }
        }
        tagTypeViewHolder.countText.setText(String.valueOf(model.itemCount));
        // Tapping the cover opens the tag page, or the login popup for visitors.
        tagTypeViewHolder.coverImage.setOnClickListener(new ShortVideoAggregatePageAdapter$2(this, model));

    }

    private static int sHolderKind;
    private static int sDefaultKind = 1;

    /**
     * Appends the models and refreshes the list. A null list throws from addAll.
     */
    private void addData(List<ShortVideoAggregateModel> models) {
        items.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Loads a static cover at the tile size computed just before this call. A null item hides the
     * cover with INVISIBLE, so the cover keeps its layout space.
     */
    private void bindVideoCover(ShortVideoAggregatePageAdapter$ShortVideoTypeViewHolder holder, ShortVideoAggregateModel item) {
        if (item == null) {
            holder.coverImage.setVisibility(View.INVISIBLE);
        } else {
            LoadOptions loadOptions = LoadOptions.defaultOption();
            loadOptions.stubImage = R.drawable.new_feed_video_default;
            loadOptions.imageOnFail = R.drawable.new_feed_video_default_square;
            loadOptions.setSize(itemDisplayWidth, itemDisplayHeight);
            holder.coverImage.loadImage(item.coverImgUrl, loadOptions, new ShortVideoAggregatePageAdapter$3(this));
        }
    }

    public final void replaceData(List<ShortVideoAggregateModel> list, boolean cleanRefreshAdFlag) {
        this.items.clear();
        // Clearing first and then appending through addData refreshes the list once, with only the
        // new items.
        addData(list);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public final void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three types that getItemViewType returns for contentType 1 to 3.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        ShortVideoAggregateModel model = items.get(position);
        // contentType 1, 2 and 3 map to video, live and tag rows.
        return model.contentType - 1;
    }

    /**
     * Inflates a row for a new slot, or reuses the holder stored in a recycled row's tag, then
     * binds the item. The list only hands back rows of the same view type, which is why the tag
     * can be cast according to itemType.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ShortVideoAggregateModel item = (ShortVideoAggregateModel) getItem(position);

        ShortVideoAggregatePageAdapter$ShortVideoTypeViewHolder videoHolder = null;
        ShortVideoAggregatePageAdapter$LiveTypeViewHolder liveHolder = null;
        ShortVideoAggregatePageAdapter$TagTypeViewHolder tagTypeViewHolder = null;

        View view = convertView;
        final int itemType = getItemViewType(position);

        if (convertView == null) {
            switch (itemType) {
                case 0:
                    videoHolder = new ShortVideoAggregatePageAdapter$ShortVideoTypeViewHolder(this);
                    view = inflater.inflate(R.layout.fragment_short_video_aggregate_item_layout, parent, false);

                    videoHolder.coverContainer = (RelativeLayout) view.findViewById(R.id.video_cover_container);
                    videoHolder.coverImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.cover_image);
                    videoHolder.headImg = (RoundedImageView) view.findViewById(R.id.video_head_img_riv);
                    videoHolder.badgeIcon = (ImageView) view.findViewById(R.id.iv_badge_icon);
                    videoHolder.title = (TextView) view.findViewById(R.id.title_tv);
                    view.setTag(videoHolder);
                    break;
                case 1:
                    liveHolder = new ShortVideoAggregatePageAdapter$LiveTypeViewHolder(this);
                    view = inflater.inflate(R.layout.activity_live_aggregate_child_item, parent, false);

                    // Each live row gets its own controller, created once here and attached to the
                    // row's live container. Later binds reuse it.
                    liveHolder.liveCtrl = new LiveAggregateHotViewCtrl(2);
                    ViewGroup liveContainer = (ViewGroup) view.findViewById(R.id.live_container);
                    liveHolder.liveCtrl.attachTo(liveContainer);
                    view.setTag(liveHolder);
                    break;
                case 2:
                    tagTypeViewHolder = new ShortVideoAggregatePageAdapter$TagTypeViewHolder(this);
                    view = inflater.inflate(R.layout.fragment_short_video_tag_item_layout, parent, false);

                    tagTypeViewHolder.container = (RelativeLayout) view.findViewById(R.id.container);
                    tagTypeViewHolder.coverImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.cover_image);
                    tagTypeViewHolder.tagText = (TextView) view.findViewById(R.id.tag_tv);
                    tagTypeViewHolder.countText = (TextView) view.findViewById(R.id.count_tv);
                    view.setTag(tagTypeViewHolder);
                    break;
                default:
                    break;
            }
        } else {
            switch (itemType) {
                case 0:
                    videoHolder = (ShortVideoAggregatePageAdapter$ShortVideoTypeViewHolder) convertView.getTag();
                    break;
                case 1:
                    liveHolder = (ShortVideoAggregatePageAdapter$LiveTypeViewHolder) convertView.getTag();
                    break;
                case 2:
                    tagTypeViewHolder = (ShortVideoAggregatePageAdapter$TagTypeViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        switch (itemType) {
            case 0:
                bindVideoHolder(videoHolder, item);
                break;
            case 1:
                if (liveHolder == null) {
                    return null;
                }

                if (item != null) {
                    liveHolder.liveCtrl.bind(item, position);
                }
                break;
            case 2:
                bindTagHolder(tagTypeViewHolder, item);
                break;
            default:
                break;
        }
        return view;
    }
}
