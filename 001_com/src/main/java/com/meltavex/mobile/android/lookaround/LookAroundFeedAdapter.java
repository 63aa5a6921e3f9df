/*
 * Backs a list of feed rows grouped under section titles, with a title pinned at the top.
 * setDataList replaces the rows. getView reuses row views through a DataHolder tag, lays each row
 * out by item type, starts its thumbnail load and preloads the next row's image. Click listeners
 * send blog, photo, album and video rows to their screens, but only after a login check. As the
 * list's scroll listener, the adapter updates the pinned header, asks the list for more rows near
 * the end, and pauses ImageLoader while the list is moving. release empties the list and drops the
 * context.
 */
package com.meltavex.mobile.android.lookaround;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.photo.RenrenPhotoActivity;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.webview.VideoWebViewActivity;

import java.util.ArrayList;

/**
 * look around feed adapter
 */
public class LookAroundFeedAdapter extends BaseAdapter implements
        OnScrollListener, LookAroudScrollListView.PinnedHeaderAdapter {
    /**
     * Used for resources and the login check; release sets it to null.
     */
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Row data. setDataList replaces its contents. release sets it to null, and getCount and
     * getItem then treat the adapter as empty.
     */
    private ArrayList<LookAroundFeedItem> items = new ArrayList<LookAroundFeedItem>();
    /**
     * Bound to the main looper so the refresh posted from onScrollStateChanged runs on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * How many rows before the end onScroll may ask for more. At 0, loading starts only once the
     * last row is visible.
     */
    protected int loadThreshold = 0;

    /**
     * The visible end index and total from the previous onScroll. They stop loadMore repeating for
     * the same position, and -1 lets the first call trigger it.
     */
    int lastVisibleIndex = -1;
    int lastTotalCount = -1;

    // constructor
    public LookAroundFeedAdapter(Context context) {
        // The inflater is taken once from this context and reused for every new row in getView.
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    // click listener factory
    private View.OnClickListener createItemClickListener(
            final LookAroundFeedItem mItem) {
        // Returns null for section headers, TYPE_OTHER and any unknown type. getView still sets
        // this null, which clears a listener left on a recycled row.
        int type = mItem.type;

        if (type == LookAroundFeedItemType.TYPE_BLOG) {
            return createBlogClickListener(mItem);
        } else if (type == LookAroundFeedItemType.TYPE_PHOTO) {
            return createPhotoClickListener(mItem);
        } else if (type == LookAroundFeedItemType.TYPE_ALBUM) {
            return createAlbumClickListener(mItem);
        } else if (type == LookAroundFeedItemType.TYPE_VIDEO) {
            return createVideoClickListener(mItem);
        }
        return null;
    }

    /**
     * Each factory captures its item, so the listener acts on the row it was built for. getView
     * rebuilds the listeners on every bind.
     */
    private View.OnClickListener createBlogClickListener(
            final LookAroundFeedItem mItem) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBlogClick(mItem, v);
            }
        };
    }

    private View.OnClickListener createPhotoClickListener(
            final LookAroundFeedItem mItem) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoto(mItem, v);
            }
        };
    }

    private View.OnClickListener createAlbumClickListener(
            final LookAroundFeedItem mItem) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum(mItem, v);
            }
        };
    }

    private View.OnClickListener createVideoClickListener(
            final LookAroundFeedItem mItem) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo(mItem, v);
            }
        };
    }

    /**
     * Used only for video thumbnails. openFeedItem picks a web page or the video screen by
     * webFlag.
     */
    private View.OnClickListener createFeedClickListener(
            final LookAroundFeedItem mItem) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeedItem(mItem, v);
            }
        };
    }

    /**
     * Returns true only when both the item at position and the one after it exist, both have a
     * sectionTitle and the titles differ. Example: "Today" then "Yesterday" gives true, and two
     * "Today" rows give false. The last row gives false, because getItem(position + 1) returns
     * null.
     */
    private boolean isNewSection(int position){
        LookAroundFeedItem leftHeaderItem = (LookAroundFeedItem) getItem(position);
        LookAroundFeedItem rightSelectionItem = (LookAroundFeedItem) getItem(position + 1);
        if(leftHeaderItem != null && rightSelectionItem != null){
            String leftTitle = leftHeaderItem.sectionTitle;
            String rightTitle = rightSelectionItem.sectionTitle;
            if(leftTitle != null && rightTitle != null){
                if(!leftTitle.equals(rightTitle)){
                    return true;
                } 
            }
        } 
        return false;
    }

    private void promptLogin(final LookAroundFeedItem mItem) {
    }

    
    private void openAlbum(final LookAroundFeedItem mItem, final View v) {
        // Continues when Variables.user_id is nonzero or Methods.isLoggedIn returns true;
        // otherwise it calls promptLogin and stops. The same gate opens the other open methods.
        if (Variables.user_id == 0 && !Methods.isLoggedIn(context)) {
            promptLogin(mItem);
            return;
        }
        // Passes the owner, album and sourceTitle from the item; the remaining positional
        // arguments are fixed constants.
        PhotosNew.start(VarComponent.getCurrentActivity(), mItem.ownerId, mItem.ownerName, mItem.albumId, 0,
                mItem.sourceTitle, null, null, null,
                null, null, null, null,
                0, null, 0, 0, -100,
                99);
    }

    private void onBlogClick(final LookAroundFeedItem mItem, View v) {
        if (Variables.user_id == 0 && !Methods.isLoggedIn(context)) {
            promptLogin(mItem);
            return;
        }
        // HotSpotUtil's mapping: source_id in albumId, the title in url, str_time in sourceName
        BlogContentFragment.show(VarComponent.getCurrentActivity(), mItem.ownerId, mItem.ownerName, mItem.albumId,
                mItem.url, mItem.content, mItem.sourceName);
    }

    private void openPhoto(final LookAroundFeedItem mItem, View v) {
        if (Variables.user_id == 0 && !Methods.isLoggedIn(context)) {
            promptLogin(mItem);
            return;
        }
        Drawable drawable = null;
        Bitmap bitmap = null;

        // findViewById searches only the subtree of v, the clicked view, so the result is null if
        // the thumbnail is not inside it.
        AutoAttachRecyclingImageView thumbnail = (AutoAttachRecyclingImageView) v
                .findViewById(R.id.look_around_item_img_thumbnail);
        if (thumbnail != null) {
            drawable = thumbnail.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        ((RenrenApplication) (VarComponent.getCurrentActivity().getApplication())).setPreviewBitmap(bitmap);

        RenrenPhotoActivity.launchAlbumPhoto(VarComponent.getCurrentActivity(), mItem.ownerId,
                mItem.ownerName, 0, null, mItem.albumId, 0, v);
    }

    private void openVideo(final LookAroundFeedItem mItem, View v) {
        if (Variables.user_id == 0 && !Methods.isLoggedIn(context)) {
            promptLogin(mItem);
            return;
        }
        // Passes the whole item, not single fields as the blog and album routes do.
        VideoShareCommentFragment.startFromLookAround(VarComponent.getCurrentActivity(), mItem, false);
    }
    private void openFeedItem(final LookAroundFeedItem mItem,View v) {
        if(Variables.user_id == 0 && !Methods.isLoggedIn(context)) {
            promptLogin(mItem);
            return;
        }
        // A webFlag of 0 opens webUrl in the web view with sourceTitle, imageUrl and webSubtitle.
        // Any other value opens the video comment screen.
        if(mItem.webFlag==0){
            VideoWebViewActivity.start(VarComponent.getCurrentActivity(), context.getResources().getString(R.string.newsfeed_back),
                    mItem.sourceTitle,mItem.webUrl,mItem.imageUrl,mItem.webSubtitle, false);
        }else {
            VideoShareCommentFragment.startFromLookAround(VarComponent.getCurrentActivity(), mItem, false);
        }
    }


    // preload photo
    private synchronized void preloadPhoto(final int position) {
        Log.d("zqlphoto", "preloading Photo");
        // Out-of-range positions do nothing, so preloading past the last row is harmless. The load
        // has no target view and uses the same 120x120 size as loadThumbnail.
        if (position < items.size() && position >= 0) {
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.setSize(120, 120);
            RecyclingImageLoader.loadImage(null,items.get(position).imageUrl,
                    loadOptions, null);
        }
    }

    /**
     * Called from getView only for blog, photo, album and video rows, so each bind also requests
     * position + 1's image.
     */
    private void preloadNext(int position) {
        // preload next image
        position++;
        preloadPhoto(position);
    }

    // load thumbnail image
    private void loadThumbnail(final int position, final DataHolder holder) {

        // Stub and failure images are the same drawable. A blog with an empty imageUrl still
        // requests a load, although getView hides its thumbnail layout.
        String url = items.get(position).imageUrl;
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = R.drawable.group_bg_album_image;
        loadOptions.stubImage = R.drawable.group_bg_album_image;
       
        loadOptions.setSize(120, 120);

        holder.thumbnail.loadImage(url, loadOptions, null);
    }

    @Override
    public int getSectionForPosition(int position,int headerCounts) {
        // position counts the list's header views, so headerCounts is subtracted to get the item
        // index. Returns 0 when empty or position is negative, 2 when the next item starts a new
        // section, and 1 otherwise. Example: with headerCounts 1 and position 5, items 4 and 5 are
        // compared. A negative index gives 1, because getItem returns null.
        if ((getCount() == 0) || (position < 0)) {
            return 0;
        }
        
        if(isNewSection(position-headerCounts)){
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void configurePinnedHeader(TextView header, int position, int mHeaderCounts) {

        // The index is clamped to 0, so header rows show the first item's section. An empty
        // sectionTitle leaves the previous header text in place.
        LookAroundFeedItem item = (LookAroundFeedItem) this.getItem(position-mHeaderCounts<0?0:position-mHeaderCounts);
        if(item != null){
            String sectionText = item.sectionTitle;
            if(!TextUtils.isEmpty(sectionText) && header != null){
                header.setText(sectionText);
            }
        }
    }

    
    /**
     * After this, getCount returns 0 until setDataList builds a new list.
     */
    public void release() {
        if(items!=null){
            items.clear();
            items = null;
        }
        context = null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when setDataList reorders or replaces the data.
        return position;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return (items == null || position < 0 || position >= items.size()) ? null
                : items.get(position);
    }

    /**
     * View references cached as the row's tag, so a recycled row skips the findViewById calls.
     */
    private class DataHolder {
        public LinearLayout itemLayout;

        public FrameLayout thumbnailLayout = null;
        public RelativeLayout contentLayout = null;
        public AutoAttachRecyclingImageView thumbnail = null;
        public ImageView thumbnailType = null;

        public ImageView typeIcon = null;
        public TextView thumbnailTitle = null;
        public TextView title = null;
        public TextView content = null;
        public TextView sharedNumber = null;
        public TextView time = null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LookAroundFeedItem item = null;
        DataHolder holder = null;
        View ret = null;

        // Out-of-range positions return no view.
        if (position < 0 || position >= items.size()) {
            return null;
        }

        item = items.get(position);
        if (convertView == null) {

            // Inflated without a parent; the holder is stored as the tag before any binding.
            ret = inflater.inflate(R.layout.look_around_feed_list_item, null);
            holder = new DataHolder();

            holder.itemLayout = (LinearLayout) ret
                    .findViewById(R.id.look_around_item_layout);

            // have thumbnail
            holder.thumbnailLayout = (FrameLayout) ret
                    .findViewById(R.id.look_around_item_img_thumbnail_layout);
            holder.contentLayout = (RelativeLayout) ret
                    .findViewById(R.id.look_around_item_img_content_layout);
            holder.thumbnail = (AutoAttachRecyclingImageView) ret
                    .findViewById(R.id.look_around_item_img_thumbnail);
            holder.thumbnailType = (ImageView) ret
                    .findViewById(R.id.look_around_item_thumbnail_type);

            holder.typeIcon = (ImageView) ret
                    .findViewById(R.id.look_around_item_img_type);
              // 标题内容合并在这里，由本地代码切换
            holder.thumbnailTitle = (TextView) ret.findViewById(R.id.look_around_item_blog_with_thumbnail_title);
            holder.title = (TextView) ret
                    .findViewById(R.id.look_around_item_title);
            holder.content = (TextView) ret
                    .findViewById(R.id.look_around_item_content);
            holder.sharedNumber = (TextView) ret
                    .findViewById(R.id.look_around_item_shared_number);
            holder.time = (TextView) ret
                    .findViewById(R.id.look_around_txt_time);
            ret.setTag(holder);
        } else {
            // A recycled row keeps the visibility, layout height and line settings from its last
            // bind. Each branch below resets all of them.
            holder = (DataHolder) convertView.getTag();
            ret = convertView;
        }

        // Title, content and share count are set for every type, even when the branch below hides
        // those views.
        holder.title.setText(item.title, BufferType.SPANNABLE);
        holder.content.setText(item.content);
        // Shown as the prefix string joined to the count, e.g. prefix + 42.
        holder.sharedNumber.setText(context.getResources().getString(
                R.string.look_around_shared_number_prex)
                + item.sharedCount);

        // no thumbnail view
      if (item.type==LookAroundFeedItemType.TYPE_SECTION_HEADER) {
            // Section header rows show only the time view, holding sectionTitle. Their type and
            // thumbnail listeners are still set below.
            holder.thumbnailLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.GONE);
          holder.time.setVisibility(View.VISIBLE);
          holder.time.setText(item.sectionTitle);
          holder.thumbnailTitle.setVisibility(View.GONE);

            // have thumbnail view
        } else if (item.type == LookAroundFeedItemType.TYPE_BLOG
                || item.type == LookAroundFeedItemType.TYPE_PHOTO
                || item.type == LookAroundFeedItemType.TYPE_ALBUM
                ||item.type==LookAroundFeedItemType.TYPE_VIDEO) {
            // A blog without an image uses a 105dp content area: a single-line title above up to
            // two lines of content.
            if(item.type == LookAroundFeedItemType.TYPE_BLOG&&TextUtils.isEmpty(item.imageUrl)){
                ViewGroup.LayoutParams layoutParams = holder.contentLayout.getLayoutParams();
                layoutParams.height = DisplayUtil.dpToPx(105);
                holder.contentLayout.setLayoutParams(layoutParams);
                holder.thumbnailTitle.setVisibility(View.GONE);
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setSingleLine();
                holder.title.setLineSpacing(0,1);
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setSingleLine(false);
                holder.content.setMaxLines(2);
                holder.content.setLineSpacing(DisplayUtil.dpToPx(7),1);
            }else if(item.type == LookAroundFeedItemType.TYPE_BLOG&& !TextUtils.isEmpty(item.imageUrl)){
            	ViewGroup.LayoutParams layoutParams = holder.contentLayout.getLayoutParams();
            	layoutParams.height = DisplayUtil.dpToPx(80);
                holder.contentLayout.setLayoutParams(layoutParams);
                holder.thumbnailTitle.setVisibility(View.VISIBLE);
                holder.thumbnailTitle.setText(item.title, BufferType.SPANNABLE);
                holder.title.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setSingleLine(false);
                holder.content.setMaxLines(2);
                holder.content.setLineSpacing(DisplayUtil.dpToPx(7),1);
            }else{
            	// Photo, album and video rows use 80dp with a title of up to two lines and no
            	// content line.
            	ViewGroup.LayoutParams layoutParams = holder.contentLayout.getLayoutParams();
            	layoutParams.height = DisplayUtil.dpToPx(80);
                holder.contentLayout.setLayoutParams(layoutParams);
            	holder.thumbnailTitle.setVisibility(View.GONE);
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setSingleLine(false);
                holder.title.setMaxLines(2);
                holder.title.setLineSpacing(DisplayUtil.dpToPx(7),1);
                holder.content.setVisibility(View.GONE);
            }            

            // Shows again the layouts a section header bind may have hidden on this recycled view.
            if (holder.thumbnailLayout.getVisibility() == View.GONE) {
                holder.thumbnailLayout.setVisibility(View.VISIBLE);
            }
            if (holder.contentLayout.getVisibility() == View.GONE) {
                holder.contentLayout.setVisibility(View.VISIBLE);
            }
              if(holder.time.getVisibility()==View.VISIBLE) {
                  holder.time.setVisibility(View.GONE);
              }

            // Must run after the show above, or an imageless blog would keep an empty thumbnail
            // area.
            if (item.type == LookAroundFeedItemType.TYPE_BLOG&&TextUtils.isEmpty(item.imageUrl)) { // blog without image thumbnail
                holder.thumbnailLayout.setVisibility(View.GONE);
            }
              // The badge is a video icon for video rows, and for blogs whose videoFlag parses to
              // 1. Photos with audioFlag 1 get an audio icon. All other rows hide it.
              if (item.type == LookAroundFeedItemType.TYPE_VIDEO) {       //video
                  holder.thumbnailType.setVisibility(View.VISIBLE);
                  holder.thumbnailType.setImageDrawable(context.getResources().getDrawable(
                          R.drawable.feed_share_btn_video));
              } else if (item.type == LookAroundFeedItemType.TYPE_BLOG && item.videoFlag != null
                      && Integer.parseInt(item.videoFlag) == 1) { // video
                holder.thumbnailType.setVisibility(View.VISIBLE);
                holder.thumbnailType.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.feed_share_btn_video));
            } else if (item.type == LookAroundFeedItemType.TYPE_PHOTO
                    && item.audioFlag == 1) { // audio
                holder.thumbnailType.setVisibility(View.VISIBLE);
                holder.thumbnailType.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.feed_btn_audio_icon));
            } else {
                if (holder.thumbnailType.getVisibility() == View.VISIBLE) {
                    holder.thumbnailType.setVisibility(View.GONE);
                }
            }

            // Shows the type icon again after a section header bind, then picks the drawable for
            // the row's type.
            if (holder.typeIcon.getVisibility() == View.GONE) {
                holder.typeIcon.setVisibility(View.VISIBLE);
            }
            if (item.type == LookAroundFeedItemType.TYPE_BLOG) {
                holder.typeIcon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.daily_hot_spot_blog));
            } else if (item.type == LookAroundFeedItemType.TYPE_PHOTO) {
                holder.typeIcon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.daily_hot_spot_photo));
            } else if (item.type == LookAroundFeedItemType.TYPE_ALBUM) {
                holder.typeIcon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.daily_hot_spot_album));
            }else if (item.type == LookAroundFeedItemType.TYPE_VIDEO) {
                holder.typeIcon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.daily_hot_spot_vedio));
            }
            // update thumbnail img
            loadThumbnail(position, holder);
            // preload next image
            preloadNext(position);
        }

        // set listener
        holder.itemLayout.setOnClickListener(createItemClickListener(item));
        // On video rows the thumbnail goes through openFeedItem, while the rest of the row opens
        // the video screen directly. Other types use one handler for both.
        if(item.type==LookAroundFeedItemType.TYPE_VIDEO){
            holder.thumbnailLayout.setOnClickListener(createFeedClickListener(item));
        }else{
            holder.thumbnailLayout.setOnClickListener(createItemClickListener(item));
        }
        // Marks header rows with TYPE_SECTION_HEADER (6) as the view id and resets others to 0, so
        // a recycled view does not keep the mark.
        if (item.type == LookAroundFeedItemType.TYPE_SECTION_HEADER) {
            ret.setId(LookAroundFeedItemType.TYPE_SECTION_HEADER);
        }else{
        	ret.setId(0);
        }
        return ret;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Runs only for LookAroudScrollListView. The same view is used as a ScrollOverListView for
        // loadMore.
        if (view instanceof LookAroudScrollListView) {
            ((LookAroudScrollListView) view).updatePinnedHeader(view,firstVisibleItem, visibleItemCount,totalItemCount);

            ScrollOverListView scrollOverListView = (ScrollOverListView) view;
            scrollOverListView.setFirstItemIndex(firstVisibleItem);
            // Example: first 10, visible 8 and total 18 give 18 equal to the total, so loadMore
            // runs. The next event at 18 skips both branches because lastVisibleIndex is already
            // 18.
            int currentVisibleIndex = firstVisibleItem + visibleItemCount;
            if (currentVisibleIndex == totalItemCount
                    && currentVisibleIndex != lastVisibleIndex) {
                scrollOverListView.loadMore(0);
            } else if (currentVisibleIndex + loadThreshold >= totalItemCount
                    && lastVisibleIndex + loadThreshold < lastTotalCount) {
                scrollOverListView.loadMore(0);
            }
            lastVisibleIndex = currentVisibleIndex;
            lastTotalCount = totalItemCount;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading stays off while the finger drags or the list flings. When idle, it turns back on
        // and posts a refresh so the visible rows rebind and call loadThumbnail again.
        switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_FLING:
            ImageLoader.loadEnabled = false;
            break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            ImageLoader.loadEnabled = false;
            break;
        case OnScrollListener.SCROLL_STATE_IDLE:
            ImageLoader.loadEnabled = true;
            handler.post(new Runnable() {

                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
            break;
        }
    }

    public void setDataList(ArrayList<LookAroundFeedItem> list, int flag) {
        // Rebuilds the list after release. The rows are copied into the adapter's own list, so
        // later changes to the caller's list need another call; list must not be null.
        if (items == null) {
            items = new ArrayList<LookAroundFeedItem>();
        }
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }
}
