/*
 * Wraps the favorites REST endpoints for a signed-in user's cloud songs and songlists, and also
 * feeds a paged songlist into the inherited playing-list logic. Each operation has a blocking form
 * that checks its arguments, returning -904 without a request when they fail, and builds a
 * parameter map for a DataAcquirer call. Its paired asynchronous form first checks the user token
 * with isValid, then runs the blocking form in a Job on DataRequestThreadPool and passes the
 * outcome to a listener in onPostRun. Playback paging shares mSonglistId, mPageNo, mPageSize and
 * mSongList: loadSonglist resets them, getMusicList fetches one page, and the completion listener
 * calls loadMore for the next page while hasMore holds.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.SDKEngine;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.log.OnlineDataLog;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicList;
import com.baidu.music.model.Songlist;
import com.baidu.music.model.SonglistList;
import com.baidu.music.model.VirtualObject;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.player.StreamPlayer;
import com.baidu.utils.TextUtil;

import java.util.HashMap;
import java.util.List;

public class CloundManager extends PlayinglistManager {

    /**
     * Cache window handed to DataAcquirer.acquire by the read methods when isLocalCache is true,
     * and 0 otherwise; every write method always passes 0.
     */
    private static final long VALID_TIME = 10 * 1000L;
    /**
     * Shared instance, created lazily by getCloundInstance.
     */
    private static CloundManager instance;
    /**
     * Last songlist page that getMusicList fetched successfully; hasMore compares its total count
     * with the size of the current list.
     */
    Songlist mSongList;
    /**
     * Songlist id that getMusicList requests; set by loadSonglist.
     */
    private String mSonglistId;

    private Context mContext;
    private OnlineDataLog mOnlineDataLog;

    /**
     * Protected, so the shared object comes from getCloundInstance; the log helper created here is
     * used by the favorite add and delete calls.
     */
    protected CloundManager(Context context) {
        super(context);
        mContext = context;
        mOnlineDataLog = OnlineDataLog.createInstance(context);
    }

    final MusicList getCollectSongs(Context context, int pageNo, int pageSize, boolean isLocalCache) {
        return getCollectSongsImp(context, pageNo, pageSize, isLocalCache);
    }


    /**
     * Rejects a page number below 1 or a negative page size with -904 before any request; a page
     * size of 0 passes the check. Whatever acquire returns is the result.
     */
    private MusicList getCollectSongsImp(Context context, int pageNo, int pageSize, boolean isLocalCache) {
        MusicList result = new MusicList();
        if (pageNo <= 0 || pageSize < 0) {
            result.setErrorCode(-904);
            return result;
        }
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("page_no", String.valueOf(pageNo));
        parameter.put("page_size", String.valueOf(pageSize));
        DataAcquirer<MusicList> cmds = new DataAcquirer<MusicList>();
        return cmds.acquire(context, "https://openapi.baidu.com/rest/2.0/music/favorite/getcollectsong?", parameter,
                result, isLocalCache ? VALID_TIME : 0, 3);
    }

    /**
     * Returns at once despite its name: the fetch runs in a pool Job and the listener receives the
     * MusicList afterwards. When the token check fails nothing is submitted and the listener is
     * never called.
     */
    private void getCollectSongsSync(final Context context, final int pageNo, final int pageSize,
                                     final boolean isLocalCache,
                                     final CloundManager$CloundInterface$onGetCollectSongsListener listener) {
        if (!isValid(context)) {
            return;
        }
        DataRequestThreadPool.submit(new Job() {
            MusicList mMusicList;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetCollectSongs(mMusicList);
                }
            }

            @Override
            protected void run() {
                mMusicList = getCollectSongs(context, pageNo, pageSize, isLocalCache);
            }
        });
    }

    /**
     * Fetches page mPageNo of mSonglistId, five songs per page, always without the cache. The
     * listener gets the songs before mSongList is replaced, a failed reply goes to notifyError,
     * and a null reply reports nothing.
     */
    private void getMusicList(final PlayinglistManager.OnGetMusicListListener _listener) {
        getSonglistDetailAsync(mContext, mSonglistId, mPageNo, mPageSize, false,
                new CloundManager$CloundInterface$onGetSonglistDetailListener() {

            @Override
            public void onGetSonglistDetail(Songlist list, int error) {
                // 50000 means the request succeeded
                if (list != null && list.getErrorCode() == 50000) {
                    List<Music> result = list.getSongs();
                    if (_listener != null) {
                        _listener.onGetMusicList(result);
                    }
                    mSongList = list;
                } else {
                    if (list != null) {
                        notifyError(list.getErrorCode());
                    }
                }
            }
        });
    }

    /**
     * Blocking fetch of one songlist together with its songs (with_song=1). An empty id gives
     * -904; the page size is capped at 50, so 80 becomes 50 while 20 stays 20. pageNo is not
     * range-checked here, unlike the list fetchers.
     */
    final Songlist getSonglistDetail(Context context, String id, int pageNo, int pageSize, boolean isLocalCache) {
        Songlist result = new Songlist();
        if (TextUtil.isEmpty(id)) {
            result.setErrorCode(-904);
            return result;
        }
        final int size = pageSize > 50 ? 50 : pageSize;
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("id", id);
        parameter.put("with_song", "1");
        parameter.put("page_no", String.valueOf(pageNo));
        parameter.put("page_size", String.valueOf(size));
        DataAcquirer<Songlist> cmds = new DataAcquirer<Songlist>();
        return cmds.acquire(context, "https://openapi.baidu.com/rest/2.0/music/favorite/getListInfo?", parameter,
                result, isLocalCache ? VALID_TIME : 0, 3);
    }

    /**
     * Asynchronous form of getSonglistDetail; the listener receives the songlist and its error
     * code.
     */
    private void getSonglistDetailAsync(final Context context, final String id, final int pageNo, final int pageSize,
                                        final boolean isLocalCache,
                                        final CloundManager$CloundInterface$onGetSonglistDetailListener listener) {
        if (!isValid(context)) {
            return;
        }
        DataRequestThreadPool.submit(new Job() {
            Songlist songlist;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetSonglistDetail(songlist, songlist.getErrorCode());
                }
            }

            @Override
            protected void run() {
                songlist = getSonglistDetail(context, id, pageNo, pageSize, isLocalCache);
            }
        });
    }

    /**
     * checks the user token and reports an invalid account when it has expired
     */
    private boolean isValid(Context context) {
        // A validation result of 0 or less counts as an unusable token; the SDK interface is told
        // before returning false, and callers then drop the request without calling their
        // listener.
        if (OAuthHelper.validate(context, "user_implicit_grant_token") <= 0) {
            SDKEngine.getInstance().getInterface().onAccountTokenInvalid();
            return false;
        }
        return true;
    }

    /**
     * Fetches the page selected by mPageNo and routes the songs to fillMusicList through
     * mGetMusicListListener.
     */
    private void loadData() {
        getMusicList(mGetMusicListListener);
    }

    /**
     * Order matters: the id and the page reset to 1 must be set before loadData reads them, and
     * the completion listener is installed so that finishing playback can pull the next page.
     */
    private void loadSonglist(String id, PlayinglistManager.MusicListType type) {
        mSonglistId = id;
        mPageNo = 1;
        mMusicType = type;
        setmCompletionListener(mCompletionListener);
        loadData();
        setAdListenTypeAndId("10", id);
    }

    /**
     * Page being requested; loadSonglist resets it to 1 and loadMore increments it.
     */
    int mPageNo = 1;
    /**
     * Fixed page size for playback paging, so a 12-song list takes three fetches: pages 1, 2 and
     * 3.
     */
    private int mPageSize = 5;
    /**
     * Feeds each fetched page into the inherited fillMusicList.
     */
    private PlayinglistManager.OnGetMusicListListener mGetMusicListListener =
            new PlayinglistManager.OnGetMusicListListener() {

        @Override
        public void onGetMusicList(List<Music> cloudMusic) {
            fillMusicList(cloudMusic);
        }
    };

    // fetches the next page when playback of the current list completes
    StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(StreamPlayer mp) {
            // Pulls another page only while the server count exceeds what is already loaded and
            // auto-fetch is on.
            if (hasMore() && isAutoFetch()) {
                loadMore();
            }
        }
    };

    /**
     * add song in clound
     *
     * @param context
     * @param songIds song spit by "," 
     * @return
     */
    public int addCloundSong(Context context, String songIds) {
        // Returns only the error code. The ids are trimmed and split on commas, and more than 100
        // ids (101, say) give -904 without a request. The favorite-action log is sent before the
        // request, so it records attempts whether or not the server accepts them.
        VirtualObject result = new VirtualObject();
        if (TextUtil.isEmpty(songIds)) {
            result.setErrorCode(-904);
            return result.getErrorCode();
        } else {
            songIds = TextUtil.trimStrs(songIds);
            String[] ids = songIds.split(",");
            if (ids.length > 100) {
                result.setErrorCode(-904);
                return result.getErrorCode();
            }
        }
        mOnlineDataLog.sendFavoriteActionLog(songIds);
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("songId", songIds);
        DataAcquirer<VirtualObject> cmds = new DataAcquirer<VirtualObject>();
        VirtualObject vo = cmds.acquire(context, "https://openapi.baidu.com/rest/2.0/music/favorite/addSongFavorite?",
                parameter, result, 0, 3);
        return vo.getErrorCode();
    }

    /**
     * Token check first; on success the blocking add runs in a Job and the listener gets the
     * songIds as passed in, with the resulting code.
     */
    public void addCloundSong(final Context context, final String songIds,
                              final CloundManager$CloundInterface$onCloundSongAddListener listener) {
        if (!isValid(context)) {
            return;
        }
        DataRequestThreadPool.submit(new Job() {
            int code;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onCloundSongAdd(songIds, code);
                }
            }

            @Override
            protected void run() {
                code = addCloundSong(context, songIds);
            }
        });
    }

    /**
     * add song to songlist
     *
     * @param context
     * @param listId
     * @param songIds
     * @return
     */
    public int addSongToSonglist(Context context, String listId, String songIds) {
        // Same 100-id limit as addCloundSong, but songIds is split without trimming and no log is
        // sent; an empty list id or song list gives -904.
        VirtualObject result = new VirtualObject();
        if (TextUtil.isEmpty(listId) || TextUtil.isEmpty(songIds)) {
            result.setErrorCode(-904);
            return result.getErrorCode();
        } else {
            String[] ids = songIds.split(",");
            if (ids.length > 100) {
                result.setErrorCode(-904);
                return result.getErrorCode();
            }
        }
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("id", String.valueOf(listId));
        parameter.put("songId", songIds);
        DataAcquirer<VirtualObject> cmds = new DataAcquirer<VirtualObject>();
        VirtualObject vo = cmds.acquire(context, "https://openapi.baidu.com/rest/2.0/music/favorite/addListSong?",
                parameter, result, 0, 3);
        return vo.getErrorCode();
    }

    /**
     * add song to songlist
     *
     * @param context
     * @param listId
     * @param songIds
     * @param listener
     */
    public void addSongToSonglist(final Context context, final String listId, final String songIds,
                                  final CloundManager$CloundInterface$onAddSongToSonglistListener listener) {
        // The listener receives the list id, the songIds and the code from the blocking call.
        if (!isValid(context)) {
            return;
        }
        DataRequestThreadPool.submit(new Job() {
            int code;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onAddSongToSonglist(listId, songIds, code);
                }
            }

            @Override
            protected void run() {
                code = addSongToSonglist(context, listId, songIds);
            }
        });
    }

    /**
     * add songlist
     *
     * @param context
     * @param name
     * @return
     */
    public VirtualObject addSonglist(Context context, String name) {
        // An empty name or one longer than 30 characters (31, say) is rejected with -904. The
        // whole VirtualObject is returned so that callers can read the new songlist id.
        VirtualObject _result = new VirtualObject();
        if (TextUtil.isEmpty(name) || name.length() > 30) {
            _result.setErrorCode(-904);
            return _result;
        }
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("title", name);
        DataAcquirer<VirtualObject> loads = new DataAcquirer<VirtualObject>();
        return loads.acquire(context, "https://openapi.baidu.com/rest/2.0/music/favorite/addList?", parameter,
                _result, 0, 3);
    }

    /**
     * add songlist
     *
     * @param context
     * @param name
     * @param listener
     */
    public void addSonglist(final Context context, final String name,
                            final CloundManager$CloundInterface$onAddSonglistListener listener) {
        // Passes the new songlist id and the error code to the listener.
        if (!isValid(context)) {
            return;
        }
        DataRequestThreadPool.submit(new Job() {
            VirtualObject obj;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onAddSonglist(obj.songListId, obj.getErrorCode());
                }
            }

            @Override
            protected void run() {
                obj = addSonglist(context, name);
            }
        });
    }

    /** 新建歌单的结果：是否成功(50000)、新歌单 id、服务端错误描述、返回的内容 */
    public interface onAddSonglistListener {
        void onAddSonglist(boolean isSuccess, String sid, String message, String content);
    }

    /**
     * Overload taking the nested listener: success means error code 50000, and the listener also
     * gets the server's error description and the raw JSON of the reply.
     */
    public void addSonglist(final Context context, final String name, final onAddSonglistListener listener) {
        if (!isValid(context)) {
            return;
        }
        DataRequestThreadPool.submit(new Job() {
            VirtualObject obj;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onAddSonglist(obj.getErrorCode() == 50000, obj.songListId,
                            obj.getErrorDescription(), obj.getJSON());
                }
            }

            @Override
            protected void run() {
                obj = addSonglist(context, name);
            }
        });
    }

    /**
     * del song from clound
     *
     * @param context
     * @param songIds
     * @return
     */
    public int delCloundSong(Context context, String songIds) {
        // Empty ids give -904, and unlike the add path there is no 100-id cap. The ids are trimmed
        // and the unfavorite log is sent before the request.
        VirtualObject _result = new VirtualObject();
        if (TextUtil.isEmpty(songIds)) {
            _result.setErrorCode(-904);
            return _result.getErrorCode();
        }
        songIds = TextUtil.trimStrs(songIds);
        mOnlineDataLog.sendUnfavoriteActionLog(songIds);
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("songId", songIds);
        DataAcquirer<VirtualObject> loads = new DataAcquirer<VirtualObject>();
        VirtualObject vo = loads.acquire(context, "https://openapi.baidu.com/rest/2.0/music/favorite/delSongFavorite?",
                parameter, _result, 0, 3);
        return vo.getErrorCode();
    }

    /**
     * The listener gets songIds in the form it was passed in, not the trimmed form used for the
     * request.
     */
    public void delCloundSong(final Context context, final String songIds,
                              final CloundManager$CloundInterface$onCloundSongDelListener listener) {
        if (!isValid(context)) {
            return;
        }
        DataRequestThreadPool.submit(new Job() {
            int code;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onCloundSongDel(songIds, code);
                }
            }

            @Override
            protected void run() {
                code = delCloundSong(context, songIds);
            }
        });
    }

    /**
     * del song from songlist
     *
     * @param context
     * @param listId
     * @param songIds
     * @return
     */
    public int delSongInSonglist(Context context, String listId, String songIds) {
        // Mirrors addSongToSonglist: an empty list id or songIds, or more than 100 comma-separated
        // ids, gives -904 before the request.
        VirtualObject _result = new VirtualObject();
        if (TextUtil.isEmpty(listId) || TextUtil.isEmpty(songIds)) {
            _result.setErrorCode(-904);
            return _result.getErrorCode();
        } else {
            String[] ids = songIds.split(",");
            if (ids.length > 100) {
                _result.setErrorCode(-904);
                return _result.getErrorCode();
            }
        }
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("id", String.valueOf(listId));
        parameter.put("songId", songIds);
        DataAcquirer<VirtualObject> loads = new DataAcquirer<VirtualObject>();
        VirtualObject vo = loads.acquire(context, "https://openapi.baidu.com/rest/2.0/music/favorite/delListSong?",
                parameter, _result, 0, 3);
        return vo.getErrorCode();
    }

    public void delSongInSonglist(final Context context, final String listId, final String songIds,
                                  final CloundManager$CloundInterface$onDelSongInSonglistListener listener) {
        if (!isValid(context)) {
            return;
        }
        DataRequestThreadPool.submit(new Job() {
            int code;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onDelSongInSonglist(listId, songIds, code);
                }
            }

            @Override
            protected void run() {
                code = delSongInSonglist(context, listId, songIds);

            }
        });
    }

    /**
     * del songlist
     *
     * @param context
     * @param id
     * @return
     */
    public int delSonglist(Context context, String id) {
        // Deletes a songlist by id; an empty id gives -904.
        VirtualObject _result = new VirtualObject();
        if (TextUtil.isEmpty(id)) {
            _result.setErrorCode(-904);
            return _result.getErrorCode();
        }
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("id", id);
        DataAcquirer<VirtualObject> loads = new DataAcquirer<VirtualObject>();
        VirtualObject vo = loads.acquire(context, "https://openapi.baidu.com/rest/2.0/music/favorite/delList?",
                parameter, _result, 0, 3);
        return vo.getErrorCode();
    }

    public void delSonglist(final Context context, final String id,
                            final CloundManager$CloundInterface$onDelSonglistListener listener) {
        if (!isValid(context)) {
            return;
        }
        DataRequestThreadPool.submit(new Job() {
            int code;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onDelSonglist(id, code);
                }
            }

            @Override
            protected void run() {
                code = delSonglist(context, id);
            }
        });
    }

    /**
     * Same page checks as getCollectSongsImp, against the favorite-song endpoint; the page size is
     * not capped here, unlike getSonglistLists.
     */
    public MusicList getCloundSongs(Context context, int pageNo, int pageSize, boolean isLocalCache) {
        MusicList _result = new MusicList();
        if (pageNo <= 0 || pageSize < 0) {
            _result.setErrorCode(-904);
            return _result;
        }
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("page_no", String.valueOf(pageNo));
        parameter.put("page_size", String.valueOf(pageSize));
        DataAcquirer<MusicList> loads = new DataAcquirer<MusicList>();
        return loads.acquire(context, "https://openapi.baidu.com/rest/2.0/music/favorite/getFavoriteSong?", parameter,
                _result, isLocalCache ? VALID_TIME : 0, 3);
    }

    public void getCloundSongs(final Context context, final int pageNo, final int pageSize,
                               final boolean isLocalCache,
                               final CloundManager$CloundInterface$onGetCloundMusicListener listener) {
        if (!isValid(context)) {
            return;
        }
        DataRequestThreadPool.submit(new Job() {
            MusicList mMusicList;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetCloundMusic(mMusicList);
                }
            }

            @Override
            protected void run() {
                mMusicList = getCloundSongs(context, pageNo, pageSize, isLocalCache);
            }
        });
    }

    /**
     * get the user's songlists
     *
     * @param context
     * @param pageNo
     * @param pageSize
     * @param isLocalCache
     * @return
     */
    public SonglistList getSonglistLists(Context context, int pageNo, int pageSize, boolean isLocalCache) {
        // The page number must be at least 1 and the page size non-negative; sizes above 50 are
        // capped, so 100 becomes 50.
        SonglistList result = new SonglistList();
        if (pageNo <= 0 || pageSize < 0) {
            result.setErrorCode(-904);
            return result;
        }
        final int size = pageSize > 50 ? 50 : pageSize;
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("page_no", String.valueOf(pageNo));
        parameter.put("page_size", String.valueOf(size));
        DataAcquirer<SonglistList> loads = new DataAcquirer<SonglistList>();
        return loads.acquire(context, "https://openapi.baidu.com/rest/2.0/music/favorite/getList?", parameter,
                result, isLocalCache ? VALID_TIME : 0, 3);
    }

    public void getSonglistLists(final Context context, final int pageNo, final int pageSize,
                                 final boolean isLocalCache,
                                 final CloundManager$CloundInterface$onGetSonglistListsListener listener) {
        if (!isValid(context)) {
            return;
        }
        DataRequestThreadPool.submit(new Job() {
            SonglistList songlists;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetSonglistLists(songlists);
                }
            }

            @Override
            protected void run() {
                songlists = getSonglistLists(context, pageNo, pageSize, isLocalCache);
            }
        });
    }

    /**
     * More remains while the server's total count for the last fetched songlist exceeds the songs
     * already in the current list: a count of 12 with 10 loaded gives true, and with 12 loaded
     * gives false. Before any successful fetch, or with no current list, the result is false.
     */
    @Override
    protected boolean hasMore() {
        if (mSongList != null) {
            if (getCurrentList() == null) {
                return false;
            }
            return (mSongList.getCount() > getCurrentList().size());
        }
        return false;
    }

    /**
     * Returns isFavSong rather than an error code. The song id is stored on the result before the
     * request; for an empty id the return is whatever isFavSong holds on a fresh VirtualObject.
     */
    public int isInClound(Context context, String songId) {
        VirtualObject _result = new VirtualObject();
        _result.id = songId;
        if (TextUtil.isEmpty(songId)) {
            _result.setErrorCode(-904);
            return _result.isFavSong;
        }
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("item", songId);
        DataAcquirer<VirtualObject> loads = new DataAcquirer<VirtualObject>();
        VirtualObject vo = loads.acquire(context, "https://openapi.baidu.com/rest/2.0/music/favorite/isFavorite?",
                parameter, _result, 0, 3);
        return vo.isFavSong;
    }

    /**
     * The listener receives the song id and the favorite flag, which travels in the code field.
     */
    public void isInClound(final Context context, final String songId,
                           final CloundManager$CloundInterface$isCloundSongListener listener) {
        if (!isValid(context)) {
            return;
        }
        DataRequestThreadPool.submit(new Job() {
            int code;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.isCloundSong(songId, code);
                }
            }

            @Override
            protected void run() {
                code = isInClound(context, songId);
            }
        });
    }

    /**
     * Advances to the next page and fetches it for the current songlist id; with mPageNo at 1 the
     * request asks for page 2.
     */
    @Override
    public void loadMore() {
        mPageNo++;
        loadData();
    }

    /**
     * load songlist
     *
     * @param songlistId
     */
    public void loadSonglist(String songlistId) {
        // Loads the songlist with the load type; playSonglist differs only in passing the play
        // type.
        loadSonglist(songlistId, PlayinglistManager.MusicListType.load);
    }

    public void playSonglist(String songlistId) {
        loadSonglist(songlistId, PlayinglistManager.MusicListType.play);
    }

    /**
     * Delegates to the inherited implementation.
     */
    @Override
    public void setAdListenTypeAndId(String type, String id) {
        super.setAdListenTypeAndId(type, id);
    }

    /**
     * update songlist  name
     *
     * @param context
     * @param id
     * @param name
     * @return
     */
    public int updateSonglist(Context context, String id, String name) {
        // Both id and name are required, and the name is capped at 30 characters as in
        // addSonglist.
        VirtualObject _result = new VirtualObject();
        if (TextUtil.isEmpty(id) || TextUtil.isEmpty(name) || name.length() > 30) {
            _result.setErrorCode(-904);
            return _result.getErrorCode();
        }
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("id", id);
        parameter.put("title", name);
        DataAcquirer<VirtualObject> loads = new DataAcquirer<VirtualObject>();
        VirtualObject vo = loads.acquire(context, "https://openapi.baidu.com/rest/2.0/music/favorite/upList?",
                parameter, _result, 0, 3);
        return vo.getErrorCode();
    }

    /**
     * The listener receives the id and the code through onUpdateSonglistName.
     */
    public void updateSonglist(final Context context, final String id, final String name,
                               final CloundManager$CloundInterface$onUpdateSonglistListener listener) {
        if (!isValid(context)) {
            return;
        }
        DataRequestThreadPool.submit(new Job() {
            int code;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onUpdateSonglistName(id, code);
                }
            }

            @Override
            protected void run() {
                code = updateSonglist(context, id, name);
            }
        });
    }

    /**
     * Only the first call uses its context; later calls return the existing object and ignore
     * their argument. The outer null check skips the lock once the instance exists, and the inner
     * one, held under the lock, stops two threads that both saw null from creating two objects.
     */
    protected static CloundManager getCloundInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (CloundManager.class) {
            if (instance == null) {
                instance = new CloundManager(context);
            }
        }
        return instance;
    }
}
