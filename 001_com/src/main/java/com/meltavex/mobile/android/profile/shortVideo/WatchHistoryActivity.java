/*
 * Shows the user's watch history as a three-column grid grouped under date headers, with a
 * recommendation grid when there is no history. loadHistory fetches the list. showHistory and
 * buildSections turn it into the sections list of header and item entries that the adapter draws.
 * Tapping Edit opens a bottom popup whose select-all and delete buttons are bound only at that
 * point. The activity and the adapter share the adapter's checked-item list and each item's
 * isCheckd flag. A delete request sends either a bracketed list of player ids or a clear-all type,
 * and on success the checked entries and any emptied headers are dropped from sections.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.profile.shortVideo.bean.RecommendBean;
import com.meltavex.mobile.android.profile.shortVideo.bean.WatchHistoryBean;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description此类描述的是观看记录页面
 */
public class WatchHistoryActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout emptyLayout;
    private RecyclerView historyRecycler;
    private TextView editButton;
    /**
     * True while the Edit toggle is on; it is flipped only in onClick and set back to false after
     * a successful delete.
     */
    private boolean editMode;
    private WatchHistoryBottomPopupWindow bottomPopup; //底部弹出框
    /**
     * selectAllButton and deleteButton live in the popup and stay null until Edit is first tapped,
     * so any code that touches them must run after that.
     */
    private TextView selectAllButton;
    private TextView deleteButton;
    private WatchHistoryAdapter historyAdapter;
    /**
     * Header and item entries in display order, where an entry with a null t is a header.
     * buildSections replaces this list object and deleteHistory removes entries from it.
     */
    private List<ExamCourseSection> sections = new ArrayList<>();
    private RecyclerView recommendRecycler;
    private RecommentdAdapter recommendAdapter;
    private LinearLayout recommendLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_history);
        // initView must run before loadHistory, because the response handler uses the views and
        // adapters set up there.
        initView();
        loadHistory();
    }

    private void initView() {
        emptyLayout = (LinearLayout) findViewById(R.id.ll_not_data_layout);
        historyRecycler = (RecyclerView) findViewById(R.id.recyclerview);
        findViewById(R.id.tv_back_home).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        editButton = (TextView) findViewById(R.id.tv_edit_live_history);
        recommendRecycler = (RecyclerView) findViewById(R.id.rcv_recommend);
        recommendLayout = (LinearLayout) findViewById(R.id.ll_recommend_layout);
        recommendAdapter = new RecommentdAdapter(this);
        GridLayoutManager recommendLayoutManager = new GridLayoutManager(this, 3);
        recommendRecycler.setLayoutManager(recommendLayoutManager);
        recommendRecycler.setAdapter(recommendAdapter);
        historyAdapter = new WatchHistoryAdapter(new ArrayList<>());
        historyRecycler.setLayoutManager(new GridLayoutManager(this,3));
        historyRecycler.setAdapter(historyAdapter);
        editButton.setOnClickListener(this);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header cells carry a null t, so taps on headers fall through the null check
                // below.
                WatchHistoryBean.InfoList infoList = ((ExamCourseSection) adapter.getItem(position)).t;//直播间
                if (null != infoList) {//判断直播间是否在直播
                    // A live room opens the player with a one-entry list at position 0. A room
                    // that is not live opens the owner's profile by playerId. A live entry without
                    // liveRoom data does nothing.
                    if (infoList.living == 1) {
                        if (null != infoList.liveRoom) {
                            ArrayList<LiveDataItem> liveDataList = new ArrayList<LiveDataItem>();
                            LiveDataItem liveDataItem = new LiveDataItem();
                            liveDataItem.liveRoomId = infoList.liveRoom.live_room_id;
                            liveDataItem.playerId = infoList.liveRoom.player_id;
                            liveDataList.add(liveDataItem);
                            LiveVideoActivity.startWithPosition(WatchHistoryActivity.this, 0, false, 1, liveDataList);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putLong("uid", infoList.playerId);
                        ProfileFragment2016.show(WatchHistoryActivity.this, bundle);
                    }
                }
            }
        });
        historyAdapter.setOnItemDelClickListener(new WatchHistoryAdapter.OnItemDelClickLister() {
            @Override
            public void onItemDelete(List<WatchHistoryBean.InfoList> delItem) {
                // The popup buttons exist only once the popup has been built, so updates before
                // that are skipped. The label shows the checked count, for example "删除 3".
                if (null != WatchHistoryActivity.this.deleteButton) {
                    WatchHistoryActivity.this.deleteButton.setText("删除 " + delItem.size());
                    if (delItem.size() > 0) {
                        // A count equal to the number of item entries means every item is checked,
                        // so the toggle offers to deselect all; for example, 4 items with 4
                        // checked shows 取消全选.
                        if (delItem.size() == countChecked()) {
                            selectAllButton.setText("取消全选");
                        } else {
                            selectAllButton.setText("全选");
                        }
                        WatchHistoryActivity.this.deleteButton.setTextColor(Color.parseColor("#FE5932"));
                        WatchHistoryActivity.this.deleteButton.setSelected(true);
                    } else {
                        selectAllButton.setText("全选");
                        WatchHistoryActivity.this.deleteButton.setTextColor(Color.parseColor("#BEC4D6"));
                        WatchHistoryActivity.this.deleteButton.setSelected(false);
                    }
                }
            }
        });
        recommendAdapter.setOnItemClickListener(new RecommentdAdapter.OnItemClickLister() {
            @Override
            public void onItemClick(RecommendBean.RoomInfoListBean roomInfoListBean) {
            }
        });
    }


    /**
     * 加载观看记录
     */
    private void loadHistory() {
        ServiceProvider.getWatchHistory(new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                // This runs in the network callback, and the view updates are posted to the UI
                // thread.
                final JsonObject jsonObject = (JsonObject) obj;
                if (Methods.noError(req, jsonObject)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A response with an infoList array is treated as history. Without
                            // that array, the same response is parsed as recommendations.
                            JsonArray jsonArray = jsonObject.getJsonArray("infoList");
                            if (null != jsonArray) {
                                List<WatchHistoryBean.InfoList> infoLists = WatchHistoryBean.getModel(jsonArray);
                                showHistory(infoLists);
                                editButton.setVisibility(View.VISIBLE);
                            } else {
                                editButton.setVisibility(View.GONE);
                                recommendLayout.setVisibility(View.VISIBLE);
                                Gson gson = new Gson();
                                // Gson maps the whole response text onto RecommendBean, and only
                                // roomInfoList is used here.
                                RecommendBean bean =gson.fromJson(jsonObject.toJsonString(),RecommendBean.class);
                                recommendAdapter.setData(bean.roomInfoList);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * @param infoLists 显示观看列表
     */
    public void showHistory(List<WatchHistoryBean.InfoList> infoLists) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty list shows the empty and recommendation areas instead of the
                // grid.
                if (infoLists == null || infoLists.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recommendLayout.setVisibility(View.VISIBLE);
                    historyRecycler.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    recommendLayout.setVisibility(View.GONE);
                    // sections must be rebuilt before it is handed to the adapter, because
                    // buildSections replaces the list object.
                    buildSections(infoLists);
                    historyAdapter.setNewData(sections);
                    historyRecycler.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 构造传入RecycleView 的数据
     *
     * @param infoLists
     */
    private void buildSections(List<WatchHistoryBean.InfoList> infoLists) {
        // Each new date label adds one header, then rescans the whole input and adds every item
        // with that label. lastTitle holds only the previous label, so labels A, A, B give H(A),
        // a1, a2, H(B), b1, and the second A is skipped because it equals lastTitle.
        sections = new ArrayList<>();
        String lastTitle = "";
        for (int i = 0; i < infoLists.size(); i++) {
            String title = TimerUtils.formatDateLabel(infoLists.get(i).upTime);
            if (!TextUtils.equals(lastTitle, title)) {
                ExamCourseSection head = new ExamCourseSection(true, title);
                sections.add(head);
                for (int j = 0; j < infoLists.size(); j++) {
                    if (TextUtils.equals(title, TimerUtils.formatDateLabel(infoLists.get(j).upTime))) {
                        ExamCourseSection halfsection = new ExamCourseSection(infoLists.get(j));
                        sections.add(halfsection);
                    }
                }
                lastTitle = title;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_home:
                // Hands back the launching intent with isShowHome set to true and RESULT_OK before
                // closing.
                Intent intent = getIntent();
                intent.putExtra("isShowHome", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_edit_live_history://编辑
                // Leaving edit mode hides the checkboxes and the popup but keeps the checked
                // flags; resetSelection clears them the next time edit mode is entered.
                if (editMode) {
                    editButton.setText("编辑");
                    editMode = false;
                    historyAdapter.setEditMode(false);
                    if (null != bottomPopup) {
                        bottomPopup.dismiss();
                    }
                } else {
                    editButton.setText("取消");
                    editMode = true;
                    historyAdapter.setEditMode(true);
                    // The popup is built once and then reused; its two buttons are looked up and
                    // wired to this listener only here.
                    if (null == bottomPopup) {
                        bottomPopup = new WatchHistoryBottomPopupWindow(this);
                        selectAllButton = (TextView) bottomPopup.getRootView().findViewById(R.id.tv_del_all);
                        deleteButton = (TextView) bottomPopup.getRootView().findViewById(R.id.tv_del);
                        deleteButton.setOnClickListener(this);
                        selectAllButton.setOnClickListener(this);
                    }
                    // Every entry into edit mode starts with nothing checked and the delete button
                    // greyed out.
                    resetSelection();
                    if (!bottomPopup.isShowing()) {

                        bottomPopup.showAtBottom(R.layout.activity_watch_history);

                    }
                }
                break;
            case R.id.tv_del://删除
                // A select-all label reading 取消全选 means all items are checked, so a clear-all
                // request (type 2, no ids) is sent instead of a list of ids.
                if (TextUtils.equals(selectAllButton.getText().toString(), "取消全选")) {
                    deleteHistory(2, "");
                } else {
                    List<WatchHistoryBean.InfoList> delItems = historyAdapter.getCheckedItems();
                    if (historyAdapter.getCheckedItems().size() > 0) {
                        // Builds a bracketed, comma-separated list of playerIds. For checked ids 5
                        // and 9 the loop yields "[5,9," and the substring drops the final comma to
                        // give "[5,9]". The size check keeps the substring from cutting the
                        // opening bracket.
                        String delids = "[";
                        for (int i = 0; i < historyAdapter.getCheckedItems().size(); i++) {
                            delids += historyAdapter.getCheckedItems().get(i).playerId + ",";
                        }
                        delids = delids.substring(0, delids.length() - 1) + "]";
                        deleteHistory(1, delids);
                    }
                }
                break;
            case R.id.tv_del_all://全选
                // The same label decides whether this button unchecks everything or checks every
                // item entry.
                if (TextUtils.equals(selectAllButton.getText().toString(), "取消全选")) {
                    resetSelection();
                } else {
                    // 先清空，避免已单独选中的项被重复加入
                    historyAdapter.clearCheckedItems();
                    for (int i = 0; i < sections.size(); i++) {
                        if (null != sections.get(i).t) {
                            sections.get(i).t.isCheckd = true;
                            historyAdapter.addCheckedItem(sections.get(i).t);
                        }
                    }
                    selectAllButton.setText("取消全选");
                    deleteButton.setTextColor(Color.parseColor("#FE5932"));
                    deleteButton.setText("删除 " + countChecked());
                    deleteButton.setSelected(true);
                }
                // Redraws all cells so the check marks follow the flags changed above.
                historyAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 删除历史记录
     *
     * @param delType 删除方式  1：部分删除  2：清空 deleteIds :只有在部分删除的时候传入，清空的时候不用传
     */
    private void deleteHistory(int delType, String deleteIds) {
        // delType 1 sends the given id list and 2 clears everything. The local list changes only
        // when the server answers without error.
        ServiceProvider.deleteWatchHistory(delType, deleteIds, new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                if (Methods.noError(req, (JsonObject) obj)) {
                    // Checked entries are removed from sections by reference. This must run before
                    // clearCheckedItems below empties the list it matches against. Headers left
                    // with no item under them are then removed.
                    for (int i = 0; i < historyAdapter.getCheckedItems().size(); i++) {
                        for (int j = 0; j < sections.size(); j++) {
                            if (sections.get(j).t == historyAdapter.getCheckedItems().get(i)) {
                                sections.remove(j);
                            }
                        }
                    }
                    // Walking backwards keeps the indices of unvisited entries stable while
                    // removing. A header is dropped when it is last or followed by another header,
                    // so [H1, H2, a] becomes [H2, a].
                    for (int j = sections.size() - 1; j >= 0; j--) {
                        if (null == sections.get(j).t && (j == sections.size() - 1 || null == sections.get(j + 1).t)) {
                            sections.remove(j);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Everything returns to the non-edit state: the shared checked list is
                            // emptied and the popup is closed.
                            editMode = false;
                            historyAdapter.setEditMode(false);
                            historyAdapter.clearCheckedItems();
                            historyAdapter.notifyDataSetChanged();
                            editButton.setText("编辑");
                            deleteButton.setText("删除 ");
                            selectAllButton.setText("全选");
                            deleteButton.setTextColor(Color.parseColor("#BEC4D6"));
                            deleteButton.setSelected(false);
                            bottomPopup.dismiss();
                            // No item entries left means the history is now empty, so the empty
                            // and recommendation areas replace the grid.
                            if (countChecked() == 0) {
                                historyRecycler.setVisibility(View.GONE);
                                editButton.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                recommendLayout.setVisibility(View.VISIBLE);
                            }
                            Methods.showToast("删除成功", true);
                        }
                    });
                }
            }
        });
    }


    /**
     * Counts item entries in sections, not checked ones, skipping headers whose t is null. For [H,
     * a, b, H, c] the result is 3.
     */
    private int countChecked() {
        int count = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (null != sections.get(i).t) {
                count++;
            }
        }
        return count;
    }

    /**
     * 清除所有选中项
     */
    private void resetSelection() {
        // Clears every item's isCheckd flag and the adapter's checked list together so the two
        // stay in step. This needs the popup buttons to exist and leaves redrawing to the caller.
        for (int i = 0; i < sections.size(); i++) {
            if (null != sections.get(i).t) {
                sections.get(i).t.isCheckd = false;
            }
        }
        selectAllButton.setText("全选");
        deleteButton.setTextColor(Color.parseColor("#BEC4D6"));
        deleteButton.setText("删除 ");
        historyAdapter.clearCheckedItems();
        deleteButton.setSelected(false);
    }
}
