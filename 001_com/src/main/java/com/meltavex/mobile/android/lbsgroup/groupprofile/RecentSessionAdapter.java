/*
 * List adapter for the invite screen's recent sessions. It shows fragment.filteredSessions while
 * fragment.filtering is set and fragment.allSessions otherwise, and getCount, getItem and row
 * binding all switch on that one flag. Each row gets a name and avatar chosen by session source
 * and room type, and the highlighted name while filtering. Each row also gets a
 * SessionClickListener for its session. Whoever changes the flag or the lists calls
 * notifyDataSetChanged, as SearchTextWatcher, filterSessions and SessionListLoader do.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.view.ChatGroupHeadView;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.service.ServiceProvider;

public class RecentSessionAdapter extends BaseAdapter {
    /**
     * Package-visible so SessionClickListener can reach the fragment's member ids, selection and
     * activity.
     */
    final LbsInviteTypeSelectFragment fragment;

    public RecentSessionAdapter(LbsInviteTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    // fills an already inflated row
    private void bindView(View view, int position) {
        SessionViewHolder viewHolder = (SessionViewHolder) view.getTag();
        Session sessionItem = (Session) getItem(position);

        CharSequence name = "";
        String url = "";
        if (sessionItem.source == MessageSource.SINGLE) {
            name = sessionItem.name;
            url = sessionItem.headUrls.size() > 0 ? sessionItem.headUrls.get(0) : url;
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http://ic.m.image.example/gn?op=resize&w=50&h=50&p=")) {
                    fragment.setAvatarUrl(viewHolder.avatarView, url);
                } else {
                    url = ServiceProvider.createImageUrlByUrl(url, 2);
                    if (!TextUtils.isEmpty(url)) {
                        fragment.setAvatarUrl(viewHolder.avatarView, url);
                    }
                }
            }
        } else if (sessionItem.source == MessageSource.GROUP) {

            if (sessionItem.roomType == RoomType.DISCUESSION_GROUP) {
                Log.d("MARK", "聊天Session列表 - 讨论组");
                name = sessionItem.name;
                viewHolder.avatarView.setUrls(sessionItem.headUrls.size() > 1 ? sessionItem.headUrls
                        : null);
            } else {
                Log.d("MARK", "聊天Session列表 - LBS群组聊天, sessionItem.headUrls.size() = "
                        + sessionItem.headUrls.size());
                name = sessionItem.name;
                viewHolder.avatarView.setDefaultBitmap();
                if (sessionItem.lastMsgType == MessageType.GROUPSYSMSG) {
                    viewHolder.avatarView.setImageResource(fragment.getResources().getDrawable(
                            R.drawable.default_system_msg_group));
                } else if (sessionItem.headUrls.size() > 0) {
                    fragment.setAvatarUrl(viewHolder.avatarView, sessionItem.headUrls.get(0));
                }
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = RenrenApplication.getContext().getResources().getString(R.string.dialog_group);
        }
        // As in getView, while filtering the highlighted name replaces the computed one, including
        // the fallback text.
        if (fragment.filtering.get()) {
            name = fragment.highlightedNames.get(sessionItem.getId());
        }
        viewHolder.userName.setText(name);

        view.setOnClickListener(new SessionClickListener(this, sessionItem));
    }

    @Override
    public int getViewTypeCount() {
        // Type 1 is for sessions whose last message is an LBS group invite and type 0 for all
        // others. getView inflates the same layout for both, so the types only keep recycled rows
        // apart.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Session item = (Session)getItem(position);
        if(item.lastMsgType != MessageType.LBS_GROUP_INVITE) {
            return 0;
        }
        return 1;
    }



    @Override
    public int getCount() {

        // Uses the same flag as getItem, so count and items always come from one list.
        return fragment.filtering.get() ? fragment.filteredSessions.size() : fragment.allSessions.size();
    }

    @Override
    public Object getItem(int position) {

        return fragment.filtering.get() ? fragment.filteredSessions.get(position) : fragment.allSessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change whenever filtering changes the list.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row stores its holder as the view tag. The tag is then read back for both new and
        // recycled rows.
        View resultView = convertView;
        SessionViewHolder viewHolder = null;
        if (convertView == null) {
            resultView = fragment.mInflater.inflate(R.layout.nearby_recent_session_item, null);
            viewHolder = new SessionViewHolder(this);
            viewHolder.avatarView = (ChatGroupHeadView) resultView.findViewById(R.id.user_avatar);
            viewHolder.userName = (TextView) resultView.findViewById(R.id.title);
            resultView.setTag(viewHolder);
        }
        viewHolder = (SessionViewHolder) resultView.getTag();
        Session sessionItem = (Session) getItem(position);

        String name = "";
        String url = "";
        if (sessionItem.source == MessageSource.SINGLE) {
            name = sessionItem.name;
            // Takes the first head url, or an empty string when there is none. With an empty url
            // nothing is set on the avatar.
            url = sessionItem.headUrls.size() > 0 ? sessionItem.headUrls.get(0) : url;
            if (!TextUtils.isEmpty(url)) {
                // already a resized avatar url, otherwise request a resized one
                if (url.startsWith("http://ic.m.image.example/gn?op=resize&w=50&h=50&p=")) {
                    fragment.setAvatarUrl(viewHolder.avatarView, url);
                } else {
                    url = ServiceProvider.createImageUrlByUrl(url, 2);
                    if (!TextUtils.isEmpty(url)) {
                        fragment.setAvatarUrl(viewHolder.avatarView, url);
                    }
                }
            }
        } else if (sessionItem.source == MessageSource.GROUP) {

            // Discussion groups pass the whole head url list only when it has more than one entry,
            // and null otherwise.
            if (sessionItem.roomType == RoomType.DISCUESSION_GROUP) {
                Log.d("MARK", "聊天Session列表 - 讨论组");
                name = sessionItem.name;
                viewHolder.avatarView.setUrls(sessionItem.headUrls.size() > 1 ? sessionItem.headUrls
                        : null);
            } else {
                Log.d("MARK", "聊天Session列表 - LBS群组聊天, sessionItem.headUrls.size() = "
                        + sessionItem.headUrls.size());
                name = sessionItem.name;
                // Other group rooms reset to the default image first. They then show the
                // system-message drawable when the last message is a group system message, or else
                // the first head url if any.
                viewHolder.avatarView.setDefaultBitmap();
                if (sessionItem.lastMsgType == MessageType.GROUPSYSMSG) {
                    viewHolder.avatarView.setImageResource(fragment.getResources().getDrawable(
                            R.drawable.default_system_msg_group));
                } else if (sessionItem.headUrls.size() > 0) {
                    fragment.setAvatarUrl(viewHolder.avatarView, sessionItem.headUrls.get(0));
                }
            }
        }
        // Empty names fall back to the dialog_group string. This also covers sources other than
        // single and group, which set no name.
        if (TextUtils.isEmpty(name)) {
            name = RenrenApplication.getContext().getResources().getString(R.string.dialog_group);
        }
        if (fragment.filtering.get()) {
            viewHolder.userName.setText(fragment.highlightedNames.get(sessionItem.getId()));
        } else {
            viewHolder.userName.setText(name);
        }

        // A new listener per bind ties the tap to the session shown now, also on recycled rows.
        resultView.setOnClickListener(new SessionClickListener(this, sessionItem));

        return resultView;
    }

}
