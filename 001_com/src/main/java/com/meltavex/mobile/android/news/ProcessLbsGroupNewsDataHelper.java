/*
 * Turns a server news_list of group system messages into local records and follow-up actions.
 * handleNewsList parses the entries into LBSGroupSystemMessageDao objects and records the first
 * entry's id as the group news start nid. It then queues one database request that, for every
 * parsed message, saves a message-center record, upserts the system-message row and calls
 * dispatchGroupMessage. dispatchGroupMessage queues a further request for sub-types 5, 6 and 2;
 * other sub-types get nothing beyond the stored rows.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.lbsgroup.adapter.LBSGroupSysMsgAdapter;
import com.meltavex.mobile.android.network.talk.db.module.GroupSysMsg;
import com.meltavex.mobile.android.network.talk.db.module.LBSGroupSystemMessageDao;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

/**
 *  处理系统消息、通知列表
 * 
 */
public class ProcessLbsGroupNewsDataHelper {

	/**
	 * 用于单例实现的私有内部类
	 * */
	private static class Singleton {
		/**
		 * Created the first time Singleton is touched, which is the first getInstance call. The
		 * JVM's class-initialisation guarantee makes this lazy and thread-safe without explicit
		 * locking.
		 */
		public static final ProcessLbsGroupNewsDataHelper INSTANCE = new ProcessLbsGroupNewsDataHelper();

		private Singleton() {}
	}

	/**
	 * 获取单例
	 * 
	 * @return ProcessLbsGroupNewsDataHelper单例
	 * */
	public static ProcessLbsGroupNewsDataHelper getInstance() {
		return ProcessLbsGroupNewsDataHelper.Singleton.INSTANCE;
	}

	// 按消息子类型分别处理
	private void dispatchGroupMessage(final LBSGroupSystemMessageDao dao) {
		// Runs inside the batch request built by handleNewsList, so each case queues its own
		// request through DBEvent rather than doing the work in place. Sub-types other than 5, 6
		// and 2 do nothing.
		switch(dao.groupMsgType){
		case 5:
			NoArgDBRequest five = new NoArgDBRequest(){
				@Override
				public void dbOperation() {
					// Sub-type 5 rewrites this group's room row so that the current user in
					// Variables becomes its owner with usertype 1.
					new Update(Room.class)
					.set("groupownername = ?, groupownerid = ?, usertype = ?",Variables.user_name,Variables.user_id,1)
					.where("groupid = ?",dao.groupId)
					.execute();
				}
			};
			DBEvent.sendDbRequest(five);
			break;
		case 6:
			NoArgDBRequest six = new NoArgDBRequest(){
				@Override
				public void dbOperation() {
					// Sub-types 6 and 2 both refetch the group's info with identical arguments.
					// dao is captured as final, so the later request reads this message's groupId.
					LBSGroupSysMsgAdapter.fetchGroupInfo(dao.groupId, 255000000L, 255000000L);
				}
			};
			DBEvent.sendDbRequest(six);
			break;
		case 2:
			DBEvent.sendDbRequest(new NoArgDBRequest(){
				@Override
				public void dbOperation() {
					LBSGroupSysMsgAdapter.fetchGroupInfo(dao.groupId,
							255000000L,
							255000000L);
				}
			});
			break;
		}
	}
	
	
	/**
	  * 处理系统消息列表
	  * 
	  * @param jo
     */
	public final void handleNewsList(final JsonObject jo) {
		synchronized (this) {
			// An empty object, or one without news_list, returns without touching the stored start
			// nid or the database.
			if (jo.size() > 0) {
				if(!jo.containsKey("news_list")){
					return;
				}
				final JsonArray newsList = jo.getJsonArray("news_list");
				if(newsList != null && newsList.size() > 0) {
					int len = newsList.size();
					final ArrayList<LBSGroupSystemMessageDao> daoList = new ArrayList<LBSGroupSystemMessageDao>();
					daoList.clear();
					// The array is walked from the end, so daoList and every later save run in
					// reverse server order. For example, entries [A, B, C] are stored as C, B, A.
					for (int i = len-1 ; i >=0; i--) {
						JsonObject news = (JsonObject) newsList.get(i);
						// Only the entry at index 0 supplies the start nid, taken from the first
						// element of its id array.
						if (i == 0) {
							JsonArray start_nid_array = news.getJsonArray("id");
							if (start_nid_array != null
									&& start_nid_array.size() > 0) {
								JsonNum start_nid_num = (JsonNum) start_nid_array
										.get(0);
								SettingManager.getInstance().saveLbsGroupNewsStartNid(
										Long.parseLong(start_nid_num.toString()));
							}
						}
						
						// 解析数据
						final LBSGroupSystemMessageDao dao = new LBSGroupSystemMessageDao();
						final StringBuilder sb = new StringBuilder();
						sb.append("收到的消息提醒：");
						sb.append(news.toJsonString());
						
						// 用户id
						dao.userId = Long
								.parseLong(String.valueOf(news
										.getJsonArray("user_id").get(0)));
						// 用户名
						dao.userName = String.valueOf(news.getJsonArray(
								"user_name").get(0));
						// 群组ID
						dao.groupId = Long.parseLong(String.valueOf(news
								.getNum("source_id")));
						// 消息id
						dao.msgID = Long.parseLong(String.valueOf(news
								.getJsonArray("id").get(0)));
						// 时间
						dao.msgTime = String.valueOf(news.getNum("time"));
						// 文本
						dao.groupMsgDescription = news.getString("title");
						dao.headUrl = String
								.valueOf(news
										.getJsonArray("head_url").get(0));
						// 消息子类型
						dao.groupMsgType = (int) news.getNum("sub_type");
						sb.append("=== userId = ").append(dao.userId).append(
								", groupId = ").append(dao.groupId).append(
								", msgId = ").append(dao.msgID).append(
								", time = ").append(dao.msgTime).append(
								", text = ").append(dao.groupMsgDescription);
						daoList.add(dao);
					}
					
					// 完成之后更新
					if (!daoList.isEmpty()) {
						// All parsing finishes before this single request is queued, so one batch
						// carries every message. Its UI callback does nothing.
						DBEvent.sendDbRequest(new SampleDBUIRequest() {
							@Override
							public void dbOperation() {
								
								for (LBSGroupSystemMessageDao dao : daoList) {
									// 生成一条消息到消息中心
									GroupSysMsg.getModelFromNewsCenter(
											String.valueOf(dao.userId),
											String.valueOf(dao.groupId), "chat",
											String.valueOf(dao.msgID), "消息中心",
											dao.groupMsgDescription,
											dao.msgTime).save();
									// 存入数据库
									LBSGroupSystemMessageDao.insertOrUpdateLBSGroupSysMsg(
											dao.msgID,
											dao.groupId,
											dao.headUrl,
											dao.userId,
											dao.userName,
											dao.groupMsgType,
											dao.groupMsgDescription,
											dao.msgTime);
									// Dispatch comes after both saves for the same message, so any
									// follow-up work is queued only once that message's rows are
									// written.
									dispatchGroupMessage(dao);
									
								}
							}

							@Override
							public void onDbOperationFinishInUI() {
							}
						});
					}
				}
			}

		}
	}
	
}
