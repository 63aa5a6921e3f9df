/*
 * Looks up the songs recommended for a given song id. A synchronous method builds the request, and
 * an asynchronous wrapper runs it on DataRequestThreadPool and hands the list to an
 * OnGetRecommandSongListListener. A single shared instance keeps the context passed on its first
 * creation.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.RecommandSongList;

import java.util.HashMap;

/**
 * 获取相关的歌曲接口
 */
public class CommonAcquire {

	/**
	 * Volatile, so the unlocked first check in getCommonInstance sees a fully built instance.
	 */
	private static volatile CommonAcquire instance;
	private Context mContext;
	
	/**
	 * 30 * 60 * 1000 = 1,800,000, passed to DataAcquirer.acquire as the validity time of the
	 * result.
	 */
	private static final long VALID_TIME = 30 * 60 * 1000;

	private CommonAcquire(Context context) {
		mContext = context;
	}

	protected static CommonAcquire getCommonInstance(Context context) {
		if (instance != null) {
			return instance;
		}

		synchronized (CommonAcquire.class) {
			if (instance == null) {
				instance = new CommonAcquire(context);
			}
		}
		return instance;
	}
	
	/**
	 * run stores the list on a pool thread, and onPostRun gives it to the listener if one was
	 * passed.
	 */
	void getRecommandSonglistAsync(final long songid,
					final OnGetRecommandSongListListener listener) {
				DataRequestThreadPool.submit(new Job() {
					RecommandSongList recommendSongList;
		
					@Override
					protected void run() {
						recommendSongList = getRecommandSonglist(songid);
					}
		
					@Override
					protected void onPostRun() {
						if (listener != null) {
							listener.onGetRecommandSongList(recommendSongList);
						}
					}
				});
			}

	/**
	 * 获取相关歌曲
	 * 
	 * @param songid
	 * @return
	 */
	RecommandSongList getRecommandSonglist(long songid) {
		RecommandSongList recommandSong = new RecommandSongList();

		// Ids of 0 or below return error -904 without a request, unlike artist ids, where 0 is
		// still sent.
		if (songid <= 0) {
			recommandSong.setErrorCode(-904);
			return recommandSong;
		}

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("songid", String.valueOf(songid));

		// Uses the stored context and the validity time, not a context from the caller.
		return new DataAcquirer<RecommandSongList>()
				.acquire(
						this.mContext,
						"http://openapi.baidu.com/rest/2.0/music/song/getRecommandSongList?",
						map, recommandSong, VALID_TIME);
	}

    /** 相似歌曲推荐取回后回调(在主线程) */
    public interface OnGetRecommandSongListListener {
        void onGetRecommandSongList(RecommandSongList list);
    }
}
