/*
 * Loads the high-quality song list from the open music API page by page and feeds it to the
 * inherited playlist machinery. playHD and loadHD reset to page 1, record the list type and
 * install a completion listener. loadData then submits a Job to DataRequestThreadPool, which
 * fetches synchronously in run and reports in onPostRun. A success code hands the items to
 * mGetMusicListListener, which plays them, and keeps the response in mMusicList for hasMore. Any
 * other non-null response goes to notifyError.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicList;
import com.baidu.music.player.StreamPlayer;

import java.util.HashMap;
import java.util.List;

public class HDMusicManager extends PlayinglistManager {

    /**
     * Page requested by the next loadData; loadHD resets it to 1 and loadMore raises it.
     */
    int mPageNo = 1;
    private int mPageSize = 50;
    private static HDMusicManager instance;

    /**
     * Receives each page's songs and passes them to mImpl.play; a null list or a destroyed manager
     * skips playback.
     */
    private PlayinglistManager.OnGetMusicListListener mGetMusicListListener = new PlayinglistManager.OnGetMusicListListener() {
        @Override
        public void onGetMusicList(final List<Music> musicList) {
            if (musicList != null) {
                if(HDMusicManager.this.isDestroy()) {
                    return;
                }
                mImpl.play(musicList);
            }
        }
    };

    /**
     * 1000 * 60 * 60 = 3,600,000, passed as the validity value to every acquire call in this
     * class.
     */
    private static final long VALID_TIME = 1000 * 60 * 60;
    /**
     * Last successful response, whose mCount hasMore reads; it stays null until the first success,
     * so hasMore is false before then.
     */
    MusicList mMusicList;

    private HDMusicManager(Context context) {
        super(context);
        mContext = context;
    }


    /**
     * 获取精品音乐
     *
     * @param pageNo
     * @param pageSize
     * @param listener
     */
    private void getHDMusicListAsync(final int pageNo, final int pageSize,
                                     final HDMusicManager$HDMusicListener listener) {
        // run fills the job-local list and onPostRun hands it to the listener, so the listener
        // must accept a null or error-coded list.
        Job job = new Job() {
            MusicList mMusicList;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetHDMusic(mMusicList);
                }
            }

            @Override
            protected void run() {
                mMusicList = getHDMusicListSync(pageNo, pageSize);
            }
        };
        DataRequestThreadPool.submit(job);
    }
    /**
     * 获取精品音乐
     *
     * @param listener
     */
    private void getHDMusicListAsync(final HDMusicManager$HDMusicListener listener) {
        // Same Job pattern as the paged version, but calling the parameterless fetch.
        Job job = new Job() {
            MusicList mMusicList;
            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetHDMusic(mMusicList);
                }
            }
            @Override
            protected void run() {
                mMusicList = getHDMusicListSync();
            }
        };
        DataRequestThreadPool.submit(job);
    }

    /**
     * Requests the list with no query parameters, filling a fresh MusicList.
     */
    final MusicList getHDMusicListSync() {
        DataAcquirer<MusicList> httpAcquirer = new DataAcquirer<MusicList>();
        String url = "http://openapi.baidu.com/rest/2.0/music/hot/highsonglist?";
        MusicList musicList = httpAcquirer.acquire(mContext, url, null, new MusicList(), VALID_TIME);
        return musicList;
    }

    /**
     * Rejects non-positive page numbers or sizes before any request; otherwise sends page_no,
     * page_size and ver=2. For example, page 2 with the default size gives page_no=2 and
     * page_size=50.
     */
    final MusicList getHDMusicListSync(int pageNo, int pageSize) {
        MusicList musicList = new MusicList();
        if (pageNo <= 0 || pageSize <= 0) {
            // invalid paging parameters
            musicList.setErrorCode(-904);
            return musicList;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(pageSize));
        params.put("ver", "2");
        DataAcquirer<MusicList> httpAcquirer = new DataAcquirer<MusicList>();
        String url = "http://openapi.baidu.com/rest/2.0/music/hot/highsonglist?";
        musicList = httpAcquirer.acquire(mContext, url, params, musicList, VALID_TIME);
        return musicList;
    }

    /**
     * 获取HDMusicManager实例
     *
     * @param context
     * @return {@link HDMusicManager} object
     */
    protected static HDMusicManager getHDMusicManagerInstance(Context context) {
        // The first caller's context creates the sole instance; context arguments on later calls
        // are ignored.
        if (instance != null) {
            return instance;
        }
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        synchronized (HDMusicManager.class) {
            if (instance == null) {
                instance = new HDMusicManager(context);
            }
        }
        return instance;
    }

    private void getMusicList(final PlayinglistManager.OnGetMusicListListener listener) {
        getHDMusicListAsync(mPageNo, mPageSize, new HDMusicManager$HDMusicListener() {

            @Override
            public void onGetHDMusic(MusicList musicList) {
                // 50000 marks a successful response
                if (musicList != null && musicList.getErrorCode() == 50000) {
                    List<Music> musics = musicList.getItems();
                    if (listener != null) {
                        listener.onGetMusicList(musics);
                    }
                    mMusicList = musicList;
                    return;
                }
                // A null response is dropped with no error report.
                if (musicList != null) {
                    notifyError(musicList.getErrorCode());
                }
            }
        });
    }

    private void loadData() {
        getMusicList(mGetMusicListListener);
    }

    /**
     * When playback completes, fetches page 1 again in play mode through loadHD.
     */
    StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {

        @Override
        public void onCompletion() {
            loadHD(PlayinglistManager.MusicListType.play);
        }
    };

    @Override
    protected boolean hasMore() {
        if(null == mMusicList) {
            return false;
        }
        if(null == getCurrentList()) {
            return false;
        }
        // More exists while the server's total exceeds the songs held; for example, mCount 120
        // with 50 held returns true, and with 120 held returns false.
        if(mMusicList.mCount > getCurrentList().size()) {
            return true;
        }
        return false;
    }

    /**
     * 获取精品音乐
     *
     * @param type
     */
    private void loadHD(PlayinglistManager.MusicListType type) {
        // The page reset must come before loadData, which reads mPageNo when it builds the
        // request.
        mPageNo = 1;
        mMusicType = type;
        setmCompletionListener(mCompletionListener);
        loadData();
    }

    public void loadHD() {
        loadHD(PlayinglistManager.MusicListType.load);
    }

    /**
     * 播放精品音乐
     */
    public void playHD() {
        loadHD(PlayinglistManager.MusicListType.play);
    }

    @Override
    public void loadMore() {
        // Raises the page before loadData so the request asks for the next one; after page 1 it
        // requests page 2 of 50.
        mPageNo += 1;
        loadData();
    }

}
