/*
 * Takes one page of a news response, keeps only reward-type entries, converts them with
 * NewsFactory.parseNews and stores them through the reward DAO on a new thread. The page position
 * is kept in SettingManager: the last id of the last entry becomes the reward nid, and on a fresh
 * load the first id of the first entry becomes the start nid. Parsing runs under a lock on the
 * instance, but each call's database writes run afterwards on their own thread. It also clears the
 * shared RewardNewsFragment.hasMore flag when paging ends.
 */
package com.meltavex.mobile.android.news;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.RewardDAO;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 处理打赏新鲜事
 */

public class ProcessRewardNewsHelper {
	
	private final String TAG = "ProcessRewardNewsHelper";
	
	private static class Singleton {
		/**
		 * The holder class is initialised on the first getInstance call, and only then is the
		 * shared instance created.
		 */
		public static final ProcessRewardNewsHelper instance = new ProcessRewardNewsHelper();
	}

	public ProcessRewardNewsHelper() {
	}
	
	public static ProcessRewardNewsHelper getInstance(){
		return Singleton.instance;
	}
	
	
	
	public void processRewardData(final JsonObject result,
			final Context context, boolean isLoadMore) {
		synchronized (this) {
			if (result.size() <= 0)
				return;

			// On load-more, a response without news_list means there are no more pages.
			if (isLoadMore && !result.containsKey("news_list")) {
				RewardNewsFragment.hasMore = false;
			}

			final JsonArray jsonArray = result.getJsonArray("news_list");
			if (jsonArray == null || jsonArray.size() <= 0) {
				if (isLoadMore) {
					RewardNewsFragment.hasMore = false;
				}
				return;
			}
			int len = jsonArray.size();
			final ArrayList<NewsItem> rewardNewsToAdd = new ArrayList<NewsItem>();
			final StringBuffer sb = new StringBuffer("");
			Set<Long> set = new HashSet<Long>();

			JsonObject entry = (JsonObject) jsonArray.get(0);

			// 解析id
			JsonArray id = entry.getJsonArray("id");
			long longIds;
			if (id != null && id.size() > 0) {
				longIds = Long.parseLong(((JsonNum) id.get(0)).toString());

				// If the first id of the first entry equals the stored reward nid, this page was
				// already processed, so it is discarded and paging stops.
				if (longIds == SettingManager.getInstance().getRewardNewsNid()) {
					Methods.logInfo(TAG,
							"start_nid已更新,此数据可抛弃");
					RewardNewsFragment.hasMore = false;
					return;
				}
			}

			boolean needClearDAO = false;
			// Read once before the loop, so the duplicate check below compares against the value
			// from before this call changes it.
			final long storedRewardNid = SettingManager.getInstance().getRewardNewsNid();
			// Walks backwards, so the last entry (i == len - 1) is handled first. An entry whose
			// type is not a reward type is skipped completely, including the nid bookkeeping its
			// position would trigger.
			for (int i = len - 1; i > -1; i--) {
				entry = (JsonObject) jsonArray.get(i);// 倒序解析

				// 根据类型判断是否为打赏新鲜事
				int type = (int) entry.getNum("type");
				if (!NewsConstant.isRewardType(type)) {
					continue;
				}

				// 最后一条记录其最后一个id
				if (i == len - 1) {

					JsonArray endIds = entry.getJsonArray("id");
					if (endIds != null && endIds.size() > 0) {
						JsonNum end_nid = (JsonNum) endIds
								.get(endIds.size() - 1);

						long endId = Long.parseLong(end_nid.getValue());
						// On a fresh load with a new end id, the id is saved and the table is
						// flagged for clearing. On load-more the end id is saved without clearing.
						if (!isLoadMore
								&& endId != SettingManager
										.getInstance()
										.getRewardNewsNid()) {
							// 保存新的nid，并在之后清空数据库
							Methods.logInfo(TAG, "needClearDAO = true   SettingManager.getInstance().getCommonNewsNid() = " + SettingManager.getInstance().getCommonNewsNid());
							SettingManager.getInstance().setRewardNewsNid(endId);
							needClearDAO = true;
						}

						if (isLoadMore) {
							SettingManager.getInstance().setRewardNewsNid(endId);
						}
					}

				}

				// 收集除第一个之外的id，之后从数据库删除
				JsonArray idArray = entry.getJsonArray("id");

				// Ids after the first are collected into a comma list for deletion, e.g. id [10,
				// 8, 6] adds "8,6". The first id stays as the stored item's id.
				if (idArray.size() > 1) {

					for (int index = 1; index < idArray.size(); index++) {
						long beforeClearId = Long.parseLong(idArray.get(index).toString());

						// 以逗号分隔各id
						if (sb.length() > 0) {
							sb.append(",");
						}
						sb.append(beforeClearId);

						set.add(beforeClearId);
					}
				}

				final NewsItem item = NewsFactory.parseNews(entry);
				// Skips an item whose id matches the nid stored before this call, so it is not
				// inserted twice.
				if (item.id != storedRewardNid) {
					rewardNewsToAdd.add(item);
				}

				if (!TextUtils.isEmpty(sb)) {
					Methods.logInfo(TAG, "sb.toString = " + sb.toString());
				}

				// 非加载更多时记录第一条的起始nid
				if (i == 0) {

					JsonArray nid_array = entry.getJsonArray("id");
					if (nid_array != null && nid_array.size() > 0) {
						JsonNum start_nid = (JsonNum) nid_array.get(0);

						long start_nid_for_clear = Long.parseLong(start_nid.getValue());
						// Only a fresh load records the start nid; load-more leaves it unchanged.
						if (!isLoadMore) {
							SettingManager.getInstance().setRewardNewsStartNid(start_nid_for_clear);
						}
					}
				}

				Methods.logDebug(null, "RewardNews",
						"SettingManager.getInstance().getRewardNewsNid()："
								+ SettingManager.getInstance().getRewardNewsNid());
			}

			Methods.logDebug(null, "RewardNews",
					"rewardNewsToAdd = " + rewardNewsToAdd.toString());
			Methods.logDebug(
					null,
					"RewardNews",
					"rewardNewsToAdd.size = "
							+ rewardNewsToAdd.size());

			// Copied into a final local so the lambda below can read it.
			final boolean isDo = needClearDAO;

			new Thread(() -> {
				try {
					// The steps run in order: delete the collected ids, clear the whole table if
					// flagged, then insert. Because clearing comes before inserting, the new items
					// survive. An exception prints its trace and skips any remaining steps.
					if (!TextUtils.isEmpty(sb)) {
						((RewardDAO) DAOFactory.getInstance()
								.getDAO(DAOFactory.DAOTYPE.REWARD_NEWS))
								.deleteByIds(context, sb.toString());
					}

					if (isDo) {
						((RewardDAO) DAOFactory.getInstance()
								.getDAO(DAOFactory.DAOTYPE.REWARD_NEWS))
								.clearAll(RenrenApplication.getContext());
					}

					((RewardDAO) DAOFactory.getInstance()
							.getDAO(DAOFactory.DAOTYPE.REWARD_NEWS))
							.insertNews(rewardNewsToAdd, context);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
		}
	}
}
