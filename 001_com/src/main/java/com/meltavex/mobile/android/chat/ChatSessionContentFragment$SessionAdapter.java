package com.meltavex.mobile.android.chat;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.view.ChatGroupHeadView;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the session list: head (one picture or the group composite), name, last message or
 * draft, time and unread count. A tap opens the chat, a long press the session menu.
 */
class ChatSessionContentFragment$SessionAdapter extends BaseAdapter {
    ChatSessionContentFragment fragment;
    BaseActivity activity;
    RenrenConceptDialog.Builder dialogBuilder;
    PublicServiceSettingFragment$IProgressHandler progressHandler;
    private final List<Session> sessions = new ArrayList<Session>();
    private final LayoutInflater inflater;

    ChatSessionContentFragment$SessionAdapter(ChatSessionContentFragment fragment, BaseActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.dialogBuilder = new RenrenConceptDialog.Builder(activity);
        this.progressHandler = new ChatSessionContentFragment$SessionAdapter$7(this);
    }

    /** The caller's list is copied, so it may change afterwards. */
    public final void replaceSessions(List<Session> list) {
        sessions.clear();
        if (list != null) {
            sessions.addAll(list);
        }
        notifyDataSetChanged();
    }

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
        ChatSessionContentFragment$SessionAdapter$ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chat_session_item, parent, false);
            holder = new ChatSessionContentFragment$SessionAdapter$ViewHolder(this, (byte) 0);
            holder.container = convertView;
            holder.nameText = (TextView) convertView.findViewById(R.id.chat_item_title);
            holder.content = (TextView) convertView.findViewById(R.id.chat_item_content);
            holder.time = (TextView) convertView.findViewById(R.id.chat_item_time);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.chat_item_status);
            holder.statusText = (TextView) convertView.findViewById(R.id.common_frame);
            holder.groupHeadView = (ChatGroupHeadView) convertView.findViewById(R.id.chat_group_head);
            holder.divider = convertView.findViewById(R.id.chat_divider);
            convertView.setTag(holder);
        } else {
            holder = (ChatSessionContentFragment$SessionAdapter$ViewHolder) convertView.getTag();
        }
        Session session = sessions.get(position);
        String name = session.name == null ? "" : session.name;
        holder.nameText.setText(name);
        holder.nameText.setCompoundDrawables(null, null, null, null);
        if (!TextUtils.isEmpty(session.draft)) {
            holder.content.setText(activity.getString(R.string.chat_session_has_draft) + session.draft);
        } else {
            holder.content.setText(session.lastMsgText == null ? "" : session.lastMsgText);
        }
        holder.time.setText(formatTime(session.lastMsgTime));
        if (holder.statusIcon != null) {
            holder.statusIcon.setVisibility(session.lastMsgStatus == MessageStatus.SEND_FAILED ? View.VISIBLE : View.GONE);
        }
        int unread = session.unreadCount == null ? 0 : session.unreadCount.intValue();
        if (holder.statusText != null) {
            holder.statusText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.statusText.setText(unread > 99 ? "99+" : String.valueOf(unread));
        }
        if (holder.groupHeadView != null) {
            if (session.source == MessageSource.GROUP && session.headUrls != null && session.headUrls.size() > 1) {
                holder.groupHeadView.setUrls(session.headUrls);
            } else if (!TextUtils.isEmpty(session.largeHeadUrl)) {
                holder.groupHeadView.setUrl(session.largeHeadUrl);
            } else if (session.headUrls != null && !session.headUrls.isEmpty()) {
                holder.groupHeadView.setUrls(session.headUrls);
            } else {
                holder.groupHeadView.setDefaultBitmap();
            }
        }
        if (holder.divider != null) {
            holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        }
        convertView.setOnClickListener(new ChatSessionContentFragment$SessionAdapter$5(this, session, name));
        convertView.setOnLongClickListener(new ChatSessionContentFragment$SessionAdapter$6(this, name, session));
        return convertView;
    }

    /** Asks before deleting the session; the delete runs in $3. */
    static void showDeleteDialog(ChatSessionContentFragment$SessionAdapter adapter, Session session) {
        adapter.dialogBuilder.setMessage(R.string.chatset_delete_confirm)
                .setPositiveButton(R.string.delete, new ChatSessionContentFragment$SessionAdapter$3(adapter, session))
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /** Today's messages show the time of day, older ones the date. */
    private static String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        if (DateUtils.isToday(time)) {
            return DateFormat.getTimeInstance(DateFormat.SHORT).format(time);
        }
        return DateFormat.getDateInstance(DateFormat.SHORT).format(time);
    }
}
