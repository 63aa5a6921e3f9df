/*
 * Shows the game-like leaderboard for one feed entry. Bundle arguments pick the source and feed
 * type, and ServiceProvider.getGameLikeList fetches the scores. The response handler parses them
 * into dataList and splits it into the top three, shown in the TopThreeView header, and the rest,
 * shown by the adapter. Tapping the bottom bar opens a like game dialog, and its reported score is
 * merged into dataList in score order, after which the header, list, tab count and a like-count
 * broadcast are refreshed. dataList, myRank and hasSelfInList must stay consistent, and the two
 * display lists must be re-split after every change to dataList.
 */
package com.meltavex.mobile.android.newsfeed.interaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.game.ILikeGameHost;
import com.meltavex.mobile.android.like.game.LikeGameMonitor;
import com.meltavex.mobile.android.like.game.LikeGameVitalityDialog;
import com.meltavex.mobile.android.newsfeed.interaction.adapter.GameLikeAdapter;
import com.meltavex.mobile.android.newsfeed.interaction.data.GameLikeData;
import com.meltavex.mobile.android.newsfeed.interaction.view.TopThreeView;
import com.meltavex.mobile.android.newsfeed.interaction.view.TopThreeView$TopThreeData;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.IntercomponentCommunicatableFragment;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class FeedGameInteractionFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
    /**
     * 上层传递过来的数据
     */
    long sourceId;
    long entryId;
    int feedType;
    LikeData likeData;
    /**
     * 标记是否为刷新加载数据
     */
    boolean isRefresh = true;
    /**
     * 标记是否有自己的分数
     */
    boolean hasSelfInList = false;
    /**
     * Index of the current user's row in dataList; it means something only while hasSelfInList is
     * true.
     */
    int myRank;
    /**
     * Total like count from the last response that carried "count"; it stays 0 until then and is
     * incremented locally when the user joins the list.
     */
    int likeCount;
    IntercomponentCommunicatableFragment communicator;
    /**
     * 包括自己的原始list数据
     */
    List<GameLikeData> dataList = new ArrayList<>();

    /**
     * 前三名数据与其余数据
     */
    private List<GameLikeData> topThreeList = new ArrayList<>();
    List<GameLikeData> restList = new ArrayList<>();

    private ViewGroup rootView;
    private RelativeLayout emptyLayout;
    ScrollOverListView listView;
    GameLikeAdapter adapter;
    //listView 的头部
    TopThreeView topThreeView;
    EmptyErrorView emptyErrorView;

    //底部 layout
    private RelativeLayout bottomLayout;
    private Button bottomButton;

    private boolean loadingFlag;

    /**
     * Keeps the Bundle in the inherited args field for onCreate to read; communicator may be null,
     * and every use checks for that.
     */
    public FeedGameInteractionFragment(Bundle bundle,  IntercomponentCommunicatableFragment communicator) {
        this.args = bundle;
        this.communicator = communicator;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isJudgeAd = false;
        // Without args, the ids stay 0 and likeData stays null.
        if (args != null) {
            this.sourceId = args.getLong("source_id");
            this.feedType = args.getInt("feed_type");
            this.likeData = (LikeData) args.getParcelable("like");
            this.entryId = args.getLong("entryId");
        }
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.view_normal_layout, null);

        initViews();

        bindListeners();
        return rootView;
    }

    private void bindListeners() {
        listView.setOnPullDownListener(this);
        bottomLayout.setOnClickListener(clickListener);
        bottomButton.setOnClickListener(clickListener);
    }

    private void initViews() {
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout);
        listView = (ScrollOverListView) rootView.findViewById(R.id.common_list_layout_listview_currency_list);
        topThreeView = (TopThreeView) View.inflate(getHostActivity(), R.layout.item_top_three_all_data, null);
        listView.addHeaderView(topThreeView);
        adapter = new GameLikeAdapter(getHostActivity());
        listView.setAdapter(adapter);
        //空白图
        emptyErrorView = new EmptyErrorView(getHostActivity(), emptyLayout, true);
        //底部图
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.common_bottom_like);
        bottomButton = (Button) rootView.findViewById(R.id.common_bottom_like_button);
    }

    @Override
    public final void onPullDownToRefresh() {
        // Setting isRefresh makes the success handler replace dataList and rebind the adapter.
        isRefresh = true;
        ServiceProvider.getGameLikeList(sourceId, feedType, 1, 0, 100, responseWrapper, false);
    }

    @Override
    public final void onLoadMoreData(Animation nextAnimation) {
        ServiceProvider.getGameLikeList(sourceId, feedType, 1, 0, 100, responseWrapper, false);
    }

    @Override
    public final void onPullDownCanceled() {
    }


    /**
     * 将列表拆分为前三名数据和其余数据
     */
    final void splitTopThree(List<GameLikeData> likes) {
        // Fresh lists are assigned first, so restList stays empty when likes has three or fewer
        // entries.
        topThreeList = new ArrayList<>();
        restList = new ArrayList<>();
        // Both lists are subList views backed by likes. They become invalid once likes is
        // structurally changed, so split again after any add or remove.
        if (likes.size() <= 3) {
            topThreeList = likes.subList(0, likes.size());
        } else {
            // Example: five entries give topThreeList indices 0–2 and restList indices 3–4; two
            // entries all go into topThreeList.
            topThreeList = likes.subList(0, 3);
            restList = likes.subList(3, likes.size());
        }
    }

    /**
     * 构造前三名视图所需的数据格式
     */
    final List<TopThreeView$TopThreeData> buildTopThreeData() {
        // Copies up to three entries in rank order, with each score shown as the header's count.
        List<TopThreeView$TopThreeData> data = new ArrayList<>();
        for (int i = 0; i < topThreeList.size(); i++) {
            GameLikeData gameLikeData = topThreeList.get(i);
            TopThreeView$TopThreeData topData = new TopThreeView$TopThreeData();
            topData.uid = gameLikeData.userId;
            topData.headUrl = gameLikeData.headUrl;
            topData.name = gameLikeData.name;
            topData.count = gameLikeData.score;
            data.add(topData);
        }
        return data;
    }


    private INetResponseWrapper responseWrapper = new INetResponseWrapper() {
        @Override
        public final void onSuccess(final JsonObject jsonObject) {
            new StringBuilder("游戏赞 = ").append(jsonObject.toJsonString());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When the key is absent, the previous likeCount is kept.
                    if (jsonObject.containsKey("count")) {
                        likeCount = (int) jsonObject.getNum("count");
                    }

                    // A zero or negative count only ends loading, and it shows the empty view only
                    // if no rows were loaded earlier, so existing rows stay visible.
                    if (likeCount <= 0) {
                        listView.notifyLoadComplete();
                        if (dataList.size() <= 0) {
                            showError(false);
                        }
                    } else {
                        if (communicator != null) {
                            communicator.updateTabCount(2, likeCount);
                        }
                        parseScoreList(jsonObject);
                        // The header is updated on every response, but the adapter is rebound only
                        // during a refresh.
                        topThreeView.setData(buildTopThreeData(), 1);
                        if (isRefresh) {
                            adapter.setData(restList);
                            listView.notifyLoadComplete();
                        }
                    }
                }
            });
        }

        @Override
        public final void onFailed(INetRequest iNetRequest, JsonValue jsonValue) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failure ends loading and shows the network error only when nothing has
                    // been loaded yet.
                    listView.notifyLoadComplete();
                    if (dataList.size() <= 0) {
                        showError(true);
                    }
                }
            });
        }
    };

    /**
     * 解析游戏赞列表。
     */
    private void parseScoreList(JsonObject jsonObject) {
        JsonArray jsonArray = null;
        if (jsonObject.containsKey("gameScoreInfoList")) {
            jsonArray = jsonObject.getJsonArray("gameScoreInfoList");
        }

        List<GameLikeData> scoreList = new ArrayList<>();
        boolean selfFound = false;
        int selfRank = 0;
        // The null check in the loop condition makes a missing array produce an empty scoreList.
        for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
            JsonObject userInfo = (JsonObject) jsonArray.get(i);
            GameLikeData data = parseGameLikeData(userInfo);

            // If the user appears more than once, the last index wins, because selfRank is
            // overwritten.
            if (data.userId == Variables.user_id) {
                selfFound = true;
                selfRank = i;
            }
            scoreList.add(data);
        }

        // Only a refresh replaces dataList and the self-tracking fields; otherwise the parsed rows
        // are dropped and the existing data is split again.
        if (isRefresh) {
            this.dataList.clear();
            this.dataList.addAll(scoreList);
            hasSelfInList = selfFound;
            myRank = selfRank;
        }
        // The clear and addAll change dataList structurally, so the old subList views are invalid
        // and must be rebuilt here.
        splitTopThree(dataList);
    }

    /**
     * 解析普通用户数据。
     */
    private static GameLikeData parseGameLikeData(JsonObject userInfo) {
        GameLikeData data = new GameLikeData();
        data.userId = userInfo.getNum("userId");
        data.name = userInfo.getString("userName");
        data.headUrl = userInfo.getString("headUrl");
        data.score = (int) userInfo.getNum("score");
        // Star and red-host flags are set only when the nested object is present; otherwise they
        // keep their defaults.
        if (userInfo.containsKey("userRedAndVipInfoResponse")) {
            JsonObject obj = userInfo.getJsonObject("userRedAndVipInfoResponse");
            data.starIconFlag = (int) obj.getNum("star_icon_flag");
            data.redHostFlag = (int) obj.getNum("red_host_flag");
        }
        return data;
    }



    /**
     * 更新自己的score
     */
    private void updateSelfScore(int score, int likeCount) {
        // Inserts or moves the user's row so that dataList stays in descending score order.
        // Example: with scores [90, 70, 50] and a new score of 70, myRank starts at 3, drops to 2
        // past 50, and stops at 70, giving [90, 70, 70, 50]. A tie is therefore placed after
        // existing equal scores.
        if (hasSelfInList) {
            GameLikeData myData = dataList.get(myRank);
            // An equal score does not return, so the row is rebuilt and repositioned.
            if (myData.score > score) { //新分数没有超过原有分数
                return;
            }
            // Removing the old row shifts the rows after it, so the position is searched again
            // from the end below.
            dataList.remove(myRank);
        }
        GameLikeData selfData = createSelfData(score);
        myRank = dataList.size();
        for (int i = dataList.size() - 1; i >= 0; i--) {
            if (selfData.score <= dataList.get(i).score) {
                break;
            }
            myRank--;
        }
        // The add changes dataList structurally, so the lists are re-split before the header and
        // adapter are rebound.
        dataList.add(myRank, selfData);
        hasSelfInList = true;
        splitTopThree(dataList);
        topThreeView.setData(buildTopThreeData(), 1);
        adapter.setData(restList);
    }


    /**
     * Builds the user's row from the values in Variables; the star and red-host flags keep their
     * defaults.
     */
    private static GameLikeData createSelfData(int score) {
        GameLikeData data = new GameLikeData();
        data.userId = Variables.user_id;
        data.name = Variables.user_name;
        data.headUrl = Variables.head_url;
        data.score = score;
        return data;
    }


    private void showError(boolean isNetworkError) {
        // INVISIBLE hides the list while keeping its layout space.
        listView.setVisibility(View.INVISIBLE);
        if (isNetworkError) {
            emptyErrorView.showNetError();
        } else {
            emptyErrorView.show(R.drawable.common_icon_group, R.string.feed_empty_msg_no_one_like);
        }
    }

    private void showContent() {
        listView.setVisibility(View.VISIBLE);
        emptyErrorView.hide();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog's host reports sourceId as the user id, along with feedType and entryId.
            // Results are posted to the UI thread before they touch the list state.
            LikeGameVitalityDialog gameVitalityDialog = new LikeGameVitalityDialog(
                    getHostActivity(), new ILikeGameHost() {
                @Override
                public final long getUserId() {
                    return sourceId;
                }

                @Override
                public final int getSpecialType() {
                    return feedType;
                }

                @Override
                public final long getFeedId() {
                    return entryId;
                }

                @Override
                public final void reportResult(final int score, final int likeCount) {
                    new StringBuilder("游戏结果 = score = ").append(score).append("  likeCount").append(likeCount);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleLikeResult(score, likeCount);
                        }
                    });
                }
            });
            gameVitalityDialog.show();
        }
    };

    private void handleLikeResult(int score, int likeCount) {
        LikeGameMonitor.updateLikeCount(likeData, likeCount);

        // When the list was empty, the error view is hidden before the first row is added.
        if (dataList.size() <= 0) {
            showContent();
        }

        // This is read before updateSelfScore, which always sets hasSelfInList to true, so the tab
        // count rises by one only on the user's first entry.
        boolean wasInList = hasSelfInList;
        updateSelfScore(score, likeCount);

        if (!wasInList && communicator != null) {
            // this.likeCount is the field total and is separate from the likeCount parameter,
            // which goes into the broadcast below.
            communicator.updateTabCount(2, ++this.likeCount);
        }

        // The parameter likeCount reported by the game is broadcast under "value_like_count_added"
        // with the action "action_update_like_count".
        Bundle bundle = new Bundle();
        bundle.putInt("value_like_count_added", likeCount);
        Intent intent = new Intent("action_update_like_count");
        intent.putExtras(bundle);
        getHostActivity().sendBroadcast(intent);
    }

}
