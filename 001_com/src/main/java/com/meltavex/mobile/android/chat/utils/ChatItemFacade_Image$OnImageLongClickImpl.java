/*
 * Long-press handler for image and cool-emotion bubbles that opens one of the adapter's context
 * menus for the pressed message. A data6 value of exactly "1" marks a cool emotion and gets the
 * link menu; any other value, including null or empty, gets the voice menu.
 */
package com.meltavex.mobile.android.chat.utils;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;

public class ChatItemFacade_Image$OnImageLongClickImpl implements View.OnLongClickListener
{
    private ChatListAdapter adapter = null;

    private ChatMessageModel message;

    public ChatItemFacade_Image$OnImageLongClickImpl(ChatItemFacade_Image facade, ChatListAdapter adapter,
            ChatMessageModel message){
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        if(!TextUtils.isEmpty(message.getMessageHistory().data6) && message.getMessageHistory().data6.equals("1")){
            adapter.showLinkMenu(message);
        }else{
            adapter.showVoiceMenu(message);
        }
        // Returns true, so the long press is reported as consumed.
        return true;
    }

}
