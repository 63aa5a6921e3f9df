/*
 * Loads album details and album lists from a remote music service, and plays an album's tracks
 * through the PlayinglistManager base. loadAlbum and playAlbum set the album id, reset paging to
 * page 1 and set the list mode, then start loadData, which fetches the album in a background job.
 * On success a fixed listener passes the playlist to the base playAll. loadMore fetches the next
 * page, and the completion listener reloads the current one. The list queries are standalone
 * wrappers that check paging, apply MusicHelper's page size and choose the lossless or new-album
 * request.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Album;
import com.baidu.music.model.AlbumList;
import com.baidu.music.model.Music;
import com.baidu.music.player.StreamPlayer;
import com.baidu.music.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 播放专辑
 * 
 * 
 */
public class AlbumManager extends PlayinglistManager {

    /**
     * Created once by getAlbumManagerInstance under the class lock.
     */
    private static AlbumManager instance;
    /** 专辑信息 */
    Album mAlbum;
    /**
     * Page number for album requests, starting at 1. It is reset by loadAlbum and raised by
     * loadMore.
     */
    int mPageNo = 1;
    /**
     * Replaced by MusicHelper.getPageSize on every album request, so the value sent may differ
     * from 50.
     */
    private int mPageSize = 50;
    private long mAlbumId;

    private AlbumManager(Context ctx) {
        super(ctx);
        mContext = ctx;
    }

    final Album getAlbum(long albumId) {
        return getAlbumImp(albumId, false);
    }

    private void getAlbumAsync(final long albumId, final AlbumManager.AlbumListener listener) {
        DataRequestThreadPool.submit(new Job() {
            Album mAlbum;

            @Override
            protected void run() {
                mAlbum = getAlbum(albumId);
            }

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetAlbum(mAlbum);
                }
            }
        });
    }

    /**
     * A negative id returns error -904 without a request; zero is still sent. Paging comes from
     * the mPageNo and mPageSize fields, not from arguments, so the page fetched depends on the
     * last loadAlbum or loadMore call.
     */
    private Album getAlbumImp(long albumId, boolean isLossless) {
        Album result = new Album();
        if (albumId < 0) {
            result.setErrorCode(-904);
            return result;
        }
        mPageSize = MusicHelper.getPageSize(mPageSize);
        Map<String, String> map = new HashMap<String, String>();
        map.put("albumid", String.valueOf(albumId));
        map.put("page_no", String.valueOf(mPageNo));
        map.put("page_size", String.valueOf(mPageSize));

        if (isLossless)
            map.put("lossless", "1");

        DataAcquirer<Album> acquirer = new DataAcquirer<Album>();
        result = acquirer.acquire(mContext, "http://openapi.baidu.com/rest/2.0/music/album/info?", map, result);
        return result;
    }

    /**
     * A negative pageNo or a pageSize of zero or less returns error -904 without a request, so
     * pageNo 0 is accepted. Order 0 and is_recommend 1 are always sent.
     */
    private AlbumList getAlbumListImp(Context ctx, int pageNo, int pageSize, boolean isLossless) {
        AlbumList result = new AlbumList();
        if (pageNo < 0 || pageSize <= 0) {
            result.setErrorCode(-904);
            return result;
        }
        pageSize = MusicHelper.getPageSize(pageSize);

        Map<String, String> map = new HashMap<String, String>();
        map.put("order", "0");
        map.put("is_recommend", "1");

        if (isLossless) {
            map.put("lossless", "1");
        }

        map.put("page_no", String.valueOf(pageNo));
        map.put("page_size", String.valueOf(pageSize));
        DataAcquirer<AlbumList> acquirer = new DataAcquirer<AlbumList>();
        result = acquirer.acquire(ctx, "http://openapi.baidu.com/rest/2.0/music/album/albumlist?", map, result);
        return result;
    }

    protected static AlbumManager getAlbumManagerInstance(Context ctx) {
        if (instance != null)
            return instance;
        synchronized (AlbumManager.class) {
            if (instance == null) {
                instance = new AlbumManager(ctx);
            }
        }
        return instance;
    }

    /**
     * Only a result with error code 50000 reaches the listener; any other non-null result goes to
     * notifyError, and null is dropped. mAlbum is updated after the listener runs, so hasMore
     * called inside that listener still sees the previous album.
     */
    private void getMusicList(final PlayinglistManager.OnGetMusicListListener listener) {
        getAlbumAsync(mAlbumId, new AlbumListener() {

            @Override
            public void onGetAlbum(Album result) {
                if (result != null && result.getErrorCode() == 50000) {
                    List<Music> list = result.getItems();
                    if (listener != null)
                        listener.onGetMusicList(list);
                    mAlbum = result;
                } else {
                    if (result != null)
                        notifyError(result.getErrorCode());
                }
            }

            @Override
            public void onGetAlbumList(AlbumList albumList) {
            }

            @Override
            public void onGetNewAlbumList(AlbumList albumList) {
            }
        });
    }

    /**
     * False until an album has loaded or while the current list is null. For example, a total
     * count of 120 with 50 listed tracks gives true, and 50 of 50 gives false.
     */
    @Override
    protected boolean hasMore() {
        boolean result = false;
        if (mAlbum != null) {
            if (getCurrentList() == null)
                result = false;
            else if (mAlbum.getTotalCount() > getCurrentList().size()) {
                result = true;
            }
        }
        return result;
    }

    public void loadAlbum(long albumId) {
        loadAlbum(albumId, MusicListType.load);
    }

    /**
     * 加载某个专辑
     * 
     * @param albumId
     *            ：专辑编号
     */
    private void loadAlbum(long albumId, MusicListType listType) {
        // The fields are set before loadData so the background job reads the new album id and page
        // 1. The ad listen type and id are set only after the request has been queued.
        mAlbumId = albumId;
        mPageNo = 1;
        mMusicType = listType;
        setmCompletionListener(mCompletionListener);
        loadData();
        setAdListenTypeAndId("2", new StringBuilder(String.valueOf(albumId)).toString());
    }

    @Override
    public void setAdListenTypeAndId(String adListenType, String adId) {
        super.setAdListenTypeAndId(adListenType, adId);
    }

    @Override
    public void loadMore() {
        // Each call moves on one page before fetching, with no check against hasMore.
        mPageNo++;
        loadData();
    }

    public static interface AlbumListener {
        public abstract void onGetAlbum(Album result);

        public abstract void onGetAlbumList(AlbumList albumList);

        public abstract void onGetNewAlbumList(AlbumList albumList);
    }

    /**
     * The list passed in is only checked for null; the tracks played come from getPlaylistItems().
     * In play mode they are also added to DeleteListData's playing list. Play and caches modes
     * call playAll with true and load mode with false.
     */
    private OnGetMusicListListener mGetMusicListListener = new OnGetMusicListListener() {
        @Override
        public void onGetMusicList(final List<Music> musicList) {
            if (musicList == null)
                return;
            List<Music> list = getPlaylistItems();
            if (mMusicType == MusicListType.play) {
                DeleteListData.getInstance(mContext).addPlayingListSent(list);
            }
            if (mMusicType == MusicListType.play || mMusicType == MusicListType.caches) {
                AlbumManager.super.playAll(list, "5", "", true);
            } else if (mMusicType == MusicListType.load) {
                AlbumManager.super.playAll(list, "5", "", false);
            }
        }
    };
    /**
     * When playback completes, the album is fetched again at the current mPageNo without advancing
     * the page.
     */
    StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(int playState) {
            if (playState == StreamPlayer.PLAYSTATE_COMPLETE) {
                // 播放已经结束
                loadData();
            }
        }
    };

    private void loadData() {
        LogUtil.i("AlbumManager", "PageNum = " + mPageNo + "...");
        getMusicList(mGetMusicListListener);
    }

    /**
     * 获取专辑列表
     */
    public AlbumList getAlbumList(Context ctx, int pageNo, int pageSize) {
        return getAlbumListImp(ctx, pageNo, pageSize, false);
    }

    /**
     * Runs getAlbumList on the job pool and hands the result, which may carry an error code, to
     * onGetAlbumList.
     */
    public void getAlbumListAsync(final Context ctx, final int pageNo, final int pageSize,
            final AlbumManager.AlbumListener listener) {
        DataRequestThreadPool.submit(new Job() {

            AlbumList mAlbumList;

            @Override
            protected void run() {
                mAlbumList = getAlbumList(ctx, pageNo, pageSize);
            }

            @Override
            protected void onPostRun() {
                if (listener != null)
                    listener.onGetAlbumList(mAlbumList);
            }
        });
    }

    public Album getLosslessAlbum(long albumId) {
        return getAlbumImp(albumId, true);
    }

    /**
     * The ctx argument is not used; the request uses the manager's own context.
     */
    public void getLosslessAlbumAsync(final Context ctx, final long albumId,
            final AlbumManager.AlbumListener listener) {
        DataRequestThreadPool.submit(new Job() {

            Album mAlbum;

            @Override
            protected void run() {
                mAlbum = getLosslessAlbum(albumId);
            }

            @Override
            protected void onPostRun() {
                if (listener != null)
                    listener.onGetAlbum(mAlbum);
            }
        });
    }

    public AlbumList getLosslessAlbumList(Context ctx, int pageNo, int pageSize) {
        return getAlbumListImp(ctx, pageNo, pageSize, true);
    }

    public void getLosslessAlbumListAsync(final Context ctx, final int pageNo, final int pageSize,
            final AlbumManager.AlbumListener listener) {
        DataRequestThreadPool.submit(new Job() {
            AlbumList mAlbumList;

            @Override
            protected void run() {
                mAlbumList = getLosslessAlbumList(ctx, pageNo, pageSize);
            }

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetAlbumList(mAlbumList);
                }
            }
        });
    }

    /**
     * Delivers the result through onGetNewAlbumList, not onGetAlbumList, so listeners can tell the
     * two kinds of list apart.
     */
    public void getNewAlbumListAsync(final Context ctx, final int per_limit,
            final AlbumManager.AlbumListener listener) {
        DataRequestThreadPool.submit(new Job() {

            AlbumList mAlbumList;

            @Override
            protected void run() {
                mAlbumList = getNewAlbumListSync(ctx, per_limit);
            }

            @Override
            protected void onPostRun() {
                if (listener != null)
                    listener.onGetNewAlbumList(mAlbumList);
            }
        });
    }

    /**
     * Same as loadAlbum except for the play mode, which makes the track listener mark the list as
     * playing.
     */
    public void playAlbum(long albumId) {
        loadAlbum(albumId, MusicListType.play);
    }

    /**
     * 获取最新专辑
     */
    public AlbumList getNewAlbumListSync(Context ctx, int per_limit) {
        // A per_limit of zero or less returns error -904 without a request. Otherwise only
        // page_size is sent, after MusicHelper adjusts it.
        AlbumList result = new AlbumList();
        if (per_limit <= 0) {
            result.setErrorCode(-904);
            return result;
        }
        per_limit = MusicHelper.getPageSize(per_limit);

        Map<String, String> map = new HashMap<String, String>();
        map.put("page_size", String.valueOf(per_limit));

        DataAcquirer<AlbumList> acquirer = new DataAcquirer<AlbumList>();
        result = acquirer.acquire(ctx, "http://openapi.baidu.com/rest/2.0/music/plaza/recommendalbum?", map, result);
        return result;
    }
}
