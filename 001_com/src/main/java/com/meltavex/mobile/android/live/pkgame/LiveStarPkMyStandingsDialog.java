/*
 * Shows the current user's paged PK standings in a dialog pinned to the bottom of the screen,
 * opened over another dialog that it shows again when it is dismissed. onCreate sets the content
 * view and requests the first page. Each response is handled on the UI thread by netResponse,
 * which fills the win and total labels from the first page only and passes each page of rows to
 * the adapter. onMore moves offset forward by pageSize and requests again until a fixed cap, so
 * offset is the paging cursor that the request, the response handler and onMore share. The Context
 * passed in must be an Activity, because responses are posted back with runOnUiThread.
 */
package com.meltavex.mobile.android.live.pkgame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class LiveStarPkMyStandingsDialog extends Dialog implements ScrollOverListView.OnPullDownListener {
    private View contentView;
    private Context context;
    private Dialog parentDialog;
    private TextView winText;
    private TextView totalText;
    private ScrollOverListView standingsList;
    private LiveStarPkMyStandingAdapter adapter;
    private View emptyView;

    /**
     * Rows requested per call, and also the size below which a returned page is treated as the
     * last one.
     */
    private int pageSize = 20;
    /**
     * Start index of the page being requested; 0 marks the first page, the only one that updates
     * the win and total labels or can switch to the empty view.
     */
    private int offset = 0;

    /**
     * Scratch list reused for every response: it is cleared before each page is parsed, so it
     * holds only the latest page, not everything loaded so far.
     */
    private List<MyStandingsItem> items = new ArrayList<>();

    public LiveStarPkMyStandingsDialog(Context context, Dialog parentDialog) {
        super(context, R.style.answer_share_dialog);
        this.context = context;
        this.parentDialog = parentDialog;
        initView();
    }

    private void loadStandings() {
        // Requests one page for the current user at the current offset, with the user id narrowed
        // to int; the result arrives in netResponse.
        ServiceProvider.getStarPkMyStandings(netResponse, false, (int)Variables.user_id, offset, pageSize);
    }

    private INetResponse netResponse = new INetResponse() {
        @Override
        public void response(final INetRequest netRequest, final JsonValue response, Throwable error) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsonObject jsonObject = (JsonObject) response;
                    if(Methods.noError(netRequest, jsonObject, false)) {
                        if(offset == 0) {
                            int winCount = (int) jsonObject.getNum("winNum");
                            int totalCount = (int) jsonObject.getNum("totalNum");
                            winText.setText(MyStandingsItem.buildStandingText("胜利 ",
                                    winCount + "", R.style.pk_standings_win_style));
                            totalText.setText(MyStandingsItem.buildStandingText("总场次 ",
                                    totalCount + "", R.style.pk_standings_total_style));
                        }

                        JsonArray jsonArray = jsonObject.getJsonArray("infoList");
                        // A missing or empty first page swaps the list for the empty view; on a
                        // later page it ends paging.
                        if(jsonArray == null || jsonArray.size() == 0) {
                            if(offset == 0) {
                                standingsList.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }else {
                                standingsList.setHideFooter();
                                standingsList.disableLoadMore();
                            }
                        }else {
                            int length = jsonArray.size();
                            items.clear();
                            for(int i = 0; i < length; i++) {
                                MyStandingsItem item = MyStandingsItem.fromJson((JsonObject) jsonArray.get(i));
                                items.add(item);
                            }
                            adapter.addItems(items);

                            // A short page ends paging: 20 rows keep the footer and load-more on,
                            // while 13 rows mean nothing follows, so both are turned off.
                            if(items != null && items.size() < pageSize){
                                standingsList.setHideFooter();
                                standingsList.disableLoadMore();
                            }else {
                                standingsList.enableLoadMore();
                                standingsList.setShowFooter();
                            }
                        }
                    }else {
                        // On failure the empty view is shown while the list stays visible, and the
                        // footer is hidden before the code picks between a network toast and the
                        // no-more footer.
                        emptyView.setVisibility(View.VISIBLE);
                        standingsList.setHideFooter();
                        if (Methods.isNetworkError(jsonObject)) {
                            Methods.showToast("请检查网络连接", false);
                        } else {
                            standingsList.setShowFooterNoMoreComments();
                        }
                    }

                }
            });
        }
    };

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(
                R.layout.star_pk_standings, null);
        winText = (TextView) contentView.findViewById(R.id.win_account);
        totalText = (TextView) contentView.findViewById(R.id.total_number);
        standingsList = (ScrollOverListView) contentView.findViewById(R.id.my_standings_list);
        adapter = new LiveStarPkMyStandingAdapter(context);
        standingsList.setAdapter(adapter);
        ListViewScrollListener listener = new ListViewScrollListener(adapter);
        standingsList.setOnScrollListener(listener);
        standingsList.setOnPullDownListener(this);
        // Pull-to-refresh is turned off, so onRefresh only has to close the refresh state.
        standingsList.setRefreshable(false);
        emptyView = contentView.findViewById(R.id.empty_view);
        // Registered as the list's empty view but hidden at once, so it appears only when
        // netResponse shows it after a response.
        standingsList.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);

        contentView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        // However the dialog closes (back button, outside touch or cancel), the parent dialog
        // comes back.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                parentDialog.show();
            }
        });
        // First page load; offset is still 0 at this point.
        loadStandings();
    }

    @Override
    public void onMore() {
        // With a page size of 20, pages go out at offsets 0, 20, up to 180; the call that would
        // reach 200 turns loading off instead, so at most ten pages are fetched.
        offset += pageSize;
        // paging stops after 200 records
        if(offset >= 200) {
            standingsList.disableLoadMore();
            standingsList.setHideFooter();
        }else {
            loadStandings();
        }
    }

    @Override
    public void onRefresh() {
        standingsList.refreshComplete();
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(): full portrait screen width, 365dp high, anchored to the
        // bottom.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = Variables.screenWidthForPortrait;
        layoutParams.height = DisplayUtil.dpToPx(365.0F);
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }
}
