/*
 * Background step that decodes the incoming photo from its stream URI or, for camera shots, from
 * the "data" extra, hands it to camera.a, builds the filter thumbnails and then posts message 0 to
 * the ImgProcessHandler. Load failures show a toast and close the activity without posting, and
 * the message is sent only when buildFilters returned a list. It reads and writes the activity's
 * currentBitmap, camera and filterItems fields directly.
 */
package com.meltavex.mobile.android.publisher;

import android.content.Intent;
import android.graphics.Bitmap;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

//图片解码
class UploadPhotoEffect$ImgProcessThread extends Thread {
    private UploadPhotoEffect effect;
    private UploadPhotoEffect$ImgProcessHandler handler;

    public UploadPhotoEffect$ImgProcessThread(final UploadPhotoEffect effect, final UploadPhotoEffect$ImgProcessHandler handler) {
        this.effect = effect;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            boolean cameraLoadOk = false;
            // 判断照相机加载图片是否成功
            try {
                effect.currentBitmap = effect.decodeIntentBitmap();
                if (effect.currentBitmap != null) {
                    // cameraLoadOk holds only the boolean returned by camera.a for the stream
                    // bitmap; it stays false when there was no stream URI.
                    cameraLoadOk = effect.camera.a(effect.currentBitmap);
                }

                // For a share intent with a stream, a zero user id that ensureLoggedIn does not
                // resolve ends the thread with no message, so loading stays true.
                if (Intent.ACTION_SEND.equals(effect.intent.getAction()) && effect.intent.hasExtra(Intent.EXTRA_STREAM)) {
                    final Long thisuid = Variables.user_id;
                    if (thisuid == 0L && !effect.ensureLoggedIn()) {
                        return;
                    }
                } else if ("android.intent.action.RENREN_SHOTUPLOAD".equals(effect.intent.getAction())) {
                    // Camera shots arrive as a Bitmap in the "data" extra; it is capped at 1048576
                    // pixels before camera.a, then the original and any scaled copy are recycled,
                    // only once when limitPixels returned the same object.
                    if (!cameraLoadOk) {
                        final Bitmap b = (Bitmap) effect.intent.getExtras().get("data");
                        final Bitmap b2 = UploadPhotoEffect.limitPixels(b);
                        cameraLoadOk = effect.camera.a(b2);
                        if (b.equals(b2)) {
                            Methods.recycleBitmap(b);
                        } else {
                            Methods.recycleBitmap(b);
                            Methods.recycleBitmap(b2);
                        }
                    }
                } else if ("android.intent.action.RENREN_LOCALUPLOAD".equals(effect.intent.getAction())) {

                }
            } catch (final OutOfMemoryError e) {
                e.printStackTrace();
                Methods.recycleBitmap(effect.currentBitmap);
                final String error = Variables.context.getResources().getString(R.string.upload_photo_effect_oom_error);
                Methods.showToast(error, true);
                effect.finish();
                effect.overridePendingTransition(2130968605, R.anim.dialog_close_exit);
                return;
            }

            // Reached when neither the stream nor the "data" extra gave a bitmap that camera.a
            // accepted.
            if (!cameraLoadOk) { // 图片仍是加载失败
                try {
                    final String error = Variables.context.getResources().getString(R.string.upload_photo_effect_load_failed);
                    Methods.showToast(error, true);
                    Methods.recycleBitmap(effect.currentBitmap);
                    effect.finish();
                    effect.overridePendingTransition(2130968605, R.anim.dialog_close_exit);
                    return;
                } catch (final OutOfMemoryError e) {
                    e.printStackTrace();
                    final String error = Variables.context.getResources().getString(R.string.upload_photo_effect_oom_error);
                    Methods.showToast(error, true);
                    Methods.recycleBitmap(effect.currentBitmap);
                    effect.finish();
                    effect.overridePendingTransition(2130968605, R.anim.dialog_close_exit);
                    return;
                }
            }
        } catch (final Exception e) {
            // Any other exception, such as a missing "data" extra, is reported as a broken
            // picture.
            final String error = Variables.context.getResources().getString(R.string.upload_photo_effect_pic_broken);
            Methods.showToast(error, false);
            Methods.recycleBitmap(effect.currentBitmap);
            effect.finish();
            effect.overridePendingTransition(2130968605, R.anim.dialog_close_exit);
            return;
        }

        effect.filterItems = effect.buildFilters();

        if (effect.filterItems != null) {
            // The repeated camera.a() then camera.a(bitmap) mirrors buildFilters, which last gave
            // the camera the thumbnail rather than the full bitmap.
            if (effect.currentBitmap == null || effect.currentBitmap.isRecycled()) {
                effect.currentBitmap = effect.camera.a("effect=renren_source");
            }
            if (effect.camera != null) {
                effect.camera.a();
                effect.camera.a(effect.currentBitmap);
            }
            handler.sendEmptyMessage(0);
        }
    }
}
