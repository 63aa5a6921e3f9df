/*
 * Database request sent by the fragment's loadSessions. dbOperation reads the session account
 * list, and the UI-thread callback copies that result into the fragment's shared sessions list. It
 * then hides the progress bar, notifies the adapter and ends the pull-down refresh state.
 */
package com.meltavex.mobile.android.videochat;

import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

import java.util.List;

class PublicAccountFragment$3 extends DBInUiRequest {
    private PublicAccountFragment fragment;

    PublicAccountFragment$3(PublicAccountFragment fragment, Object extra) {
        // The extra argument is not forwarded; the superclass always receives null.
        super(null);
        this.fragment = fragment;
    }

    private static List<Session> loadSessionList() {
        return Session.getSessionAccountList();
    }

    @Override
    public Object dbOperation(Object obj) {
        return Session.getSessionAccountList();
    }

    private void updateSessions(List<Session> sessionList) {
        fragment.sessions.clear();
        fragment.sessions.addAll(sessionList);
        fragment.dismissProgressBar();
        fragment.adapter.notifyDataSetChanged();
        fragment.mListView.refreshComplete();
    }

    @Override
    public void onDbOperationFinishInUI(Object dbWriteResult, Object result) {
        @SuppressWarnings("unchecked")
        List<Session> sessionList = (List<Session>) result;
        // Clearing and then adding replaces the contents in place, so the adapter, which reads
        // fragment.sessions directly, sees the new rows after notifyDataSetChanged.
        fragment.sessions.clear();
        fragment.sessions.addAll(sessionList);
        fragment.dismissProgressBar();
        fragment.adapter.notifyDataSetChanged();
        fragment.mListView.refreshComplete();
    }
}
