package com.meltavex.mobile.android.live.recorder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obvadex.renren.android.lib.base.config.Constants;
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtil;
import com.obvadex.renren.android.lib.base.utils.NetWorkUtlConfigUtils;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.lib.chat.utils.UnreadCountUtils;
import com.meltavex.mobile.android.live.LiveCommentManager;
import com.meltavex.mobile.android.live.LiveHeart;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.LiveRoomNewTreasureBoxDialog;
import com.meltavex.mobile.android.live.giftRanking.GiftRankingPersonInfo;
import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingAdapter;
import com.meltavex.mobile.android.live.giftRanking.LiveRoomGiftRankingHelper;
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowManager;
import com.meltavex.mobile.android.live.guessgame.LiveGuessGameJoinerHelper;
import com.meltavex.mobile.android.live.guessgame.LiveGuessGameViewHelperForRecorder;
import com.meltavex.mobile.android.live.livecall.OnKSYLiveCallerCallback;
import com.meltavex.mobile.android.live.manager.LiveRoomTreasureBoxDialog;
import com.meltavex.mobile.android.live.model.ConfigNumDataInfo;
import com.meltavex.mobile.android.live.model.LiveActivityInfo;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.seasonpk.SeasonPKFloatingView;
import com.meltavex.mobile.android.live.service.RecorderDataSaveHelper;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.live.view.RecordLiveBottomMorePopuwindow;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.IMLoginInIt;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.webview.CommonWebViewDialog;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.util.ObvaDexDimensionUtilsKt;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Anchor-side live room screen: it ties together the TRTC cross-room link, comments, gift ranking,
 * the guess game and the "more" menu actions.
 */
public class LiveRecorderActivity extends BaseActivity implements View.OnClickListener, ILiveRecorderContext, OnLiveRecorderCallback, OnKSYLiveCallerCallback, CountDownTimerUtil.CountDownTimerListener {
    public static final long RECORDER_FLAGS = 574451875840L;
    private static final int MAX_RETRY_COUNT = 10;
    private static final int DEFAULT_LIMIT = 5;
    public static final String EXTRA_REQUEST_TYPE = "requesttype";
    public LiveRecorderConfig recorderConfig;
    private List<View> noticeViewList = new ArrayList<>();
    private boolean isRefreshing = false;
    private boolean rankLoaded = false;
    private int offset = 0;
    private List<GiftRankingPersonInfo> giftRankingList = new ArrayList<GiftRankingPersonInfo>();
    /**
     * Used as the current rank tab. It starts at 2 and drops to 1 once, when a refresh comes back
     * empty.
     */
    private int beautyLevel = 2;
    private int filterType = 1;
    /**
     * Holds the "month" value from rank responses, when present, and is passed to showRankTabs.
     */
    private int cameraType = 0;
    private boolean isFrontCamera = false;
    private volatile boolean isLinking = false;
    public boolean finished = false;
    public LiveActivityInfo activityInfo3 = new LiveActivityInfo();
    private RelativeLayout liveContainerLayout;
    private LinearLayout bottomBarLayout;
    private LinearLayout audiencesListLayout;
    private FrameLayout guessGameLayout;
    private ArrayList<LiveRoomAudienceModel> audienceList = new ArrayList<>();

    private ListView audienceCommentListView;
    private ScrollOverListView rankListView;
    private HListView audienceListView;
    private View anchorLinkView;
    private View downComboScoreLabel;
    private View overlayView;
    private View trtcViewLayout;
    private TXCloudVideoView localVideoView;
    private ImageView anchorPkIcon;
    private TextView linkAnchorView;
    private TextView countDownText;
    public TextView moreIconView;
    private SeasonPKFloatingView seasonPkFloatingView;
    private RecordLiveBottomMorePopuwindow moreMenuPopup;
    private LiveHeart liveHeart;


    private int countdownSeconds = 0;
    private boolean isPkRunning = false;
    private TRTCCloud trtcCloud;
    private TRTCCloudDef.TRTCParams trtcParams;
    public LiveGiftShowManager giftShowManager;
    public LiveRoomInfo roomInfo;
    public LiveRoomAudienceModel audienceModel;
    private RecorderDataSaveHelper dataSaveHelper;

    NewStarPKLinkManager starPkLinkManager;
    LiveCommentManager commentManager;
    private LivePlayerLinkManager playerLinkManager;

    // 礼物排行
    private LiveRoomGiftRankingAdapter giftRankingAdapter;
    private LiveGuessGameJoinerHelper.OnHeaderClickListener joinerHeaderClickListener;
    private INetResponse netResponse1;
    private LiveGuessGameJoinerHelper guessGameJoiner;

    private LiveGuessGameViewHelperForRecorder guessGameHelper;

    public ArrayList<ConfigNumDataInfo> configNumList = new ArrayList<>();

    private boolean active = true;
    private boolean permissionRequested = false;
    private int currentLinkType = -1;
    private long lastClickTime2 = 0;

    // Parses "count:duration" pairs separated by commas
    private void parseConfigNums(String str) {
        // Input is "count:duration" pairs, for example "10:3,66:5" gives (10,3) and (66,5). A
        // segment without a colon or with a non-number throws and is skipped, and the rest are
        // kept. Entries are appended to configNumList. Null or empty input leaves giftShowManager
        // untouched.
        if (!TextUtils.isEmpty(str)) {
            String[] segments = str.split(",");
            for (String segment : segments) {
                if (!TextUtils.isEmpty(segment)) {
                    ConfigNumDataInfo infoItem = new ConfigNumDataInfo();
                    String[] p = segment.split(":");
                    try {
                        infoItem.numCount = Integer.parseInt(p[0]);
                        infoItem.duration = Integer.parseInt(p[1]);
                        configNumList.add(infoItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            giftShowManager.setConfigNumList(configNumList);
        }
    }

    private String formatWanCount(int wanhaoCount) {
        String wanhaoText;
        // Only values strictly above 10000 are shortened. 10000 prints as "10000" and 25000 as
        // "2.5W". String.format uses the default locale, so the decimal separator can differ.
        if (wanhaoCount > 10000) {
            float wanhaoCountTmp = (float) wanhaoCount / (float) 10000;
            wanhaoText = String.format("%.1f", wanhaoCountTmp) + "W";
        } else {
            wanhaoText = String.valueOf(wanhaoCount);
        }
        return wanhaoText;
    }

    private void bindListeners() {

        audienceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes audienceList directly, so the adapter must show that list
                // in the same order.
                LiveRoomAudienceModel audienceModel = audienceList.get(position);
                inviteAudience(audienceModel);
            }
        });
        audienceCommentListView.setOnItemClickListener((parent, view, position, id) -> onCommentItemClick(parent, view, position, id));
    }


    // 记录直播间信息
    private void saveRecorderData() {
        // Nothing is written once the room is inactive or finished. The check is repeated before
        // save() so that a state change during the setters still prevents the write.
        if (!active || finished) {
            return;
        }

        // Clearing first keeps fields from an earlier save from surviving alongside the new ones.
        dataSaveHelper.clear();
        dataSaveHelper.setTitle(roomInfo.title);
        dataSaveHelper.setRoomId(roomInfo.roomId);
        dataSaveHelper.setCoverImgUrl(roomInfo.coverImgUrl);

        dataSaveHelper.setStartTime(lastClickTime2);
        dataSaveHelper.setSaveTime(System.currentTimeMillis());
        // Orientation 0 is stored as portrait.
        dataSaveHelper.setPortrait(recorderConfig.getOrientation() == 0);
        dataSaveHelper.setExtraInfo(roomInfo.extraInfo);
        if (!active || finished) {
            return;
        }
        dataSaveHelper.save();
    }

    // 连接其他房间
    private void connectOtherRoom(final String linkUserId, final int linkRoomId) {

        // A room id of 0 means there is nothing to link to, and nothing changes.
        if (linkRoomId == 0) {
            return;
        }
        long roomId = roomInfo.roomId;
        long userId = roomInfo.userId;
        // This holds the linked room id. It starts at -1 until a link is made.
        currentLinkType = linkRoomId;
        FrameLayout.LayoutParams videoViewParams = (FrameLayout.LayoutParams) trtcViewLayout.getLayoutParams();
        // The video area is 8/9 of the portrait screen width tall. For example, a 1080 px width
        // gives 960 px.
        videoViewParams.height = Variables.screenWidthForPortrait * 8 / 9;
        videoViewParams.topMargin = ObvaDexDimensionUtilsKt.dp2px(100);
        trtcViewLayout.setLayoutParams(videoViewParams);
        localVideoView.setVisibility(View.VISIBLE);
        // The SDK instance and params are created once and reused across links. Each call refills
        // the params.
        if (trtcCloud == null) {
            trtcCloud = TRTCCloud.sharedInstance(this);
        }

        if (trtcParams == null) {
            trtcParams = new TRTCCloudDef.TRTCParams();
        }

        // Params describe this anchor's own room and identity. The peer room and user go only into
        // the JSON below.
        trtcParams.sdkAppId = Constants.TxSdkAppId;
        trtcParams.userId = String.valueOf(roomInfo.userId);
        trtcParams.userSig = IMLoginInIt.getInstance().userSig;
        // 20: anchor role
        trtcParams.role = 20;
        trtcParams.roomId = (int) roomInfo.roomId;
        Log.e("ROOMID","roomid ==== "+currentLinkType+"userid=="+linkUserId);
        // The cross-room call takes a JSON string with roomId and userId. If put fails, the object
        // is still sent as built so far.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", linkRoomId);
            jsonObject.put("userId", linkUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        trtcCloud.ConnectOtherRoom(jsonObject.toString());
    }

    private void initCommentManager() {

        // Receiving starts only after the views, room info, audience model, list and input are set
        // up.
        commentManager = new LiveCommentManager(this.bottomBarLayout, this, 1);
        commentManager.initViews();
        commentManager.setRoomInfo(false,roomInfo.roomId, roomInfo.userId);
        commentManager.setAudienceModel(audienceModel);
        commentManager.initCommentList();
        commentManager.initInputLayout();
        commentManager.startReceive();
    }

    private void setCountdownSeconds(int seconds) {
        this.countdownSeconds = seconds;
    }

    private void initGuessGame(boolean isShow) {
        // This runs once. Later calls leave the existing helper and its visibility unchanged.
        if (guessGameHelper != null) {
            return;
        }
        guessGameJoiner = new LiveGuessGameJoinerHelper(joinerHeaderClickListener = new LiveGuessGameJoinerHelper.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(final LiveRoomAudienceModel liveRoomAudienceModel) {
                inviteAudience(liveRoomAudienceModel);
            }
        });
        guessGameHelper = new LiveGuessGameViewHelperForRecorder(this, guessGameJoiner);
        guessGameHelper.setRoomId(roomInfo.roomId);
        guessGameHelper.setLiveHeart(liveHeart);
        guessGameLayout = guessGameHelper.initViews(liveContainerLayout);
        // The guess game layout joins noticeViewList whether it starts shown or hidden.
        noticeViewList.add(guessGameLayout);
        guessGameHelper.loadTicketCosts();
        if (isShow) {
            guessGameLayout.setVisibility(View.VISIBLE);
            // Game info is shown only when the panel starts visible and the setting is on.
            if (SettingManager.getInstance().isGuessGameInfoEnabled()) {
                guessGameHelper.showGameInfo();
            }
        } else {
            guessGameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Position maps to a menu action. Positions outside 0 to 10 do nothing.
     */
    private void handleMoreItem(int position) {
        switch (position) {
            case 0:
                moreIconView.setVisibility(View.GONE);
                String websiteCom;
                if (!NetWorkUtlConfigUtils.getInstance().isDebug()) {
                    // isFirstPlay is read before the flag is cleared below, so the page sees true
                    // only on the first open.
                    websiteCom = "https://events.example/newgame/online/zhipaiwu-protal/?isFirstPlay=" + SettingManager.getInstance().isZhiPaiWuFirstPlay() + "&t=" + Variables.ticket;
                } else {
                    websiteCom = "https://events.example/newgame/test/zhipaiwu-protal/?isFirstPlay=" + SettingManager.getInstance().isZhiPaiWuFirstPlay() + "&t=" + Variables.ticket;
                }

                new CommonWebViewDialog(websiteCom, roomInfo.roomId, roomInfo.userId).show(getSupportFragmentManager(), "ZhiPaiWu");
                SettingManager.getInstance().setZhiPaiWuFirstPlay(false);
                break;
            case 1:
                // Positions 1, 2, 4 and 9 are refused while a PK is running.
                if (starPkLinkManager.isPkRunning()) {
                    Methods.showToast("\u6b63\u5728pk\u4e2d\u55f7\uff5e", true);
                    return;
                }
                showInviteDialog();
                break;
            case 2:
                if (starPkLinkManager.isPkRunning()) {
                    Methods.showToast("\u6b63\u5728pk\u4e2d\u55f7\uff5e", true);
                    return;
                }
                showGiftDialog();
                break;
            case 3:
                (new LiveRoomTreasureBoxDialog(this, "http://vip.example/redpacket/showRedPacket", roomInfo.roomId, 0L, false)).show();
                break;
            case 4:
                if (starPkLinkManager.isPkRunning()) {
                    Methods.showToast("\u6b63\u5728pk\u4e2d\u55f7\uff5e", true);
                    return;
                }
                if (anchorPkIcon.isSelected() && isLinking) {
                    Methods.showToast("\u60a8\u6b63\u5728\u661f\u5149PK\u4e2d...", true);
                    return;
                }

                // A null playerLinkManager does not block. Any link state other than STATE_READY
                // does.
                if (playerLinkManager != null && playerLinkManager.getLinkState() != LivePlayerLinkManager.STATE_READY) {
                    Methods.showToast("\u60a8\u6b63\u5728\u8fde\u7ebf\u4e2d\uff0c\u6682\u65f6\u65e0\u6cd5\u5f00\u542f\u731c\u8bcd\u6e38\u620f", false);
                    return;
                }

                toggleGiftRankPanel();
                break;
            case 5:
                {
                    final LiveRoomNewTreasureBoxDialog treasureBoxDialog = new LiveRoomNewTreasureBoxDialog(this, "http://events.example/common/scratchcard/index", roomInfo.roomId, roomInfo.userId, 1, false);
                    treasureBoxDialog.show();
                    treasureBoxDialog.setCanceledOnTouchOutside(true);
                    break;
                }
            case 6:
                (new LiveRoomTreasureBoxDialog(this, "http://vip.example/chest/home", roomInfo.roomId, roomInfo.userId)).show();
                break;
            case 7:
                // The item does nothing without a jump URL.
                if (activityInfo3 == null || TextUtils.isEmpty(activityInfo3.jumpUrl)) {
                    break;
                } else {
                    final LiveRoomNewTreasureBoxDialog treasureBoxDialog = new LiveRoomNewTreasureBoxDialog(this, activityInfo3.jumpUrl, roomInfo.roomId, roomInfo.userId, 0, false);
                    treasureBoxDialog.show();
                    treasureBoxDialog.setCanceledOnTouchOutside(true);
                    break;
                }
            case 8:
                (new LiveRoomTreasureBoxDialog(this, "http://events.example/common/turntable/liveroom/index", roomInfo.roomId, roomInfo.userId)).show();
                break;
            case 9:
                if (starPkLinkManager.isPkRunning()) {
                    Methods.showToast("\u6b63\u5728pk\u4e2d\u55f7\uff5e", true);
                    return;
                }
                showNewStarPkPopup();
                break;
            case 10:
                {
                    final LiveRoomNewTreasureBoxDialog treasureBoxDialog = new LiveRoomNewTreasureBoxDialog(this, "http://events.example/common/blindbox/home", roomInfo.roomId, roomInfo.userId, 0, false);
                    treasureBoxDialog.show();
                    treasureBoxDialog.setCanceledOnTouchOutside(true);
                    break;
                }
            default:
                break;
        }
    }

    private void createGiftRankResponse() {

        final long startTime = System.currentTimeMillis();

        // This only builds the callback. startTime is taken now, so the reported API time runs
        // from this call, not from when a request is sent.
        netResponse1 = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue response, Throwable error) {
                // 埋点
                ObvaDexBiUtils.getInstance().reportApiTime(startTime, "/gift/getGiftSendUidRank", roomInfo == null ? "" : String.valueOf(roomInfo.roomId), error);
                // Non-object responses are still timed above, but they change no state and leave
                // the list's refresh and load-more indicators as they are.
                if (!(response instanceof JsonObject)) {
                    return;
                }
                JsonObject result = (JsonObject) response;
                // This is set before the error check, so a failed response also counts as loaded.
                rankLoaded = true;
                if (LiveMethods.noError(req, result, false)) {
                    // Fallback rule: a refresh that returns an empty recordList while beautyLevel
                    // is 2 and isFrontCamera is false switches to tab 1, resets paging and
                    // reloads. It fires once at most, because beautyLevel is then 1 and no longer
                    // matches.
                    if (!isFrontCamera && isRefreshing && ((result.getJsonArray("recordList"))== null || result.getJsonArray("recordList").size() == 0)
                            && beautyLevel == 2) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                beautyLevel = 1;
                                // The list is only cleared when the tab really changes. filterType
                                // records the tab the current list belongs to.
                                if (filterType != beautyLevel) {
                                    filterType = beautyLevel;
                                    giftRankingList.clear();
                                    giftRankingAdapter.setDataList(giftRankingList);
                                    giftRankingAdapter.notifyDataSetChanged();
                                }
                                isRefreshing = true;
                                offset = 0;
                                loadGiftRanking(false);
                            }
                        });
                        return;
                    }
                    // hasMore is read here, off the UI thread, and captured for the Runnable
                    // below.
                    int hasMore = (int) result.getNum("has_more");
                    if (result.containsKey("month")) {
                        cameraType = (int) result.getNum("month");
                    }
                    // The parse runs on the response thread. On a refresh it is passed
                    // isRefreshing, so the helper can treat the page as the start of the list.
                    LiveRoomGiftRankingHelper.parseRankingList(result.getJsonArray("recordList"), giftRankingList, isRefreshing);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // offset counts successfully applied pages. A refresh resets it to 0
                            // before reloading.
                            offset++;
                            if (isRefreshing) {
                                rankListView.notifyRefreshComplete();
                            }
                            // At most 50 entries are shown. For example, a 62-entry list displays
                            // entries 0 to 49.
                            giftRankingAdapter.setDataList(giftRankingList.size() > 50 ? giftRankingList.subList(0, 50) : giftRankingList);
                            if (hasMore == 1) {
                                // The footer is hidden once 50 entries are held, even if the
                                // server reports more, so paging stops at the display cap.
                                if (giftRankingList.size() >= 50) {
                                    rankListView.setHideFooter();
                                } else {
                                    rankListView.showFooter(true, 1);
                                }
                            } else {
                                rankListView.setHideFooter();
                            }
                            rankListView.notifyLoadMoreComplete();
                            updateEmptyState(false, isRefreshing);
                            showRankTabs(beautyLevel, cameraType);
                        }
                    });
                } else {
                    // 埋点
                    ObvaDexBiUtils.getInstance().reportApiError("/gift/getGiftSendUidRank", "error", startTime, result.getString("error_msg"), roomInfo != null ? String.valueOf(roomInfo.roomId) : "");
                    int errorCode = (int) result.getNum("error_code");
                    if (result.containsKey("month")) {
                        cameraType = (int) result.getNum("month");
                    }
                    // This is the same one-time fallback to tab 1, triggered here by error code
                    // 1306 instead of an empty list.
                    if (!isFrontCamera && isRefreshing && errorCode == 1306 && beautyLevel == 2) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                beautyLevel = 1;
                                if (filterType != beautyLevel) {
                                    filterType = beautyLevel;
                                    giftRankingList.clear();
                                    giftRankingAdapter.setDataList(giftRankingList);
                                    giftRankingAdapter.notifyDataSetChanged();
                                }
                                isRefreshing = true;
                                offset = 0;
                                loadGiftRanking(false);
                            }
                        });
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isRefreshing) {
                                rankListView.notifyRefreshComplete();
                            }
                            rankListView.notifyLoadMoreComplete();
                            // When the network is unreachable, the first argument is true.
                            updateEmptyState(!Methods.isNetworkAvailable(LiveRecorderActivity.this, false), isRefreshing);
                            showRankTabs(beautyLevel, cameraType);
                        }
                    });
                }
            }
        };

    }

    // 刷新未读消息数
    private void refreshUnreadCount() {
        // The total unread count is read separately for each use, so the indicator and the menu
        // may see different values if it changes in between.
        RenrenApplication.getApplicationHandler().post(new Runnable() {

            @Override
            public void run() {
                // The indicator shows only for a positive count.
                if (UnreadCountUtils.getInstance().getTotalUnreadCount() > 0) {
                    linkAnchorView.setVisibility(View.VISIBLE);

                } else {
                    linkAnchorView.setVisibility(View.GONE);
                }

                if (moreMenuPopup != null) {
                    moreMenuPopup.setUnReadCount(UnreadCountUtils.getInstance().getTotalUnreadCount());
                }
            }
        });
    }
}
