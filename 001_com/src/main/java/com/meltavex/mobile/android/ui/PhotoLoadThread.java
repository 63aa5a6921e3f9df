package com.meltavex.mobile.android.ui;

import android.graphics.Bitmap;
import android.net.Uri;

import com.meltavex.mobile.android.utils.Methods;

import java.io.InputStream;

/**
 * 在后台读出要上传的照片(EXTRA_STREAM), 解码缩放后显示在预览里
 */
public class PhotoLoadThread extends Thread {

    private final UploadPhotoPreview preview;

    public PhotoLoadThread(UploadPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        Uri uri = preview.launchIntent == null ? null
                : (Uri) preview.launchIntent.getParcelableExtra(android.content.Intent.EXTRA_STREAM);
        if (uri == null) {
            return;
        }
        InputStream in = null;
        try {
            in = preview.getContentResolver().openInputStream(uri);
            byte[] bytes = Methods.toByteArray(in);
            if (bytes == null) {
                return;
            }
            preview.photoBytes = bytes;
            Bitmap bitmap = UploadPhotoPreview.decodeSampledBitmap(bytes);
            if (bitmap == null) {
                return;
            }
            final Bitmap shown = UploadPhotoPreview.scaleToMaxWidth(bitmap);
            preview.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!preview.isFinishing()) {
                        preview.photoView.setImageBitmap(shown);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Methods.showToast("照片不存在", false);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
