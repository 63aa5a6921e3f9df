/*
 * Second step of sending a secret image. The constructor hands one model to the base request, and
 * dbOperation casts its argument to ChatMessageModel. It saves that model's history and sets a
 * SecretImageSendImpl callback. It then uploads the image at the creating request's val$path, with
 * an ImageSecretUploadResponse that carries playTime and the callback. onDbOperationFinishInUI
 * adds the returned model to the chat list.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.chat.utils.SecretImageSendImpl;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;

class ChatContentFragment$50$1 extends DBInUiRequest
{
    private ChatContentFragment$50 createRequest;
    private ChatMessageModel messageModel;
    
    /**
     * In ChatContentFragment$50 both model arguments are the same object.
     */
    ChatContentFragment$50$1(final ChatContentFragment$50 createRequest, final ChatMessageModel chatMessageModel, final ChatMessageModel messageModel) {
        super(chatMessageModel);
        this.createRequest = createRequest;
        this.messageModel = messageModel;
    }
    
    private ChatMessageModel saveAndUpload(final ChatMessageModel chatMessageModel) {
        chatMessageModel.getMessageHistory().save();
        final ChatListAdapter adapter = this.createRequest.fragment.chatAdapter;
        final SecretImageSendImpl secretImageSendImpl = new SecretImageSendImpl(chatMessageModel);
        chatMessageModel.setMessagSendCallBack(secretImageSendImpl);
        // Same steps as dbOperation, taking the model directly.
        ServiceProvider.uploadPhoto4Chat(new ImageSecretUploadResponse(this.createRequest.playTime, secretImageSendImpl, this.messageModel), Methods.getFileBytes(this.createRequest.val$path), null, false, null);
        return chatMessageModel;
    }
    
    private void addToList(final ChatMessageModel chatMessageModel) {
        this.createRequest.fragment.chatAdapter.addMessageToListView(chatMessageModel, true);
    }
    
    @Override
    public Object dbOperation(final Object o) {
        final ChatMessageModel chatMessageModel = (ChatMessageModel)o;
        chatMessageModel.getMessageHistory().save();
        final ChatListAdapter adapter = this.createRequest.fragment.chatAdapter;
        final SecretImageSendImpl secretImageSendImpl = new SecretImageSendImpl(chatMessageModel);
        chatMessageModel.setMessagSendCallBack(secretImageSendImpl);
        // The upload is queued inside the database step, so the message is listed only after its
        // upload has started.
        ServiceProvider.uploadPhoto4Chat(new ImageSecretUploadResponse(this.createRequest.playTime, secretImageSendImpl, this.messageModel), Methods.getFileBytes(this.createRequest.val$path), null, false, null);
        return chatMessageModel;
    }
    
    @Override
    public void onDbOperationFinishInUI(final Object o, final Object o2) {
        // o2 is the model dbOperation returned; unlike the video flow, the message appears only
        // after save and upload start.
        this.createRequest.fragment.chatAdapter.addMessageToListView((ChatMessageModel)o2, true);
    }
}
