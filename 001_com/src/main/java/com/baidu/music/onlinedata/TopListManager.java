/*
 * Fetches chart data over the network and feeds chart songs into the inherited playing-list
 * machinery. Each async method submits a Job to DataRequestThreadPool: run() calls the matching
 * sync method, which builds an empty result object and passes it with request parameters to
 * DataAcquirer, and onPostRun() hands the result to a TopListListener. Loading a chart stores the
 * chart type, resets the page to 1, records the load or play mode and requests that page, while
 * loadMore advances the page and requests again. A successful page is kept in mMusicList so that
 * hasMore can compare its total count with the songs already held.
 */
package com.baidu.music.onlinedata;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicList;
import com.baidu.music.model.TopListDescriptionList;
import com.baidu.music.model.TopLists;
import com.baidu.music.player.StreamPlayer;
import com.baidu.utils.TextUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 榜单
 */
public class TopListManager extends PlayinglistManager {
	/**
	 * String type values that callers can pass to loadTopList, playTopList or getTopListMusicSync.
	 */
	public static final String EXTRA_TYPE_NEW_SONGS        = "1";
	public static final String EXTRA_TYPE_HOT_SONGS        = "2";
	public static final String EXTRA_TYPE_HEGEMONY_SONGS   = "7";
	public static final String EXTRA_TYPE_KTV_SONGS        = "6";
	public static final String EXTRA_TYPE_BILLBOARD_SONGS  = "8";//广告牌
	public static final String EXTRA_TYPE_ROCK_SONGS       = "11";
	public static final String EXTRA_TYPE_JAZ_SONGS        = "12";
	public static final String EXTRA_TYPE_BALLADRY_SONGS   = "13";
	public static final String EXTRA_TYPE_FILM_SONGS       = "14";
	public static final String EXTRA_TYPE_UP_FAST_CHINESE_SONGS = "16";
	public static final String EXTRA_TYPE_UP_FAST_WESTEN_SONGS = "17";
	public static final String EXTRA_TYPE_HITTO_CHINESE_SONGS  = "18";

	Context mContext;
	/**
	 * Last page response whose error code was 50000; hasMore reads its mCount.
	 */
	MusicList mMusicList;

	int mPageNo = 1;
	private int mPageSize = 50;
	/**
	 * Stays empty until loadTopList runs, and while it is empty hasMore returns false.
	 */
	private String mTopListType = "";
	private static TopListManager instance = null;
	
	public interface TopListListener {
		public void onGetTopList(TopLists list);

		public void onGetTopListMusic(MusicList list);

		public void onGetDescriptionList(TopListDescriptionList list);
	}

	protected TopListManager(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Returns the shared instance and creates it under the class lock on first use; only the first
	 * caller's context is kept, and later contexts are ignored.
	 */
	protected static TopListManager getTopListInstance(Context context) {
		if (instance != null) {
			return instance;
		}
		synchronized (TopListManager.class) {
			if (instance == null) {
				instance = new TopListManager(context);
			}
		}
		return instance;
	}

	/**
	 * 获取榜单列表
	 * 
	 * @param listener
	 */
	public void getTopListAsync(final Context context, final TopListListener listener) {
		DataRequestThreadPool.submit(new Job() {
			TopLists mTopLists;

			@Override
			protected void run() {
				mTopLists = getTopListSync(context);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onGetTopList(mTopLists);
				}
			}
		});
	}

	/**
	 * 获取榜单描述列表
	 * 
	 * @param listener
	 */
	protected void getTopListDescAsync(final Context context, final TopListListener listener) {
		DataRequestThreadPool.submit(new Job() {
			TopListDescriptionList mTopListDescriptionList;

			@Override
			protected void run() {
				mTopListDescriptionList = getTopListDescSync(context);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onGetDescriptionList(mTopListDescriptionList);
				}
			}
		});
	}

	/**
	 * 异步获取榜单歌曲
	 * 
	 * @param type
	 *            榜单类型
	 * @param pageNo
	 *            页数
	 * @param pageSize
	 *            页大小
	 * @param listener
	 */
	private void getTopListMusicAsync(final String type, final int pageNo,
			final int pageSize, final TopListListener listener) {
		DataRequestThreadPool.submit(new Job() {
			// This field shadows the manager's mMusicList, so the worker never writes the outer
			// field; only the callback in getMusicList stores a successful list there.
			MusicList mMusicList;

			@Override
			protected void run() {
				mMusicList = getTopListMusicSync(mContext, type, pageNo,
						pageSize);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onGetTopListMusic(mMusicList);
				}
			}
		});
	}

	/**
	 * 获取榜单列表
	 * 
	 * @param context
	 */
	protected TopLists getTopListSync(final Context context) {
		TopLists list = new TopLists();
		// No parameters are sent; DataAcquirer fills the result object passed in.
		return new DataAcquirer<TopLists>().acquire(context,
				"http://openapi.baidu.com/rest/2.0/music/billboard/catalog?", null, list);
	}

	protected TopListDescriptionList getTopListDescSync(final Context context) {
		TopListDescriptionList list = new TopListDescriptionList();
		// Same request as getTopListSync; only the result type that receives the response differs.
		return new DataAcquirer<TopListDescriptionList>().acquire(context,
				"http://openapi.baidu.com/rest/2.0/music/billboard/catalog?", null, list);
	}

	/**
	 * 同步获取榜单歌曲
	 * 
	 * @param context
	 * @param type
	 *            榜单类型
	 * @param pageNo
	 *            页码
	 * @param size
	 *            页大小
	 * @return
	 */
	final MusicList getTopListMusicSync(Context context, String type,
			int pageNo, int size) {
		MusicList list = new MusicList();
		// The type is set before validation, so the error result carries it as well.
		list.setType(type);
		// An empty type, a negative page or a size of zero or less returns error -904 without a
		// request; page 0 still passes.
		if (TextUtil.isEmpty(type) || pageNo < 0 || size <= 0) {
			list.setErrorCode(-904);
			return list;
		}

		int pageSize = MusicHelper.getPageSize(size);

		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("page_no", String.valueOf(pageNo));
		params.put("page_size", String.valueOf(pageSize));

		return new DataAcquirer<MusicList>().acquire(context,
				"http://openapi.baidu.com/rest/2.0/music/billboard/billlist?", params, list);
	}

	/**
	 * 从指定榜单的第一页开始加载歌曲列表
	 * 
	 * @param type
	 * @param listType
	 */
	private void loadTopList(String type, MusicListType listType) {
		// These fields must be set before loadData, because getMusicList reads mTopListType and
		// mPageNo when it submits the job.
		mTopListType = type;
		mPageNo = 1;
		mMusicType = listType;
		setmCompletionListener(mCompletionListener);
		loadData();
		setAdListenTypeAndId("4",type);
	}
	
	/**
	 * 加载指定榜单的第一页歌曲
	 * 
	 * @param type
	 */
	public void loadTopList(String type) {
		loadTopList(type, MusicListType.load);
	}

	/**
	 * 播放指定榜单的第一页歌曲
	 * 
	 * @param type
	 */
	public void playTopList(String type) {
		loadTopList(type, MusicListType.play);
	}

	private OnGetMusicListListener mGetMusicListListener = new OnGetMusicListListener() {
		@Override
		public void onGetMusicList(List<Music> items) {}
	};

	private void loadData() {
		getMusicList(mGetMusicListListener);
	}

	protected void getMusicList(final OnGetMusicListListener listener) {
		getTopListMusicAsync(mTopListType, mPageNo, mPageSize, new TopListListener() {
			@Override
			public void onGetTopList(TopLists list) {
			}

			@Override
			public void onGetTopListMusic(MusicList list) {
				// Only code 50000 counts as success. A null list is dropped silently and any other
				// code goes to notifyError; for example, an empty type yields -904 from
				// getTopListMusicSync, which becomes notifyError(-904).
				if(null != list && list.getErrorCode() == 50000){
					List<Music> items = list.getItems();
					if (listener != null) {
						listener.onGetMusicList(items);
					}
					// The list is stored after the listener returns, so hasMore sees the new count
					// only after that callback.
					mMusicList = list;
				} else if(null != list){
					notifyError(list.getErrorCode());
				}
			}

			@Override
			public void onGetDescriptionList(TopListDescriptionList list) {
			}
		});
	}

	/**
	 * True only when a page has loaded, a type is set, the current list exists and the server's
	 * total exceeds the songs held; for example, mCount 120 with 50 held gives true, and 120 with
	 * 120 gives false.
	 */
	protected boolean hasMore() {
		if(null != mMusicList && !TextUtils.isEmpty(mTopListType)){
			if(getCurrentList() == null){
				return false;
			}
			if(mMusicList.mCount > getCurrentList().size()){
				return true;
			}
		}
		return false;
	}

	public void loadMore() {
		// The page number is read when loadData submits the job, so a later change does not affect
		// a request already in flight.
		mPageNo++;
		loadData();
	}

	StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {
		@Override
		public void onCompletion() {
		}
	};

	public void setAdListenTypeAndId(String type , String uid) {
		super.setAdListenTypeAndId(type, uid);
	}

}
