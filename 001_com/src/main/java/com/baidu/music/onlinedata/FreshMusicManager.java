/*
 * Fetches the newly arrived music list with a page size and a validity time, and passes the items
 * to the inherited playing-list machinery through its own music-list listener. A single instance
 * is created lazily with double-checked locking. getInstance returns that same instance, typed as
 * PlayinglistManager.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicList;

import java.util.HashMap;
import java.util.List;

public class FreshMusicManager extends PlayinglistManager {
	private static FreshMusicManager instance;

	protected FreshMusicManager(Context context) {
		super(context);
		// Keeps the context so getFreshMusicListSync can run without one.
		mContext = context;
	}

	/**
	 * 30 * 60 * 1000 = 1,800,000, the validity time given to DataAcquirer.acquire.
	 */
	private static final long VALID_TIME = 30 * 60 * 1000;

	/**
	 * Locks only while instance is still null; the context given on that first call is the one
	 * kept.
	 */
	public static FreshMusicManager getInstance_2(Context context) {
		if (instance == null) {
			synchronized (FreshMusicManager.class) {
				if (instance == null) {
					instance = new FreshMusicManager(context);
				}
			}
		}

		return instance;
	}

	/**
	 * 新歌速递
	 * 
	 * @param page_size
	 */
	public void getFreshMusicListAsync(final int page_size) {
		// run fetches on the pool, and onPostRun passes the list's items to mGetMusicListListener.
		DataRequestThreadPool.submit(new Job() {
			MusicList mMusicList;

			@Override
			protected void run() {
				mMusicList = getFreshMusicListSync(page_size);
			}

			@Override
			protected void onPostRun() {
				if (mGetMusicListListener != null) {
					mGetMusicListListener.onGetMusicList(mMusicList.getItems());
				}
			}
		});
	}

	public MusicList getFreshMusicListSync(int page_size) {
		MusicList musicList = new MusicList();
		// Only a negative size is refused with error -904. A size of 0 still goes through
		// MusicHelper.getPageSize and is sent.
		if (page_size < 0) {
			musicList.setErrorCode(-904);
			return musicList;
		}

		page_size = MusicHelper.getPageSize(page_size);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page_size", String.valueOf(page_size));
		return new DataAcquirer<MusicList>().acquire(mContext,
				"http://openapi.baidu.com/rest/2.0/music/plaza/newarrival?",
				map, musicList, VALID_TIME);
	}

	/**
	 * Gives callers the shared instance typed as the base PlayinglistManager.
	 */
	public static PlayinglistManager getInstance(Context context) {
		return getInstance_2(context);
	}

	/**
	 * Receives each page from getFreshMusicListAsync; its body is empty, so handing it a page has
	 * no effect in this class.
	 */
	PlayinglistManager.OnGetMusicListListener mGetMusicListListener = new  PlayinglistManager.OnGetMusicListListener() {
		
		@Override
		public void onGetMusicList(List<Music> musicList) {
			
		}
	};
}
