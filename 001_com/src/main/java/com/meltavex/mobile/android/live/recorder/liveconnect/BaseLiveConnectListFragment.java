package com.meltavex.mobile.android.live.recorder.liveconnect;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

import java.util.List;

/**
 * 连线对话框里的一页列表(观众申请 / 主播连线): 顶部申请数, 列表, 空状态,
 * 以及列表上下的"邀请好友主播"入口(点击打开好友主播列表)。
 */
public abstract class BaseLiveConnectListFragment extends BaseFragment {

    protected LiveConnectHelper helper;
    protected BaseActivity activity;
    protected View rootView;
    protected ListView listView;
    protected TextView countText;
    protected TextView emptyView;
    protected TextView headerView;
    protected TextView footerView;
    protected LiveConnectListAdapter adapter;

    public BaseLiveConnectListFragment(LiveConnectHelper helper) {
        this.helper = helper;
        this.activity = helper.activity;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);

        countText = new TextView(activity);
        countText.setPadding(padding, padding, padding, padding);
        layout.addView(countText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        headerView = createInviteView();
        layout.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        listView = new ListView(activity);
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        emptyView = new TextView(activity);
        emptyView.setText("暂无连线申请");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        layout.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        footerView = createInviteView();
        layout.addView(footerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        rootView = layout;
        return layout;
    }

    private TextView createInviteView() {
        TextView invite = new TextView(activity);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        invite.setPadding(padding, padding, padding, padding);
        invite.setGravity(Gravity.CENTER);
        invite.setText("邀请好友主播连线");
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFriendList();
            }
        });
        return invite;
    }

    /** 点击列表项发起连线 */
    protected void startRequest(LiveConnectItem item) {
        helper.startConnect(item);
    }

    protected abstract void showFriendList();

    public abstract void showSetDialog();

    public abstract void setConnectList(List<LiveConnectItem> connectRequests);

    public abstract void refreshList(List<LiveConnectItem> connectList);
}
