/*
 * Wraps a StreamPlayer from the Baidu music SDK and registers itself as all six of its listeners.
 * play resets the player, prepares a track by id and stores the callback. When preparation
 * finishes, onPrepared starts playback and reports onPlayStarted. seekTo records the last seek
 * position, which restart returns to after resuming. release stops any running playback before
 * releasing the player.
 */
package com.meltavex.mobile.android.video.edit;

import android.content.Context;
import android.os.Handler;

import com.baidu.music.model.Music;
import com.baidu.music.player.StreamPlayer;
import com.baidu.music.util.LogUtil;
import com.meltavex.mobile.android.utils.Methods;

public class MusicPlayer implements StreamPlayer.OnBlockListener, StreamPlayer.OnBufferingUpdateListener, StreamPlayer.OnCompletionListener, StreamPlayer.OnPreparedListener, StreamPlayer.OnShowLinkListener, StreamPlayer.OnStartPlayListener {
    private static int instanceCount = 0;
    private int bufferPercent;
    private Music mCurrentMusic;
    private Handler mHandler;
    private MusicPlayer.PlayStatusCallback statusCallback;
    private String lastUrl;
    private StreamPlayer streamPlayer;
    private static String TAG = "MusicPlayer";
    private int seekPosition = 0;

    private MusicPlayer(Context context){
        new Handler(context.getMainLooper());
        streamPlayer = new StreamPlayer(context);
        streamPlayer.setOnStartPlayListener(this);
        streamPlayer.setOnPreparedListener(this);
        streamPlayer.setOnBufferingUpdateListener(this);
        streamPlayer.setOnCompletionListener(this);
        streamPlayer.setOnBlockListener(this);
        streamPlayer.setOnShowLinkListener(this);
        LogUtil.setDebugMode(false);
    }

    /**
     * reset drops any earlier stream before prepare, and seekPosition returns to 0 so a later
     * restart begins at the track start. Each call replaces the stored callback.
     */
    public final void play(long musicId,MusicPlayer.PlayStatusCallback statusCallback){
        if(streamPlayer != null){
            streamPlayer.reset();
            streamPlayer.prepare(musicId, "128");
            seekPosition = 0;
            this.statusCallback = statusCallback;
        }
    }

    public final Music getCurrentMusic(){
        return mCurrentMusic;
    }

    /**
     * Returns 0 when no player exists. Otherwise the id comes from the player itself.
     */
    public final long getMusicId(){
        if(streamPlayer != null) {
            return streamPlayer.getMusicId();
        }else {
            return 0;
        }
    }

    /**
     * Records the position before seeking so that restart can return to it.
     */
    public final void seekTo(int position,int maxProgress){
        if(streamPlayer != null){
            seekPosition = position;
            streamPlayer.seek(seekPosition);
        }
    }

    @Override
    public void onBlocked() {

    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onGetShowLink(String link2ppark, String linkQQmusic) {
        Methods.logInfo(TAG,link2ppark);
    }

    @Override
    public void onIsShowLink(boolean origin, String imgUrl) {

    }

    @Override
    public void onPrepared() {
        // Playback starts on preparation whether or not a callback is set. Only the callback
        // notification depends on it.
        streamPlayer.start();
        if(statusCallback !=null){
            streamPlayer.duration();
            statusCallback.onPlayStarted();
        }
    }

    @Override
    public void onStartPlay(Music music) {
        // Keeps the Music object the player reports when playback begins, which getCurrentMusic
        // returns.
        this.mCurrentMusic = music;
    }

    public final void pause(){
        streamPlayer.pause();
    }

    public final void release(){
        stop();
        if(streamPlayer != null) {
            streamPlayer.release();
        }
    }

    /**
     * Acts only once the player is prepared: it starts playback if idle, then seeks back to the
     * last recorded position.
     */
    public final void restart(){
        if(streamPlayer.isPrepared()){
            if(!streamPlayer.isPlaying()){
                streamPlayer.start();
            }
            if(seekPosition >= 0) {
                streamPlayer.seek(seekPosition);
            }
        }
    }

    public final void resume(){
        streamPlayer.start();
    }

    /**
     * stop is issued only while playing, so release can call this in any state.
     */
    public final void stop(){
        if(streamPlayer != null && streamPlayer.isPlaying()) {
            streamPlayer.stop();
        }
    }

    public interface PlayStatusCallback{
        void onPlayStarted();
        void onPlayFailed();
    }
}
