/*
 * Second step of sending a video. dbOperation saves the model's history and returns the model,
 * which onDbOperationFinishInUI receives as o2. That method attaches a VideoSendImpl as the send
 * callback and picks a thumbnail bitmap. It then signals onSendStart and uploads the thumbnail
 * with a ChatContentFragment$45$1$1 response, which starts the video upload itself on success.
 */
package com.meltavex.mobile.android.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.meltavex.mobile.android.chat.utils.MessageSendCallBack;
import com.meltavex.mobile.android.chat.utils.VideoSendImpl;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;

class ChatContentFragment$45$1 extends DBInUiRequest
{
    /**
     * Creating request; holds the fragment, videoPath and thumbnailPath used here and by the
     * response classes.
     */
    final ChatContentFragment$45 createRequest;
    private ChatMessageModel model;
    
    ChatContentFragment$45$1(final ChatContentFragment$45 createRequest, final Object o, final ChatMessageModel model) {
        super(null);
        this.createRequest = createRequest;
        this.model = model;
    }
    
    private ChatMessageModel saveModel() {
        this.model.getMessageHistory().save();
        return this.model;
    }
    
    /**
     * Same steps as onDbOperationFinishInUI, applied to the model passed in.
     */
    private void sendVideo(final ChatMessageModel chatMessageModel) {
        final MessageSendCallBack videoSendImpl = new VideoSendImpl(chatMessageModel, this.createRequest.fragment.chatAdapter);
        chatMessageModel.setMessagSendCallBack(videoSendImpl);
        Bitmap bitmap;
        if ((bitmap = ThumbnailUtils.createVideoThumbnail(this.createRequest.videoPath, 1)) == null) {
            bitmap = BitmapFactory.decodeFile(this.createRequest.thumbnailPath);
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(this.createRequest.fragment.getResources(), 2131231131);
        }
        final byte[] bytes = Methods.bitmapToBytes(bitmap);
        videoSendImpl.onSendStart();
        ServiceProvider.uploadPhoto4Chat(new ChatContentFragment$45$1$1(this, chatMessageModel, videoSendImpl), bytes, "", false, null);
    }
    
    @Override
    public Object dbOperation(final Object o) {
        this.model.getMessageHistory().save();
        return this.model;
    }
    
    @Override
    public void onDbOperationFinishInUI(final Object o, final Object o2) {
        // o2 is the model that dbOperation returned.
        final ChatMessageModel chatMessageModel = (ChatMessageModel)o2;
        final MessageSendCallBack videoSendImpl = new VideoSendImpl(chatMessageModel, this.createRequest.fragment.chatAdapter);
        // The callback must be on the model before upload, because the failure runnable reads it
        // back with getSendCallBack.
        chatMessageModel.setMessagSendCallBack(videoSendImpl);
        Bitmap bitmap;
        // Fallback chain: a frame taken from the video, else the decoded thumbnail file, else a
        // bundled drawable; each later step runs only when the earlier one gave null.
        if ((bitmap = ThumbnailUtils.createVideoThumbnail(this.createRequest.videoPath, 1)) == null) {
            bitmap = BitmapFactory.decodeFile(this.createRequest.thumbnailPath);
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(this.createRequest.fragment.getResources(), 2131231131);
        }
        final byte[] bytes = Methods.bitmapToBytes(bitmap);
        // onSendStart runs before the upload is queued, so the start state comes before any
        // success or failure report.
        videoSendImpl.onSendStart();
        // Only the thumbnail goes up here, with an empty string and false; the video itself is
        // uploaded from the response's onSuccess.
        ServiceProvider.uploadPhoto4Chat(new ChatContentFragment$45$1$1(this, chatMessageModel, videoSendImpl), bytes, "", false, null);
    }
}
