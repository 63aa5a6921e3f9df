/*
 * Uploads a bitmap as a certification image and reports the resulting URL to an
 * ICertificationView. saveImage shows the loading state, encodes the bitmap to PNG bytes in memory
 * and hands them to AccompanyPlayNetUtils.uploadImageFile. Both the failure and success callbacks
 * close the loading state on the activity's UI thread. unBind clears the view so those posted
 * closings are skipped.
 */
package com.meltavex.mobile.android.accompanyplay.presenters;

import android.app.Activity;
import android.graphics.Bitmap;

import com.meltavex.mobile.android.accompanyplay.iviews.ICertificationView;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.ByteArrayOutputStream;

public class CertifiationDetailPersenter {
    ICertificationView iCertificationView;

    public CertifiationDetailPersenter(ICertificationView iCertificationView) {
        this.iCertificationView = iCertificationView;
    }

    /**
     * Precondition: a view must be bound when this is called, because upLoading runs before any
     * null check. The activity is used only to post results to its UI thread.
     */
    public void saveImage(final Activity activity, Bitmap bitmap) {
        iCertificationView.upLoading();
        // The initial capacity is the bitmap's raw pixel byte count; the stream still grows if the
        // output turns out larger.
        ByteArrayOutputStream out = new ByteArrayOutputStream(
                bitmap.getByteCount());
        // PNG is lossless, so Android ignores the quality value 50 for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, out);
        AccompanyPlayNetUtils.uploadImageFile(false,
                out.toByteArray(), new INetResponseWrapper() {
                    @Override
                    public void onFailed(INetRequest request, JsonValue response, Throwable error) {
                        super.onFailed(request, response, error);
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // On failure the view gets an empty URL with false, which is how
                                // it tells this case from the success call below.
                                if (iCertificationView != null) {
                                    iCertificationView.closeLoading("",false);
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(INetRequest request, JsonObject response) {
                        // img_url is the only field read from the success body. It is held in a
                        // final local so the posted Runnable can use it.
                        final String imgUrl = response.getString("img_url");
                        // The success result is posted to the UI thread through the activity.
                        // onFailed posts its result the same way.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (iCertificationView != null) {
                                    iCertificationView.closeLoading(imgUrl,true);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Clears the view, so results posted afterwards find null and do nothing.
     */
    public void unBind(){
        if (iCertificationView != null) {
            iCertificationView = null;
        }
    }
}
