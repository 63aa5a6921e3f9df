/*
 * Drives a fans-group panel: it inflates the panel from a ViewStub, wires click and scroll
 * listeners from its numbered helper classes, and fills views from ServiceProvider requests. The
 * current group's card, cardInfo, feeds the header, mission rows and member grid. A separate
 * ranking screen keeps two ranking lists switched by rankType, plus rankCardInfo for a group
 * picked from the ranking. Listener and callback classes reach back into the package-private
 * fields and the static call helpers. The three-argument constructor must run initViews before
 * anything touches views; the no-argument constructor leaves every view null.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.HListViewScrollListener;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;

import java.util.ArrayList;
import java.util.List;

public class FansGroupManager {

    private static final int PAGE_SIZE = 20;

    /**
     * Id sent with current-card, ranking and card member-page requests; setGroupId can change it
     * after construction.
     */
    long groupId;
    private int pageIndex;
    private boolean pendingJoin;
    private boolean active;
    private boolean pendingRefresh;
    private int pendingCount;
    BaseActivity activity;
    private LinearLayout rootLayout;// 粉丝团布局

    HListView memberList;// 成员列表

    private ImageView closeButton;

    LayoutInflater mInflater;

    /**
     * Set by openPanel and openJoinPanel, cleared by closePanel, and reported by isShowing.
     */
    private boolean panelShowing = false;
    View dividerView;// 分割线
    /**
     * Card of the current group; the fetchCurrentCard reply replaces this object, so a reference
     * held elsewhere will not see the new data.
     */
    FansGroupManager$FansGroupCardInfo cardInfo = new FansGroupManager$FansGroupCardInfo(this);
    /**
     * Card of a group chosen on the ranking screen; its fansList feeds rankMemberAdapter and is
     * cleared in onGroupCardLoaded before members are reloaded.
     */
    FansGroupManager$FansGroupCardInfo rankCardInfo = new FansGroupManager$FansGroupCardInfo(this);
    /**
     * Selected ranking tab, 0 or 1; requestRanking and loadRankIntro send server type 1 for 0 and
     * type 3 for anything else.
     */
    int rankType = 0;
    /**
     * Rows for tab 0; showRankingPanel and closePanel both clear it.
     */
    List<FansGroupManager$FansGroupRankingInfo> rankingList = new ArrayList<>();
    /**
     * Rows for tab 1; cleared on the same paths as rankingList and also by each tap on tab one.
     */
    List<FansGroupManager$FansGroupRankingInfo> typeOneRankingList = new ArrayList<>();
    FansGroupManager$GroupRankingListAdapter rankingAdapter;
    FansGroupManager$GroupMemberGridAdapter memberAdapter;
    FansGroupManager$GroupMemberGridAdapter rankMemberAdapter;

    LinearLayout loadingLayout;
    RoundedImageView groupAvatar;// 头像
    TextView levelText;// 级别
    TextView mGroupName;// 粉丝团名称
    TextView groupDescText;
    TextView explainText;// 说明

    private TextView missionProgressText;
    private LinearLayout missionContainer;
    private Button joinButton;
    ScrollOverListView rankingListView;
    RoundedImageView memberAvatar;
    ImageView memberBadge;
    TextView memberLevelText;
    TextView memberRankText;
    TextView memberFansText;
    LinearLayout rankIntroLayout;
    TextView rankIntroText;
    LinearLayout rankIntroContainer;
    LinearLayout memberPanelLayout;
    private ImageView memberPanelClose;
    TextView memberTitleText;
    TextView memberCountText;
    HListView rankMemberList;
    Button rankJoinButton;
    TextView ruleText;
    private LinearLayout actionLayout;
    TextView actionText;
    /**
     * Reset to false by showRankingPanel and set to true through setRankingLoaded.
     */
    boolean rankingLoaded;
    boolean typeOneRankingLoaded;

    RelativeLayout missionLayout;// 任务列表
    /**
     * Explanation cached for tab 0; once set, loadRankIntro shows it without another request.
     */
    FansGroupManager$RankingIntro defaultIntro;
    /**
     * Explanation cached for tab 1, used the same way as defaultIntro.
     */
    FansGroupManager$RankingIntro typeOneIntro;
    FansGroupManager$OnClickCallback clickCallback;
    LinearLayout joinLayout;// 加入布局
    FrameLayout rankingLayout;// 排行榜布局
    private RelativeLayout tipLayout;
    View tabZeroIndicator;
    private LinearLayout tabZeroLayout;
    View tabOneIndicator;
    private LinearLayout tabOneLayout;
    FansGroupManager$FansGroupRankingInfo selectedRanking;
    private View mRootView;
    View contentView;// 粉丝团布局的内容
    View headerView;// 头部
    /**
     * fetchMissionStatus sets this and playerId to the same value.
     */
    long currentPlayerId;// 当前主播
    long playerId;
    FansGroupManager$AudienceCardCallback audienceCardCallback;
    FansGroupManager$FansGroupRankingInfo anchorInfo;
    boolean anchorAddedFirst;
    boolean anchorAddedSecond;
    /**
     * Both anchor flags are reset to false whenever the ranking screen opens.
     */
    private boolean anchorInFirstRank;
    private boolean anchorInSecondRank;

    public FansGroupManager() {
    }

    /**
     * The root view must contain the fansgroup_stub ViewStub, because initViews inflates it
     * immediately.
     */
    public FansGroupManager(BaseActivity activity, View rootView, long groupId) {
        this.activity = activity;
        // The string is the standard layout-inflater service name, and the inflater comes from the
        // application context rather than the activity.
        mInflater = (LayoutInflater) RenrenApplication.getContext().getSystemService("layout_inflater");
        this.mRootView = rootView;
        this.groupId = groupId;
        initViews();
    }

    /**
     * These static setters and getters let the listener and callback classes reach the private
     * anchor flags.
     */
    static void setAnchorInFirstRank(FansGroupManager manager, boolean inRank) {
        manager.anchorInFirstRank = inRank;
    }

    static void setAnchorInSecondRank(FansGroupManager manager, boolean inRank) {
        manager.anchorInSecondRank = inRank;
    }

    static boolean isAnchorInFirstRank(FansGroupManager manager) {
        return manager.anchorInFirstRank;
    }

    static boolean isAnchorInSecondRank(FansGroupManager manager) {
        return manager.anchorInSecondRank;
    }

    /**
     * 排行榜返回按钮: 关闭排行榜
     */
    static void begin(FansGroupManager manager) {
        // Only the ranking layout is hidden; rootLayout and panelShowing are left as they are.
        manager.rankingLayout.setVisibility(View.GONE);
    }

    /**
     * 排行榜说明
     */
    static void handleActionClick(FansGroupManager manager) {
        manager.loadRankIntro();
    }

    /**
     * Dismisses the explanation overlay that loadRankIntro makes visible.
     */
    final void handleTouchUp() {
        rankIntroLayout.setVisibility(View.GONE);
    }

    /**
     * 排行榜中的粉丝团卡片已填好, 再取它的成员
     */
    static void onGroupCardLoaded(FansGroupManager manager) {
        // The card member request sends fansList.size() as its count. Clearing first makes that
        // count 0, and the refresh then hides the grid while the list is empty.
        manager.rankCardInfo.fansList.clear();
        callRefreshRankMembers(manager);
        // The rank card's playerId is passed as the id argument, and false makes the member reply
        // target rankCardInfo.
        callLoadMembers(manager, manager.rankCardInfo.playerId, false);
    }

    public final void setAudienceCardCallback(FansGroupManager$AudienceCardCallback callback) {
        this.audienceCardCallback = callback;
    }

    static boolean access$7400(FansGroupManager manager) {
        return false;
    }

    static boolean access$7600(FansGroupManager manager) {
        return false;
    }

    private void showRankIntro(FansGroupManager$RankingIntro rankingIntro) {
        // The display work runs later on the application handler, so callers such as network
        // replies do not touch views directly.
        RenrenApplication.getApplicationHandler().post(new FansGroupManager$21(this, rankingIntro));
    }

    /**
     * isCard chooses cardInfo when true and rankCardInfo when false; that card's loaded-member
     * count and 20 go with the request. For example, 40 loaded members sends 40 and 20. The $16
     * callback receives the same flag.
     */
    static void callLoadMembers(FansGroupManager manager, long groupId, boolean isCard) {
        ServiceProvider.fansGroupGetMembers(new FansGroupManager$16(manager, isCard), groupId,
                (isCard ? manager.cardInfo : manager.rankCardInfo).fansList.size(), 20);
    }

    static void callLoadCurrentCard(FansGroupManager manager, boolean autoOpenNextPanel) {
        manager.loadCurrentCard(false);
    }

    /**
     * Builds the ranking adapter and list listeners on first use, shows the ranking screen, and
     * clears both tab lists and anchor flags. It then requests the ranking for the current
     * rankType.
     */
    private void showRankingPanel() {
        // Logs a statistics entry on every opening.
        OpLog.create("Gf").setActionType("Ab").submit();
        rankingLoaded = false;
        typeOneRankingLoaded = false;
        // The null adapter marks first use, so listeners are attached only once even if the screen
        // opens repeatedly.
        if (rankingAdapter == null) {
            rankingAdapter = new FansGroupManager$GroupRankingListAdapter(this);
            rankingListView.setAdapter(rankingAdapter);
            rankingListView.setOnPullDownListener(new FansGroupManager$18(this));
            ListViewScrollListener rankingScrollListener = new ListViewScrollListener(rankingAdapter);
            rankingListView.setOnScrollListener(rankingScrollListener);
            rankingListView.enableAutoFetchMore(true, 1);
        }
        // The loading layout is hidden here, so the ranking screen shows its own list instead of
        // the card's loading view.
        rankingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        rankingList.clear();
        typeOneRankingList.clear();
        // Clearing lists and flags on every opening keeps rows from an earlier visit from mixing
        // with the new reply.
        anchorInFirstRank = false;
        anchorInSecondRank = false;
        requestRanking();
    }

    final void requestRanking() {
        // The $19 callback receives the same server type that the request sends: 1 for tab 0 and 3
        // for tab 1.
        int dataType = rankType == 0 ? 1 : 3;
        ServiceProvider.fansGroupGetRank(false, new FansGroupManager$19(this, dataType), groupId, rankType == 0 ? 1 : 3);
    }

    private void loadRankIntro() {
        // The overlay is emptied and shown before any content arrives, so text from the other tab
        // never lingers.
        rankIntroContainer.removeAllViews();
        rankIntroText.setText("");
        rankIntroLayout.setVisibility(View.VISIBLE);
        // A cached intro for the selected tab skips the request; for example, rankType 1 with
        // typeOneIntro set goes straight to showRankIntro.
        if (rankType == 0 && defaultIntro != null) {
            showRankIntro(defaultIntro);
            return;
        }
        if (rankType == 1 && typeOneIntro != null) {
            showRankIntro(typeOneIntro);
            return;
        }
        // With no cache, the server is asked with type 1 for tab 0 and type 3 otherwise, and $20
        // handles the reply.
        ServiceProvider.fansGroupRankExplain(new FansGroupManager$20(this), rankType != 0 ? 3 : 1);
    }

    /**
     * Creates the rank member adapter and its load-more scroll listener on first use. It then
     * shows rankCardInfo.fansList, or hides the grid when Methods.isListEmpty reports that list
     * empty.
     */
    private void refreshRankMembers() {
        if (rankMemberAdapter == null) {
            rankMemberAdapter = new FansGroupManager$GroupMemberGridAdapter(this);
            rankMemberList.setAdapter(rankMemberAdapter);
            HListViewScrollListener memberScrollListener = new HListViewScrollListener();
            memberScrollListener.setOnPullDownListener(new FansGroupManager$22(this));
            rankMemberList.setOnScrollListener(memberScrollListener);
        }
        // When the list is empty, setData is skipped, so the adapter keeps its old rows behind the
        // hidden grid.
        if (Methods.isListEmpty(rankCardInfo.fansList)) {
            rankMemberList.setVisibility(View.GONE);
        } else {
            rankMemberAdapter.setData(rankCardInfo.fansList);
            rankMemberList.setVisibility(View.VISIBLE);
        }
    }

    static void callShowRankIntro(FansGroupManager manager, FansGroupManager$RankingIntro rankingIntro) {
        manager.showRankIntro(rankingIntro);
    }

    /**
     * Posts $17 with the flag on the application handler, as postRefresh does for an instance.
     */
    static void callPostRefresh(FansGroupManager manager, boolean autoOpenNextPanel) {
        RenrenApplication.getApplicationHandler().post(new FansGroupManager$17(manager, autoOpenNextPanel));
    }

    /**
     * Instance form of callLoadMembers, with the same card choice and request arguments.
     */
    private void loadMembers(long groupId, boolean isCard) {
        ServiceProvider.fansGroupGetMembers(new FansGroupManager$16(this, isCard), groupId,
                (isCard ? cardInfo : rankCardInfo).fansList.size(), 20);
    }

    static boolean setRankingLoaded(FansGroupManager manager, boolean loaded) {
        manager.rankingLoaded = true;
        return true;
    }

    static boolean setTypeOneRankingLoaded(FansGroupManager manager, boolean loaded) {
        manager.typeOneRankingLoaded = true;
        return true;
    }

    /**
     * Shows the loading layout first, then requests the current card for groupId; $15 receives
     * autoOpenNextPanel.
     */
    final void loadCurrentCard(boolean autoOpenNextPanel) {
        loadingLayout.setVisibility(View.VISIBLE);
        ServiceProvider.fansGroupGetCurrent(false, new FansGroupManager$15(this, autoOpenNextPanel), groupId);
    }

    private void postRefresh(boolean autoOpenNextPanel) {
        RenrenApplication.getApplicationHandler().post(new FansGroupManager$17(this, autoOpenNextPanel));
    }

    static void callLoadRankIntro(FansGroupManager manager) {
        manager.loadRankIntro();
    }

    static void callShowRankingPanel(FansGroupManager manager) {
        manager.showRankingPanel();
    }

    private void initViews() {
        // The null check makes inflation happen once. An inflated ViewStub leaves the hierarchy,
        // so a second findViewById for it would return null and the cast-and-inflate would fail.
        if (rootLayout == null) {
            rootLayout = (LinearLayout) ((ViewStub) mRootView
                    .findViewById(R.id.fansgroup_stub)).inflate();
            // The panel starts hidden until openPanel or openJoinPanel reveals it.
            rootLayout.setVisibility(View.GONE);
            contentView = rootLayout;
            loadingLayout = (LinearLayout) rootLayout.findViewById(R.id.fansgroup_loading_layout);
            dividerView = rootLayout.findViewById(R.id.fansgroup_divider);
            groupAvatar = (RoundedImageView) rootLayout
                    .findViewById(R.id.fansgroup_header_icon);
            levelText = (TextView) rootLayout
                    .findViewById(R.id.fansgroup_header_level_icon);
            mGroupName = (TextView) rootLayout.findViewById(R.id.fansgroup_header_name);
            groupDescText = (TextView) rootLayout.findViewById(2131298427);
            headerView = rootLayout.findViewById(R.id.fansgroup_dashboard);
            // A touch released on the header closes the whole panel through closePanel.
            headerView.setOnTouchListener(new FansGroupManager$1(this));
            ruleText = (TextView) rootLayout.findViewById(R.id.fansgroup_rule_text);
            explainText = (TextView) rootLayout.findViewById(R.id.fansgroup_rule_receive);
            explainText.setOnClickListener(new FansGroupManager$2(this));
            missionLayout = (RelativeLayout) rootLayout
                    .findViewById(R.id.fansgroup_mission_layout);
            missionProgressText = (TextView) rootLayout
                    .findViewById(R.id.fansgroup_mission_progress_text);
            missionContainer = (LinearLayout) rootLayout
                    .findViewById(R.id.fansgroup_mission_container);
            memberList = (HListView) rootLayout.findViewById(R.id.fansgroup_member_list_view);
            joinLayout = (LinearLayout) rootLayout.findViewById(R.id.fansgroup_join_layout);
            joinButton = (Button) rootLayout.findViewById(R.id.fansgroup_join_button);
            joinButton.setOnClickListener(new FansGroupManager$3(this));
            rankingLayout = (FrameLayout) rootLayout
                    .findViewById(R.id.fansgroup_rank_layout);
            ((ImageView) rootLayout.findViewById(R.id.fansgroup_rank_close)).setOnClickListener(new FansGroupManager$4(this));
            closeButton = (ImageView) rootLayout.findViewById(R.id.fansgroup_rank_btn_back);
            closeButton.setOnClickListener(new FansGroupManager$5(this));
            tipLayout = (RelativeLayout) rootLayout.findViewById(R.id.fansgroup_rank_tip_layout);
            tipLayout.setOnClickListener(new FansGroupManager$6(this));
            rankingListView = (ScrollOverListView) rootLayout.findViewById(R.id.fansgroup_rank_list);
            // Pull-to-refresh is off for the ranking list; showRankingPanel enables fetching more
            // at its end.
            rankingListView.setRefreshable(false);
            rankIntroLayout = (LinearLayout) rootLayout.findViewById(R.id.fansgroup_rank_intro_layout);
            rankIntroLayout.setOnClickListener(new FansGroupManager$7(this));
            rankIntroText = (TextView) rootLayout.findViewById(R.id.fansgroup_rank_intro_text);
            rankIntroContainer = (LinearLayout) rootLayout.findViewById(R.id.fansgroup_rank_intro_container);
            rootLayout.findViewById(R.id.fansgroup_rank_intro_text_layout).setOnTouchListener(new FansGroupManager$8(this));
            tabZeroIndicator = rootLayout.findViewById(R.id.fansgroup_rank_underline);
            tabZeroLayout = (LinearLayout) rootLayout.findViewById(R.id.fansgroup_rank_tab0);
            tabZeroLayout.setOnClickListener(new FansGroupManager$9(this));
            tabOneIndicator = rootLayout.findViewById(R.id.fansgroup_rank_underline_two);
            tabOneLayout = (LinearLayout) rootLayout.findViewById(R.id.fansgroup_rank_tab_type_two);
            tabOneLayout.setOnClickListener(new FansGroupManager$10(this));
            // Member panel
            memberPanelLayout = (LinearLayout) rootLayout.findViewById(R.id.fansgroup_member_panel);
            memberPanelClose = (ImageView) rootLayout.findViewById(R.id.fansgroup_member_panel_close);
            memberPanelClose.setOnClickListener(new FansGroupManager$11(this));
            memberTitleText = (TextView) rootLayout.findViewById(R.id.fansgroup_rank_title);
            memberCountText = (TextView) rootLayout.findViewById(R.id.fansgroup_member_count);
            memberAvatar = (RoundedImageView) rootLayout.findViewById(R.id.fansgroup_rank_avatar);
            memberBadge = (ImageView) rootLayout.findViewById(R.id.fansgroup_rank_level_badge);
            memberLevelText = (TextView) rootLayout.findViewById(R.id.fansgroup_rank_level_text);
            memberRankText = (TextView) rootLayout.findViewById(R.id.fansgroup_member_rank);
            memberFansText = (TextView) rootLayout.findViewById(R.id.fansgroup_member_fans_count);
            rankMemberList = (HListView) rootLayout.findViewById(R.id.fansgroup_rank_member_list);
            rankJoinButton = (Button) rootLayout.findViewById(R.id.fansgroup_rank_join_button);
            // Bottom action bar
            actionLayout = (LinearLayout) rootLayout.findViewById(R.id.fansgroup_action_layout);
            actionText = (TextView) rootLayout.findViewById(R.id.fansgroup_action_text);
        }
    }

    static void callRefreshRankMembers(FansGroupManager manager) {
        manager.refreshRankMembers();
    }

    public final void setClickCallback(FansGroupManager$OnClickCallback callback) {
        this.clickCallback = callback;
    }

    public final void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * 获取任务状态
     */
    public final void fetchMissionStatus(long playerId) {
        // Both player ids take the argument, although the else branch below reports for
        // cardInfo.playerId instead.
        this.currentPlayerId = playerId;
        this.playerId = playerId;
        // With zero fans on the card, mission status is asked from the server through $24;
        // otherwise the type-1 mission is reported directly.
        if (cardInfo == null || cardInfo.fansCount == 0) {
            //查询任务状态
            ServiceProvider.fansGroupGetMissionStatus(new FansGroupManager$24(this), playerId);
        } else {
            finishMission(cardInfo.playerId, 1);
        }
    }

    /**
     * 展开粉丝团界面
     */
    public final void openPanel() {
        // Marks the panel shown, reveals it, and loads the current card with autoOpenNextPanel
        // false.
        this.panelShowing = true;
        this.rootLayout.setVisibility(View.VISIBLE);
        loadCurrentCard(false);
    }

    /**
     * 展开粉丝团界面
     */
    public final void openJoinPanel() {
        // Like openPanel, but it shows the bottom action bar and hides the join and mission
        // sections before loading with true.
        this.panelShowing = true;
        this.rootLayout.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.VISIBLE);
        joinLayout.setVisibility(View.GONE);
        missionLayout.setVisibility(View.GONE);
        loadCurrentCard(true);
    }

    public final void updateMissions() {
        // Rows are rebuilt from scratch on each call, so old rows and their listeners are removed
        // first.
        missionContainer.removeAllViews();
        // With no missions the section is hidden and the method returns, leaving the progress text
        // as it was.
        if (cardInfo.missionList.size() > 0) {
            missionLayout.setVisibility(View.VISIBLE);
        } else {
            missionLayout.setVisibility(View.GONE);
            return;
        }
        int finishedCount = 0;

        for (int i = 0; i < cardInfo.missionList.size(); i++) {
            FansGroupManager$FansMission mission = cardInfo.missionList.get(i);
            // Inflated with a null parent, so the item root's layout_ attributes are not applied
            // to its layout params.
            RelativeLayout itemView = (RelativeLayout) mInflater
                    .inflate(R.layout.fansgroup_mission_item, null);
            Button doMissionButton = (Button) itemView
                    .findViewById(R.id.fansgroup_mission_do_mission_button);
            LinearLayout missionFinishedLayout = (LinearLayout) itemView
                    .findViewById(R.id.fansgroup_mission_finished_layout);
            TextView missionContentText = (TextView) itemView
                    .findViewById(R.id.fansgroup_mission_content_text);
            TextView missionScoreText = (TextView) itemView
                    .findViewById(R.id.fansgroup_mission_score_text);
            missionContentText.setText(mission.message);
            missionScoreText.setText(String.valueOf(mission.score));
            // Status 1 counts as finished: it shows the finished badge, hides the button and
            // attaches no listener. Any other status gets a live button.
            if (mission.status == 1) {
                missionFinishedLayout.setVisibility(View.VISIBLE);
                doMissionButton.setVisibility(View.GONE);
                finishedCount++;
            } else {
                missionFinishedLayout.setVisibility(View.GONE);
                doMissionButton.setVisibility(View.VISIBLE);
                doMissionButton.setOnClickListener(new FansGroupManager$13(this, mission));
            }
            missionContainer.addView(itemView);
        }
        // Example: three missions with two at status 1 shows "2/3".
        missionProgressText.setText(finishedCount + "/"
                + cardInfo.missionList.size());
    }

    /**
     * Mirrors refreshRankMembers for cardInfo. The first call creates the adapter and load-more
     * listener; later calls only swap data or hide the grid when fansList is empty.
     */
    public final void updateMemberList() {
        if (memberAdapter == null) {
            memberAdapter = new FansGroupManager$GroupMemberGridAdapter(this);
            memberList.setAdapter(memberAdapter);
            // Load more members when the grid is scrolled to its end
            HListViewScrollListener memberScrollListener = new HListViewScrollListener();
            memberScrollListener.setOnPullDownListener(new FansGroupManager$14(this));
            memberList.setOnScrollListener(memberScrollListener);
        }
        // An empty list hides the grid without calling setData, so earlier rows remain in the
        // adapter.
        if (Methods.isListEmpty(cardInfo.fansList)) {
            memberList.setVisibility(View.GONE);
        } else {
            memberAdapter.setData(cardInfo.fansList);
            memberList.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 隐藏粉丝团界面
     */
    public final void closePanel() {
        // Hides the panel and all its sub-screens, clears both ranking lists and empties both
        // member grids. cardInfo and rankCardInfo keep their data.
        this.panelShowing = false;
        this.rootLayout.setVisibility(View.GONE);
        rankingLayout.setVisibility(View.GONE);
        rankIntroLayout.setVisibility(View.GONE);
        memberPanelLayout.setVisibility(View.GONE);
        // Loading is left visible, so the next opening shows the loading layout until the card
        // reply arrives.
        loadingLayout.setVisibility(View.VISIBLE);
        rankingList.clear();
        typeOneRankingList.clear();
        // Each adapter may still be null if its grid was never shown.
        if (memberAdapter != null) {
            memberAdapter.setData(new ArrayList<>());
        }
        if (rankMemberAdapter != null) {
            rankMemberAdapter.setData(new ArrayList<>());
        }

    }

    /**
     * 当前房间粉丝团信息请求
     */
    public final INetRequest fetchCurrentCard(boolean autoOpenNextPanel) {
        // Returns ServiceProvider's request object. Unlike loadCurrentCard, it shows no loading
        // view, and its $12 reply only replaces cardInfo without updating any view.
        return ServiceProvider.fansGroupGetCurrent(true, new FansGroupManager$12(this), groupId);
    }

    public final void finishMission(long playerId, int type) {
        // A userState of 0 stops the call before any request is sent.
        if (cardInfo.userState == 0) {
            return;
        }
        for (FansGroupManager$FansMission mission : cardInfo.missionList) {
            // The first mission in list order with the requested type and status 0 is reported
            // with playerId, the current user's id and its missionId; $23 receives that mission.
            if (mission.type == type && mission.status == 0) {
                ServiceProvider.fansGroupFinishMission(new FansGroupManager$23(this, mission), playerId,
                        Variables.user_id, mission.missionId);
                // At most one mission is reported per call, even if several pending ones match.
                break;
            }
        }
    }

    /**
     * Reports the first pending type-2 mission for the current card's playerId.
     */
    public final void finishMissionTypeTwo(int i) {
        finishMission(cardInfo.playerId, 2);
    }

    public final boolean isShowing() {
        return panelShowing;
    }
}
