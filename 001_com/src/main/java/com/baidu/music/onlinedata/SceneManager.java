/*
 * Fetches scene-based music from an online REST service and feeds it into the inherited playlist.
 * playScene resets paging to page one, bumps a generation counter and requests the first page on
 * DataRequestThreadPool; when that page arrives it replaces the playlist and starts playback,
 * while later pages, requested through loadMore when the player completes, are appended. Responses
 * whose captured generation no longer matches are dropped, so only the latest scene's pages reach
 * the playlist. Default scene lists, text search and smart matching each pair a blocking Sync
 * method with an Async wrapper that runs it on the pool and hands the result over in onPostRun.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.DefaultSceneList;
import com.baidu.music.model.Music;
import com.baidu.music.model.Scene;
import com.baidu.music.model.SceneSongList;
import com.baidu.music.model.SearchSceneResult;
import com.baidu.music.player.StreamPlayer;
import com.baidu.music.util.DeviceUtil;
import com.baidu.utils.TextUtil;

import java.util.HashMap;
import java.util.List;

public class SceneManager extends PlayinglistManager {
   
    /**
     * Device type codes sent as the devicetype parameter; getEnumTypeValue maps each DeviceType to
     * one of them, for example vehicle to "3".
     */
    private static String BOXTYPE = "1"; // 1 盒子播放器
    private static String HEADSETTYPE = "2"; // 2头戴耳机
    private static String VEHICLETYPE = "3"; // 车载蓝牙
    private static String FURNTURETYPE = "4"; // 床垫
    private static String OTHERTYPE = "5"; // 其他

    /**
     * Volatile so the unsynchronized first read in getSceneManagerInstance sees a fully
     * constructed instance.
     */
    private static volatile SceneManager instance;
    /**
     * Cache time handed to DataAcquirer.acquire for scene pages, default scene lists and smart
     * matching; scene search passes 0 instead.
     */
    private static final long CACHE_TIME_ONE_SECOND = 1 * 1000;

    private String mSceneid;
    private String tag = SceneManager.class.getSimpleName();
    private String tagg = "SceneManagerVoice";
    private Context mContext;
    /**
     * Page to request next; it is read again when a response arrives, and a value of 1 at that
     * moment makes the response replace the playlist instead of extending it.
     */
    int mPageNo = 1;
    // 每次请求数据的条数
    private int mPageSize = 50;
    // Incremented whenever a scene starts, so responses for an earlier scene can be recognised.
    private int mSceneGeneration = 0;

    /**
     * A null or empty page means the scene has no more songs, so it reports the end of the
     * playlist rather than a finished load.
     */
    private PlayinglistManager.OnGetMusicListListener mGetMusicListListener = new PlayinglistManager.OnGetMusicListListener() {
        public void onGetMusicList(List<Music> microBlogMusic) {
            if (microBlogMusic != null && !microBlogMusic.isEmpty()) {
                if (mPageNo == 1){
                    setPlayList(microBlogMusic);
                    playCurrent();
                } else {
                    addPlayList(microBlogMusic);
                }
                notifyLoadEnd();
            } else {
                notifyPlayListEnd();
            }
        }
    };
    private boolean asrWorking = false;

    private SceneManager(Context context) {
        super(context);
        mContext = context;
    }

    private String getEnumTypeValue(DeviceType type) {
        switch (type) {
            case box:
                return BOXTYPE;
            case headset:
                return HEADSETTYPE;
            case vehicle:
                return VEHICLETYPE;

            case furnture:
                return FURNTURETYPE;

            case other:
                return OTHERTYPE;
        }
        return null;
    }

    /**
     * The generation is captured before the request so a late response can be recognised: after
     * playScene("a") sets it to 1 and playScene("b") sets it to 2, a's callback sees 1 != 2 and
     * returns. Error code 50000 counts as success; any other code goes to notifyError, and a null
     * Scene is dropped without notice.
     */
    private void getMusicList(final PlayinglistManager.OnGetMusicListListener listener) {
        final int generation = mSceneGeneration;
        getSceneMusicListAsync(mSceneid, mPageNo, mPageSize, new SceneMusicListListener() {

            @Override
            public void onGetSceneMusicList(Scene scene) {
                if (generation != mSceneGeneration) {
                    return;
                }
                if (scene != null && scene.getErrorCode() == 50000) {
                    List<Music> listdata = scene.getItems();
                    if (listener != null) {
                        listener.onGetMusicList(listdata);
                    }
                } else {
                    if (scene != null) {
                        notifyError(scene.getErrorCode());
                    }
                }
            }
        });
    }

    /**
     * Double-checked locking; the context is used only by the call that creates the instance, and
     * later calls ignore their argument.
     */
    protected static SceneManager getSceneManagerInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (SceneManager.class) {
            if (instance == null) {
                instance = new SceneManager(context);
            }
        }
        return instance;
    }

    private interface SceneMusicListListener {
        void onGetSceneMusicList(Scene scene);
    }

    /** 设备类型，对应 devicetype 参数 */
    public enum DeviceType {
        box, headset, vehicle, furnture, other
    }

    public interface SceneListListener {
        void onGetDefaultSceneList(DefaultSceneList list);
    }

    public interface SearchSceneCallBackListener {
        void onResult(SearchSceneResult result);
    }

    public interface SmartMatchListener {
        void onMatchFinish(SceneSongList songList);
    }

    /**
     * getSceneMusicListSync runs in the job's run on the pool, and the result is stored in the job
     * so onPostRun can pass it to the listener, which may be null.
     */
    private void getSceneMusicListAsync(final String sceneId, final int pageNo, final int pageSize,
            final SceneManager.SceneMusicListListener listener) {
        DataRequestThreadPool.submit(new Job() {
            Scene mScene;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetSceneMusicList(mScene);
                }
            }

            @Override
            protected void run() {
                mScene = getSceneMusicListSync(sceneId, pageNo, pageSize);
            }
        });
    }

    /**
     * The requested page size goes through MusicHelper.getPageSize before being sent, while tag
     * and item_id are always "0"; a null sceneId is sent as the text "null" by String.valueOf.
     */
    final Scene getSceneMusicListSync(String sceneId, int page_no, int page_size) {
        Scene mScene = new Scene();
        int mPageSizeTemp = MusicHelper.getPageSize(page_size);
        String tag = "0";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tag", tag);
        params.put("scene_id", String.valueOf(sceneId));
        params.put("item_id", "0");
        params.put("page_no", String.valueOf(page_no));
        params.put("page_size", String.valueOf(mPageSizeTemp));
        DataAcquirer<Scene> acquirer = new DataAcquirer<Scene>();
        return acquirer.acquire(mContext,
                "http://openapi.baidu.com/rest/2.0/music/song/getSmartSongList?", params, mScene,
                CACHE_TIME_ONE_SECOND);
    }

    private void loadData() {
        getMusicList(mGetMusicListListener);
    }

    /**
     * Only searchtext reaches the request, as raw_text and only when non-empty; scene, song and
     * singer are not sent. The cache time of 0 is passed for every search.
     */
    final SearchSceneResult searchSceneSync(String scene, String song, String singer,
            String searchtext) {
        SearchSceneResult mSearchSceneResp = new SearchSceneResult();
        HashMap<String, String> params2 = new HashMap<String, String>();
        if (!TextUtil.isEmpty(searchtext)) {
            params2.put("raw_text", searchtext);
        }
        params2.put("from", "android");
        DataAcquirer<SearchSceneResult> acquirer2 = new DataAcquirer<SearchSceneResult>();
        return acquirer2.acquire(mContext,
                "http://openapi.baidu.com/rest/2.0/music/search/scene?", params2,
                mSearchSceneResp, 0L);
    }

    /**
     * Runs getDefaultSceneListSync on the pool and passes its result, possibly null, to the
     * listener in onPostRun.
     */
    public void getDefaultSceneListAsync(final SceneListListener listener,
            final DeviceType type) {
        DataRequestThreadPool.submit(new Job() {
            DefaultSceneList mDefaultSceneList;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetDefaultSceneList(mDefaultSceneList);
                }
            }

            @Override
            protected void run() {
                mDefaultSceneList = getDefaultSceneListSync(type);
            }
        });
    }

    /**
     * devicetype comes from the enum mapping and cuid from DeviceUtil.getDeviceId, with from fixed
     * to android.
     */
    public DefaultSceneList getDefaultSceneListSync(DeviceType type) {

        HashMap<String, String> params = new HashMap<String, String>();

        String devicetypevalue = getEnumTypeValue(type);

        params.put("devicetype", devicetypevalue);
        params.put("cuid", DeviceUtil.getDeviceId(mContext));
        params.put("from", "android");
        DefaultSceneList defaultresult = new DefaultSceneList();
        DataAcquirer<DefaultSceneList> taskacaquirer = new DataAcquirer<DefaultSceneList>();
        return taskacaquirer.acquire(mContext,
                "http://openapi.baidu.com/rest/2.0/music/scene/getCategorySceneList?",
                params, defaultresult, CACHE_TIME_ONE_SECOND);
    }

    /**
     * Installed by playScene, so each finished track makes a request for the next page of the
     * current scene.
     */
    StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(StreamPlayer player) {
            loadMore();
        }

    };

    @Override
    public void loadMore() {
        // Incremented before loading so the request asks for the following page and the listener,
        // seeing a page number above 1, appends it.
        mPageNo++;
        loadData();
    }

    /**
     * Page reset and generation bump must come before loadData: the first ensures page 1 is
     * requested and replaces the playlist, the second makes pending responses from the previous
     * scene be ignored.
     */
    public void playScene(String sceneid) {
        mSceneid = sceneid;
        mMusicType = MusicListType.play;
        setmCompletionListener(mCompletionListener);
        mPageNo = 1;
        mSceneGeneration++;
        loadData();
        // 设置语音获取广告的类型和id
        setAdListenTypeAndId("6", sceneid);
    }

    /**
     * Searches by free text only, passing null for scene, song and singer.
     */
    public void searchSceneAsync(String searchtext, final SearchSceneCallBackListener listener) {
        searchScenesAsync(null, null, null, searchtext, listener);
    }

    /**
     * On code 50000 the result is delivered if any of scene infos, albums, artists or musics is
     * non-empty, checked in that order; if all four are null or empty the listener gets null. Any
     * other code is reported through notifyError and the result is still delivered, while a null
     * result reaches no one.
     */
    public void searchScenesAsync(final String scene, final String song, final String singer,
            final String searchtext,
            final SearchSceneCallBackListener listener) {
        DataRequestThreadPool.submit(new Job() {
            SearchSceneResult searchSceneResult;

            @Override
            protected void onPostRun() {
                if (searchSceneResult != null && searchSceneResult.getErrorCode() == 50000) {
                    if (searchSceneResult.mSceneInfos != null
                            && searchSceneResult.mSceneInfos.size() > 0) {
                        if (listener != null) {
                            listener.onResult(searchSceneResult);
                        }
                    } else if (searchSceneResult.mAlbums != null
                            && searchSceneResult.mAlbums.size() > 0) {
                        if (listener != null) {
                            listener.onResult(searchSceneResult);

                        }
                    } else if (searchSceneResult.mArtists != null
                            && searchSceneResult.mArtists.size() > 0) {
                        if (listener != null) {
                            listener.onResult(searchSceneResult);
                        }
                    } else if (searchSceneResult.mMusics != null
                            && searchSceneResult.mMusics.size() > 0) {
                        if (listener != null) {
                            listener.onResult(searchSceneResult);
                        }
                    } else {
                        if (listener != null) {
                            listener.onResult(null);
                        }
                    }
                } else {
                    if (searchSceneResult != null) {
                        notifyError(searchSceneResult.getErrorCode());
                        if (listener != null) {
                            listener.onResult(searchSceneResult);
                        }
                    }
                }
            }

            @Override
            protected void run() {
                searchSceneResult = searchSceneSync(scene, song, singer, searchtext);
            }
        });

    }

    /**
     * Runs smartMatchSync on the pool and hands its SceneSongList, possibly null, to the listener
     * in onPostRun.
     */
    public void smartMatchAsync(final String songInfos, final SmartMatchListener listener) {
        DataRequestThreadPool.submit(new Job() {
            SceneSongList mSceneSongList;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onMatchFinish(mSceneSongList);
                }
            }

            @Override
            protected void run() {
                mSceneSongList = smartMatchSync(songInfos);
            }
        });
    }

    /**
     * songInfos is passed through unchanged as a single request parameter.
     */
    public SceneSongList smartMatchSync(String songInfos) {
        SceneSongList m_SceneSongList = new SceneSongList();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("songInfos", songInfos);
        DataAcquirer<SceneSongList> acquirer = new DataAcquirer<SceneSongList>();
        return acquirer.acquire(mContext,
                "http://openapi.baidu.com/rest/2.0/music/scene/smartMatch?",
                param, m_SceneSongList, CACHE_TIME_ONE_SECOND);
    }

    @Override
    public void setAdListenTypeAndId(String adType, String relatedId) {
        super.setAdListenTypeAndId(adType, relatedId);
    }

    
}
