/*
 * Stores fetched news and notification lists in local tables and keeps the nid bookkeeping in
 * SettingManager. saveNewsList and saveNotifyList both drop a batch whose first id equals the
 * stored local nid. Otherwise they walk the entries from last to first, record the end nid from
 * the last entry and the start nid from the first, and may clear the table before inserting.
 * computeNewCount uses the static push helpers to remove superseded push rows and add the new one,
 * returning the net change. The static hasMore flags are switched off when a refresh returns no
 * list.
 */
package com.meltavex.mobile.android.news;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewPushDAO;
import com.meltavex.mobile.android.dao.NewsDAO;
import com.meltavex.mobile.android.dao.NotifyDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.talk.NewsStatusAction;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * 消息、通知数据处理
 * 
 * 
 */
public class ProcessUGCNewsHelper {

	  private String TAG;
	/**
	 * 用于单例实现的私有内部类
	 * */
	  private static class Singleton
	  {
	    public static final ProcessUGCNewsHelper INSTANCE = new ProcessUGCNewsHelper();

	    private Singleton() {}
	  }
	  
	  /**
		 * 获取单例
		 * 
		 * @return ProcessUGCNewsHelper单例
		 * */
		public static ProcessUGCNewsHelper getInstance()
		{
			return Singleton.INSTANCE;
		}

		
		private static String testMessageTag = "message_test";
		  /**
		   * saveNewsList sets this to false when a refresh has no news_list key or an empty list.
		   * Nothing here sets it back to true.
		   */
		  public static boolean hasMore ;

	/**
	 * 删除某个用户的所有消息推送
	 * 
	 * @param userId
	 *            用户Id
	 */
	public static int clearNewPushByUser(long userId, boolean isNotify) {
		// Returns the count reported by NewPushDAO.deleteNewsByIds, or 0 if the DAO lookup throws
		// NotFoundDAOException. isNotify is passed as 1 or 0 to pick the notification or message
		// category.
		int result = 0;
		try {
			// The returned DAO is not kept. If this lookup throws NotFoundDAOException, the delete
			// below is skipped.
			DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEW_PUSH);
			result = NewPushDAO.deleteNewsByIds(userId + "", RenrenApplication.getContext(),isNotify==true?1:0);

		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 删除若干条消息推送
	 * 
	 * @param array
	 *            被删除的推送的nid集合
	 * */
	private static int clearNewPushByIds(JsonArray array, boolean isNotify) {
		// Joins the ids into one comma-separated string; for example, [11, 12] gives "11,12". The
		// set only records whether anything was appended, so that the trailing comma is trimmed
		// only when there is one.
		int result = 0;
		StringBuffer sb = new StringBuffer("");
		Set<Long> set=new HashSet<Long>();

		if (array != null && array.size() > 0) {
			for (int i = 0; i < array.size(); i++) {
				long nid = Long.parseLong(array.get(i).toString());
				sb.append(nid).append(",");
				set.add(nid);
			}
		}

		if(set.size()>0){
			sb.deleteCharAt(sb.length() - 1); // 去掉最后一个逗号
		}

		try {
			DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEW_PUSH);
			result = NewPushDAO.deleteNewsByIds(sb.toString(), RenrenApplication.getContext(),isNotify==true?1:0);

		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * 保存消息数据到数据库
	 * 
	 * @param jo 服务器返回数据
	 * @param context  上下文环境
	 * @param isRefresh  是否刷新
	 * */
	public final void saveNewsList(final JsonObject jo,
			final Context context, boolean isRefresh) {

		// The instance lock serialises this method with saveNotifyList and with other saveNewsList
		// calls, so the SettingManager nids read and written during one batch are not interleaved
		// with another batch.
		synchronized (this) {
			if (jo.size() > 0) {
				if(isRefresh){
					if(!jo.containsKey("news_list"))
						hasMore = false ;
				}
				
				JsonArray newsList = jo.getJsonArray("news_list");
				long localNid = SettingManager.getInstance().getLocalNewsNid();
				// 处理数据列表
				if (newsList != null && newsList.size() > 0) {
					int len = newsList.size();
					ArrayList<NewsItem> list = new ArrayList<NewsItem>();

					// 需要从数据库删除的消息id
					StringBuffer sb = new StringBuffer("");
					Set<Long> set=new HashSet<Long>();

					boolean needClearDAO = false;

					// 对比本地的nid和第一条nid,如果相同证明刚刚更新了一条直接忽略。
					JsonObject lastTestJo = (JsonObject) newsList.get(0);
					// If the first entry's first id equals the stored local nid, the batch counts
					// as already applied. It is dropped whole, with no nid or table changes.
					JsonArray lastTestIdArray = lastTestJo.getJsonArray("id");
					if (lastTestIdArray != null && lastTestIdArray.size() > 0) {
						JsonNum numTest = (JsonNum) lastTestIdArray.get(0);
						if (Long.parseLong(numTest.toString()) == localNid) {
							Methods.logInfo("ProcessUGCNewsHelper",
									"start_nid已更新,此数据可抛弃");
							return;
						}
					}

					// 反着读值
					int last = len - 1;
					// Filtered, unregistered or invalid-source entries are skipped by continue
					// before the end-nid and start-nid steps. So if the last or first entry is
					// skipped, that nid is not saved for this batch.
					for (int i = last; i >= 0; i--) {
						JsonObject newsJson = (JsonObject) newsList.get(i);
						int type = (int) newsJson.getNum("type");

						String uId = NewsFactory.parseUserId(newsJson
								.getJsonArray("user_id"));// 用户ID
						String sourceId;
						// Type 543 keys its source by photo_id; every other type uses the numeric
						// source_id.
						if(type == 543){
							sourceId = newsJson.getString("photo_id");
						} else{
							sourceId = String.valueOf(newsJson.getNum("source_id"));
						}
						// 保存数据
						if (NewsConstant.isFilteredType(type)) {
							continue;
						}

						// Types above 300000 must be registered to be kept. On a non-refresh load,
						// each such entry except the last first deletes stored rows with the same
						// user, source and type.
						if (type > 300000) {
							// 未注册的类型丢弃
							if(!NewsConstant.isRegisteredType(type)){
								continue;
							}

							Methods.logInfo("ProcessUGCNewsHelper", "jo = " + newsJson.toJsonString());

							// 非刷新且不是最后一条时，删除数据库中已存在的同类数据
							if (!isRefresh && i != last) {
								try {
									NewsDAO newsDao = ((NewsDAO) DAOFactory
											.getInstance().getDAO(
													DAOFactory.DAOTYPE.NEWS));
									newsDao.deleteNewsByUIdSourceIdType(context, uId,sourceId,String.valueOf(type));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						// 1031、1032 类型需校验 source_type
						if (type == 1031 || type == 1032) {
							String sourceType = newsJson
									.getString("source_type");
							if (!NewsConstant.isValidSourceType(sourceType)) {
								continue;
							}
						}

						// 以下为获取消息后的统一处理。
						if (i == last) {
							// For the last entry, the end nid is the last element of its id array;
							// for example, [30, 31, 32] gives 32. A refresh always saves it.
							// Otherwise it is saved, and the table is marked for clearing, only
							// when it differs from the local nid and the local nid differs from
							// NewsStatusAction.lastDeleteNewsId.
							JsonArray id_id_array = newsJson.getJsonArray("id");
							if (id_id_array != null && id_id_array.size() > 0) {
								long nid = Long.parseLong(((JsonNum) id_id_array
										.get(id_id_array.size() - 1)).getValue());
								if (!isRefresh) {
									if(nid != localNid && localNid != NewsStatusAction.lastDeleteNewsId){
										Methods.logInfo("ProcessUGCNewsHelper", "needClearDAO = true " + "  localNid = " + localNid + " delete="+NewsStatusAction.lastDeleteNewsId);
										SettingManager.getInstance().saveNewsEndNid(nid);
										needClearDAO = true;
									}
								}
								if (isRefresh) {
									SettingManager.getInstance().saveNewsEndNid(nid);
								}  
							}
						}

						JsonArray idArray = newsJson.getJsonArray("id");
						// Ids after the first are collected for deletion from the news table,
						// while index 0 is kept. For example, [30, 31, 32] adds 31 and 32.
						if (idArray.size() > 1) {
							for (int j = 1; j < idArray.size(); j++) {
								long nid = Long.parseLong(idArray.get(j)
										.toString());
								sb.append(nid).append(",");
								set.add(nid);
							}
						}

						// 消息中心数据
						NewsItem item = NewsFactory.parseNewsItem(newsJson);
						// An item whose id equals the local nid is not reinserted.
						if (item.id != localNid) {
							list.add(item);
						}

						// Only a non-refresh load moves the start nid, which is taken from id[0]
						// of the first entry.
						if (i == 0) {
							JsonArray id_id_array = newsJson.getJsonArray("id");
							if (id_id_array != null && id_id_array.size() > 0) {
								JsonNum num = (JsonNum) id_id_array.get(0);
								if (!isRefresh) {
									SettingManager.getInstance().saveNewsStartNid(Long
											.parseLong(num.getValue()));
								}
							}
						}
					}

					if(set.size()>0){
						sb.deleteCharAt(sb.length() - 1); // 去掉最后一个逗号
					}
					if (!TextUtils.isEmpty(sb)) {
						Methods.logInfo("ProcessUGCNewsHelper",
								"sb.toString = " + sb.toString());
					}
					// Tells InstantNewsFragment whether the table was reset for this batch.
					InstantNewsFragment.loadMoreFromServer = needClearDAO;
					try {
						// A reset wipes the whole news table, which also removes the collected
						// ids; otherwise only those ids are deleted. Any exception skips every
						// step after it, including the insert.
						if (needClearDAO) {
							NewsDAO newsDao = ((NewsDAO) DAOFactory
									.getInstance().getDAO(
											DAOFactory.DAOTYPE.NEWS));
							newsDao.clearAll(RenrenApplication.getContext());
						} else {
							if (!TextUtils.isEmpty(sb)) {
								NewsDAO newsDao = ((NewsDAO) DAOFactory
										.getInstance().getDAO(
												DAOFactory.DAOTYPE.NEWS));
								newsDao.deleteNewsById(context, sb.toString());
							}
						}
						// 进行批量操作
						NewsDAO newsDao = ((NewsDAO) DAOFactory.getInstance()
								.getDAO(DAOFactory.DAOTYPE.NEWS));
						newsDao.insertNews(list, context);
					} catch (Exception e) {

						e.printStackTrace();
					}
				}else if(isRefresh){
					// A refresh that returns no entries also ends paging.
					hasMore = false ;
				}
			}

		}

	}

	/**
	 * 计算并插入新消息的通知
	 * 
	 * @param jo
	 *            json原始数据
	 * */
	public final int computeNewCount(JsonObject jo) {
		// Returns the net change in the push count: rows inserted for this item minus rows removed
		// for the ids in its id array. For example, 1 inserted and 2 removed gives -1, so the
		// result can be negative. Deletion runs first and uses the same notify or message category
		// as the item's type.
		int maybeNewNotifyCount = 0;
		JsonArray deleteArray = jo.getJsonArray("id");
		NewsItem item = NewsFactory.parseNewsItem(jo);
		boolean isNotify = NewsConstant.isNotifyType(item.type) ;
		int deleteCount = clearNewPushByIds(deleteArray, isNotify);
		
		try {
			// As in clearNewPushByUser, a failed DAO lookup skips the insert and leaves the
			// inserted count at 0.
			DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEW_PUSH);
			maybeNewNotifyCount = NewPushDAO.insertNewsItem(item,
					RenrenApplication.getContext());
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		int newCount = maybeNewNotifyCount - deleteCount;
		Methods.logInfo("ProcessUGCNewsHelper",
				isNotify == true ? "通知 newNotifyCount = " + newCount +"  id = " + item.id
						: "消息中心 newPushCount = " + newCount  + "  id = " + item.id);
		return newCount;
	}

	/**
	 * 保存通知到数据库
	 * 
	 * @param jo
	 *            json原始数据
	 * @param context
	 * @param isRefresh
	 *            是否是刷新数据
	 * */
	public final void saveNotifyList(final JsonObject jo,
			final Context context, boolean isRefresh) {

		// Follows the same locking and drop-if-already-seen rule as saveNewsList, but keyed on the
		// local notify nid and keeping only notify types.
		synchronized (this) {
			if (jo.size() > 0) {
				
				if(isRefresh){
					if(!jo.containsKey("news_list"))
						NotifyNewsFragment.hasMore = false ;
				}
				
				JsonArray newsList = jo.getJsonArray("news_list");
				// 处理数据列表
				if (newsList != null && newsList.size() > 0) {
					int len = newsList.size();
					// 第一条nid与本地相同则忽略本次数据
					JsonObject lastTestJo = (JsonObject) newsList.get(0);
					JsonArray lastTestIdArray = lastTestJo.getJsonArray("id");
					if (lastTestIdArray != null && lastTestIdArray.size() > 0) {
						JsonNum numTest = (JsonNum) lastTestIdArray.get(0);
						if (Long.parseLong(numTest.toString()) == SettingManager
								.getInstance().getLocalNotifyNid()) {
							Methods.logInfo("ProcessUGCNewsHelper",
									"start_nid已更新,此数据可抛弃");
							return;
						}
					}
					final ArrayList<NewsItem> list = new ArrayList<NewsItem>();
					boolean needClearDAO = false ;
					// 反着读值
					int last = len - 1;
					for (int i = last; i >= 0; i--) {
						JsonObject newsJson = (JsonObject) newsList.get(i);
						int type = (int) newsJson.getNum("type");
						
						//通知保存数据
						if(NewsConstant.isNotifyType(type)){
							if (i == last) {
								JsonArray id_id_array = newsJson.getJsonArray("id");
								if (id_id_array != null && id_id_array.size() > 0) {
									long nid = Long.parseLong(((JsonNum) id_id_array
											.get(id_id_array.size() - 1)).getValue());
									// A refresh always saves the end nid. A non-refresh load saves
									// it, and marks the table for clearing, when it differs from
									// the local notify nid.
									if (!isRefresh) {
										if(nid != SettingManager.getInstance().getLocalNotifyNid() ){
											SettingManager.getInstance().saveNotifyEndNid(nid);
											needClearDAO = true ;
										}
									}
									if (isRefresh) {
										SettingManager.getInstance().saveNotifyEndNid(nid);
									}
								}
							}
							NewsItem item = NewsFactory.parseNewsItem(newsJson);	
							if(item.id != SettingManager.getInstance().getLocalNotifyNid()){
								list.add(item);
							}
							// Unlike saveNewsList, the start nid is saved on refresh as well.
							if (i == 0) {
								JsonArray id_id_array = newsJson.getJsonArray("id");
								if (id_id_array != null && id_id_array.size() > 0) {
									JsonNum num = (JsonNum) id_id_array.get(0);
									SettingManager.getInstance().saveNotifyStartNid(Long
											.parseLong(num.getValue()));
								}
							}
						}
					}
					// The flag is copied into a final local so that the anonymous Runnable can
					// read it.
					final boolean clearFirst = needClearDAO ;
					// The clear and insert run on a new thread after the lock is released. So the
					// lock orders only the nid updates above, not the table writes of successive
					// calls.
					new Thread(new Runnable() {
						public void run() {
							// 进行批量操作
							try {
								if(clearFirst){
									((NotifyDAO) DAOFactory.getInstance().getDAO(
											DAOFactory.DAOTYPE.NOTIFY_NEWS)).clearAll(RenrenApplication.getContext());
								}
								
								((NotifyDAO) DAOFactory.getInstance().getDAO(
										DAOFactory.DAOTYPE.NOTIFY_NEWS)).insertNews(
										list, context);
							} catch (Exception e) {

								e.printStackTrace();
							}
						}
					}).start();
				}else if(isRefresh){
					// A refresh that returns an empty list ends notification paging.
					NotifyNewsFragment.hasMore = false ;
				}
			}

		}

	}
}
