package com.meltavex.mobile.android.accompanyplay.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.meltavex.mobile.android.accompanyplay.beans.BitmapUtils;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从系统相册选一张图片。extra "type"：
 * 1 认证头像：图片放进BitmapUtils，以结果码CertificationDetailActivity.UPLOAD_HEAD_CODE返回；
 * 2 段位截图：复制成文件后由LoadingLevePhotoActivity确认，确认后以结果码1002带"file"返回；
 * 其它(陪玩中心换封面)：上传图片并设为陪玩封面。
 */
public class AlbumActivity extends BaseActivity {

    private static final int REQUEST_PICK_IMAGE = 2001;
    private static final int REQUEST_CONFIRM_PHOTO = 2002;
    /** 解码时长边不超过这个像素数 */
    private static final int MAX_SIDE = 1280;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONFIRM_PHOTO) {
            // LoadingLevePhotoActivity确认时带回1002和文件，取消时什么都不返回
            if (resultCode == 1002 && data != null) {
                setResult(1002, data);
            }
            finish();
            return;
        }
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        Uri uri = (resultCode == RESULT_OK && data != null) ? data.getData() : null;
        if (uri == null) {
            finish();
            return;
        }
        if (type == 1) {
            Bitmap bitmap = decodeBitmap(uri);
            if (bitmap != null) {
                BitmapUtils.instance().setBitmap(bitmap);
                setResult(CertificationDetailActivity.UPLOAD_HEAD_CODE);
            }
            finish();
        } else if (type == 2) {
            File file = copyToCache(uri);
            if (file == null) {
                finish();
                return;
            }
            Intent confirm = new Intent(this, LoadingLevePhotoActivity.class);
            confirm.putExtra("file", file);
            startActivityForResult(confirm, REQUEST_CONFIRM_PHOTO);
        } else {
            uploadCover(uri);
            finish();
        }
    }

    private void uploadCover(Uri uri) {
        Bitmap bitmap = decodeBitmap(uri);
        if (bitmap == null) {
            Methods.showToast("图片读取失败", false);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        AccompanyPlayNetUtils.uploadImageFile(false, out.toByteArray(), new INetResponseWrapper() {
            @Override
            public void onFailed(INetRequest request, JsonValue response, Throwable error) {
                super.onFailed(request, response, error);
                Methods.showToast("封面上传失败，请稍后重试", false);
            }

            @Override
            public void onSuccess(INetRequest request, JsonObject response) {
                String imgUrl = response.getString("img_url");
                AccompanyPlayNetUtils.setPartnerCover(false, imgUrl, new INetResponseWrapper() {
                    @Override
                    public void onFailed(INetRequest request, JsonValue response, Throwable error) {
                        super.onFailed(request, response, error);
                        Methods.showToast("封面设置失败，请稍后重试", false);
                    }

                    @Override
                    public void onSuccess(INetRequest request, JsonObject response) {
                        Methods.showToast("封面设置成功", false);
                    }
                });
            }
        });
    }

    /** 按MAX_SIDE采样解码，读不到时为null */
    private Bitmap decodeBitmap(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 把选中的图片复制到缓存目录，失败时为null */
    private File copyToCache(Uri uri) {
        File file = new File(getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
