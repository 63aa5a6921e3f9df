/*
 * Turns a click on a share option into a server request for a share-page URL, and then into a
 * launch of WXEntryActivity. Each of the four option callbacks passes its target tag to
 * requestShareUrl. That method sends the send times of the items given to setMessageItems,
 * together with the chat's user id, chat id and type. FlashChatShareUtils$1 handles the reply and
 * FlashChatShareUtils$1$1 opens the share screen. setMessageItems must be called before a click,
 * because an empty list sends no request at all; the listener is optional.
 */
package com.meltavex.mobile.android.videochat;

import android.app.Activity;
import android.os.Bundle;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.videochat.flashChatDataProcess.FlashChatMessageItem;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;

import java.util.ArrayList;

import org.json.JSONArray;

public class FlashChatShareUtils implements FlashChatThirdShareDialog$FlashChatShareI {


    private long fromUserId;
    private long chatId;
    private int chatType;
    Activity mActivity;
    /**
     * Read directly by FlashChatShareUtils$1 and FlashChatShareUtils$1$1; null means no
     * notifications are sent.
     */
    FlashChatShareUtils$ShareFlashChatListener shareListener;

    /**
     * 获得闪聊消息的所有发送时间，用于上传后的服务器端生成分享页面
     */
    private ArrayList<FlashChatMessageItem> messageItems = new ArrayList<FlashChatMessageItem>();

    public FlashChatShareUtils(long fromUserId, long chatId, int chatType, Activity curActivity) {
        this.fromUserId = fromUserId;
        this.chatId = chatId;
        this.chatType = chatType;
        mActivity = curActivity;
    }

    public final void setShareListener(FlashChatShareUtils$ShareFlashChatListener listener) {
        shareListener = listener;
    }


    /**
     * Builds the share Bundle and opens WXEntryActivity for an already known URL; an empty URL
     * returns without logging or notifying.
     */
    private void shareFlashChat(String type, String url) {
        if (url.equals("")) {
            return;
        }
        OpLog.of("Ge").action("Cb").target(type).commit();

        Bundle bundle = new Bundle();
        bundle.putString("title", Variables.user_name + "分享了一段闪聊");
        bundle.putLong("onwerid", Variables.user_id);
        bundle.putString("share_to", type);
        bundle.putString("img_url", Variables.head_url);
        bundle.putString("type", "flash_chat");
        bundle.putInt("share_type", 8);
        bundle.putString("share_url", url);
        bundle.putString("description", "超有趣的视频聊天，快加入我一起玩~");
        WXEntryActivity.show(mActivity, bundle);
        if (shareListener != null) {
            shareListener.onShareLaunched();
        }
    }


    private void requestShareUrl(final String shareTo) {

        // With no items, no request is sent, so no callback fires, not even dismissShareDialog.
        if (messageItems == null) {
            return;
        }
        if (messageItems.size() == 0) {
            return;
        }
        // Only each item's sendTime is uploaded, as a JSON array in list order; two items become a
        // two-element array string.
        JSONArray messages = new JSONArray();
        for (FlashChatMessageItem i : messageItems) {
            messages.put(i.sendTime);
        }

        ServiceProvider.shareFlashChatList(fromUserId, chatType, chatId, false,
                messages.toString(),
                new FlashChatShareUtils$1(this, shareTo)
        );
    }


    @Override
    public final void onShareOptionFourClick() {
        requestShareUrl("wx");
    }

    @Override
    public final void onShareOptionThreeClick() {
        requestShareUrl("wb_web");
    }

    @Override
    public final void onShareOptionOneClick() {
        requestShareUrl("pyq");
    }

    @Override
    public final void onShareOptionTwoClick() {
        requestShareUrl("qq");
    }

    /**
     * Copies the items into the list this object owns rather than keeping the caller's list; null
     * just clears it.
     */
    public final void setMessageItems(ArrayList<FlashChatMessageItem> items) {
        if (messageItems == null) {
            return;
        }
        messageItems.clear();
        if (items != null) {
            messageItems.addAll(items);
        }
    }

}
