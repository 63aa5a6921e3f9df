/*
 * Shows live-stream entries as full-width list rows, each with a cover image, host avatar, title,
 * tag, city, viewer count and a live-or-replay badge. setData copies the given items and refreshes
 * the list. getView reuses row views through a holder kept as the view tag, clears the old cover,
 * then attaches click handlers and fills the views from the item at that position. Binding also
 * updates a shared live-info cache, adding rooms that are live and dropping rooms that are
 * replays. Taps on the name or avatar open the host's profile by player id, and a tap on the cover
 * opens the live video screen; setAdapterFrom decides whether that tap is logged.
 */
package com.meltavex.mobile.android.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.StarUtil;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.service.LiveInfoHelper;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class LiveAggregateCommonItemAdapter extends BaseAdapter {

    private Activity activity;
    private BaseActivity baseActivity;
    /**
     * Source code of the screen using this adapter; only 10002 changes behaviour, by logging cover
     * taps in openLiveVideo.
     */
    private int fromType = 10000;
    /**
     * Adapter's own list of items; setData replaces its contents with a copy instead of keeping
     * the caller's list.
     */
    private List<LiveDataItem> dataItems = new ArrayList();
    private LayoutInflater inflater = null;
    private ViewGroup.LayoutParams imageLayoutParams = null;
    private int screenWidth;
    private int coverHeight;
    private float aspectRatio = 0.5625f; // 360 / 640
    private LoadOptions headOptions;
    private LoadOptions coverOptions;
    /**
     * Item of the most recent getView call; getView reads it back right after setting it, so it
     * only carries state within one call.
     */
    private LiveDataItem currentItem;

    /**
     * Casts the context to both Activity and BaseActivity, so any other kind of context fails here
     * with a ClassCastException.
     */
    public LiveAggregateCommonItemAdapter(Context context) {
        this.activity = (Activity) context;
        this.baseActivity = (BaseActivity) context;
        this.inflater = LayoutInflater.from(context);
        // 头像的通用图片加载选项
        this.headOptions = new LoadOptions();
        this.headOptions.stubImage = R.drawable.common_default_head;
        this.headOptions.imageOnFail = R.drawable.common_default_head;
        // 封面的图片加载选项，固定尺寸
        screenWidth = Variables.screenWidthForPortrait;
        // Cover height is the portrait screen width times 0.5625, cut to an int: a 1080 px width
        // gives 607.5 and then 607.
        coverHeight = (int) (screenWidth * aspectRatio);
        this.coverOptions = new LoadOptions();
        this.headOptions.imageOnFail = R.drawable.news_list_thumb_ddfault;
        // Covers are requested at this fixed width and height for every row.
        this.coverOptions.setSize(screenWidth, coverHeight);
    }

    private String getItemDescription(LiveDataItem liveDataItem) {
        String des = String.format(baseActivity.getResources()
                .getString(R.string.live_appgreate_item_des), liveDataItem.itemCount,
                liveDataItem.viewerTotalCount);
        return des;
    }

    /**
     * Fills every view of one row from the item. Title and user name are only set when non-empty,
     * so on a recycled row an empty value leaves the previous row's text in place.
     */
    private void bindHolder(LiveAggregateHolder holder, LiveDataItem liveDataItem) {
        if (!TextUtils.isEmpty(liveDataItem.title)) {
            holder.titleText.setText(liveDataItem.title);
        }

        // The viewer count becomes text, which is then split into two styled spans by length. For
        // 1234 viewers while live, the text is 1234人在看; the digit span runs from 0 to 4 and the
        // suffix span from 4 to 7.
        String text = String.valueOf(liveDataItem.viewerTotalCount);
        if (!TextUtils.isEmpty(text)) {
            int viewCountLength = text.length();
            // liveState 0 means live in this adapter; any other value is treated as a replay for
            // the suffix, the badge and the cache step.
            if (liveDataItem.liveState == 0) {
                text += "人在看";
            } else {
                text += "人看过";
            }
            int likeMsg = text.length();
            SpannableString requiredTestResultChange = new SpannableString(text);
            // The digits are 14dp bold italic and the suffix is 12dp.
            requiredTestResultChange.setSpan(new AbsoluteSizeSpan(14, true), 0, viewCountLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            requiredTestResultChange.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, viewCountLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            requiredTestResultChange.setSpan(new AbsoluteSizeSpan(12, true), viewCountLength, likeMsg, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.watchCountText.setText(requiredTestResultChange);
        }
        // The cover loads with the fixed-size coverOptions; getView has already cleared the old
        // bitmap before this runs.
        holder.coverImage.loadImage(liveDataItem.coverImgUrl, this.coverOptions, new BaseImageLoadingListener());

        // 直播中的加入缓存，回放的移除过期缓存
        if (liveDataItem.liveState == 0) {
            LiveInfoHelper.Instance.addIntoCache(liveDataItem.liveRoomId, liveDataItem.playerId);
        } else {
            LiveInfoHelper.Instance.removeExpireCache(liveDataItem.liveRoomId);
        }

        updateStateView(holder, liveDataItem);
        this.loadHeadImage(holder.headImage, liveDataItem.headUrl);
        // The star icon comes from the item's redStarType and redStarLevel through StarUtil.
        this.setRedStarIcon(holder.redStarImage, liveDataItem);
        // A tag name is shown in one of two styles, chosen by hasLiveHostTag. Without a tag name,
        // the view is made INVISIBLE, which keeps its space in the layout.
        if (!TextUtils.isEmpty(liveDataItem.tagName)) {
            holder.tagNameText.setVisibility(View.VISIBLE);
            holder.tagNameText.setText(liveDataItem.tagName);
            if (liveDataItem.hasLiveHostTag) {
                holder.tagNameText.setBackgroundResource(R.drawable.live_aggregate_new_host_tag_name_bg);
                holder.tagNameText.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.tagNameText.setBackgroundResource(R.drawable.live_aggregate_tag_name_bg);
                holder.tagNameText.setTextColor(Color.parseColor("#505050"));
            }
        } else {
            holder.tagNameText.setVisibility(View.INVISIBLE);
        }
        if (holder.userNameText != null && !TextUtils.isEmpty(liveDataItem.name)) {
            holder.userNameText.setText(liveDataItem.name);
        }
        // The city falls back to the text 地球 when empty; visibility is only changed on the
        // non-empty path.
        if (!TextUtils.isEmpty(liveDataItem.liveCity)) {
            holder.cityText.setVisibility(View.VISIBLE);
            holder.cityText.setText(liveDataItem.liveCity);
        } else {
            holder.cityText.setText("地球");
        }
    }

    /**
     * Listeners are set again on every bind because each lambda captures this position's item;
     * leaving old ones on a recycled view would open the wrong room or profile.
     */
    private void bindClickListeners(final LiveAggregateHolder holder, final LiveDataItem liveDataItem) {
        holder.userNameText.setOnClickListener(v -> openUserProfile(liveDataItem, v));
        holder.headImage.setOnClickListener(v -> openAvatarProfile(liveDataItem, v));
        holder.coverImage.setOnClickListener(v -> openLiveVideo(liveDataItem, v));
    }

    /**
     * Passes the player id as the uid string extra to the profile screen.
     */
    private void openUserProfile(final LiveDataItem liveDataItem, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", String.valueOf(liveDataItem.playerId));
        PersonalIndexActivity.Companion.startActivity(activity, bundle);
    }

    /**
     * Same action as openUserProfile, wired to the avatar instead of the name.
     */
    private void openAvatarProfile(final LiveDataItem liveDataItem, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", String.valueOf(liveDataItem.playerId));
        PersonalIndexActivity.Companion.startActivity(activity, bundle);
    }

    /**
     * Opens the live video screen for the tapped item's room and player, logging first when the
     * adapter is in source 10002.
     */
    private void openLiveVideo(final LiveDataItem liveDataItem, View view) {
        /**
         * 点击直播间打点
         */
        if (fromType == 10002) {
            OpLog.create("Bl").setAction("Ka").submit();
        }
        LiveVideoActivity.startWithPlayer(activity, liveDataItem.liveRoomId, liveDataItem.playerId);
    }


    private void loadHeadImage(RoundedImageView imageView, String url) {
        // An empty url skips the load and shows the default head.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.common_default_head);
            return;
        }
        // A non-empty url loads with headOptions, whose stub image is the default head, and with
        // no load listener.
        imageView.loadImage(url, headOptions, null);
    }

    /**
     * The badge uses the live background, icon and 直播 text for state 0, and the replay ones with
     * 回放 otherwise. Both branches set all three views, so a recycled row never keeps the old
     * state.
     */
    private void updateStateView(LiveAggregateHolder holder, LiveDataItem liveDataItem) {
        if (liveDataItem.liveState == 0) {
            holder.stateLayout.setBackgroundResource(R.drawable.profile_live_bg);
            holder.stateIcon.setImageResource(R.drawable.profile_icon_live);
            holder.stateText.setText("直播");
        } else {
            holder.stateLayout.setBackgroundResource(R.drawable.profile_record_bg);
            holder.stateIcon.setImageResource(R.drawable.profile_record_icon);
            holder.stateText.setText("回放");
        }
    }

    public int getCount() {
        return this.dataItems.size();
    }

    public Object getItem(int position) {
        return this.dataItems.get(position);
    }

    /**
     * Ids are just positions, so they change whenever setData changes the order of the list.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or reuses a row. A new view is inflated without a parent, so it is given list layout
     * params by hand, and its child views are looked up once and kept in the holder tag.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        this.currentItem = (LiveDataItem) this.getItem(position);
        LiveAggregateCommonItemAdapter.LiveAggregateHolder holder;
        if (convertView == null) {
            holder = new LiveAggregateCommonItemAdapter.LiveAggregateHolder();
            convertView = inflater.inflate(R.layout.live_aggregate_page_chanel_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            holder.redStarImage = (ImageView) convertView.findViewById(R.id.headRedStar);
            holder.headImage = (RoundedImageView) convertView.findViewById(R.id.liveHeadImage);
            holder.titleText = (TextView) convertView.findViewById(R.id.themeTitleText);
            holder.userNameText = (TextView) convertView.findViewById(R.id.userNameText);
            holder.tagNameText = (TextView) convertView.findViewById(R.id.tagNameText);
            holder.cityText = (TextView) convertView.findViewById(R.id.cityText);
            holder.watchCountText = (TextView) convertView.findViewById(R.id.live_watch_count);
            // The cover view gets a square size, with width and height both equal to the portrait
            // screen width.
            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageLayoutParams.width = imageLayoutParams.height = Variables.screenWidthForPortrait;
            holder.coverImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.coverImage);
            holder.coverImage.setLayoutParams(imageLayoutParams);
            holder.stateText = (TextView) convertView.findViewById(R.id.liveVideoState);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.liveVideoState_icon);
            holder.stateLayout = (LinearLayout) convertView.findViewById(R.id.liveVideoState_layout);
            convertView.setTag(holder);
        } else {
            holder = (LiveAggregateHolder) convertView.getTag();
        }
        // Only the first row has its padding cleared; other rows keep the padding from the layout.
        if (position == 0) {
            convertView.setPadding(0, 0, 0, 0);
        }

        // Clears the recycled cover so the previous row's image does not show while the new one
        // loads.
        holder.coverImage.setImageBitmap(null);
        this.bindClickListeners(holder, currentItem);
        this.bindHolder(holder, currentItem);
        return convertView;
    }


    /**
     * One row layout serves all positions.
     */
    public int getViewTypeCount() {
        return 1;
    }

    public void setRedStarIcon(ImageView icon, LiveDataItem liveDataItem) {
        StarUtil.setStarIcon(icon, liveDataItem.redStarType, liveDataItem.redStarLevel);
    }

    /**
     * Sets the fromType that openLiveVideo checks; the default 10000 never triggers logging.
     */
    public void setAdapterFrom(int fromType) {
        this.fromType = fromType;
    }

    /**
     * Replaces the list with a copy of items and refreshes it; a null list throws from addAll, and
     * an empty one clears the list.
     */
    public void setData(final List<LiveDataItem> items) {
        dataItems.clear();
        dataItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Row view cache kept in the view tag; getView assigns only the fields it looks up, and the
     * rest stay null.
     */
    public class LiveAggregateHolder {
        public RoundedImageView headImage;
        public TextView titleText;
        public AutoAttachRecyclingImageView coverImage;
        public ImageView redStarImage;
        public TextView userNameText;
        public TextView descText;
        public TextView tagNameText;
        public TextView infoText;
        public TextView watchCountText;
        public TextView timeText;
        public TextView countText;
        public TextView extraText;
        public TextView cityText;
        public ImageView iconImage;
        public RelativeLayout coverLayout;
        public LinearLayout stateLayout;
        public TextView stateText;
        public ImageView stateIcon;

        public LiveAggregateHolder() {
        }
    }
}
