/*
 * Feeds a ViewPager of photo pages from four parallel lists (display URLs, widths, heights, photo
 * ids) that share one position index and are filled or extended by setImages. A page is inflated
 * in instantiateItem and loaded there at once on Wi-Fi or for position 0; otherwise loading waits
 * until setPrimaryItem makes that page active, and on Wi-Fi its neighbours are preloaded too. Page
 * loads and preloads meet through loadingListeners, keyed by the display URL, so a preload that
 * reports progress or finishes drives the matching page's spinner and loaded flag. After a page's
 * first layout in portrait, its comment and @ tags are fetched and kept per photo id in
 * tagViewsByPid, where hiding, showing, counting and deleting find them.
 */
package com.meltavex.mobile.android.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.debugtools.DebugManager;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.photo.tag.AtTag;
import com.meltavex.mobile.android.photo.tag.CommentTag;
import com.meltavex.mobile.android.photo.tag.GetTagListHelper;
import com.meltavex.mobile.android.photo.tag.PhotoTagUpdater;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.RoteProgressBar;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * 相册中ViewPager使用的图片适配器
 * 
 * **/
public class RenrenPhotoAdapter extends RenrenPhotoBasePagerAdapter {

    public static final String LOG_TAG="PhotoNewAdapter";
    static final int ERROR_IMAGE_RES = R.drawable.v5_0_1_photo_error;
    
    /**
     * Page load listeners keyed by display URL, the value of getImageUrl. An entry lives from
     * loadImage until that load completes or fails, or the page is destroyed, and lets
     * preloadImage and notifyProgress forward events to the page showing that URL. Two positions
     * with the same URL share one key, and the later registration wins.
     */
    private HashMap<String, BaseImageLoadingListener> loadingListeners = new HashMap<String, BaseImageLoadingListener>();
    /**
     * Holders of the pages currently instantiated, keyed by pager position; setPrimaryItem looks
     * here to start a deferred load, so the entry must exist before that call.
     */
    private HashMap<Integer, ViewHolder> viewHolders = new HashMap<Integer, ViewHolder>();
    
    /**
     * Unscaled image URLs; getCount is its size, so setImages with mode -1 must run before the
     * pager asks for a count. widths, heights and photoIds are read at the same index.
     */
    private List<String> imageUrls;
    
    /**
     * 图片的宽,高,图片的id
     */
    List<Integer> widths, heights;
    /**
     * Photo ids by position; they key tagViewsByPid and the tag requests, and a missing id reads
     * as 0.
     */
    private List<Long> photoIds;

    public RenrenPhotoAdapter(Context context) {
        super();
        this.context = context;
    }
    /**
     * Drops every registered page listener, so later preload completions and progress reach no
     * page.
     */
    public void clearLoadingListeners() {
        if(loadingListeners!=null){
            loadingListeners.clear();
        }
    }
    
    
    
    /**
     * 当前ViewPager加载的是第几张图片
     */
    private int currentPosition;
    /**
     * The page view last passed to setPrimaryItem; getPhotoView and getCurrentBitmap read from it.
     */
    private View currentView;
    
    /**
     * 得到当前图片的Url
     */
    private String getCurrentImageUrl() {
        // Returns the same scaled form the page was loaded with, which getSaveFile passes on.
        return getImageUrl(currentPosition);
    }
    /**
     * 得到指定position的图片的url
     * 
     * @param position
     * @return
     */
    private String getImageUrl(int position) {
        // Positions at or past the end yield an empty string instead of throwing, since callers
        // such as destroyItem may pass positions from before setImages replaced the lists.
        // Negative positions are not checked here; preloadImage screens them first.
        if(position >= imageUrls.size()){
            return "";
        }
        String url = imageUrls.get(position);
        // Sizes fall back to 0 when the size lists are absent or shorter than the URL list, and
        // that 0 is what getScaledImageUrl then receives.
        int w = getWidth(position);
        int h = getHeight(position);
        // 类型1的图片直接使用原url
        if(RenrenPhotoUtil.getImageType(imageUrls.get(position))==1){
           return url;
        }
        // For any other type a non-empty URL is rewritten with this page's size, e.g. an entry
        // with width 800 and height 600 goes to getScaledImageUrl as 800 and 600.
        if (!TextUtils.isEmpty(url)) {
            return RenrenPhotoUtil.getScaledImageUrl(url, w, h);
        } else
            return "";
    }
    /**
     * 得到指定position图片的高度
     * 
     * @param position
     * @return
     */
    private int getHeight(int position) {
        // Returns 0 when no heights were supplied or the index is past their end; getWidth below
        // follows the same rule.
        if (heights != null && position < heights.size()) {
            return heights.get(position);
        } else
            return 0;
    }
    /**
     * 得到指定position图片的宽度
     * 
     * @param position
     * @return
     */
    private int getWidth(int position) {
        if (widths != null && position < widths.size()) {
            return widths.get(position);
        } else
            return 0;
    }
    /**
     * 得到指定position图片的id
     * 
     * @param position
     * @return
     */
    final long getPhotoId(int position) {
        // Returns 0 for a missing list, an empty list or a position past the end, so every page
        // without a known id shares key 0 in tag lookups.
        if (photoIds != null && photoIds.size() > 0) {
            if (position >= photoIds.size()) {
                return 0;
            }
            return photoIds.get(position);
        } else
            return 0;
    }
    /**
     * 此页的界面布局
     */
    static class ViewHolder {
        public RenrenPhotoView photoView;
        public View loadingLayout;
        public RoteProgressBar progressBar;
        public View failView;

        private ViewHolder() {}
    }
    /**
     * 加载失败时的处理
     * 
     * @param holder
     * @param failReason
     * 
     */
    private void handleLoadFailure(final ViewHolder holder, FailReason failReason) {
        // Shows the loader's failure message, tells the activity to hide its loading background
        // with -1 in place of a position, and reveals the page's failure view; the caller hides
        // the spinner.
        Methods.showToast(FailReason.getFailMessage(context, failReason), false);
        if (context instanceof RenrenPhotoActivity) {
            ((RenrenPhotoActivity) context).hideLoadingBackground(Thread.currentThread().getId(), -1);
        }
        holder.failView.setVisibility(View.VISIBLE);
    }
    /**
     * WiFi下预加载相邻图片
     * 
     * @param position
     */
    private void preloadAdjacent(int position) {
        // Only on Wi-Fi; preloadImage drops out-of-range neighbours, so the first or last page
        // preloads one side only.
        if (isWifi) {
            preloadImage(position - 1);
            preloadImage(position + 1);
        }
    }

    /**
     * 移除此url图片的监听，其他监听不清
     * @param url
     */
    private void removeLoadingListener(String url){
        // Removes only this URL's entry, leaving other pages' listeners in place; a null URL is
        // ignored.
        if(url!=null){
            loadingListeners.remove(url);
        }
    }
    
    Context context;

    @Override
    public RenrenPhotoBaseView getPhotoView() {
        // Looks up the photo view in the page set by setPrimaryItem; before any page has become
        // primary, currentView is still null.
        return (RenrenPhotoView) currentView.findViewById(R.id.renren_photo_view);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Forgetting the active position lets setPrimaryItem treat this position as new, so a page
        // recreated here is loaded again.
        if (activePosition == position) {
            activePosition = -1;
        }
        viewHolders.remove(position);
        container.removeView((View) object);

        // Per-page state goes with the view: the loaded flag, the URL's listener and the tags of
        // its photo id, because the next page at this position gets fresh views.
        loadedPositions.remove(position);
        loadingListeners.remove(getImageUrl(position));

        if (tagViewsByPid != null) {
            tagViewsByPid.remove(getPhotoId(position));
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so after notifyDataSetChanged the ViewPager destroys
        // and re-instantiates all live pages; this is how prepended or replaced images appear at
        // their new positions.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 传入图片位置
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A freshly inflated page has shown nothing yet, so any earlier loaded flag for this
        // position is dropped.
        loadedPositions.remove(position);
        final ViewHolder holder = new ViewHolder();
        FrameLayout layoutResult = (FrameLayout) View.inflate(context, R.layout.renren_photo_item_layout, null);
        holder.photoView = (RenrenPhotoView) layoutResult.findViewById(R.id.renren_photo_view);
        // Pages whose longer side is at least 2048 pixels, e.g. 1536 by 2048, are drawn in a
        // software layer on API 11 and later, and the loader's memory cache is emptied first.
        if(Methods.isApiLevelAtLeast(11)&&Math.max(getHeight(position), getWidth(position))>=2048){
            RecyclingImageLoader.clearMemoryCache();
            holder.photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            Methods.logDebug("position "+position+" LayerType = SOFTWARE ");
        }
        holder.loadingLayout = layoutResult.findViewById(R.id.renren_photo_loading_layout);
        holder.progressBar = (RoteProgressBar) layoutResult.findViewById(R.id.renren_photo_progress_loading);
        holder.failView = layoutResult.findViewById(R.id.renren_photo_fail_view);
        // The minimum size is the screen in the current orientation: in landscape the stored
        // portrait width and height are swapped.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            holder.photoView.setMinimumWidth(Variables.screenWidthForPortrait);
            holder.photoView.setMinimumHeight(Variables.screenHeightForPortrait);
        } else {
            holder.photoView.setMinimumWidth(Variables.screenHeightForPortrait);
            holder.photoView.setMinimumHeight(Variables.screenWidthForPortrait);
        }
        container.addView(layoutResult);

        // Pages load at once on Wi-Fi or when they are position 0; any other page keeps its
        // loading layout and waits for setPrimaryItem to load it once it becomes active.
        if (isWifi || position == 0) {
            holder.loadingLayout.setVisibility(View.GONE);
            loadPosition(position, holder);
        }
        // The hosting activity receives long press, tap, double tap and info show or hide events
        // from the photo view.
        if (context instanceof RenrenPhotoActivity) {
            holder.photoView.setOnLongClickListener((RenrenPhotoActivity) context);
            holder.photoView.setOnViewTapListener((RenrenPhotoActivity) context);
            holder.photoView.setIShowOrHideInfoListener((RenrenPhotoActivity) context);
            holder.photoView.setOnDoubleTapListener((RenrenPhotoActivity) context);
        }
        // Stored before returning so setPrimaryItem, which the ViewPager calls after instantiating
        // pages, can find the holder.
        viewHolders.put(position, holder);
        // Tags are placed relative to the displayed photo, so fetching waits for the first layout
        // pass in which the photo view reports a display rectangle; earlier passes leave the
        // listener attached.
        holder.photoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                if (holder.photoView.getDisplayRect() != null) {
                    if (Methods.isApiLevelAtLeast(16)) {
                        // Removed at once so the tag fetch runs a single time per page; below API
                        // 16 the older method name is used.
                        holder.photoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        holder.photoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    // Tags are built in portrait only; in landscape the page gets none, and since
                    // the listener is already gone it will not fetch them until the page is
                    // re-instantiated.
                    if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                        return;
                    }

                    long pid = getPhotoId(position);
                    /**
                     * 清除先前的tag
                     */
                    if (tagViewsByPid != null) {
                        // Drops tag views kept for the same photo id from an earlier page before
                        // the new request, so hideTags and showTags do not act on stale views.
                        tagViewsByPid.remove(pid);
                    }
                    GetTagListHelper.getInstance().loadTags(ownerUid, pid, new GetTagListHelper.TagLoadListener() {
                        @Override
                        public void onTagsLoaded(final long uid, final long pid, final ArrayList<AtTag> atTagList,
                                final ArrayList<CommentTag> commentTagList) {
                            // Tag views are created on the main looper 300 milliseconds after the
                            // result arrives, whatever thread delivered it.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    Vector<PhotoTagView> tagViews = new Vector<PhotoTagView>();

                                    // Comment tags show their text, open the author's profile from
                                    // the avatar and offer deletion from the text; each starts at
                                    // its stored offset from the photo and keeps that offset as
                                    // origin for later repositioning.
                                    if (commentTagList != null) {
                                        for (CommentTag commentTag : commentTagList) {
                                            PhotoTagView tag = PhotoTagView.create(layoutResult, holder.photoView,
                                                    R.layout.photo_comment_tag_layout);
                                            TextView textView = (TextView) tag.findViewById(R.id.tagText);
                                            textView.setText(commentTag.content);
                                            bindTagListeners(tag, commentTag, uid, pid);
                                            PhotoTagView.TagLocation loc = new PhotoTagView.TagLocation(commentTag.leftToPhoto,
                                                    commentTag.topToPhoto);
                                            tag.setLocation(loc);
                                            tag.setOriginLocation(loc);
                                            // Visibility follows the activity's shared info flag
                                            // at creation time; hideTags and showTags change it
                                            // afterwards.
                                            if (!RenrenPhotoActivity.isInfoShown) {
                                                tag.setVisibility(View.GONE);
                                            } else {
                                                tag.setVisibility(View.VISIBLE);
                                            }
                                            // Tags placed here cannot be dragged.
                                            tag.setCanMove(false);
                                            tagViews.add(tag);
                                        }
                                    }

                                    // @ tags show the target name and direction; a tap opens the
                                    // target's profile only when its id is nonzero and its name
                                    // non-empty.
                                    if (atTagList != null) {
                                        for (AtTag atTag : atTagList) {
                                            PhotoTagView tag = PhotoTagView.create(layoutResult,
                                                    holder.photoView, R.layout.photo_tag_layout);
                                            tag.setTagText(atTag.targetName);
                                            tag.setTagDirection(atTag.tagDirection);
                                            tag.setOnClickListener(view -> {
                                                if (atTag.targetId != 0 && !TextUtils.isEmpty(atTag.targetName)) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("uid", String.valueOf(atTag.targetId));
                                                    PersonalIndexActivity.Companion.start(VarComponent.getCurrentActivity(), bundle);
                                                }
                                            });
                                            PhotoTagView.TagLocation loc = new PhotoTagView.TagLocation(atTag.leftToPhoto, atTag.topToPhoto);
                                            tag.setLocation(loc);
                                            tag.setOriginLocation(loc);

                                            if (!RenrenPhotoActivity.isInfoShown) {
                                                tag.setVisibility(View.GONE);
                                            } else {
                                                tag.setVisibility(View.VISIBLE);
                                            }
                                            tag.setCanMove(false);
                                            tagViews.add(tag);
                                        }
                                    }
                                    // Replaces any list stored for this photo in the meantime, so
                                    // only the newest set of views is tracked.
                                    if (tagViewsByPid != null) {
                                        tagViewsByPid.remove(pid);
                                        tagViewsByPid.put(pid, tagViews);
                                    }
                                }
                            }, 300);

                        }
                    });

                }
            }

        });
        return layoutResult;
    }

    /**
     * Wires a comment tag: the avatar opens the commenter's profile when userId is nonzero, and
     * the text offers to delete the comment.
     */
    final void bindTagListeners(final PhotoTagView tagView, final CommentTag commentTag, final long uid, final long pid) {

        View headImage = tagView.findViewById(R.id.headImage);
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentTag.userId != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", String.valueOf(commentTag.userId));
                    PersonalIndexActivity.Companion.start(VarComponent.getCurrentActivity(), bundle);
                }
            }
        });
        View textView = tagView.findViewById(R.id.tagText);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is offered only to a nonzero current user who is either the comment's
                // owner id or its author; for anyone else a tap does nothing.
                if ((Variables.user_id == commentTag.ownerId || Variables.user_id == commentTag.userId) && Variables.user_id != 0) {
                    // A dialog still open from another tag is closed first, so at most one
                    // confirmation shows and conceptDialog refers to it.
                    if (conceptDialog != null && conceptDialog.isShowing()) {
                        conceptDialog.dismiss();
                    }
                    conceptDialog = new RenrenConceptDialog.Builder(VarComponent.getRootActivity()).setMessage("确认删除？")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    // Confirming runs deleteComment; the cancel handler does
                                    // nothing itself.
                                    deleteComment(tagView, commentTag, uid, pid);
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {

                                }
                            }).create();
                    conceptDialog.show();
                }
            }
        });

    }

    /**
     * The delete confirmation currently or last shown; reset dismisses it.
     */
    RenrenConceptDialog conceptDialog;

    /**
     * Sends a photo comment delete request and acts only when the JSON reply passes
     * Methods.noError and carries result 1; a null reply, an error or any other result leaves
     * cache, views and listeners unchanged.
     */
    final void deleteComment(final PhotoTagView tagView, final CommentTag commentTag, final long uid, final long pid) {
        INetResponse callback = new INetResponse() {
            @Override
            public void response(final INetRequest iNetRequest, final JsonValue jsonValue, final Throwable throwable) {
                if (jsonValue != null) {
                    JsonObject response = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, response) && response.containsKey("result")) {
                        int result = (int) response.getNum("result");
                        if (result == 1) {
                            // The tag cache for this owner and photo is dropped so a later
                            // loadTags fetches fresh data, then comment_tag_changed is broadcast.
                            GetTagListHelper.getInstance().removeCache(uid, pid);
                            Intent intent = new Intent("comment_tag_changed");
                            RenrenApplication.getContext().sendBroadcast(intent);

                            Handler handler = new Handler(Looper.getMainLooper());
                            // View changes run on the main looper, whatever thread delivered the
                            // reply. The whole tag list of the photo leaves tagViewsByPid, not
                            // only this tag, so getTagCount then reports 0 for that photo.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (tagViewsByPid != null) {
                                        tagViewsByPid.remove(pid);
                                    }
                                    tagView.removeSelf();
                                }
                            });
                            // Receivers of comment_count_changed get the photo id and a delta of
                            // -1.
                            Intent changeIntent = new Intent("comment_count_changed");
                            changeIntent.putExtra("pid", pid);
                            changeIntent.putExtra("comment_count_to_add", -1);
                            RenrenApplication.getContext().sendBroadcast(changeIntent);
                            PhotoTagUpdater.getInstance().notifyCommentTagRemoved(commentTag.commentId);
                        }
                    }
                }
            }
        };

        // The request names the comment, its owner id and the photo id, and marks the comment as
        // coming from photos.
        BaseCommentFragment.DeleteCommentParameters parameters = new BaseCommentFragment.DeleteCommentParameters(
                BaseCommentFragment.DeleteCommentParameters.CommentFrom.PHOTOS);
        parameters.commentId = commentTag.commentId;
        parameters.ownerId = commentTag.ownerId;
        parameters.photoId = pid;
        ServiceProvider.deleteComment(callback, parameters, false);
    }

    /**
     * 
     * @param position 当前页面
     * @param holder
     */
    private void loadImage(final int position, final ViewHolder holder) {
        // The display URL, possibly scaled, is both the request key and the key in
        // loadingListeners, while the format checks below read the raw URL.
        final String imageUrl = getImageUrl(position);

        LoadOptions options = new LoadOptions();
        options.imageOnFail = -1;
        options.highQuality();
        // A raw URL ending in .gif loads as a GIF; anything else, including an empty URL, requests
        // WebP.
        if (!TextUtils.isEmpty(imageUrls.get(position))) {
            if (imageUrls.get(position).endsWith(".gif")) {
                options.isGif = true;
            } else {
                options.setRequestWebp(true);
            }
        } else {
            options.setRequestWebp(true);
        }
        
        BaseImageLoadingListener listener = new BaseImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
                super.onLoadingStarted(imageUri, view, options);
                // The loading layout is shown again here even when instantiateItem had hidden it.
                holder.loadingLayout.setVisibility(View.VISIBLE);
                // 第一次图片的处理，如果得到了id对应的缩略图url
                if (firstLoad && startPosition == position) {
                    int orientation = context.getResources().getConfiguration().orientation;
                    boolean isVertical = orientation == Configuration.ORIENTATION_PORTRAIT;
                    // On the start page's first load, if a temporary URL was given, the screen is
                    // portrait and tempLargePosition is unset (-1) or equals this page, that URL
                    // is shown while the real image downloads and the activity's loading
                    // background is hidden.
                    if (tempLargeUrl != null && isVertical && (tempLargePosition < 0 || tempLargePosition == position)) {
                        holder.photoView.loadImage(tempLargeUrl);
                        if (context instanceof RenrenPhotoActivity) {
                            ((RenrenPhotoActivity) context).hideLoadingBackground(Thread.currentThread().getId(), position);
                        }
                    }
                    // Cleared whether or not the temporary image was used, so later loads and
                    // rebuilt pages skip this branch.
                    firstLoad = false;
                }
                
                if(DebugManager.isDebuggable()){
                    RenrenPhotoDebugManager.getInstance().onSizeReady(imageUrl, position, getWidth(position), getHeight(position));
                }
            }
            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options,
                    Drawable loadedImage, boolean asynLoad) {
                super.onLoadingComplete(imageUri, view, options, loadedImage, asynLoad);
                // Completion marks the page loaded for isCurrentLoaded, hides the activity
                // background for this position, hides the spinner and unregisters the listener, so
                // later preload events for the URL no longer reach this page.
                loadedPositions.add(position);
                if (context instanceof RenrenPhotoActivity) {
                    ((RenrenPhotoActivity) context).hideLoadingBackground(Thread.currentThread().getId(), position);
                }
                holder.loadingLayout.setVisibility(View.GONE);
                removeLoadingListener(imageUrl);
                
                if(DebugManager.isDebuggable()){
                    RenrenPhotoDebugManager.getInstance().onDownloadEnd(imageUrl);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options,
                    FailReason failReason) {
                // Failure hides the spinner and unregisters the listener like completion does, but
                // leaves the position out of loadedPositions.
                super.onLoadingFailed(imageUri, view, options, failReason);
                handleLoadFailure(holder, failReason);
                holder.loadingLayout.setVisibility(View.GONE);
                removeLoadingListener(imageUrl);
            }

            @Override
            public void onLoadingProgress(int current, int total) {
                super.onLoadingProgress(current, total);
                // Progress here arrives both from the page's own load and, through notifyProgress,
                // from a preload of the same URL.
                holder.progressBar.setProgress(current);
                if(DebugManager.isDebuggable()){
                    RenrenPhotoDebugManager.getInstance().onProgress(imageUrl, position, current, total);
                }
                // The download-start report goes out when current reaches 100, whether or not the
                // build is debuggable.
                if(current==100){
                    RenrenPhotoDebugManager.getInstance().onDownloadStart(imageUrl);
                }
            }

            @Override
            public boolean onNeedProgress() {
                RenrenPhotoDebugManager.getInstance().onLoadStart(imageUrl, position);
                // Returning true asks the loader to report progress for this request.
                return true;
            }
            
        };
        
        // Registered before the load starts so a preload already running for this URL can forward
        // its progress and completion to this page.
        putLoadingListener(imageUrl, listener);

        holder.photoView.loadImage(imageUrl, options, listener);

        // On each matrix change the photo's tags are moved again from their stored origin, so they
        // keep their place on the image; the photo id is looked up for this position when the
        // callback runs.
        holder.photoView.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rectF) {
                if (tagViewsByPid != null && tagViewsByPid.size() > 0) {
                    Vector<PhotoTagView> tagViews = (Vector<PhotoTagView>) tagViewsByPid.get(getPhotoId(position));
                    if (tagViews != null && tagViews.size() > 0) {
                        for (PhotoTagView tagView : tagViews) {
                            tagView.updateLocation(tagView.getOriginLocation());
                        }
                    }
                }
            }
        });
    }
    
    /**
     * 通知指定Url的加载进度
     * 
     * @param url
     * @param percent
     * @param imgSize
     */
    private void notifyProgress(final String url, int percent, int imgSize) {
        // URLs with no page listener, such as preloads of pages not yet instantiated, are ignored.
        if (loadingListeners.containsKey(url)) {
            loadingListeners.get(url).onLoadingProgress(percent, imgSize);
        }
    }

    /**
     * 加载指定位置的图片
     * 
     * @param position
     * @param holder
     */
    private void loadPosition(final int position, final ViewHolder holder) {
        // With no images at all, the user is told the data failed and a hosting activity is
        // finished.
        if (imageUrls == null || imageUrls.size() == 0) {
            Methods.showToast(context.getResources().getString(R.string.PhotoNew_get_data_failed), false);
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return;
        }
        // A URL that is empty or has no dot after its first character is rejected: the load is
        // skipped and the background hidden, but the start page at 0 still preloads its
        // neighbours.
        if (!isValidUrl(imageUrls.get(position))) {
            Methods.showToast(context.getResources().getString(R.string.PhotoNew_url_wrong), false);
            if (context instanceof RenrenPhotoActivity) {
                ((RenrenPhotoActivity) context).hideLoadingBackground(Thread.currentThread().getId(), -1);
            }
            if (startPosition == 0 && position == 0) {
                preloadAdjacent(position);
            }
            return;
        }

        // Type -1 skips the load but not the neighbour preload below; the type is also kept in
        // photoType.
        photoType = RenrenPhotoUtil.getImageType(imageUrls.get(position));
        if (photoType != -1) {
            loadImage(position, holder);
        }
        // Neighbours of position 0 are preloaded here when the pager starts at 0; other pages
        // preload from setPrimaryItem.
        if (startPosition == 0 && position == 0) {
            preloadAdjacent(position);
        }
    }

    private void putLoadingListener(String url, BaseImageLoadingListener listener) {
        loadingListeners.put(url, listener);
    }

    private boolean isValidUrl(String url) {
        // Needs a dot after the first character: a.jpg passes with the dot at 1, .jpg fails with
        // the dot at 0, and so does a URL with no dot.
        return !TextUtils.isEmpty(url) && url.lastIndexOf(".") > 0;
    }

    /**
     * 预加载
     * 
     * @param position
     */
    private synchronized void preloadImage(final int position) {
        // Positions outside the list, such as -1 from the first page or size from the last, are
        // ignored.
        if (position >= imageUrls.size() || position < 0) {
            return;
        }
        LoadOptions options = new LoadOptions();
        options.highQuality();
        // createMemory is cleared and no view is passed, so nothing is displayed by this call; its
        // results reach a page only through loadingListeners.
        options.createMemory=false;
        options.setRequestWebp(true);
        final String imageUrl = getImageUrl(position);
        // Display URLs ending in .gif are not preloaded.
        if(imageUrl.endsWith(".gif")) return;
        RecyclingImageLoader.loadImage(null, imageUrl,
                options, new BaseImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, RecyclingImageView view,
                            LoadOptions options, Drawable loadedImage, boolean asynLoad) {
                        super.onLoadingComplete(imageUri, view, options, loadedImage, asynLoad);
                        // If the page for this URL has already registered its listener, the
                        // preload's completion is handed to it, marking that page loaded and
                        // hiding its spinner.
                        if (loadingListeners.containsKey(imageUrl)) {
                            loadingListeners.get(imageUrl).onLoadingComplete(imageUri, view, options,
                                    loadedImage, asynLoad);
                        }
                        if(DebugManager.isDebuggable()){
                            RenrenPhotoDebugManager.getInstance().onDownloadEnd(imageUrl);
                        }
                    }

                    @Override
                    public void onLoadingProgress(int current, int total) {
                        super.onLoadingProgress(current, total);
                        notifyProgress(imageUrl, current, total);
                        if(DebugManager.isDebuggable()){
                            RenrenPhotoDebugManager.getInstance().onProgress(imageUrl, position, current, total);
                        }
                    }
                    @Override
                    public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
                        super.onLoadingStarted(imageUri, view, options);
                        if(DebugManager.isDebuggable()){
                            RenrenPhotoDebugManager.getInstance().onCreate(imageUrl, position, getWidth(position), getHeight(position));
                        }
                    }
                    
                    @Override
                    public boolean onNeedProgress() {
                        RenrenPhotoDebugManager.getInstance().onLoadStart(imageUrl, position);
                        return true;
                    }
                });
    }

    /**
     * The ViewPager calls this repeatedly for the same page; work is done only when the primary
     * position changes.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentView = (View) object;
        currentPosition = position;
        if (position != activePosition) {
            activePosition = position;
            // Off Wi-Fi, pages other than position 0 were only inflated, so the newly active page
            // is loaded here; on Wi-Fi instantiateItem already loaded it.
            if (!isWifi) {
                ViewHolder holder = viewHolders.get(position);
                if (holder != null) {
                    loadPosition(position, holder);
                }
            }
            // Neighbour preloading itself is limited to Wi-Fi inside preloadAdjacent.
            preloadAdjacent(position);
        }
    }

    /**
     * 获取当前Bitmap
     */
    public Bitmap getCurrentBitmap() {
        // Returns null before any page is primary, while the view has no drawable, or when the
        // drawable is not a BitmapDrawable.
        if (currentView != null) {
            ImageView imageView = (ImageView) currentView.findViewById(R.id.renren_photo_view);
            if (imageView != null) {
                Drawable drawable = imageView.getDrawable();
                if (drawable != null && drawable instanceof BitmapDrawable) {
                    return ((BitmapDrawable) drawable).getBitmap();
                }
            }
        }
        return null;
    }

    public int getCurrentPhotoType() {

        // Reads the raw URL at the current position, so it does not depend on the page having
        // loaded.
        return RenrenPhotoUtil.getImageType(imageUrls.get(currentPosition));
    }

    /**
     * -1 means no page is active; destroyItem resets to it when the active position is destroyed.
     */
    private int activePosition = -1;
    /**
     * Set by setWifi; switches on immediate loading in instantiateItem and neighbour preloading.
     */
    private boolean isWifi = false;
    private int photoType;

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    /**
     * 已加载过的position Set
     */
    private Set<Integer> loadedPositions = new HashSet<Integer>();

    /**
     * Counts tag views kept for a photo id; 0 when none were built, for example in landscape,
     * before tags arrive or after a deletion.
     */
    public int getTagCount(long pid) {
        if (tagViewsByPid != null && tagViewsByPid.size() > 0) {
            Vector<PhotoTagView> tagViews = (Vector<PhotoTagView>) tagViewsByPid.get(pid);
            if (tagViews != null && tagViews.size() > 0) {
                return tagViews.size();
            }
        }
        return 0;
    }

    /**
     * Hides every kept tag of the photo; tags built later take their visibility from the
     * activity's info flag instead.
     */
    public void hideTags(long pid) {
        if (tagViewsByPid != null && tagViewsByPid.size() > 0) {
            Vector<PhotoTagView> tagViews = (Vector<PhotoTagView>) tagViewsByPid.get(pid);
            if (tagViews != null && tagViews.size() > 0) {
                for (PhotoTagView tagView : tagViews) {
                    if (tagView.getVisibility() != View.GONE) {
                        tagView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void showTags(long pid) {
        if (tagViewsByPid != null && tagViewsByPid.size() > 0) {
            Vector<PhotoTagView> tagViews = (Vector<PhotoTagView>) tagViewsByPid.get(pid);
            if (tagViews != null && tagViews.size() > 0) {
                for (PhotoTagView tagView : tagViews) {
                    if (tagView.getVisibility() != View.VISIBLE) {
                        tagView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Owner user id given with the images; it is the uid in tag requests.
     */
    long ownerUid;

    /**
     * Photo id to a Vector of PhotoTagView, stored as Object and cast on read; entries are
     * replaced when tags load and removed on page destruction, deletion or reset.
     */
    HashMap<Long, Object> tagViewsByPid = new HashMap<Long, Object>();

    /**
     * 当前图片是否已加载完毕
     * 
     * @return
     */
    public boolean isCurrentLoaded() {
        // True once the current position's image completed, directly or through a forwarded
        // preload; cleared when that page is destroyed or re-inflated.
        return loadedPositions.contains(currentPosition);
    }

    public File getSaveFile(String path) {
        // Saves using the current display URL together with getCurrentBitmap, which may be null.
        return RecyclingUtils.saveImageToFile(getCurrentImageUrl(), path, true, getCurrentBitmap());
    }

    /**
     * 设置所有图片url
     * 
     * @param addToWhichSide -1 替换全部，0 加在前面，1 加在后面
     */
    public void setImages(List<String> image_head_url, List<String> image_large_url, List<Integer> imageWidths, List<Integer> imageHeights, int addToWhichSide, long uid,List<Long> photoIds) {
        // Mode -1 replaces the lists with synchronized copies; widths, heights and ids are
        // replaced only when given, otherwise the previous lists stay.
        this.ownerUid = uid;
        switch (addToWhichSide) {
        case -1:
            imageUrls = Collections.synchronizedList(new ArrayList<String>(image_large_url));
            if (imageWidths != null) {
                widths = Collections.synchronizedList(new ArrayList<Integer>(imageWidths));
            }
            if (imageHeights != null) {
                heights = Collections.synchronizedList(new ArrayList<Integer>(imageHeights));
            }
            if (photoIds != null) {
                this.photoIds = Collections.synchronizedList(new ArrayList<Long>(photoIds));
            }
            break;
        // Prepending shifts every existing page: with 3 images and 2 prepended, the former
        // position 0 becomes 2. Modes 0 and 1 add to lists made by an earlier -1 call and need all
        // four lists non-null.
        case 0:
            imageUrls.addAll(0, image_large_url);
            widths.addAll(0, imageWidths);
            heights.addAll(0, imageHeights);
            this.photoIds.addAll(0, photoIds);
            break;
        case 1:
            imageUrls.addAll(image_large_url);
            widths.addAll(imageWidths);
            heights.addAll(imageHeights);
            this.photoIds.addAll(photoIds);

            break;
        }
        // Any other mode value changes nothing but still notifies; since getItemPosition returns
        // POSITION_NONE, all live pages are rebuilt.
        this.notifyDataSetChanged();
    }

    private int startPosition;
    private String tempLargeUrl = null;
    private boolean firstLoad = true;

    /**
     * 设置要显示的图片，并记录位置
     * 
     * @param image_head_url
     * @param image_large_url
     * @param imageWidths
     * @param imageHeights
     * @param addToWhichSide
     * @param large_url
     * @param tempUrl
     * @param position
     */
    public void setImagesAtPosition(List<String> image_head_url, List<String> image_large_url, List<Integer> imageWidths,
            List<Integer> imageHeights, int addToWhichSide, String large_url, String tempUrl, int position,long uid,List<Long> photoIds) {
        // The start position decides which page may show the temporary image on first load and
        // whether position 0 preloads its neighbours; tempLargePosition is left as it was.
        startPosition = position;
        this.ownerUid = uid;
        setImagesWithTempUrl(image_head_url, image_large_url, imageWidths, imageHeights, addToWhichSide, large_url,
                tempUrl,uid,photoIds);
    }

    /**
     * position is the page whose temporary image is tempUrl.
     */
    public void setImagesWithTempUrl(List<String> image_head_url, List<String> image_large_url, List<Integer> imageWidths,
            List<Integer> imageHeights, int addToWhichSide, String large_url, String tempUrl, int position, long uid,
            List<Long> photoIds) {
        // Pins the temporary image to one page; without this call it stays -1 and applies to
        // whichever page is the start position.
        tempLargePosition = position;
        setImagesWithTempUrl(image_head_url, image_large_url, imageWidths, imageHeights, addToWhichSide, large_url,
                tempUrl, uid, photoIds);
    }

    private int tempLargePosition = -1;

    public void setImagesWithTempUrl(List<String> image_head_url, List<String> image_large_url, List<Integer> imageWidths,
            List<Integer> imageHeights, int addToWhichSide, String large_url, String tempUrl,long uid,List<Long> photoIds) {
        // Stores the temporary URL before the lists change, so pages rebuilt by setImages already
        // see it.
        tempLargeUrl = tempUrl;
        setImages(image_head_url, image_large_url, imageWidths, imageHeights, addToWhichSide,uid,photoIds);
    }

    public void clearTagViews() {
        if (tagViewsByPid != null) {
            tagViewsByPid.clear();
        }
    }

    /**
     * Clears the holders, any open delete dialog and all tags; page listeners and loaded flags are
     * left in place.
     */
    public void reset() {
        viewHolders.clear();
        if (conceptDialog != null && conceptDialog.isShowing()) {
            conceptDialog.dismiss();
        }
        this.clearTagViews();
    }

    public void setWifi(boolean isWIFI) {
        isWifi = isWIFI;
    }
}
