/*
 * Sends a refund request for an order, uploading any local images first. uploadImage stores the
 * order id and the image list and resets index, then either refunds at once or starts a chain in
 * which each finished upload triggers the next. Uploaded URLs overwrite the local paths in the
 * shared list, and refund serializes that list together with the reason text from the view. Server
 * results are posted through the application handler before they reach the view; unBind drops the
 * view so later callbacks do nothing.
 */
package com.meltavex.mobile.android.accompanyplay.presenters;

import com.google.gson.Gson;
import com.meltavex.mobile.android.accompanyplay.iviews.IAccompanyPlayApplicationForRefundView;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.wxapi.ThirdImageUtils;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.List;

public class AccompanyPlayApplicationForRefundPresenter {

    IAccompanyPlayApplicationForRefundView iAccompanyPlayApplicationForRefundView;
    /**
     * The same list object the caller passed in; its entries are replaced in place with uploaded
     * URLs, so the caller sees the change.
     */
    List<String> imageList;

    /**
     * Position of the image being uploaded, shared across the recursive upload callbacks.
     */
    int index;
    private String orderId;

    public AccompanyPlayApplicationForRefundPresenter(IAccompanyPlayApplicationForRefundView iAccompanyPlayApplicationForRefundView) {
        this.iAccompanyPlayApplicationForRefundView = iAccompanyPlayApplicationForRefundView;
    }

    public void unBind() {
        iAccompanyPlayApplicationForRefundView = null;
    }

    /**
     * Must run before uploadImage2Service or refund, since both read the imageList, index and
     * orderId set here.
     */
    public void uploadImage(List<String> list, String id) {
        orderId = id;
        imageList = list;
        index = 0;
        if (ListUtils.isEmpty(list)) {
            refund();
        } else {
            uploadImage2Service();
        }
    }

    final void uploadImage2Service() {
        // Skip images that are already uploaded (remote URLs)
        while (index < imageList.size() && imageList.get(index).contains("http")) {
            index++;
        }
        // Reached when every remaining entry already contains "http", so the refund goes out with
        // no further upload.
        if (index == imageList.size()) {
            refund();
            return;
        }
        String iconUrl = imageList.get(index);
        // The local file is decoded and compressed to bytes before upload, with a limit of 5 *
        // 1024f passed to the compressor.
        AccompanyPlayNetUtils.uploadImageFile(false, ThirdImageUtils.compressToBytes(ImageUtil.decodeFile(iconUrl), 5 * 1024f), new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                String url = null;
                // After the last entry the refund is sent directly. For a list with a remote URL
                // at 0 and a local path at 1, the loop skips 0, uploads 1, and this branch fires
                // with index 1.
                if (index == imageList.size() - 1) {
                    url = jsonObject.getString("img_url");
                    (new StringBuilder("返回的状态")).append(String.valueOf(index));
                    imageList.set(index, url);

                    refund();
                    return;
                }
                url = jsonObject.getString("img_url");
                (new StringBuilder("返回的状态")).append(String.valueOf(index));
                imageList.set(index, url);
                // Advances past this entry and recurses, which also skips any remote URLs that
                // follow.
                index++;
                uploadImage2Service();
            }

            @Override
            public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                super.onFailed(iNetRequest, jsonValue, throwable);
                // A failed upload ends the chain without sending the refund.
                if (iAccompanyPlayApplicationForRefundView != null) {
                    iAccompanyPlayApplicationForRefundView.uploadImageFail();
                }
            }
        });

    }

    final void refund() {
        // Also stops the chain when unBind ran during the uploads, since the reason text comes
        // from the view.
        if (iAccompanyPlayApplicationForRefundView == null) {
            return;
        }
        // Images go out as a Gson JSON array of strings, or as an empty string when there are
        // none.
        String array = "";
        if (!ListUtils.isEmpty(imageList)) {
            Gson gson = new Gson();
            array = gson.toJson(imageList);
        }
        AccompanyPlayNetUtils.applyRefund(false, orderId, iAccompanyPlayApplicationForRefundView.getInputText(), array, new INetResponseWrapper() {

            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                final int result = jsonObject.getInt("result");
                String.valueOf(result);

                (RenrenApplication.getApplicationHandler()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Results 1, 2 and 3 each map to a different failure message; any other
                        // value produces no callback.
                        if (result == 0) {
                            if (iAccompanyPlayApplicationForRefundView != null) {
                                iAccompanyPlayApplicationForRefundView.refundSuccess();
                            }
                        } else if (result == 1) {
                            if (iAccompanyPlayApplicationForRefundView != null) {
                                iAccompanyPlayApplicationForRefundView.refundFail("操作未生效");
                            }
                        } else if (result == 2) {
                            if (iAccompanyPlayApplicationForRefundView != null) {
                                iAccompanyPlayApplicationForRefundView.refundFail("操作未生效，请重试");
                            }
                        } else if (result == 3) {
                            if (iAccompanyPlayApplicationForRefundView != null) {
                                iAccompanyPlayApplicationForRefundView.refundFail("已过期，请重试");

                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                super.onFailed(iNetRequest, jsonValue, throwable);
                // Unlike onSuccess, this calls the view directly without posting through the
                // handler, and passes the throwable's text.
                if (iAccompanyPlayApplicationForRefundView != null) {
                    iAccompanyPlayApplicationForRefundView.refundFail(throwable.toString());
                }
            }
        });

    }
}
