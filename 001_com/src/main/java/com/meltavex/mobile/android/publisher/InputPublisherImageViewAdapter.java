/*
 * Supplies the preview pager's pages: each page inflates a zoomable photo view, loads the photo
 * from its local file path, preloads the neighbouring files, and overlays tag bubbles read from
 * the photo's caption JSON. The photo list is the caller's own ArrayList, set by setData, so the
 * activity's deletions show up after notifyDataSetChanged. Two maps link the work:
 * loadingListeners maps a file URI to the listener of the page showing it, which lets a preload of
 * the same file forward progress and completion, and tagViewsByPosition maps a page position to
 * its tag bubbles, which the matrix listener repositions whenever the photo's display matrix
 * changes. When the list runs empty, the adapter finishes the hosting activity itself.
 */
package com.meltavex.mobile.android.publisher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.photo.PhotoTagView;
import com.meltavex.mobile.android.photo.PhotoViewAttacher;
import com.meltavex.mobile.android.photo.RenrenPhotoBasePagerAdapter;
import com.meltavex.mobile.android.photo.RenrenPhotoBaseView;
import com.meltavex.mobile.android.photo.RenrenPhotoView;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.photo.tag.AtTag;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class InputPublisherImageViewAdapter extends
        RenrenPhotoBasePagerAdapter {

    public static final String TAG = "InputPublisherImageViewAdapter";

    /**
     * Replaced by reference in setData, not copied; every position-based method reads the list as
     * it stands at call time.
     */
    private ArrayList<PhotoInfoModel> photoList = new ArrayList<PhotoInfoModel>();
    /**
     * Keyed by file URI, with one entry for each page whose load has neither completed nor failed.
     */
    private HashMap<String, BaseImageLoadingListener> loadingListeners = new HashMap<String, BaseImageLoadingListener>();
    private Activity activity;
    private View primaryView;
    /**
     * Cleared by the first load start of the page at currentPosition, so currentBitmap is drawn at
     * most once.
     */
    private boolean firstLoad = true;;// 用来控制viewholder第一次设置图片

    private int currentPosition;
    private Bitmap currentBitmap;

    /**
     * Values are Vector<PhotoTagView>; an entry is replaced when its page is laid out again and
     * removed when the page is destroyed.
     */
    private HashMap<Integer, Object> tagViewsByPosition = new HashMap<Integer, Object>();
    final static int errorImageRes = R.drawable.v5_0_1_photo_error;

    public InputPublisherImageViewAdapter(Context context) {
        // The context must be an Activity; the cast throws otherwise.
        this.activity = (Activity) context;
    }

    private void putLoadingListener(String url,
            BaseImageLoadingListener loadingListener) {
        loadingListeners.put(url, loadingListener);
    }

    /**
     * Larger of height and width, or 0 when the position is outside the list or the entry is null;
     * a 3000x2000 photo gives 3000.
     */
    private int getPhotoMaxSide(int position) {
        if (photoList == null || photoList.size() <= position)
            return 0;
        PhotoInfoModel pInfo = photoList.get(position);
        if (pInfo != null)
            return Math.max(pInfo.height, pInfo.width);
        return 0;
    }

    /**
     * View references captured by the load listener; instantiateItem creates a new one for every
     * page.
     */
    private static class ViewHolder {
        public RenrenPhotoView photoView;
        public View loadingView;
    };

    /**
     * 解析标签
     */
    private ArrayList<AtTag> parseTags(String str) {
        Methods.log("tagInfo: " + str);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // An empty or null string returns null above. The string must be a JSON array of objects
        // with the keys read below; any exception is caught, so a failure on the third element
        // returns the two tags built so far, and a failure before the list exists returns null.
        ArrayList<AtTag> tags = null;
        try {
            JsonArray jtags = (JsonArray) JsonParser
                    .parse(str);
            tags = new ArrayList<AtTag>();
            for (int i = 0; i < jtags.size(); i++) {
                JsonObject jTag = (JsonObject) jtags.get(i);
                AtTag tag = new AtTag();

                tag.targetId = jTag.getNum("target_id");
                tag.targetName = jTag
                        .getString("target_name");
                // The coordinates and the direction are read as numbers and truncated to int.
                tag.centerLeftToPhoto = (int) jTag
                        .getNum("center_left_to_photo");
                tag.centerTopToPhoto = (int) jTag
                        .getNum("center_top_to_photo");
                tag.tagDirection = (int) jTag
                        .getNum("tagDirections");
                tags.add(tag);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tags;
    }

    private void showLoadFailed(final RenrenPhotoView photoView,
            FailReason failReason) {
        // The failure is shown as a toast, and the photo view is made visible even though the load
        // failed.
        String message = FailReason.getFailMessage(activity,
                failReason);
        Methods.showToast(message, false);
        photoView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads a file with no target view; its callbacks matter only while a page listener is
     * registered under the same URI. Out-of-range indexes, such as -1 next to the first page, are
     * ignored.
     */
    private synchronized void preloadImage(final int index) {
        if (index >= photoList.size() || index < 0) {
            return;
        }
        LoadOptions options = new LoadOptions();
        options.highQuality();
        options.createMemory = false;
        final String fileUri = RecyclingUtils.Scheme.FILE
                .wrap(photoList.get(index).filePath);
        RecyclingImageLoader.loadImage(null, fileUri, options, new BaseImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri,
                    RecyclingImageView view, LoadOptions options) {
                super.onLoadingStarted(imageUri, view, options);
            }

            @Override
            public boolean onNeedProgress() {
                return true;
            }

            @Override
            public void onLoadingProgress(int soFarBytes, int totalBytes) {
                super.onLoadingProgress(soFarBytes, totalBytes);
                // Forwards progress to the visible page's listener, if one is registered under
                // this URI.
                notifyLoadingProgress(fileUri, soFarBytes, totalBytes);
            }

            @Override
            public void onLoadingComplete(String imageUri,
                    RecyclingImageView view, LoadOptions options, Drawable d,
                    boolean fromNet) {
                super.onLoadingComplete(imageUri, view, options, d, fromNet);
                // Completes only a page that is still waiting on this file; if that page already
                // finished and removed its listener, nothing happens.
                if (!loadingListeners.containsKey(fileUri)) {
                    return;
                }
                loadingListeners.get(fileUri).onLoadingComplete(imageUri, view,
                        options, d, fromNet);
            }

        });
    }

    private void preloadAdjacent(int position) {
        // Position 0 preloads only index 1, and the last position preloads only the one before it.
        preloadImage(position - 1);
        preloadImage(position + 1);
    }

    private void removeLoadingListener(String uri) {
        if (uri != null) {
            loadingListeners.remove(uri);
        }
    }

    /**
     * Registers the page listener under its file URI before the view's load starts, so a preload
     * of the same file that finishes first can still complete this page; the entry is removed on
     * completion or failure.
     */
    private void loadImage(final int position, final ViewHolder viewHolder) {
        final String fileUri = RecyclingUtils.Scheme.FILE
                .wrap(photoList.get(position).filePath);
        LoadOptions options = new LoadOptions();
        options.imageOnFail = R.drawable.group_bg_album_image;
        options.isProcessTransfer = true;
        BaseImageLoadingListener l = new BaseImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri,
                    RecyclingImageView view, LoadOptions options) {
                super.onLoadingStarted(imageUri, view, options);
                // The loading view appears on every start; on the first start of the page at
                // currentPosition it is hidden again at once if setData supplied a bitmap, which
                // is drawn as a placeholder.
                viewHolder.loadingView.setVisibility(View.VISIBLE);
                if (firstLoad && currentPosition == position) {
                    if (null != currentBitmap) {
                        viewHolder.loadingView.setVisibility(View.GONE);
                        Drawable d = new BitmapDrawable(
                                activity.getResources(),
                                        currentBitmap);
                        viewHolder.photoView.setImageDrawable(d);
                    }
                    // Cleared even when there is no bitmap, so later page loads never take this
                    // step.
                    firstLoad = false;
                }
            }

            @Override
            public boolean onNeedProgress() {
                return true;
            }

            @Override
            public void onLoadingProgress(int progress, int total) {
                super.onLoadingProgress(progress, total);
            }

            @Override
            public void onLoadingComplete(String imageUri,
                    RecyclingImageView view, LoadOptions options, Drawable d,
                    boolean fromNet) {
                super.onLoadingComplete(imageUri, view, options, d, fromNet);
                viewHolder.loadingView.setVisibility(View.GONE);
                removeLoadingListener(fileUri);
            }

            @Override
            public void onLoadingFailed(String imageUri,
                    RecyclingImageView view, LoadOptions options,
                    FailReason failReason) {
                super.onLoadingFailed(imageUri, view, options, failReason);
                showLoadFailed(viewHolder.photoView, failReason);
                viewHolder.loadingView.setVisibility(View.GONE);
                removeLoadingListener(fileUri);
            }

        };
        putLoadingListener(fileUri, l);
        viewHolder.photoView.loadImage(fileUri, options, l);
    }

    private void notifyLoadingProgress(String uri, int progress, final int total) {
        if (loadingListeners.containsKey(uri)) {
            final BaseImageLoadingListener loadingListener = loadingListeners
                    .get(uri);
            loadingListener.onLoadingProgress(progress, total);
        }
    }

    /**
     * 加载当前图片并预加载相邻图片，没有数据时关闭页面
     */
    private void bindItem(final int position, final ViewHolder viewHolder) {
        // An empty list ends the preview: the host gets RESULT_OK through finishWithResult, which
        // still carries the now-empty list.
        if (photoList == null || photoList.size() == 0) {
            Methods.showToast(activity.getResources().getString(
                    R.string.PhotoNew_get_data_failed), false);
            if (activity instanceof InputPublisherImageViewActivity) {
                ((InputPublisherImageViewActivity) activity)
                        .finishWithResult(Activity.RESULT_OK);
            } else {
                activity.finish();
            }
            return;
        }
        loadImage(position, viewHolder);
        preloadAdjacent(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // The tag is the PhotoInfoModel set in instantiateItem; a photo that moved gets its new
        // index, and one no longer in the list gets POSITION_NONE, so ViewPager destroys its page.
        Object tag = ((View) object).getTag();
        // FIXME: 每次都重新遍历对性能影响好吗？
        for (int i = 0; i < photoList.size(); i++) {
            PhotoInfoModel item = photoList.get(i);
            if (tag.equals(item)) {
                return i;
            }
        }

        return POSITION_NONE;
    }

    /**
     * Called from the hosting activity's onDestroy.
     */
    public void clearLoadingListeners() {
        loadingListeners.clear();
    }

    public void clearTagViews() {
        if (tagViewsByPosition != null) {
            tagViewsByPosition.clear();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final ViewHolder viewHolder = new ViewHolder();

        FrameLayout itemView = (FrameLayout) View.inflate(activity,
                R.layout.renren_photo_item_layout, null);
        viewHolder.photoView = (RenrenPhotoView) itemView
                .findViewById(R.id.renren_photo_view);
        // Photos whose larger side is above 2048 pixels are drawn in a software layer; the sizes
        // come from PhotoInfoModel, not from the decoded bitmap.
        if (Methods.isApiLevelAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
            if (getPhotoMaxSide(position) > 2048) {
                viewHolder.photoView.setLayerType(View.LAYER_TYPE_SOFTWARE,
                        null);
                Methods.log("position "+ position +" LayerType = SOFTWARE ");
            }
        }
        viewHolder.loadingView = itemView
                .findViewById(R.id.renren_photo_loading_layout);
        // Hidden until a load actually starts.
        viewHolder.loadingView.setVisibility(View.GONE);
        final PhotoInfoModel photoInfo = photoList.get(position);
        // The tag links the page view to its photo for getItemPosition.
        itemView.setTag(photoInfo);
        container.addView(itemView);
        bindItem(position, viewHolder);

        // 添加标签
        final ArrayList<AtTag> tags = parseTags(photoInfo.caption);

        // Waits for a layout pass in which the photo view reports a display rect; the listener
        // removes itself on that pass, so the bubbles are built once for each page instance.
        viewHolder.photoView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        // just need to run once
                        if (viewHolder.photoView.getDisplayRect() != null) {
                            viewHolder.photoView.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                            // When parseTags returned null, the page gets no bubbles and no map
                            // entry.
                            if (tags != null) {
                                if (tagViewsByPosition != null
                                        && tagViewsByPosition
                                                .containsKey(position))
                                    tagViewsByPosition.remove(position);
                                @SuppressWarnings({ "unchecked", "rawtypes" })
                                Vector<PhotoTagView> allTags = new Vector<PhotoTagView>();
                                for (AtTag tag : tags) {

                                    // Each bubble is fixed in place, labelled both through
                                    // setTagText and directly on its tagText view, and given one
                                    // location as both its current and its origin position.
                                    PhotoTagView bubbleBg = PhotoTagView.create(
                                            itemView, viewHolder.photoView,
                                            R.layout.photo_tag_layout);
                                    bubbleBg.setCanMove(false);
                                    bubbleBg.setTagText(tag.targetName);
                                    bubbleBg.setTagDirection(tag.tagDirection);

                                    TextView tagText = (TextView) bubbleBg
                                            .findViewById(R.id.tagText);
                                    tagText.setText(tag.targetName);

                                    // 设置坐标
                                    PhotoTagView.TagLocation tloc = new PhotoTagView.TagLocation(
                                            tag.centerLeftToPhoto, tag.centerTopToPhoto);
                                    bubbleBg.setTagLocation(tloc);
                                    bubbleBg.setOriginLocation(tloc);
                                    allTags.add(bubbleBg);

                                }
                                // The entry is replaced, not merged, so a page re-created at the
                                // same position keeps only its latest bubbles.
                                if (tagViewsByPosition != null) {
                                    if (tagViewsByPosition
                                            .containsKey(position))
                                        tagViewsByPosition.remove(position);
                                    tagViewsByPosition.put(position, allTags);
                                }
                            }
                        }

                    }
                });

        viewHolder.photoView
                .setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onMatrixChanged(RectF rect) {
                        // On each matrix change, every bubble stored for this position is passed
                        // its stored origin location through updateLocation.
                        if (tagViewsByPosition != null
                                && tagViewsByPosition.size() > 0) {
                            final Vector<PhotoTagView> tempViewList = (Vector<PhotoTagView>) tagViewsByPosition
                                    .get(position);
                            if (tempViewList != null && tempViewList.size() > 0) {
                                for (PhotoTagView view : tempViewList) {
                                    view.updateLocation(view
                                            .getOriginLocation());
                                }
                            }
                        }
                    }
                });
        return itemView;
    }

    @Override
    public RenrenPhotoBaseView getPhotoView() {
        // Requires setPrimaryItem to have run; until then primaryView is null.
        return (RenrenPhotoView) primaryView
                .findViewById(R.id.renren_photo_view);
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The container is taken to be a ViewPager; the cast throws otherwise.
        ViewPager pager = (ViewPager) container;
        View view = (View) object;
        pager.removeView(view);
        loadingListeners.remove(view.getTag());
        if (tagViewsByPosition != null
                && tagViewsByPosition.containsKey(position)) {
            tagViewsByPosition.remove(position);
        }
        // This is where deleting the last photo ends the preview: the host finishes with code 33,
        // which still returns the empty list.
        if (photoList.size() == 0) {
            if (activity instanceof InputPublisherImageViewActivity) {
                ((InputPublisherImageViewActivity) activity)
                        .finishWithResult(InputPublisherImageViewActivity.RESULT_CANCELED_CODE);
            } else {
                activity.finish();
            }
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page view is its own key object, so the test is identity.
        return arg0 == (View) arg1;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Remembers the page ViewPager treats as current, for getPhotoView.
        this.primaryView = (View) object;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);

    }

    /**
     * Takes the list by reference; a null bitmap skips the first-load placeholder, and
     * currentPosition marks the page that may use it.
     */
    public void setData(ArrayList<PhotoInfoModel> list, Bitmap bitmap,
            int currentPosition) {
        this.photoList = list;
        this.currentBitmap = bitmap;
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    /**
     * Both callbacks are empty, so a load that reports here has no effect.
     */
    final ImageLoader.Response imageResponse = new ImageLoader.UiResponse() {
        @Override
        public void success(final Bitmap img) {

        }

        @Override
        public void failed() {

        }
    };
}
