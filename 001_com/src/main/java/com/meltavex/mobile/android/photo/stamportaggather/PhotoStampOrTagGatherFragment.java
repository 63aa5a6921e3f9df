/*
 * Shows a gathering page for one stamp or tag, identified by normalId and stampType. The page has
 * a header, three switchable tabs and a bottom publish/share bar. Two StampGatherAdapter instances
 * hold the hot and all grids, which take turns in listView, while StampRankingAdapter feeds
 * rankingListView; currentMode decides which of them is live. Loading starts in
 * onEnterAnimationEnd. requestStampList reads default_show from the first response to pick the
 * starting mode, files that page under it and then fetches the other grid, while
 * requestRankingList fills the ranking in one request. A single PhotoGatherScrollListener serves
 * both lists: it triggers load-more, pins the ceiling tab bar, saves per-mode scroll positions and
 * slides the bottom bar, and onMore and onRefresh reuse the request methods with requestOffset set
 * to the loaded count or to zero.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.discover.DiscoverTagHotGatherActivity;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.like.AbsLikeUiUpdater;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.like.LikeManager;
import com.meltavex.mobile.android.like.LikeOnTouchListener;
import com.meltavex.mobile.android.newsfeed.ImageViewSetting;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampPaser;
import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.ShareRequestModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.MultiColumnListView;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.PLA_AbsListView;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PhotoStampOrTagGatherFragment extends BaseFragment implements MultiColumnListView.OnPullDownListener, View.OnClickListener {

    /**
     * Integer mode values kept in currentMode. Because currentMode is a plain int field, it starts
     * at 0, which is MODE_HOT, until a response with isControlDefaultShow sets it from
     * default_show.
     */
    private class FilterMode {
        protected static final int MODE_ALL = 1;
        protected static final int MODE_HOT = 0;
        protected static final int MODE_RANKING = 2;
    }

    /**
     * Stamps parsed from photo_chart_list; replaced only by responses that carry that key, and
     * only the first entry is ever attached to the photo publisher in onClick.
     */
    List<Stamp> stampList = new LinkedList<Stamp>();
    StampPaser stampParser = new StampPaser(null);
    /**
     * Reused buffer for ranking responses: requestRankingList clears and refills it on each
     * success, then copies it into rankingAdapter through setData.
     */
    List<RankingItem> rankingItems = new ArrayList<RankingItem>();

    /**
     * Grid adapter for the two-column hot and all lists. One instance exists per mode, so
     * switching tabs swaps adapters and keeps each list's loaded pages and count apart.
     */
    class StampGatherAdapter extends BaseAdapter {
        private List<StampOrTagGatherImage> items = new ArrayList<StampOrTagGatherImage>();

        /**
         * Null or empty pages are ignored, so they add nothing and trigger no
         * notifyDataSetChanged; replaceItems builds on this by clearing first and then appending.
         */
        public void appendItems(List<StampOrTagGatherImage> newItems) {
            if (newItems != null && newItems.size() > 0) {
                items.addAll(newItems);
                notifyDataSetChanged();
            }
        }

        /**
         * Number of loaded items. onMore uses it as the next request offset, and updateEmptyState
         * compares it with hotCount or allCount to decide whether the load-more footer shows.
         */
        public int getDataCount(){
            return items.size();
        }

        public void replaceItems(List<StampOrTagGatherImage> newItems) {
            items.clear();
            appendItems(newItems);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        private class ViewHolder {
            AutoAttachRecyclingImageView imageView;
            LinearLayout likeLayout;
            ImageView likeIcon;
            TextView likeCountText;
            AutoAttachRecyclingImageView maskImage;
        }

        /**
         * Without a like id, both icon and count are hidden and nothing is registered. Otherwise a
         * grid-mode LikeCountUpdater is created and registered with LikeManager, and one touch
         * listener is shared by icon and text, so touching either toggles the same like.
         */
        private void bindLikeView(final TextView text, final ImageView icon, final StampOrTagGatherImage item) {
            LikeDataImpl likeData = item.likeData;
            boolean likeable = likeData != null && !TextUtils.isEmpty(likeData.getLikeId());
            text.setVisibility(likeable ? View.VISIBLE : View.GONE);
            icon.setVisibility(likeable ? View.VISIBLE : View.GONE);
            if (!likeable) {
                return;
            }
            LikeCountUpdater updater = new LikeCountUpdater(item.likeData, icon, null, activity, text, false);
            LikeManager.getInstance().addLikeData(updater);
            LikeOnTouchListener touchListener = new LikeOnTouchListener(updater);
            touchListener.setSource("stamptag_page");
            icon.setOnTouchListener(touchListener);
            // Pushes the current liked state back through the overridden setLiked2, which paints
            // the icon and the count text for this possibly recycled row.
            updater.setLiked2(updater.isLiked());
            text.setOnTouchListener(touchListener);
        }

        /**
         * A null image only makes the view invisible, so it keeps its slot. Otherwise the view is
         * sized to one column, given the stub background, cleared and loaded asynchronously at
         * that size; a click opens the photo's comment page.
         */
        private void bindImage(final AutoAttachRecyclingImageView pic, final StampOrTagGatherImage image) {
            if (image == null) {
                pic.setVisibility(View.INVISIBLE);
                return;
            }
            String thumbnailUrl = image.getThumbnailUrl();
            final long photoId = image.photoId;
            final long ownerId = image.uid;
            int imageWidth = image.width;
            int imageHeight = image.height;
            // scale the image to the width of one of the two columns
            if (imageWidth != (int) ((Variables.screenWidthForPortrait * 1.0 - Methods.dpToPx(8 / 2)) / 2d)) {
                imageWidth = (int) ((Variables.screenWidthForPortrait * 1.0 - Methods.dpToPx(8 / 2)) / 2d);
                imageHeight = imageHeight * imageWidth / image.width;
            }
            ViewGroup.LayoutParams params = pic.getLayoutParams();
            params.height = imageHeight;
            params.width = imageWidth;
            pic.setLayoutParams(params);
            pic.setBackgroundResource(R.drawable.news_list_thumb_ddfault);
            // Drops any bitmap left from the recycled row, so a previous photo does not flash
            // while the new thumbnail loads.
            pic.setImageBitmap(null);
            pic.setVisibility(View.VISIBLE);
            LoadOptions options = LoadOptions.defaultOption();
            options.stubImage = R.drawable.news_list_thumb_ddfault;
            options.imageOnFail = R.drawable.news_list_thumb_failed;
            options.setSize(imageWidth, imageHeight);
            pic.loadImage(thumbnailUrl, options, null);
            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the open with normalId as the extra, then opens comments with the owner
                    // and photo ids captured when this row was bound, using the gather source
                    // constant.
                    OpLog.forKey("Cc").setExtra("" + normalId).submit();
                    PhotoCommentFragment.start(activity, null, ownerId, photoId, BaseCommentFragment.SOURCE_GATHER);
                }
            });
        }

        /**
         * The holder is created only for a new row. Because a recycled row may come from any
         * position, both the like state and the image are rebound on every call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.photo_stamp_or_tag_item_layout, null);
                holder = new ViewHolder();
                holder.imageView = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.item_image);
                holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.item_like_layout);
                holder.likeIcon = (ImageView) convertView.findViewById(R.id.item_like_checkbox);
                holder.likeCountText = (TextView) convertView.findViewById(R.id.item_like_count);
                holder.maskImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.item_like_bottom_gray_mask);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();

            bindLikeView(holder.likeCountText, holder.likeIcon, items.get(position));
            bindImage(holder.imageView, items.get(position));
            return convertView;

        }

        @Override
        public StampOrTagGatherImage[] getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    StampGatherAdapter hotAdapter;
    StampGatherAdapter allAdapter;
    StampRankingAdapter rankingAdapter;

    /**
     * Single-column adapter for the ranking. setData copies the given list into its own, so later
     * changes to rankingItems do not reach the list until setData runs again.
     */
    class StampRankingAdapter extends BaseAdapter {
        private List<RankingItem> items = new ArrayList<RankingItem>();

        public void setData(List<RankingItem> items) {
            if (this.items == null) {
                this.items = new ArrayList<RankingItem>();
            }
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }


        private class ViewHolder {
            LinearLayout userInfoLayout;
            AutoAttachRecyclingImageView headImage;
            TextView rankingMark;
            TextView nameText;
            AutoAttachRecyclingImageView rankingImage;
            LinearLayout likeLayout;
            ImageView likeIcon;
            TextView likeCountText;
            RelativeLayout shareLayout;
        }

        /**
         * Unlike the grid version, icon and count stay visible even without a like id, and the
         * touch listener is also set on the whole like layout. The updater is built in rank mode,
         * so an unliked icon is grey and a zero count reads 0.
         */
        private void bindLikeView(final TextView text, final ImageView icon, final LinearLayout likeLayout, RankingItem item) {
            LikeDataImpl likeData = item.likeData;
            boolean likeable = likeData != null && !TextUtils.isEmpty(likeData.getLikeId());
            text.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            if (!likeable) {
                return;
            }
            LikeCountUpdater updater = new LikeCountUpdater(item.likeData, icon, likeLayout, getActivity(), text, true);
            LikeManager.getInstance().addLikeData(updater);
            LikeOnTouchListener touchListener = new LikeOnTouchListener(updater);
            touchListener.setSource("stamptag_page");
            likeLayout.setOnTouchListener(touchListener);
            icon.setOnTouchListener(touchListener);
            updater.setLiked2(updater.isLiked());
            text.setOnTouchListener(touchListener);
        }

        /**
         * The first three positions get medal backgrounds with empty text. From the fourth row on,
         * the text is position + 1 on the normal background, for example position 3 shows 4.
         * Positions at or past getCount are left as they are.
         */
        private void bindRankingMark(int position, TextView textView) {
            if (position < getCount()) {
                if (position < 3) {
                    textView.setText("");
                    if (position == 0) {
                        textView.setBackgroundResource(R.drawable.photo_stamp_ranking_first);
                    }
                    if (position == 1) {
                        textView.setBackgroundResource(R.drawable.photo_stamp_ranking_second);
                    }
                    if (position == 2) {
                        textView.setBackgroundResource(R.drawable.photo_stamp_ranking_third);
                    }
                } else {
                    textView.setBackgroundResource(R.drawable.photo_stamp_ranking_normal);
                    textView.setText(String.valueOf(position + 1));
                }
            }
        }

        @Override
        public int getCount() {
            return items != null && items.size() > 0 ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Sizes the large image with NewsfeedImageHelper from the item's large width and height,
         * then loads it and the owner's head image, each with its own default stub. It then wires
         * profile, comment and share clicks to the item at this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.photo_stamp_gather_ranking_item_layout, null);
                holder = new ViewHolder();
                holder.userInfoLayout = (LinearLayout)convertView.findViewById(R.id.user_info_layout);
                holder.headImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.ranking_head_image);
                holder.nameText = (TextView) convertView.findViewById(R.id.photo_stamp_ranking_name);
                holder.rankingMark = (TextView) convertView.findViewById(R.id.ranking_mark);
                holder.rankingImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.ranking_image);
                holder.likeIcon = (ImageView) convertView.findViewById(R.id.ranking_like_btn);
                holder.likeCountText = (TextView) convertView.findViewById(R.id.ranking_like_count);
                holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.ranking_like_layout);
                holder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.ranking_share_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindRankingMark(position, holder.rankingMark);
            ImageViewSetting setting = NewsfeedImageHelper.getInstance().createImageSetting(items.get(position).largeWidth, items.get(position).largeHeight);

            ViewGroup.LayoutParams params = holder.rankingImage.getLayoutParams();
            params.height = setting.height;
            params.width = setting.width;
            holder.rankingImage.setLayoutParams(params);
            holder.rankingImage.setBackgroundResource(R.drawable.news_list_thumb_ddfault);
            // Clears the recycled bitmap before the new large image loads, as the grid does.
            holder.rankingImage.setImageBitmap(null);
            holder.rankingImage.setVisibility(View.VISIBLE);
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.news_list_thumb_ddfault;
            options.imageOnFail = R.drawable.news_list_thumb_ddfault;
            holder.rankingImage.loadImage(items.get(position).largeUrl, options, null);
            LoadOptions headOptions = new LoadOptions();
            headOptions.stubImage = R.drawable.common_default_head;
            headOptions.imageOnFail = R.drawable.common_default_head;
            holder.headImage.loadImage(items.get(position).ownerUrl, headOptions, null);
            holder.nameText.setText(items.get(position).ownerName);
            bindLikeView(holder.likeCountText, holder.likeIcon, holder.likeLayout, items.get(position));

            // Clicking the owner area opens the personal page, passing the owner id as a string
            // under uid.
            holder.userInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", String.valueOf(items.get(position).ownerId));
                    PersonalIndexActivity.Companion.start(getActivity(),bundle);
                }
            });
            holder.rankingImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the photo's comments with the owner name and source 0, whereas grid
                    // rows pass BaseCommentFragment.SOURCE_GATHER.
                    PhotoCommentFragment.start(getActivity(), items.get(position).ownerName, items.get(position).ownerId, items.get(position).photoId, 0);
                }
            });

            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Banned UGC accounts get a toast and no share page.
                    if (SettingManager.getInstance().isUgcAccountBanned()) {
                        com.meltavex.mobile.android.utils.Methods.showToast(R.string.share_ugc_account_banned_toast, false);
                        return;
                    }
                    // Kept in the shareBundle field because handleShareResponse later reads
                    // source_id and the owner id from it. Title and tag use stampName, the
                    // description uses desc, and a nested bundle from buildShareBundle carries the
                    // publisher settings.
                    shareBundle = new Bundle();
                    new Bundle();
                    shareBundle.putString("title", stampName);
                    shareBundle.putString("description", desc);
                    shareBundle.putLong("source_id", items.get(position).photoId);
                    shareBundle.putLong("onwerid", items.get(position).ownerId);
                    shareBundle.putString("photo_tag", stampName);
                    shareBundle.putString("img_url", items.get(position).largeUrl);
                    shareBundle.putString("type", "photo");
                    Bundle renrenBundle = buildShareBundle(items.get(position).largeUrl, items.get(position).ownerId, items.get(position).ownerName, desc);
                    shareBundle.putBundle("share_renren_bundle", renrenBundle);
                    // Starts WXEntryActivity from the activity reported by VarComponent, with
                    // every share field as an extra.
                    Intent intent = new Intent(VarComponent.getCurrentActivity(), WXEntryActivity.class);
                    intent.putExtras(shareBundle);
                    VarComponent.getCurrentActivity().startActivity(intent);
                }
            });


            return convertView;
        }
    }

    /**
     * One instance is shared by listView and rankingListView, and it acts on whichever adapter the
     * show methods hand it. Besides load-more, it controls the ceiling bar, the per-mode scroll
     * memory and the bottom bar animation.
     */
    class PhotoGatherScrollListener implements PLA_AbsListView.OnScrollListener {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        protected BaseAdapter adapter;

        /**
         * Number of rows before the end at which load-more fires; 0 means it fires only when the
         * last row is visible.
         */
        protected int loadThreshold = 0;

        /**
         * Values from the previous onScroll call, both starting at -1. They let load-more fire
         * once when the end is reached instead of on every scroll event.
         */
        int lastVisibleEnd = -1;
        int lastTotalCount = -1;

        public PhotoGatherScrollListener(BaseAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        /**
         * Image loading is paused during touch scroll and fling. On idle it is turned back on, and
         * notifyDataSetChanged is posted so rows bound while paused rebind and start their loads.
         */
        @Override
        public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {

            switch (scrollState) {
                case PLA_AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    ImageLoader.canLoadImage = true;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                    break;
                case PLA_AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    ImageLoader.canLoadImage = false;
                    break;
                case PLA_AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    ImageLoader.canLoadImage = false;
                    break;
            }
        }


        @Override
        public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            if (view instanceof MultiColumnListView) {
                MultiColumnListView mListView = ((MultiColumnListView) view);
                mListView.setFirstItemIndex(firstVisibleItem);
                int count = totalItemCount;
                int visibleEnd = firstVisibleItem + visibleItemCount;
                // Example: with 23 rows and rows 18 to 22 visible, visibleEnd is 23 and equals
                // count; if the previous call had 22, tryLoadMore runs. A repeat with the same
                // numbers fails the first test because 23 equals lastVisibleEnd, and fails the
                // second because lastVisibleEnd 23 is not below lastTotalCount 23.
                if (visibleEnd == count && visibleEnd != lastVisibleEnd) {
                    mListView.tryLoadMore(0);
                } else if (visibleEnd + loadThreshold >= count &&
                        lastVisibleEnd + loadThreshold < lastTotalCount) {
                    mListView.tryLoadMore(0);
                }
                lastVisibleEnd = visibleEnd;
                lastTotalCount = count;
            }

            int[] headerLocation = new int[2];
            int[] ceilingLocation = new int[2];

            View firstVisibleChild = view.getChildAt(0);

            ceilingView.getLocationOnScreen(ceilingLocation);
            headFilterView.getLocationOnScreen(headerLocation);
            Log.d("PhotoOnScroll", "firstPosition = " + firstVisibleItem + " headerCeilingLocation = " + headerLocation[1] + " ceilingLayoutLocation = " + ceilingLocation[1]);

            // The ceiling copy of the tab bar shows once the header's filter row reaches or passes
            // the ceiling's screen y, or once the first visible item is past 2. While it is
            // hidden, the current position and top offset are recorded, so a tab switch can return
            // to the same place.
            if (headerLocation[1] <= ceilingLocation[1] || firstVisibleItem > 2) {
                ceilingView.setVisibility(View.VISIBLE);
            } else {
                ceilingView.setVisibility(View.INVISIBLE);
                ceilingFirstPosition = firstVisibleItem;
                ceilingScrollTop = firstVisibleChild == null ? 0 : firstVisibleChild.getTop();
            }

            // Saves the first visible position and its child's top for the active mode, with 0
            // when there is no child. The show methods read these back when that tab returns.
            switch (currentMode) {
                case FilterMode.MODE_HOT:
                    hotFirstPosition = firstVisibleItem;
                    hotScrollTop = firstVisibleChild == null ? 0 : firstVisibleChild.getTop();
                    break;
                case FilterMode.MODE_ALL:
                    allFirstPosition = firstVisibleItem;
                    allScrollTop = firstVisibleChild == null ? 0 : firstVisibleChild.getTop();
                    break;
                case FilterMode.MODE_RANKING:
                    rankingFirstPosition = firstVisibleItem;
                    rankingScrollTop = firstVisibleChild == null ? 0 : firstVisibleChild.getTop();
                    break;
                default:
                    break;
            }

            // The animators are built on the first scroll. Hide moves publishOrShareLayout down by
            // dpToPx(90) over 300 ms, and show moves it back to 0.
            if (hideAnimator == null) {
                hideAnimator = ObjectAnimator.ofFloat(publishOrShareLayout, "translationY", 0, Methods.dpToPx(60 + 30));
                hideAnimator.setDuration(300);
            }

            if (showAnimator == null) {
                showAnimator = ObjectAnimator.ofFloat(publishOrShareLayout, "translationY", Methods.dpToPx(60 + 30), 0);
                showAnimator.setDuration(300);
            }

            // isTouching comes from frameLayout's scroll callbacks. barHidden is true while the
            // bar rests at translation 0, so scrolling up flips it and starts hideAnimator once,
            // and scrolling down flips it back and runs showAnimator. Each animator therefore
            // starts only on a change of direction, and cancelling the other keeps both from
            // running together.
            if (isTouching && barHidden) {
                barHidden = false;
                showAnimator.cancel();
                hideAnimator.start();
            }else if (!isTouching && !barHidden) {
                barHidden = true;
                hideAnimator.cancel();
                showAnimator.start();
            }

        }

        /**
         * Called by the show methods and by the default-show response, so the idle refresh targets
         * the adapter that is currently shown.
         */
        public void setAdapter(BaseAdapter adapter) {
            this.adapter = adapter;
        }
    }

    protected Handler handler = new Handler(RenrenApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {

        }
    };


    EmptyErrorView listEmptyView;

    EmptyErrorView rankingEmptyView;

    PhotoGatherScrollListener scrollListener;

    private static final String LOG_TAG = "PhotoStampGatherFragment";

    MultiColumnListView listView;
    MultiColumnListView rankingListView;

    private int normalId;

    private int stampType;

    private String stampName;

    private PhotoStampGatherFrameLayout frameLayout;

    private View headerView;

    private View headerContent;

    private RelativeLayout previewLayout;

    private AutoAttachRecyclingImageView previewImage;

    private ImageView mengcengImage;

    private TextView descText;

    private View headFilterView;

    private PhotoStampSelectedBarLayout hotFilterBar;

    private PhotoStampSelectedBarLayout allFilterBar;

    private PhotoStampSelectedBarLayout rankingFilterBar;

    private TextView countText;

    private View ceilingView;

    private PhotoStampSelectedBarLayout hotCeilingBar;

    private PhotoStampSelectedBarLayout allCeilingBar;

    private PhotoStampSelectedBarLayout rankingCeilingBar;

    private LinearLayout publishOrShareLayout;

    private RelativeLayout publishBtn;
    private RelativeLayout shareBtn;

    private TextView rightTitleView;
    private ImageView leftIcon;

    /**
     * Header preview height as a fraction of the portrait screen width; refreshHeader applies it
     * to both the preview and the overlay image.
     */
    private static final float FILTER_IMAGE_RATIO = 0.809375f;


    /**
     * Active FilterMode value, read by onMore, onRefresh, updateEmptyState, refreshHeader and the
     * scroll listener to choose the adapter and list.
     */
    int currentMode;

    /**
     * Totals from photo_count for each grid. hotCount is lowered to the loaded count when a hot
     * page comes back short, and allCount is the number shown in countText.
     */
    int hotCount;
    int allCount;

    private int pageIndex = 1;
    private int ceilingFirstPosition;
    private int ceilingScrollTop;

    private int hotFirstPosition;
    private int hotScrollTop;

    private int allFirstPosition;
    private int allScrollTop;

    private int rankingFirstPosition;
    private int rankingScrollTop;

    /**
     * Page size sent with each grid request and compared with the returned size to detect the last
     * hot page.
     */
    int pageSize = 21;

    /**
     * Offset of the next page, read when requestStampList builds its request. onMore sets it to
     * the loaded count of the active grid, and onRefresh resets it to 0.
     */
    private int requestOffset = 0;


    private boolean isTouching = false;

    private boolean barHidden = true;

    /**
     * Header preview URL from show_url. An empty value hides the preview, and the share button
     * then uses firstImageUrl instead.
     */
    String imageUrl;

    /**
     * Failure flags for each mode: set on error and cleared on success. updateEmptyState uses them
     * to choose the network-error view over the plain empty view.
     */
    boolean allLoadFailed = false;
    boolean hotLoadFailed = false;
    boolean rankingLoadFailed = false;
    /**
     * Raw show_desc text, which also goes into share bundles, and its parsed rich-text form, which
     * is shown in descText with link clicks enabled.
     */
    String desc;
    SpannableStringBuilder descSpanned;


    private BaseActivity activity;

    private ViewGroup rootView;

    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;

    private Bundle shareBundle;
    /**
     * Builds the publisher arguments nested in a ranking share: the owner id, a single source
     * image URL, and a source description made of the owner name, two spaces and desc.
     */
    private static Bundle buildShareBundle(String photoUrl, long ownerId, String userName, String desc) {
        Bundle bundle = new Bundle();
        bundle.putInt("feedType", 701);
        bundle.putLong("userId", ownerId);
        bundle.putString("title", "分享");
        bundle.putString("hint", NewsfeedUtils.getString(R.string.publisher_say_why_share));
        bundle.putBoolean("check_blank", false);
        bundle.putString("loadingmess", NewsfeedUtils.getString(R.string.publisher_sending));
        bundle.putBoolean("check_blank", false);
        ArrayList<String> images = new ArrayList<String>();
        images.add(photoUrl);
        bundle.putStringArrayList("share_source_image_urls", images);
        bundle.putString("share_source_desc", userName + "  " + desc);
        bundle.putInt("share_source_image_count", 0);
        bundle.putBoolean("share_source_has_media", false);
        return bundle;
    }

    /**
     * Packs the three keys that onCreate reads back, logs the entry event and shows the fragment
     * inside TerminalIAcitvity.
     */
    public static void start(BaseActivity activity, int nromalId, String stampName, int stampType) {
        Bundle bundle = new Bundle();
        bundle.putInt("normal_id", nromalId);
        bundle.putString("stamp_name", stampName);
        bundle.putInt("stamp_type", stampType);
        OpLog.forKey("Ak").setType("Aa").submit();
        TerminalIAcitvity.show(activity, PhotoStampOrTagGatherFragment.class, bundle);
    }

    /**
     * Sends a share through ServiceProvider.shareResource with source_id and the owner id taken
     * from shareBundle, so a ranking share click must have filled shareBundle first. text,
     * requestCode and the listener are passed straight through.
     */
    private void handleShareResponse(Message msg, INetResponse iNetResponse, String text, int requestCode, QueueCommend.OnResponseListener responseListener) {
        Log.d("DevThree_Publisher", "shareHandlerResponse pageId = " + requestCode);
        ServiceProvider.shareResource(null, shareBundle.getLong("source_id"),
                shareBundle.getLong("onwerid"), 2, 0,
                text, null, 0L, 0L, iNetResponse, false,
                Methods.buildShareExtra(VarComponent.getRootActivity(), 0,
                        true, 0), requestCode, responseListener, null);
    }

    /**
     * Requests one page of the hot list when isGetHot is set, or of the all list otherwise, at
     * requestOffset. isRefresh ends pull-to-refresh, isLoadMore appends instead of replacing, and
     * isControlDefaultShow lets the response pick the starting mode and fetch the other list.
     * Parsing and field updates run in the callback, while view changes run inside runOnUiThread.
     */
    final INetRequest requestStampList(final boolean isGetHot, final boolean isRefresh, final boolean isLoadMore, final boolean isControlDefaultShow, final boolean isBatchRun) {
        return ServiceProvider.getPhotoChartList(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                JsonObject object = (JsonObject) response;
                final List<StampOrTagGatherImage> images;
                boolean _isHot = isGetHot;
                if (com.meltavex.mobile.android.utils.Methods.noError(request, object)) {
                    if (isControlDefaultShow) {
                        // default_show 0 selects MODE_ALL (1), and any other value selects
                        // MODE_HOT (0). _isHot then files this response's images under the chosen
                        // mode, and the nested call fetches the other grid with
                        // isControlDefaultShow false, so the choice is made only once.
                        currentMode = (int) object.getNum("default_show") == 0 ? 1 : 0;
                        // the list in this response belongs to the default mode, the other list is requested next
                        if (currentMode == FilterMode.MODE_ALL) {
                            _isHot = false;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listView.setAdapter(allAdapter);
                                    scrollListener.setAdapter(allAdapter);
                                }
                            });
                            requestStampList(true, false, false, false, false);
                        } else {
                            _isHot = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listView.setAdapter(hotAdapter);
                                    scrollListener.setAdapter(hotAdapter);
                                }
                            });
                            requestStampList(false, false, false, false, false);
                        }
                    }
                    // Uses _isHot rather than isGetHot, so a default-show response clears the flag
                    // for the mode it was filed under.
                    if (_isHot) {
                        hotLoadFailed = false;
                    } else {
                        allLoadFailed = false;
                    }
                    // Header data and counts come from photo_chart_detail_info. When it is
                    // missing, the previous imageUrl, desc, descSpanned and counts stay as they
                    // were.
                    JsonObject detailObject = object.getJsonObject("photo_chart_detail_info");
                    if (detailObject != null) {
                        if (_isHot) {
                            hotCount = (int) detailObject.getNum("photo_count");
                        } else {
                            allCount = (int) detailObject.getNum("photo_count");
                        }
                        imageUrl = detailObject.getString("show_url");
                        desc = detailObject.getString("show_desc");
                        SpannableStringBuilder builder = new SpannableStringBuilder(desc);
                        descSpanned = RichTextParser.getInstance().parse(getActivity(), 13, builder);
                    }
                    JsonArray gatherArray = object.getJsonArray("photo_chartinfo_list");
                    // Parsing also updates firstImageUrl when the page is not empty.
                    images = parseGatherImages(gatherArray);

                    if (object.containsKey("photo_chart_list")) {
                        JsonArray stampJsonArray = object.getJsonArray("photo_chart_list");
                        stampList = stampParser.parseStampArray(stampJsonArray);
                    }

                    final boolean isHot = _isHot;


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the activity is gone or finishing by the time this runs, all view
                            // updates are skipped, but the fields set above keep their new values.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            dismissProgressBar();

                            if (isRefresh) {
                                listView.refreshComplete();
                            }
                            // A hot page shorter than pageSize means there are no more pages, so
                            // hotCount is cut to what will be loaded and the footer hides. A
                            // refresh returning 15 gives 15. A load-more of 10 onto 21 loaded
                            // gives 21 + 10 = 31, computed before appendItems runs.
                            if (isHot && images.size() < pageSize) {
                                if (isRefresh)
                                    hotCount = images.size();
                                else
                                    hotCount = hotAdapter.getDataCount() + images.size();
                            }
                            // Load-more appends and leaves the header alone; a first load or a
                            // refresh rebuilds the header and replaces the list.
                            if (isLoadMore) {
                                //加载完成，重置狀態
                                listView.onLoadMoreFinished();
                                if (isHot) {
                                    hotAdapter.appendItems(images);
                                } else {
                                    allAdapter.appendItems(images);
                                }
                            } else {
                                refreshHeader();
                                if (isHot) {
                                    hotAdapter.replaceItems(images);
                                } else {
                                    allAdapter.replaceItems(images);
                                }
                            }
                            // Recomputes the footer and empty view for currentMode, which may
                            // differ from the grid this response filled.
                            updateEmptyState();
                        }
                    });
                } else {
                    // Failure is recorded under isGetHot as the request was sent, because _isHot
                    // is only adjusted on success.
                    if (isGetHot) {
                        hotLoadFailed = true;
                    } else {
                        allLoadFailed = true;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            dismissProgressBar();
                            if (isRefresh) {
                                // A refresh hands the network-error text to listView.postMessage;
                                // a load-more ends its loading state and shows the footer. If the
                                // grid for currentMode is still empty, the page-level network
                                // error shows and the footer hides.
                                listView.postMessage(getResources().getString(R.string.network_exception));

                            }
                            if (isLoadMore) {
                                //加载完成，重置狀態
                                listView.onLoadMoreFinished();
                                listView.setShowFooter();
                            }
                            switch (currentMode) {
                                case FilterMode.MODE_HOT:
                                    if (hotAdapter.getCount() == 0) {
                                        listEmptyView.showNetError();
                                        listView.setHideFooter();
                                    }
                                    break;
                                case FilterMode.MODE_ALL:
                                    if (allAdapter.getCount() == 0) {
                                        listEmptyView.showNetError();
                                        listView.setHideFooter();
                                    }
                                    break;
                                default:
                                    break;
                            }

                        }
                    });
                }
            }
        }, normalId, stampType, pageSize, requestOffset, isGetHot, isControlDefaultShow, isBatchRun);
    }

    /**
     * Fetches the whole ranking in one request, without paging. Both parsing and view updates run
     * inside the UI runnable, and a null response returns without touching state or the progress
     * bar.
     */
    private void requestRankingList(final boolean isRefresh) {
        ServiceProvider.getPhotoRankList(new INetResponse() {
            @Override
            public void response(final INetRequest request, JsonValue response, Throwable error) {
                final JsonObject jsonObject = (JsonObject) response;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jsonObject == null) {
                            return;
                        }
                        if (Methods.noError(request, jsonObject)) {
                            // rankingItems is cleared before parsing, but setData runs only inside
                            // the containsKey branch. A success without photo_rank_list therefore
                            // empties rankingItems and leaves the adapter's copy unchanged.
                            rankingItems.clear();
                            jsonObject.getNum("count");
                            if (jsonObject.containsKey("photo_rank_list")) {
                                JsonArray rankArray = jsonObject.getJsonArray("photo_rank_list");

                                if (rankArray != null && rankArray.size() > 0) {
                                    for (int i = 0; i < rankArray.size(); i++) {
                                        JsonObject data = (JsonObject) rankArray.get(i);
                                        RankingItem item = new RankingItem();
                                        item.rank = (int) data.getNum("rank");
                                        item.ownerId = (int) data.getNum("owner_id");
                                        item.ownerName = data.getString("owner_name");
                                        item.ownerUrl = data.getString("owner_url");
                                        item.photoId = data.getNum("photo_id");
                                        item.largeUrl = data.getString("large_url");
                                        item.shareCount = (int) data.getNum("share_count");
                                        // Uses the same "photo_" + photo id like key as
                                        // parseGatherImages, for example photo id 123 gives
                                        // photo_123.
                                        item.likeData.setLikeId("photo_" + item.photoId);
                                        item.likeData.setTotalCount((int) data.getNum("like_count"));
                                        item.likeData.setLiked2(data.getBool("liked"));
                                        item.likeData.setOwnerId(item.ownerId);
                                        item.likeData.setHostLikeType((int) data.getNum("host_like_type"));
                                        item.likeData.setHostLikeCount((int) data.getNum("host_like_count"));
                                        item.likeCount = (int) data.getNum("like_count");
                                        item.largeHeight = (int) data.getNum("large_height");
                                        item.largeWidth = (int) data.getNum("large_width");
                                        item.liked = data.getBool("liked");

                                        rankingItems.add(item);
                                    }
                                }
                                rankingAdapter.setData(rankingItems);
                            }
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            dismissProgressBar();
                            if (isRefresh) {
                                rankingListView.refreshComplete();
                            }

                        } else {
                            // Unlike a failed grid load, a failed ranking load shows the
                            // network-error view whatever the adapter holds, and also hides the
                            // footer.
                            rankingLoadFailed = true;
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            dismissProgressBar();
                            if (isRefresh) {
                                rankingListView.refreshComplete();
                                rankingListView.postMessage(getResources().getString(R.string.network_exception));
                            }
                            rankingEmptyView.showNetError();
                            rankingListView.setHideFooter();
                        }
                    }
                });


            }
        }, normalId, stampType);
    }


    /**
     * The back button pops this fragment from the hosting BaseActivity.
     */
    @Override
    public View getLeftView(Context context, ViewGroup viewGroup) {
        leftIcon = TitleBarUtils.getBackButton(context);
        leftIcon.setOnClickListener((View view) -> onLeftViewClicked(view));
        return leftIcon;
    }

    private void onLeftViewClicked(View view) {
        activity.popFragment();
    }

    /**
     * Built once and cached, so repeated title-bar calls return the same view. Its click opens
     * DiscoverTagHotGatherActivity with FLAG_ACTIVITY_CLEAR_TOP.
     */
    @Override
    public View getRightView(Context context, ViewGroup viewGroup) {
        if (rightTitleView == null) {
            rightTitleView = TitleBarUtils.getRightTextView(context, "查看更多");
            rightTitleView.setOnClickListener((View v) -> onRightViewClicked(v));
        }
        return rightTitleView;
    }

    private void onRightViewClicked(View view) {
        Intent intent = new Intent(getActivity(), DiscoverTagHotGatherActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Rebuilds the header from imageUrl, stampName, desc, currentMode and allCount. It is called
     * from onCreateView before any data exists and again after each grid response that is not a
     * load-more.
     */
    void refreshHeader() {
        if (TextUtils.isEmpty(imageUrl)) {
            previewLayout.setVisibility(View.GONE);
            previewImage.setVisibility(View.GONE);
            mengcengImage.setVisibility(View.GONE);
        } else {
            // Example: a 1080 px portrait width gives 1080 * 0.809375 = 874.125, cast to 874 px;
            // the overlay image also gets the full screen width.
            int previewHeight = (int) (Variables.screenWidthForPortrait * FILTER_IMAGE_RATIO);
            ViewGroup.LayoutParams previewParams = previewImage.getLayoutParams();
            ViewGroup.LayoutParams mengcengParams = mengcengImage.getLayoutParams();
            previewParams.height = previewHeight;
            mengcengParams.height = previewHeight;
            mengcengParams.width = Variables.screenWidthForPortrait;
            previewImage.setLayoutParams(previewParams);
            mengcengImage.setLayoutParams(mengcengParams);
            previewLayout.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.VISIBLE);
            mengcengImage.setVisibility(View.VISIBLE);

            LoadOptions options = LoadOptions.defaultOption();
            options.stubImage = R.drawable.news_list_thumb_ddfault;
            options.imageOnFail = R.drawable.news_list_thumb_failed;
            previewImage.loadImage(imageUrl, options, null);
        }
        // The title is replaced only when stampName is set, so the fallback title from
        // onCreateView stays otherwise.
        if (!TextUtils.isEmpty(stampName)) {
            setTitle(stampName);
        }
        if (TextUtils.isEmpty(desc)) {
            descText.setVisibility(View.GONE);
        } else {
            descText.setVisibility(View.VISIBLE);
            descText.setText(descSpanned);
            descText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Only the hot and all bars are restyled here; the ranking bars keep whatever style they
        // had.
        switch (currentMode) {
            case FilterMode.MODE_HOT:
                hotFilterBar.updateSelectedStyle(true);
                hotCeilingBar.updateSelectedStyle(true);
                allFilterBar.updateSelectedStyle(false);
                allCeilingBar.updateSelectedStyle(false);
                break;
            case FilterMode.MODE_ALL:
                hotFilterBar.updateSelectedStyle(false);
                hotCeilingBar.updateSelectedStyle(false);
                allFilterBar.updateSelectedStyle(true);
                allCeilingBar.updateSelectedStyle(true);
                break;
            default:
                break;
        }
        // The count always shows allCount, in every mode.
        countText.setText("共" + allCount + "张");
    }

    /**
     * The footer shows only while 0 < loaded < total: allCount 50 with 21 loaded shows it, and 50
     * loaded hides it. An empty adapter shows the network error after a failed load or when there
     * is no network, otherwise the empty view, and in both cases the footer hides.
     */
    void updateEmptyState() {
        switch (currentMode) {
            case FilterMode.MODE_HOT:
                if (hotAdapter.getDataCount() > 0 && hotAdapter.getDataCount() < hotCount) {
                    listView.setShowFooter();
                } else {
                    listView.setHideFooter();
                }
                if (hotAdapter.getCount() == 0) {
                    if (hotLoadFailed || !com.meltavex.mobile.android.utils.Methods.isNetworkAvailable(getActivity(), false)) {
                        listEmptyView.showNetError();
                    } else {
                        listEmptyView.showEmpty(R.drawable.common_ic_wu_content, "无内容");
                    }
                    listView.setHideFooter();
                } else {
                    listEmptyView.hide();
                }
                break;

            case FilterMode.MODE_ALL:

                if (allAdapter.getDataCount() > 0 && allAdapter.getDataCount() < allCount) {
                    listView.setShowFooter();
                } else {
                    listView.setHideFooter();
                }
                if (allAdapter.getCount() == 0) {
                    if (allLoadFailed || !com.meltavex.mobile.android.utils.Methods.isNetworkAvailable(getActivity(), false)) {
                        listEmptyView.showNetError();
                    } else {
                        listEmptyView.showEmpty(R.drawable.common_ic_wu_content, "无内容");
                    }
                    listView.setHideFooter();
                } else {
                    listEmptyView.hide();
                }
                break;
            case FilterMode.MODE_RANKING:
                if (rankingAdapter.getCount() == 0) {
                    if (rankingLoadFailed || !Methods.isNetworkAvailable(getActivity(), false)) {
                        rankingEmptyView.showNetError();
                    } else {
                        rankingEmptyView.showEmpty(R.drawable.common_ic_wu_content, "无内容");
                    }
                    rankingListView.setHideFooter();
                } else {
                    rankingEmptyView.hide();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing if hot is already active. Otherwise it restyles all six bars, hides the ranking
     * list, points listView and the scroll listener at hotAdapter and restores the scroll, then
     * sets currentMode and refreshes the empty state.
     */
    private void showHotList() {
        if (currentMode == FilterMode.MODE_HOT) {
            return;
        }
        hotFilterBar.updateSelectedStyle(true);
        hotCeilingBar.updateSelectedStyle(true);
        allFilterBar.updateSelectedStyle(false);
        allCeilingBar.updateSelectedStyle(false);
        rankingFilterBar.updateSelectedStyle(false);
        rankingCeilingBar.updateSelectedStyle(false);
        rankingListView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(hotAdapter);
        scrollListener.setAdapter(hotAdapter);

        Log.i("PhotoOnScroll", "onHotBtnClicked" + " mHotListFirstPostion = " + hotFirstPosition
                + " mHotScrollTop = " + hotScrollTop + " mAllListFirstPostion = "
                + allFirstPosition + " mAllScrollTop = " + allScrollTop);
        // While the ceiling bar shows, a saved position below 2 jumps to position 2, offset by the
        // ceiling's height minus 2; otherwise the hot list's own saved spot is used. While the
        // header is visible, the shared ceiling position keeps the header where it was.
        if (ceilingView.getVisibility() == View.VISIBLE) {
            if (hotFirstPosition < 2) {
                listView.setSelectionFromTop(2, ceilingView.getHeight() - 2);
            } else {
                listView.setSelectionFromTop(hotFirstPosition, hotScrollTop);
            }
        } else {
            listView.setSelectionFromTop(ceilingFirstPosition, ceilingScrollTop);
        }
        hotAdapter.notifyDataSetChanged();
        currentMode = FilterMode.MODE_HOT;
        updateEmptyState();
    }

    /**
     * Mirrors showHotList for allAdapter and the all bars, including the early return and the same
     * scroll-restore rules with the all list's saved position.
     */
    private void showAllList() {
        if (currentMode == FilterMode.MODE_ALL) {
            return;
        }
        hotFilterBar.updateSelectedStyle(false);
        hotCeilingBar.updateSelectedStyle(false);
        allFilterBar.updateSelectedStyle(true);
        allCeilingBar.updateSelectedStyle(true);
        rankingFilterBar.updateSelectedStyle(false);
        rankingCeilingBar.updateSelectedStyle(false);
        rankingListView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(allAdapter);
        scrollListener.setAdapter(allAdapter);
        Log.i("PhotoOnScroll", "onAllBtnClicked" + " mHotListFirstPostion = " + hotFirstPosition
                + " mHotScrollTop = " + hotScrollTop + " mAllListFirstPostion = "
                + allFirstPosition + " mAllScrollTop = " + allScrollTop);
        if (ceilingView.getVisibility() == View.VISIBLE) {
            if (allFirstPosition < 2) {
                listView.setSelectionFromTop(2, ceilingView.getHeight() - 2);
            } else {
                listView.setSelectionFromTop(allFirstPosition, allScrollTop);
            }
        } else {
            listView.setSelectionFromTop(ceilingFirstPosition, ceilingScrollTop);
        }

        allAdapter.notifyDataSetChanged();
        currentMode = FilterMode.MODE_ALL;
        updateEmptyState();
    }

    /**
     * Has no early return, so tapping ranking again re-applies the selection and the scroll
     * restore. listView is hidden, rankingListView is shown, and the shared scroll listener now
     * tracks rankingAdapter.
     */
    private void showRankingList() {
        hotFilterBar.updateSelectedStyle(false);
        hotCeilingBar.updateSelectedStyle(false);
        allFilterBar.updateSelectedStyle(false);
        allCeilingBar.updateSelectedStyle(false);
        rankingFilterBar.updateSelectedStyle(true);
        rankingCeilingBar.updateSelectedStyle(true);
        listView.setVisibility(View.GONE);
        rankingListView.setVisibility(View.VISIBLE);
        rankingListView.setAdapter(rankingAdapter);
        scrollListener.setAdapter(rankingAdapter);
        if (ceilingView.getVisibility() == View.VISIBLE) {
            if (rankingFirstPosition < 2) {
                rankingListView.setSelectionFromTop(2, ceilingView.getHeight() - 2);
            } else {
                rankingListView.setSelectionFromTop(rankingFirstPosition, rankingScrollTop);
            }
        } else {
            rankingListView.setSelectionFromTop(ceilingFirstPosition, ceilingScrollTop);
        }

        rankingAdapter.notifyDataSetChanged();
        currentMode = FilterMode.MODE_RANKING;
        updateEmptyState();
    }

    /**
     * Each header tab and its ceiling copy share one case, so both bars switch mode the same way.
     * Every branch logs its event first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_stamp_gather_filter_hot:
            case R.id.photo_stamp_gather_ceiling_hot:
                OpLog.forKey("Ak").setType("Ac").submit();
                showHotList();
                break;
            case R.id.photo_stamp_gather_filter_all:
            case R.id.photo_stamp_gather_ceiling_all:
                OpLog.forKey("Ak").setType("Ab").submit();
                showAllList();
                break;
            case R.id.photo_stamp_gather_filter_ranking:
            case R.id.photo_stamp_gather_ceiling_ranking:
                OpLog.forKey("Ak").setType("Ad").submit();
                showRankingList();
                break;
            case R.id.photo_stamp_gather_publish_btn:
                OpLog.forKey("Ak").setType("Ae").submit();
                Bundle args = new Bundle();
                // stampType 4 opens the filter publisher, with stampName saved as an extra and the
                // thumbnail turned off. Two specific names also log an extra event.
                if (stampType == 4) {
                    if (stampName != null && stampName.equals("哈哈镜")) {
                        OpLog.forKey("Ck").setType("Ba").setExtra("MAMI").submit();
                    }
                    if (stampName != null && stampName.equals("橘子红了")) {
                        OpLog.forKey("Ck").setType("Ba").setExtra("SINNEL-RED").submit();
                    }
                    int option = PhotoManager.getFilterPublishOption();
                    getActivity().putExtraValue("filter_gather_fragment_filter_name", stampName);
                    args.putBoolean("show_thumb", false);
                    getActivity().startFilterPublisher(option, args, 0);
                } else {
                    // Other types open the photo publisher with the first parsed stamp, if there
                    // is one, and the default option with option 16 removed; stampType 3 also
                    // passes stampName as the tag name.
                    if (stampList.size() > 0 && stampList.get(0) != null) {
                        Log.i("dev_two", "mStampList is not null");
                        Stamp stamp = stampList.get(0);
                        ArrayList<Stamp> parcelableList = new ArrayList<Stamp>();
                        parcelableList.add(stamp);
                        args.putParcelableArrayList("stamp_list", parcelableList);
                    }
                    int option = PhotoManager.removeOption(PhotoManager.getDefaultOption(), 16);
                    if (stampType == 3) {
                        getActivity().putExtraValue("tag_gather_fragment_tag_name", stampName);
                    }
                    getActivity().startPhotoPublisher(option, args, 0);
                }
                break;

            case R.id.photo_stamp_gather_share_btn:
                if (SettingManager.getInstance().isUgcAccountBanned()) {
                    com.meltavex.mobile.android.utils.Methods.showToast(R.string.share_ugc_account_banned_toast, false);
                    return;
                }
                // Topic share: the image falls back to firstImageUrl when the header has no image,
                // and the share link is built from normalId, with stampType as a query parameter.
                StringBuffer shareUrl = new StringBuffer();
                Bundle bundle = new Bundle();
                bundle.putString("title", stampName);
                bundle.putString("description", desc);
                bundle.putString("img_url", TextUtils.isEmpty(imageUrl) ? firstImageUrl : imageUrl);
                shareUrl.append("http://activity.example/outshare/chart/" + normalId);
                shareUrl.append("?type=" + stampType);
                bundle.putString("share_url", shareUrl.toString());
                Log.d("dev.one##tag=====>", shareUrl.toString());
                bundle.putString("type", "topic");
                Intent intent = new Intent(VarComponent.getCurrentActivity(), WXEntryActivity.class);
                intent.putExtras(bundle);
                VarComponent.getCurrentActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Thumbnail of the first item in the most recently parsed grid page of either mode, used only
     * as the share image fallback.
     */
    String firstImageUrl;

    /**
     * One parsed ranking row. likeData drives the like UI, while likeCount and liked keep the raw
     * response values.
     */
    public static class RankingItem {
        int rank;
        int ownerId;
        String ownerName;
        String ownerUrl;
        long photoId;
        String largeUrl;
        int shareCount;
        int likeCount;
        int largeWidth;
        int largeHeight;
        boolean liked;
        public LikeDataImpl likeData = new LikeDataImpl();
    }

    /**
     * Turns photo_chartinfo_list into grid items and skips null elements. Null or empty input
     * returns an empty list and leaves firstImageUrl unchanged, and since this runs in the network
     * callback, firstImageUrl is written there.
     */
    final List<StampOrTagGatherImage> parseGatherImages(JsonArray jsonArray){
        List<StampOrTagGatherImage> images = new ArrayList<StampOrTagGatherImage>();
        if (jsonArray != null && jsonArray.size() > 0) {
            JsonObject[] data = new JsonObject[jsonArray.size()];
            jsonArray.copyInto(data);
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject element = data[i];
                if (element != null) {
                    StampOrTagGatherImage item = new StampOrTagGatherImage();
                    item.photoId = element.getNum("photo_id");
                    item.uid = element.getNum("photo_owner_id");
                    item.url = element.getString("img_large");
                    item.width = (int) element.getNum("img_large_width");
                    item.height = (int) element.getNum("img_large_height");
                    item.likeData.setLikeId("photo_" + item.photoId);
                    // like_total_count is used when it is nonzero, and a zero falls back to
                    // like_count; total 0 with count 5 gives 5.
                    int likeCount = (int) element.getNum("like_total_count");
                    if (likeCount == 0) {
                        likeCount = (int) element.getNum("like_count");
                    }
                    item.likeData.setTotalCount(likeCount);
                    item.likeData.setLiked2(element.getBool("liked"));
                    item.likeData.setOwnerId(item.uid);
                    item.likeData.setHostLikeType((int) element.getNum("host_like_type"));
                    item.likeData.setHostLikeCount((int) element.getNum("host_like_count"));
                    images.add(item);
                }
            }
            firstImageUrl = images.get(0).getThumbnailUrl();
        }
        return images;
    }

    /**
     * Like UI for one row. isRank selects a grey unliked icon and a 0 label for ranking rows, or a
     * white icon and an empty label for grid rows.
     */
    private class LikeCountUpdater extends AbsLikeUiUpdater {
        ImageView likeIcon;
        TextView likeCountText;
        Activity activity;
        LinearLayout likeLayout;
        boolean isRank;
        public LikeCountUpdater(LikeData likeData, View icon, View likeLayout, final Activity activity, TextView text, boolean rank) {
            super(likeData, icon, activity);
            this.likeIcon = (ImageView) icon;
            this.likeCountText = text;
            this.activity = activity;
            this.isRank = rank;
            this.likeLayout = (LinearLayout) likeLayout;
        }

        /**
         * Stores the state through the base class, then repaints on the UI thread. The label shows
         * the formatted host like count when it is nonzero, not the total like count.
         */
        @Override
        public void setLiked2(final boolean liked) {
            super.setLiked2(liked);
            postToUiThread(new Runnable() {
                public void run() {
                    if (liked) {
                        likeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.like_btn_pressed));
                    } else {
                        if (isRank) {
                            likeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.like_btn_grey));
                        }else{
                            likeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.like_btn_white));
                        }
                    }
                    if (getHostLikeCount() != 0) {
                        likeCountText.setText(com.meltavex.mobile.android.utils.Methods.formatCount(getHostLikeCount()));
                    } else {
                        if (isRank) {
                            likeCountText.setText("0");
                        }else {
                            likeCountText.setText("");
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads normalId, stampName and stampType from the saved state if there is one, otherwise from
     * this.args. With neither, they keep 0, null and 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle arg = this.args;
        if (savedInstanceState != null) {
            arg = savedInstanceState;
        }
        if (arg != null) {
            normalId = arg.getInt("normal_id");
            stampName = arg.getString("stamp_name");
            stampType = arg.getInt("stamp_type");
        }
    }

    /**
     * Inflates the root layout, sets up both lists, the ceiling and header tab bars and the bottom
     * bar, and adds the header to both lists. It creates the three adapters and the shared scroll
     * listener, starts with allAdapter in listView and the ranking list hidden, and makes no
     * requests.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.photo_stamp_gather_layout, null);
        frameLayout = (PhotoStampGatherFrameLayout) rootView.findViewById(R.id.photo_stamp_gather_content_container);

        listView = (MultiColumnListView) rootView.findViewById(R.id.photo_stamp_gather_list_view);
        listView.setDividerHeight(0);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setScrollingCacheEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setOnPullDownListener(this);

        rankingListView = (MultiColumnListView) rootView.findViewById(R.id.photo_stamp_gather_ranking_list_view);
        rankingListView.setVisibility(View.GONE);
        rankingListView.setDividerHeight(0);
        rankingListView.setVerticalFadingEdgeEnabled(false);
        rankingListView.setScrollingCacheEnabled(false);
        rankingListView.setHeaderDividersEnabled(false);
        rankingListView.setOnPullDownListener(this);


        ceilingView = rootView.findViewById(R.id.photo_stamp_gather_ceiling_view);
        hotCeilingBar = (PhotoStampSelectedBarLayout) rootView.findViewById(R.id.photo_stamp_gather_ceiling_hot);
        allCeilingBar = (PhotoStampSelectedBarLayout) rootView.findViewById(R.id.photo_stamp_gather_ceiling_all);
        rankingCeilingBar = (PhotoStampSelectedBarLayout) rootView.findViewById(R.id.photo_stamp_gather_ceiling_ranking);
        allCeilingBar.setTextContent("最新");
        hotCeilingBar.setTextContent("最热");
        rankingCeilingBar.setTextContent("排行榜");

        publishOrShareLayout = (LinearLayout) rootView.findViewById(R.id.photo_stamp_gather_publish_or_share_layout);
        publishBtn = (RelativeLayout) rootView.findViewById(R.id.photo_stamp_gather_publish_btn);
        shareBtn = (RelativeLayout) rootView.findViewById(R.id.photo_stamp_gather_share_btn);
        publishBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        // The publish/share bar is hidden for stampType 1 or 2 combined with one of four fixed
        // normalId values, and shown in every other case.
        if ((stampType == 1 || stampType == 2) && (normalId == 2497 || normalId == 2495 || normalId == 2493 || normalId == 2491)) {
            publishOrShareLayout.setVisibility(View.GONE);
        } else {
            publishOrShareLayout.setVisibility(View.VISIBLE);
        }


        headerView = inflater.inflate(R.layout.photo_stamp_gather_header, null);
        headerContent = headerView.findViewById(R.id.photo_stamp_gather_header_content);
        previewLayout = (RelativeLayout) headerView.findViewById(R.id.photo_stamp_gather_preview_image_layout);
        previewImage = (AutoAttachRecyclingImageView) headerView.findViewById(R.id.photo_stamp_gather_preview_image);
        mengcengImage = (ImageView) headerView.findViewById(R.id.photo_stamp_mengceng);
        countText = (TextView) headerView.findViewById(R.id.photo_stamp_gather_count);
        descText = (TextView) headerView.findViewById(R.id.photo_stamp_gather_desc);
        headFilterView = headerView.findViewById(R.id.photo_stamp_gather_head_filter_view);
        hotFilterBar = (PhotoStampSelectedBarLayout) headerView.findViewById(R.id.photo_stamp_gather_filter_hot);
        allFilterBar = (PhotoStampSelectedBarLayout) headerView.findViewById(R.id.photo_stamp_gather_filter_all);
        rankingFilterBar = (PhotoStampSelectedBarLayout) headerView.findViewById(R.id.photo_stamp_gather_filter_ranking);
        hotFilterBar.setTextContent("最热");
        allFilterBar.setTextContent("最新");
        rankingFilterBar.setTextContent("排行榜");

        // Both lists get the header, so it sits above the grid and above the ranking alike.
        listView.addHeaderView(headerView);
        rankingListView.addHeaderView(headerView);

        hotAdapter = new StampGatherAdapter();
        allAdapter = new StampGatherAdapter();
        rankingAdapter = new StampRankingAdapter();
        // The scroll listener starts on allAdapter to match listView's first adapter. The show
        // methods and the default-show response point it elsewhere later.
        scrollListener = new PhotoGatherScrollListener(allAdapter);
        listView.setOnScrollListener(scrollListener);
        listView.setAdapter(allAdapter);
        listView.updateFooter(true, 1);
        rankingListView.setOnScrollListener(scrollListener);
        rankingListView.setAdapter(rankingAdapter);
        rankingListView.setHideFooter();
        refreshHeader();


        initProgressBar(frameLayout);
        listEmptyView = new EmptyErrorView(activity, rootView,
                listView);
        rankingEmptyView = new EmptyErrorView(activity, rootView,
                rankingListView);
        // Fallback title until a stampName is known.
        if (TextUtils.isEmpty(stampName)) {
            setTitle("图集");
        } else {
            setTitle(stampName);
        }

        hotFilterBar.setOnClickListener(this);
        allFilterBar.setOnClickListener(this);
        rankingFilterBar.setOnClickListener(this);
        hotCeilingBar.setOnClickListener(this);
        allCeilingBar.setOnClickListener(this);
        rankingCeilingBar.setOnClickListener(this);

        // onScrollUp and onScrollDown set isTouching, which the scroll listener reads to slide the
        // bottom bar out or back.
        frameLayout.setOnScrollTouchListener(new PhotoStampGatherFrameLayout.OnScrollTouchListener() {
            @Override
            public void onScrollDown() {
                isTouching = false;
            }

            @Override
            public void onScrollUp() {
                isTouching = true;
            }
        });

        return rootView;

    }

    /**
     * Loading starts only after the enter animation: the grid request with default-show control
     * and the ranking request are sent together under one progress bar.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        showProgressBar();
        requestStampList(false, false, false, true, false);
        requestRankingList(false);
    }

    /**
     * The ranking has no paging, so load-more serves only the hot and all grids. The offset is the
     * loaded count, for example 21 after one page.
     */
    @Override
    public void onMore() {

        switch (currentMode) {
            case FilterMode.MODE_HOT:
                requestOffset = hotAdapter.getDataCount();
                requestStampList(true, false, true, false, false);
                break;
            case FilterMode.MODE_ALL:
                requestOffset = allAdapter.getDataCount();
                requestStampList(false, false, true, false, false);
                break;

            default:
                break;
        }

    }

    /**
     * Resets the offset before building the request, so the refreshed page starts at 0; a ranking
     * refresh reloads the whole list.
     */
    @Override
    public void onRefresh() {
        requestOffset = 0;
        switch (currentMode) {
            case FilterMode.MODE_HOT:
                requestStampList(true, true, false, false, false);
                break;

            case FilterMode.MODE_ALL:
                requestStampList(false, true, false, false, false);
                break;

            case FilterMode.MODE_RANKING:
                requestRankingList(true);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard for the focused child 50 ms after resume; any exception is printed
     * and ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Methods.hideSoftInput(rootView.getFocusedChild());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50);
    }

    /**
     * Writes the same keys onCreate reads, so a recreated fragment reloads the same stamp or tag.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("stamp_type", stampType);
        outState.putInt("normal_id", normalId);
        outState.putString("stamp_name", stampName);
    }


    public void handleMessage2(Message msg) {

    }

    /**
     * Non-object responses are ignored. On success a toast shows, unless the model is a
     * ShareRequestModel whose getType3 is 1. On failure, network errors get the network toast and
     * any other error gets a failure toast.
     */
    protected QueueCommend.OnResponseListener shareResponseListener = new QueueCommend.OnResponseListener() {
        @Override
        public void onResponse(BaseRequest baseRequest, JsonValue jsonValue, BaseRequestModel<?> model) {
            if (jsonValue instanceof JsonObject) {
                JsonObject json = (JsonObject) jsonValue;
                if (com.meltavex.mobile.android.utils.Methods.noError(baseRequest, json)) {

                    if (model instanceof ShareRequestModel
                            && ((ShareRequestModel) model).getType3() == 1) {
                        return;
                    }

                    com.meltavex.mobile.android.utils.Methods.showToast("示例直播分享成功", false);
                } else {
                    if (Methods.isNetworkError(json)) {
                        com.meltavex.mobile.android.utils.Methods.showToastByNetworkError();
                    } else {
                        com.meltavex.mobile.android.utils.Methods.showToast("示例直播分享失败", false);
                    }
                }
            }
        }
    };
}
