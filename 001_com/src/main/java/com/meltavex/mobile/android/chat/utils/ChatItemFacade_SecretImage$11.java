/*
 * A network callback for the secret-resource request issued by requestImageUrl. When
 * Methods.noError accepts the response, it parses the JSON string held in "content" and hands the
 * numeric "status" to a $11$1 runnable on the UI thread. It then stores the play time in data4 and
 * the original image URL in data0. The image is loaded only when the status is 1, meaning unread.
 * $11$1 reads the model and view fields kept here.
 */
package com.meltavex.mobile.android.chat.utils;

import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatItemFacade_SecretImage$11 implements INetResponse {
    private ChatItemFacade_SecretImage owner;
    final ChatMessageModel model;
    final TextView statusText;
    final View revealView;
    final View hideView;

    /**
     * requestImageUrl passes the cover image in the revealView position, so status 1 makes the
     * cover visible again.
     */
    ChatItemFacade_SecretImage$11(ChatItemFacade_SecretImage owner, ChatMessageModel model, TextView statusText, View revealView, View hideView) {
        this.owner = owner;
        this.model = model;
        this.statusText = statusText;
        this.revealView = revealView;
        this.hideView = hideView;
    }

    @Override
    public void response(INetRequest request, final JsonValue response, Throwable error) {
        if (response != null) {
            new StringBuilder("loadImageUrl response ").append(response.toJsonString());
        }
        final JsonObject url = (JsonObject) response;
        if (Methods.noError(request, url)) {
            if (response != null) {
                String tmp = url.getString("content");
                new StringBuilder("tmp ").append(tmp);
                final JsonObject content = (JsonObject) JsonParser.parse(tmp);
                // The status is read from the outer response object, not from the parsed content.
                final int imageState = (int) url.getNum("status");

                //1>未被查阅过
                //2>已经查阅过

                //对web状态做出ui动作
                owner.chatAdapter.activity.runOnUiThread(new ChatItemFacade_SecretImage$11$1(this, imageState));

                if (content != null) {
                    String originalImageUrl = content.getString("originalsrc");
                    // playtime becomes the facade's shared countdown length and is also kept as a
                    // decimal string in data4. onLongClick and renderMessage restore it from
                    // there; for example, playtime 5 is stored as "5".
                    owner.time = (int) content.getNum("playtime");
                    new StringBuilder("image URL ").append(originalImageUrl);
                    model.getMessageHistory().data4 = "" + owner.time;
                    new StringBuilder("image STATE ").append(imageState);
                    if (originalImageUrl != null) {
                        model.getMessageHistory().data0 = originalImageUrl;
                        // With status 2 the URL is still cached, but nothing is downloaded.
                        if (imageState == 1) {
                            new StringBuilder("unread message ").append(originalImageUrl);
                            owner.loadImage(owner.secretImage, originalImageUrl);
                        }
                    }

                }
            }
        }
    }
}
