/*
 * Turns a "news_list" batch of friend-related news into NewsFriendItem entries, merges them into
 * NewFriendsFragment's shared request list and writes the changes through DAOs. processFriendsData
 * walks the batch from last to first while holding the singleton's monitor, and saves the first
 * entry's id for the next fetch. Type 1088 entries go to the news table; all others pass through
 * classifyFriendData, which maps types 256, 581 and 1089 onto item fields and relation statuses.
 * An entry matching an existing one by user id and type replaces it and is updated in the
 * database, while any other entry is prepended and inserted.
 */
package com.meltavex.mobile.android.news;

import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsDAO;
import com.meltavex.mobile.android.dao.NewsFriendDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.friends.FriendFactory;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.NewFriendsFragment;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * 处理好友请求的新鲜事数据
 *
 */
public class ProcessFriendsNewsDataHelper {
    private static final String TAG = "ProcessFriendsNewsDataHelper";
    /**
     * Holder class: the single instance is created when getInstance first touches this class.
     */
    private static class Singleton {
        public static final ProcessFriendsNewsDataHelper instance = new ProcessFriendsNewsDataHelper();
    }
    /**
     * For any type the title is set and lastFriendNewsTime may advance. The news id, user, content
     * and relation status are filled only for types 256, 581 and 1089, so any other type returns
     * an item with only the title and defaults.
     */
    private NewsFriendItem classifyFriendData(JsonObject data) {
        int type = (int) data.getNum("type");
        NewsFriendItem item = new NewsFriendItem();
        long newsId = NewsFactory.parseFriendRequestNewsId(data);
        long newsTime = data.getNum("time");
        // Type 256 gets APPLY_WATCHED. The star flag becomes "1" or "0", and zhuBo becomes 6 or 0
        // from the parsed FriendItem.
        if(type == 256) { // 好友请求
            FriendItem friendItem = FriendFactory.parseFriendItem(data);
            item.setNewsId(newsId);
            item.setMode(0);
            item.setContent(friendItem.content);
            item.setShareCount(friendItem.shareCount);
            item.setUserId(friendItem.userId);
            item.setUserName(friendItem.name);
            item.setHeadUrl(friendItem.headUrl);
            item.setType(type);
            item.mRelationStatus = RelationStatus.APPLY_WATCHED;
            item.setTime(newsTime);

            if (friendItem.isStar) {
                item.setRedStar("1");
            } else {
                item.setRedStar("0");
            }
            if (friendItem.isZhubo) {
                item.zhuBo = 6;
            } else {
                item.zhuBo = 0;
            }
            
        } else if (type == 581) {
            item.setNewsId(newsId);
            item.setMode(0);
            String content = data.getString("title");
            item.setContent(content == null ? "" : content);
            item.setShareCount(0L);
            // The first id of the joined user_id array is parsed as a long. An empty or non-numeric
            // id throws NumberFormatException, and processFriendsData skips that entry.
            item.setUserId(Long.parseLong(NewsFactory.parseJsonArrayToString(data.getJsonArray("user_id")).split(",")[0]));
            item.setUserName(NewsFactory.parseJsonArrayToString(data.getJsonArray("user_name")));
            if (TextUtils.isEmpty(item.getUserName())) {
                item.setUserName(RenrenApplication.getContext().getResources().getString(R.string.FriendFactory_java_1));
            }
            item.setHeadUrl(NewsFactory.parseJsonArrayToString(data.getJsonArray("head_url")));
            item.setType(type);
            item.mRelationStatus = RelationStatus.NO_WATCH;
            item.setTime(newsTime);
        } else if(type == 1089){
          FriendItem friendItem = FriendFactory.parseFriendItem(data);
          item.setNewsId(newsId);
          item.setMode(0);
          item.setContent(friendItem.content);
          if (friendItem.isStar) {
              item.setRedStar("1");
          } else {
              item.setRedStar("0");
          }
          if (friendItem.isZhubo) {
              item.zhuBo = 6;
          } else {
              item.zhuBo = 0;
          }
          item.setShareCount(friendItem.shareCount);
          item.setUserId(friendItem.userId);
          item.setUserName(friendItem.name);
          item.setHeadUrl(friendItem.headUrl);
          item.setType(type);
          item.mRelationStatus = RelationStatus.SINGLE_WATCHED;
          item.setTime(newsTime);
        }

        // Keeps the largest time seen. Example: a stored value of 100 followed by items at 90 and
        // 120 leaves 120.
        if(Variables.lastFriendNewsTime < newsTime){
            Variables.lastFriendNewsTime = newsTime;
        }
        item.setTitle("新的朋友");
        return item;
    }

    public static  ProcessFriendsNewsDataHelper getInstance(){
        return Singleton.instance;
    }
    /**
     * Sends a face-to-face add-friends broadcast marked "request_received", carrying the uid as a
     * string.
     */
    private void notifyNearField(long uid, String name, String uri) {
    	Intent intent = new Intent();
    	intent.setAction("com.meltavex.mobile.addfriends.face2face");
    	intent.putExtra("tag_notify_type", "request_received"); // 有朋友请求加本人，此时notify的紧贴标识设为request_received
    	intent.putExtra("uid", String.valueOf(uid));
    	intent.putExtra("name", name);
    	intent.putExtra("status", RelationStatus.APPLY_WATCHED);
    	intent.putExtra("headUrl", uri);
    	RenrenApplication.getContext().sendBroadcast(intent);
	}
    /**
     * 处理好友新鲜事的消息
     * */
    public void processFriendsData(JsonObject newsJson) {
        // The whole pass holds the singleton's monitor, so concurrent calls through getInstance
        // run one at a time.
        synchronized (this) {
        	if ((newsJson.size() > 0) && newsJson.containsKey("news_list")) {
        		JsonArray items = newsJson.getJsonArray("news_list");
        		Methods.logInfo("greetdev", "insert db data:"+items.toJsonString());
        		if (items.size() > 0) {
        			int length = items.size();
        			JsonObject[] objItems = new JsonObject[length];
        			// Every element must be a JsonObject, because both the copy and the cast at
        			// each index depend on it.
        			items.copyInto(objItems);
        			ArrayList<NewsFriendItem> tempAdd = new ArrayList<NewsFriendItem>();
        			ArrayList<NewsFriendItem> tempUpdate = new ArrayList<NewsFriendItem>();
        			ArrayList<NewsItem> tempWatchedList = new ArrayList<NewsItem>();
        			ArrayList<NewsItem> watchedUpdateList = new ArrayList<NewsItem>();
        			Methods.logInfo("watchdev", "NewFriendsFragment.friendsItems before: "+NewFriendsFragment.friendRequestList.toString());
        			// Iterates from last to first so that, with the prepend below, new entries
        			// keep the batch order at the head of friendRequestList. Example: a new batch
        			// [A, B, C] is processed C, B, A, leaving the list [A, B, C, ...].
        			for (int i = length - 1; i > -1; i--) {
        				JsonObject obj = (JsonObject) items.get(i);
        				// 第一条news_id;
        				if (i == 0) {
        					// Only the first id of the entry at index 0 is saved, parsed from the
        					// JsonNum's string form.
        					JsonArray idArray = obj.getJsonArray("id");
        					if (idArray != null && idArray.size() > 0) {
        					    JsonNum temp = (JsonNum) idArray.get(0);
        					    // 保存第一条新鲜事Id, 用于下次拉新鲜事
        					    SettingManager.getInstance().saveFirstFriendNewsId(Long.parseLong(temp.toString()));
        					}
        				}
        				Methods.logInfo("greetdev", "insert db data type:"+obj.getNum("type"));
        				// Type 1088 entries are not classified; they are parsed as ordinary
        				// NewsItems and inserted into the news table after the loop.
        				if(obj.getNum("type") != 1088){
        					NewsFriendItem temp;
        					try {
        						temp = classifyFriendData(objItems[i]);
        					} catch (NumberFormatException e) {
        						e.printStackTrace();
        						continue;
        					}
        					// Type 581 items are added to pendingNewsList and also go through the
        					// merge below.
        					if (temp.getType() == 581) {
        						NewFriendsFragment.pendingNewsList.add(temp);
        					}
        					if(temp.getType() == 256){
        						notifyNearField(temp.getUserId(), temp.getUserName(), temp.getHeadUrl());
        					}
        					boolean insert = true;
        					// An entry matches only when both the user id (compared with equals)
        					// and the type are the same. The first match is replaced in place and
        					// queued for a status update, so one user can hold separate entries of
        					// different types.
        					for (int j = 0; j < NewFriendsFragment.friendRequestList.size(); j++) {

        						NewsFriendItem itemTemp = NewFriendsFragment.friendRequestList.get(j);
        						if (temp.getUserId().equals(itemTemp.getUserId()) && temp.getType() == itemTemp.getType()) {
        							insert = false;
        							tempUpdate.add(temp);
        							NewFriendsFragment.friendRequestList.set(j, temp);
        							break;
        						}
        					}
        					// Entries with no match are prepended to the shared list and collected
        					// for one bulk insert.
        					if (insert) {
        						NewFriendsFragment.friendRequestList.add(0, temp);
        						tempAdd.add(temp);
        					}
        				} else {
        					watchedUpdateList.add(NewsFactory.parseNews(obj));
        				}
        			}
        			Methods.logInfo("watchdev", "NewFriendsFragment.friendsItems after: "+NewFriendsFragment.friendRequestList.toString());
        			Methods.logInfo("watchdev", "tempAdd: "+tempAdd.toString());
        			Methods.logInfo("watchdev", "tempUpdate: "+tempUpdate.toString());
        			if (tempAdd.size() > 0) {
        				// A failed insert is only printed, and the in-memory list keeps the new
        				// entries.
        				try {
        					((NewsFriendDAO) (DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND))).insertNewsFriends(tempAdd, RenrenApplication.getContext());;
        				} catch (Exception e) {
        					e.printStackTrace();
        				}
        			}
        			// Each update is a separate DAO call; a missing DAO is printed and the loop
        			// continues with the next item.
        			if (tempUpdate.size() > 0) {
        				for (NewsFriendItem f : tempUpdate) {
        					try {
        						((NewsFriendDAO) (DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_FRIEND))).updateStatusById(RenrenApplication.getContext(), f);
        					} catch (NotFoundDAOException e) {
        						e.printStackTrace();
        					}
        				}
        			}
        			if(watchedUpdateList.size() > 0){
        				Methods.logInfo("watchdev", "insert db watchedList.size():"+watchedUpdateList.size());
        				try {
							((NewsDAO) (DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS))).insertNews(watchedUpdateList, RenrenApplication.getContext());
						} catch (NotFoundDAOException e) {
							e.printStackTrace();
						}
        			}
        		}
        	}
        }
    }


}
