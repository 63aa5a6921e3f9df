/*
 * Shows the comment page for a group photo feed entry, in a single-image or a multi-image layout.
 * Arguments come either from launchFromItem, which carries the item's photo data, or from
 * launchFromIds, which carries only ids, and restoreState reads them back into fields. When
 * needLoadFeedDetail is set, loadData fetches the feed detail, and parseFeedDetail and
 * parseLikeInfo fill the per-photo arrays and like data before renderContent binds the description
 * and images on the UI thread. Otherwise only comments and likes are requested, and onLoadFinished
 * renders from the bundle data. Sending, deleting and feed deletion all go through group-feed
 * service calls keyed by group id, album id, request id and requestType.
 */
package com.meltavex.mobile.android.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.lbsgroup.album.LbsGroupPhotoNew;
import com.meltavex.mobile.android.lbsgroup.album.parser.AlbumInfo;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.ImageViewSetting;
import com.meltavex.mobile.android.newsfeed.LongClickMenuListener;
import com.meltavex.mobile.android.newsfeed.MultImageViewPagerAdapter;
import com.meltavex.mobile.android.newsfeed.MultiImageHorizontalScrollView;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.MultImageViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.SingleImageViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 群组照片动态的评论页
 * 单图和多图
 *
 */
public class PhotoGroupFeedCommentFragment extends BaseCommentFragment{

    /**
     * Feed type that selects the single-image binder, makes getRequestId use the first photo id,
     * and sets requestType to 1; any other feed type is handled as multi-image with requestType 2.
     */
    private static final int SINGLE_IMAGE_FEED_TYPE = 1621;
    long albumId;
    /**
     * Parallel per-photo arrays that share one index across ids, URLs, sizes and gif flags. They
     * are filled from the launch bundle in restoreState or replaced by parseFeedDetail, which
     * sizes them all to the attachment count.
     */
    long[] photoIds;
    String[] tinyUrls;
    String[] largeUrls;
    String[] mainUrls;
    private String[] photoDescs;
    int[] imageWidths;
    int[] imageHeights;
    /**
     * Per-photo gif flags, narrowed from the "is_gif" numbers; they are passed to the pager
     * adapter and the thumbnail strip.
     */
    int[] isGif;
    String mDesc;
    /**
     * Photo count, read from "photo_count" or set to the attachment count; it feeds the default
     * single-photo title and the thumbnail strip.
     */
    int mPhotoCount;
    private NewsfeedViewBinder binder;
    /**
     * One listener per entry of photoIds, rebuilt on each renderContent; index 0 is also attached
     * to the single image.
     */
    private View.OnClickListener[] clickListeners;
    /**
     * Set only in restoreState and passed to every group-feed service call on this page.
     */
    private int requestType;
    private MultImageViewPagerAdapter pagerAdapter;
    /**
     * URLs shown by the multi-image pager and strip; parseFeedDetail points this at largeUrls,
     * mainUrls or tinyUrls.
     */
    String[] imageUrls;
    /**
     * When true, renderContent returns at once, onLoadFinished hides the header, and onStop
     * broadcasts the comment count.
     */
    private boolean fromPhotosNew = false;

    private boolean loadPending;
    private long mGroupId;
    
    /**
     * Fetches the feed detail with the same request and handling as the feed-detail branch of
     * loadData.
     */
    private void requestFeed() {
        ServiceProvider.getGroupFeedDetail(mGroupId, albumId, getSourceId(), requestType,
                new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonValue response) {
                        final JsonObject responseObject = (JsonObject) response;
                        if (Methods.noError(request, responseObject)) {
                            // Author head, id and name go into the base-class fields that
                            // setupHeader later shows.
                            headUrl = responseObject.getString("head_url");
                            userId = responseObject.getNum("user_id");
                            userName = responseObject.getString("user_name");
                            setTime(DateFormat.formatTime(responseObject.getNum("time")));
                            // Parsing runs before the UI post, so the photo arrays and like data
                            // are filled by the time renderContent reads them.
                            parseFeedDetail(responseObject);
                            parseLikeInfo(responseObject);
                            
                            // All view updates below are posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                
                                @Override
                                public void run() {
                                    // renderContent also calls super.setupHeader itself, and
                                    // setupHeader runs again after the list is updated.
                                    renderContent();
                                    showContent();
                                    updateListView();
                                    setupHeader();
                                    // refreshComplete is called only while a pull-to-refresh is
                                    // running, which keeps the list's refresh state in step.
                                    if (isRefreshing) {
                                        listView.refreshComplete();
                                    }
                                    updateFooterView();
                                    // Skipped when no publisher footer has been created.
                                    if (null != publisherFooter) {
                                        publisherFooter.refresh();
                                    }

                                }
                            });
                        } else {
                            // The error code read here picks which error screen is shown.
                            final long errorCode = responseObject
                                    .getNum("error_code");
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // onFeedLoadFailed runs for every error code. Codes -99 and
                                    // -97 show the network-bad error state, 20001 hides the header
                                    // and shows the empty view, and any other code gets only the
                                    // footer update and refresh completion.
                                    onFeedLoadFailed();
                                    if (errorCode == -99 || errorCode == -97) {
                                        updateListView();
                                        emptyErrorView.setErrorState(
                                                R.drawable.common_icon_network_bad,
                                                R.string.network_exception_retry_later,
                                                getResources().getColor(R.color.red));
                                        // Both handled error branches also set the footer tip and
                                        // disable the publisher, so the input box stays off while
                                        // the feed is unavailable.
                                        publisherFooter.setTipText(sNetworkErrorText);
                                        setPublisherEnabled(false);
                                    }else if(errorCode == 20001){
                                        updateListView();
                                        setHeadVisible(false);
                                        emptyErrorView.showEmptyView(
                                                R.drawable.common_icon_empty,
                                                R.string.group_feeddetail_empty);
                                        publisherFooter.setTipText(RenrenApplication.getContext().getResources().getString(R.string.group_feeddetail_cross_circle_empty));
                                        setPublisherEnabled(false);
                                    }
                                    updateFooterView();
                                    if (isRefreshing) {
                                        listView.refreshComplete();
                                    }
                                }

                            });

                        }
                    }
                }, false);
    }

    /**
     * Binds the description and the images into the binder made by createBinder. It does nothing
     * when opened from the photos page or before a binder exists. It reads the per-photo arrays,
     * so those must be filled first.
     */
    final void renderContent() {
        if (fromPhotosNew || null == binder) {
            return;
        }
        super.setupHeader();
        if(null != photoIds && photoIds.length > 0){
            // Each listener captures its own index, so tapping photo i opens the viewer with the
            // i-th id and URLs.
            clickListeners = new View.OnClickListener[photoIds.length];
            for (int i = 0; i < photoIds.length; i++) {
                final int index = i;
               clickListeners[i] = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((RenrenApplication) VarComponent.getCurrentActivity().getApplication())
                                .setBitmap(Methods.captureView(v));
                        // The album and photo ids are narrowed to int, so values above
                        // Integer.MAX_VALUE wrap; for example, 2147483648 becomes -2147483648.
                        AlbumInfo albumInfo = new AlbumInfo(mGroupId,
                                (int) albumId);
                        albumInfo.photoId = (int) photoIds[index];
                        // Owner is the page uid, and the like state comes from the page's current
                        // likeData.
                        albumInfo.ownerId = (int) getUid();
                        albumInfo.tinyUrl = tinyUrls[index];
                        albumInfo.mainUrl = mainUrls[index];
                        albumInfo.largeUrl = largeUrls[index];
                        LikeData data = likeData;
                        albumInfo.likeData = new LikeDataImpl(data);
                        // Default LoadOptions supply the size string and crop type name passed to
                        // the viewer.
                        LoadOptions loadOptions = new LoadOptions();
                        LbsGroupPhotoNew.launch(VarComponent.getRootActivity(),
                                albumInfo, loadOptions.sizeString,
                                loadOptions.cropType.name());
                    }
               };
            }
        }

        String photoDescription;
        // The first non-empty description of photo 0 or photo 1 wins, then the caption, then "".
        // For example, photoDescs {"", "sunset"} gives "sunset", and null photoDescs with caption
        // "trip" gives "trip".
        if (this.photoDescs != null && photoDescs.length > 0 && !TextUtils.isEmpty(photoDescs[0])) {
            photoDescription = photoDescs[0];
        } else if (this.photoDescs != null && photoDescs.length > 1 && !TextUtils.isEmpty(photoDescs[1])) {
            photoDescription = photoDescs[1];
        } else if(this.mDesc != null) {
            photoDescription = mDesc;
        } else {
            photoDescription = "";
        }

            // RichTextParser turns the chosen text into spans for the description view.
            final RichTextParser parser = RichTextParser.getInstance();
            SpannableStringBuilder spanBuilder = parser.parse(hostActivity,
                    photoDescription);

            // This runs only when the page rendered from launch data rather than a detail fetch.
            // An empty description with display type 1 is replaced by the
            // newsfeed_item_single_photo_default_title resource formatted with mPhotoCount.
            if(!needLoadFeedDetail && !fromPhotosNew) {
                if(TextUtils.isEmpty(photoDescription) && feedModel.getDisplayType() == 1) {
                    photoDescription = String.format(hostActivity.getString(R.string.newsfeed_item_single_photo_default_title), mPhotoCount);
                    spanBuilder = new SpannableStringBuilder(photoDescription);
                }
            }

            // An empty result hides the description. Otherwise it gets link clicking and a
            // long-click menu built on the plain description text.
            if (!TextUtils.isEmpty(spanBuilder)) {
                binder.descriptionView.setVisibility(View.VISIBLE);
                binder.descriptionView.setText(spanBuilder, TextView.BufferType.SPANNABLE);
                binder.descriptionView.setMovementMethod(CustomLinkMovementMethod
                        .getInstance());
                binder.descriptionView.setOnLongClickListener(new LongClickMenuListener(
                        hostActivity, photoDescription));
            } else {
                binder.descriptionView.setVisibility(View.GONE);
            }


        // Single-image path: the view is sized from photo 0's width and height and loads
        // largeUrls[0]. This requires each array and clickListeners to have at least one entry.
        if (getFeedType() == SINGLE_IMAGE_FEED_TYPE) {
            // 设置单图布局
            ImageViewSetting imageSize = NewsfeedImageHelper.getInstance().getImageViewSetting(
                    imageWidths[0], imageHeights[0]);
            ((SingleImageViewBinder) binder).setImageSize(imageSize);
            // Loads largeUrls[0] into the single image view at the computed setting, passing photo
            // 0's original width and height.
            NewsfeedImageHelper.getInstance().loadImage(
                    ((SingleImageViewBinder) binder).imageView,
                    imageSize, largeUrls[0], imageWidths[0],
                    imageHeights[0]);
            ((SingleImageViewBinder) binder).imageView.setOnClickListener(clickListeners[0]);

        } else {
            // createBinder makes a multi-image binder for every feed type other than the
            // single-image one, so the cast matches the binder chosen there.
            final MultImageViewBinder multBinder = (MultImageViewBinder) binder;
            multBinder.setImages(imageUrls, imageWidths, imageHeights);
            // A new adapter is made on each render from the current imageUrls, gif flags, sizes
            // and photo ids.
            this.pagerAdapter = new MultImageViewPagerAdapter(hostActivity,
                    getUid(),
                    imageUrls,
                    isGif, imageWidths, imageHeights, photoIds, null, null, true);

            multBinder.viewPager.setAdapter(pagerAdapter);
            // The pager and the thumbnail strip are linked both ways: selecting a page moves the
            // strip, and tapping a thumbnail moves the pager.
            multBinder.viewPager
                    .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public final void onPageScrolled(int position, float positionOffset,
                                            int positionOffsetPixels) {

                        }

                        @Override
                        public final void onPageSelected(int position) {
                            multBinder.thumbnailScrollView.setCurrentItem(position);
                        }

                        @Override
                        public final void onPageScrollStateChanged(int state) {

                        }

                    });
            multBinder.thumbnailScrollView.setOnItemClickListener(new MultiImageHorizontalScrollView.OnItemClickListener() {
                @Override
                public final void onItemClick(View v, int position) {
                    multBinder.viewPager.setCurrentItem(position);
                }
            });

            // The strip is filled with the same URLs, flags and sizes as the pager, plus
            // mPhotoCount.
            multBinder.thumbnailScrollView.setView(imageUrls, isGif, imageWidths,
                    imageHeights, mPhotoCount, false);
            // Clicks the first thumbnail in code, so the strip's own click handling runs for item
            // 0 when the page first renders.
            multBinder.thumbnailScrollView.onClick(multBinder.thumbnailScrollView.getItemView(0));
        }
        // The header is shown unless the base class has marked it hidden.
        if(!headerHidden)
            setHeadVisible(true);
    }

    /**
     * Returns the id that comment, send and delete calls use. Single-image feeds use the first
     * photo id, or 0 when no ids are known, and other feeds use the source id; for example, a
     * single-image feed with photoIds {55, 56} returns 55.
     */
    private long getRequestId() {
        long requestId = 0L;
        if (SINGLE_IMAGE_FEED_TYPE == feedType) {
            if (null != photoIds && photoIds.length > 0) {
                requestId = photoIds[0];
            }
        } else {
            requestId = super.getSourceId();
        }
        return requestId;
    }

    /** Opens the comments of one group photo (as launchFromIds). */
    public static void show(Activity hostActivity, long groupId, int feedType, int albumId,
            int photoId, boolean fromPhotos, int type) {
        // The int album and photo ids widen to long, and the photo id becomes "source_id".
        launchFromIds(hostActivity, groupId, feedType, albumId, photoId, fromPhotos, type);
    }

    /**
     * Opens the page from ids only, so no photo arrays are bundled. The terminal type opens it
     * through TerminalIAcitvity, a BaseActivity host gets the fragment pushed, and any other host
     * opens nothing.
     */
    public static void launchFromIds(Activity hostActivity, long groupId,
            int feedType, long albumId, long requestId, boolean fromPhotos, int type) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        bundle.putLong("album_id", albumId);
        bundle.putInt("feed_type", feedType);
        bundle.putLong("source_id", requestId);
        bundle.putBoolean("is_from_photosnew", fromPhotos);
        if(type == BaseCommentFragment.FROM_TYPE_TERMINAL){
            TerminalIAcitvity.showFragment(hostActivity, PhotoGroupFeedCommentFragment.class, bundle);
        } else if (hostActivity instanceof BaseActivity) {
            ((BaseActivity)hostActivity).pushFragment(PhotoGroupFeedCommentFragment.class, bundle, null);
        }
    }

    /**
     * Packs the feed item's ids and per-photo arrays under the same keys restoreState reads, then
     * opens the page through CommentActivity.
     */
    public static void launchFromItem(Activity activity, NewsfeedItem item) {
        Bundle bundle = new Bundle();
        putFeedArgs(bundle, item, BaseCommentFragment.FROM_FEED, 4);

        // Long.parseLong throws NumberFormatException when the item's group id is not numeric.
        bundle.putLong("group_id", Long.parseLong(item.getGroupId()));
        bundle.putLong("album_id", item.getAlbumId());
        bundle.putString("album_name", item.getTitle());

        bundle.putLongArray("photo_ids", item.getMediaIds());
        bundle.putStringArray("image_urls",
                NewsfeedImageHelper.getImageUrls(item));
        bundle.putStringArray("image_tiny_urls", item.getTinyUrls());
        bundle.putStringArray("image_large_urls", item.getLargeUrls());
        bundle.putStringArray("image_main_urls", item.getMainUrls());
        bundle.putStringArray("photo_descs", item.getPhotoDescs());
        bundle.putIntArray("image_widths", item.getImageWidths());
        bundle.putIntArray("image_heights", item.getImageHeights());
        bundle.putInt("photo_count", item.getPhotoCount());
        bundle.putIntArray("is_gif", item.getGifs());

        CommentActivity.open(activity, PhotoGroupFeedCommentFragment.class, bundle);
    }

    /**
     * Fills album id, caption and the per-photo arrays from a feed-detail response. The arrays are
     * replaced only when the "attachement_list" key, spelled as the response sends it, is present;
     * otherwise the earlier arrays stay. photoDescs is never set here.
     */
    private void parseFeedDetail(JsonObject feedDetail) {
        albumId = feedDetail.getNum("album_id");
        mDesc = feedDetail.getString("caption");
        if (feedDetail.containsKey("attachement_list")) {
            JsonArray attachArray = feedDetail
                    .getJsonArray("attachement_list");
            JsonObject tempAttach[] = new JsonObject[attachArray
                    .size()];
            // copyInto puts each array element into tempAttach, so every attachment entry must be
            // a JSON object.
            attachArray.copyInto(tempAttach);

            photoIds = new long[tempAttach.length];
            tinyUrls = new String[tempAttach.length];
            largeUrls = new String[tempAttach.length];
            mainUrls = new String[tempAttach.length];
            this.imageWidths = new int[tempAttach.length];
            this.imageHeights = new int[tempAttach.length];
            isGif = new int[tempAttach.length];
            for (int i = 0; i < tempAttach.length; i++) {
                photoIds[i] = tempAttach[i].getNum("photo_id");
                tinyUrls[i] = tempAttach[i].getString("tiny_url");
                largeUrls[i] = tempAttach[i].getString("large_url");
                mainUrls[i] = tempAttach[i].getString("main_url");
                // Numeric fields are narrowed to int for the gif flag, width and height.
                isGif[i] = (int) tempAttach[i].getNum("is_gif");
                imageWidths[i] = (int) tempAttach[i].getNum("width");
                imageHeights[i] = (int) tempAttach[i].getNum("height");
            }
            // imageUrls uses the first set whose first entry is non-empty. For example,
            // largeUrls[0] "" and mainUrls[0] "m.jpg" select mainUrls. If all three first entries
            // are empty, imageUrls keeps its previous value.
            if (null != largeUrls && largeUrls.length > 0
                    && !TextUtils.isEmpty(largeUrls[0])) {
                imageUrls = largeUrls;
            } else if (null != mainUrls && mainUrls.length > 0
                    && !TextUtils.isEmpty(mainUrls[0])) {
                imageUrls = mainUrls;
            } else if (null != tinyUrls && tinyUrls.length > 0
                    && !TextUtils.isEmpty(tinyUrls[0])) {
                imageUrls = tinyUrls;
            }
            // mPhotoCount equals the number of attachments just parsed.
            mPhotoCount = attachArray.size();
        }
    }

    /**
     * Fetches the feed detail when needLoadFeedDetail is set and renders it on success; otherwise
     * it goes straight to requestComments.
     */
    @Override
    public final void loadData() {
        // Success and failure handling here matches requestFeed step for step.
        if(needLoadFeedDetail){
            ServiceProvider.getGroupFeedDetail(mGroupId, albumId , getSourceId(), requestType,
                    new INetResponse() {
                        @Override
                        public void response(INetRequest request, JsonValue response) {
                            final JsonObject responseObject = (JsonObject) response;
                            if (Methods.noError(request, responseObject)) {
                                headUrl = responseObject.getString("head_url");
                                userId = responseObject.getNum("user_id");
                                userName = responseObject.getString("user_name");
                                setTime(DateFormat.formatTime(responseObject.getNum("time")));
                                // Photo and like data are parsed on the response thread before the
                                // UI post, as in requestFeed.
                                parseFeedDetail(responseObject);
                                parseLikeInfo(responseObject);
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        renderContent();
                                        showContent();
                                        updateListView();
                                        setupHeader();
                                        if (isRefreshing) {
                                            listView.refreshComplete();
                                        }
                                        updateFooterView();
                                        if (null != publisherFooter) {
                                            publisherFooter.refresh();
                                        }

                                    }
                                });
                            } else {
                                final long errorCode = responseObject
                                        .getNum("error_code");
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        onFeedLoadFailed();
                                        // Same error mapping as requestFeed: -99 and -97 show the
                                        // network-bad state, 20001 shows the empty view, and both
                                        // disable the publisher.
                                        if (errorCode == -99 || errorCode == -97) {
                                            updateListView();
                                            emptyErrorView.setErrorState(
                                                    R.drawable.common_icon_network_bad,
                                                    R.string.network_exception_retry_later,
                                                    getResources().getColor(R.color.red));
                                            publisherFooter.setTipText(sNetworkErrorText);
                                            setPublisherEnabled(false);
                                        }else if(errorCode == 20001){
                                            updateListView();
                                            setHeadVisible(false);
                                            emptyErrorView.showEmptyView(
                                                    R.drawable.common_icon_empty,
                                                    R.string.group_feeddetail_empty);
                                            publisherFooter.setTipText(RenrenApplication.getContext().getResources().getString(R.string.group_feeddetail_cross_circle_empty));
                                            setPublisherEnabled(false);
                                        }
                                        updateFooterView();
                                        if (isRefreshing) {
                                            listView.refreshComplete();
                                        }
                                    }

                                });

                            }
                        }
                    }, false);
        } else {
            requestComments();
        }
    }

    /**
     * Renders from bundle data when no detail fetch happens. A page opened from the photos page
     * keeps its header hidden.
     */
    @Override
    protected final void onLoadFinished() {
        if(!needLoadFeedDetail && !fromPhotosNew) {
            renderContent();
        }
        if(fromPhotosNew) {
            setHeadVisible(false);
        }
    }

    /**
     * Requests the first page of comments. When a like id is known but no like users are loaded
     * yet, the likes and comments requests are batched together; otherwise comments are fetched
     * alone and the publisher is set up on the UI thread.
     */
    @Override
    public final void requestComments() {
        // The base-class response handler receives the comments in every branch.
        INetResponse response = super.createResponse();
        if(!TextUtils.isEmpty(likeData.getLikeId())) {
            if(likeData.getLikeUsers() == null || likeData.getLikeUsers().size() == 0){
                INetRequest request2 =  ServiceProvider.getGroupFeedComments(
                        mGroupId, albumId, getRequestId(),
                        requestType, commentOwnerId, 20,
                        true, response, true);
                // requestLikes(true) returns a request object here so it can run in the same batch
                // as the comments request.
                INetRequest request1 = requestLikes(true);
                ServiceProvider.batchRun(
                        new INetRequest[]{request1, request2}
                );
            } else {
                ServiceProvider.getGroupFeedComments(
                        mGroupId, albumId, getRequestId(),
                        requestType, commentOwnerId, 20,
                        true, response, false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Builds a publisher mode for the page uid and shows it; the batched
                        // branch does not do this.
                        MiniPublisherMode mode = createPublisherMode(null, getUid(), 0L);
                        showWithMode(mode);
                    }
                });
            }
        } else {
            ServiceProvider.getGroupFeedComments(
                    mGroupId, albumId, getRequestId(),
                    requestType, commentOwnerId, 20,
                    true, response, false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MiniPublisherMode mode = createPublisherMode(null, getUid(), 0L);
                    showWithMode(mode);
                }
            });
        }
        // Set after any branch has issued its request.
        commentsRequested = true;
    }

    @Override
    protected final int getLayoutMode() {
        // Layout mode 0 is used for this page.
        return 0;
    }

    @Override
    protected final Bundle getShareBundle() {
        // This page provides no share bundle.
        return null;
    }

    @Override
    protected final XiangModel getXiangModel() {
        // This page provides no Xiang model.
        return null;
    }

    /**
     * Creates the binder lazily and caches it, so later calls and renderContent use the same
     * instance. The template depends on the feed type at the first call.
     */
    @Override
    protected final NewsfeedViewBinder createBinder() {
        if (binder == null) {
            if(getFeedType() == SINGLE_IMAGE_FEED_TYPE) {
                binder = NewsfeedTemplate.SINGLE_IMAGE_DETAIL.createViewBinder(this);
            } else {
                binder = NewsfeedTemplate.MULI_IMAGE_DETAIL.createViewBinder(this);
            }
        }
        return binder;
    }

    /**
     * Deletes one comment of this feed. Success is a "code" of "success", compared
     * case-insensitively, which shows a toast and reloads with refreshData(false); any other code
     * shows the returned summary. Non-object responses and those that fail noError show nothing
     * here.
     */
    @Override
    public final void deleteComment(CommentItem comment) {
        ServiceProvider.deleteGroupFeedComment(mGroupId, getRequestId(),
                requestType, albumId, comment.getId(), comment.getUid(),
                new INetResponse() {

                    @Override
                    public void response(INetRequest request, JsonValue response) {
                        if (response instanceof JsonObject) {
                            if (Methods.noError(request, (JsonObject) response)) {
                                String code = ((JsonObject) response).getString("code");
                                String summary = ((JsonObject) response).getString("summary");
                                if ("success".equalsIgnoreCase(code)) {
                                    Methods.showToast("删除成功", false);
                                    refreshData(false);
                                } else {
                                    Methods.showToast(summary, false);
                                }
                            }
                        }
                    }
                }, false);
    }

    /**
     * Posts a comment, prepending the publisher prefix when it is non-empty; for example, prefix
     * "Reply A:" with content "hi" sends "Reply A:hi". getRequestId identifies the feed, and the
     * requestId argument is passed along as given.
     */
    @Override
    protected final void sendReply(final MiniPublisherMode publisherMode, long requestId) {
        INetResponse response = super.createCommentResponse();
        String content = TextUtils.isEmpty(publisherMode.getPrefix()) ? publisherMode.getContent()
                : publisherMode.getPrefix() + publisherMode.getContent();
        ServiceProvider.sendGroupFeedComment(mGroupId, albumId,
                getRequestId(), requestType, getUid(), content, requestId, response, false);
    }

    /**
     * Deletes the whole group feed entry. A "result" of 1 shows a toast, broadcasts
     * "group_feed_delete_action" with the source id, and pops this fragment on the UI thread; any
     * other result shows the summary.
     */
    @ProguardKeep
    public void deleteGroupFeed() {
        StringBuilder str = new StringBuilder("deleteGroupFeed: FeedType=");
        str.append(feedType);
        INetResponse response = new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    if (Methods.noError(request, (JsonObject) response)) {
                        long result = ((JsonObject) response).getNum("result");
                        String summary = ((JsonObject) response).getString("summary");
                        if (result == 1) {
                            Methods.showToast("删除成功", false);
                            Intent intent = new Intent("group_feed_delete_action");
                            intent.putExtra("deleted_item_id", getSourceId());
                            // The broadcast goes through the application context, with the deleted
                            // source id under "deleted_item_id".
                            RenrenApplication.getContext().sendBroadcast(intent);
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    ((BaseActivity) hostActivity).popFragment();
                                }
                            });
                        } else {
                            Methods.showToast(summary, false);
                        }
                    }
                }
            }
        };
        ServiceProvider.requestDeleteGroupFeed(mGroupId, albumId, getSourceId(), response, false);
    }

    /**
     * Reads the launch keys back into fields; any array key that was not bundled reads as null.
     * requestType is chosen from feedType after readArgs has run.
     */
    @Override
    protected final void restoreState(Bundle args) {
        if(args != null) {
            readArgs(args);
            mGroupId = args.getLong("group_id");
            albumId = args.getLong("album_id");
            photoIds = args.getLongArray("photo_ids");
            imageUrls = args.getStringArray("image_urls");
            tinyUrls = args.getStringArray("image_tiny_urls");
            largeUrls = args.getStringArray("image_large_urls");
            mainUrls = args.getStringArray("image_main_urls");
            photoDescs = args.getStringArray("photo_descs");
            imageWidths = args.getIntArray("image_widths");
            imageHeights = args.getIntArray("image_heights");
            mPhotoCount = args.getInt("photo_count");
            isGif = args.getIntArray("is_gif");
            fromPhotosNew = args.getBoolean("is_from_photosnew");
            // The single-image feed type uses request type 1, and every other type uses 2.
            if(SINGLE_IMAGE_FEED_TYPE == feedType) {
                requestType = 1;
            } else {
                requestType = 2;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This page hides the title bar.
        setTitleBarVisible(false);

    }

    /**
     * Beyond the base state, only the feed type, album id and group id are saved here; the photo
     * arrays are not.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("feed_type", getFeedType());
        outState.putLong("album_id", albumId);
        outState.putLong("group_id", mGroupId);
    }

    /**
     * When opened from the photos page, stopping broadcasts the current comment count and, when
     * known, the full photo id array.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (fromPhotosNew) {
            Intent intent = new Intent("group_feed_comment_count_update_action");
            intent.putExtra("comment_count", getCommentCount());
            if (null != photoIds && photoIds.length > 0)
                intent.putExtra("photo_id", photoIds);
            hostActivity.sendBroadcast(intent);
        }
    }

    /**
     * Copies the "like" object into likeData, then calls requestLikes(false). An "is_like" of 1
     * means liked, and any other value means not liked. The response must contain a "like" object.
     */
    protected final void parseLikeInfo(JsonObject jsonObject) {
        final JsonObject likeObject1 = jsonObject.getJsonObject("like");
        likeData.setLikeId(likeObject1.getString("gid"));
        likeData.setLiked2((likeObject1.getNum("is_like") == 1) ? true : false);
        likeData.setLikeCount((int) likeObject1.getNum("like_count"));
        likeData.setOwnerId(jsonObject.getNum("user_id"));
        requestLikes(false);
    }
}
