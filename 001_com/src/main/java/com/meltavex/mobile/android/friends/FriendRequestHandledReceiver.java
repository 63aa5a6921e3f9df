/*
 * Handles a broadcast carrying a user id and a type. A missing or non-positive id is dropped.
 * Otherwise an AsyncTask deletes that user's new-friend record through NewsFriendDAO off the main
 * thread. The long the DAO returns is used as a notification id. Only when it is positive are two
 * broadcasts sent: one cancels that notification, and one tells the friend request list to refresh
 * with the same type and user id.
 */
package com.meltavex.mobile.android.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsFriendDAO;

/**
 * 接收好友请求已处理的广播，删除对应的新朋友记录，并取消相应的消息提醒。
 */
public class FriendRequestHandledReceiver extends BroadcastReceiver {

    public static final String ACTION_FRIEND_REQUEST_HANDLED = "com.meltavex.mobile.android.action.friendRequestHandled";
    
    public static final String EXTRA_USER_ID = "user_id";
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_HANDLED = 1;
    public static final String EXTRA_TYPE = "type";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("FriendRequestHandled", "FriendRequestHandledReceiver onReceive");
        if (intent != null) {
        	// type is never interpreted here. It is only passed on to the list-refresh broadcast,
        	// and it defaults to TYPE_DEFAULT when the extra is absent.
        	int type = intent.getIntExtra(EXTRA_TYPE, TYPE_DEFAULT);
        	long uid = intent.getLongExtra(EXTRA_USER_ID, 0);
        	Log.d("FriendRequestHandled", "FriendRequestHandledReceiver intent != null type = " + type + " uid = "+uid);
            // The extra defaults to 0, so an intent without a user id fails this check and does
            // nothing.
            if (uid > 0) {
            	// onReceive runs on the main thread, so the database delete is moved to a
            	// background task.
            	new DeleteRequestTask(type, uid).execute((Void) null);
            }
        }
    }
    
    private class DeleteRequestTask extends AsyncTask<Void, Void, Long> {
    	
    	int type;
		long userId;
    	
    	public DeleteRequestTask(int type,long uid){
    		this.type = type;
			this.userId = uid;
    	}

		@Override
		protected Long doInBackground(Void... params) {
	        Log.d("FriendRequestHandled", "DeleteRequestTask doInBackground uid = " + userId);
			try{
				NewsFriendDAO newsDao = (NewsFriendDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND);
				return newsDao.deleteNewsFriendByUserId(RenrenApplication.getContext(), userId);
			}catch(Exception e){
				e.printStackTrace();
				// Any failure yields -1, which fails the positive check in onPostExecute, so
				// nothing is broadcast.
				return -1l;
			}
		}
		
		@Override
		protected void onPostExecute(Long msgId) {
	        Log.d("FriendRequestHandled", "DeleteRequestTask onPostExecute uid = "+userId+" msgId = "+ msgId);
			if (msgId > 0) {
				// 删除好友请求对应消息提醒
				Intent handleMsgIntent = new Intent();
                handleMsgIntent.setAction("com.meltavex.mobile.android.desktop.newspush");
                handleMsgIntent.putExtra("from", "news_notification_cancel");
                handleMsgIntent.putExtra("cancel_notification_id", msgId);
                handleMsgIntent.putExtra("type", 17);
                RenrenApplication.getContext().sendBroadcast(handleMsgIntent);
                // 通知好友请求列表
                Intent requestIntent = new Intent();
                requestIntent.setAction("com.meltavex.mobile.android.action.notifyFriendRequestList");
                requestIntent.putExtra(EXTRA_TYPE, type);
                requestIntent.putExtra(EXTRA_USER_ID, userId);
                RenrenApplication.getContext().sendBroadcast(requestIntent);
			}
		}
    }

}
