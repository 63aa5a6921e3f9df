/*
 * Fetches playlist data from a remote music open API and feeds one playlist's pages into the
 * inherited playing-list handling. Each blocking method builds a parameter map and calls
 * DataAcquirer.acquire against one endpoint. Its overload runs it as a DataRequestThreadPool job
 * and passes the result to a listener. loadPlaylist or playPlaylist stores the list id, resets to
 * page 1 and starts a load; loadMore advances the shared page counter and reloads. A single
 * instance is created lazily through getPlaylistInstance.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Music;
import com.baidu.music.model.Playlist;
import com.baidu.music.model.PlaylistMusicList;
import com.baidu.music.model.PlaylistTag;
import com.baidu.music.player.StreamPlayer;
import com.baidu.music.util.LogUtil;
import com.baidu.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PlaylistManager extends PlayinglistManager {
    private static final String TAG = PlaylistManager.class.getSimpleName();
    private static PlaylistManager instance;
    private static final long CACHE_VAILD_TIME = 30*60*1000;	//30分钟
    private static final long CACHE_TIME_ONE_SECOND = 1*1000;	//1秒钟
    Context mContext;
    String mListId;
    /**
     * Current page of mListId; loadPlaylist resets it to 1 and loadMore increments it before each
     * reload.
     */
    int mPageNo = 1;
    private int mPageSize = 50;

    /**
     * Each successful page replaces mPlayingList outright, so the list holds only the latest
     * page's items when notifyList receives the current page number and size.
     */
    PlayinglistManager.OnGetMusicListListener mGetMusicListListener = new PlayinglistManager.OnGetMusicListListener() {
        public void onGetMusicList(ArrayList<Music> musicList) {
            mPlayingList = musicList;
            notifyList(mPageNo, mPageSize);
        }
    };

    /**
     * Installed by loadPlaylist so that finishing a track moves on through playNext.
     */
    StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(StreamPlayer mp) {
            playNext();
        }
    };

    /**
     * An empty listId returns a result carrying -904 without any request; otherwise the page size
     * goes through MusicHelper.getPageSize before being sent, and the one-second constant is
     * passed to acquire.
     */
    final PlaylistMusicList getPlayListInfo(Context context, String listId, int pageNo, int pageSize){
        PlaylistMusicList list = new PlaylistMusicList();
        if (TextUtil.isEmpty(listId)){
            list.setErrorCode(-904);
            return list;
        }

        int size = MusicHelper.getPageSize(pageSize);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page_no", String.valueOf(pageNo));
        map.put("page_size", String.valueOf(size));
        map.put("listid", listId);

        return new DataAcquirer<PlaylistMusicList>().acquire(context,
                "http://openapi.baidu.com/rest/2.0/music/officialdiy/getGeDanInfo?", map, list, CACHE_TIME_ONE_SECOND);
    }


    /**
     * The job's run performs the blocking fetch into its field, and onPostRun then gives that
     * stored result to the listener, which may be null.
     */
    private void getPlayListInfo(final String listId, final int pageNo, final int pageSize, final PlaylistManager.PlayListInterface.onGetPlayListInfoListener listener) {
        DataRequestThreadPool.submit(new Job() {
            PlaylistMusicList mPlaylist;

            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetPlayListInfo(mPlaylist);
                }
            }

            protected void run() {
                mPlaylist = getPlayListInfo(mContext, listId, pageNo, pageSize);
            }
        });
    }

    /** 歌单相关回调(在主线程)，取不到时为空 */
    public interface PlayListInterface {
        interface onGetPlayListInfoListener {
            void onGetPlayListInfo(PlaylistMusicList list);
        }

        interface onGetPlayListListener {
            void onGetPlayList(Playlist playlist);
        }

        interface onGetPlayListCatagoryListener {
            void onGetPlayListCatagory(PlaylistTag playlistTag);
        }

        /** 收藏歌单的结果：成功为 50000，否则为错误码 */
        interface onCollectPlayLisListenert {
            void onCollectPlayList(int code);
        }
    }

    private PlaylistManager(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Once the instance exists, the context argument of later calls is ignored and the first
     * caller's context stays in use.
     */
    protected static PlaylistManager getPlaylistInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (PlaylistManager.class) {
            if (instance == null) {
                instance = new PlaylistManager(context);
            }
            return instance;
        }
    }

    private void loadData() {
        LogUtil.i(TAG, "PageNum = " + mPageNo + "...");
        // Uses the shared mListId, mPageNo and mPageSize as they are at call time; the answer
        // arrives later through the listener.
        getPlayListInfo(mListId, mPageNo, mPageSize, new PlaylistManager.PlayListInterface.onGetPlayListInfoListener() {
            public void onGetPlayListInfo(PlaylistMusicList list) {
                // Only error code 50000 counts as a usable page; any other code goes to
                // notifyError and leaves mPlayingList unchanged.
                if ((list == null) || (list.getErrorCode() != 50000)) {
                    notifyError(list.getErrorCode());
                    return;
                }
                mGetMusicListListener.onGetMusicList(list.getItems());
            }
        });
    }

    /**
     * Resets paging before loading so that a new list always starts from page 1, whatever page the
     * previous list had reached.
     */
    private void loadPlaylist(String listId, PlayinglistManager.MusicListType musicListType) {
        mListId = listId;
        mPageNo = 1;
        mMusicType = musicListType;
        setmCompletionListener(mCompletionListener);
        loadData();
        // The literal "3" and the list id are set right after the load is submitted, before its
        // result has arrived.
        setAdListenTypeAndId("3", listId);
    }

    public void collectPlayList(final Context context, String listId, final PlayListInterface.onCollectPlayLisListenert listener) {
        // Only page 1 is requested, so at most one page of mPageSize items is collected.
        getPlayListInfo(listId, 1, mPageSize, new PlayListInterface.onGetPlayListInfoListener() {
            public void onGetPlayListInfo(final PlaylistMusicList list) {
                if (list.getErrorCode() == 50000) {

                    // The cloud songlist is created under the fetched playlist's title; the tracks
                    // are added through PlayinglistManager.getInstance only when that creation
                    // reports success.
                    OnlineManagerEngine.getInstance(context).getCloundManager(context)
                            .addSonglist(context, list.getTitle(),
                                    new CloundManager.onAddSonglistListener() {

                                        @Override
                                        public void onAddSonglist(boolean isSuccess, String sid, String message, String content) {
                                           if (isSuccess){
                                               PlayinglistManager.getInstance(context).addMusics(list.getItems());
                                           }

                                            // The listener gets 50000 on success and
                                            // DataConst.QUERY_FALSE on failure, so a failed cloud
                                            // step cannot be told apart by its message here.
                                            listener.onCollectPlayList(isSuccess ? 50000 : DataConst.QUERY_FALSE);
                                        }
                                    });


                    return;
                }
                // Reached when the info fetch itself failed; the fetch's own error code is passed
                // straight through.
                listener.onCollectPlayList(list.getErrorCode());
            }
        });
    }

    public Playlist getPlayList(Context context, int pageNo, int pageSize, String tag) {
        Playlist playlist = new Playlist();

        // A pageNo of 0 passes this check; only a negative page number or a page size of zero or
        // less is rejected with -904.
        if ((pageNo < 0) || pageSize <= 0){
            playlist.setErrorCode(-904);
            return playlist;
        }

        int size = MusicHelper.getPageSize(pageSize);
        HashMap<String, String> map = new HashMap<String, String>();
        // The tag "全部" sends no tag parameter, so no tag filter is applied. The result object
        // still records the tag as given.
        if (false == tag.equals("全部")) {
            map.put("tag", tag);
        }
        map.put("page_no", String.valueOf(pageNo));
        map.put("page_size", String.valueOf(size));
        playlist.setTag(tag);

        return new DataAcquirer<Playlist>().acquire(context,
                "http://openapi.baidu.com/rest/2.0/music/officialdiy/getGeDanList?", map, playlist, CACHE_TIME_ONE_SECOND);
    }

    public void getPlayList(final Context context, final int pageNo, final int pageSize, final String tag, final PlaylistManager.PlayListInterface.onGetPlayListListener listener) {
        DataRequestThreadPool.submit(new Job() {
            Playlist mPlaylist;

            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetPlayList(mPlaylist);
                }
            }

            protected void run() {
                mPlaylist = getPlayList(context, pageNo, pageSize, tag);
            }
        });
    }

    public PlaylistTag getPlayListTag(Context context, String num) {
        PlaylistTag playlistTag = new PlaylistTag();
        HashMap<String, String> map = new HashMap<String, String>();
        // The num parameter is optional and is sent only when it is non-empty.
        if (!TextUtil.isEmpty(num)) {
            map.put("num", num);
        }
        return new DataAcquirer<PlaylistTag>().acquire(context,
                "http://openapi.baidu.com/rest/2.0/music/officialdiy/getGeDanCategory?", map, playlistTag, CACHE_TIME_ONE_SECOND);
    }

    /**
     * Same job pattern as the other async overloads: run fetches the categories, and onPostRun
     * reports them, or null if nothing was set.
     */
    public void getPlayListTag(final Context context, final String num, final PlaylistManager.PlayListInterface.onGetPlayListCatagoryListener listener) {
        DataRequestThreadPool.submit(new Job() {
            PlaylistTag mPlaylistTag;

            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetPlayListCatagory(mPlaylistTag);
                }
            }

            protected void run() {
                mPlaylistTag = getPlayListTag(context, num);
            }
        });
    }

    @Override
    public void loadMore() {
        // Relies on mListId from an earlier loadPlaylist. For example, loadPlaylist followed by
        // two loadMore calls requests pages 1, 2 and 3 of the same list.
        mPageNo += 1;
        loadData();
    }

    public void loadPlaylist(String listId) {
        loadPlaylist(listId, PlayinglistManager.MusicListType.load);
    }

    /**
     * Differs from loadPlaylist(String) only in passing MusicListType.play instead of load.
     */
    public void playPlaylist(String listId) {
        loadPlaylist(listId, PlayinglistManager.MusicListType.play);
    }

    @Override
    public void setAdListenTypeAndId(String type, String id) {
        super.setAdListenTypeAndId(type, id);
    }
}
