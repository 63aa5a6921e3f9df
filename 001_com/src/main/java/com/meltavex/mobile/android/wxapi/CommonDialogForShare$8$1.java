/*
 * Second database request of the normal send, queued by $8 with the app message and the optional
 * text message. Its database step saves and dispatches both histories, and its finish step
 * delivers them according to the share type. Text shares are sent with no callback. Photo,
 * photo-and-text, voice and video shares attach an ImageSendImpl to the app message. They either
 * send at once when the needed URLs already exist, or upload local image bytes through
 * ServiceProvider.uploadPhoto4Chat and hand both models to MultiImageUploadResponse.
 * sendByShareType and saveAndDispatch repeat that logic.
 */
package com.meltavex.mobile.android.wxapi;

import android.text.TextUtils;

import com.meltavex.mobile.android.chat.ChatMessageDispatcher;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.MultiImageUploadResponse;
import com.meltavex.mobile.android.chat.utils.ImageSendImpl;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.network.talk.eventhandler.DBRequest;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;

class CommonDialogForShare$8$1 extends DBRequest<ChatMessageModel[], Object> {
    private CommonDialogForShare$8 owner;
    private ChatMessageModel[] models;

    CommonDialogForShare$8$1(CommonDialogForShare$8 outer, Object obj, ChatMessageModel[] chatMessageModelArr) {
        super(null);
        this.owner = outer;
        this.models = chatMessageModelArr;
    }

    /**
     * Saves models[0] and dispatches its history, then does the same for models[1] when the text
     * message exists, and returns the array unchanged.
     */
    private ChatMessageModel[] saveAndDispatch() {
        models[0].getMessageHistory().save();
        ChatMessageDispatcher.getInstance().dispatch(models[0].getMessageHistory());
        if (models[1] != null) {
            models[1].getMessageHistory().save();
            ChatMessageDispatcher.getInstance().dispatch(models[1].getMessageHistory());
        }
        return models;
    }

    /**
     * Same branching as onDbOperationFinish, except that PHOTO_TEXT, VOICE and VIDEO share one
     * case here.
     */
    private void sendByShareType(ChatMessageModel[] chatMessageModelArr) {
        switch (owner.dialog.shareData.shareDialogType) {
            // ONLY_TEXT: both messages go out at once with no send callback, the app message
            // first.
            case ONLY_TEXT:
                chatMessageModelArr[0].setMessagSendCallBack(null);
                chatMessageModelArr[0].sendNodeMessage();
                if (chatMessageModelArr[1] != null) {
                    chatMessageModelArr[1].setMessagSendCallBack(null);
                    chatMessageModelArr[1].sendNodeMessage();
                    return;
                }
                return;
            case ONLY_PHOTO:
                // The two URL flags decide the uploads: both present means none, exactly one
                // present means a single upload, and neither means two.
                boolean hasImageUrl = !TextUtils.isEmpty(owner.dialog.shareData.lowResUrl);
                boolean hasLargeImageUrl = !TextUtils.isEmpty(owner.dialog.shareData.highResUrl);
                // Both URLs exist, so nothing is uploaded: the app message is sent directly with
                // an ImageSendImpl callback, then the text message without one.
                if (hasImageUrl && hasLargeImageUrl) {
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    chatMessageModelArr[0].sendNodeMessage();
                    if (chatMessageModelArr[1] != null) {
                        chatMessageModelArr[1].setMessagSendCallBack(null);
                        chatMessageModelArr[1].sendNodeMessage();
                    }
                } else if (hasImageUrl) {
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    // The counters are static, so every MultiImageUploadResponse shares them; they
                    // are zeroed before each batch starts.
                    MultiImageUploadResponse.responseCount = 0;
                    MultiImageUploadResponse.successCount = 0;
                    byte[] largeImageBytes = ImageUtil.bitmap2Bytes(ImageUtil.decodeFile(owner.dialog.shareData.extraData2, 2048, 2048));
                    // The text model, which may be null, is passed to the response rather than
                    // sent here.
                    ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(callBack, chatMessageModelArr[0], 1, 2, chatMessageModelArr[1]), largeImageBytes, null, false, null);
                } else if (hasLargeImageUrl) {
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    MultiImageUploadResponse.responseCount = 0;
                    MultiImageUploadResponse.successCount = 0;
                    ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(callBack, chatMessageModelArr[0], 1, 1, chatMessageModelArr[1]), Methods.getFileBytes(owner.dialog.shareData.extraData1), null, false, null);
                } else {
                    // Neither URL: both files are read first, then two uploads start. The third
                    // response argument equals the number of uploads started in the branch: 1 in
                    // the single-upload branches and 2 here.
                    byte[] imageBytes = Methods.getFileBytes(owner.dialog.shareData.extraData1);
                    byte[] largeImageBytes = ImageUtil.bitmap2Bytes(ImageUtil.decodeFile(owner.dialog.shareData.extraData2, 2048, 2048));
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    MultiImageUploadResponse.responseCount = 0;
                    MultiImageUploadResponse.successCount = 0;
                    // The extraData2 upload is issued before the extraData1 upload; both share one
                    // ImageSendImpl and the same static counters.
                    ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(callBack, chatMessageModelArr[0], 2, 2, chatMessageModelArr[1]), largeImageBytes, null, false, null);
                    ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(callBack, chatMessageModelArr[0], 2, 1, chatMessageModelArr[1]), imageBytes, null, false, null);
                }
                return;
            // PHOTO_TEXT, VOICE and VIDEO: a lowResUrl means no upload and both messages are sent.
            // Otherwise a non-empty extraData1 is uploaded as raw bytes. With neither, the
            // messages are sent without any upload.
            case PHOTO_TEXT:
            case VOICE:
            case VIDEO:
                if (!TextUtils.isEmpty(owner.dialog.shareData.lowResUrl)) {
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    chatMessageModelArr[0].sendNodeMessage();
                    if (chatMessageModelArr[1] != null) {
                        chatMessageModelArr[1].setMessagSendCallBack(null);
                        chatMessageModelArr[1].sendNodeMessage();
                        return;
                    }
                    return;
                } else if (!TextUtils.isEmpty(owner.dialog.shareData.extraData1)) {
                    MultiImageUploadResponse.responseCount = 0;
                    MultiImageUploadResponse.successCount = 0;
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(callBack, chatMessageModelArr[0], 1, 1, chatMessageModelArr[1]), Methods.getFileBytes(owner.dialog.shareData.extraData1), null, false, null);
                    return;
                } else {
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    chatMessageModelArr[0].sendNodeMessage();
                    if (chatMessageModelArr[1] != null) {
                        chatMessageModelArr[1].setMessagSendCallBack(null);
                        chatMessageModelArr[1].sendNodeMessage();
                        return;
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public ChatMessageModel[] dbOperation(Object obj) {
        models[0].getMessageHistory().save();
        ChatMessageDispatcher.getInstance().dispatch(models[0].getMessageHistory());
        // models[1] is null when the typed text was null or blank, so only the app message is
        // stored.
        if (models[1] != null) {
            models[1].getMessageHistory().save();
            ChatMessageDispatcher.getInstance().dispatch(models[1].getMessageHistory());
        }
        return models;
    }

    @Override
    public void onDbOperationFinish(Object obj, ChatMessageModel[] result) {
        ChatMessageModel[] chatMessageModelArr = result;
        switch (owner.dialog.shareData.shareDialogType) {
            // Text shares: no callbacks at all, and the app message goes before the text message.
            case ONLY_TEXT:
                chatMessageModelArr[0].setMessagSendCallBack(null);
                chatMessageModelArr[0].sendNodeMessage();
                if (chatMessageModelArr[1] != null) {
                    chatMessageModelArr[1].setMessagSendCallBack(null);
                    chatMessageModelArr[1].sendNodeMessage();
                    return;
                }
                return;
            // Photo-only shares take one of four paths. Example: lowResUrl "a" with an empty
            // highResUrl gives hasImageUrl true and hasLargeImageUrl false, so only the decoded
            // extraData2 is uploaded.
            case ONLY_PHOTO:
                boolean hasImageUrl = !TextUtils.isEmpty(owner.dialog.shareData.lowResUrl);
                boolean hasLargeImageUrl = !TextUtils.isEmpty(owner.dialog.shareData.highResUrl);
                // Nothing to upload: both messages are sent directly, the text message second and
                // without a callback.
                if (hasImageUrl && hasLargeImageUrl) {
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    chatMessageModelArr[0].sendNodeMessage();
                    if (chatMessageModelArr[1] != null) {
                        chatMessageModelArr[1].setMessagSendCallBack(null);
                        chatMessageModelArr[1].sendNodeMessage();
                    }
                } else if (hasImageUrl) {
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    // Zeroed right before the single upload; being static, they would otherwise
                    // keep counts from an earlier batch.
                    MultiImageUploadResponse.responseCount = 0;
                    MultiImageUploadResponse.successCount = 0;
                    // The 2048 by 2048 decode arguments apply only to the extraData2 path;
                    // extraData1 is always uploaded as raw file bytes.
                    byte[] largeImageBytes = ImageUtil.bitmap2Bytes(ImageUtil.decodeFile(owner.dialog.shareData.extraData2, 2048, 2048));
                    // Third argument 1 matches the one upload started here; the text model is
                    // handed to the response.
                    ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(callBack, chatMessageModelArr[0], 1, 2, chatMessageModelArr[1]), largeImageBytes, null, false, null);
                } else if (hasLargeImageUrl) {
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    MultiImageUploadResponse.responseCount = 0;
                    MultiImageUploadResponse.successCount = 0;
                    // The raw extraData1 bytes are the only upload in this branch.
                    ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(callBack, chatMessageModelArr[0], 1, 1, chatMessageModelArr[1]), Methods.getFileBytes(owner.dialog.shareData.extraData1), null, false, null);
                } else {
                    // Both files are loaded before either upload starts.
                    byte[] imageBytes = Methods.getFileBytes(owner.dialog.shareData.extraData1);
                    byte[] largeImageBytes = ImageUtil.bitmap2Bytes(ImageUtil.decodeFile(owner.dialog.shareData.extraData2, 2048, 2048));
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    MultiImageUploadResponse.responseCount = 0;
                    MultiImageUploadResponse.successCount = 0;
                    // Two uploads start back to back, each response given 2 as its third argument;
                    // the extraData2 upload is issued first.
                    ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(callBack, chatMessageModelArr[0], 2, 2, chatMessageModelArr[1]), largeImageBytes, null, false, null);
                    ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(callBack, chatMessageModelArr[0], 2, 1, chatMessageModelArr[1]), imageBytes, null, false, null);
                }
                return;
            // Photo-and-text shares use the same three paths as VOICE and VIDEO below; with
            // lowResUrl set there is no upload.
            case PHOTO_TEXT:
                if (!TextUtils.isEmpty(owner.dialog.shareData.lowResUrl)) {
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    chatMessageModelArr[0].sendNodeMessage();
                    if (chatMessageModelArr[1] != null) {
                        chatMessageModelArr[1].setMessagSendCallBack(null);
                        chatMessageModelArr[1].sendNodeMessage();
                        return;
                    }
                    return;
                } else if (!TextUtils.isEmpty(owner.dialog.shareData.extraData1)) {
                    MultiImageUploadResponse.responseCount = 0;
                    MultiImageUploadResponse.successCount = 0;
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(callBack, chatMessageModelArr[0], 1, 1, chatMessageModelArr[1]), Methods.getFileBytes(owner.dialog.shareData.extraData1), null, false, null);
                    return;
                } else {
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    chatMessageModelArr[0].sendNodeMessage();
                    if (chatMessageModelArr[1] != null) {
                        chatMessageModelArr[1].setMessagSendCallBack(null);
                        chatMessageModelArr[1].sendNodeMessage();
                        return;
                    }
                    return;
                }
            // Voice shares follow exactly the PHOTO_TEXT rules.
            case VOICE:
                if (!TextUtils.isEmpty(owner.dialog.shareData.lowResUrl)) {
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    chatMessageModelArr[0].sendNodeMessage();
                    if (chatMessageModelArr[1] != null) {
                        chatMessageModelArr[1].setMessagSendCallBack(null);
                        chatMessageModelArr[1].sendNodeMessage();
                        return;
                    }
                    return;
                } else if (!TextUtils.isEmpty(owner.dialog.shareData.extraData1)) {
                    MultiImageUploadResponse.responseCount = 0;
                    MultiImageUploadResponse.successCount = 0;
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(callBack, chatMessageModelArr[0], 1, 1, chatMessageModelArr[1]), Methods.getFileBytes(owner.dialog.shareData.extraData1), null, false, null);
                    return;
                } else {
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    chatMessageModelArr[0].sendNodeMessage();
                    if (chatMessageModelArr[1] != null) {
                        chatMessageModelArr[1].setMessagSendCallBack(null);
                        chatMessageModelArr[1].sendNodeMessage();
                        return;
                    }
                    return;
                }
            // Video shares follow the same rules as well.
            case VIDEO:
                if (!TextUtils.isEmpty(owner.dialog.shareData.lowResUrl)) {
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    chatMessageModelArr[0].sendNodeMessage();
                    if (chatMessageModelArr[1] != null) {
                        chatMessageModelArr[1].setMessagSendCallBack(null);
                        chatMessageModelArr[1].sendNodeMessage();
                        return;
                    }
                    return;
                } else if (!TextUtils.isEmpty(owner.dialog.shareData.extraData1)) {
                    MultiImageUploadResponse.responseCount = 0;
                    MultiImageUploadResponse.successCount = 0;
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(callBack, chatMessageModelArr[0], 1, 1, chatMessageModelArr[1]), Methods.getFileBytes(owner.dialog.shareData.extraData1), null, false, null);
                    return;
                } else {
                    ImageSendImpl callBack = new ImageSendImpl(chatMessageModelArr[0]);
                    chatMessageModelArr[0].setMessagSendCallBack(callBack);
                    chatMessageModelArr[0].sendNodeMessage();
                    if (chatMessageModelArr[1] != null) {
                        chatMessageModelArr[1].setMessagSendCallBack(null);
                        chatMessageModelArr[1].sendNodeMessage();
                        return;
                    }
                    return;
                }
            // Types not listed are stored and dispatched, but nothing is sent from here.
            default:
                return;
        }
    }
}
