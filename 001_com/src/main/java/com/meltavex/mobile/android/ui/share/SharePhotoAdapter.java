/*
 * Adapts a single photo URL for the same full-screen frame layout used by the multi-photo viewer.
 * getCount is fixed at one. createItemView either shows a bitmap already stored through
 * setPhotoBitmap or shows a progress bar and asks ImageLoader to fetch the URL through a
 * SharePhotoLoadCallback. No request set is kept, so each item built while no bitmap is stored
 * starts its own load. photoView and photoBitmap hold the state that setMatrix and the getters
 * read.
 */
package com.meltavex.mobile.android.ui.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.R;

import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.ui.ImageLoader;
import com.meltavex.mobile.android.ui.share.SharePhotoLoadCallback;

public class SharePhotoAdapter extends BaseAdapter {

    /**
     * 查看大图的上下文环境
     */
    private Context context;

    /**
     * 屏幕大小
     */
    private Display display;

    /**
     * 加载完成的大图，未加载时为null
     */
    private Bitmap photoBitmap;

    /**
     * 需要显示的图片的URL地址
     */
    private String photoUrl;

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
     * such as SharePhotoLoadCallback, which is built with it.
     */
    public static Handler getHandler(SharePhotoAdapter adapter) {
        return adapter.handler;
    }

    public static Context getContext(SharePhotoAdapter adapter) {
        return adapter.context;
    }

    public SharePhotoAdapter(Context context, String photoUrl, Display display) {
        super();
        this.context = context;
        this.display = display;
        this.photoUrl = photoUrl;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The Handler is tied to the looper of the thread running the constructor.
        this.handler = new Handler();
    }


    @Override
    public int getCount() {
        // There is always exactly one item: getItem returns the same URL for any position.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return photoUrl;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;

        // With one item, any non-null convertView is returned as is, without the position check
        // the multi-photo adapter makes.
        if (convertView == null) {
            v = this.createItemView(position);
            itemView = v;
        } else {
            v = (FrameLayout) convertView;
        }

        return v;
    }

    private View createItemView(int position) {

        // A null or empty URL produces no view.
        if (TextUtils.isEmpty(photoUrl)) {
            return null;
        }

        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.photo_new_adapter, null);

        this.photoView = (ImageView) view.findViewById(R.id.imageview_photo_new);
        this.photoView.setMinimumWidth(this.display.getWidth());
        this.photoView.setMinimumHeight(this.display.getHeight());
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar_loading_photo_adapter);

        // photoBitmap stays null until setPhotoBitmap stores a result, so a null value starts a
        // load and a stored one is shown directly.
        if (photoBitmap == null) {
            progressBar.setVisibility(View.VISIBLE);
            this.loadPhoto(photoView, progressBar);
        } else {
            this.photoView.setImageBitmap(photoBitmap);
            this.notifyDataSetChanged();
        }

        return view;
    }

    private void loadPhoto(final ImageView photoView, ProgressBar progressBar) {
        SharePhotoLoadCallback sharePhotoLoadCallback = new SharePhotoLoadCallback(this, progressBar, photoView);
        ImageLoader.load(photoUrl, getImageSize(), sharePhotoLoadCallback);
    }

    private int getImageSize() {
        // Uses the same thresholds as the multi-photo adapter: a screenArea of 200000 falls
        // between 153600 and 384000 and gives 6.
        if (AppConfig.screenArea < (480 * 320)) {
            return 5;
        } else if (AppConfig.screenArea < (640 * 600)) {
            return 6;
        } else {
            return 7;
        }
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
    public static Bitmap setPhotoBitmap(SharePhotoAdapter adapter, Bitmap bitmap) {
        adapter.photoBitmap = bitmap;
        return bitmap;
    }

    public void setMatrix(Matrix matrix) {
        // photoView stays null until createItemView has built the item with a non-empty URL.
        this.photoView.setImageMatrix(matrix);
        this.photoView.invalidate();
    }

    public ImageView getPhotoView() {
        return photoView;
    }
}
