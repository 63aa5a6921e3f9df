/*
 * Keeps the frequently @-mentioned friends list in a content provider table reached through
 * AtFreqFriendsModel's Uri. Inserts and updateAtFriendsTime both stamp latestAtTime with the
 * current local time as a yyyyMMddHHmmss digit string. getFriends reads the rows back into a
 * JsonArray of objects, optionally limited to rows whose latestAtTime is nonzero and sorted by the
 * caller's orderBy clause. The methods share no state between calls, and each query opens and
 * closes its own cursor.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.model.AtFreqFriendsModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常@联系人 好友list操作
 */
public class AtFreqFriendsDAO implements DAO{

	private static AtFreqFriendsDAO mFriendsDAO;

	
	
	/**
	 * 清空好友数据 
	 */
	public void clearFriendsList(Context aContext){
		// The timing covers only the delete; the elapsed milliseconds go to the log and do not
		// affect anything else.
		long allStart =System.currentTimeMillis();
		//清空@的好友数据库
		aContext.getContentResolver().delete(AtFreqFriendsModel.getInstance().getUri(),null, null);
		long executeTime = System.currentTimeMillis() - allStart;
		Methods.logInfo("", "----delete friend executeTime==" + executeTime);
	}

	/**
	 * 获取好友列表
	 * 查询失败或没有数据时返回null；读取某行出错时返回已读取的部分
	 */
	public JsonArray getFriends(Context aContext,String orderBy,boolean isAtFriend){
		JsonArray array = new JsonArray();
		String where=null;
		// With isAtFriend the filter keeps rows whose latestAtTime is not 0; without it every row
		// is returned.
		if (isAtFriend) {
			where ="latestAtTime != 0 ";
		}
		Cursor cursor=null;
		try{
			// orderBy is passed straight to the provider as the sort clause; for example,
			// "latestAtTime DESC" would put the most recently mentioned friend first.
			cursor =aContext.getContentResolver().query(AtFreqFriendsModel.getInstance().getUri(),null,where,null,orderBy);
			/**检测是否是有效的查询*/
			if(cursor != null && cursor.moveToFirst())
			{
				//获得数据库uid列的列数
				int uidIndex = cursor.getColumnIndexOrThrow("uid");
				//获得数据库username列的列数
				int unamwIdenx = cursor.getColumnIndexOrThrow("username");
				//获得数据库headurl列的列数
				int headurlIndex = cursor.getColumnIndexOrThrow("headurl");
				//获得数据库network列的列数
				int networkIndex = cursor.getColumnIndexOrThrow("network");
				//获得数据库latestAtTime列的列数
				int userTimeIndex = cursor.getColumnIndexOrThrow("latestAtTime");
				// An error while reading a row ends the loop but keeps the objects already added,
				// so the method returns a partial array rather than null.
				try{
					do{
						//获取cursor中uid值
						long uid =cursor.getLong(uidIndex);
						//获取cursor中username 
						String userName = cursor.getString(unamwIdenx);
						//获取cursor中头像url
						String headUrl = cursor.getString(headurlIndex);		
						//获得数据库network列的值
						String network = cursor.getString(networkIndex);
			            //获得数据库latestAtTime列的值
						long userTime = cursor.getLong(userTimeIndex);
						//添加到集合                                                     
						JsonObject jsonObject = new JsonObject();
						jsonObject.put("user_id", uid);
						jsonObject.put("user_name", userName);
						jsonObject.put("head_url", headUrl);
						jsonObject.put("network", network);
						// latestAtTime is written as a 14-digit yyyyMMddHHmmss string, so reading
						// it with getLong yields the same digit sequence as a number, which fits
						// in a long.
						jsonObject.put("latestAtTime",userTime);
						array.add(jsonObject);
					}while(cursor.moveToNext());
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				// A null cursor or an empty result returns null, not an empty array; the finally
				// block still closes the cursor.
				return null;
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			//关闭cursor
			if(cursor!=null)
				cursor.close();
			cursor = null;
		}		
		return array;		
	}
	
	
	
	/**
	 * 判断要@的好友是否存在于数据库中
	 */
	public boolean isUidExistsInDB(Context aContext,long uId){
		String[] whereArgs = {Long.toString(uId)};
		Cursor cursor = aContext.getContentResolver().query(AtFreqFriendsModel.getInstance().getUri(), 
												null,
												"uid = ?", 
												whereArgs,
												null);
		if(cursor == null)
			return false;
		try{
			// Returns true when at least one row has this uid; the finally block closes the cursor
			// after the return value is computed.
			return cursor.moveToFirst();
		}finally{
			cursor.close();
		}
	}



	public void updateAtFriendsTime(Context aContext, long uId) {
		ContentValues values = new ContentValues();
		SimpleDateFormat sformat =new SimpleDateFormat("yyyyMMddHHmmss");
		Date or = new Date();
		String str =sformat.format(or);
		// Only latestAtTime changes; if no row has this uid, the update matches nothing and no row
		// is created, so insertFriends is needed to add a new friend.
		values.put("latestAtTime",str);
		aContext.getContentResolver().update(AtFreqFriendsModel.getInstance().getUri(),
				           values,
				           "uid = ?",
				           new String[]{String.valueOf(uId)});
	}

	

	/** 按顺序记下一组常@的好友 */
	public void insertFriends(java.util.List<com.meltavex.mobile.android.friends.FriendItem> friends, Context aContext) {
		// A null list is ignored and null items are skipped; the rest are inserted one by one in
		// list order, each with its own current-time stamp.
		if (friends == null) {
			return;
		}
		for (com.meltavex.mobile.android.friends.FriendItem item : friends) {
			if (item != null) {
				insertFriends(aContext, item.userId, item.headUrl, item.getName());
			}
		}
	}

	/** 记一位常@的好友, 带上此刻作为最近@的时间; 同一 uid 的旧行被替换 */
	public void insertFriends(Context aContext, long uId, String headUrl, String userName) {
		ContentValues values = new ContentValues();
		values.put("uid", uId);
		values.put("headurl", headUrl);
		values.put("username", userName);
		// No network value is put by this method, only uid, headurl, username and the time stamp.
		values.put("latestAtTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		aContext.getContentResolver().insert(AtFreqFriendsModel.getInstance().getUri(), values);
	}
}
