/*
 * Keeps a short-lived cache of playback info per live room id, filled by server lookups.
 * addIntoCache stores a placeholder Bundle with a birthday and requests the room info at once.
 * responseWrapper fills the entry with the play url and an updateTime only while the room is live
 * and still cached, and removes it on errors or other states. getDataFromCache hands out a filled
 * entry once, returning null if it has no url or is over three minutes old. The add methods do
 * nothing until startUpdateLiveInfo or resume sets permitUpdate, and stop or destroy clear it.
 */
package com.meltavex.mobile.android.live.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.obvadex.net.listeners.CommonResponseListener;
import com.obvadex.renren.android.lib.net.utils.ResponseUtils;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.bean.LiveRoomInfoBean;
import com.meltavex.mobile.android.live.bean.LiveRoomInfoDataBean;
import com.meltavex.mobile.android.live.util.LiveNetUtils;
import com.meltavex.mobile.android.settingManager.SettingManager;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public enum LiveInfoHelper {
	Instance;
	private static final long CACHE_LIFE = 3 * 60 * 1000;// 缓存失效时间，3分钟
	private String TAG = LiveInfoHelper.class.getName();

	// 直播间数据，key 为直播间id
	private Hashtable<Long, Bundle> caches = new Hashtable<>();
	public CommonResponseListener responseWrapper = new CommonResponseListener<LiveRoomInfoBean>() {

		@Override
		public void onSuccess(LiveRoomInfoBean successOb, String result) {
			if (ResponseUtils.getInstance().isNoError(successOb)) {
				LiveRoomInfoDataBean data = successOb.getData();
				if(data == null){
					return;
				}
				long player_id = data.getPlayer_id();
				long liveRoomId = data.getLive_room_id();
				Log.d(TAG, "请求的数据 playID " + player_id + "liveRoomId"
						+ liveRoomId);
				// A bare {result=0} reply drops the entry.
				if (result.equals("{result=0}")) {
					synchronized (LiveInfoHelper.class) {
						caches.remove(liveRoomId);
					}
					return;
				}
				// Any error drops the entry, and an error carrying the missing-parameter message
				// also empties the whole cache and turns updates off.
				if (result.contains("error_code")) {
					if (result.contains("API请求参数缺失")) {
						clear();
						stop();//停止更新
					}
					synchronized (LiveInfoHelper.class) {
						caches.remove(liveRoomId);
					}
					return;
				}
				int live_state = data.getLive_state();
				// Only live_state 0 refreshes the entry; any other state removes it.
				if (live_state == 0) {
					String activityId = data.getActivity_id();
					int getClientType = data.getClientType();
					Bundle bundle = new Bundle();
					bundle.putString("activityId", activityId);
					bundle.putLong("playerId", player_id);
					bundle.putLong("live_room_id", liveRoomId);
					bundle.putString("headUrl", data.getHead_url());
					bundle.putInt("clientType", getClientType);
					bundle.putInt("sourceState", data.getSourceState());
					String url = null;
					String playUrlObj = data.getPlay_url();
					if (!TextUtils.isEmpty(playUrlObj)) {
						url = playUrlObj;
					}
					Log.d("播放地址:", url + "");
					bundle.putString("url", url);
					// Expiry checks read updateTime; placeholder entries have none and read as 0.
					bundle.putLong("updateTime", System.currentTimeMillis());
					// Storing only if the room is still cached stops a room that was removed or
					// handed out meanwhile from being put back.
					if (caches.containsKey(liveRoomId)) {
						synchronized (LiveInfoHelper.class) {
							caches.put(liveRoomId, bundle);
						}
					}

				} else {
					synchronized (LiveInfoHelper.class) {
						caches.remove(liveRoomId);
					}

				}
			}

		}

		@Override
		public void onFailure(Object failureObj) {

		}
	};

	private Timer timer = new Timer();// 创建一个新的计时器
	private TimerTask liveInfoTimerTask;//更新直播间信息的任务
	private boolean isUpdate = false;// 控制是否进行更新
	private long updateTimeSpan = 3 * 1000;// 3秒
	private boolean permitUpdate = false;// 是否允许更新缓存

	/**
	 * Zero ids and calls made before updates are permitted are ignored. The placeholder has no
	 * url, so getDataFromCache returns null for it until the response fills it in.
	 */
	public void addIntoCache(long liveId, long playId) {
		if (liveId == 0 || playId == 0) {
			return;// 不合法的liveId
		}
		Log.d(TAG, "add" + liveId + "  playId: " + playId);
		if (!permitUpdate) {
			return;// 不处理，如果状态不是更新状态的话.
		}
		Bundle bundle = new Bundle();
		bundle.putLong("playerId", playId);
		bundle.putLong("live_room_id", liveId);
		bundle.putLong("birthday", System.currentTimeMillis());

		synchronized (LiveInfoHelper.class) {
			caches.put(liveId, bundle);
		}
		// 更新缓存之后立即更新一次
		updateLiveInfo(liveId);
	}

	/**
	 * Like addIntoCache but also stores clientType and sourceState and sends no request, so the
	 * entry stays url-less unless updateLiveInfo is called for it.
	 */
	public void addIntoCacheForNoCache(long liveId, long playId,int clientType,int sourceState) {
		if (liveId == 0 || playId == 0) {
			return;// 不合法的liveId
		}
		Log.d(TAG, "add" + liveId + "  playId: " + playId);
		if (!permitUpdate) {
			return;// 不处理，如果状态不是更新状态的话.
		}
		Bundle bundle = new Bundle();
		bundle.putLong("playerId", playId);
		bundle.putLong("live_room_id", liveId);
		bundle.putInt("sourceState", sourceState);
		bundle.putLong("birthday", System.currentTimeMillis());
		bundle.putInt("clientType", clientType);
		synchronized (LiveInfoHelper.class) {
			caches.put(liveId, bundle);
		}
	}

	/**
	 * 检查缓存中的一条数据，过期则移除
	 */
	public void checkHashMap() {
		// Checks only one entry per call, the first of a key copy. An entry without updateTime
		// reads as 0, is always older than CACHE_LIFE and is removed.
		synchronized (LiveInfoHelper.class) {
			long liveRoomId = -1;
			Bundle bundle = null;
			Set<Long> liveRoomIds = caches.keySet();
			Iterator<Long> it = new HashSet<Long>(liveRoomIds).iterator();
			if (it.hasNext()) {
				liveRoomId = it.next();
				bundle = caches.get(liveRoomId);
				if (bundle != null) {
					bundle.getLong("birthday");
					long updateTime = bundle.getLong("updateTime", 0);
					if (System.currentTimeMillis() - updateTime > CACHE_LIFE) {
						caches.remove(liveRoomId);
					}
				}
			}
		}
	}

	/**
	 * 清空缓存
	 */
	public void clear() {
		synchronized (LiveInfoHelper.class) {
			caches.clear();
		}
	}

	/**
	 * 防止内存泄露
	 */
	public void destroy() {
		Log.d(TAG, "destroy UpdateLiveInfo");
		isUpdate = false;
		permitUpdate = false;
		destroyCheckTimer();
	}

	/**
	 * 获取liveRoomID对应播放地址的信息
	 */
	public Bundle getDataFromCache(long liveRoomId) {
		// Reading the cache re-enables updates as a side effect.
		resume();
		Bundle bundle = null;
		synchronized (LiveInfoHelper.class) {
			bundle = caches.get(liveRoomId);
		}
		Log.d(TAG, "getDataFromCache" + (bundle != null));
		if (bundle != null) {
			// An entry refreshed 200 s ago is 200000 ms old, past the 180000 ms limit, so it is
			// removed and null is returned. One refreshed 60 s ago is returned and also removed,
			// so each entry is handed out once.
			long updateTime = bundle.getLong("updateTime", 0);
			Log.d(TAG, "" + updateTime);
			// An entry without url stays cached and yields null.
			if (bundle.get("url") == null) {
				return null;
			}
			// 表示数据过期了
			if (System.currentTimeMillis() - updateTime > CACHE_LIFE) {
				Log.d(TAG, "getDataFromCache 过期了");
				synchronized (LiveInfoHelper.class) {
					caches.remove(liveRoomId);
				}
				return null;
			} else {
				synchronized (LiveInfoHelper.class) {
					caches.remove(liveRoomId);
				}
			}
		}
		return bundle;
	}

	/**
	 * Removes without checking permitUpdate, while removeExpireCache below first checks for a
	 * positive id and permitted updates.
	 */
	public void removeByLiveRoomID(long liveID) {
		synchronized (LiveInfoHelper.class) {
			if (caches.containsKey(liveID)) {
				caches.remove(liveID);
			}
		}
	}

	/**
	 * 移除指定直播间的缓存
	 */
	public void removeExpireCache(long liveRoomId) {
		// ==0 或者 -1 和小于0 都表示 liveRoomId判断不合法
		if (liveRoomId <= 0) {
			return;
		}
		// 不是更新状态直接 返回
		if (!permitUpdate) {
			return;
		}
		synchronized (LiveInfoHelper.class) {
			if (caches.containsKey(liveRoomId)) {
				caches.remove(liveRoomId);
			}
		}
	}

	/**
	 * 查找缓存中birthday最早的直播间id，第一条数据只作为比较的起点
	 */
	public long removeLatest() {
		// Returns the id with the earliest birthday and removes nothing. The first key iterated
		// only sets the baseline and is never returned, so 0 comes back when that entry is the
		// oldest or the cache has one entry.
		long latestliveID = 0;
		long birthDay = -1;
		Set<Long> liveRoomIds = caches.keySet();
		Iterator<Long> it = liveRoomIds.iterator();
		while (it.hasNext()) {
			long liveRoomId = it.next();
			Bundle bundle = null;
			synchronized (LiveInfoHelper.class) {
				bundle = caches.get(liveRoomId);
			}

			if (birthDay == -1) {
				birthDay = bundle.getLong("birthday");
			} else {
				if (bundle.getLong("birthday") < birthDay) {
					latestliveID = liveRoomId;
					birthDay = bundle.getLong("birthday");
				}
			}
		}
		return latestliveID;
	}

	// 恢复
	public void resume() {
		isUpdate = true;
		permitUpdate = true;
	}

	/**
	 * 启动自动更新服务
	 */
	public void startUpdateLiveInfo() {
		// With the setting off nothing is enabled, so add calls stay no-ops until resume.
		if (!SettingManager.getInstance().isLiveInfoUpdateEnabled()) {
			return;
		}
		Log.d(TAG, "startUpdateLiveInfo");
		permitUpdate = true;
	}

	// 暂停自动更新数据
	public void stop() {
		isUpdate = false;
		permitUpdate = false;
	}

	/**
	 * 进行更新直播信息的
	 * 
	 * @param liveRoomId
	 */
	public void updateLiveInfo(long liveRoomId) {
		// Results go to the shared responseWrapper, which finds the entry by the room id in the
		// reply.
		LiveNetUtils.INSTANCE.getLiveRoomInfo(liveRoomId,true,true,responseWrapper);
	}

	public void destroyCheckTimer() {

	}


}
