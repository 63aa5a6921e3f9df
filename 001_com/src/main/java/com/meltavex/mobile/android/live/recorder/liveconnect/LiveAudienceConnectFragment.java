/*
 * Lists audience requests to join the anchor's line, with no friend list, header or footer.
 * Requests arrive through setConnectList, are kept in connectList and are drawn by refreshList,
 * which swaps the list for an empty view when nothing is pending. Tapping a request starts it
 * through the base class; the player callback does nothing.
 */
package com.meltavex.mobile.android.live.recorder.liveconnect;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

/**
 * 观众连线申请列表页面
 */
public class LiveAudienceConnectFragment extends BaseLiveConnectListFragment{
    private int romId;
    /**
     * Local copy of the latest requests, redrawn on resume and after the view is created.
     */
    private List<LiveConnectItem> connectList = new ArrayList<>();
    private LiveRecorderConnectSetDialog setDialog;
    public boolean connectVisible = false;

    public LiveAudienceConnectFragment(LiveConnectHelper helper, int roomId) {
        super(helper);
        this.romId = roomId;
    }


    @Override
    protected void showFriendList() {

    }

    @Override
    public void showSetDialog() {
        // Settings open only while the helper reports status -1; otherwise a toast explains that
        // they are locked.
        if (helper.getConnectStatus() != -1) {
            Methods.showToast("连线中无法更改设置", false);
            return;
        }
        if (setDialog != null && setDialog.isShowing()) {
            setDialog.dismiss();
        }
        setDialog = new LiveRecorderConnectSetDialog(activity, romId, false, new LiveRecorderConnectSetDialog.SetForbiddenLineI() {
            @Override
            public void onForbiddenLineChanged() {
                connectList.clear();
                refreshList(connectList);
            }
        });
        setDialog.show();
    }

    @Override
    public void setConnectList(List<LiveConnectItem> connectRequests) {
        // The view is drawn from the caller's list before the local copy is replaced.
        refreshList(connectRequests);
        this.connectList.clear();
        this.connectList.addAll(connectRequests);
    }

    @Override
    public void refreshList(List<LiveConnectItem> connectList) {
        if (rootView == null) {
            return;
        }
        int count = connectList.size();
        if (count == 0) {
            listView.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // Example: two pending requests show the list and the text with 2; no requests hide
            // the list and count and show the empty view.
            countText.setText(String.format("有%s个连线申请", count));
            listView.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        adapter.updateItems(connectList);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList(connectList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This tab never shows the header or footer, so both are hidden once when the view is
        // built.
        headerView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);

        adapter = new LiveConnectListAdapter(activity, new LiveConnectListAdapter.ConnectRequestI() {
            @Override
            public void onClientConnect(LiveConnectItem item) {
                startRequest(item);
            }

            @Override
            public void onPlayerConnect(LiveConnectItem item) {

            }
        });
        listView.setAdapter(adapter);
        refreshList(connectList);
    }
}
