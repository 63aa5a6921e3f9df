package com.meltavex.mobile.android.lib.chat.utils;

import com.meltavex.mobile.android.lib.chat.bean.MessageInfo;
import com.obvadex.net.listeners.CommonResponseListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * IM 消息与列表用的 MessageInfo 之间的转换, 以及文字(k)、语音(buildVoiceMessage)、图片、自定义消息的创建和群自定义消息的发送。
 * 新建的消息 status 为 1(发送中)。
 */
public class MessageInfoUtil {

    public static final int STATUS_SENDING = 1;

    public static List<MessageInfo> convertTimMessageList(List<V2TIMMessage> messages) {
        List<MessageInfo> list = new ArrayList<MessageInfo>();
        if (messages == null) {
            return list;
        }
        for (V2TIMMessage message : messages) {
            MessageInfo info = convertTimMessage(message);
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }

    public static MessageInfo convertTimMessage(V2TIMMessage message) {
        if (message == null) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setId(message.getMsgID());
        info.setTimMessage(message);
        info.setSelf(message.isSelf());
        info.setStatus(message.getStatus());
        return info;
    }

    private static MessageInfo newMessage(V2TIMMessage message) {
        MessageInfo info = convertTimMessage(message);
        info.setSelf(true);
        info.setStatus(STATUS_SENDING);
        return info;
    }

    /** 自定义消息, 内容为 JSON 文本 */
    public static MessageInfo buildCustomMessage(String data) {
        byte[] bytes = (data == null ? "" : data).getBytes(Charset.forName("UTF-8"));
        return newMessage(V2TIMManager.getMessageManager().createCustomMessage(bytes));
    }

    /** 文字消息 */
    public static MessageInfo buildTextMessage(String text) {
        return newMessage(V2TIMManager.getMessageManager().createTextMessage(text));
    }

    /** 语音消息, duration 为毫秒 */
    public static MessageInfo buildVoiceMessage(String path, int duration) {
        return newMessage(V2TIMManager.getMessageManager().createSoundMessage(path, Math.max(1, duration / 1000)));
    }

    /** 图片消息, path 为本地路径或 content uri */
    public static MessageInfo buildImageMessage(String path) {
        return newMessage(V2TIMManager.getMessageManager().createImageMessage(path));
    }

    /**
     * 发到直播间群里的自定义消息: 成功回调消息 id, 失败回调错误码
     */
    public static void sendGroupCustomMessage(final MessageInfo info, String groupId, String receiver,
                                              final CommonResponseListener<String> listener) {
        if (info == null || info.getTimMessage() == null) {
            return;
        }
        String to = receiver == null || receiver.length() == 0 ? null : receiver;
        V2TIMManager.getMessageManager().sendMessage(info.getTimMessage(), to, groupId, 0, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        info.setStatus(message.getStatus());
                        if (listener != null) {
                            listener.onSuccess(message.getMsgID(), "");
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        info.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL);
                        if (listener != null) {
                            listener.onFailure(code);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }
}
