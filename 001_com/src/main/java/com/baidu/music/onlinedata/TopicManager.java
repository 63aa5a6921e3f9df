/*
 * Fetches topic lists and a topic's songs over the network and feeds those songs into the
 * inherited playing-list machinery. Each async method submits a Job to DataRequestThreadPool:
 * run() calls the matching sync method, which checks its input, builds request parameters and has
 * DataAcquirer fill a fresh result object, and onPostRun() hands the result to a TopicListener.
 * Loading a topic stores its code, resets the page to 1, records the load or play mode and
 * requests songs, while loadMore advances the page and requests again.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Music;
import com.baidu.music.model.Topic;
import com.baidu.music.model.TopicList;
import com.baidu.music.player.StreamPlayer;
import com.baidu.utils.TextUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicManager extends PlayinglistManager {
	/**
	 * getTopicSync reads this page when the job runs on the worker, not when the job is submitted.
	 */
	int mPageNo = 1;
	private int mPageSize = 50;
	private String mTopicName;

	private static TopicManager instance = null;

	protected TopicManager(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Returns the shared instance and creates it under the class lock on first use; only the first
	 * caller's context is kept.
	 */
	protected static TopicManager getTopicManagerInstance(Context context) {
		if (instance != null) {
			return instance;
		}
		synchronized (TopicManager.class) {
			if (instance == null) {
				instance = new TopicManager(context);
			}
		}
		return instance;
	}

	public interface TopicListener {
		public void onGetTopic(Topic topic);

		public void onGetTopicList(TopicList list);
	}

	private void getTopicAsync(final String topicCode,
			final TopicListener listener) {
		DataRequestThreadPool.submit(new Job() {
			Topic mTopic;

			@Override
			protected void run() {
				// Uses the context stored by the constructor, not a caller-supplied one.
				mTopic = getTopicSync(mContext, topicCode);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onGetTopic(mTopic);
				}
			}
		});
	}

	/**
	 * 异步获取专辑列表/diy列表
	 * 
	 * @param pageNo
	 *            页数
	 * @param pageSize
	 *            页大小
	 * @param listener
	 */
	public void getTopicListAsync(final Context context, final int pageNo,
			final int pageSize, final TopicListener listener) {
		DataRequestThreadPool.submit(new Job() {
			TopicList mTopicList;

			@Override
			protected void run() {
				mTopicList = getTopicListSync(context, pageNo, pageSize);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onGetTopicList(mTopicList);
				}
			}
		});
	}

	/**
	 * 同步获取专辑列表/diy列表
	 * 
	 * @param pageNo
	 *            页码
	 * @param pageSize
	 *            页大小
	 */
	public TopicList getTopicListSync(final Context context, final int pageNo,
			final int pageSize) {
		TopicList list = new TopicList();
		// A negative page or a size of zero or less returns error -904 without a request; page 0
		// still passes.
		if (pageNo < 0 || pageSize <= 0) {
			list.setErrorCode(-904);
			return list;
		}

		int size = MusicHelper.getPageSize(pageSize);

		Map<String, String> params = new HashMap<String, String>();
		params.put("page_no", String.valueOf(pageNo));
		params.put("page_size", String.valueOf(size));

		return new DataAcquirer<TopicList>().acquire(context,
				"http://openapi.baidu.com/rest/2.0/music/officialdiy/diylist?", params, list);
	}

	/**
	 * 同步获取专辑/diy歌曲列表
	 * 
	 * @param context
	 * @param code
	 *            diy或专辑的唯一标识
	 * @return
	 */
	final Topic getTopicSync(Context context, String code) {
		Topic topic = new Topic();
		if (TextUtil.isEmpty(code)) {
			topic.setErrorCode(-904);
			return topic;
		}

		// The field itself is overwritten, so each call passes the previously adjusted size to the
		// helper rather than the starting 50.
		mPageSize = MusicHelper.getPageSize(mPageSize);

		Map<String, String> params = new HashMap<String, String>();
		params.put("code", code);
		// Because the page comes from the field, a loadMore between submission and run changes
		// which page is fetched.
		params.put("page_no", String.valueOf(mPageNo));
		params.put("page_size", String.valueOf(mPageSize));

		return new DataAcquirer<Topic>().acquire(context,
				"http://openapi.baidu.com/rest/2.0/music/officialdiy/songlist?", params, topic);
	}

	/**
	 * 从头加载专辑/diy歌曲列表
	 * 
	 * @param code
	 * @param listType
	 *            加载类型(按页加载/加载所有)
	 */
	private void loadTopic(String code, MusicListType listType) {
		// The code must be set before loadData, because getMusicList reads mTopicName when it
		// submits the job.
		mTopicName = code;
		mPageNo = 1;
		mMusicType = listType;
		setmCompletionListener(mCompletionListener);
		loadData();
		setAdListenTypeAndId("5",code);
	}

	/**
	 * 加载专辑/diy歌曲列表
	 * 
	 * @param code
	 *            专辑/diy列表的唯一标识
	 */
	public void loadTopic(String code) {
		loadTopic(code, MusicListType.load);
	}

	/**
	 * 播放专辑/diy歌曲列表(不同于加载)
	 * 
	 * @param code
	 *            专辑/diy列表的唯一标识
	 */
	public void playTopic(String code) {
		loadTopic(code, MusicListType.play);
	}

	private OnGetMusicListListener mGetMusicListListener = new OnGetMusicListListener() {
		public void onGetMusicList(List<Music> items) {}
	};

	private void loadData() {
		getMusicList(mGetMusicListListener);
	}

	protected void getMusicList(final OnGetMusicListListener listener) {
		getTopicAsync(mTopicName, new TopicListener() {
			@Override
			public void onGetTopic(Topic topic) {
				// Only code 50000 passes the items on, and the topic itself is not stored. A null
				// topic is dropped silently, and any other code goes to notifyError.
				if(null != topic && topic.getErrorCode() == 50000){
					List<Music> items = topic.mItems;
					if (listener != null) {
						listener.onGetMusicList(items);
					}
				} else if(topic != null){
					notifyError(topic.getErrorCode());
				}
			}

			@Override
			public void onGetTopicList(TopicList list) {
				// Do nothing;
			}
		});
	}
	
	public void loadMore() {
		// The incremented value is picked up on the worker thread when getTopicSync runs.
		mPageNo++;
		loadData();
	}
	
	StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {
		@Override
		public void onCompletion() {
		}
	};
	
	/**
	 * Delegates unchanged to the superclass; loadTopic calls it with "5" and the topic code.
	 */
	public void setAdListenTypeAndId(String type , String uid) {
		super.setAdListenTypeAndId(type, uid);
	}

}
