/*
 * Submits a highest-strength level for a skill, backed by an uploaded image. isAuditingLevel asks
 * the server a yes/no question for a skill and passes the answer to the view. saveImage downscales
 * the picked file with getImage, encodes it as JPEG and uploads it, returning the URL through
 * closeLoading. setLevel then sends that URL with the level and reports the outcome by toast and
 * by uploadDataSuccess. The view and a Context, which getImage casts to Activity, are the shared
 * state, and unBind clears both.
 */
package com.meltavex.mobile.android.accompanyplay.presenters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;

import com.meltavex.mobile.android.accompanyplay.iviews.IEditHighestStrength;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class EditHighestStrengthPresenter {
    IEditHighestStrength iEditHighestStrength;
    private Context context;

    public EditHighestStrengthPresenter(IEditHighestStrength iEditHighestStrength, Context context) {
        this.iEditHighestStrength = iEditHighestStrength;
        this.context = context;
    }

    /**
     * Returns the decoded file, or a smaller re-decode when the first decode exceeds 1 MiB under
     * integer division, that is, when it is at least 2 MiB. A 1.9 MiB bitmap gives 1 and is kept
     * as is, while 2.0 MiB gives 2 and is downsampled. Returns null when the file cannot be
     * decoded.
     */
    private Bitmap getImage(String srcPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap != null && bitmap.getByteCount() / 1024 / 1024 > 1) {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            //只读取图片尺寸
            newOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, newOpts);
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;
            // The stored context must be an Activity, or this cast throws.
            Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHegiht = display.getHeight();
            //按较长的一边与屏幕尺寸计算缩放比例
            if (w > h) {
                if (w > screenWidth) {
                    // Integer division: a 4000 px wide image on a 1080 px screen gives 3, which
                    // the decoder rounds down to the power of two 2, giving a 2000 px result. If
                    // the longer side fits the screen, inSampleSize stays unset and the second
                    // decode is full size.
                    newOpts.inSampleSize = w / screenWidth;
                }
            } else if (h > screenHegiht) {
                newOpts.inSampleSize = h / screenHegiht;
            }
            newOpts.inJustDecodeBounds = false;
            //按缩放比例重新读入图片
            bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        }
        return bitmap;
    }

    /**
     * Sends the boolean result field to the view; error responses are ignored.
     */
    public void isAuditingLevel(int skillId) {
        AccompanyPlayNetUtils.isAuditingLevel(false, skillId, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject json = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, json)) {
                    boolean result = json.getBool("result");
                    if (iEditHighestStrength != null) {
                        iEditHighestStrength.isAuditingLevel(result);
                    }
                }
            }
        });
    }

    /**
     * Precondition: a view must be bound, since upLoading and the closeLoading for a null bitmap
     * are called without a check. A file that cannot be decoded ends the loading state at once
     * with an empty URL and false.
     */
    public void saveImage(File file) {
        iEditHighestStrength.upLoading();
        Bitmap bitmap = getImage(file.getPath());
        if (bitmap == null) {
            iEditHighestStrength.closeLoading("", false);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes the possibly downsampled bitmap as JPEG at quality 100. Unlike saveImage in
        // CertifiationDetailPersenter, the callbacks below call the view directly, with no posting
        // to a UI thread.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        AccompanyPlayNetUtils.uploadImageFile(false,
                out.toByteArray(), new INetResponseWrapper() {

                    @Override
                    public void onFailed(INetRequest request, JsonValue response, Throwable error) {
                        super.onFailed(request, response, error);
                        if (iEditHighestStrength != null) {
                            iEditHighestStrength.closeLoading("", false);
                        }
                    }

                    @Override
                    public void onSuccess(INetRequest request, JsonObject response) {
                        final String imgUrl = response.getString("img_url");
                        if (iEditHighestStrength != null) {
                            iEditHighestStrength.closeLoading(imgUrl, true);
                        }
                    }
                });
    }

    public void setLevel(int skillId, int levelGain, String imgUrl) {
        // Unlike the other calls here, the returned request is kept and handed to
        // ServiceProvider.m_batchRun in a one-element array below.
        INetRequest postCreateRequest = AccompanyPlayNetUtils.setLevel(false, skillId,
                levelGain, imgUrl, new INetResponseWrapper() {
                    @Override
                    public void onFailed(INetRequest request, JsonValue response, Throwable error) {
                        super.onFailed(request, response, error);
                        // The toast reads "submitting for review failed, please try again later".
                        Methods.showToast("提交审核失败，请稍后重试", false);
                    }

                    @Override
                    public void onSuccess(INetRequest request, JsonObject response) {
                        int result = response.getInt("result");
                        // Only a result of 1 counts as success and notifies the view. Any other
                        // value shows the same failure toast as onFailed.
                        if (result == 1) {
                            Methods.showToast("提交审核成功", false);
                            if (iEditHighestStrength != null) {
                                iEditHighestStrength.uploadDataSuccess();
                            }
                        } else {
                            Methods.showToast("提交审核失败，请稍后重试", false);
                        }
                    }
                });
        ServiceProvider.m_batchRun(new INetRequest[] {postCreateRequest});
    }

    /**
     * Clears the view and the context. getImage needs the context, so saveImage must run on a
     * presenter that has not been unbound.
     */
    public void unBind(){
        iEditHighestStrength = null;
        context = null;
    }
}
