/*
 * Backs a swipeable photo viewer in which each position has a full-size photo URL and a thumbnail
 * URL at the same index. getView inflates a frame for each new or mismatched position. If the full
 * image is in AvatarLoader's memory cache it is shown directly. Otherwise the cached thumbnail is
 * shown with a progress bar while ImageLoader fetches the photo through a PhotoLoadCallback. In
 * both cases the neighbours at position ± 1 are queued for preloading. loadingUrls holds cache
 * keys and is shared by the direct load and both preloads, so each key is requested once until the
 * set is cleared. photoView and photoBitmap describe the most recently created item, and that is
 * what setMatrix and the getters act on.
 */
package com.meltavex.mobile.android.ui.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.R;

import java.util.HashSet;

import com.meltavex.mobile.android.ui.AvatarLoader;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.ui.ImageLoader;
import com.meltavex.mobile.android.ui.photo.PhotoLoadCallback;
import com.meltavex.mobile.android.ui.photo.PreloadNextCallback;
import com.meltavex.mobile.android.ui.photo.PreloadPreviousCallback;

public class PhotoNewAdapter extends BaseAdapter {


    /**
     * 查看大图的上下文环境
     */
    private Context context;

    /**
     * 屏幕大小
     */
    private Display display;

    /**
     * 当前已在内存中的大图，不在内存中时为null
     */
    private Bitmap photoBitmap;

    /**
     * 需要显示的图片的URL地址
     */
    private String[] photoUrls;

    /**
     * 预览的图片的URL地址
     */
    private String[] thumbUrls;

    /**
     * children获取时具备的layouInflater
     */
    private LayoutInflater inflater;

    /**
     * 与主线程通信的handler
     */
    private Handler handler;

    /**
     * 保存了ImageView的引用
     */
    private ImageView photoView;

    /**
     * 最近一次创建的条目视图
     */
    private View itemView;

    /**
     * Static accessors expose the private handler and context to classes that hold this adapter,
     * such as the load and preload callbacks created below, which receive it as a constructor
     * argument.
     */
    public static Handler getHandler(PhotoNewAdapter adapter) {
        return adapter.handler;
    }

    public static Context getContext(PhotoNewAdapter adapter) {
        return adapter.context;
    }

    /**
     * 已经请求过的图片key的集合
     */
    public HashSet loadingUrls = new HashSet();

    public PhotoNewAdapter(Context context, String[] thumbUrls, String[] photoUrls, Display display) {
        super();
        this.context = context;
        this.display = display;
        this.thumbUrls = thumbUrls;
        this.photoUrls = photoUrls;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // new Handler() binds to the looper of the constructing thread, so building the adapter on
        // the main thread makes this handler post to it.
        this.handler = new Handler();
    }


    @Override
    public int getCount() {
        // thumbUrls is indexed by the same positions, so it must be at least as long as photoUrls.
        return photoUrls.length;
    }

    @Override
    public Object getItem(int position) {
        return photoUrls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;

        // A fresh item, or a recycled view that held another position, goes through
        // createItemView. itemView tracks only the last created item.
        if (convertView == null || !Integer.valueOf(position).equals(convertView.getTag())) {
            v = this.createItemView(position);
            itemView = v;
        } else {
            v = (FrameLayout) convertView;
        }

        return v;
    }

    private View createItemView(int position) {

        if (photoUrls == null || photoUrls.length == 0) {
            return null;
        }

        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.photo_new_adapter, null);
        // getView compares this tag with the requested position to decide whether a recycled view
        // can be returned unchanged.
        view.setTag(Integer.valueOf(position));

        // Reassigned for every created item, so photoView and photoBitmap always refer to the last
        // item built, not necessarily the one on screen.
        this.photoView = (ImageView) view.findViewById(R.id.imageview_photo_new);
        this.photoView.setMinimumWidth(this.display.getWidth());
        this.photoView.setMinimumHeight(this.display.getHeight());
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar_loading_photo_adapter);

        // The cache key combines the URL with getImageSize, so one URL in a different size bucket
        // is a separate entry.
        Bitmap bitmap = AvatarLoader.getCachedBitmap(ImageLoader.getCacheKey(photoUrls[position], getImageSize()));

        //如果图片在内存中，直接显示。
        if (bitmap != null) {
            photoBitmap = bitmap;
            this.photoView.setImageBitmap(bitmap);

            //图片已就绪，通知刷新视图。
            if (!PhotoNew.photoReady) {
                PhotoNew.photoReady = true;
                this.notifyDataSetChanged();
            }

            //对左右两侧的图片做预加载，这个方法会检查加载列表。
            preloadNext(position + 1);
            preloadPrevious(position - 1);
        }
        //否则先显示预览图，再将请求发往ImageLoader。
        else {
            // Cleared so that getPhotoBitmap reports no full image while this item is still
            // loading.
            photoBitmap = null;
            progressBar.setVisibility(View.VISIBLE);
            Bitmap thumbBitmap = AvatarLoader.getCachedBitmap(thumbUrls[position]);
            if (thumbBitmap != null) {
                this.photoView.setImageBitmap(thumbBitmap);
            }
            this.loadPhoto(photoView, progressBar, position);
            preloadNext(position + 1);
            preloadPrevious(position - 1);
        }

        return view;
    }

    private void loadPhoto(final ImageView photoView, ProgressBar progressBar, int position) {
        // Returns early when this URL and size key is already in loadingUrls, whether it was put
        // there by an earlier load or by a preload of this position.
        if (isRequested(position)) {
            return;
        }
        markRequested(position);
        PhotoLoadCallback photoLoadCallback = new PhotoLoadCallback(this, progressBar, photoView);
        ImageLoader.load(photoUrls[position], getImageSize(), photoLoadCallback);
    }

    /**
     * 预加载下一张图片
     *
     * @param position 需要预加载的图片在数据集中的index
     */
    private void preloadNext(int position) {
        // The bounds check stops at the end: with 5 photos, createItemView(4) calls
        // preloadNext(5), which does nothing.
        if (position < photoUrls.length && !isRequested(position)) {

            //首先判断是否已经在加载。由此，判断下一步的动作
            markRequested(position);

            //判断图片是否已缓存，未缓存时交给ImageLoader预加载
            if (!AvatarLoader.isCached(ImageLoader.getCacheKey(photoUrls[position], getImageSize()))) {
                // Reached only for neighbours that are not cached. The key was marked just before,
                // so cached neighbours are also recorded and are not checked again until the set
                // is cleared.
                PreloadNextCallback preloadNextCallback = new PreloadNextCallback(this);
                ImageLoader.load(photoUrls[position], getImageSize(), preloadNextCallback);
            }
        }
    }

    private int getImageSize() {
        // Buckets by AppConfig.screenArea: 320×480 = 153600 is not below 153600, so it gets 6.
        // 480×800 = 384000 is not below 384000, so it gets 7.
        if (AppConfig.screenArea < (480 * 320)) {
            return 5;
        } else if (AppConfig.screenArea < (640 * 600)) {
            return 6;
        } else {
            return 7;
        }
    }

    /**
     * 预加载上一张图片
     *
     * @param position 需要预加载的图片在数据集中的index
     */
    private void preloadPrevious(int position) {

        // Position 0 calls preloadPrevious(-1), which the lower bound turns into a no-op.
        if (position >= 0 && !isRequested(position)) {

            markRequested(position);

            //如果图片未缓存，按照预读取的方式，将URl传递给ImageLoader
            if (!AvatarLoader.isCached(ImageLoader.getCacheKey(photoUrls[position], getImageSize()))) {

                PreloadPreviousCallback preloadPreviousCallback = new PreloadPreviousCallback(this);
                ImageLoader.load(photoUrls[position], getImageSize(), preloadPreviousCallback);

            }
        }
    }

    private boolean isRequested(int position) {
        // Keys come from the URL plus size rather than the position, so two positions with the
        // same URL share one entry.
        return loadingUrls.contains(ImageLoader.getCacheKey(photoUrls[position], getImageSize()));
    }

    private void markRequested(int position) {
        // Once the set holds 21 keys, the next mark empties it before adding. At most 21 keys are
        // kept, and older positions may then be requested again.
        if (loadingUrls.size() > 20) {
            loadingUrls.clear();
        }
        loadingUrls.add(ImageLoader.getCacheKey(photoUrls[position], getImageSize()));
    }

    /**
     * 接口方法
     */

    public Bitmap getPhotoBitmap() {
        return photoBitmap;
    }

    /**
     * Returns the bitmap it stores, so a caller can assign it and use it in one expression.
     */
    public static Bitmap setPhotoBitmap(PhotoNewAdapter adapter, Bitmap bitmap) {
        adapter.photoBitmap = bitmap;
        return bitmap;
    }

    public void setMatrix(Matrix matrix) {
        // photoView is set only in createItemView, so this must not be called before an item has
        // been created.
        this.photoView.setImageMatrix(matrix);
        this.photoView.invalidate();
    }

    public ImageView getPhotoView() {
        return photoView;
    }
}
