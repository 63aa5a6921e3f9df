/*
 * Fetches the list of focus pictures through DataAcquirer, either directly or as a Job on
 * DataRequestThreadPool whose onPostRun hands the list to a FocusListener. One shared instance is
 * created on first request.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.FocusList;

public class FocusManager {
	/**
	 * 10 * 1000 = 10,000, passed to DataAcquirer.acquire as the validity time, a far shorter
	 * window than the 1,800,000 used for recommendations.
	 */
	private static final long VALID_TIME = 10 * 1000;

	private static FocusManager instance;

	/**
	 * The context is not stored; each fetch takes its own context.
	 */
	protected FocusManager(Context context) {

	}

	protected static FocusManager getInstance(Context context) {
		if (instance != null) {
			return instance;
		}

		synchronized (FocusManager.class) {
			if (instance == null) {
				instance = new FocusManager(context);
			}
		}
		return instance;
	}

	public void getFocusListAsync(final Context context,
			final FocusListener listener) {
		DataRequestThreadPool.submit(new Job() {
			FocusList mFocusList;

			@Override
			protected void run() {
				mFocusList = getFocusListSync(context);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onGetFocusList(mFocusList);
				}
			}

		});
	}

	public FocusList getFocusListSync(Context context) {
		FocusList list = new FocusList();
		// Sends no query parameters; the map argument is null.
		return new DataAcquirer<FocusList>().acquire(context,
				"http://openapi.baidu.com/rest/2.0/music/plaza/getFocusPic?",
				null, list, VALID_TIME);
	}

    /** 焦点图列表取回后回调(在主线程) */
    public interface FocusListener {
        void onGetFocusList(FocusList list);
    }
}
