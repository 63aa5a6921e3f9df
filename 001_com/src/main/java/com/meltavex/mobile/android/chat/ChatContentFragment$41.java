/*
 * Turns one outgoing MessageHistory into a saved ChatMessageModel for a chat fragment, and starts
 * sending it in a way chosen by the message's type. For each message, dbOperation asks the
 * fragment to create a fresh history and copies the data fields that type needs. It then saves the
 * history, wraps it in a ChatMessageModel and attaches a send callback that matches the type. It
 * then either sends at once or first uploads a voice file, image or video through ServiceProvider.
 * onDbOperationFinishInUI casts its result to ChatMessageModel and appends it to the fragment's
 * chat adapter, skipping null. Several image paths share the static counters of
 * MultiImageUploadResponse, which are reset before each batch of uploads starts.
 */
package com.meltavex.mobile.android.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.utils.BusinessCardSendImpl;
import com.meltavex.mobile.android.chat.utils.CoolEmotionSendImpl;
import com.meltavex.mobile.android.chat.utils.ImageSendImpl;
import com.meltavex.mobile.android.chat.utils.MessageSendCallBack;
import com.meltavex.mobile.android.chat.utils.PoiSendImpl;
import com.meltavex.mobile.android.chat.utils.TextSendImpl;
import com.meltavex.mobile.android.chat.utils.VideoSendImpl;
import com.meltavex.mobile.android.chat.utils.VoiceSendImpl;
import com.meltavex.mobile.android.chat.utils.VoiceUploadResponse;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

/**
 * A DBInUiRequest tied to one chat fragment and one template message. dbOperation turns that
 * message into a sent or uploading model, and createMessageModel follows the same branches.
 */
class ChatContentFragment$41 extends DBInUiRequest {
    /**
     * Fragment that supplies createHistory and the other factory methods, the peer id mUserId,
     * messageSource and the chatAdapter the finished model is added to.
     */
    private ChatContentFragment chatFragment;
    /**
     * Template message. Its type picks the branch, and its data fields, playTime and businessCard
     * are copied onto the newly created history.
     */
    private MessageHistory messageHistory;

    /**
     * Keeps the fragment and the typed template. Every branch below reads these two fields and no
     * other instance state.
     */
    ChatContentFragment$41(ChatContentFragment fragment, Object messageHistoryObj, MessageHistory messageHistory) {
        super(null);
        this.chatFragment = fragment;
        this.messageHistory = messageHistory;
    }

    /**
     * Builds and starts sending a model with the same branches and steps as dbOperation, so a
     * change in one of the two needs the same change in the other to keep them in step.
     */
    private ChatMessageModel createMessageModel() {
        ChatMessageModel chatModel;
        // Each MessageType handled here returns a saved model. APPMSG with no usable type and any
        // type not listed return null, and callers of the result have to check for null.
        switch (this.messageHistory.type) {
            case TEXT:
                // createHistory takes the peer id, the text in data0, the type, a play time (0 for
                // types without duration) and the fragment's messageSource. Only the fields copied
                // afterwards go beyond that.
                MessageHistory history = this.chatFragment.createHistory(this.chatFragment.mUserId, this.messageHistory.data0, MessageType.TEXT, 0, this.chatFragment.messageSource);
                // The history is saved before the model wraps it, so the callback and the send
                // both work on a stored record.
                history.save();
                chatModel = new ChatMessageModel(history);
                chatModel.setMessagSendCallBack(new TextSendImpl(chatModel));
                // Text needs no upload, so the model is sent straight away through the
                // TextSendImpl callback attached just above.
                chatModel.sendNodeMessage();
                return chatModel;
            case AUDIO:
                // playTime is unboxed with intValue, so an AUDIO template must carry a non-null
                // playTime or this line throws NullPointerException.
                MessageHistory voiceHistory = this.chatFragment.createHistory(this.chatFragment.mUserId, this.messageHistory.data0, MessageType.AUDIO, this.messageHistory.playTime.intValue(), this.chatFragment.messageSource);
                voiceHistory.data2 = this.messageHistory.data2;
                UploadVoiceModel uploadVoiceModel = new UploadVoiceModel();
                ChatMessageModel voiceChatModel = new ChatMessageModel(voiceHistory);
                // data0 is compared against a string resource of the application. Only when they
                // match does the voice file get uploaded first; otherwise the message is sent as
                // already uploaded.
                if (RenrenApplication.getContext().getString(2131755038).equals(this.messageHistory.data0)) {
                    uploadVoiceModel.fileName = this.messageHistory.data2;
                    // The upload bytes come from Methods.toBytes applied to data2, the same value
                    // kept as fileName.
                    uploadVoiceModel.fileData = Methods.toBytes(uploadVoiceModel.fileName);
                    // Both ids are narrowed to int by the cast, so the upload model only carries
                    // int-sized ids.
                    uploadVoiceModel.fromId = (int) Variables.user_id;
                    uploadVoiceModel.toId = (int) this.chatFragment.mUserId;
                    // sequence "0", partCount 1 and mode "end" describe the whole recording as a
                    // single final part, so the file is uploaded in one request.
                    uploadVoiceModel.sequence = "0";
                    uploadVoiceModel.duration = voiceChatModel.getMessageHistory().playTime;
                    uploadVoiceModel.partCount = 1;
                    uploadVoiceModel.mode = "end";
                    // Saved before the upload starts, so the stored record exists by the time
                    // VoiceUploadResponse reports back to the VoiceSendImpl.
                    voiceHistory.save();
                    VoiceSendImpl voiceSendImpl = new VoiceSendImpl(voiceChatModel, this.chatFragment.chatAdapter);
                    voiceChatModel.setMessagSendCallBack(voiceSendImpl);
                    // In this branch the send is driven by the upload response rather than by
                    // sendNodeMessage, so nothing else in this method sends the voice message.
                    ServiceProvider.uploadVoiceFile(uploadVoiceModel, new VoiceUploadResponse(voiceSendImpl, voiceChatModel));
                } else {
                    // data2 was already copied above; this branch also copies data3 before saving
                    // and sends without any upload.
                    voiceHistory.data2 = this.messageHistory.data2;
                    voiceHistory.data3 = this.messageHistory.data3;
                    voiceHistory.save();
                    voiceChatModel.setMessagSendCallBack(new VoiceSendImpl(voiceChatModel, this.chatFragment.chatAdapter));
                    voiceChatModel.sendNodeMessage();
                }
                return voiceChatModel;
            case MUSIC_AUDIO:
                // Music shares the voice sender. data2 to data5 are copied over, playTime is
                // unboxed as for AUDIO, and the message is sent directly.
                MessageHistory musicHistory = this.chatFragment.createHistory(this.chatFragment.mUserId, this.messageHistory.data0, MessageType.MUSIC_AUDIO, this.messageHistory.playTime.intValue(), this.chatFragment.messageSource);
                musicHistory.data2 = this.messageHistory.data2;
                musicHistory.data3 = this.messageHistory.data3;
                musicHistory.data4 = this.messageHistory.data4;
                musicHistory.data5 = this.messageHistory.data5;
                musicHistory.save();
                chatModel = new ChatMessageModel(musicHistory);
                chatModel.setMessagSendCallBack(new VoiceSendImpl(chatModel, this.chatFragment.chatAdapter));
                chatModel.sendNodeMessage();
                return chatModel;
            case BIG_EMJ:
                // Big emoticons carry only data0 and are sent through CoolEmotionSendImpl without
                // an upload.
                MessageHistory emjHistory = this.chatFragment.createHistory(this.chatFragment.mUserId, this.messageHistory.data0, MessageType.BIG_EMJ, 0, this.chatFragment.messageSource);
                emjHistory.save();
                chatModel = new ChatMessageModel(emjHistory);
                chatModel.setMessagSendCallBack(new CoolEmotionSendImpl(chatModel));
                chatModel.sendNodeMessage();
                return chatModel;
            case IMAGE:
                // The image history is created first, but it is saved only inside the branches
                // below, depending on which fields the template has.
                MessageHistory imgHistory = this.chatFragment.createHistory(this.chatFragment.mUserId, this.messageHistory.data0, MessageType.IMAGE, 0, this.chatFragment.messageSource);
                ChatMessageModel imgModel = new ChatMessageModel(imgHistory);
                // Upload path when data0 or data1 is empty. For example, data0 "x" with an empty
                // data1 enters here and uploads only if data2 is non-empty. With both data0 and
                // data1 set, the else branch sends without uploading.
                if (TextUtils.isEmpty(this.messageHistory.data0) || TextUtils.isEmpty(this.messageHistory.data1)) {
                    if (!TextUtils.isEmpty(this.messageHistory.data2)) {
                        imgHistory.data0 = this.messageHistory.data0;
                        imgHistory.data1 = this.messageHistory.data1;
                        imgHistory.data2 = this.messageHistory.data2;
                        imgHistory.data3 = this.messageHistory.data3;
                        imgHistory.data4 = this.messageHistory.data4;
                        imgHistory.data5 = this.messageHistory.data5;
                        imgHistory.save();
                        // The photo bytes come from Methods.toBytes on data2. data3 goes to the
                        // upload as its third argument unchanged.
                        byte[] imgBytes = Methods.toBytes(this.messageHistory.data2);
                        ImageSendImpl imageSendImpl = new ImageSendImpl(imgModel);
                        imgModel.setMessagSendCallBack(imageSendImpl);
                        ImageUploadResponse imgUploadRes = new ImageUploadResponse(imageSendImpl, imgModel);
                        // parseBoolean gives true only for "true" in any letter case. A null or
                        // "yes" in data4 gives false, so data5 is passed only for a literal true.
                        boolean isFeed = Boolean.parseBoolean(this.messageHistory.data4);
                        // The send is finished by ImageUploadResponse, which holds the same
                        // ImageSendImpl that is attached to the model, so sendNodeMessage is not
                        // called in this branch.
                        ServiceProvider.uploadPhoto4Chat(imgUploadRes, imgBytes, this.messageHistory.data3, isFeed, isFeed ? this.messageHistory.data5 : null);
                    }
                } else {
                    // Both data0 and data1 are present, so the image counts as already uploaded.
                    // data6 is copied only here, and the message is sent directly.
                    imgHistory.data0 = this.messageHistory.data0;
                    imgHistory.data1 = this.messageHistory.data1;
                    imgHistory.data2 = this.messageHistory.data2;
                    imgHistory.data3 = this.messageHistory.data3;
                    imgHistory.data4 = this.messageHistory.data4;
                    imgHistory.data5 = this.messageHistory.data5;
                    imgHistory.data6 = this.messageHistory.data6;
                    imgHistory.save();
                    imgModel.setMessagSendCallBack(new ImageSendImpl(imgModel));
                    imgModel.sendNodeMessage();
                }
                // Returned even when data0 or data1 was empty and data2 was empty too. In that
                // case the history was not saved and no callback was attached, yet the model still
                // reaches the adapter.
                return imgModel;
            case FEED_TO_TALK:
                // createFeedHistory builds the history from the whole template, so no fields are
                // copied here. Feed shares are sent as text.
                MessageHistory feedHistory = this.chatFragment.createFeedHistory(this.messageHistory, this.chatFragment.mUserId, this.chatFragment.messageSource);
                feedHistory.save();
                chatModel = new ChatMessageModel(feedHistory);
                chatModel.setMessagSendCallBack(new TextSendImpl(chatModel));
                chatModel.sendNodeMessage();
                return chatModel;
            case POI:
                // A POI keeps data1 to data3 from the template besides data0, and is sent through
                // PoiSendImpl.
                MessageHistory poiHistory = this.chatFragment.createHistory(this.chatFragment.mUserId, this.messageHistory.data0, MessageType.POI, 0, this.chatFragment.messageSource);
                poiHistory.data1 = this.messageHistory.data1;
                poiHistory.data2 = this.messageHistory.data2;
                poiHistory.data3 = this.messageHistory.data3;
                poiHistory.save();
                chatModel = new ChatMessageModel(poiHistory);
                chatModel.setMessagSendCallBack(new PoiSendImpl(chatModel));
                chatModel.sendNodeMessage();
                return chatModel;
            case GROUP_FEED:
                // Group feeds and their comments, like FEED_TO_TALK, are built by dedicated
                // fragment factories and sent with the text sender.
                MessageHistory groupFeedHistory = this.chatFragment.createGroupFeedHistory(this.messageHistory, this.chatFragment.mUserId, this.chatFragment.messageSource);
                groupFeedHistory.save();
                chatModel = new ChatMessageModel(groupFeedHistory);
                chatModel.setMessagSendCallBack(new TextSendImpl(chatModel));
                chatModel.sendNodeMessage();
                return chatModel;
            case GROUP_FEED_COMMENT:
                MessageHistory groupFeedCommentHistory = this.chatFragment.createGroupFeedCommentHistory(this.messageHistory, this.chatFragment.mUserId, this.chatFragment.messageSource);
                groupFeedCommentHistory.save();
                chatModel = new ChatMessageModel(groupFeedCommentHistory);
                chatModel.setMessagSendCallBack(new TextSendImpl(chatModel));
                chatModel.sendNodeMessage();
                return chatModel;
            case BUSINESS_CARD:
                MessageHistory bcHistory = this.chatFragment.createHistory(this.chatFragment.mUserId, this.messageHistory.data0, MessageType.BUSINESS_CARD, 0, this.chatFragment.messageSource);
                // Only the businessCard object is carried over from the template. data0 goes
                // through createHistory as for the other types.
                bcHistory.businessCard = this.messageHistory.businessCard;
                bcHistory.save();
                chatModel = new ChatMessageModel(bcHistory);
                chatModel.setMessagSendCallBack(new BusinessCardSendImpl(chatModel));
                chatModel.sendNodeMessage();
                return chatModel;
            case APPMSG:
                // createAppMsgHistory builds the history from the template. The check below
                // returns null before saving when the built appMsg or its type value is missing or
                // empty.
                MessageHistory appMsgHistory = this.chatFragment.createAppMsgHistory(this.messageHistory, this.chatFragment.mUserId, this.chatFragment.messageSource);
                if (appMsgHistory.appMsg == null || appMsgHistory.appMsg.type == null || TextUtils.isEmpty(appMsgHistory.appMsg.type.getValue())) {
                    return null;
                }
                appMsgHistory.save();
                ChatMessageModel appMsgModel = new ChatMessageModel(appMsgHistory);
                // The type string is only checked for emptiness above, so it must parse as an int
                // or parseInt throws NumberFormatException. The number then selects the share
                // kind.
                switch (CommonShareDialogType.getShareDialogType(Integer.parseInt(appMsgHistory.appMsg.type.getValue()))) {
                    case ONLY_TEXT:
                        appMsgModel.setMessagSendCallBack(new TextSendImpl(appMsgModel));
                        appMsgModel.sendNodeMessage();
                        break;
                    case ONLY_PHOTO:
                        // Each flag is true when that URL already has a value. The branches below
                        // upload only the image whose URL is still empty.
                        boolean hasLowUrl = !TextUtils.isEmpty(appMsgHistory.appMsg.resLowUrl.getValue());
                        boolean hasHighUrl = !TextUtils.isEmpty(appMsgHistory.appMsg.resHighUrl.getValue());
                        // Upload is needed unless both URLs are set. For example, low set and high
                        // empty uploads only the data2 image.
                        if (!(hasLowUrl && hasHighUrl)) {
                            MultiImageUploadResponse uploadResponse;
                            byte[] images;
                            if (!hasLowUrl) {
                                if (!hasHighUrl) {
                                    // neither image uploaded yet: upload both
                                    byte[] imgBytes1 = Methods.toBytes(appMsgHistory.data1);
                                    // data1 is turned into bytes directly. data2 is decoded as an
                                    // image file with 2048 passed for both dimensions and then
                                    // converted back to bytes.
                                    byte[] imgBytes2 = ImageUtil.bitmap2Bytes(ImageUtil.decodeFile(appMsgHistory.data2, 2048, 2048));
                                    ImageSendImpl imgSendImpl = new ImageSendImpl(appMsgModel);
                                    appMsgModel.setMessagSendCallBack(imgSendImpl);
                                    // These counters are static fields shared by every
                                    // MultiImageUploadResponse, so they are zeroed before this
                                    // batch's uploads begin.
                                    MultiImageUploadResponse.responseCount = 0;
                                    MultiImageUploadResponse.successCount = 0;
                                    // The first number matches the uploads started in the branch
                                    // (2 here). The second pairs 2 with the data2 bytes and 1 with
                                    // the data1 bytes. Both responses share one ImageSendImpl.
                                    ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(imgSendImpl, appMsgModel, 2, 2, null), imgBytes2, null, false, null);
                                    ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(imgSendImpl, appMsgModel, 2, 1, null), imgBytes1, null, false, null);
                                    break;
                                }
                                // Low URL missing but high URL present: only the data1 image is
                                // uploaded, as part 1 of a batch of 1.
                                ImageSendImpl imgSendCallBack = new ImageSendImpl(appMsgModel);
                                appMsgModel.setMessagSendCallBack(imgSendCallBack);
                                MultiImageUploadResponse.responseCount = 0;
                                MultiImageUploadResponse.successCount = 0;
                                images = Methods.toBytes(appMsgHistory.data1);
                                uploadResponse = new MultiImageUploadResponse(imgSendCallBack, appMsgModel, 1, 1, null);
                            } else {
                                // Low URL present but high URL missing: only the decoded data2
                                // image is uploaded, as part 2 of a batch of 1.
                                ImageSendImpl imgSendCallBack = new ImageSendImpl(appMsgModel);
                                appMsgModel.setMessagSendCallBack(imgSendCallBack);
                                MultiImageUploadResponse.responseCount = 0;
                                MultiImageUploadResponse.successCount = 0;
                                images = ImageUtil.bitmap2Bytes(ImageUtil.decodeFile(appMsgHistory.data2, 2048, 2048));
                                uploadResponse = new MultiImageUploadResponse(imgSendCallBack, appMsgModel, 1, 2, null);
                            }
                            // The single upload selected by the branch above. Its response, not
                            // sendNodeMessage, drives the send.
                            ServiceProvider.uploadPhoto4Chat(uploadResponse, images, null, false, null);
                            break;
                        }
                        // Both URLs are already set, so the photo share is sent without any
                        // upload.
                        appMsgModel.setMessagSendCallBack(new ImageSendImpl(appMsgModel));
                        appMsgModel.sendNodeMessage();
                        break;
                    case PHOTO_TEXT:
                        // An existing low URL means the image is already hosted, so the message is
                        // sent directly. The same happens when data1 is empty, since there is
                        // nothing to upload.
                        if (appMsgHistory.appMsg.resLowUrl != null && !TextUtils.isEmpty(appMsgHistory.appMsg.resLowUrl.getValue())) {
                            appMsgModel.setMessagSendCallBack(new ImageSendImpl(appMsgModel));
                            appMsgModel.sendNodeMessage();
                            break;
                        } else if (TextUtils.isEmpty(appMsgHistory.data1)) {
                            appMsgModel.setMessagSendCallBack(new ImageSendImpl(appMsgModel));
                            appMsgModel.sendNodeMessage();
                            break;
                        }
                        // Reached only when there is no low URL and data1 has a value. data1 is
                        // uploaded as part 1 of a batch of 1 before the send.
                        MultiImageUploadResponse.responseCount = 0;
                        MultiImageUploadResponse.successCount = 0;
                        ImageSendImpl photoTextSendImpl = new ImageSendImpl(appMsgModel);
                        appMsgModel.setMessagSendCallBack(photoTextSendImpl);
                        ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(photoTextSendImpl, appMsgModel, 1, 1, null), Methods.toBytes(appMsgHistory.data1), null, false, null);
                        break;
                    case VOICE:
                        // Voice shares follow the same rule as PHOTO_TEXT: direct send when a low
                        // URL exists or data1 is empty, otherwise upload data1. The sender is
                        // still ImageSendImpl.
                        if (appMsgHistory.appMsg.resLowUrl != null && !TextUtils.isEmpty(appMsgHistory.appMsg.resLowUrl.getValue())) {
                            appMsgModel.setMessagSendCallBack(new ImageSendImpl(appMsgModel));
                            appMsgModel.sendNodeMessage();
                            break;
                        } else if (TextUtils.isEmpty(appMsgHistory.data1)) {
                            appMsgModel.setMessagSendCallBack(new ImageSendImpl(appMsgModel));
                            appMsgModel.sendNodeMessage();
                            break;
                        }
                        MultiImageUploadResponse.responseCount = 0;
                        MultiImageUploadResponse.successCount = 0;
                        ImageSendImpl voiceImgSendImpl = new ImageSendImpl(appMsgModel);
                        appMsgModel.setMessagSendCallBack(voiceImgSendImpl);
                        ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(voiceImgSendImpl, appMsgModel, 1, 1, null), Methods.toBytes(appMsgHistory.data1), null, false, null);
                        break;
                    case VIDEO:
                        // Video shares use the same rule: direct send with a low URL or an empty
                        // data1, otherwise upload data1 first with ImageSendImpl.
                        if (appMsgHistory.appMsg.resLowUrl != null && !TextUtils.isEmpty(appMsgHistory.appMsg.resLowUrl.getValue())) {
                            appMsgModel.setMessagSendCallBack(new ImageSendImpl(appMsgModel));
                            appMsgModel.sendNodeMessage();
                            break;
                        } else if (TextUtils.isEmpty(appMsgHistory.data1)) {
                            appMsgModel.setMessagSendCallBack(new ImageSendImpl(appMsgModel));
                            appMsgModel.sendNodeMessage();
                            break;
                        }
                        MultiImageUploadResponse.responseCount = 0;
                        MultiImageUploadResponse.successCount = 0;
                        ImageSendImpl videoImgSendImpl = new ImageSendImpl(appMsgModel);
                        appMsgModel.setMessagSendCallBack(videoImgSendImpl);
                        ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(videoImgSendImpl, appMsgModel, 1, 1, null), Methods.toBytes(appMsgHistory.data1), null, false, null);
                        break;
                    // All four game share kinds carry no media and are sent as text.
                    case APPGAME:
                    case NEWAPPGAME:
                    case INSETAPPGAME:
                    case NEWINSETAPPGAME:
                        appMsgModel.setMessagSendCallBack(new TextSendImpl(appMsgModel));
                        appMsgModel.sendNodeMessage();
                        break;
                    case FEEDTOTALK:
                        appMsgModel.setMessagSendCallBack(new TextSendImpl(appMsgModel));
                        appMsgModel.sendNodeMessage();
                        break;
                    // Any other share kind returns the saved model without a callback and without
                    // a send.
                    default:
                        break;
                }
                return appMsgModel;
            case VIDEO:
                // playTime is unboxed here too, so a VIDEO template needs a non-null playTime.
                // data1 to data3 are copied before saving.
                MessageHistory videoHistory = this.chatFragment.createHistory(this.chatFragment.mUserId, this.messageHistory.data0, MessageType.VIDEO, this.messageHistory.playTime.intValue(), this.chatFragment.messageSource);
                videoHistory.data1 = this.messageHistory.data1;
                videoHistory.data2 = this.messageHistory.data2;
                videoHistory.data3 = this.messageHistory.data3;
                videoHistory.save();
                chatModel = new ChatMessageModel(videoHistory);
                // Both data0 and data1 are set, so nothing is uploaded and the model is sent with
                // sendMessageNode(true).
                if (!TextUtils.isEmpty(videoHistory.data0) && !TextUtils.isEmpty(videoHistory.data1)) {
                    chatModel.setMessagSendCallBack(new VideoSendImpl(chatModel, this.chatFragment.chatAdapter));
                    chatModel.sendMessageNode(true);
                } else if (!TextUtils.isEmpty(videoHistory.data1)) {
                    VideoSendImpl vs = new VideoSendImpl(chatModel, this.chatFragment.chatAdapter);
                    chatModel.setMessagSendCallBack(vs);
                    VideoUploadResponse vr = new VideoUploadResponse(vs, chatModel);
                    // The response is registered in the fragment's static videoUploadMap under the
                    // saved history's localId before the upload begins, so the entry exists from
                    // the start of the upload.
                    ChatContentFragment.videoUploadMap.put(chatModel.getMessageHistory().localId, vr);
                    // The request wrapper is obtained from ChatContentFragment for this model and
                    // is passed along with the video bytes.
                    ServiceProvider.uploadChatVideo(vr, Methods.toBytes(videoHistory.data3), ChatContentFragment.callCreateRequestWrapper(chatModel));
                } else if (TextUtils.isEmpty(videoHistory.data1)) {
                    // upload a thumbnail first, the video itself follows in the response
                    MessageSendCallBack vs = new VideoSendImpl(chatModel, this.chatFragment.chatAdapter);
                    chatModel.setMessagSendCallBack(vs);
                    String filePath = chatModel.getMessageHistory().data3;
                    // createVideoThumbnail returns null when it cannot read the file at data3. The
                    // bitmap then falls back to decoding the image file named by the model's
                    // data4.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, 3);
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeFile(chatModel.getMessageHistory().data4);
                    }
                    byte[] imgData = Methods.toBitmapBytes(bitmap);
                    // The callback is told the send has started before the thumbnail upload is
                    // issued, so the start is signalled before any upload result can arrive.
                    vs.onSendStart();
                    // The thumbnail is uploaded with an empty string as the third argument. The
                    // response gets this request, the model, the callback and the video path.
                    ServiceProvider.uploadPhoto4Chat(new ChatContentFragment$41$1(this, chatModel, vs, filePath), imgData, "", false, null);
                }
                // Returned in every VIDEO case, including the two where the send is still waiting
                // on an upload.
                return chatModel;
            default:
                return null;
        }
    }

    /**
     * Builds the model for the template and starts its send or upload. The returned
     * ChatMessageModel, or null, is what onDbOperationFinishInUI casts and adds to the list. The
     * mHistory argument is not read; the branch comes from the messageHistory field.
     */
    @Override
    public Object dbOperation(Object mHistory) {
        ChatMessageModel chatModel;
        // Same dispatch as createMessageModel. The type of the template stored at construction
        // selects the branch.
        switch (this.messageHistory.type) {
            case TEXT:
                // A plain text message: one history with play time 0, saved and sent directly
                // through TextSendImpl.
                MessageHistory history = this.chatFragment.createHistory(this.chatFragment.mUserId, this.messageHistory.data0, MessageType.TEXT, 0, this.chatFragment.messageSource);
                // Every branch saves the new history before the send callback is attached and
                // sendNodeMessage is called.
                history.save();
                chatModel = new ChatMessageModel(history);
                chatModel.setMessagSendCallBack(new TextSendImpl(chatModel));
                chatModel.sendNodeMessage();
                return chatModel;
            case AUDIO:
                // Voice message. The copied data2 is used as the file name if the upload path
                // below is taken.
                MessageHistory voiceHistory = this.chatFragment.createHistory(this.chatFragment.mUserId, this.messageHistory.data0, MessageType.AUDIO, this.messageHistory.playTime.intValue(), this.chatFragment.messageSource);
                voiceHistory.data2 = this.messageHistory.data2;
                UploadVoiceModel uploadVoiceModel = new UploadVoiceModel();
                ChatMessageModel voiceChatModel = new ChatMessageModel(voiceHistory);
                // Only a data0 equal to the resource string takes the upload path. Any other
                // data0, including null, goes to the direct-send branch, because equals is called
                // on the resource string.
                if (RenrenApplication.getContext().getString(2131755038).equals(this.messageHistory.data0)) {
                    uploadVoiceModel.fileName = this.messageHistory.data2;
                    uploadVoiceModel.fileData = Methods.toBytes(uploadVoiceModel.fileName);
                    // The upload model gets both ids narrowed to int and the play time read back
                    // from the wrapped history.
                    uploadVoiceModel.fromId = (int) Variables.user_id;
                    uploadVoiceModel.toId = (int) this.chatFragment.mUserId;
                    uploadVoiceModel.sequence = "0";
                    uploadVoiceModel.duration = voiceChatModel.getMessageHistory().playTime;
                    uploadVoiceModel.partCount = 1;
                    uploadVoiceModel.mode = "end";
                    // The history is stored before VoiceUploadResponse is created, so the upload
                    // result always refers to a saved record.
                    voiceHistory.save();
                    VoiceSendImpl voiceSendImpl = new VoiceSendImpl(voiceChatModel, this.chatFragment.chatAdapter);
                    voiceChatModel.setMessagSendCallBack(voiceSendImpl);
                    ServiceProvider.uploadVoiceFile(uploadVoiceModel, new VoiceUploadResponse(voiceSendImpl, voiceChatModel));
                } else {
                    // Direct voice send: data2 and data3 are kept, saved, and handed straight to
                    // sendNodeMessage with no upload.
                    voiceHistory.data2 = this.messageHistory.data2;
                    voiceHistory.data3 = this.messageHistory.data3;
                    voiceHistory.save();
                    voiceChatModel.setMessagSendCallBack(new VoiceSendImpl(voiceChatModel, this.chatFragment.chatAdapter));
                    voiceChatModel.sendNodeMessage();
                }
                return voiceChatModel;
            case MUSIC_AUDIO:
                // MUSIC_AUDIO copies data2 to data5 and reuses VoiceSendImpl with the fragment's
                // adapter.
                MessageHistory musicHistory = this.chatFragment.createHistory(this.chatFragment.mUserId, this.messageHistory.data0, MessageType.MUSIC_AUDIO, this.messageHistory.playTime.intValue(), this.chatFragment.messageSource);
                musicHistory.data2 = this.messageHistory.data2;
                musicHistory.data3 = this.messageHistory.data3;
                musicHistory.data4 = this.messageHistory.data4;
                musicHistory.data5 = this.messageHistory.data5;
                musicHistory.save();
                chatModel = new ChatMessageModel(musicHistory);
                chatModel.setMessagSendCallBack(new VoiceSendImpl(chatModel, this.chatFragment.chatAdapter));
                chatModel.sendNodeMessage();
                return chatModel;
            case BIG_EMJ:
                // BIG_EMJ needs only data0, which createHistory already sets, so nothing extra is
                // copied before saving.
                MessageHistory emjHistory = this.chatFragment.createHistory(this.chatFragment.mUserId, this.messageHistory.data0, MessageType.BIG_EMJ, 0, this.chatFragment.messageSource);
                emjHistory.save();
                chatModel = new ChatMessageModel(emjHistory);
                chatModel.setMessagSendCallBack(new CoolEmotionSendImpl(chatModel));
                chatModel.sendNodeMessage();
                return chatModel;
            case IMAGE:
                // The model wraps imgHistory before its data fields are filled in. The copies
                // below change the same object the model holds.
                MessageHistory imgHistory = this.chatFragment.createHistory(this.chatFragment.mUserId, this.messageHistory.data0, MessageType.IMAGE, 0, this.chatFragment.messageSource);
                ChatMessageModel imgModel = new ChatMessageModel(imgHistory);
                // Either missing piece, data0 or data1, sends the image down the upload path. A
                // message with both present is treated as already uploaded.
                if (TextUtils.isEmpty(this.messageHistory.data0) || TextUtils.isEmpty(this.messageHistory.data1)) {
                    if (!TextUtils.isEmpty(this.messageHistory.data2)) {
                        imgHistory.data0 = this.messageHistory.data0;
                        imgHistory.data1 = this.messageHistory.data1;
                        imgHistory.data2 = this.messageHistory.data2;
                        imgHistory.data3 = this.messageHistory.data3;
                        imgHistory.data4 = this.messageHistory.data4;
                        imgHistory.data5 = this.messageHistory.data5;
                        imgHistory.save();
                        // Photo bytes come from Methods.toBytes on data2; data3 is passed through
                        // to the upload unchanged.
                        byte[] imgBytes = Methods.toBytes(this.messageHistory.data2);
                        ImageSendImpl imageSendImpl = new ImageSendImpl(imgModel);
                        imgModel.setMessagSendCallBack(imageSendImpl);
                        ImageUploadResponse imgUploadRes = new ImageUploadResponse(imageSendImpl, imgModel);
                        boolean isFeed = Boolean.parseBoolean(this.messageHistory.data4);
                        // data5 reaches the upload only when data4 parses as true; otherwise null
                        // is passed in its place.
                        ServiceProvider.uploadPhoto4Chat(imgUploadRes, imgBytes, this.messageHistory.data3, isFeed, isFeed ? this.messageHistory.data5 : null);
                    }
                } else {
                    // The already-uploaded image keeps data0 to data6 and is sent at once, with no
                    // upload response involved.
                    imgHistory.data0 = this.messageHistory.data0;
                    imgHistory.data1 = this.messageHistory.data1;
                    imgHistory.data2 = this.messageHistory.data2;
                    imgHistory.data3 = this.messageHistory.data3;
                    imgHistory.data4 = this.messageHistory.data4;
                    imgHistory.data5 = this.messageHistory.data5;
                    imgHistory.data6 = this.messageHistory.data6;
                    imgHistory.save();
                    imgModel.setMessagSendCallBack(new ImageSendImpl(imgModel));
                    imgModel.sendNodeMessage();
                }
                // If data2 was empty on the upload path, this model was never saved and has no
                // callback, yet it is still returned.
                return imgModel;
            case FEED_TO_TALK:
                // The fragment's feed factory copies what it needs from the template. The result
                // is saved and sent as text.
                MessageHistory feedHistory = this.chatFragment.createFeedHistory(this.messageHistory, this.chatFragment.mUserId, this.chatFragment.messageSource);
                feedHistory.save();
                chatModel = new ChatMessageModel(feedHistory);
                chatModel.setMessagSendCallBack(new TextSendImpl(chatModel));
                chatModel.sendNodeMessage();
                return chatModel;
            case POI:
                // POI messages keep data1 to data3 and use the dedicated PoiSendImpl.
                MessageHistory poiHistory = this.chatFragment.createHistory(this.chatFragment.mUserId, this.messageHistory.data0, MessageType.POI, 0, this.chatFragment.messageSource);
                poiHistory.data1 = this.messageHistory.data1;
                poiHistory.data2 = this.messageHistory.data2;
                poiHistory.data3 = this.messageHistory.data3;
                poiHistory.save();
                chatModel = new ChatMessageModel(poiHistory);
                chatModel.setMessagSendCallBack(new PoiSendImpl(chatModel));
                chatModel.sendNodeMessage();
                return chatModel;
            case GROUP_FEED:
                // Group feed and group feed comment messages are produced by their own fragment
                // factories and sent through the text sender.
                MessageHistory groupFeedHistory = this.chatFragment.createGroupFeedHistory(this.messageHistory, this.chatFragment.mUserId, this.chatFragment.messageSource);
                groupFeedHistory.save();
                chatModel = new ChatMessageModel(groupFeedHistory);
                chatModel.setMessagSendCallBack(new TextSendImpl(chatModel));
                chatModel.sendNodeMessage();
                return chatModel;
            case GROUP_FEED_COMMENT:
                MessageHistory groupFeedCommentHistory = this.chatFragment.createGroupFeedCommentHistory(this.messageHistory, this.chatFragment.mUserId, this.chatFragment.messageSource);
                groupFeedCommentHistory.save();
                chatModel = new ChatMessageModel(groupFeedCommentHistory);
                chatModel.setMessagSendCallBack(new TextSendImpl(chatModel));
                chatModel.sendNodeMessage();
                return chatModel;
            case BUSINESS_CARD:
                MessageHistory bcHistory = this.chatFragment.createHistory(this.chatFragment.mUserId, this.messageHistory.data0, MessageType.BUSINESS_CARD, 0, this.chatFragment.messageSource);
                // Business cards carry the template's businessCard object onto the new history
                // before saving.
                bcHistory.businessCard = this.messageHistory.businessCard;
                bcHistory.save();
                chatModel = new ChatMessageModel(bcHistory);
                chatModel.setMessagSendCallBack(new BusinessCardSendImpl(chatModel));
                chatModel.sendNodeMessage();
                return chatModel;
            case APPMSG:
                MessageHistory appMsgHistory = this.chatFragment.createAppMsgHistory(this.messageHistory, this.chatFragment.mUserId, this.chatFragment.messageSource);
                // Returns null, with nothing saved, when the built appMsg or its type value is
                // missing or empty. onDbOperationFinishInUI then adds nothing.
                if (appMsgHistory.appMsg == null || appMsgHistory.appMsg.type == null || TextUtils.isEmpty(appMsgHistory.appMsg.type.getValue())) {
                    return null;
                }
                appMsgHistory.save();
                ChatMessageModel appMsgModel = new ChatMessageModel(appMsgHistory);
                // The numeric type picks the share kind. Only ONLY_PHOTO and the three media kinds
                // below can start uploads.
                switch (CommonShareDialogType.getShareDialogType(Integer.parseInt(appMsgHistory.appMsg.type.getValue()))) {
                    case ONLY_TEXT:
                        appMsgModel.setMessagSendCallBack(new TextSendImpl(appMsgModel));
                        appMsgModel.sendNodeMessage();
                        break;
                    case ONLY_PHOTO:
                        // getValue is called on both URL holders without a null check, so for
                        // ONLY_PHOTO both resLowUrl and resHighUrl must be non-null.
                        boolean hasLowUrl = !TextUtils.isEmpty(appMsgHistory.appMsg.resLowUrl.getValue());
                        boolean hasHighUrl = !TextUtils.isEmpty(appMsgHistory.appMsg.resHighUrl.getValue());
                        // The upload branch runs when at least one URL is empty. With both set,
                        // control falls through to the direct send below.
                        if (!(hasLowUrl && hasHighUrl)) {
                            MultiImageUploadResponse uploadResponse;
                            byte[] images;
                            if (!hasLowUrl) {
                                // Neither URL is set, so two uploads are started and the batch
                                // size passed to each response is 2.
                                if (!hasHighUrl) {
                                    // neither image uploaded yet: upload both
                                    byte[] imgBytes1 = Methods.toBytes(appMsgHistory.data1);
                                    // data2 is decoded with 2048 passed for both dimensions and
                                    // re-encoded to bytes. data1 above is converted directly.
                                    byte[] imgBytes2 = ImageUtil.bitmap2Bytes(ImageUtil.decodeFile(appMsgHistory.data2, 2048, 2048));
                                    ImageSendImpl imgSendImpl = new ImageSendImpl(appMsgModel);
                                    appMsgModel.setMessagSendCallBack(imgSendImpl);
                                    MultiImageUploadResponse.responseCount = 0;
                                    MultiImageUploadResponse.successCount = 0;
                                    // The data2 image upload is issued before the data1 image
                                    // upload. Both responses share one ImageSendImpl and the
                                    // freshly zeroed static counters.
                                    ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(imgSendImpl, appMsgModel, 2, 2, null), imgBytes2, null, false, null);
                                    ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(imgSendImpl, appMsgModel, 2, 1, null), imgBytes1, null, false, null);
                                    break;
                                }
                                // Only the low URL is missing: the data1 image is sent as a batch
                                // of 1, part 1.
                                ImageSendImpl imgSendCallBack = new ImageSendImpl(appMsgModel);
                                appMsgModel.setMessagSendCallBack(imgSendCallBack);
                                MultiImageUploadResponse.responseCount = 0;
                                MultiImageUploadResponse.successCount = 0;
                                images = Methods.toBytes(appMsgHistory.data1);
                                uploadResponse = new MultiImageUploadResponse(imgSendCallBack, appMsgModel, 1, 1, null);
                            } else {
                                // Only the high URL is missing: the decoded data2 image is sent as
                                // a batch of 1, part 2.
                                ImageSendImpl imgSendCallBack = new ImageSendImpl(appMsgModel);
                                appMsgModel.setMessagSendCallBack(imgSendCallBack);
                                MultiImageUploadResponse.responseCount = 0;
                                MultiImageUploadResponse.successCount = 0;
                                images = ImageUtil.bitmap2Bytes(ImageUtil.decodeFile(appMsgHistory.data2, 2048, 2048));
                                uploadResponse = new MultiImageUploadResponse(imgSendCallBack, appMsgModel, 1, 2, null);
                            }
                            // Starts the one upload prepared by the chosen branch. Its response
                            // then handles the send through the attached ImageSendImpl.
                            ServiceProvider.uploadPhoto4Chat(uploadResponse, images, null, false, null);
                            break;
                        }
                        // Both images are already hosted, so the photo share is sent without any
                        // upload.
                        appMsgModel.setMessagSendCallBack(new ImageSendImpl(appMsgModel));
                        appMsgModel.sendNodeMessage();
                        break;
                    case PHOTO_TEXT:
                        // PHOTO_TEXT checks resLowUrl for null first. An existing low URL or an
                        // empty data1 means a direct send with ImageSendImpl.
                        if (appMsgHistory.appMsg.resLowUrl != null && !TextUtils.isEmpty(appMsgHistory.appMsg.resLowUrl.getValue())) {
                            appMsgModel.setMessagSendCallBack(new ImageSendImpl(appMsgModel));
                            appMsgModel.sendNodeMessage();
                            break;
                        } else if (TextUtils.isEmpty(appMsgHistory.data1)) {
                            appMsgModel.setMessagSendCallBack(new ImageSendImpl(appMsgModel));
                            appMsgModel.sendNodeMessage();
                            break;
                        }
                        // Counters are reset before the single upload of data1, passed as part 1
                        // of a batch of 1.
                        MultiImageUploadResponse.responseCount = 0;
                        MultiImageUploadResponse.successCount = 0;
                        ImageSendImpl photoTextSendImpl = new ImageSendImpl(appMsgModel);
                        appMsgModel.setMessagSendCallBack(photoTextSendImpl);
                        ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(photoTextSendImpl, appMsgModel, 1, 1, null), Methods.toBytes(appMsgHistory.data1), null, false, null);
                        break;
                    case VOICE:
                        // VOICE shares follow the PHOTO_TEXT rule exactly, including the image
                        // sender and the data1 upload.
                        if (appMsgHistory.appMsg.resLowUrl != null && !TextUtils.isEmpty(appMsgHistory.appMsg.resLowUrl.getValue())) {
                            appMsgModel.setMessagSendCallBack(new ImageSendImpl(appMsgModel));
                            appMsgModel.sendNodeMessage();
                            break;
                        } else if (TextUtils.isEmpty(appMsgHistory.data1)) {
                            appMsgModel.setMessagSendCallBack(new ImageSendImpl(appMsgModel));
                            appMsgModel.sendNodeMessage();
                            break;
                        }
                        MultiImageUploadResponse.responseCount = 0;
                        MultiImageUploadResponse.successCount = 0;
                        ImageSendImpl voiceImgSendImpl = new ImageSendImpl(appMsgModel);
                        appMsgModel.setMessagSendCallBack(voiceImgSendImpl);
                        ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(voiceImgSendImpl, appMsgModel, 1, 1, null), Methods.toBytes(appMsgHistory.data1), null, false, null);
                        break;
                    case VIDEO:
                        // VIDEO shares follow the same rule. data1 is uploaded only when no low
                        // URL exists and data1 has a value.
                        if (appMsgHistory.appMsg.resLowUrl != null && !TextUtils.isEmpty(appMsgHistory.appMsg.resLowUrl.getValue())) {
                            appMsgModel.setMessagSendCallBack(new ImageSendImpl(appMsgModel));
                            appMsgModel.sendNodeMessage();
                            break;
                        } else if (TextUtils.isEmpty(appMsgHistory.data1)) {
                            appMsgModel.setMessagSendCallBack(new ImageSendImpl(appMsgModel));
                            appMsgModel.sendNodeMessage();
                            break;
                        }
                        MultiImageUploadResponse.responseCount = 0;
                        MultiImageUploadResponse.successCount = 0;
                        ImageSendImpl videoImgSendImpl = new ImageSendImpl(appMsgModel);
                        appMsgModel.setMessagSendCallBack(videoImgSendImpl);
                        ServiceProvider.uploadPhoto4Chat(new MultiImageUploadResponse(videoImgSendImpl, appMsgModel, 1, 1, null), Methods.toBytes(appMsgHistory.data1), null, false, null);
                        break;
                    // The four game share kinds and FEEDTOTALK below all use the text sender with
                    // no upload.
                    case APPGAME:
                    case NEWAPPGAME:
                    case INSETAPPGAME:
                    case NEWINSETAPPGAME:
                        appMsgModel.setMessagSendCallBack(new TextSendImpl(appMsgModel));
                        appMsgModel.sendNodeMessage();
                        break;
                    case FEEDTOTALK:
                        appMsgModel.setMessagSendCallBack(new TextSendImpl(appMsgModel));
                        appMsgModel.sendNodeMessage();
                        break;
                    // Other share kinds leave the saved model unsent and without a callback, but
                    // it is still returned and shown.
                    default:
                        break;
                }
                return appMsgModel;
            case VIDEO:
                // playTime must be non-null here as well. data1 to data3 are kept before the
                // history is saved.
                MessageHistory videoHistory = this.chatFragment.createHistory(this.chatFragment.mUserId, this.messageHistory.data0, MessageType.VIDEO, this.messageHistory.playTime.intValue(), this.chatFragment.messageSource);
                videoHistory.data1 = this.messageHistory.data1;
                videoHistory.data2 = this.messageHistory.data2;
                videoHistory.data3 = this.messageHistory.data3;
                videoHistory.save();
                chatModel = new ChatMessageModel(videoHistory);
                // With data0 and data1 both set, the video counts as already uploaded and is sent
                // with sendMessageNode(true).
                if (!TextUtils.isEmpty(videoHistory.data0) && !TextUtils.isEmpty(videoHistory.data1)) {
                    chatModel.setMessagSendCallBack(new VideoSendImpl(chatModel, this.chatFragment.chatAdapter));
                    chatModel.sendMessageNode(true);
                } else if (!TextUtils.isEmpty(videoHistory.data1)) {
                    VideoSendImpl vs = new VideoSendImpl(chatModel, this.chatFragment.chatAdapter);
                    chatModel.setMessagSendCallBack(vs);
                    // data1 set but data0 empty: the response is stored in the fragment's static
                    // videoUploadMap under this history's localId before the upload starts.
                    VideoUploadResponse vr = new VideoUploadResponse(vs, chatModel);
                    ChatContentFragment.videoUploadMap.put(chatModel.getMessageHistory().localId, vr);
                    // The bytes sent come from Methods.toBytes on data3, together with the request
                    // wrapper the fragment builds for this model.
                    ServiceProvider.uploadChatVideo(vr, Methods.toBytes(videoHistory.data3), ChatContentFragment.callCreateRequestWrapper(chatModel));
                } else if (TextUtils.isEmpty(videoHistory.data1)) {
                    // upload a thumbnail first, the video itself follows in the response
                    MessageSendCallBack vs = new VideoSendImpl(chatModel, this.chatFragment.chatAdapter);
                    chatModel.setMessagSendCallBack(vs);
                    String filePath = chatModel.getMessageHistory().data3;
                    // A thumbnail is taken from the video at data3. If that gives null, the image
                    // file named by the model's data4 is decoded instead.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, 3);
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeFile(chatModel.getMessageHistory().data4);
                    }
                    // The chosen bitmap is converted to bytes for the thumbnail upload.
                    byte[] imgData = Methods.toBitmapBytes(bitmap);
                    // onSendStart runs before the thumbnail request is issued, so the callback
                    // sees the start first.
                    vs.onSendStart();
                    // The nested response receives this request, the model, the callback and the
                    // video path for the video upload that follows the thumbnail.
                    ServiceProvider.uploadPhoto4Chat(new ChatContentFragment$41$1(this, chatModel, vs, filePath), imgData, "", false, null);
                }
                // Every VIDEO branch returns the model, even when its send is still waiting on an
                // upload.
                return chatModel;
            // Types with no branch return null, and the finish step below then adds nothing.
            default:
                return null;
        }
    }

    /**
     * Appends a model to the fragment's chat list with the flag true, and does nothing for null.
     * The body is the same as onDbOperationFinishInUI.
     */
    private void addMessageToList(ChatMessageModel messageModel) {
        if (messageModel != null) {
            this.chatFragment.chatAdapter.addMessageToListView(messageModel, true);
        }
    }

    /**
     * Receives the model that dbOperation returned as result. It casts the result and appends it
     * to the chat list.
     */
    @Override
    public void onDbOperationFinishInUI(Object mHistory, Object result) {
        // The cast expects a ChatMessageModel or null, which are the only values dbOperation
        // returns.
        ChatMessageModel messageModel = (ChatMessageModel) result;
        // A null result comes from an APPMSG without a usable type or from an unhandled message
        // type. In that case the list is left unchanged.
        if (messageModel != null) {
            this.chatFragment.chatAdapter.addMessageToListView(messageModel, true);
        }
    }
}
