/*
 * Renders an app-share chat item as a voice message. It reuses the photo-only app-share binding
 * from its parent and then reveals a play icon. Tapping the item opens the shared url in the
 * in-app web view, with query parameters carrying the transfer type, the current user id and the
 * sharing app's id.
 */
package com.meltavex.mobile.android.chat.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;

public class ChatItemFacade_ThirdAppShareVoice extends ChatItemFacade_OnlyPhoto {
   
    /**
     * 语音消息有一个播放图标,用来区分普通的AppShare消息
     */
    @Override
    public final void bindItem(View itemView, final FeedDataModel model,
            ChatListAdapter adapter) {
        // The parent binding runs first so the photo-only content is filled in; making the play
        // icon visible afterwards is all this override adds.
        super.bindItem(itemView, model, adapter);
        View contentLayout = itemView.findViewById(R.id.chat_item_appshare_layout);
        ImageView ivPlay = (ImageView) contentLayout.findViewById(
                R.id.chat_item_appshare_iv_voicelogo);
        ivPlay.setVisibility(View.VISIBLE);
    }
    
    /**
     * 绑定点击事件
     */
    @Override
    public final OnClickListener createClickListener(final FeedDataModel model,
            final ChatListAdapter adapter) {
        return new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and "" alike, so a message without a url makes the
                // tap do nothing.
                if(!TextUtils.isEmpty(model.url)) {
                    String url = model.url;
                    // For user_id 123 and appId 45 this builds
                    // "/?rrtransfer=openplatform&rruid=123&rrappid=45". The string is passed to
                    // InnerWebViewFragment.show separately from url, not appended to it here.
                    String params = "/?rrtransfer=openplatform&rruid="+Long.toString(Variables.user_id)+ "&rrappid=" + model.chatMessage.getMessageHistory().appMsg.appId;
                    InnerWebViewFragment.show(VarComponent.getCurrentActivity(), url, params);
                }
            }
        };
    }
    
}
