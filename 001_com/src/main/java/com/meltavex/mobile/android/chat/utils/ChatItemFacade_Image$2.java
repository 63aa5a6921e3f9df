/*
 * Click handler for a plain image message: it gathers the viewable images in the adapter's message
 * list into bundles and opens the full-screen viewer at the tapped one. Each bundle carries small,
 * large and local URL strings. APPMSG photos take these from the app-message fields, and IMAGE
 * messages take them from data0, data1 and data2. Bundles and messages are collected in adapter
 * order and passed to the viewer together with the start index.
 */
package com.meltavex.mobile.android.chat.utils;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.chat.ChatImageViewActivity;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.CommonShareDialogType;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;

import java.util.ArrayList;

class ChatItemFacade_Image$2 implements View.OnClickListener
{
    private ChatListAdapter adapter;
    private ChatMessageModel model;

    ChatItemFacade_Image$2(ChatItemFacade_Image facade, ChatListAdapter chatListAdapter,
            ChatMessageModel chatMessageModel) {
        this.adapter = chatListAdapter;
        this.model = chatMessageModel;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Bundle> imageList = new ArrayList<Bundle>();
        ArrayList<ChatMessageModel> list = new ArrayList<ChatMessageModel>();

        // Stays -1 unless the tapped message is found among the IMAGE entries; a tapped APPMSG
        // photo never sets it.
        int selected = -1;
        for (ChatMessageModel msg : adapter.messages) {
            MessageHistory history = msg.getMessageHistory();
            if (history.type == MessageType.APPMSG) {
                // Integer.parseInt throws NumberFormatException if the app-message type is not a
                // decimal number, which aborts the whole click.
                if (CommonShareDialogType.getShareDialogType(Integer.parseInt(history.appMsg.type
                        .getValue())) == CommonShareDialogType.ONLY_PHOTO) {
                    Bundle bundle = new Bundle();
                    bundle.putString("small_url", history.appMsg.resLowUrl.getValue());
                    bundle.putString("large_url", history.appMsg.resHighUrl.getValue());
                    bundle.putString("local_url", history.data2);
                    imageList.add(bundle);
                }
                list.add(msg);
            }

            if (history.type == MessageType.IMAGE) {
                if(model.getMessageHistory().equals(history)) {
                    // Read before the add, so the size equals the index the tapped image's bundle
                    // is about to take; with two bundles already collected it is 2.
                    selected = imageList.size();
                }
                Bundle bundle = new Bundle();
                bundle.putString("small_url", history.data0);
                bundle.putString("large_url", history.data1);
                bundle.putString("local_url", history.data2);
                imageList.add(bundle);
                list.add(msg);
            }
        }
        ChatImageViewActivity.show(adapter.activity, model, imageList, selected, list);
    }
}
