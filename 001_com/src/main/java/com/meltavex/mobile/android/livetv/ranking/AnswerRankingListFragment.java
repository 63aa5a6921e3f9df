/*
 * Shows a paged ranking list with a fixed summary row for the userInfo entry at the top of the
 * screen. The first request fires when the enter animation ends, and each later page comes from
 * the list's load-more callback, which advances offset by pageSize. Every response is handled on
 * the UI thread. The summary row is bound only from the first successful response, while each
 * userList page is parsed into AnswerRankingItem objects and appended to the adapter, whose first
 * three entries fill the podium header. Footer and load-more state follow the page size and the
 * 200-row cap.
 */
package com.meltavex.mobile.android.livetv.ranking;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class AnswerRankingListFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
    private Activity activity;
    private View rootView;
    private ScrollOverListView listView;
    private AnswerRankingListAdapter adapter;
    private AnswerRankingListAdapter.AnswerRankingHolder headHolder;
    //返回的结果数量
    private int pageSize = 20;
    //分页起始位置
    private int offset = 0;

    private List<AnswerRankingItem> items = new ArrayList<>();
    private boolean headLoaded = false;

    INetResponse responseListener = new INetResponse() {
        @Override
        public void response(final INetRequest req, final JsonValue response, Throwable error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsonObject result = (JsonObject)response;
                    if (Methods.noError(req, result, false)) {
                        // headLoaded makes the summary row bind once; userInfo from later
                        // responses is not read.
                        if (!headLoaded) {
                            headLoaded = true;
                            JsonObject userInfo = result.getJsonObject("userInfo");
                            AnswerRankingItem headItem = parseItem(userInfo);
                            //显示当前的用户信息
                            AnswerRankingListAdapter.bindItem(headItem, headHolder.headView, headHolder.nameView, headHolder.incomeView);
                            String number = headItem.rank +"";
                            // Rank -1 shows as "999+", but a reward of "0" overrides any rank with
                            // "-". For example, rank 5 with reward "0.00" is trimmed to "0" by
                            // parseItem and shows "-".
                            if(headItem.rank==-1){
                                number = "999+";
                            }
                            if("0".equals(headItem.reward)){
                                //没有奖励显示中间
                                number =  "-";
                            }

                            headHolder.serialView.setText(number);

                        }

                        JsonArray userList = result.getJsonArray("userList");
                        // An empty first page hides the whole list; an empty later page only ends
                        // paging.
                        if (userList == null || userList.size() == 0) {
                            if (offset == 0) {
                                listView.setVisibility(View.GONE);
                            } else {
                                listView.setHideFooter();
                                listView.disableLoadMore();
                            }
                        } else {
                            int len = userList.size();
                            // items is reused for each page: it is cleared, filled and then handed
                            // to the adapter, so it holds just the latest page.
                            items.clear();
                            listView.setVisibility(View.VISIBLE);
                            for (int i = 0; i < len; i++) {
                                JsonObject obj = (JsonObject) userList.get(i);
                                AnswerRankingItem item = parseItem(obj);
                                items.add(item);
                            }
                            adapter.appendItems(items);
                            // A short page (fewer than 20 rows) is taken as the last one; a full
                            // page keeps load-more on.
                            if(items!=null&&items.size()<pageSize){
                                listView.setHideFooter();
                                listView.disableLoadMore();
                            }else{
                                listView.enableLoadMore();
                                listView.setShowFooter();
                            }
                        }

                    } else {
                        // 无网络连接或者没数据了
                        listView.setHideFooter();
                        // Network errors get a toast; any other failure shows the no-more-data
                        // footer.
                        if (Methods.isNetworkError(result)) {
                            Methods.showToast("请检查网络连接", false);
                        } else {
                            listView.setShowFooterNoMoreComments();
                        }
                    }
                }
            });
        }
    };

    private void requestRanking() {
        ServiceProvider.getAnswerRanking(responseListener, offset, pageSize, false);
    }

    /**
     * totalReward keeps only the part before the first dot, so "12.50" becomes "12"; rankNum uses
     * 0 as its default and is cast to int.
     */
    private AnswerRankingItem parseItem(JsonObject jObj) {
        AnswerRankingItem item = new AnswerRankingItem();
        item.avatarUrl = jObj.getString("headUrl");

        item.reward = jObj.getString("totalReward");
        if(!TextUtils.isEmpty(item.reward)){
            String[] parseString = item.reward.split("\\.");
            item.reward = parseString[0];
        }
        item.name = jObj.getString("name");
        item.rank = (int)jObj.getNum("rankNum",0L);
        return item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this.getActivity();

        titleBarEnable = false;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.answer_ranking_list_fragment, container);
        return rootView;
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        requestRanking();
    }

    @Override
    public void onMore() {
        offset += pageSize;
        // Paging stops at 200 rows. With pageSize 20, offsets 0 through 180 give ten requests, and
        // the call that reaches offset 200 turns load-more off instead of requesting.
        if (offset < 200) {
            requestRanking();
        } else {
            listView.disableLoadMore();
            listView.setHideFooter();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is turned off in onViewCreated, so this only ends any refresh state.
        listView.refreshComplete();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = rootView.findViewById(R.id.answer_ranking_list);
        View headView = activity.getLayoutInflater().inflate(R.layout.answer_ranking_head, null);
        // The same inflated header serves as the list's first row and as the podium that the
        // adapter binds into.
        listView.addHeaderView(headView);
        adapter = new AnswerRankingListAdapter(activity, headView);
        listView.setAdapter(adapter);
        ListViewScrollListener scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setOnPullDownListener(this);
        listView.setRefreshable(false);
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) activity).goBack();
            }
        });

        // The summary row is looked up in the fragment's own layout, not in the list header, and
        // reuses the ranking row view ids.
        headHolder = AnswerRankingListAdapter.createHolder(rootView);
        headHolder.itemLayout.setBackgroundColor(Color.parseColor("#5118d6"));

    }
}
