/*
 * Wraps the open music API's lossless endpoints and a high-quality song list: per-song play info,
 * a user's song list, and a paged or unpaged hot list. Each blocking fetch builds a parameter map
 * and gets its model object through DataAcquirer. The listener-based variants wrap those fetches
 * in a Job on DataRequestThreadPool, fetching in run and calling the listener in onPostRun. The
 * listener-based per-song and user-list requests first check the stored implicit-grant token
 * through isValid, and return without calling the listener when it is invalid. One shared instance
 * is created lazily.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.SDKEngine;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicList;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.util.LogUtil;

import java.util.HashMap;

/**
 * 无损音乐下载数据请求实现类<br/>
 *
 */
public class LosslessManager {

    /**
     * 1000 * 60 = 60,000, the validity value passed to each acquire call here.
     */
    private static final long VALID_TIME = 1000 * 60;
    private static LosslessManager instance;

    /**
     * The context is not stored; every request method takes its own Context.
     */
    private LosslessManager(Context context) {
    }
    /**
     * 获取无损音乐下载管理类实例
     * @param context
     * @return
     */
    protected static LosslessManager getInstance(Context context) {
        // The first call creates the sole instance under the class lock; the log line runs only
        // when the instance was missing at the first check.
        if (instance != null) {
            return instance;
        }
        synchronized (LosslessManager.class) {
            if (instance == null) {
                instance = new LosslessManager(context);
            }
        }
        LogUtil.d("LosslessManager", "getInstance");
        return instance;
    }


    /**
     * 获取无损下载信息
     *
     * @param context
     * @param songid
     * @return
     */
    private Music getLosslessMusicImp(Context context, long songid) {
        Music music = new Music();

        HashMap<String, String> params = new HashMap<String, String>();

        // song_id is the only query parameter; the extra argument 3 to acquire is passed here and
        // in getUserSongListImp, but not in the hot-list requests.
        params.put("song_id", String.valueOf(songid));
        music.bitrate = "1000"; // 默认1000码率

        DataAcquirer<Music> httpAcquirer = new DataAcquirer<Music>();
        String url = "https://openapi.baidu.com/rest/2.0/music/lossless/playinfo?";
        music = httpAcquirer.acquire(context, url, params, music, VALID_TIME, 3);

        return music;
    }


    /**
     * 获取用户下载列表
     *
     * @param context
     * @param pageNo
     * @param pageSize
     * @return
     */
    final MusicList getUserSongListImp(Context context, int pageNo, int pageSize) {
        MusicList musicList = new MusicList();

        // Paging values are sent as given, with no range check here, unlike the paged hot-list
        // fetch.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(pageSize));

        DataAcquirer<MusicList> httpAcquirer = new DataAcquirer<MusicList>();
        String url = "https://openapi.baidu.com/rest/2.0/music/lossless/usersonglist?";
        musicList = httpAcquirer.acquire(context, url, params, musicList, VALID_TIME, 3);

        return musicList;
    }

    /**
     * 验证是否通过百度账号授权过
     * @param ctx
     * @return
     */
    private boolean isValid(Context ctx) {
        // OAuthHelper.validate returns a long for the named token. Zero or below counts as
        // invalid: the SDK interface's onAccountTokenInvalid callback fires and the caller gets
        // false.
        long mCurrentInvalidTime = OAuthHelper.validate(ctx, "user_implicit_grant_token");
        if(mCurrentInvalidTime <= 0) {
            SDKEngine.getInstance().getInterface().onAccountTokenInvalid();
            return false;
        }
        return true;
    }



    /**
     * Unpaged fetch of the hot high-quality song list, sent with no query parameters.
     */
    public MusicList getLossLessMusicList(Context context) {
        DataAcquirer<MusicList> httpAcquirer = new DataAcquirer<MusicList>();
        String url = "http://openapi.baidu.com/rest/2.0/music/hot/highsong?";
        MusicList musicList = httpAcquirer.acquire(context, url, null, new MusicList(), VALID_TIME);
        return musicList;
    }

    public MusicList getLossLessMusicList(Context context, int pageNo, int pageSize) {
        MusicList musicList = new MusicList();
        // A non-positive page or size returns the error-coded list with no request; for example,
        // pageNo 0 with pageSize 20 stops here.
        if (pageNo <= 0 || pageSize <= 0) {
            // invalid paging parameters
            musicList.setErrorCode(-904);
            return musicList;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(pageSize));
        // ver=2 is sent only with the paged request.
        params.put("ver", "2");

        DataAcquirer<MusicList> httpAcquirer = new DataAcquirer<MusicList>();
        String url = "http://openapi.baidu.com/rest/2.0/music/hot/highsong?";
        musicList = httpAcquirer.acquire(context, url, params, musicList, VALID_TIME);
        return musicList;

    }

    /**
     * 获取会员传说列表
     *
     * @param context
     * @param pageNo
     * @param pageSize
     * @param listener
     */
    public void getLossLessMusicListAsync(final Context context, final int pageNo,
                                          final int pageSize, final LosslessManager$LossLessMusicListener listener) {
        // After run finishes, the listener receives the job's list, which may be null or
        // error-coded.
        Job job = new Job() {
            MusicList mMusicList;
            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetLossLessMusicList(mMusicList);
                }
            }
            @Override
            protected void run() {
                mMusicList = getLossLessMusicList(context, pageNo, pageSize);
            }
        };
        DataRequestThreadPool.submit(job);
    }

    /**
     * 获取会员传说列表
     *
     * @param context
     * @param listener
     */
    public void getLossLessMusicListAsync(final Context context,
                                          final LosslessManager$LossLessMusicListener listener) {
        // Same pattern as the paged overload, calling the unpaged fetch in run.
        Job job = new Job() {
            MusicList mMusicList;
            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetLossLessMusicList(mMusicList);
                }
            }
            @Override
            protected void run() {
                mMusicList = getLossLessMusicList(context);
            }
        };
        DataRequestThreadPool.submit(job);
    }

    /**
     * 获取无损下载信息
     * @param context
     * @param songId
     * @return
     */
    public Music getLosslessMusic(Context context, long songId) {
        return getLosslessMusicImp(context, songId);
    }

    /**
     * Returns before the result exists. After the token check it submits a Job and returns at
     * once; with an invalid token nothing is submitted and the listener is never called.
     */
    public void getLosslessMusicSync(final Context context, final long songId, final LosslessManager$LosslessListener listener) {
        if(!isValid(context)) {
            return;
        }
        Job job = new Job() {
            // Starts as an empty Music; run replaces it with the fetch result before onPostRun
            // reports it.
            Music music = new Music();
            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetLosslessMusic(music);
                }
            }
            @Override
            protected void run() {
                music = getLosslessMusic(context, songId);
            }
        };
        DataRequestThreadPool.submit(job);
    }

    /**
     * 获取用户无损列表
     * @param context
     * @param pageNo
     * @param pageSize
     * @return
     */
    public MusicList getUserSongList(Context context, int pageNo, int pageSize) {
        return getUserSongListImp(context, pageNo, pageSize);
    }

    /**
     * @param context
     * @param pageNo
     * @param pageSize
     * @param listener
     */
    public void getUserSongListSync(final Context context, final int pageNo, final int pageSize, final LosslessManager$LosslessListener listener) {
        // Same token gate as getLosslessMusicSync: an invalid token returns with no Job and no
        // callback.
        if(!isValid(context)) {
            return;
        }

        Job job = new Job() {
            MusicList list = new MusicList();

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetUserSongList(list);
                }
            }

            @Override
            protected void run() {
                // Calls the blocking fetch directly, skipping the public getUserSongList wrapper.
                list =  getUserSongListImp(context, pageNo, pageSize);

            }
        };
        DataRequestThreadPool.submit(job);
    }


}
