package com.meltavex.mobile.android.lib.chat.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meltavex.mobile.android.lib.chat.bean.MessageInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each chat message gets the list row that shows it: by side, element kind and custom payload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessageListViewTypeUtilsTest {

    private final V2TIMMessageManager im = V2TIMManager.getMessageManager();

    private static int rowOf(V2TIMMessage message, boolean self) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(message);
        info.setSelf(self);
        return ChatMessageListViewTypeUtils.getInstance().getViewType(info);
    }

    private V2TIMMessage custom(String payload) {
        return im.createCustomMessage(payload.getBytes());
    }

    @Test
    public void sentAndReceivedElementsGetTheirSidesRows() {
        assertEquals(ChatMessageListViewTypeUtils.VIEW_TYPE_SEND_TEXT, rowOf(im.createTextMessage("hi"), true));
        assertEquals(ChatMessageListViewTypeUtils.VIEW_TYPE_RECEIVE_TEXT, rowOf(im.createTextMessage("hi"), false));
        assertEquals(ChatMessageListViewTypeUtils.VIEW_TYPE_SEND_SOUND, rowOf(im.createSoundMessage("/a.m4a", 3), true));
        assertEquals(ChatMessageListViewTypeUtils.VIEW_TYPE_RECEIVE_IMAGE, rowOf(im.createImageMessage("/a.jpg"), false));
    }

    @Test
    public void customPayloadPicksCardBackgroundOrNormalRow() {
        assertEquals(ChatMessageListViewTypeUtils.VIEW_TYPE_SEND_SCHEMA_CARD,
                rowOf(custom("{\"schemaType\":\"live\",\"type\":1}"), true));
        assertEquals(ChatMessageListViewTypeUtils.VIEW_TYPE_RECEIVE_SCHEMA_CARD,
                rowOf(custom("{\"schemaType\":\"live\"}"), false));
        assertEquals(ChatMessageListViewTypeUtils.VIEW_TYPE_CUSTOM_SET_BACKGROUND, rowOf(custom("{\"type\":1}"), false));
        assertEquals(ChatMessageListViewTypeUtils.VIEW_TYPE_CUSTOM_DELETE_BACKGROUND,
                rowOf(custom("{\"schemaType\":\"\",\"type\":-1}"), true));
        assertEquals(ChatMessageListViewTypeUtils.VIEW_TYPE_CUSTOM_NORMAL, rowOf(custom("{\"type\":7}"), true));
        assertEquals(ChatMessageListViewTypeUtils.VIEW_TYPE_CUSTOM_NORMAL, rowOf(custom("not json"), false));
    }
}
