package com.meltavex.mobile.android.ui.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.ui.BaseTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页的对话页签: 本地会话表里的会话, 最近的在前; 点单聊会话进入聊天
 */
public class SessionListTab extends BaseTab {

    private final ListView listView;
    private final List<Session> sessions = new ArrayList<Session>();
    private final SessionAdapter adapter = new SessionAdapter();

    public SessionListTab(Activity activity) {
        super(activity);
        listView = new ListView(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Session session = sessions.get(position);
                if (session.source == MessageSource.SINGLE && !TextUtils.isEmpty(session.sid)) {
                    try {
                        ChatActivity.launch(SessionListTab.this.activity, Long.parseLong(session.sid),
                                session.name);
                    } catch (NumberFormatException e) {
                        // 非用户 id 的会话不能进入单聊
                    }
                }
            }
        });
        titleBar.setTitle("对话");
    }

    @Override
    public View getView() {
        return listView;
    }

    /** 重新读取会话表 */
    @Override
    public void load() {
        List<Session> list = Session.getSessionList();
        sessions.clear();
        if (list != null) {
            sessions.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelected() {
        load();
    }

    @Override
    public void scrollToTop() {
        listView.setSelection(0);
    }

    @Override
    public void destroy() {
        sessions.clear();
        adapter.notifyDataSetChanged();
    }

    private class SessionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return sessions.size();
        }

        @Override
        public Object getItem(int position) {
            return sessions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(activity);
            row.setPadding(20, 20, 20, 20);
            Session session = sessions.get(position);
            StringBuilder text = new StringBuilder();
            text.append(session.name == null ? "" : session.name);
            if (session.unreadCount != null && session.unreadCount > 0) {
                text.append(" (").append(session.unreadCount).append(')');
            }
            if (!TextUtils.isEmpty(session.lastMsgText)) {
                text.append('\n').append(session.lastMsgText);
            }
            row.setText(text);
            return row;
        }
    }
}
