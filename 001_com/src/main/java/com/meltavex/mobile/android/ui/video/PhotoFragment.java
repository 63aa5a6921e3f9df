package com.meltavex.mobile.android.ui.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.ui.BaseTab;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.ImageRequest;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 视频的图片页签: 视频的封面图, 第一次显示时下载
 */
public class PhotoFragment extends BaseTab {

    private final VideoParams params;
    private ImageView imageView;
    private boolean requested;

    public PhotoFragment(Activity activity, VideoParams params) {
        super(activity);
        this.params = params;
    }

    @Override
    public View getView() {
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return imageView;
    }

    @Override
    public void onSelected() {
        if (!requested) {
            load();
        }
    }

    @Override
    public void load() {
        String coverUrl = params.getCoverUrl();
        if (coverUrl == null || coverUrl.length() == 0) {
            return;
        }
        requested = true;
        ServiceClient.fetchImage(coverUrl, new ImageRequest() {
            @Override
            public void response(INetRequest request, JsonObject value) {
                if (value == null || params.isReleased()) {
                    return;
                }
                byte[] img = value.getBytes("img");
                if (img == null || img.length == 0) {
                    return;
                }
                final Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
                if (bitmap == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }, 1);
    }
}
