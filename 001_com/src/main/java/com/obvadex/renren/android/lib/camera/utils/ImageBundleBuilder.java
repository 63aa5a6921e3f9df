package com.obvadex.renren.android.lib.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 打开相册选图 / 图片裁剪页面的参数构建器.
 * 结果在 onActivityResult 中以 "ResultData" 返回 (LocalMediaInfoBean 列表或单个 LocalMediaInfoBean).
 */
public class ImageBundleBuilder {

    /** 相册选择页面 */
    public static final String ALBUM_ACTIVITY = "com.obvadex.renren.android.lib.camera.activitys.AlbumActivity";
    /** 图片裁剪页面 */
    public static final String IMAGE_CLIP_ACTIVITY = "com.obvadex.renren.android.lib.camera.activitys.ImageClipActivity";

    public static final String PARAM_MAX_CHECK_IMAGE = "param_max_check_image";
    public static final String PARAM_ALBUM_CHECK_TYPE = "param_album_check_type";
    public static final String PARAM_CLIP_WINDOW_IS_SQUARE = "param_clip_window_is_square";

    private final String target;
    private final Bundle bundle = new Bundle();

    private ImageBundleBuilder(String target) {
        this.target = target;
    }

    public static ImageBundleBuilder doAlbum() {
        return new ImageBundleBuilder(ALBUM_ACTIVITY);
    }

    public static ImageBundleBuilder doImageClip() {
        return new ImageBundleBuilder(IMAGE_CLIP_ACTIVITY);
    }

    public ImageBundleBuilder setMaxCheckImage(int max) {
        bundle.putInt(PARAM_MAX_CHECK_IMAGE, max);
        return this;
    }

    /** 相册可选类型: 0 图片和视频, 1 仅图片 */
    public ImageBundleBuilder setAlbumCheckType(int type) {
        bundle.putInt(PARAM_ALBUM_CHECK_TYPE, type);
        return this;
    }

    public ImageBundleBuilder setClipWindowIsSquare(boolean square) {
        bundle.putBoolean(PARAM_CLIP_WINDOW_IS_SQUARE, square);
        return this;
    }

    public ImageBundleBuilder setBundle(Bundle extra) {
        if (extra != null) {
            bundle.putAll(extra);
        }
        return this;
    }

    /** 只构建 Intent, 由调用方自行 startActivityForResult */
    public Intent startActivityForResult(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, target);
        intent.putExtras(bundle);
        return intent;
    }

    public void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(startActivityForResult((Context) activity), requestCode);
    }

    public void startActivityForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(startActivityForResult(fragment.requireContext()), requestCode);
    }
}
