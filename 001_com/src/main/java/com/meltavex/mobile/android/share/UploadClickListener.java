package com.meltavex.mobile.android.share;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Share: sends the promoted link (title, description, url, picture) with the comment written;
 * the button stays disabled while it is sent, the page closes once it is shared.
 */
class UploadClickListener implements View.OnClickListener {
    private final BrandPromotion promotion;

    UploadClickListener(BrandPromotion promotion) {
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        if (promotion.linkUrl == null || promotion.linkUrl.length() == 0) {
            Methods.showToast("分享的链接不存在", false);
            return;
        }
        String title = promotion.titleEdit.getText() == null ? promotion.title
                : promotion.titleEdit.getText().toString();
        String comment = promotion.commentEdit.getText() == null ? ""
                : promotion.commentEdit.getText().toString();
        promotion.uploadButton.setEnabled(false);
        ServiceProvider.shareLink(title, promotion.desc, promotion.linkUrl, promotion.source,
                promotion.imageUrl, comment, new INetResponse() {
                    @Override
                    public void response(final INetRequest request, final JsonObject value) {
                        promotion.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                promotion.uploadButton.setEnabled(true);
                                if (value != null && Methods.noError(request, value)) {
                                    Methods.showToast("分享成功", false);
                                    promotion.finish();
                                }
                            }
                        });
                    }
                });
    }
}
