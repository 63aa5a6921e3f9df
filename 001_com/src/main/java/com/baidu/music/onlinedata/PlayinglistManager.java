/*
 * Keeps a streaming music queue on top of one static StreamPlayer and turns its callbacks into
 * events for one OnPlayListListener and one OnBufferUpdateListener. initPlayer must run before the
 * queue and callback methods. It creates the player, registers the adapters and makes this object
 * the one getInstance returns. Pages of songs enter through notifyList, fillMusicList or
 * addTmpList, which replace or extend the player's queue and then call notifyLoadEnd to decide
 * whether playback starts or advances. When the normal list runs out, playNext and
 * notifyPlayListEnd switch to appending server recommendations based on the last songs in the
 * queue. The flags isFirstLoad, isLoadingMoreRecommends, isNormalListPlayEnd and mMusicType carry
 * that state between calls, and reset clears all of them except isFirstLoad.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.log.LogHelper;
import com.baidu.music.model.Music;
import com.baidu.music.model.RecommandSongList;
import com.baidu.music.player.StreamPlayer;
import com.baidu.music.player.StreamPlayer.OnBlockListener;
import com.baidu.music.player.StreamPlayer.OnBufferingUpdateListener;
import com.baidu.music.player.StreamPlayer.OnCompletionListener;
import com.baidu.music.player.StreamPlayer.OnPreparedListener;
import com.baidu.music.player.StreamPlayer.OnSeekCompleteListener;
import com.baidu.music.player.StreamPlayer.OnStartPlayListener;
import com.baidu.music.util.DesUtil;
import com.baidu.music.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放队列管理类
 */
public class PlayinglistManager {
    public static final int PLAYER_STATE_NONE = 0;
    
    public static final int PLAYER_STATE_PLAY = 1;

    public static final int PLAYER_STATE_PAUSE = 2;

    public static final int PLAYER_STATE_STOP = 3;

    public static final int PLAYER_STATE_COMPLETE = 4;

    public static final int PLAYER_STATE_EEOR = 5;
    
    public static final int PLAYER_STATE_BLOCK = 6;
    
    /**
     * Codes passed to OnPlayListListener.onPlayError. Negative values are load or playback
     * failures and 300 to 302 are navigation results. notifyError also forwards raw server error
     * codes from the recommendation request unchanged.
     */
    public static final int NO_ERROR = 0;

    /**
     * no mem card
     */
    public static final int ERROR_NO_SPACE = -1;

    /**
     * bad request
     */
    public static final int ERROR_BAD_REQUEST = -2;

    /**
     * http access failed
     */
    public static final int ERROR_HTTP_DATA_ERROR = -3;

    /**
     * custom error code online
     */
    public static final int ERROR_ONLINE_INTERNAL = -4;

    /**
     * content of http, unavailable
     */
    public static final int ERROR_UNAVAILABLE = -5;

    /**
     * http 403
     */
    public static final int ERROR_FORBIDDEN = -6;

    /**
     * partial file
     */
    public static final int ERROR_PARTIAL = -7;

    /**
     * over flow rate
     */
    public static final int ERROR_OVER_FLOWRATE = -8;

    /**
     * no url
     */
    public static final int ERROR_NO_URL = -100;

    /**
     * cusom error code internal
     */
    public static final int ERROR_INTERNAL = -101;

    /**
     * can not download the url
     */
    public static final int ERROR_DOWNLOAD = -102;

    /**
     * media_player error.what == MEDIA_ERROR_UNKNOWN
     */
    public static final int ERROR_PLAYER_INTERNAL = -103;

    /**
     * the status is illegal
     */
    public static final int ERROR_ILLEGAL_STATUS = -104;

    /**
     * format not supported
     */
    public static final int ERROR_FORMAT_NOT_SUPPORT = -105;

    /**
     * resource error. can not find the resource
     */
    public static final int ERROR_RES = -201;

    /**
     * when play next, it is loading.
     */
    public static final int ERROR_PLAY_NEXT_LOADING = 300;

    /**
     * when play next, it is play end
     */
    public static final int ERROR_PLAY_NEXT_END = 301;

    /**
     * when play previous, it is play end
     */
    public static final int ERROR_PLAY_PREVIOUS_END = 302;
    
    /**
     * Control codes handed unchanged to StreamPlayer.setAutoResumeDownload; they are static but
     * not final.
     */
    public static int AUTO_RESUME_DOWNLOAD = 1;
    public static int AUTO_RESUME_DOWNLOAD_WIFI = 2;
    public static int AUTO_RESUME_DOWNLOAD_NETWORK = 3;
    public static int AUTO_RESUME_DOWNLOAD_NONE = 4;

    protected Context mContext;

    /**
     * Stays true until the first notifyLoadEnd in play mode. That first load starts at the current
     * song; later loads advance with playNext.
     */
    protected boolean isFirstLoad = true;

    /**
     * Set while a recommendation request is in flight; playNext ignores every call until the
     * callback clears it.
     */
    protected boolean isLoadingMoreRecommends = false;

    /**
     * Becomes true once notifyPlayListEnd has run with a non-empty queue. From then on, running
     * out of songs fetches recommendations instead of calling loadMore.
     */
    protected boolean isNormalListPlayEnd = false;

    protected MusicListType mMusicType = MusicListType.load;

    /** release() 之后为 true，迟到的分页结果不再播放 */
    protected boolean mDestroyed = false;

    /** 子类把取到的列表交给它播放（即本管理器） */
    protected final PlayinglistManager mImpl = this;
    
    /**
     * Offset from the end of the queue used to choose the seed song for the next recommendation
     * retry. It is incremented before each request and set back to 1 on success or on a server
     * error.
     */
    protected int backCount = 1;

    /**
     * Static, so every manager instance drives the same player; it stays null until initPlayer
     * runs.
     */
    static StreamPlayer mPlayer;

    private static PlayinglistManager mInstance;

    String tag = PlayinglistManager.class.getSimpleName();

    public PlayinglistManager(Context context) {
        mContext = context;
    }

    /**
     * Lazily creates an instance on the first call; later calls ignore context. initPlayer also
     * replaces this instance.
     */
    public static PlayinglistManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PlayinglistManager(context);
        }
        return mInstance;
    }

    public interface OnLoadMusicListListener {
        public void onLoadList(List<Music> list, String subInfo, String title, String des);
    }
        

    OnLoadMusicListListener mOnLoadMusicListListener;

    public  void setOnLoadMusicListListener(
            OnLoadMusicListListener onLoadMusicListListener) {
        mOnLoadMusicListListener = onLoadMusicListListener;
    }

    

    public void initPlayer(Context context) {
        LogUtil.d(tag, "PlaylistManager.init");
        // 初始化播放器
        mInstance = this;
        // Only the start, seek, block and buffering adapters are registered here. The completion
        // listener is installed separately through setmCompletionListener.
        mPlayer = new StreamPlayer(context);
        mPlayer.setOnBlockListener(mBlockListener);
        mPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
        mPlayer.setOnStartPlayListener(mStartPlayListener);
    }

   

    StreamPlayer.OnStartPlayListener mStartPlayListener = new OnStartPlayListener() {
        @Override
        public void OnStartPlay(boolean isSuccess) {
            if (mPlayListListener != null) {
                // A failed start is reported as the error state and not through onPlayError.
                mPlayListListener.onPlaySate(isSuccess ? PLAYER_STATE_PLAY : PLAYER_STATE_EEOR);
            }
        }

        
    };

    StreamPlayer.OnSeekCompleteListener mSeekCompleteListener = new OnSeekCompleteListener() {
        
        @Override
        public void OnSeekComplete(boolean isSuccess, int position) {
            
            if(mPlayListListener!=null){
                mPlayListListener.onSeekComplete(isSuccess, position);
            }
           
        }
    };

    StreamPlayer.OnBlockListener mBlockListener = new OnBlockListener() {

        @Override
        public void OnBlock() {
            if (mPlayListListener != null) {
                mPlayListListener.onPlaySate(PLAYER_STATE_BLOCK);
            }
        }
    };

    /**
     * 获取播放器状态
     */
    public int getPlayerState() {
        // The fallback values follow one pattern: without a player this returns NONE, duration and
        // getPosition return -1, getMusicId and getLoadingProgress return 0, and the text getters
        // return null.
        if (mPlayer != null) {
            return mPlayer.getPlayerState();
        }
        return PLAYER_STATE_NONE;
    }

    
    protected void setmCompletionListener(OnCompletionListener listener) {
        LogUtil.i(tag, "setCompletionListener....");
        // Dereferences mPlayer without a check, so it needs initPlayer to have run.
        mPlayer.setOnCompletionListener(listener);
    }

    public static interface OnPlayListListener {

        // 播放期间发生错误
        void onPlayError(int errorCode);

        // 返回播放模式(循环播放，随即播放，顺序播放)
        int onGetPlayMode();
        
        // 加载更多
        void onPlayListEnd();
        
        void onPlayerPrepared();
        
        void onPlaySate(int state);
        
        void onSeekComplete(boolean isSucces, int position);

        // 播放列表发生改变
        void onPlayListChanged();

        // 正在播放的歌曲发生改变
        void onPlayInfoChanged();

    }

    OnPlayListListener mPlayListListener;

    /** 子类取得一页歌曲后的回调；实现任一个即可 */
    public static interface OnGetMusicListListener {
        /**
         * Adapts any List to the ArrayList overload. A null or an ArrayList is passed through by
         * cast, and any other list is copied into a new ArrayList. An implementer may override
         * either method; if neither is overridden the page is dropped silently.
         */
        default void onGetMusicList(List<Music> list) {
            onGetMusicList(list == null || list instanceof ArrayList ? (ArrayList<Music>) list
                    : new ArrayList<Music>(list));
        }

        default void onGetMusicList(ArrayList<Music> list) {
        }
    }

    /** 最近取到的一页歌曲，由 notifyList 放入播放队列 */
    protected List<Music> mPlayingList;

    /**
     * mPlayingList 放入播放队列：第一页替换队列，之后的页追加；空页表示列表结束。
     */
    protected void notifyList(int pageNo, int pageSize) {
        // An empty or missing page means the source has no more songs.
        if (mPlayingList == null || mPlayingList.isEmpty()) {
            notifyPlayListEnd();
            return;
        }
        // Page numbers of 1 or below, including 0, start a fresh queue. Example: pageNo 1 replaces
        // the queue, and pageNo 2 appends to it.
        if (pageNo <= 1) {
            setPlayList(mPlayingList);
        } else {
            addPlayList(mPlayingList);
        }
        notifyLoadEnd();
    }

    /** 把这些歌曲追加到播放队列 */
    public void addMusics(List<Music> list) {
        addPlayList(list);
    }

    public void setPlayListListener(OnPlayListListener listener) {
        // The same listener is also handed directly to the player, so it gets events from
        // StreamPlayer as well as the ones forwarded here. Set after initPlayer, or call this
        // again after initPlayer, or the player never receives it.
        mPlayListListener = listener;
        if (mPlayer != null) {
            mPlayer.setPlaylistListener(mPlayListListener);
        }
    }

    

    protected void notifyError(int errorCode) {
        LogUtil.d(tag, "notifyError...code = " + errorCode);
        if (mPlayListListener != null) {
            mPlayListListener.onPlayError(errorCode);
        }
    }

  

    public void play() {
        // The advertisement is resumed even when there is no player.
        AdvertiseMentManager.getInstance(mContext).resumeAdvertisMent();
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    public void play(Music music) {
        if (mPlayer != null) {
            try {
                // The song's mId is stored encrypted and is decrypted to a numeric id for the
                // player. If decryption or parsing fails, the error is only logged and mMusicType
                // stays unchanged.
                long musicId = Long.parseLong(DesUtil.decrypt(music.mId));
                mPlayer.play(musicId);
                mMusicType = MusicListType.play;
            } catch (Exception e) {
                LogUtil.e(tag, "play(Music music)..." + e.getMessage());
                e.printStackTrace();
            }
        }
    }
    
    public void seekTo(int time) {
        if (mPlayer != null) {
            mPlayer.seek(time);
        }
    }
    public boolean isPlaying(){
        if(mPlayer!=null){
         return mPlayer.isPlaying();
        }
        return false;
    }
    
    protected void playCurrent(){
        if(mPlayer!=null){
            mPlayer.playCurrent();
        }
    }
    
    
    public void playPrevious() {
        if(mPlayer!=null){
            // Navigation is blocked while an advertisement is playing.
            if(isAdPlaying()){
                return;
            }
            // A false result means there is no earlier song, which is reported as
            // ERROR_PLAY_PREVIOUS_END.
            if (!mPlayer.playPrevious()) {
                notifyError(ERROR_PLAY_PREVIOUS_END);
            }
        }
    }
    
    /**
     * Hooks for paging subclasses; in this class hasMore always returns false and loadMore only
     * logs.
     */
    protected boolean hasMore() {
        return false;
    }

    protected void loadMore() {
        LogUtil.i(tag, "loadMore.....");
    }
    
    public void playNext() {
        LogUtil.i(tag, "playNext....");
        if(mPlayer!=null){
            if(isAdPlaying()){
                return;
            }
            // While a recommendation request is pending, the call is dropped instead of queued.
            if(!isLoadingMoreRecommends){         
                if (mPlayer.shouldLoadMore()) {
                    LogUtil.i(tag, "shouldLoadMore....");
                    // Once the normal list has ended, the last song in the queue seeds a
                    // recommendation request. Before that, the subclass's loadMore fetches the
                    // next page. Here mId must parse as an int.
                    if(isNormalListPlayEnd){
                        if(mPlayer.mCurrentList.size()<=0){
                            return;
                        }
                        long musicId = Integer.parseInt(mPlayer.mCurrentList.get(mPlayer.mCurrentList.size()-1).mId);
                        loadMoreRecommends(musicId);
                    }else{ 
                        loadMore();
                    }
                }else{
                    mPlayer.playNext();  
                } 
            }
        }     
    }
    
    public boolean isAdPlaying(){
        if(mPlayer!=null){
            return mPlayer.isAdPlaying();
        }
        return false;
    }
    
    public interface OnBufferUpdateListener {
        void onBufferingEnd();

        void onBufferingUpdate(int percent);
    }

    public void setBufferUpdateListener(OnBufferUpdateListener listener) {
        // The adapter reads mOnBufferUpdateListener at callback time, so swapping listeners takes
        // effect at once. Registering the adapter again also covers a player created after an
        // earlier call.
        mOnBufferUpdateListener = listener;
        if (mPlayer != null) {
            mPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        }
    }
    
    OnBufferUpdateListener mOnBufferUpdateListener;
    
    StreamPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new OnBufferingUpdateListener() {

        @Override
        public void onBufferingEnd() {
            if(mOnBufferUpdateListener!=null){
                mOnBufferUpdateListener.onBufferingEnd();
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            if(mOnBufferUpdateListener!=null){
                mOnBufferUpdateListener.onBufferingUpdate(percent);
            }
        }
        
    };

    /**
     * Forwards prepare events to onPlayerPrepared; initPlayer does not register it with the
     * player.
     */
    StreamPlayer.OnPreparedListener mPreparedListener = new OnPreparedListener() {

        @Override
        public void onPrepared() {
            LogUtil.d(tag, "onPrepared...");
            if (mPlayListListener != null) {
                mPlayListListener.onPlayerPrepared();
            }
        }
    };

    /**
     * 获取当前正在播放的音乐的时长
     */
    public long duration() {
        if (mPlayer != null) {
            return mPlayer.duration();
        }
        return -1;
    }

    /**
     * 获取当前正在播放歌曲的位置
     */
    public int getPosition() {
        if (mPlayer != null) {
            return mPlayer.position();
        }
        return -1;
    }

    protected void notifyLoadEnd() {
        LogUtil.i(tag, "notifyLoadEnd...");
        // Once the normal list has ended, auto-advance is left to the recommendation callback and
        // this step is skipped. In play mode the first load leaves the current song in place, and
        // each later page moves to the next song.
        if(!isNormalListPlayEnd){
            if (mMusicType == MusicListType.play) {
                if (!isFirstLoad) {
                    // Dereferences mPlayer without a check.
                    mPlayer.playNext();
                }
                isFirstLoad = false;
            }  
        }
      
        needsToPlay();
    }

    /**
     * 播放当前需要播放的歌曲，才加载和播放时使用
     */
    protected void needsToPlay(){      
        LogUtil.i(tag, "needsToPlay....isPlaying = " + isPlaying());
        // Plays only in play mode and only when the player is not already playing. Load mode fills
        // the queue silently.
        if (mMusicType == MusicListType.play && !isPlaying()) {       
            playCurrent();
        }
    }
    
    protected void loadMoreRecommends(long musicId){
        isLoadingMoreRecommends = true;
        // The first request from playNext or notifyPlayListEnd raises backCount from 1 to 2, so a
        // retry seeds from the second-to-last song.
        backCount ++;
        LogUtil.i(tag, "loadMoreRecommends...backCount = " + backCount);
        final long id = musicId;
        CommonAcquire.getCommonInstance(mContext).getRecommandSonglistAsync(musicId, new CommonAcquire.OnGetRecommandSongListListener() {
            
            @Override
            public void onGetRecommandSongList(RecommandSongList list) {
                isLoadingMoreRecommends = false;
                // The server signals success with error code 50000. Any other code from a non-null
                // response goes to notifyError. A null response is ignored after the loading flag
                // has been cleared.
                if(list!=null&&list.getErrorCode()==50000){
                    List<Music> musicList = list.getItems();
                    if(musicList!=null&&!musicList.isEmpty()){
                        LogUtil.i(tag, "musicId = "+id+"onGetRecommandSongList" + musicList.toString());
                        addPlayList(musicList);
                        // In play mode after the normal list has ended, appended recommendations
                        // are moved onto immediately.
                        if(isNormalListPlayEnd&&mMusicType == MusicListType.play){
                            mPlayer.playNext();
                        }
                        backCount = 1;
                    } else{
                        // 向前回退，用更早的歌曲再请求推荐
                        if(backCount<4&&backCount<=mPlayer.mCurrentList.size()){
                            long musicId = Integer.parseInt(mPlayer.mCurrentList.get(mPlayer.mCurrentList.size()-backCount).mId);
                            loadMoreRecommends(musicId);
                        }else{
                            LogUtil.i(tag, "2 musics go back"+" Completed no more musics.....");
                            return;
                        }      
                    }
                } else{
                    if(list!=null){
                        backCount = 1;
                        notifyError(list.getErrorCode());
                    }
                }                
            }
        });
    }
    
    protected void notifyPlayListEnd(){
        LogUtil.i(tag, "notifyPlayListEnd....");
        // An empty queue means nothing can seed recommendations, so the end is not recorded and
        // isNormalListPlayEnd stays false. Dereferences mPlayer without a check.
        if(mPlayer.mCurrentList.size()<=0){
            return;
        }
        // Recommendations are requested only on the first end-of-list and only when a listener is
        // set. The flag below is set in either case, so a later call never requests again.
        if (mPlayListListener!=null&&!isNormalListPlayEnd ) {
            mPlayListListener.onPlayListEnd();
            long musicId = Integer.parseInt(mPlayer.mCurrentList.get(mPlayer.mCurrentList.size()-1).mId);
            loadMoreRecommends(musicId);
        }
        isNormalListPlayEnd = true;
    }

    public enum MusicListType {
        /**
         * This class only ever sets load and play; no code here sets caches.
         */
        load, // 加载，不播放歌曲，歌曲加载完毕以后需要从Last播放
        play, // 加载，并且播放歌曲
        caches, // 从缓存加载，并且播放歌曲
    }

   
    public void pause() {
        AdvertiseMentManager.getInstance(mContext).pauseAdvertisMent();
        // Pauses the advertisement first, and pauses the player only when it is actually playing.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void release() {
        // Marks the manager destroyed before releasing the player; the static mPlayer reference is
        // kept.
        mDestroyed = true;
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    /**
     * 设置音量
     */
    public void setVolume(float leftVolume, float rightVolume) {
        if (mPlayer != null) {
            mPlayer.setVolume(leftVolume, rightVolume);
        }
    }

   

    /**
     * 得到在线列表歌曲名
     */
    public String getMusicTitle() {
        if (mPlayer != null) {
            return mPlayer.getMusicTitle();
        }
        return null;
    }

    /**
     * 得到在线列表歌曲的专辑名
     */
    public String getMusicAlbum() {
        if (mPlayer != null) {
            return mPlayer.getMusicAlbum();
        }
        return null;
    }

    /**
     * 得到在线列表歌曲的歌手
     */
    public String getMusicArtist() {
        if (mPlayer != null) {
            return mPlayer.getMusicArtist();
        }
        return null;
    }

    public long getMusicId() {
        if (mPlayer != null) {
            return mPlayer.getMusicId();
        }
        return 0;
    }

    public int getLoadingProgress() {
        if (mPlayer != null) {
            return mPlayer.getLoadingProgress();
        }
        return 0;
    }

    protected void setCurrentIndex(int index) {
        mPlayer.setmCurrentIndex(index);
    }

    protected List<Music> getCurrentList() {
        if (mPlayer != null) {
            // Returns the player's live queue, not a copy, so changes made through it alter the
            // queue.
            return mPlayer.mCurrentList;
        }
        return null;
    }

    protected List<Music> enCodeMusicList(List<Music> musicList) {
        List<Music> encodeList = new ArrayList<Music>();
        if (musicList != null) {
            for (int i = 0; i < musicList.size(); i++) {
                // Each clone gets its mId encrypted. When encryption throws, that clone keeps its
                // plain id, and because the add happens first the indexes stay aligned. A null
                // input yields an empty list.
                encodeList.add((Music) musicList.get(i).clone());
                try {
                    encodeList.get(i).mId = DesUtil.encrypt(encodeList.get(i).mId);
                } catch (Exception e) {
                    // 这里一定不会为null，但是catch还是要处理一下
                    e.printStackTrace();
                }

            }
        }
        return encodeList;
    }

    protected void setAdListenTypeAndId(String listenType, String listenId) {
        LogHelper.createInstance(mContext).setListenTypeAndId(listenType, listenId);
    }

    // 设置播放队列
    protected void setPlayList(List<Music> list) {
        // Null or empty lists are ignored, so an empty page never clears the current queue.
        if (mPlayer != null&&list!=null&&list.size()>0) {
            mPlayer.setPlayList(list);
        }
    }

    /**
     * 分页加载的一页歌曲：追加到播放队列，再按加载结束处理（播放模式下开始播放）。空页忽略。
     */
    protected void addTmpList(List<Music> list) {
        // Unlike notifyList and fillMusicList, an empty page here is not treated as the end of the
        // list.
        if (list == null || list.size() <= 0) {
            return;
        }
        addPlayList(list);
        notifyLoadEnd();
    }

    /**
     * 取到的一页歌曲：空页表示列表结束；队列为空时这一页成为新队列，否则追加；随后按加载结束处理。
     */
    protected void fillMusicList(List<Music> list) {
        if (list == null || list.isEmpty()) {
            notifyPlayListEnd();
            return;
        }
        List<Music> current = getCurrentList();
        // Chooses replace or append by whether the queue is empty, not by page number. A missing
        // player counts as empty, and setPlayList then does nothing.
        if (current == null || current.isEmpty()) {
            setPlayList(list);
        } else {
            addPlayList(list);
        }
        notifyLoadEnd();
    }

    /** 播放完当前列表后是否自动取下一页 */
    protected boolean mAutoFetch = true;

    public void setAutoFetch(boolean autoFetch) {
        mAutoFetch = autoFetch;
    }

    public boolean isAutoFetch() {
        return mAutoFetch;
    }

    /** 播放队列中歌曲的副本，无播放器时为空列表 */
    protected List<Music> getPlaylistItems() {
        List<Music> current = getCurrentList();
        return current == null ? new ArrayList<Music>() : new ArrayList<Music>(current);
    }

    protected boolean isDestroy() {
        return mDestroyed;
    }

    /**
     * 用这个列表替换播放队列并开始播放。空列表忽略。
     */
    public void play(List<Music> list) {
        playAll(list, null, null, true);
    }

    /**
     * 替换播放队列；listenType/listenId 非空时记入广告统计。play 为 true 时进入播放模式并开始播放，
     * 否则只加载。空列表忽略。
     */
    protected void playAll(List<Music> list, String listenType, String listenId, boolean play) {
        if (list == null || list.size() <= 0) {
            return;
        }
        // listenId is recorded only when listenType is non-null.
        if (listenType != null) {
            setAdListenTypeAndId(listenType, listenId);
        }
        setPlayList(list);
        // Load mode only fills the queue; needsToPlay starts the current song in play mode unless
        // something is already playing.
        if (play) {
            mMusicType = MusicListType.play;
            needsToPlay();
        } else {
            mMusicType = MusicListType.load;
        }
    }

    // 添加到播放队列
    protected void addPlayList(List<Music> list) {
        // Null or empty lists are ignored; adding nothing never changes the queue.
        if (mPlayer != null&&list != null &&list.size()>0) {
            mPlayer.addPlayList(list);
        }
    }
    
    //设置后台数据可用时自动下载类型
    public void setAutoResumeDownload(int ctrlCode){
        if(mPlayer!=null){
            mPlayer.setAutoResumeDownload(ctrlCode);
        }
    }
    
    public void reset(){
        // Returns to the initial paging state and load mode; isFirstLoad and backCount keep their
        // values.
        isLoadingMoreRecommends = false;
        isNormalListPlayEnd = false;
        mMusicType = MusicListType.load;
        if(mPlayer!=null){
            mPlayer.reset();
        }
    }
}
