/*
 * Maps a MessageInfo to an int view type for the chat message list, split by whether the current
 * user sent the message and by the element type of its V2TIMMessage. Text, image and sound
 * elements map directly. Custom elements are decoded as JSON and classified by a non-empty
 * schemaType or else by their type field, with 301 as the fallback. Any other element type falls
 * back to the text view type of its side. One stateless instance is handed out through
 * getInstance.
 */
package com.meltavex.mobile.android.lib.chat.utils;

import android.text.TextUtils;

import com.meltavex.mobile.android.lib.chat.bean.MessageInfo;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

/**
 * Codes are grouped by hundreds: 1xx for received messages, 2xx for the user's own messages and
 * 3xx for custom ones. Each sent kind is its received code plus 100; for example, text is 100 and
 * 200, and album password is 122 and 222.
 */
public class ChatMessageListViewTypeUtils {



    /**--------------------------对方发送的消息---------------------------------**/
    //文字消息
    public static final int VIEW_TYPE_RECEIVE_TEXT = 100;
    //图片消息
    public static final int VIEW_TYPE_RECEIVE_IMAGE = 101;
    //视频消息
    public static final int VIEW_TYPE_RECEIVE_VIDEO = 102;
    //语音消息
    public static final int VIEW_TYPE_RECEIVE_SOUND = 103;
    //链接消息
    public static final int VIEW_TYPE_RECEIVE_LINK = 104;
    //提到自己消息
    public static final int VIEW_TYPE_RECEIVE_AT_ME = 105;
    //提到别人消息
    public static final int VIEW_TYPE_RECEIVE_AT_OTHER = 106;
    //用户名片消息
    public static final int VIEW_TYPE_RECEIVE_USER_CARD = 107;
    //撤回消息
    public static final int VIEW_TYPE_RECEIVE_REVOKE = 108;
    //提醒消息
    public static final int VIEW_TYPE_RECEIVE_REMIND = 109;
    //通话流消息
    public static final int VIEW_TYPE_RECEIVE_CALL= 110;
    //点赞
    public static final int VIEW_TYPE_RECEIVE_LIKE= 111;
    //评论
    public static final int VIEW_TYPE_RECEIVE_COMMENT = 112;
    //加入群聊邀请
    public static final int VIEW_TYPE_RECEIVE_GROUP_INVITE = 113;
    //红包 和转账领取后
    public static final int VIEW_TYPE_RECEIVE_RED_PACKET= 114;
    //分享单聊名片
    public static final int VIEW_TYPE_RECEIVE_SHARE_CARD = 115;
    //位置消息
    public static final int VIEW_TYPE_RECEIVE_LOCATION = 116;
    //回复消息
    public static final int VIEW_TYPE_RECEIVE_REPLY =117;
    //撤回推送消息
    public static final int VIEW_TYPE_RECEIVE_REVOKE_PUSH =118;
    //相册信消息
    public static final int VIEW_TYPE_RECEIVE_ALBUM =119;
    //跳舞宣言消息
    public static final int VIEW_TYPE_RECEIVE_DANCE_DECLARATION =120;
    //相册差分消息
    public static final int VIEW_TYPE_RECEIVE_ALBUM_DIFF =121;
    //相册设置密码消息
    public static final int VIEW_TYPE_RECEIVE_ALBUM_PASSWORD =122;


    /**--------------------------自己发送的消息---------------------------------**/
    //文字消息
    public static final int VIEW_TYPE_SEND_TEXT = 200;
    //图片消息
    public static final int VIEW_TYPE_SEND_IMAGE = 201;
    //视频消息
    public static final int VIEW_TYPE_SEND_VIDEO = 202;
    //语音消息
    public static final int VIEW_TYPE_SEND_SOUND = 203;
    //链接消息
    public static final int VIEW_TYPE_SEND_LINK = 204;
    //提到自己消息
    public static final int VIEW_TYPE_SEND_AT_ME = 205;
    //提到别人消息
    public static final int VIEW_TYPE_SEND_AT_OTHER = 206;
    //用户名片消息
    public static final int VIEW_TYPE_SEND_USER_CARD = 207;
    //撤回消息
    public static final int VIEW_TYPE_SEND_REVOKE = 208;
    //提醒消息
    public static final int VIEW_TYPE_SEND_REMIND = 209;
    //通话流消息
    public static final int VIEW_TYPE_SEND_CALL= 210;
    //点赞
    public static final int VIEW_TYPE_SEND_LIKE= 211;
    //评论
    public static final int VIEW_TYPE_SEND_COMMENT = 212;
    //加入群聊邀请
    public static final int VIEW_TYPE_SEND_GROUP_INVITE = 213;
    //红包 和转账领取后
    public static final int VIEW_TYPE_SEND_RED_PACKET= 214;
    //分享单聊名片
    public static final int VIEW_TYPE_SEND_SHARE_CARD = 215;
    //位置消息
    public static final int VIEW_TYPE_SEND_LOCATION = 216;
    //回复消息
    public static final int VIEW_TYPE_SEND_REPLY =217;
    //撤回推送消息
    public static final int VIEW_TYPE_SEND_REVOKE_PUSH =218;
    //相册信消息
    public static final int VIEW_TYPE_SEND_ALBUM =219;
    //跳舞宣言消息
    public static final int VIEW_TYPE_SEND_DANCE_DECLARATION =220;
    //相册差分消息
    public static final int VIEW_TYPE_SEND_ALBUM_DIFF =221;
    //相册设置密码消息
    public static final int VIEW_TYPE_SEND_ALBUM_PASSWORD =222;



    /**---------------------------自定义消息------------------**/
    //对方发言的消息
    public static final int VIEW_TYPE_CUSTOM_RECEIVE = 300;
    //type 为 0 或无法解析的自定义消息
    public static final int VIEW_TYPE_CUSTOM_NORMAL= 301;
    //自己设置背景图片
    public static final int VIEW_TYPE_CUSTOM_SET_BACKGROUND= 302;
    //删除背景图片
    public static final int VIEW_TYPE_CUSTOM_DELETE_BACKGROUND= 303;
    //自己发送的带 schemaType 的卡片消息
    public static final int VIEW_TYPE_SEND_SCHEMA_CARD= 304;
    //对方发送的带 schemaType 的卡片消息
    public static final int VIEW_TYPE_RECEIVE_SCHEMA_CARD= 305;





    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private ChatMessageListViewTypeUtils() {
    }

    private static ChatMessageListViewTypeUtils instance;

    /**
     * Creates the instance lazily on the first call. The second null check inside the class lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static ChatMessageListViewTypeUtils getInstance() {
        if (instance == null) {
            synchronized (ChatMessageListViewTypeUtils.class) {
                if (instance == null) {
                    instance = new ChatMessageListViewTypeUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Requires messageInfo and its TIM message to be non-null, since both are dereferenced without
     * checks. Returns only the sent or received text, image, sound or schema card codes, or 301 to
     * 303.
     */
    public int getViewType(MessageInfo messageInfo) {
        V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
        // isSelf selects the 2xx side; for example, the user's own image gives 201, while a
        // received image gives 101.
        if (messageInfo.isSelf()) {
            if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                return ChatMessageListViewTypeUtils.VIEW_TYPE_SEND_TEXT;
            } else if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                return ChatMessageListViewTypeUtils.VIEW_TYPE_SEND_IMAGE;
            }
            else if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                return ChatMessageListViewTypeUtils.VIEW_TYPE_SEND_SOUND;
            } else if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                // Bytes that do not form a JSON object throw here and end at the outer catch,
                // which yields 301.
                try {
                    byte[] data = v2TIMMessage.getCustomElem().getData();
                    String stringSchema = new String(data);
                    JSONObject jsonObject = new JSONObject(stringSchema);
                    try {
                        // On this side, getString throws and logs whenever schemaType is absent,
                        // and classification then continues with type.
                        String schemType = jsonObject.getString("schemaType");
                        if (!TextUtils.isEmpty(schemType)) {
                            // A non-empty schemaType wins over type: {"schemaType":"a","type":1}
                            // gives 304 here and 305 for a received message.
                            return ChatMessageListViewTypeUtils.VIEW_TYPE_SEND_SCHEMA_CARD;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // type 0 gives 301, 1 gives 302 and -1 gives 303. Any other value, such as 2,
                    // falls through to 301, and a missing or non-numeric type throws and also ends
                    // at 301.
                    int type = jsonObject.getInt("type");
                    if (type == 0) {
                        return ChatMessageListViewTypeUtils.VIEW_TYPE_CUSTOM_NORMAL;
                    } else if (type == 1) {
                        return ChatMessageListViewTypeUtils.VIEW_TYPE_CUSTOM_SET_BACKGROUND;
                    } else if (type == -1) {
                        return ChatMessageListViewTypeUtils.VIEW_TYPE_CUSTOM_DELETE_BACKGROUND;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ChatMessageListViewTypeUtils.VIEW_TYPE_CUSTOM_NORMAL;
            }
            // Element types other than text, image, sound and custom, such as video, get the sent
            // text view type 200.
            return ChatMessageListViewTypeUtils.VIEW_TYPE_SEND_TEXT;

        } else {
            if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                return ChatMessageListViewTypeUtils.VIEW_TYPE_RECEIVE_TEXT;
            } else if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                return ChatMessageListViewTypeUtils.VIEW_TYPE_RECEIVE_IMAGE;
            }
            else if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                return ChatMessageListViewTypeUtils.VIEW_TYPE_RECEIVE_SOUND;
            } else if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                try {
                    byte[] data = v2TIMMessage.getCustomElem().getData();
                    String stringSchema = new String(data);
                    JSONObject jsonObject = new JSONObject(stringSchema);
                    try {
                        // Unlike the sent side, the raw text is searched for schemaType first, so
                        // messages without it skip getString and log nothing. The substring can
                        // also match inside a value; in that case getString can still throw and be
                        // caught.
                        if (!TextUtils.isEmpty(stringSchema) && stringSchema.contains("schemaType")) {
                            String schemType = jsonObject.getString("schemaType");
                            if (!TextUtils.isEmpty(schemType)) {
                                return ChatMessageListViewTypeUtils.VIEW_TYPE_RECEIVE_SCHEMA_CARD;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Same type mapping as the sent side: 0 gives 301, 1 gives 302, -1 gives 303,
                    // and any other value gives 301.
                    int type = jsonObject.getInt("type");
                    if (type == 0) {
                        return ChatMessageListViewTypeUtils.VIEW_TYPE_CUSTOM_NORMAL;
                    } else if (type == 1) {
                        return ChatMessageListViewTypeUtils.VIEW_TYPE_CUSTOM_SET_BACKGROUND;
                    } else if (type == -1) {
                        return ChatMessageListViewTypeUtils.VIEW_TYPE_CUSTOM_DELETE_BACKGROUND;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ChatMessageListViewTypeUtils.VIEW_TYPE_CUSTOM_NORMAL;
            }
            // Unhandled element types fall back to the received text view type 100.
            return ChatMessageListViewTypeUtils.VIEW_TYPE_RECEIVE_TEXT;
        }
    }

}
