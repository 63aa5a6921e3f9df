/*
 * Runs song search, search suggestions, lyric-picture search and artist or album photo lookups
 * against the music open API, and plays recommended song lists through the inherited playlist
 * methods. Each lookup has a blocking form and an async form. The blocking form builds a parameter
 * map and passes it to DataAcquirer.acquire along with a fresh result object. The async form
 * submits a Job to DataRequestThreadPool: its run calls the blocking form and keeps the result,
 * and its onPostRun hands that result to the listener. Recommended-list playback installs this
 * class's completion listener, fetches the list through CommonAcquire, then replaces the play list
 * and starts playback.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.log.OnlineDataLog;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Avatar;
import com.baidu.music.model.LrcPicList;
import com.baidu.music.model.Music;
import com.baidu.music.model.RecommandSongList;
import com.baidu.music.model.SearchResult;
import com.baidu.music.model.SearchSuggestion;
import com.baidu.music.player.StreamPlayer;
import com.baidu.utils.TextUtil;

import java.util.HashMap;
import java.util.List;

public class SearchManager extends PlayinglistManager {
    /**
     * Single shared instance; once created, every later call to getSearchManagerInstance returns
     * it whatever context is passed.
     */
    private static SearchManager instance;
    private Context mContext;
    /**
     * Cache validity passed to acquire only by searchMusic: 30 × 60 × 1000 = 1800000 milliseconds.
     */
    private static final long VALID_TIME = 1800000;// 30分钟
    private OnlineDataLog mOnlineDataLog;

    /**
     * 歌词图片搜索回调
     *
     */
    public static interface LrcPicSearchListener {
        public void onGetLrcPicList(LrcPicList list);
    }

    /**
     * 搜索回调
     *
     */
    public static interface SearchListener {
        /**
         * 相关歌手信息（头像）结果
         *
         * @param url
         */
        public void onSearchArtistAvatar(String url);

        /**
         * 专辑图片结果
         *
         * @param url
         */
        @Deprecated
        public void onSearchAlbumPicture(String url);

        /**
         * 搜索相关歌词
         *
         * @param url
         */
        @Deprecated
        public void onSearchLyric(String url);

        /**
         * 搜索结果(Music资源信息）
         *
         * @param searchResult
         */
        public void onSearchMusic(SearchResult searchResult);

        /**
         * 获取搜索建议
         *
         * @param suggestion
         */
        public void onGetSearchSuggestion(SearchSuggestion suggestion);
    }

    private SearchManager(Context context) {
        super(context);
        mContext = context;

        // Keywords given to searchMusic are reported through this log object before the request is
        // sent.
        mOnlineDataLog = OnlineDataLog.createInstance(context);
    }

    /**
     * Double-checked creation: the unlocked check returns an existing instance cheaply, and the
     * second check inside the class lock stops two threads from both constructing one; the context
     * of the creating call is the one kept.
     */
    protected static SearchManager getSearchManagerInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (SearchManager.class) {
            if (instance == null) {
                instance = new SearchManager(context);
            }
        }
        return instance;
    }

    /**
     * Fetches recommended song list rId asynchronously and, when it arrives, makes it the play
     * list and starts playback; a non-null bumpMusic is placed in front of the fetched songs.
     */
    private void loadRecommandSongListData(long rId, final Music bumpMusic) {
        CommonAcquire.getCommonInstance(mContext).getRecommandSonglistAsync(
                rId, new CommonAcquire.OnGetRecommandSongListListener() {
                    @Override
                    public void onGetRecommandSongList(
                            RecommandSongList recommandSongList) {
                        // Only a response with error code 50000 is played; any other non-null
                        // response goes to notifyError, and a null response is dropped with no
                        // report.
                        if (recommandSongList != null
                                && recommandSongList.getErrorCode() == 50000) {
                            List<Music> musicList = recommandSongList
                                    .getItems();
                            // A successful response with a null or empty item list changes nothing
                            // and reports no error.
                            if (musicList != null && !musicList.isEmpty()) {
                                if (bumpMusic != null) {
                                    // Inserting at index 0 shifts the fetched songs back by one,
                                    // so for 20 fetched songs the bump song becomes item 0 and the
                                    // list holds 21.
                                    musicList.add(0, bumpMusic);
                                }
                                setPlayList(musicList);
                                playCurrent();
                            }
                        } else if (recommandSongList != null) {
                            notifyError(recommandSongList.getErrorCode());
                        }
                    }
                });
    }

    private void loadRecommandSongListData(long rId) {
        loadRecommandSongListData(rId, null);
    }

    /**
     * 歌词图片搜索
     *
     * @param context
     * @param songName
     *            歌曲名称
     * @param artistName
     *            歌手名称
     * @return
     */
    public LrcPicList getLyricPic(Context context, String songName,
                                  String artistName) {
        DataAcquirer<LrcPicList> dataAcquirer = new DataAcquirer<LrcPicList>();
        // The query is the song name, with the artist appended after "$$" when one is given: song
        // "A" and artist "B" give "A$$B", while an empty artist leaves just "A".
        String query = songName;
        if (!TextUtil.isEmpty(artistName)) {
            query += "$$" + artistName;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("query", query);
        params.put("type", "2");
        LrcPicList data = new LrcPicList();
        // Uses mContext rather than the context argument; the query goes out with type "2", and
        // acquire's return value is what the caller gets.
        data = dataAcquirer.acquire(mContext,
                "http://openapi.baidu.com/rest/2.0/music/search/lrcpic?", params, data);
        return data;
    }

    /**
     * 歌词图片搜索(异步)
     *
     * @param context
     * @param songName
     * @param artistName
     * @param listener
     */
    public void getLyricPicAsync(final Context context, final String songName,
                                 final String artistName, final LrcPicSearchListener listener) {
        // run performs the blocking search and keeps its result in the job's own field; onPostRun
        // passes that field to the listener if one was given.
        DataRequestThreadPool.submit(new Job() {
            LrcPicList list;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetLrcPicList(list);
                }
            }

            @Override
            protected void run() {
                list = getLyricPic(context, songName, artistName);
            }
        });
    }

    /**
     * 搜索建议
     *
     * @param query
     *            关键字
     * @return
     */
    public SearchSuggestion getSearchSuggestion(String query) {
        SearchSuggestion searchSuggestion = new SearchSuggestion();
        // An empty query is never sent: the caller gets a fresh SearchSuggestion carrying error
        // code -904.
        if (TextUtil.isEmpty(query)) {
            searchSuggestion.setErrorCode(-904);
            return searchSuggestion;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("query", query);

        DataAcquirer<SearchSuggestion> dataAcquirer = new DataAcquirer<SearchSuggestion>();
        // The fresh SearchSuggestion goes to acquire with the query; the method returns acquire's
        // result.
        SearchSuggestion data = dataAcquirer
                .acquire(mContext,
                        "http://openapi.baidu.com/rest/2.0/music/search/suggestion?", params,
                        searchSuggestion);
        return data;
    }

    /**
     * 搜索建议(异步)
     *
     * @param query
     * @param listener
     */
    public void getSearchSuggestionAsync(final String query,
                                         final SearchListener listener) {
        // Same job pattern as getLyricPicAsync, delivering through onGetSearchSuggestion.
        DataRequestThreadPool.submit(new Job() {
            SearchSuggestion mSearchSuggestion;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetSearchSuggestion(mSearchSuggestion);
                }
            }

            @Override
            protected void run() {
                mSearchSuggestion = getSearchSuggestion(query);
            }
        });
    }

    public void playList(List<Music> list, int index) {
        // An index outside 0..size-1 returns without touching the play list; for a 5-song list,
        // index 5 is ignored and index 4 plays the last song.
        if (index < 0 || index >= list.size()) {
            return;
        }
        setPlayList(list);
        setCurrentIndex(index);
        playCurrent();
    }

    public void playRecommandSongList(long rId) {
        // The completion listener is installed before loading, so a successful track end with
        // nextMode set advances to the next song of the new list.
        setmCompletionListener(mCompletionListener);
        loadRecommandSongListData(rId);
        setAdListenTypeAndId("8", String.valueOf(rId));
    }

    public void playRecommandSongList(Music bumpMusic) {
        setmCompletionListener(mCompletionListener);
        // The song's mId serves as the recommended-list id; Long.parseLong throws
        // NumberFormatException if mId is not a decimal number.
        long rid = Long.parseLong(bumpMusic.mId);
        loadRecommandSongListData(rid, bumpMusic);
        // Ad listen type "8" with the same id as a string, as in the rId overload.
        setAdListenTypeAndId("8", bumpMusic.mId);
    }

    /**
     * 搜索专辑图片(同步)
     *
     * @param albumName
     *            专辑名字
     * @param artistName
     *            艺术家
     * @return
     */
    @Deprecated
    public String searchAlbumPictureSync(String albumName, String artistName) {
        // Returns null only when both names are empty; if either is set, both go into the query
        // joined with "$$".
        if (TextUtil.isEmpty(albumName) && TextUtil.isEmpty(artistName)) {
            return null;
        }
        DataAcquirer<Avatar> dataAcquirer = new DataAcquirer<Avatar>();
        Avatar avatar = new Avatar();
        String query = albumName + "$$" + artistName;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("query", query);
        // Same photo endpoint as searchArtistAvatar, told apart by type "1" instead of "0".
        params.put("type", "1");
        Avatar result = dataAcquirer.acquire(mContext,
                "http://openapi.baidu.com/rest/2.0/music/search/photo?", params, avatar);
        // The picture URL is the returned Avatar's mUrl; a null Avatar gives null.
        return result != null ? result.mUrl : null;
    }

    /**
     * 搜索专辑图片(异步)
     *
     * @param albumName
     * @param artistName
     * @param listener
     */
    @Deprecated
    public void searchAlbumPictureAsync(final String albumName,
                                        final String artistName, final SearchListener listener) {
        DataRequestThreadPool.submit(new Job() {
            String mUrl;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onSearchAlbumPicture(mUrl);
                }
            }

            @Override
            protected void run() {
                mUrl = searchAlbumPictureSync(albumName, artistName);
            }
        });
    }

    /**
     * 搜索艺术家头像(同步)
     *
     * @param artistName
     * @return
     */
    public String searchArtistAvatar(String artistName) {
        if (TextUtil.isEmpty(artistName)) {
            return null;
        }
        DataAcquirer<Avatar> dataAcquirer = new DataAcquirer<Avatar>();
        Avatar avatar = new Avatar();
        String query = artistName;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("query", query);
        // Type "0" on the photo endpoint here, against "1" in searchAlbumPictureSync; the query is
        // the artist name alone.
        params.put("type", "0");
        Avatar result = dataAcquirer.acquire(mContext,
                "http://openapi.baidu.com/rest/2.0/music/search/photo?", params, avatar);
        return result != null ? result.mUrl : null;
    }

    /**
     * 搜索艺术家头像(异步)
     *
     * @param listener
     */
    public void searchArtistAvatarAsync(final String artistName,
                                        final SearchListener listener) {
        DataRequestThreadPool.submit(new Job() {
            String mUrl;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onSearchArtistAvatar(mUrl);
                }
            }

            @Override
            protected void run() {
                mUrl = searchArtistAvatar(artistName);
            }
        });
    }

    /**
     * 搜索歌词(同步)
     *
     * @param songName
     * @param artistName
     * @return
     */
    @Deprecated
    public String searchLyricSync(String songName, String artistName) {
        // Finds lyrics by running a normal song search for page 1 with page size 10 and taking the
        // first hit's mLrcLink.
        if (TextUtil.isEmpty(songName)) {
            return null;
        }
        String query = songName;
        if (!TextUtil.isEmpty(artistName)) {
            // Joined with three dollar signs here, unlike the "$$" of the other queries: "A" and
            // "B" give "A$$$B".
            query += "$$$" + artistName;
        }
        SearchResult result = searchMusic(query, 1, 10);
        // A null result, a null item list or an empty item list all give null.
        if (result != null && result.mItems != null) {
            if (result.mItems.size() == 0) {
                return null;
            }
            return result.mItems.get(0).mLrcLink;
        }
        return null;
    }

    /**
     * 搜索歌词(异步)
     *
     * @param songName
     * @param artistName
     * @param listener
     */
    @Deprecated
    public void searchLyricAsync(final String songName,
                                 final String artistName, final SearchListener listener) {
        DataRequestThreadPool.submit(new Job() {
            String mUrl;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onSearchLyric(mUrl);
                }

            }

            @Override
            protected void run() {
                mUrl = searchLyricSync(songName, artistName);
            }
        });
    }

    /**
     * 搜索Music资源(同步)
     *
     * @param query
     * @param pageNo
     * @param pageSize
     * @return
     */
    public SearchResult searchMusic(String query, int pageNo, int pageSize) {
        SearchResult result = new SearchResult();
        // Invalid input returns a fresh SearchResult with error code -904 and sends neither the
        // request nor the search log: an empty query, a negative pageNo, or a pageSize of 0 or
        // less. Page 0 passes this check.
        if (TextUtil.isEmpty(query) || pageNo < 0 || pageSize <= 0) {
            result.setErrorCode(-904);
            return result;
        }

        // 搜索关键字日志上报
        mOnlineDataLog.sendSearchActionLog(query);

        // The requested size is passed through MusicHelper.getPageSize before it goes into
        // page_size.
        pageSize = MusicHelper.getPageSize(pageSize);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("query", query);
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(pageSize));

        DataAcquirer<SearchResult> dataAcquirer = new DataAcquirer<SearchResult>();
        // Query, page_no and page_size are sent together with VALID_TIME; acquire's return value
        // is the result.
        SearchResult searchResult = dataAcquirer
                .acquire(mContext, "http://openapi.baidu.com/rest/2.0/music/search/common?",
                        params, result, VALID_TIME);
        return searchResult;
    }

    /**
     * 搜索Music资源(异步)
     *
     * @param query
     * @param pageNo
     * @param pageSize
     * @param listener
     */
    public void searchMusicAsync(final String query, final int pageNo,
                                 final int pageSize, final SearchListener listener) {
        DataRequestThreadPool.submit(new Job() {
            SearchResult mSearchResult;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onSearchMusic(mSearchResult);
                }
            }

            @Override
            protected void run() {
                mSearchResult = searchMusic(query, pageNo, pageSize);
            }
        });
    }

    // 播放结束回调
    StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(StreamPlayer p, boolean success,
                                 boolean cancelled, boolean nextMode) {
            // Only a successful end with nextMode set plays the next song; failed or cancelled
            // ends do nothing here.
            if (success) {
                if (nextMode) {
                    playNext();
                }
            }
        }
    };

    @Override
    protected void setAdListenTypeAndId(String adListenType, String adId) {
        // Delegates unchanged to PlayinglistManager.
        super.setAdListenTypeAndId(adListenType, adId);
    }
}
