/*
 * Wraps a core MediaPlayerPlus and coordinates it with an optional play proxy, a sub player, a
 * progress tracker and a proxy observer behind the ISplayer interface. State callbacks from the
 * core player are posted to a Handler and handled in handlePlayerMessage, which updates seek and
 * error fields in the shared PlayContext. dispatchState then sends each state to the external
 * listener and to every observer on the shared PlayObservable. Proxy events come back through
 * update() into handlePlayProxyEvent2, which turns URL, action-info, retry and status events into
 * playback, live sub-session switches or error states. setPlayContext must be called before
 * setParameter, init, prepareAsync and most other calls, since they read playContext without a
 * null check.
 */
package com.letv.controller;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.LiveInfo;
import com.lecloud.entity.event.PlayError;
import com.lecloud.leutils.LeLog;
import com.lecloud.test.usetime.UseTimeResult;
import com.letv.controller.release.PlayerReleaser;
import com.letv.controller.interfacev1.OnSubstanceListener;
import com.letv.controller.interfacev1.OnTimeShirtListener;
import com.letv.controller.model.PlayProxyModel;
import com.letv.universal.iplay.IPlayProxy;
import com.letv.universal.iplay.IPlayer;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;
import com.letv.universal.notice.PlayObservable;
import com.letv.universal.notice.PlayProxyObservable;
import com.letv.universal.play.util.PlayerParamsHelper;
import com.letv.universal.playercore.MediaPlayerPlus;

import java.util.Date;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as the player facade, as an Observer of the play proxy's notifications, and as the receiver
 * of time-shift callbacks.
 */
@TargetApi(9)
public class LetvPlayer implements OnTimeShirtListener,
        ISplayer, Observer {
    /**
     * 播放器
     */
    IPlayer player;

    /**
     * Saved by setParameter and read by init; when it is set, init fills missing buffering keys
     * with defaults.
     */
    private Bundle extraParams;
    /**
     * 子播放器
     */
    IPlayer subPlayer;
    /**
     * 播放器代理
     */
    IPlayProxy<PlayProxyModel> playProxy;
    /**
     * 播放进度追踪
     */
    private ProgressTracker progressTracker;
    /**
     * 代理播放器事件
     */
    private ProxyObserver proxyObserver;
    /**
     * Fan-out point for internal observers: the state observer, the proxy, the progress tracker
     * and the proxy observer. Plain states go out through notifyObserverState and bundles through
     * notifyObserverPlus.
     */
    private PlayObservable observable = new PlayObservable();
    /**
     * Last URL played without a definition lookup. It is set by setDataSource, by proxy event 4002
     * and by resetPlay, and it is reused for "replay" and for non-proxy definition switches.
     */
    private String currentUrl;
    /** 播放器监听 */
    OnPlayStateListener playStateListener;
    private PlayerReleaser releaser;
    /**
     * Created in createPlayer, so it exists before setPlayContext passes the context to it.
     */
    private PlayerStateObserver stateObserver = null;
    /**
     * Assigned only by setPlayContext; most methods dereference it directly.
     */
    PlayContext playContext;
    /**
     * The Handler binds to the Looper of the thread that constructs LetvPlayer, so core player
     * states are handled on that thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        /**处理播放器消息*/
        @Override
        public boolean handleMessage(Message msg) {
            // Returning true marks the message as consumed.
            handlePlayerMessage(msg);
            return true;
        }
    });

    /**
     * 播放器监听。
     */
    OnPlayStateListener playerStateListener = new OnPlayStateListener() {
        @Override
        public void videoState(int state, Bundle bundle) {
            // Packs the state into what and the bundle into obj, so the state is processed later
            // by the handler rather than inside the core player's callback.
            Message msg = handler.obtainMessage();
            msg.what = state;
            msg.obj = bundle;
            handler.sendMessage(msg);

        }
    };
    /**
     * 子播放器监听。
     */
    private OnSubstanceListener substanceListener = new OnSubstanceListener() {
        @Override
        public void onError() {
            // Reports a sub player failure as the generic 400 error, using the code and message
            // already stored in playContext.
            notifyErrorState();
        }

        @Override
        public void onNextVideo() {
            // Moves playback to the next definition type that playContext chooses.
            playByDefinationInternal(playContext.getNextDefinationType());
        }
    };

    /**
     * The no-argument constructor uses the hardware decoder.
     */
    public LetvPlayer() {
        createPlayer(PlayerParamsHelper.HARDWARE_DECODER);
    }

    public LetvPlayer(int decoderMode) {
        createPlayer(decoderMode);
    }

    /**
     * 释放播放器。
     */
    private void releaseInternal2() {
        LeLog.i("LetvPlayer", "releaseInternal()");
        // The 204 release state is sent before deleteObservers, so observers still receive it.
        observable.notifyObserverState(204);
        if (observable != null) {
            observable.deleteObservers();
        }
        // Releases in this order: proxy, external references, sub player, then the core player;
        // player is nulled last so getters then return their defaults.
        if (playProxy != null) {//释放代理播放器和事件
            playProxy.release();
        }
        if (releaser != null) {//释放外部持有引用
            releaser.release();
        }
        if (subPlayer != null) {//释放子播放器
            subPlayer.release();
        }
        if (player != null) {//释放core播放器
            player.release();
        }
        player = null;
    }

    /**
     * 创建播放器。
     * @param decoderMode
     */
    private void createPlayer(int decoderMode) {
        // Each construction creates a fresh core player and attaches the internal state observer
        // to the shared observable.
        player = new MediaPlayerPlus(decoderMode);
        /**播放器内部状态观察者*/
        stateObserver = new PlayerStateObserver();
        observable.addObserver(stateObserver);
        LeLog.dPrint("LetvPlayer", "===================================================================================================:S");
        LeLog.dPrint("LetvPlayer", "开始创建播放器");
    }

    private void dispatchState(int state, Bundle bundle) {
        // The external listener is told first, then the internal observers.
        if (playStateListener != null) {
            playStateListener.videoState(state, bundle);
        }
        // Any bundle passed here must carry a "state" key, or a RuntimeException is thrown; for
        // example, notifyErrorState sets state 400 in its bundle and passes this check.
        if (bundle != null) {// 如果是透传的状态
            int t = bundle.getInt("state", -1);
            if (t == -1) {
                throw new RuntimeException("debug for state:" + state);
            }
            observable.notifyObserverPlus(bundle);
        } else {
            observable.notifyObserverState(state);
        }
    }

    /**
     * 注册播放代理桥接器。
     */
    private void setupPlayProxy(Bundle bundle) {
        // The first call creates the proxy, registers this object for its callbacks so update()
        // receives proxy events, and adds the proxy as an observer of player states. Later calls
        // reset and reuse the same proxy; parameters are applied in both cases.
        if (playProxy == null) {
            LeLog.d("LetvPlayer", "new PlayProxy");
            playProxy = new PlayProxy(this, playContext);
            playProxy.addCallback(this);
            if (playProxy instanceof Observer) {
                observable.addObserver((Observer) playProxy);
            }
        } else {
            playProxy.reset();
        }
        playProxy.setParameter(bundle);
    }


    /**
     * 处理播放器消息。
     */
    private void handlePlayerMessage(Message msg) {
        Bundle bundle = null;
        // Only a Bundle payload is used; any other obj leaves bundle null, and the state then goes
        // out as a plain int.
        if(msg.obj!= null && msg.obj instanceof  Bundle){
            bundle = (Bundle) msg.obj;
        }
        int state = msg.what;
        LeLog.d("LetvPlayer", "handlePlayerState() msg:" + state);
        switch (state) {
            case 2:
                // Ends the timers started in playByUrl and prepareAsync.
                UseTimeResult.endByTag("CDN耗时");
                UseTimeResult.endByTag("开始到第一帧总耗时");
                break;
            case 3:
            case 100:
                // States 3, 4, 100 and 101 all clear the seeking flag that seekTo sets.
                if (playContext != null && playContext.isSeeking()) {
                    playContext.setSeeking(false);
                }
                break;
            case 4://准备就绪
                LeLog.dPrint("LetvPlayer", "播放器准备完成");
                if (playContext != null && playContext.isSeeking()) {
                    playContext.setSeeking(false);
                }
                break;
            case 101:
                if (playContext != null && playContext.isSeeking()) {
                    playContext.setSeeking(false);
                }
                break;
            case 105://播放器底层错误或播放错误
                // State 105 needs a bundle holding errorCode and errorMsg; they are stored first
                // so the 400 bundle built by notifyErrorState carries them. The 105 state itself
                // is also dispatched below.
                playContext.setErrorCode(bundle.getInt("errorCode"));
                playContext.setErrorMsg(bundle.getString("errorMsg"));
                notifyErrorState();
                break;
            default:
                break;
        }

        // Maps internal failures to error codes: 101 gives 601, 100 keeps 100, and 102 fails both
        // tests and gives 603.
        if (state == 101 ||
                state == 100 ||
                state == 102) {

            int code = 100;
            if (state == 101) {
                code = 601;
            } else if (state != 100) {
                code = 603;
            }

            String msg2 = "播放器内部错误";
            playContext.setPlayError(new PlayError(code, msg2));
            playContext.setErrorCode(code);
            playContext.setErrorMsg(msg2);
        }
        // Every state, including those handled above, is forwarded after this bookkeeping.
        dispatchState(state, bundle);
    }

    private void playByUrl(final String url, final Bundle bundle) {
        // Returns silently for a null or empty URL or when no core player exists.
        if (url == null || url.isEmpty() || player == null) {
            return;
        }
        LeLog.i("LetvPlayer", "playedByUrl()");
        if(player!= null && player instanceof  MediaPlayerPlus){
            ((MediaPlayerPlus) player).setContext(playContext.getContext());
        }
        // When the bundle has useCde set, the whole bundle goes to MediaPlayerPlus instead of the
        // bare URL.
        if (bundle != null && bundle.getBoolean("useCde")) {
            ((MediaPlayerPlus) player).setDataSource(bundle);
        }else{
            player.setDataSource(url);
        }

        long lastPostion = this.playContext.getLastPosition();
        LeLog.d("LetvPlayer", "playedByUrl() before Prepared lastpostion:" + lastPostion + ",status:" + getStatus());
        // Seeking before prepareAsync resumes at the saved position; a saved position of 0 starts
        // from the beginning with no seek.
        if (lastPostion > 0) {
            player.seekTo(lastPostion);
        }
        // Timer ended when state 2 arrives in handlePlayerMessage.
        UseTimeResult.startByTag("CDN耗时");
        player.prepareAsync();
    }

    /**
     * 初始化播放进度追踪器。
     */
    private void initProgressTracker() {
        // The tracker is created at most once, and only when playContext asks for progress
        // tracking.
        if (progressTracker == null && playContext.isTrackProgress()) {
            progressTracker = new ProgressTracker(playContext);
            if (progressTracker instanceof Observer) {
                observable.addObserver(progressTracker);
            }
        }
    }

    private void playByDefinationInternal(int type) {
        // The type is recorded first so the proxy, or a later next-video call, sees the new
        // definition.
        playContext.setCurrentDefinationType(type);
        LeLog.d("LetvPlayer", "playedByDefinationInternal() playstatus:" + getStatus());
        // Status 0 means idle. Otherwise the position is saved before stopping so the new stream
        // can resume there, and the core player is reset.
        if (getStatus() != 0) {// 不是空闲状态
            saveLastPosition();
            stopInternal2();
            player.reset();
        }

        //使用PlayProxy
        if (playContext.isUsePlayerProxy()) {
            LeLog.d("LetvPlayer", "playedByDefinationInternal() isUsePlayerProxy=true");
            String definationId = playContext.getDefinationIdByType(type);
            // The proxy resolves the definition id asynchronously; the resulting URL comes back as
            // event 4002 and is played there.
            playProxy.requestByDefination(definationId);
        } else {//不使用PlayProxy直接播放。
            LeLog.d("LetvPlayer", "playedByDefinationInternal==no proxy");
            playByUrl(currentUrl, null);
        }
    }


    /**
     * 处理代理播放器事件。
     */
    private void handlePlayProxyEvent2(Bundle extra) {
        // The bundle's "state" key selects the proxy event.
        int state = extra.getInt("state");

        switch (state) {
            // Forwards 4000, then starts playback at the current definition, which in proxy mode
            // requests its URL.
            case 4000:
                dispatchState(state, extra);
                int defType = playContext.getCurrentDefinationType();
                playByDefinationInternal(defType);
                break;
            case 4001:
                // Stores the action info; if a live id is already set, playback switches to that
                // live sub-session.
                ActionInfo actionInfo = (ActionInfo) extra.getSerializable("data");
                playContext.setActionInfo(actionInfo);
                dispatchState(4001, extra);
                if (!TextUtils.isEmpty(playContext.getLiveId())) {//直播
                    String oldLiveId = playContext.getLiveId();
                    switchMultLive(oldLiveId);//切换直播子场次。
                }
                break;
            case 4002:
                currentUrl = extra.getString("url");
                // An empty URL ends handling without playing or notifying anyone.
                if (currentUrl == null || currentUrl.isEmpty()) {
                    break;
                }
                LeLog.i("LetvPlayer", "4002");
                playContext.setPlayUrl(currentUrl);
                playByUrl(currentUrl, extra);
                playContext.setSid(extra.getString("sid"));
                // After playback starts, the same bundle is relabelled as state 200 with
                // getUrlFlag and sent only to the internal observers, not to the external
                // listener.
                extra.putInt("state", 200);
                extra.putBoolean("getUrlFlag",true);
                // 通知播放返回url
                observable.notifyObserverPlus(extra);
                break;
            case 4003:
                LeLog.d("LetvPlayer", "handlePlayProxyEvent() 4003");
                // Tries the next live sub-session; when none is left, a 400 error is dispatched.
                boolean switchOk = retrySwitchMultLive();//重试切换直播子场次。
                if (!switchOk) {
                    notifyErrorState();
                }
                break;
            case 4004:
                // The bundle's state key is rewritten so observers reading it see 401 rather than
                // 4004; the same applies to 4103 becoming 252.
                extra.putInt("state", 401);
                dispatchState(401, extra);
                break;
            case 4005:
                dispatchState(state, extra);
                break;
            case 4030:
                // 4030 reaches the internal observers only.
                observable.notifyObserverState(state);
                break;
            case 4103:
                extra.putInt("state", 252);
                dispatchState(252, extra);
                break;
            case 4218:
                // A missing status is ignored.
                int status = extra.getInt("status", -1);
                if (status == -1) {
                    break;
                }
                // Playing with status other than 1 stops playback and forwards the event; not
                // playing with status 1 only forwards it; other combinations do nothing. For
                // example, playing with status 0 stops the core player and forwards.
                if (player.isPlaying()) {
                    if (status != 1) {
                        stop();
                        dispatchState(state, extra);
                    }
                } else if (status == 1) {
                    dispatchState(state, extra);
                }
                break;
            default:
                break;
        }
    }

    /**注册子播放器*/
    private void registerSubPlayer2() {
        // The sub player is created once and registered for proxy callbacks; later calls reset it
        // and flag the reset in playContext.
        if (subPlayer == null) {
            LeLog.d("LetvPlayer", "registerSubPlayer()");
            subPlayer = new SubPlayer(playContext, substanceListener);
            if (subPlayer instanceof Observer) {
                playProxy.addCallback((Observer) subPlayer);
            }
        } else {
            subPlayer.reset();
            playContext.setSubPlayerReset(true);
        }
    }

    /**注册代理播放器事件。*/
    private void registerProxyObserver() {
        if (proxyObserver == null) {
            // Casts playProxy to PlayProxy, so setupPlayProxy must run first, as setParameter
            // ensures. It is created once and listens to both player states and proxy events.
            proxyObserver = new ProxyObserver(this, (com.letv.controller.PlayProxy) playProxy);
            observable.addObserver(proxyObserver);
            playProxy.addCallback(proxyObserver);
        }
    }

    private void saveLastPosition() {
        // Acts only in proxy mode with an existing proxy.
        if (playContext.isUsePlayerProxy() && playProxy != null) {
            PlayProxyModel model = playProxy.getParameter();
            if (player != null && model.isVod()) {
                long lastPostion = readLastPosition();
                LeLog.d("LetvPlayer", "saveLastPositionInternal() lastposition:" + lastPostion);
                playContext.setLastPosition(lastPostion);
            } else {//非点播，重置Seek
                // Non-VOD content saves 0, so playByUrl starts without a seek.
                playContext.setLastPosition(0L);
            }
        }
    }

    private void stopInternal2() {
        // Exceptions from stopping are logged and swallowed; the decoder mode is applied again
        // after each stop.
        try {
            LeLog.i("LetvPlayer", "stopInternal() player state:" + getStatus());
            player.stop();
            LeLog.d("LetvPlayer", "stop exe");
            PlayerParamsHelper.setDecoder(player, playContext.getDecoderMode());
        } catch (Exception e) {
            LeLog.ePrint("LetvPlayer", e.getMessage() + "");
        }
    }

    private long readLastPosition() {
        long lastPostion = player.getCurrentPosition();
        // A completed mediaplayerplus (status 5) yields 0, so the next play starts from the
        // beginning instead of the end.
        if (player.getPlayerId().equals("mediaplayerplus") && isComplete()) {//播放完成，从0开始重新播放。
            lastPostion = 0;
        }
        LeLog.d("LetvPlayer", "getLastPosition() lastPostion:" + lastPostion);
        return lastPostion;
    }

    /**是否有播放模型工作*/
    final boolean hasPlayWorker() {
        // True only in proxy mode when the proxy is a PlayProxy whose play worker is non-null.
        return playContext.isUsePlayerProxy() &&
                playProxy instanceof com.letv.controller.PlayProxy &&
                ((com.letv.controller.PlayProxy) playProxy).getPlayWorker() != null;
    }

    /**通知播放错误状态*/
    private void notifyErrorState() {
        // Builds a 400 bundle from the error fields currently held in playContext.
        Bundle bundle = new Bundle();
        bundle.putInt("state", 400);
        bundle.putInt("errorCode", playContext.getErrorCode());
        bundle.putString("errorMsg", playContext.getErrorMsg());
        dispatchState(400, bundle);
    }

    final void resumeProxyCallback() {
        LeLog.d("LetvPlayer", "resumeToPlayProxyCallback()");
        // Re-adds this object as a proxy callback; seekTo with a negative value removes it.
        if (playContext.isUsePlayerProxy() && playProxy != null) {
            playProxy.addCallback(this);
        }
    }

    @Override
    public Object getAttribute() {
        // Like the getters below, returns null or 0 once release has cleared the core player.
        return player == null ? null : player.getAttribute();
    }

    @Override
    public long getBufferPercentage() {
        return player == null ? 0 : player.getBufferPercentage();
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public Object getPlayContext() {
        return playContext;
    }





    /**@deprecated 已经暴露内部观察者!*/
    @Override
    @Deprecated
    public PlayObservable getPlayObservable() {
        // Exposes the shared observable itself; observers added through it receive every internal
        // notification.
        return observable;
    }

    @Override
    public String getPlayerId() {
        if(player!=null && player.getPlayerId().equals("mediaplayerplus")){
            return "core_1";
        }
        return "core_1";
    }

    @Override
    public int getStatus() {
        // A missing player reports 0, which playByDefinationInternal treats as idle.
        return player != null ? player.getStatus() : 0;
    }

    @Override
    public int getVideoHeight() {
        return player == null ? 0 : player.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return player == null ? 0 : player.getVideoWidth();
    }

    @Override
    public void init() {
        LeLog.i("LetvPlayer", "init()");
        // The core is initialised first. The buffering tuning is applied only when extraParams
        // exists and playMode is 4101, with defaults of 200/800 ms watermarks, 500 ms pre-cache,
        // 10000 ms max cache and 1000 ms max delay.
        player.init();
        if(extraParams!=null){
            int waterMarkMinTime = extraParams.getInt("waterMarkMinTime",200);
            int waterMarkMaxTime = extraParams.getInt("waterMarkMaxTime",800);
            int preCacheTime = extraParams.getInt("preCacheTime", 500);
            int maxCacheTime = extraParams.getInt("maxCacheTime", 10000);
            int maxDelayTime = extraParams.getInt("maxDelayTime", 1000);
            int playMode = extraParams.getInt("playMode");
            new StringBuilder("直播。。。playMode=").append(playMode);
            if(playMode == 4101) {
                PlayerParamsHelper.setWaterMark(player, waterMarkMinTime, waterMarkMaxTime);
                PlayerParamsHelper.setPreCache(player, preCacheTime);
                PlayerParamsHelper.setMaxCache(player, maxCacheTime);
                PlayerParamsHelper.setMaxDelayTime(player, maxDelayTime);
            }
        }

        PlayerParamsHelper.setDecoder(player, playContext.getDecoderMode());
        // The 205 state tells internal observers that init finished.
        observable.notifyObserverState(205);
    }

    @Override
    public boolean isComplete() {
        // Status 5 counts as completed; readLastPosition relies on this.
        return this.player != null && this.player.getStatus() == 5;
    }

    @Override
    public boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    @Override
    public void onGetTimeShirtError(int state, Bundle bundle) {
        LeLog.d("LetvPlayer", "onGetTimeShirtError()");
        // Time-shift errors are forwarded with the proxy's own state and bundle.
        dispatchState(state, bundle);

    }

    @Override
    public void onGetTimeShirtPosition(Date beginTime, Date endTime, Date position) {
        Bundle bundle = new Bundle();
        // Sends the position under currentTimeShirt, the end Date under serverTime, and
        // playContext's end time as a long under endTime.
        bundle.putInt("state", 4214);
        bundle.putSerializable("currentTimeShirt", position);
        bundle.putSerializable("beginTime", beginTime);
        bundle.putSerializable("serverTime", endTime);
        bundle.putLong("endTime", playContext.getEndTime());

        dispatchState(4214, bundle);

    }

    @Override
    public void onGetTimeShirtUrl(String url) {
        LeLog.d("LetvPlayer", "onGetTimeShirtUrl()");
        // Replaces the core listener with one that dispatches states directly, without going
        // through the handler or handlePlayerMessage.
        player.setOnPlayStateListener(new OnPlayStateListener() {
            @Override
            public void videoState(int state, Bundle bundle) {
                dispatchState(state, bundle);
            }
        });
        playByUrl(url, null);
    }

    @Override
    public void pause() {
        // The sub player pauses before the core player; 203 is sent only when a core player
        // exists.
        if (subPlayer != null) {
            subPlayer.pause();
        }
        if (player != null) {
            LeLog.d("LetvPlayer", "pause()");
            player.pause();
            observable.notifyObserverState(203);
        }
    }



    @Override
    public void playedByDefination(int type) {
        LeLog.d("LetvPlayer", "playedByDefination() type:" + type);

        // Carries the new type under key "250" and its definition name, and is dispatched before
        // the switch begins.
        Bundle bundle = new Bundle();
        bundle.putInt("state", 250);
        bundle.putInt("250", type);
        bundle.putString("definationName", playContext.getDefinationIdByType(type));
        dispatchState(250, bundle);
        playByDefinationInternal(type);
    }

    @Override
    public int prepareAsync() {
        LeLog.i("LetvPlayer", "prepareAsync()");
        // Clears earlier timings and starts the first-frame timer that state 2 ends.
        UseTimeResult.clear();
        UseTimeResult.startByTag("开始到第一帧总耗时");
        //使用PlayProxy
        if (playContext.isUsePlayerProxy()) {
            // In proxy mode the request runs asynchronously and its result arrives through
            // update().
            playProxy.requestAsync();
        } else {//自己处理播放。
            Bundle bundle = new Bundle();
            bundle.putInt("state", 252);
            // Without a proxy, 252 is dispatched, the core player prepares, and observers are then
            // told 200.
            dispatchState(252, bundle);
            player.prepareAsync();
            observable.notifyObserverState(200);
        }
        // Always returns 0.
        return 0;
    }

    @Override
    public void regain() {
        if (player != null)
            player.regain();
    }

    @Override
    public void release() {
        LeLog.i("LetvPlayer", "release()");
        // The proxy is released and stopped before releaseInternal2 tears down the remaining
        // components.
        if(playProxy!=null){
            playProxy.release();
        }
        if(playProxy!=null){
            playProxy.stop();
        }
        releaseInternal2();
        LeLog.dPrint("LetvPlayer", "===================================================================================================:End");
    }

    @Override
    public void reset() {
        if (player != null) {
            player.reset();
        }
    }

    @Override
    public void resetPlay(String url) {
        // 268 is sent before the URL is checked, so observers get it even when the exception is
        // thrown.
        observable.notifyObserverState(268);
        if (url == null || url.isEmpty()) {
            throw new RuntimeException("url is not valid !");
        }
        LeLog.i("LetvPlayer", "resetPlay()");
        // The keyword "replay" reuses currentUrl.
        if (url.equals("replay")) {
            url = currentUrl;
        }
        //使用PlayProxy启动
        if (playContext.isUsePlayerProxy()) {
            // In proxy mode the URL argument is otherwise ignored: a child live action turns HLS
            // off, and playback restarts through prepareAsync.
            PlayProxyModel param = playProxy.getParameter();
            if(param.isActionChildLive()){
                param.setUseHls(false);
            }
            prepareAsync();
        } else {//不使用PlayProxy直接播放。
            currentUrl = url;
            stopInternal2();
            LeLog.d("LetvPlayer", "[LEPlayer] resetPlay==no proxy");
            playByUrl(url, null);
        }

    }

    /**重试切换到下一个直播子场次*/
    public boolean retrySwitchMultLive() {

        LeLog.d("LetvPlayer", "retrySwitchMultLive()");
        // Finds the current live id in the action info and switches to the next entry. For
        // example, with 3 lives and the current one at index 1, index 2 is played; at index 2, the
        // check 3 > 3 fails and false is returned.
        ActionInfo actionInfo = playContext.getActionInfo();
        if (actionInfo != null) {
            String oldLiveId = playProxy.getParameter().getLiveId();
            int index = actionInfo.IndexOfLiveInfo(oldLiveId);
            if (index != -1 && actionInfo.getLiveNum() > index + 1) {
                LiveInfo liveInfo = actionInfo.getLiveInfo(index + 1);
                if (liveInfo != null) {
                    switchMultLive(liveInfo.getLiveId());
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void seekTo(long msec) {
        LeLog.d("LetvPlayer", "seekTo msec:" + msec);
        // A non-negative seek tells only the internal observers, through a 206 bundle with the
        // seek time and duration, and sets the seeking flag that later states clear.
        if (msec >= 0) {
            player.seekTo(msec);
            Bundle bundle = new Bundle();
            bundle.putInt("state", 206);
            bundle.putLong("seekTime", msec);
            bundle.putLong("duration", player != null ? player.getDuration() : 0);
            observable.notifyObserverPlus(bundle);
            this.playContext.setSeeking(true);
        } else if (msec < 0) {
            // A negative value detaches this object from proxy callbacks until
            // resumeProxyCallback, saves the position, stops the core player and dispatches 4215
            // with the raw value.
            playProxy.removeCallback(this);
            saveLastPosition();
            stopInternal2();
            Bundle bundle = new Bundle();
            bundle.putInt("state", 4215);
            bundle.putLong("4215", msec);
            dispatchState(4215, bundle);
        }
    }

    @Override
    public void setDataSource(String url) {
        try {
            // Acts only outside proxy mode with a context set; exceptions are printed and not
            // rethrown.
            if (url != null && playContext != null && !playContext.isUsePlayerProxy()) {
                if(player instanceof MediaPlayerPlus){
                    ((MediaPlayerPlus) player).setContext(playContext.getContext());
                }
                player.setDataSource(url);
                this.currentUrl = url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDisplay(Surface holder) {
        LeLog.i("LetvPlayer", "setDisplay()");
        if (player != null) {
            player.setDisplay(holder);
            // The surface is also stored in playContext so other components can reach it.
            playContext.setSurface(holder);
        }
    }

    @Override
    public void setOnPlayStateListener(OnPlayStateListener videoStateListener) {
        // The caller's listener is stored, while the core player gets the internal listener, so
        // every core state passes through the handler first.
        this.playStateListener = videoStateListener;
        if (player != null) {
            player.setOnPlayStateListener(this.playerStateListener);
        }
    }

    @Override
    public void setParameter(String uuid, Bundle extra) {
        // Returns without storing extra when there is no core player.
        if(player == null){
            return;
        }

        this.extraParams=extra;
        // The public id "core_1" is mapped to the core's own id.
        if(uuid!=null && uuid.equals("core_1")){
            uuid = "mediaplayerplus";
        }
        // player_param == 1 sends the bundle to the core player only. Otherwise, in proxy mode,
        // components are built in dependency order: tracker, proxy, sub player (registered on the
        // proxy), then proxy observer (which casts the proxy).
        if(extra!=null && extra.getInt("player_param")==1){
            LeLog.i("LetvPlayer", "setParameter() player params set");
            player.setParameter(uuid,extra);
        }else if (playContext.isUsePlayerProxy()) {

            initProgressTracker();
            setupPlayProxy(extra);
            registerSubPlayer2();
            registerProxyObserver();
        }
    }

    @Override
    public void setPlayContext(Object arg) {
        LeLog.i("LetvPlayer", "setPlayContext() " + arg);
        // A non-PlayContext argument fails with ClassCastException.
        playContext = (PlayContext) arg;
        stateObserver.setPlayContext(playContext);
    }

    @Override
    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    @Override
    public void start() {
        // The status before start is captured so observers receive 202 along with the previous
        // status.
        if (subPlayer != null) {
            subPlayer.start();
        }
        if (player != null) {
            LeLog.d("LetvPlayer", "开始播放-------");
            int lastState = getStatus();
            LeLog.i("LetvPlayer", "start()");
            player.start();
            Bundle bundle = new Bundle();
            bundle.putInt("state", 202);
            bundle.putInt("status", lastState);
            observable.notifyObserverPlus(bundle);
        }
    }

    @Override
    public void stop() {
        if (subPlayer != null) {
            subPlayer.stop();
        }
        if (player != null) {
            // The position is saved before stopping, so readLastPosition still reads the live
            // position; 201 follows.
            saveLastPosition();
            stopInternal2();
            observable.notifyObserverState(201);
        }
    }

    @Override
    public boolean suspend() {
        return player != null ? player.suspend() : false;
    }

    /**直播切换子场次。*/
    public void switchMultLive(String liveId) {
        LeLog.d("LetvPlayer", "switchMultLive()");
        // Stops the core player, records the new live id, asks the proxy to switch, then
        // dispatches 4209 with the id; playProxy must be a PlayProxy.
        stopInternal2();
        playContext.setLiveId(liveId);
        ((PlayProxy) playProxy).switchMultLive(liveId);
        Bundle bundle = new Bundle();
        bundle.putInt("state", 4209);
        bundle.putString("liveId", liveId);
        dispatchState(4209, bundle);
    }










    @Override
    public void update(Observable observable, Object data) {
        // Only PlayProxyObservable notifications are handled, and their data must be a Bundle.
        if (observable instanceof PlayProxyObservable) {
            Bundle extra = (Bundle) data;
            handlePlayProxyEvent2(extra);
        }
    }
}
