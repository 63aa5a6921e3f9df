/*
 * Click handler for an album feed row. An original share opens the album through
 * PhotosNew.openAlbum, and a forwarded one opens ShareAlbumCommentFragment with the album
 * from-type constant. Both paths read the author, author id, source id and title from the captured
 * model; the facade argument is not stored.
 */
package com.meltavex.mobile.android.chat.utils;

import android.view.View;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.shareContent.ShareAlbumCommentFragment;

class ChatItemFacade_FeedAlbum$1 implements View.OnClickListener {
    private FeedDataModel model;
    private ChatListAdapter adapter;

    ChatItemFacade_FeedAlbum$1(ChatItemFacade_FeedAlbum facade, FeedDataModel feedDataModel, ChatListAdapter chatListAdapter) {
        this.model = feedDataModel;
        this.adapter = chatListAdapter;
    }

    @Override
    public void onClick(View v) {
        if (!this.model.isForwarded()) {
            String fromtype = model.chatMessage.getMessageHistory().feedTalk.fromType;
            // A fromType of "1" becomes a final openAlbum argument of 1, and anything else, null
            // included, becomes 0. Null is tested first, so equals cannot throw.
            boolean isAddComment = fromtype != null && fromtype.equals("1");
            PhotosNew.openAlbum(this.adapter.activity, this.model.authorId, this.model.mAuthor, this.model.sourceId, this.model.getMediaId(), this.model.getTitle(), null, null, null, null, null, null, null, 0, "", 0, 0, -100, isAddComment ? 1 : 0);
        } else {
            ShareAlbumCommentFragment.show(this.adapter.activity, this.model.mAuthor, this.model.authorId, this.model.sourceId, this.model.getTitle(), BaseCommentFragment.FROM_TYPE_ALBUM, 0);
        }
    }
}
