/*
 * Drives a two-anchor PK link-up from each PKData update, on both the broadcasting side and the
 * viewer side. The host path, onHostPkData, works out whether the current user is player one or
 * player two. It hides or restores the recorder's connect controls and ends another call when a PK
 * starts. It then builds a LiveConnectItem through initiateCallA or initiateCallB, first fetching
 * the opponent's name and avatar via ServiceProvider.getUserInfo when they are not cached. The
 * viewer path, onGuestPkData, picks the opponent by room id and passes name and avatar to the
 * viewer helper. Cached names, processedForPkPlayerTwo and pendingViewerInit carry state between
 * updates and are reset when an all-zero payload arrives after a PK; each constructor fills only
 * one side's collaborators.
 */
package com.meltavex.mobile.android.live.liveconnection;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.meltavex.mobile.android.live.BaseLiveRoomFragment;
import com.meltavex.mobile.android.live.livecall.ILiveCaller;
import com.meltavex.mobile.android.live.recorder.LiveRecorderActivity;
import com.meltavex.mobile.android.live.recorder.liveconnect.LiveConnectHelper;
import com.meltavex.mobile.android.live.recorder.liveconnect.LiveConnectItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class LiveConnectionHelperForPK {
    /**
     * Viewer-side opponent identity, set in onGuestPkData from whichever player is not in the
     * current room and zeroed when the PK ends.
     */
    public long opponentUserId;
    public long opponentRoomId;
    /**
     * Viewer-side cache of the opponent's name; together with the avatar URL it decides whether
     * onGuestPkData fetches user info again.
     */
    String opponentAnchorName;
    String opponentAnchorHeadUrl;
    public static final String TAG = "LiveConnectionHelperForPK";
    /**
     * Host-side flag that only becomes true on an in-progress update that did not have to end
     * another call; the all-zero reset runs only while it is true.
     */
    public boolean pkActive = false;
    /**
     * 1 when the current user is player one, 2 when player two, otherwise 0; recomputed at the
     * start of every onHostPkData.
     */
    private int pkRole = 0;
    LiveRecorderActivity liveRecorderActivity;
    LiveConnectHelper connectHelper;
    ILiveCaller liveCaller;
    BaseLiveRoomFragment liveRoomFragment;
    /**
     * Host-side cache of the opponent's name and avatar, filled by responseUserInfoData and
     * cleared when the PK ends, so the fetch happens once per PK while the response succeeds.
     */
    String pkOpponentName = null ;
    String pkOpponentHeadUrl = null;
    /**
     * Bound to the main looper so the delayed player-two request runs on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Lets player two call showRequestedConnect at most once until it is cleared, which happens
     * when the opponent goes offline or the PK ends.
     */
    public boolean processedForPkPlayerTwo = false;
    /**
     * Remembers whether the notice button was visible when the PK hid it, so the end-of-PK reset
     * can restore it.
     */
    private boolean noticeButtonWasVisible = false;
    /**
     * True until the viewer helper has received its first update for the current PK; it is passed
     * as the reset-view-position argument and becomes true again when the PK ends.
     */
    boolean pendingViewerInit = true;
    private boolean viewerPkActive = false;
    LiveConnectionHelperForViewer viewerHelper;

    /**
     * Host-side constructor: a null argument simply leaves that field null, and the viewer-side
     * fields stay unset, so this instance is meant for onHostPkData.
     */
    public LiveConnectionHelperForPK(LiveRecorderActivity liveRecorderActivity, LiveConnectHelper liveConnectHelper, ILiveCaller iLiveCaller) {
        if(liveRecorderActivity != null){
            this.liveRecorderActivity = liveRecorderActivity;
        }
        if (liveConnectHelper != null) {
            this.connectHelper = liveConnectHelper;
        }
        if (iLiveCaller != null) {
            this.liveCaller = iLiveCaller;
        }
    }

    /**
     * Snapshot of one PK update, read directly by the outer class. All three times at zero mean no
     * PK. Otherwise serverTime inside the inclusive range from pkStartTime to pkEndTime means in
     * progress: with start 100 and end 400, serverTime 250 is in progress, while 401 matches
     * neither branch and the update is ignored.
     */
    public static class PKData{
        private long playerOneId = 0;
        private long playerTwoId = 0;
        private int onlineState = -1;
        private long pkEndTime = 0;
        private long serverTime = 0;
        private long pkStartTime = 0;
        private long playerOneRoomId;
        private long playerTwoRoomId;
        public PKData(long pkPlayerOneId,
                      long pkPlayerTwoId,
                      int onlineState,
                      long pkEndTime,
                      long serverTime,
                      long pkStartTime,
                      long pkPlayerOneRoomId,
                      long pkPlayerTwoRoomId){
            this.playerOneId=pkPlayerOneId;
            this.playerTwoId=pkPlayerTwoId;
            this.onlineState=onlineState;
            this.pkEndTime=pkEndTime;
            this.serverTime=serverTime;
            this.pkStartTime=pkStartTime;
            this.playerOneRoomId=pkPlayerOneRoomId;
            this.playerTwoRoomId=pkPlayerTwoRoomId;
        }
    }

    /**
     * Asynchronous: the item is only completed and handed to connectHelper later, inside
     * responseUserInfoData, which also receives the online state to apply.
     */
    private void fetchPlayerInfo(long opponentUserId,final LiveConnectItem liveConnectItem,final int onlineState){
        responseUserInfoData listener = new responseUserInfoData();
        listener.item=liveConnectItem;
        listener.onlineState = onlineState;
        ServiceProvider.getUserInfo(opponentUserId,0, listener,false, 1);
    }

    /**
     * Asynchronous viewer-side lookup whose result is applied by VerticalVideoUserListener using
     * the fields at callback time.
     */
    private void fetchOpponentInfo(long opponentUserId, final boolean resetViewPosition,final int onlineState){
        VerticalVideoUserListener listener = new VerticalVideoUserListener();
        listener.resetViewPosition = resetViewPosition;
        listener.onlineState = onlineState;
        ServiceProvider.getUserInfo(opponentUserId,0, listener,false, 1);
    }

    /**
     * Builds the item as player one: own name and avatar go in the player-one slot, the opponent
     * fills the player-two slot, and the room is player two's. With onlineState 0 the item is also
     * shown in connecting state.
     */
    private void initiateCallA(long playerOneId,long playerTwoId,long playerTwoRoomId, int onlineState){
        LiveConnectItem liveItem = new LiveConnectItem();
        liveItem.roomId = playerTwoRoomId;
        liveItem.playerOneId = playerOneId;
        liveItem.playerTwoId = playerTwoId;
        liveItem.playerOneHeadUrl = Variables.head_url;
        liveItem.playerOneName = Variables.user_name;
        liveItem.status = 1;
        liveItem.connectType = 1;
        if(Variables.user_id == playerOneId){
            liveItem.isPlayerOne = true;
        }else {
            liveItem.isPlayerOne = false;
        }
        // The fetch happens only when both name and avatar are empty; if either one is cached, the
        // cached pair is used as is.
        if(TextUtils.isEmpty(pkOpponentName)&&TextUtils.isEmpty(pkOpponentHeadUrl)){
            Log.i("yj", "主态-PK主播B的名字和头像信息未知，调接口获取数据");
            fetchPlayerInfo(playerTwoId,liveItem,onlineState);
        }else {
            Log.i("yj", "主态-PK主播B的名字和头像已知");
            liveItem.playerTwoHeadUrl = pkOpponentHeadUrl;
            liveItem.playerTwoName = pkOpponentName;
            connectHelper.setActiveItem(liveItem);
            if(onlineState == 0){
                connectHelper.showConnectingState(false, liveItem);
            }
        }
    }

    /**
     * Mirror of initiateCallA for player two: own details fill the player-two slot and the
     * opponent's details fill player one, and the item goes to setRequestItem rather than
     * setActiveItem.
     */
    private void initiateCallB(long playerOneId,long playerTwoId,long playerTwoRoomId, int onlineState){
        LiveConnectItem liveConnectItem = new LiveConnectItem();
        liveConnectItem.roomId = playerTwoRoomId;
        liveConnectItem.playerOneId = playerOneId;
        liveConnectItem.playerTwoId = playerTwoId;
        liveConnectItem.status = 1;
        liveConnectItem.connectType = 1;
        liveConnectItem.playerTwoHeadUrl = Variables.head_url;
        liveConnectItem.playerTwoName = Variables.user_name;
        if(Variables.user_id == playerOneId){
            liveConnectItem.isPlayerOne = true;
        }else {
            liveConnectItem.isPlayerOne = false;
        }

        if(TextUtils.isEmpty(pkOpponentName)&&TextUtils.isEmpty(pkOpponentHeadUrl)){
            Log.i("yj", "主态-PK主播A的名字和头像信息未知，调接口获取数据");
            fetchPlayerInfo(playerOneId,liveConnectItem,onlineState);
        }else {
            Log.i("yj", "主态-PK主播A的名字和头像已知");
            liveConnectItem.playerOneHeadUrl = pkOpponentHeadUrl;
            liveConnectItem.playerOneName = pkOpponentName;
            connectHelper.setRequestItem(liveConnectItem);
            // Offline opponent: clear the guard so a later online update can request again, then
            // show connecting state.
            if(onlineState == 0){
                processedForPkPlayerTwo = false;
                connectHelper.showConnectingState(false,liveConnectItem);
            }else {
                // The guard flag is set only inside the runnable, so several updates within the
                // 5-second delay can each post one; the check inside lets only the first one act,
                // and only if no call has started meanwhile.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!liveCaller.isOnCalling() && !processedForPkPlayerTwo){
                            Log.i("yj", "主态-PK主播B调用onStartCallAndSetView");
                            processedForPkPlayerTwo = true;
                            connectHelper.showRequestedConnect();
                        }
                    }
                },5000L);
            }
        }
    }

    /**
     * Equal ids always give role 0. Example: players 7 and 9 with current user 9 give role 2, and
     * user 5 gives role 0.
     */
    private void updatePkRole(long playerIdOne,long playerIdTwo){
        if(playerIdOne == playerIdTwo){
            pkRole = 0;
        } else if (playerIdOne == Variables.user_id) {
            pkRole = 1;
        } else if (playerIdTwo == Variables.user_id) {
            pkRole = 2;
        }else {
            pkRole = 0;
        }
    }

    /**
     * Role is updated before the payload is classified, so even an all-zero update recomputes it
     * before the reset sets it back to 0.
     */
    public void onHostPkData(PKData pkData){
        updatePkRole(pkData.playerOneId,pkData.playerTwoId);
        if(pkData.pkStartTime == 0 && pkData.pkEndTime == 0 && pkData.serverTime == 0){
            Log.i("yj", "主态-服务下发PK数据全部为0");
            if(pkActive){
                if(connectHelper != null){
                    Log.i("yj", "主态-PK刚结束,恢复默认值");
                    // End the link-up first, then clear the per-PK state so the next PK starts
                    // with an empty cache and an unguarded player two.
                    connectHelper.endConnect();
                    processedForPkPlayerTwo = false;
                    pkRole = 0;
                    pkOpponentName = null;
                    pkOpponentHeadUrl = null;
                    // Restore the connect controls according to connectEnabled; the notice button
                    // comes back only if it was visible when the PK hid it.
                    if(liveRecorderActivity.connectButton!= null){
                        Log.i("yj", "主态-PK结束后恢复直播间连线按钮的状态");
                        if(liveRecorderActivity.connectEnabled){
                            liveRecorderActivity.connectButton.setVisibility(View.VISIBLE);
                            liveRecorderActivity.connectLayout.setVisibility(View.VISIBLE);
                            if(noticeButtonWasVisible){
                                liveRecorderActivity.noticeButton.setVisibility(View.VISIBLE);
                            }else {
                                liveRecorderActivity.noticeButton.setVisibility(View.GONE);
                            }
                        }else {
                            liveRecorderActivity.connectButton.setVisibility(View.GONE);
                            liveRecorderActivity.connectLayout.setVisibility(View.GONE);
                            liveRecorderActivity.noticeButton.setVisibility(View.GONE);
                        }
                    }
                    noticeButtonWasVisible = false;
                    pkActive = false;
                }
            }
        } else if (pkData.serverTime >= pkData.pkStartTime && pkData.serverTime <= pkData.pkEndTime){
            // Only the two PK anchors handle the in-progress PK
            if(pkRole != 1 && pkRole !=2){
                return;
            }
            // Runs on every in-progress update for either anchor, so the hiding below is repeated
            // each time.
            Log.i("yj", "主态-PK进行时");
            if(liveRecorderActivity.connectButton!= null){
                Log.i("yj", "主态-PK开始后隐藏直播间连线按钮的状态");
                liveRecorderActivity.connectButton.setVisibility(View.GONE);
                liveRecorderActivity.connectLayout.setVisibility(View.GONE);
                if(liveRecorderActivity.noticeButton.getVisibility() == View.VISIBLE){
                    noticeButtonWasVisible = true;
                }else {
                    noticeButtonWasVisible = false;
                }
                liveRecorderActivity.noticeButton.setVisibility(View.GONE);
            }
            // If another call is active when the PK is first seen, it is ended and pkActive stays
            // false, so the PK link-up itself waits for the next update.
            if(connectHelper != null && !pkActive && liveCaller.isOnCalling()){
                Log.i("yj", "主态-PK刚开始时结束该直播间内其他正在连麦的");
                connectHelper.endConnect();
            }else {
                pkActive = true;
                // Both anchors online: player one initiates, player two only while unguarded, and
                // both only once the caller is registered; otherwise nothing happens and a later
                // update retries.
                if(pkData.onlineState == 1){
                    Log.i("yj", "主态-PK双方主播都在线");
                    if(liveCaller.isOnCalling()){
                        Log.i("yj", "主态-PK时段内已经成功建立连麦，之后轮询若双方都在线连麦状态不更改");
                    }else {
                        if(pkRole == 1){
                            Log.i("yj", "主态-尚未连麦成功,主播A发起连麦");
                            if(liveCaller.isRegistered()){
                                Log.i("yj", "主态-mLiveCaller已经注册，主播A正式发起连麦");
                                initiateCallA(pkData.playerOneId,pkData.playerTwoId,pkData.playerTwoRoomId,pkData.onlineState);
                            }
                        }else {
                            Log.i("yj", "主态-尚未连麦成功,主播B发起连麦");
                            if(liveCaller.isRegistered()){
                                Log.i("yj", "主态-mLiveCaller已经注册");
                                if(!processedForPkPlayerTwo){
                                    Log.i("yj", "主态-mLiveCaller已经注册，且isProcessedForPKPlayerTwo为false，主播B正式发起连麦");
                                    initiateCallB(pkData.playerOneId,pkData.playerTwoId,pkData.playerTwoRoomId,pkData.onlineState);
                                }
                            }
                        }
                    }
                } else if (pkData.onlineState == 0) {
                    // Opponent offline during a live call: show the interrupted state with no
                    // item; player two also clears its guard so it can request again when the
                    // opponent returns.
                    Log.i("yj", "主态-对方主播掉线");
                    if(liveCaller.isOnCalling()){
                        Log.i("yj","主态-连麦PK进行时对方掉线，展示中断状态");
                        if(pkRole == 2){
                            processedForPkPlayerTwo = false;
                        }
                        connectHelper.showConnectingState(true,null);
                    }else {
                        // Not on a call: rebuild the item with onlineState 0, which makes
                        // initiateCallA or initiateCallB show connecting state.
                        Log.i("yj", "主态-PK连麦推流已断开，对方就掉线，展示中断状态");
                        if(pkRole == 1){
                            if(liveCaller.isRegistered()){
                                Log.i("yj", "主态-mLiveCaller已经注册，主播A展示中断状态");
                                initiateCallA(pkData.playerOneId,pkData.playerTwoId,pkData.playerTwoRoomId,pkData.onlineState);
                            }
                        }else {
                            if(liveCaller.isRegistered()){
                                Log.i("yj", "主态-mLiveCaller已经注册，主播B展示中断状态");
                                initiateCallB(pkData.playerOneId,pkData.playerTwoId,pkData.playerTwoRoomId,pkData.onlineState);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Completes an item started by fetchPlayerInfo. On an error response nothing is stored, so the
     * cache stays empty and the next update fetches again.
     */
    class responseUserInfoData implements INetResponse {
        public LiveConnectItem item;
        public int onlineState;
        @Override
        public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
            final JsonObject jsonObject = (JsonObject) jsonValue;
            if(Methods.noError(iNetRequest,jsonObject,false)){
                liveRecorderActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Caching the opponent here lets later updates skip the fetch and build
                        // the item directly.
                        pkOpponentName = jsonObject.getString("user_name");
                        pkOpponentHeadUrl = jsonObject.getString("main_url");
                        // The current user's position decides which slot the fetched data fills,
                        // matching the else branches of initiateCallA and initiateCallB.
                        if(item.playerOneId == Variables.user_id){
                            item.playerTwoHeadUrl = jsonObject.getString("main_url");
                            item.playerTwoName = jsonObject.getString("user_name");
                            connectHelper.setActiveItem(item);
                            if(onlineState == 0){
                                connectHelper.showConnectingState(false,item);
                            }
                        }else {
                            item.playerOneHeadUrl = jsonObject.getString("main_url");
                            item.playerOneName = jsonObject.getString("user_name");
                            connectHelper.setRequestItem(item);
                            if(onlineState == 0){
                                processedForPkPlayerTwo = false;
                                connectHelper.showConnectingState(false,item);
                            }else {
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!liveCaller.isOnCalling() && !processedForPkPlayerTwo){
                                            Log.i("yj", "主态-PK主播B调用onStartCallAndSetView");
                                            processedForPkPlayerTwo = true;
                                            connectHelper.showRequestedConnect();
                                        }
                                    }
                                },5000L);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Viewer-side counterpart with no role check; the all-zero reset runs only after a PK was seen
     * and only when a viewer helper exists.
     */
    public void onGuestPkData(PKData pkData){
        if(pkData.pkStartTime == 0 && pkData.pkEndTime == 0 && pkData.serverTime == 0){
            Log.i("yj", "客态-服务下发PK数据全部为0");
            if(viewerPkActive){
                if(viewerHelper != null){
                    Log.i("yj", "客态-PK刚结束，恢复默认值");
                    viewerHelper.hideConnectView();
                    opponentUserId = 0;
                    opponentRoomId = 0;
                    opponentAnchorName = null;
                    opponentAnchorHeadUrl = null;
                    pendingViewerInit = true;
                    viewerPkActive = false;
                }
            }
        }else if(pkData.serverTime >= pkData.pkStartTime && pkData.serverTime <= pkData.pkEndTime){
            Log.i("yj", "客态-PK进行时");
            viewerPkActive = true;
            //客态需要判断是在主播A的直播间还是主播B的直播间，若在主播A的直播间，则连麦观众信息为B主播信息；反之，连麦观众信息为A主播信息
            if(pkData.playerOneRoomId == liveRoomFragment.roomInfo.roomId){
                Log.i("yj", "客态=该直播间为PK连麦的发起方A主播的直播间");
                opponentUserId = pkData.playerTwoId;
                opponentRoomId = pkData.playerTwoRoomId;
            }else if(pkData.playerTwoRoomId == liveRoomFragment.roomInfo.roomId){
                Log.i("yj", "客态=该直播间为PK连麦的发起方B主播的直播间");
                opponentUserId = pkData.playerOneId;
                opponentRoomId = pkData.playerOneRoomId;
            }
            // The first successful update passes pendingViewerInit as true so the helper resets
            // the view position; later updates pass false.
            if(TextUtils.isEmpty(opponentAnchorName)&&TextUtils.isEmpty(opponentAnchorHeadUrl)){
                Log.i("yj", "客态-对方PK主播的名字和头像信息未知，调接口获取数据");
                fetchOpponentInfo(opponentUserId,pendingViewerInit,pkData.onlineState);
            }else {
                Log.i("yj", "客态-对方PK主播的名字和头像信息已知");
                if(viewerHelper != null){
                    viewerHelper.updateGuestConnection(opponentUserId,opponentAnchorName,liveRoomFragment.roomInfo.roomId,opponentAnchorHeadUrl,pendingViewerInit,pkData.onlineState);
                    pendingViewerInit = false;
                }
            }
        }
    }

    /**
     * Applies the fetched opponent name and avatar on the fragment's UI thread, reading
     * opponentUserId at callback time rather than the id that was requested.
     */
    class VerticalVideoUserListener implements INetResponse {
        public boolean resetViewPosition;
        public int onlineState;
        @Override
        public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
            final JsonObject jsonObject = (JsonObject) jsonValue;
            if(Methods.noError(iNetRequest,jsonObject,false)){
                liveRoomFragment.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        opponentAnchorName = jsonObject.getString("user_name");
                        opponentAnchorHeadUrl = jsonObject.getString("main_url");
                        if(viewerHelper != null){
                            viewerHelper.updateGuestConnection(opponentUserId,opponentAnchorName,liveRoomFragment.roomInfo.roomId,opponentAnchorHeadUrl,resetViewPosition,onlineState);
                            // Marks the first viewer update as done only when a helper actually
                            // received it.
                            pendingViewerInit = false;
                        }
                    }
                });
            }
        }
    }


    /**
     * Viewer-side constructor: host-side fields stay null, so this instance is meant for
     * onGuestPkData, and null arguments leave their fields unset.
     */
    public LiveConnectionHelperForPK(BaseLiveRoomFragment baseLiveRoomFragment,LiveConnectionHelperForViewer connectHelperForViewer) {
        if(baseLiveRoomFragment != null){
            this.liveRoomFragment = baseLiveRoomFragment;
        }
        if (connectHelperForViewer != null) {
            this.viewerHelper = connectHelperForViewer;
        }
    }
}
