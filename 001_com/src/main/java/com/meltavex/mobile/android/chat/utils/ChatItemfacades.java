/*
 * Maps a stored chat message record to an enum constant that bundles one renderer facade with a
 * from-layout and a to-layout. The public getChatItemFacades(MessageHistory) picks a lookup by the
 * record's message type: a MessageType table, a feed-to-talk table filled while the class
 * initializes, an app-message table keyed by CommonChatItemType, or a sparse table keyed by
 * numeric group-feed type. Any lookup that finds nothing ends at CHAT_UNKNOWN_FACADE. Each
 * constant builds its facade once during enum initialization, and every caller of createFacade
 * gets that same shared instance.
 */
package com.meltavex.mobile.android.chat.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.meltavex.mobile.android.chat.utils.feed2talk.Feed2TalkCommand;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.orm.Feed2TalkType;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;

import java.util.HashMap;

/**
 * Each constant builds its own facade object, even where the class repeats. The unknown and info
 * constants each hold a separate ChatItemFacade_SoftMessage, and every order constant holds its
 * own ChatItemFacade_PlaceOrder.
 */
public enum ChatItemfacades {
    /**
     * Fallback returned whenever a lookup yields null, or when NewsfeedUtils.isMissingNodeClass
     * returns true for the record's data0.
     */
    CHAT_UNKNOWN_FACADE(new ChatItemFacade_SoftMessage(), ChatItemLayouts.CHAT_UNKNOWN_FACADE_FROM, ChatItemLayouts.CHAT_UNKNOWN_FACADE_TO),
    CHAT_TEXT_FACADE(new ChatItemFacade_Text(), ChatItemLayouts.CHAT_TEXT_FACADE_FROM, ChatItemLayouts.CHAT_TEXT_FACADE_TO),
    CHAT_VOICE_FACADE(new ChatItemFacade_Voice(), ChatItemLayouts.CHAT_VOICE_FACADE_FROM, ChatItemLayouts.CHAT_VOICE_FACADE_TO),
    CHAT_IMAGE_FACADE(new ChatItemFacade_Image(), ChatItemLayouts.CHAT_IMAGE_FACADE_FROM, ChatItemLayouts.CHAT_IMAGE_FACADE_TO),
    CHAT_INFO_FACADE(new ChatItemFacade_SoftMessage(), ChatItemLayouts.CHAT_INFO_FACADE_FROM, ChatItemLayouts.CHAT_INFO_FACADE_TO),
    CHAT_GIFEMOTION_FACADE(new ChatItemFacade_Gif(), ChatItemLayouts.CHAT_GIFEMOTION_FACADE_FROM, ChatItemLayouts.CHAT_GIFEMOTION_FACADE_TO),
    CHAT_SECRET_IMAGE_FACADE(new ChatItemFacade_SecretImage(), ChatItemLayouts.CHAT_SECRET_IMAGE_FACADE_FROM, ChatItemLayouts.CHAT_SECRET_IMAGE_FACADE_TO),
    CHAT_SECRET_GIFT_FACADE(new ChatItemFacade_SecretGift(), ChatItemLayouts.CHAT_SECRET_GIFT_FACADE_FROM, ChatItemLayouts.CHAT_SECRET_GIFT_FACADE_TO),
    CHAT_LBS_GROUP_FACADE(new ChatItemFacade_LBSGroupInvite(), ChatItemLayouts.CHAT_LBS_GROUP_FACADE_FROM, ChatItemLayouts.CHAT_LBS_GROUP_FACADE_TO),
    CHAT_POI_FACADE(new ChatItemFacade_Poi(), ChatItemLayouts.CHAT_POI_FACADE_FROM, ChatItemLayouts.CHAT_POI_FACADE_TO),
    CHAT_BUSINESS_CARD_FACADE(new ChatItemFacade_BusinessCard(), ChatItemLayouts.CHAT_BUSINESS_CARD_FACADE_FROM, ChatItemLayouts.CHAT_BUSINESS_CARD_FACADE_TO),
    // feed2talk
    FEED_TEXT_STATUS(new ChatItemFacade_FeedStatus(), ChatItemLayouts.FEED_TEXT_STATUS_FROM, ChatItemLayouts.FEED_TEXT_STATUS_TO),
    FEED_TEXT_BLOG(new ChatItemFacade_FeedBlog(), ChatItemLayouts.FEED_TEXT_BLOG_FROM, ChatItemLayouts.FEED_TEXT_BLOG_TO),
    FEED_IMAGE_ALBUM(new ChatItemFacade_FeedAlbum(), ChatItemLayouts.FEED_IMAGE_ALBUM_FROM, ChatItemLayouts.FEED_IMAGE_ALBUM_TO),
    FEED_VIDEO(new ChatItemFacade_FeedVideo(), ChatItemLayouts.FEED_VIDEO_FROM, ChatItemLayouts.FEED_VIDEO_TO),
    FEED_LINK(new ChatItemFacade_FeedLink(), ChatItemLayouts.FEED_LINK_FROM, ChatItemLayouts.FEED_LINK_TO),
    FEED_NAME_CARD(new ChatItemFacade_FeedNameCard(), ChatItemLayouts.FEED_NAME_CARD_FROM, ChatItemLayouts.FEED_NAME_CARD_TO),
    FEED_IMAGE_PHOTO(new ChatItemFacade_FeedPhoto(), ChatItemLayouts.FEED_IMAGE_PHOTO_FROM, ChatItemLayouts.FEED_IMAGE_PHOTO_TO),
    LBS_GROUP_CREATE_ACTIVITY(new ChatItemFacade_LBSGroupCreateActivity(), ChatItemLayouts.LBS_GROUP_CREATE_ACTIVITY_FROM, ChatItemLayouts.LBS_GROUP_CREATE_ACTIVITY_TO),
    LBS_GROUP_CANCEL_ACTIVITY(new ChatItemFacade_LBSGroupCancelActivity(), ChatItemLayouts.LBS_GROUP_CANCEL_ACTIVITY_FROM, ChatItemLayouts.LBS_GROUP_CANCEL_ACTIVITY_TO),
    LBS_GROUP_UPLOAD_PHOTOS(new ChatItemFacade_LBSGroupUploadPhoto(), ChatItemLayouts.LBS_GROUP_UPLOAD_PHOTOS_FROM, ChatItemLayouts.LBS_GROUP_UPLOAD_PHOTOS_TO),
    // 聊天中心 feed
    GROUP_FEED_STATUS(new ChatItemFacade_GroupFeedStatus(), ChatItemLayouts.GROUP_FEED_STATUS_FROM, ChatItemLayouts.GROUP_FEED_STATUS_TO),
    GROUP_FEED_SINGLE_PHOTO(new ChatItemFacade_GroupFeedSinglePhoto(), ChatItemLayouts.GROUP_FEED_SINGLE_PHOTO_FROM, ChatItemLayouts.GROUP_FEED_SINGLE_PHOTO_TO),
    GROUP_FEED_MULTI_PHOTO(new ChatItemFacade_GroupFeedMultiPhoto(), ChatItemLayouts.GROUP_FEED_MULTI_PHOTO_FROM, ChatItemLayouts.GROUP_FEED_MULTI_PHOTO_TO),
    GROUP_FEED_STATUS_COMMENT(new ChatItemFacade_GroupFeedStatusComment(), ChatItemLayouts.GROUP_FEED_STATUS_COMMENT_FROM, ChatItemLayouts.GROUP_FEED_STATUS_COMMENT_TO),
    // SHARE
    APPMSG_ONLY_TEXT(new ChatItemFacade_OnlyText(), ChatItemLayouts.APPMSG_ONLY_TEXT_FROM, ChatItemLayouts.APPMSG_ONLY_TEXT_TO),
    APPMSG_ONLY_PHOTO(new ChatItemFacade_OnlyPhoto(), ChatItemLayouts.APPMSG_ONLY_PHOTO_FROM, ChatItemLayouts.APPMSG_ONLY_PHOTO_TO),
    APPMSG_PHOTO_TEXT(new ChatItemFacade_PhotoText(), ChatItemLayouts.APPMSG_PHOTO_TEXT_FROM, ChatItemLayouts.APPMSG_PHOTO_TEXT_TO),
    APPMSG_SINGLE_IMAGE(new ChatItemFacade_SingleImageText(), ChatItemLayouts.APPMSG_SINGLE_IMAGE_FROM, ChatItemLayouts.APPMSG_SINGLE_IMAGE_TO),
    APPMSG_MUTLI_IMAGE(new ChatItemFacade_MultiImageText(), ChatItemLayouts.APPMSG_MUTLI_IMAGE_FROM, ChatItemLayouts.APPMSG_MUTLI_IMAGE_TO),
    APPMSG_GAME(new ChatItemFacade_AppGame(), ChatItemLayouts.APPMSG_GAME_FROM, ChatItemLayouts.APPMSG_GAME_TO),
    APPMSG_VIDEO(new ChatItemFacade_ThirdAppShareVideo(), ChatItemLayouts.APPMSG_VIDEO_FROM, ChatItemLayouts.APPMSG_VIDEO_TO),
    APPMSG_VOICE(new ChatItemFacade_ThirdAppShareVoice(), ChatItemLayouts.APPMSG_VOICE_FROM, ChatItemLayouts.APPMSG_VOICE_TO),
    CHAT_VIDEO_FACADE(new ChatItemFacade_Video(), ChatItemLayouts.CHAT_VIDEO_FACADE_FROM, ChatItemLayouts.CHAT_VIDEO_FACADE_TO),
    /**
     * Pairs the audio facade with the voice layouts, so music-audio messages are laid out like
     * voice messages but drawn by ChatItemFacade_Audio.
     */
    CHAT_AUDIO_FACADE(new ChatItemFacade_Audio(), ChatItemLayouts.CHAT_VOICE_FACADE_FROM, ChatItemLayouts.CHAT_VOICE_FACADE_TO),
    CHAT_GROUP_VOTE_FACADE(new ChatItemFacade_GroupVote(), ChatItemLayouts.CHAT_GROUP_VOTE_FACADE_FROM,
            ChatItemLayouts.CHAT_GROUP_VOTE_FACADE_TO),
    CHAT_LIVE_GIFT_FACADE(new ChatItemFacade_LiveGift(),ChatItemLayouts.CHAT_LIVE_GIFT_FACADE_FROM,
            ChatItemLayouts.CHAT_LIVE_GIFT_FACADE_TO),
    /**
     * The ten order constants differ only in their layout pair; each one renders through its own
     * instance of the same facade class.
     */
    CHAT_PLACE_ORDER_FACADE(new ChatItemFacade_PlaceOrder(), ChatItemLayouts.CHAT_CREATE_ORDER_FROM, ChatItemLayouts.CHAT_CREATE_ORDER_TO), // 发送订单消息
    CHAT_CANCLE_ORDER_FACADE(new ChatItemFacade_PlaceOrder(), ChatItemLayouts.CHAT_CANCLE_ORDER_FROM, ChatItemLayouts.CHAT_CANCLE_ORDER_TO), //商家取消 订单
    CHAT_TIMEOUT_ORDER_FACADE(new ChatItemFacade_PlaceOrder(), ChatItemLayouts.CHAT_TIMEOUT_ORDER_FROM, ChatItemLayouts.CHAT_TIMEOUT_ORDER_TO),  // 订单超时
    CHAT_RECEIPT_ORDER_FACADE(new ChatItemFacade_PlaceOrder(), ChatItemLayouts.CHAT_RECEIPT_ORDER_FROM, ChatItemLayouts.CHAT_RECEIPT_ORDER_TO), // 商家确认订单
    CHAT_REFUSE_ORDER_FACADE(new ChatItemFacade_PlaceOrder(), ChatItemLayouts.CHAT_REFUSE_ORDER_FROM, ChatItemLayouts.CHAT_REFUSE_ORDER_TO), //商家拒绝订单
    CHAT_REFUND_ORDER_FACADE(new ChatItemFacade_PlaceOrder(), ChatItemLayouts.CHAT_REFUND_ORDER_FROM, ChatItemLayouts.CHAT_REFUND_ORDER_TO), //退款申请
    CHAT_REFUND_TIMEOUT_FACADE(new ChatItemFacade_PlaceOrder(), ChatItemLayouts.CHAT_REFUND_TIMEOUT_FROM, ChatItemLayouts.CHAT_REFUND_TIMEOUT_TO), //退款超时
    CHAT_REFUND_AGREE_FACADE(new ChatItemFacade_PlaceOrder(), ChatItemLayouts.CHAT_REFUND_AGREE_FROM, ChatItemLayouts.CHAT_REFUND_AGREE_TO), //同意退款
    CHAT_REFUND_REFUSE_FACADE(new ChatItemFacade_PlaceOrder(), ChatItemLayouts.CHAT_REFUND_REFUSE_FROM, ChatItemLayouts.CHAT_REFUND_REFUSE_TO),//拒绝退款
    CHAT_ORDER_SUCCESS_FACADE(new ChatItemFacade_PlaceOrder(), ChatItemLayouts.CHAT_ORDER_SUCCESS_FROM, ChatItemLayouts.CHAT_ORDER_SUCCESS_TO), //交易成功

    // 申请服务
    CHAT_APPLICATION_SERVIDES(new ChatItemFacade_Application_services(),
            ChatItemLayouts.CHAT_APPLICATION_SERVICES_FROM,
            ChatItemLayouts.CHAT_APPLICATION_SERVICES_TO),
    // 申请服务结果：
    CHAT_APPLICATION_SERVIDES_RESULT(new ChatItemFacade_PlaceOrder(),
            ChatItemLayouts.CHAT_APPLICATION_SERVICES_RESULT_FROM,
            ChatItemLayouts.CHAT_APPLICATION_SERVICES_RESULT_TO);

    /**
     * The one facade instance for this constant, handed out unchanged by createFacade. Every
     * message mapped to this constant gets this same object, so any state a caller stores on it is
     * seen by all of them.
     */
    private final ChatItemFacade sItemFacade;


    private final ChatItemLayouts mFromLayout;

    private final ChatItemLayouts mToLayout;

    /**
     * 消息类型到Chat Item Facade的映射
     */
    private static final HashMap<MessageType, ChatItemfacades> kTypeTable = new HashMap<MessageType, ChatItemfacades>() {{
        // Double-brace initialization: an anonymous HashMap subclass fills itself from its
        // instance initializer. FEED_TO_TALK, APPMSG, GROUP_FEED and GROUP_FEED_COMMENT have no
        // entry here because getChatItemFacades(MessageHistory) routes them to other tables before
        // reaching this one.
        put(MessageType.TEXT, ChatItemfacades.CHAT_TEXT_FACADE);
        put(MessageType.AUDIO, ChatItemfacades.CHAT_VOICE_FACADE);
        put(MessageType.IMAGE, ChatItemfacades.CHAT_IMAGE_FACADE);
        put(MessageType.INFO, ChatItemfacades.CHAT_INFO_FACADE);
        put(MessageType.BIG_EMJ, ChatItemfacades.CHAT_GIFEMOTION_FACADE);
        put(MessageType.SECRET_IMAGE, ChatItemfacades.CHAT_SECRET_IMAGE_FACADE);
        put(MessageType.POI, ChatItemfacades.CHAT_POI_FACADE);
        put(MessageType.BUSINESS_CARD, ChatItemfacades.CHAT_BUSINESS_CARD_FACADE);
        // OTHER is drawn with the same text facade and layouts as TEXT.
        put(MessageType.OTHER, ChatItemfacades.CHAT_TEXT_FACADE);
        put(MessageType.SECRET_GIFT, ChatItemfacades.CHAT_SECRET_GIFT_FACADE);
        put(MessageType.LBS_GROUP_INVITE, ChatItemfacades.CHAT_LBS_GROUP_FACADE);
        put(MessageType.LBS_GROUP_CREATE_ACTIVITY, ChatItemfacades.LBS_GROUP_CREATE_ACTIVITY);
        put(MessageType.LBS_GROUP_CANCEL_ACTIVITY, ChatItemfacades.LBS_GROUP_CANCEL_ACTIVITY);
        put(MessageType.LBS_GROUP_UPLOAD_PHOTOS, ChatItemfacades.LBS_GROUP_UPLOAD_PHOTOS);
        put(MessageType.VIDEO,ChatItemfacades.CHAT_VIDEO_FACADE);
        put(MessageType.MUSIC_AUDIO,ChatItemfacades.CHAT_AUDIO_FACADE);
        put(MessageType.GROUP_VOTE, ChatItemfacades.CHAT_GROUP_VOTE_FACADE);
        put(MessageType.LIVE_GIFT_MSG, ChatItemfacades.CHAT_LIVE_GIFT_FACADE);

        put(MessageType.PLACE_ORDER,ChatItemfacades.CHAT_PLACE_ORDER_FACADE);
        put(MessageType.CANCLE_ORDER, ChatItemfacades.CHAT_CANCLE_ORDER_FACADE);
        put(MessageType.TIMEOUT_ORDER, ChatItemfacades.CHAT_TIMEOUT_ORDER_FACADE);
        put(MessageType.RECEIPT_ORDER, ChatItemfacades.CHAT_RECEIPT_ORDER_FACADE);
        put(MessageType.REFUSE_ORDER, ChatItemfacades.CHAT_REFUSE_ORDER_FACADE);
        put(MessageType.REFUND_ORDER, ChatItemfacades.CHAT_REFUND_ORDER_FACADE);
        put(MessageType.REFUND_TIMEOUT_ORDER, ChatItemfacades.CHAT_REFUND_TIMEOUT_FACADE);
        put(MessageType.REFUND_AGREE_ORDER, ChatItemfacades.CHAT_REFUND_AGREE_FACADE);
        put(MessageType.REFUND_REFUSE_ORDER, ChatItemfacades.CHAT_REFUND_REFUSE_FACADE);
        put(MessageType.ORDER_SUCCESS, ChatItemfacades.CHAT_ORDER_SUCCESS_FACADE);
        //申请服务
        put(MessageType.APPLICATION_SERVICES, ChatItemfacades.CHAT_APPLICATION_SERVIDES);
        //申请服务结果
        put(MessageType.APPLICATION_SERVICES_RESULT, ChatItemfacades.CHAT_APPLICATION_SERVIDES_RESULT);
    }};

    /**
     * Keyed by numeric feed-to-talk type and empty until addFeed2TalkFacade fills it, so a type
     * never registered looks up as null.
     */
    private static final HashMap<Integer, ChatItemfacades> kFeedTypeTable = new HashMap<Integer, ChatItemfacades>();

    static {
        // Static initializers run in textual order, so kFeedTypeTable already exists when this
        // block runs. Any addFeed2TalkFacade call made during registration writes into it. Moving
        // this block above the table's declaration would leave the table null at that point.
        Feed2TalkCommand.getInstance().registerFacades();
    }

    /**
     * Four game variants share APPMSG_GAME. MULTI_PHOTO_TEXT and FEEDTOTALK are absent because
     * getAppMsgFacades settles them before it consults this table.
     */
    private static final HashMap<CommonChatItemType, ChatItemfacades> APPMSG_TYPE_TABLE = new HashMap<CommonChatItemType, ChatItemfacades>() {{
        put(CommonChatItemType.ONLY_TEXT, ChatItemfacades.APPMSG_ONLY_TEXT);
        put(CommonChatItemType.ONLY_PHOTO, ChatItemfacades.APPMSG_ONLY_PHOTO);
        put(CommonChatItemType.PHOTO_TEXT, ChatItemfacades.APPMSG_PHOTO_TEXT);
        put(CommonChatItemType.APPGAME, ChatItemfacades.APPMSG_GAME);
        put(CommonChatItemType.NEWAPPGAME, ChatItemfacades.APPMSG_GAME);
        put(CommonChatItemType.VOICE, ChatItemfacades.APPMSG_VOICE);
        put(CommonChatItemType.VIDEO, ChatItemfacades.APPMSG_VIDEO);
        put(CommonChatItemType.INSETAPPGAME, ChatItemfacades.APPMSG_GAME);
        put(CommonChatItemType.NEWINSETAPPGAME, ChatItemfacades.APPMSG_GAME);
    }};

    /**
     * Only these three numeric group-feed types have entries. Any other number yields null from
     * SparseArray.get, which the public lookup turns into CHAT_UNKNOWN_FACADE.
     */
    private static final SparseArray<ChatItemfacades> GROUP_FEED_TYPE_TABLE = new SparseArray<ChatItemfacades>() {{
        put(1620, ChatItemfacades.GROUP_FEED_STATUS);
        put(1621, ChatItemfacades.GROUP_FEED_SINGLE_PHOTO);
        put(1622, ChatItemfacades.GROUP_FEED_MULTI_PHOTO);
    }};

    /**
     * Enum constructor; it runs once per constant while the enum initializes.
     */
    ChatItemfacades(ChatItemFacade facade, ChatItemLayouts fromLayout, ChatItemLayouts toLayout) {
        sItemFacade = facade;
        mFromLayout = fromLayout;
        mToLayout = toLayout;
    }

    /**
     * Registers one numeric feed type in kFeedTypeTable after converting it to a Feed2TalkType.
     * Calling it again with the same type overwrites the entry with the same constant.
     */
    public static void addFeed2TalkFacade(int type) {
        Feed2TalkType feed2TalkType = Feed2TalkType.getFeed2TalkType(type);
        switch (feed2TalkType) {
            case STATUS:
                kFeedTypeTable.put(type, ChatItemfacades.FEED_TEXT_STATUS);
                break;
            // Original and shared variants map to one constant; for example BLOG and SHARE_BLOG
            // both give FEED_TEXT_BLOG.
            case BLOG:
            case SHARE_BLOG:
                kFeedTypeTable.put(type, ChatItemfacades.FEED_TEXT_BLOG);
                break;
            case PHOTO:
            case SHARE_PHOTO:
                kFeedTypeTable.put(type, ChatItemfacades.FEED_IMAGE_PHOTO);
                break;
            case ALBUM:
            case SHARE_ALBUM:
                kFeedTypeTable.put(type, ChatItemfacades.FEED_IMAGE_ALBUM);
                break;
            // Four live and video kinds all collapse onto FEED_VIDEO.
            case SHARE_LIVE:
            case LIVE:
            case VIDEO:
            case SHORT_VIDEO:
                kFeedTypeTable.put(type, ChatItemfacades.FEED_VIDEO);
                break;
            case LINK:
                kFeedTypeTable.put(type, ChatItemfacades.FEED_LINK);
                break;
            case NAME_CARD:
                kFeedTypeTable.put(type, ChatItemfacades.FEED_NAME_CARD);
                break;
            // Unlisted kinds are not stored, so a later lookup for that number returns null and
            // the record is shown with the unknown facade.
            default:
                break;
        }
    }

    /**
     * Resolves an app-share message from appMsg.type, whose value must be a decimal integer
     * string; Integer.parseInt throws on anything else. Returns null when the parsed type has no
     * mapping.
     */
    private static ChatItemfacades getAppMsgFacades(MessageHistory ht) {
        String type = ht.appMsg.type.getValue();

        CommonChatItemType commonChatItemType = CommonChatItemType.getCommonChatItemType(Integer.parseInt(type));
        if (commonChatItemType == CommonChatItemType.MULTI_PHOTO_TEXT) {
            // Chooses by article count. With 3 news items the result is APPMSG_MUTLI_IMAGE; with 1
            // or 0 it is APPMSG_SINGLE_IMAGE.
            boolean isMultiImage = ht.appMsg.newsItems.newsItems.size() > 1;
            if (isMultiImage) {
                return APPMSG_MUTLI_IMAGE;
            }
            return APPMSG_SINGLE_IMAGE;
        } else if (commonChatItemType == CommonChatItemType.FEEDTOTALK) {
            // Feed content wrapped in an app message uses the same feed table as FEED_TO_TALK
            // records, but reads its type from appMsg.feedToTalk rather than feedTalk.
            return getFeed2TalkFacades(ht.appMsg.feedToTalk.type);
        }
        // Parses the type a second time and looks it up in APPMSG_TYPE_TABLE. A type missing from
        // that table gives null.
        return APPMSG_TYPE_TABLE.get(CommonChatItemType.getCommonChatItemType(Integer.parseInt(type)));
    }

    /**
     * Direct kTypeTable lookup; null for any MessageType without an entry.
     */
    private static ChatItemfacades getChatItemFacades(MessageType type) {
        return kTypeTable.get(type);
    }

    /**
     * Picks the lookup by message type. Any null result falls back to CHAT_UNKNOWN_FACADE, so this
     * method never returns null. A found facade is still replaced by the unknown one when
     * NewsfeedUtils.isMissingNodeClass returns true for data0.
     */
    public static ChatItemfacades getChatItemFacades(MessageHistory ht) {
        ChatItemfacades itemFacades;
        // Checks the four container types first because each one carries its real kind in a
        // separate nested field rather than in ht.type.
        if (ht.type == MessageType.FEED_TO_TALK) {
            itemFacades = getFeed2TalkFacades(ht.feedTalk.type);
        } else if (ht.type == MessageType.APPMSG) {
            itemFacades = getAppMsgFacades(ht);
        } else if (ht.type == MessageType.GROUP_FEED) {
            itemFacades = getGroupFeedFacades(ht.groupFeed.newsFeedType);
        } else if (ht.type == MessageType.GROUP_FEED_COMMENT) {
            itemFacades = getGroupFeedCommentFacades();
        } else {
            itemFacades = getChatItemFacades(ht.type);
        }
        if (itemFacades == null) {
            // 未知类型
            itemFacades = CHAT_UNKNOWN_FACADE;
        } else {
            // Runs only when a facade was found, so a known type can still be shown as unknown
            // because of its data0 content.
            if (NewsfeedUtils.isMissingNodeClass(ht.data0)) {
                // 映射到未知类型的 Facade
                itemFacades = CHAT_UNKNOWN_FACADE;
            }
        }
        return itemFacades;
    }

    private static ChatItemfacades getFeed2TalkFacades(String type) {
        // The type string must parse as a decimal int, or Integer.valueOf throws. For example, "5"
        // becomes 5 and is looked up as a boxed key; an unregistered number gives null.
        int typeNum = Integer.valueOf(type);
        return kFeedTypeTable.get(typeNum);
    }

    /**
     * Always returns the same constant, so every group-feed comment is drawn alike whatever it
     * contains.
     */
    private static ChatItemfacades getGroupFeedCommentFacades() {
        return GROUP_FEED_STATUS_COMMENT;
    }

    private static ChatItemfacades getGroupFeedFacades(String type) {
        // A null or empty type returns null before parseInt can throw, and the caller then uses
        // CHAT_UNKNOWN_FACADE. For example, "1621" gives GROUP_FEED_SINGLE_PHOTO, while "1623"
        // gives null and then the unknown facade.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        return GROUP_FEED_TYPE_TABLE.get(Integer.parseInt(type));
    }

    /**
     * Returns the stored instance; no new object is made per call, so repeated calls for one
     * constant return the identical facade.
     */
    public final ChatItemFacade createFacade() {
        return sItemFacade;
    }

    /**
     * Layout given as the constructor's second argument; getToLayout returns the third.
     */
    public final ChatItemLayouts getFromLayout() {
        return mFromLayout;
    }

    public final ChatItemLayouts getToLayout() {
        return mToLayout;
    }
}
