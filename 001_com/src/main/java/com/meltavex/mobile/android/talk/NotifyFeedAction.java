/*
 * Turns feed push messages into local broadcasts that update feed counts on the desktop.
 * checkActionType claims "normal" messages that are flagged as feed and carry a feed node.
 * handleFeedMessage drops messages sent by the current user, then maps the feed type to a tab
 * through fixed type lists, or maps the world type plus a subtype to one of three world updates.
 * All broadcasts share the update_news_feed_count action and differ only in their "from" extra
 * and, for tabs, an isFocus flag.
 */
package com.meltavex.mobile.android.talk;

import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Message;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class NotifyFeedAction extends Action {
    /**
     * Feed type compared against feedNode.type; the subtype constants below are checked only when
     * the type equals it.
     */
    private final static String FEED_WORLD_TYPE = "64002";
    private final static String SUBTYPE_WORLD_FEED = "601";
    private final static String SUBTYPE_WORLD_ALT = "110";
    private final static String SUBTYPE_WORLD_SUBSCRIBE = "709";
    private final static String SUBTYPE_ACCOUNT_WORLD = "11111";
    private final static String SUBTYPE_GUIDE_H5 = "11112";

    private static String TAG = "NewsFeedActionLog";
    /**
     * Selects the "from" extra that sendFeedTabUpdate puts on the broadcast.
     */
    public enum FeedTabType {
        ALL, PHOTO, OTHER, SHARE;
    }

    public NotifyFeedAction() {
        super(Message.class);
    }

    private static boolean isFeedMessage(Message message) {
        return (message.type.equals("normal") && message.feed.equals("true") && message.feedNode != null);
    }

    @Override
    public boolean checkActionType(XMPPNode msg) {
        Message message = (Message) msg;
        // All three conditions must hold; a message without a feed node is not claimed.
        return (message.type.equals("normal") && message.feed.equals("true") && message.feedNode != null);
    }

    @Override
    public void onRecvNode(XMPPNode node) {
        Message message = (Message) node;
        handleFeedMessage(message);
    }

    private void handleFeedMessage(Message message) {
        new StringBuilder("Recv notify: ").append(message.toString());
        // 不推荐自己的feed
        if (isSelfUser(message.from)) {
            return;
        }
        // A message with an empty type produces no broadcast at all.
        if (!TextUtils.isEmpty(message.feedNode.type)) {
            String type = message.feedNode.type;
            String subtype = message.feedNode.subtype;

            // Lists are tried in order and the first match wins, so a type present in several
            // lists goes to the earliest one: "102" is in both the share and other lists and is
            // sent as SHARE, and "3912" is in the photo and other lists and is sent as PHOTO.
            if (containsType(type, "501,701,709,2063,2062,3912,708,1113,1411")) {
                sendFeedTabUpdate(message, FeedTabType.PHOTO);
                return;
            }
            if (containsType(type, "102,103,104,107,110,117,150,2003,2004,2005,2006,2009,2032,2035,2036,2055,2056,2057,2058,8025")) {
                sendFeedTabUpdate(message, FeedTabType.SHARE);
                return;
            }
            if (containsType(type, "102,103,104,107,110,502,601,1011,2003,2004,2009,8201,8030,8024,8025,8026,3905,8120,6002,2055,2056,2057,2058,2060,2061,3912,150,117")) {
                sendFeedTabUpdate(message, FeedTabType.OTHER);
                return;
            }
            if (containsType(type, "102,103,104,107,110,502,601,1011,2003,2004,2009,8201,8030,8024,8025,8026,3905,8120,6002,2055,2056,2057,2058,2060,2061,3912,150,117,501,701,709,2063,2062,3912,708,1113,1411")) {
                sendFeedTabUpdate(message, FeedTabType.ALL);
                return;
            }

            // Reached only when the type matched none of the lists; the world type itself is in
            // none of them.
            if (!TextUtils.isEmpty(type) && type.equals(FEED_WORLD_TYPE)) {
                // Three subtypes share the world news count update; any subtype other than these
                // and the two below is ignored.
                if (subtype.equals(SUBTYPE_WORLD_FEED) || subtype.equals(SUBTYPE_WORLD_ALT) || subtype.equals(SUBTYPE_WORLD_SUBSCRIBE)) {
                    Methods.logInfo(TAG, "看世界订阅号推送");
                    sendWorldNewsCountUpdate();
                } else if (subtype.equals(SUBTYPE_ACCOUNT_WORLD)) {
                    sendWorldAccountUpdate();
                } else if (subtype.equals(SUBTYPE_GUIDE_H5)) {
                    sendGuideToH5Update();
                }
            }
        }
    }

    private static void sendFeedTabUpdate(Message message, FeedTabType type) {
        Intent broadCast = new Intent();
        broadCast.setAction("com.meltavex.mobile.android:desktop.update_news_feed_count");
        switch (type) {
        case ALL: {
            broadCast.putExtra("from", "notify_new_feed_all");
        }
            break;
        case PHOTO: {
            broadCast.putExtra("from", "notify_new_feed_photo");
        }
            break;
        case SHARE: {
            broadCast.putExtra("from", "notify_new_feed_share");
        }
            break;
        case OTHER: {
            broadCast.putExtra("from", "notify_new_feed_other");
        }
            break;
        default:
            break;
        }
        // isFocus is true only when the feed node's value is exactly "true"; an empty or missing
        // value gives false.
        broadCast
                .putExtra("isFocus", !TextUtils.isEmpty(message.feedNode.isFocus) ? message.feedNode.isFocus.equals("true") : false);
        RenrenApplication.getContext().sendBroadcast(broadCast);
    }

    /**
     * Splits the comma-separated list and compares whole entries, so "70" does not match "701"; an
     * empty list gives false.
     */
    private static boolean containsType(String type,String typeList){
        if(TextUtils.isEmpty(typeList)){
            return false;
        }
        String[] types = typeList.split(",");
        boolean success = false;
        if(types.length >0){
            for(String t:types){
                if(type.equals(t)){
                    success = true;
                    break;
                }
            }
        }
        return success;
    }

    /**
     * Sends the shared count action with from set to notify_new_feed_world; the next two methods
     * differ only in that value.
     */
    private static void sendWorldNewsCountUpdate() {
        Methods.logInfo(TAG, "  >>updateWorldNewsCount() >>");
        Intent broadCast = new Intent();
        broadCast.setAction("com.meltavex.mobile.android:desktop.update_news_feed_count");
        broadCast.putExtra("from", "notify_new_feed_world");
        RenrenApplication.getContext().sendBroadcast(broadCast);
    }

    private static void sendWorldAccountUpdate() {
        Methods.logInfo(TAG, "  >>updateWorldAccountNotify() >>");
        Intent broadCast = new Intent();
        broadCast.setAction("com.meltavex.mobile.android:desktop.update_news_feed_count");
        broadCast.putExtra("from", "notify_new_account_world");
        RenrenApplication.getContext().sendBroadcast(broadCast);
    }

    private static void sendGuideToH5Update() {
        Methods.logInfo(TAG, "  >>guideToHtml() >>");
        Intent broadCast = new Intent();
        broadCast.setAction("com.meltavex.mobile.android:desktop.update_news_feed_count");
        broadCast.putExtra("from", "notify_see_world_H5");
        RenrenApplication.getContext().sendBroadcast(broadCast);
    }

    /**
     * Compares the sender id, parsed as a long, with Variables.user_id; an empty or non-numeric id
     * counts as another user, so its feed is still processed.
     */
    private static boolean isSelfUser(String uId) {
        if (!TextUtils.isEmpty(uId)) {
            try {
                long from = Long.parseLong(uId);
                if (from == Variables.user_id) {
                    return true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
