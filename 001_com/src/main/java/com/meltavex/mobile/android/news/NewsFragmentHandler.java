/*
 * Main-thread handler that turns messages into actions on the news page: one refreshes the
 * birthday row, two mark a news item read or unread, and one deletes the item through
 * LocalNewsHelper.
 */
package com.meltavex.mobile.android.news;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.mobile.android.R;

class NewsFragmentHandler extends Handler {

    private NewsFragment fragment;
    
    NewsFragmentHandler(NewsFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // This literal what value triggers the birthday refresh, so a sender must use the same
            // number.
            case 2131297441: {
                fragment.refreshBirthdayView();
                break;
            }

            case R.id.cmd_set_as_read: {
                // For the read, unread and delete commands, msg.obj must be a NotificationInfo;
                // any other object causes a ClassCastException.
                NotificationInfo notificationInfo = (NotificationInfo) msg.obj;
                LocalNewsHelper.getInstance().setRead(
                        notificationInfo.getNewsItem(), true);
                break;
            }

            case R.id.cmd_cancel_set_as_read: {
                NotificationInfo notificationInfo = (NotificationInfo) msg.obj;
                LocalNewsHelper.getInstance().setRead(
                        notificationInfo.getNewsItem(), false);
                break;
            }

            // what 2 deletes the item, identified by both its id and its type.
            case 2:
                NotificationInfo notificationInfo = (NotificationInfo) msg.obj;
                LocalNewsHelper.getInstance().deleteNews(
                        notificationInfo.getNewsItem().id,
                        notificationInfo.getNewsItem().type);
                break;
        }
    }
}
