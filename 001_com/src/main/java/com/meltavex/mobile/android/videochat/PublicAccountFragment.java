/*
 * Fragment listing stored sessions with pull-to-refresh and long-press delete. onResume shows a
 * progress bar, registers the update receiver and calls loadSessions, which sends a database
 * request whose UI callback fills sessions and notifies the adapter. The adapter, receiver, delete
 * callback and request all reach back into this fragment's package-visible fields. onViewCreated
 * must therefore build the adapter, list and dialog before any load completes.
 */
package com.meltavex.mobile.android.videochat;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;

import java.util.ArrayList;
import java.util.List;

public class PublicAccountFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
    /**
     * Shared list read by the adapter and changed in place by the load callback and the delete
     * handler; its indexes match the list's row positions.
     */
    List<Session> sessions = new ArrayList<Session>();
    ScrollOverListView mListView;
    View emptyView;
    PublicAccountFragment$PublicAccountAdapter adapter;
    BaseActivity activity;
    FlashChatSessionDeleteDialog deleteDialog;
    /**
     * Action the receiver is registered for; a broadcast with this action triggers a reload.
     */
    private static String updateAccountAction = "update_account_groupSysMsg";
    // 收到更新广播时重新加载会话列表
    private BroadcastReceiver receiver = new PublicAccountFragment$1(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this.getActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup mainView = (ViewGroup) inflater.inflate(R.layout.public_account_fragment, container);
        initProgressBar(mainView, false);
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed if it is still showing, and then the receiver registered in
        // onResume is removed.
        if(deleteDialog.isShowing()){
            deleteDialog.dismiss();
        }
        activity.unregisterReceiver(receiver);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        adapter = new PublicAccountFragment$PublicAccountAdapter(this,
                activity);
        mListView = (ScrollOverListView) root
                .findViewById(R.id.public_account_listView);
        mListView.setOnPullDownListener(this);
        emptyView = root.findViewById(R.id.empty_view);
        emptyView.findViewById(R.id.empty_top_img).setVisibility(View.GONE);
        // The empty view starts hidden; getCount in the adapter later switches between it and the
        // list based on the session count.
        mListView.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);
        deleteDialog = new FlashChatSessionDeleteDialog(activity,false,new PublicAccountFragment$2(this));
        mListView.setAdapter(adapter);

    }

    @Override
    public void onMore() {

    }

    @Override
    public void onRefresh() {
        // A pull-down reloads the sessions; the request's callback calls refreshComplete to end
        // the pull state.
        loadSessions();
    }

    @Override
    public String onSetTitleString() {
        return "消息列表";
    }

    @Override
    public void onResume() {
        super.onResume();
        showProgressBar();
        // The receiver is registered on each resume, and the progress bar shown just before is
        // hidden by the load callback.
        activity.registerReceiver(receiver, new IntentFilter(updateAccountAction));
        loadSessions();
    }

    public final void loadSessions() {
        DBEvent.sendDbRequest(new PublicAccountFragment$3(this, null));
    }

}
