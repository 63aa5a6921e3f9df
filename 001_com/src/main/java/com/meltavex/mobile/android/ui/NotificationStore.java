package com.meltavex.mobile.android.ui;

import com.meltavex.mobile.android.news.NewsConstant;

/**
 * The news notification constants, with the action text of a news row. The ids of the
 * notifications shown are NewsConstant's lists, under the names a logout uses to cancel them.
 */
public class NotificationStore extends NewsConstant {

    /** 待处理的通知 id: NewsConstant.notificationIds */
    public static final java.util.Vector<Integer> pendingNotificationIds = notificationIds;
    /** 新鲜事通知 id: NewsConstant.newsNotificationList */
    public static final java.util.Vector<Integer> storedNotificationIds = newsNotificationList;

    /**
     * What the users of a news row did, by news type; "" for a type without a text.
     */
    public static String getActionText(int type, DataObject item) {
        switch (type) {
        case GOSSIP_REPLY:
            return "回复了你的留言";
        case STATUS_REPLY:
        case 173:
        case 175:
        case 196:
            return "回复了你的状态";
        case BLOG_COMMENT:
        case 172:
            return "评论了你的日志";
        case PHOTO_COMMENT:
        case AT_PHOTO_REPLY:
        case 197:
            return "评论了你的照片";
        case ALBUM_COMMENT:
        case AT_ALBUM_REPLY:
            return "评论了你的相册";
        case MESSAGE:
            return "给你发了站内信";
        case MESSAGE_REPLY:
            return "回复了你的站内信";
        case PAGE_GOSSIP_REPLY:
            return "回复了主页的留言";
        case PAGE_BLOG_COMMENT:
            return "评论了主页的日志";
        case PAGE_PHOTO_COMMENT:
            return "评论了主页的照片";
        case CHECKIN_REPLY:
        case 216:
            return "评论了你分享的地点";
        case 166:
        case 217:
            return "评论了你的签到";
        default:
            break;
        }
        if (type >= SHARE_BLOG_COMMENT && type <= SHARE_BLOG_COMMENT + 19) {
            switch ((type - SHARE_BLOG_COMMENT) % 5 + 1) {
            case 1:
                return "评论了你分享的日志";
            case 2:
                return "评论了你分享的相册";
            case 3:
                return "评论了你分享的照片";
            case 4:
                return "评论了你分享的链接";
            default:
                return "评论了你分享的视频";
            }
        }
        return "";
    }
}
