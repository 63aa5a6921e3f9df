/*
 * Handles incoming "newsstatus" body nodes that report news items as read or deleted, and applies
 * that change to local storage. onRecvNode walks each NewsStatus entry, takes its comma-separated
 * ids and a category parsed from the detail keys, and passes them to dispatchNewsIds, which picks
 * the notify, friend or general news store by category. Each id whose store update changes at
 * least one row triggers a desktop.newspush broadcast. After all entries are handled, an Ack
 * carrying the body's msgkey is sent back directly.
 */
package com.meltavex.mobile.android.talk;

import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsDAO;
import com.meltavex.mobile.android.dao.NewsFriendDAO;
import com.meltavex.mobile.android.dao.NotifyDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.network.talk.Action;
import com.meltavex.mobile.android.network.talk.eventhandler.EventType;
import com.meltavex.mobile.android.network.talk.eventhandler.NodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Ack;
import com.meltavex.mobile.android.network.talk.xmpp.node.Body;
import com.meltavex.mobile.android.network.talk.xmpp.node.MsgKeys;
import com.meltavex.mobile.android.network.talk.xmpp.node.NewsStatus;
import com.meltavex.mobile.android.news.NewsConstant;
import com.meltavex.mobile.android.news.NewsFriendItem;
import com.meltavex.mobile.android.utils.Methods;

public class NewsStatusAction extends Action {

    /**
     * Id most recently passed to a delete in processNewsIds; it is set before the DAO call, so it
     * holds the id even when that delete removed no row.
     */
    public static long lastDeleteNewsId;

    public NewsStatusAction() {
        super(Body.class);
    }

    private static boolean isNewsStatus(Body body) {
        return body.type.equals("newsstatus");
    }

    /**
     * Reads the category from the third underscore-separated field of detail, and falls back to
     * detailForPhone when detail is absent, empty, too short or yields -1. For example "a_b_7_c"
     * gives 7, while "a_b_7" has only three fields and gives -1. A non-numeric third field throws
     * NumberFormatException out of this method.
     */
    private static int parseNewsCategory(MsgKeys msgKeys) {
        int category = -1;
        String detailStr;
        String[] strs;
        if (msgKeys != null && msgKeys.detail != null) {
            detailStr = msgKeys.detail.getValue();
            if (!TextUtils.isEmpty(detailStr)) {
                strs = detailStr.split("_");
                // More than three fields are required, even though only index 2 is read.
                if (strs != null && strs.length > 3) {
                    category = Integer.parseInt(strs[2]);
                }
            }
        }
        if (category == -1 && msgKeys != null && msgKeys.detailForPhone != null) {
            detailStr = msgKeys.detailForPhone.getValue();
            if (!TextUtils.isEmpty(detailStr)) {
                strs = detailStr.split("_");
                if (strs != null && strs.length > 3) {
                    category = Integer.parseInt(strs[2]);
                }
            }
        }
        return category;
    }

    @Override
    public boolean checkActionType(XMPPNode node) {
        Body body = (Body) node;
        return body.type.equals("newsstatus");
    }

    @Override
    public void onRecvNode(XMPPNode node) {
        Body body = (Body) node;

        for(NewsStatus newsStatus:body.newsStatuses){
            MsgKeys msgKeys = newsStatus.msgKeys;
            // The text key holds the affected ids; for example "101,102" splits into two ids that
            // are handled one by one downstream.
            String idsStr = msgKeys.text.getValue();
            int category = parseNewsCategory(msgKeys);
            String[] ids = idsStr.split(",");
            String status = newsStatus.status;
            // Entries without a parseable category are skipped, but the ack below is still sent
            // for the whole body.
            if (category != -1) {
                dispatchNewsIds(ids, category, status);
            }
        }

        // The ack is sent once per body, after every entry has been processed, and echoes the
        // body's msgkey.
        Ack ack = new Ack();
        ack.msgkey = body.msgkey;
        new NodeMessage(ack, EventType.DIRECT).send();
    }

    /**
     * Routes one entry's ids by category: notify news is handled inline, friend news goes to
     * processNewsFriendIds, and every other category goes to processNewsIds.
     */
    private void dispatchNewsIds(String[] ids, int category, String status) {
        if (category == -1) {
            return;
        }

        // Only status "2" means delete; any other value, including null, marks the ids as read.
        boolean isBeDel = "2".equals(status);
        if (NewsConstant.isNotifyNews(category)) {

            try {

                // A NotFoundDAOException skips the whole batch before any id is touched.
                NotifyDAO notifyDAO = (NotifyDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NOTIFY_NEWS);

                // Ids are handled independently; a malformed id is logged and the loop moves on to
                // the next one.
                for (String str : ids) {
                    int rev = 0;
                    try {
                        // Empty pieces, such as the middle one in "12,,34", are skipped.
                        if (!TextUtils.isEmpty(str)) {
                            long newsId = Long.parseLong(str);
                            if(!isBeDel) {
                                rev = notifyDAO
                                        .setHasReadByNewsId(RenrenApplication.getContext(), newsId);
                            }else{
                                // deleteByNewsId takes the id as a string, so the parsed long is
                                // turned back into text; parsing it first still rejects
                                // non-numeric ids.
                                rev = notifyDAO
                                        .deleteByNewsId(RenrenApplication.getContext(), ""+newsId);
                            }
                            if(rev > 0){
                                sendNewsPushBroadcast(newsId, true);
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }

        } else if (NewsConstant.isFriendNews(category)) {
           processNewsFriendIds(ids, isBeDel);
        }else{
            processNewsIds(ids, isBeDel);
        }
    }

    /**
     * Applies the same per-id read-or-delete handling to the notify store as the notify branch of
     * dispatchNewsIds, and broadcasts type 19 for each id that changed a row.
     */
    private void processNotifyNews(String[] ids, boolean isBeDel) {
        try {
            NotifyDAO notifyDAO = (NotifyDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NOTIFY_NEWS);
            for (String str : ids) {
                try {
                    if (!TextUtils.isEmpty(str)) {
                        long newsId = Long.parseLong(str);
                        int effected = 0;
                        if (!isBeDel) {
                            effected = notifyDAO.setHasReadByNewsId(RenrenApplication.getContext(), newsId);
                        } else {
                            effected = notifyDAO.deleteByNewsId(RenrenApplication.getContext(), "" + newsId);
                        }
                        if (effected > 0) {
                            sendNewsPushBroadcast(newsId, true);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks friend-news rows read or deletes them, then requests cancellation of the matching
     * notification through a type 17 broadcast. On read, the cancel uses the news id itself; on
     * delete, it uses the notification id stored on the friend item.
     */
    private void processNewsFriendIds(String[] ids, boolean isBeDel) {
        try {

            NewsFriendDAO notifyDAO = (NewsFriendDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND);
            for (String str : ids) {
                try {
                    if (!TextUtils.isEmpty(str)) {
                        long newsId = Long.parseLong(str);
                        int effected = 0;
                        NewsFriendItem friend = null;
                        if (!isBeDel) {
                            effected = notifyDAO.setHasReadByNewsId(RenrenApplication.getContext(), newsId);
                        } else {
                            // The item is fetched before the delete because its notification id is
                            // needed afterwards, when the row will be gone.
                            friend = notifyDAO.getFriendNewsByNewsId(RenrenApplication.getContext(), newsId);
                            effected = notifyDAO.deleteNewsFriendByNewsIdForSync(RenrenApplication.getContext(), newsId);
                            // With no stored item there is no notification id to cancel, so
                            // nothing is broadcast for this id.
                            if (friend == null) {
                                continue;
                            }
                            newsId = friend.getNotificationId();
                        }
                        if (effected > 0) {
                            cancelNotification(newsId);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks or deletes general news rows and broadcasts type 16 for each id that changed a row;
     * deletes also record the id in lastDeleteNewsId.
     */
    private void processNewsIds(String[] ids, boolean isBeDel) {
        // Declared outside the loop, but both branches overwrite it before it is read, so no count
        // carries over between ids.
        int effected = 0;
        try {
            NewsDAO notifyDAO = (NewsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS);
            for (String str : ids) {
                try {
                    if (!TextUtils.isEmpty(str)) {
                        long newsId = Long.parseLong(str);

                        if(!isBeDel) {
                            effected = notifyDAO
                                    .setHasReadByNewsId(RenrenApplication.getContext(), newsId);
                        }else{
                            lastDeleteNewsId = newsId;
                            Methods.logInfo("ProcessUGCNewsHelper", "lastDeleteNewId =" + lastDeleteNewsId);
                            effected = notifyDAO.deleteNewsByNewsId(RenrenApplication.getContext(), newsId);
                        }
                        if(effected > 0){
                            sendNewsPushBroadcast(newsId, false);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Broadcasts a cancel request for the given notification id with type 17, on the same newspush
     * action that sendNewsPushBroadcast uses.
     */
    private static void cancelNotification( long newsId){
        Intent i = new Intent();
        i.setAction("com.meltavex.mobile.android.desktop.newspush");
        i.putExtra("from", "news_notification_cancel");
        i.putExtra("cancel_notification_id", newsId);
        i.putExtra("type",17);
        RenrenApplication.getContext().sendBroadcast(i);
    }

    /**
     * The status flag only picks the type extra: true gives 19 (notify news callers), and false
     * gives 16 (general news callers).
     */
    private static void sendNewsPushBroadcast(long newsId,boolean status){
        Intent i = new Intent();
        i.setAction("com.meltavex.mobile.android.desktop.newspush");
        i.putExtra("from", "news_notification_cancel");
        i.putExtra("cancel_notification_id", newsId);
        i.putExtra("type",status?19:16);
        RenrenApplication.getContext().sendBroadcast(i);
    }

}
