/*
 * Fetches one gift's ranking records and shows them in a pull-to-refresh list, with an empty view
 * or a no-network view when no rows come back. newInstance stores the type and gift id in args,
 * and onCreate reads them back. onViewCreated builds the list, the empty view and the response
 * listener before the first load. loadData turns the type into a week-star flag for
 * ServiceProvider. The listener parses the reply, pads short lists to ten rows, and then, on the
 * UI thread, passes records to the adapter and clears loading, the two fields it shares with
 * loadData.
 */
package com.meltavex.mobile.android.discover.weekstar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.discover.weekstar.adapter.WeekStarGiftDetailAdapter;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.gsonbean.GiftDetailRankInfo;
import com.meltavex.mobile.android.gsonbean.GiftWeekRecordListBean;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.gson.GsonUtils;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class WeekStarGiftDetailListSingleFragment extends BaseFragment {
    private String giftId;

    /**
     * 主要用于获取周星榜中上周的礼物
     */
    public static final String ARG_TYPE_KEY = "type";
    /**
     * TYPE_DEFAULT requests the plain ranking; any other value, including TYPE_WEEK_STAR, sets the
     * week-star flag in loadData.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_WEEK_STAR = 1;

    private FrameLayout rootView;

    private ScrollOverListView listView;
    private WeekStarGiftDetailAdapter adapter;
    private List<GiftWeekRecordListBean> records;
    private EmptyErrorView emptyView;

    private int type;

    INetResponse responseListener;

    /**
     * Set before each request and cleared only inside the UI-thread runnable, so a pull-down that
     * arrives while a request is pending is ignored.
     */
    private boolean loading;

    public boolean isDefaultType() {
        return type == TYPE_DEFAULT;
    }

    ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {

        @Override
        public void onRefresh() {
            loadData();
        }

        @Override
        public void onMore() {
        }
    };

    private void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        boolean isWeekStar = type != TYPE_DEFAULT;
        // responseListener has to exist by this point; onViewCreated ensures that by calling
        // initResponseListener before loadData.
        ServiceProvider.getGiftWeekStarRankList(giftId, isWeekStar, false,responseListener);
    }

    private void initEmptyView() {
        emptyView = new EmptyErrorView(getActivity(), rootView);
        // Sets up the base class progress bar on this root; onViewCreated shows it before the
        // first load.
        initProgressBar(rootView);
    }

    private void initListView() {
        listView = (ScrollOverListView) rootView.findViewById(R.id.heart_full_week_star_listview);
        listView.setOnPullDownListener(pullDownListener);
        adapter = new WeekStarGiftDetailAdapter(getActivity(), isDefaultType());
        listView.setAdapter(adapter);
    }

    private void initResponseListener() {
        responseListener = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                // error is set by a failed check in Methods.noError and, below, by any exception
                // during parsing, so when the list is empty both cases lead to the no-network
                // view.
                boolean error = !Methods.noError(iNetRequest, jsonObject);
                if (!error) {
                    try {
                        String json = jsonObject.toJsonString();
                        GiftDetailRankInfo giftDetailRankInfo = GsonUtils.parseJson(json, GiftDetailRankInfo.class);
                        records = giftDetailRankInfo.getGiftWeekRecordList();
                        // A reply without a list becomes an empty list, so the padding loop and
                        // the adapter always get a non-null value.
                        if (records == null) {
                            records = new ArrayList<>();
                        }

                        // pad a short list with empty entries up to ten rows
                        GiftWeekRecordListBean giftWeekRecordListBean = new GiftWeekRecordListBean();
                        // The range check uses the reported count, but padding starts from the
                        // actual list size. For example, a count of 3 with 3 records appends 7
                        // references to the same empty bean, giving 10 rows. A count of 0, or of
                        // 10 and above, leaves the list as returned.
                        if (giftDetailRankInfo.getCount() > 0 && giftDetailRankInfo.getCount() < 10) {
                            for (int i = records.size(); i < 10; i++) {
                                records.add(giftWeekRecordListBean);
                            }
                        }

                    } catch (Exception e) {
                        // Any exception here, including a null parse result, marks the reply as an
                        // error; records keeps whatever it held before or was just assigned.
                        e.printStackTrace();
                        error = true;
                    }
                }
                final boolean showErrorView = error;
                // The network callback may run off the main thread, so every view change and the
                // reset of loading happen inside this runnable.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.refreshComplete();
                        // Dismisses the progress bar only when one was set up and is currently
                        // visible.
                        if (isInitProgressBar() && isProgressBarShow()) {
                            dismissProgressBar();
                        }
                        loading = false;
                        // The adapter gets records even after an error, so a failed reload keeps
                        // showing the previous list.
                        adapter.setData(records);
                        showErrorView(showErrorView);
                    }
                });
            }
        };
    }

    /**
     * The gift id key has the same value as the parent's ARG_GIFT_ID; the bundle goes into the
     * inherited args field, which onCreate reads.
     */
    public static WeekStarGiftDetailListSingleFragment newInstance(int type, String giftId) {
        WeekStarGiftDetailListSingleFragment fragment = new WeekStarGiftDetailListSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE_KEY, type);
        bundle.putString("GIFT_ID", giftId);
        fragment.args = bundle;
        return fragment;
    }

    @Override
    public boolean createNew(Bundle bundle) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarEnable = false;
        // Without args, type stays 0 (TYPE_DEFAULT) and giftId stays null.
        if (args != null) {
            type = args.getInt(ARG_TYPE_KEY);
            giftId = args.getString("GIFT_ID");
        }
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(R.layout.fragment_heart_full_week_star, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListView();
        initEmptyView();
        initResponseListener();
        if (isInitProgressBar()) {
            showProgressBar();
        }
        loadData();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        if (listView != null) {
            // Re-attaching the adapter returns the list to the top before startRefresh begins the
            // list's own refresh.
            listView.setAdapter(adapter);
            listView.startRefresh();
        } else if (pullDownListener != null) {
            pullDownListener.onRefresh();
        } else {
            loadData();
        }
    }

    @ProguardKeep
    public void returnTop() {
        if (listView != null) {
            // Re-setting the adapter before setSelection(0) puts the list back at its first row.
            listView.setAdapter(adapter);
            listView.setSelection(0);
        }
    }

    private void showErrorView(boolean networkError) {
        // The empty view is used only when there are no rows; a padded list never reaches this
        // branch because it always holds ten entries. An error takes priority over the
        // type-specific no-data tip.
        if (records == null || records.size() == 0) {
            if (networkError) {
                emptyView.showNoNetwork();
            } else {
                if (type == TYPE_WEEK_STAR) {
                    emptyView.showIconAndTip(R.drawable.icon_no_data_hint, "该礼物上周还不是周星礼物");
                } else {
                    emptyView.showIconAndTip(R.drawable.icon_no_data_hint, "暂时没有数据");
                }
            }
            listView.setHideFooter();
        } else {
            emptyView.hideEmptyView();
        }
    }
}
