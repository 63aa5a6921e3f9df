/*
 * Screen for inviting people to a group. A header of invite entries (friends, nearby, group list,
 * phone contacts, share link) sits above a searchable list of recent one-to-one chat sessions.
 * onCreate reads the arguments and onCreateView builds the views and click handlers. After the
 * enter animation, members are fetched; MemberListResponse fills memberIds and calls loadSessions,
 * and SessionListLoader fills allSessions on the UI thread. Tapping and confirming a session adds
 * it to selectedSessions and calls sendInvites, which picks a chat-message path or a server
 * request by groupType. Helper classes reach its package-visible fields directly.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.view.ChatGroupHeadView;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LbsInviteTypeSelectFragment extends BaseFragment {
    
    private LinearLayout inviteFriendsItem;
    private LinearLayout nearbyItem;
    private LinearLayout inviteGroupItem;
    private LinearLayout inviteContactsItem;
    /**
     * Package-visible so the link listeners can disable it during a link request and enable it
     * again afterwards.
     */
    LinearLayout shareLinkItem;

    private ListView listView;
    private TextView emptyView;

    /**
     * Hidden in onCreateView; SearchTextWatcher reads its text to decide whether filtering is on.
     */
    SearchEditText searchEditText;

    /**
     * Kept so RecentSessionAdapter can inflate rows with the fragment's inflater.
     */
    LayoutInflater mInflater;
    RecentSessionAdapter sessionAdapter;
    
    /**
     * Unfiltered rows for the adapter. SessionListLoader rebuilds it with single-source sessions
     * that are not public accounts and whose sid is not "-1".
     */
    List<Session> allSessions = new LinkedList<Session>();
    
    /**
     * When true, the adapter reads filteredSessions and highlightedNames instead of allSessions;
     * set and cleared by SearchTextWatcher.
     */
    AtomicBoolean filtering = new AtomicBoolean(false);

    View searchEmptyView;
    /**
     * Result of the last filterSessions call, reused as the search base while the keyword only
     * grows.
     */
    List<Session> filteredSessions = new ArrayList<Session>();
    /**
     * Pinyin form of the current search text; previousKeyword holds the value from before the
     * latest change.
     */
    String keyword;
    String previousKeyword;
    /**
     * Maps session id to the name with the keyword colored. filterSessions only adds or replaces
     * entries, and the adapter reads it while filtering.
     */
    HashMap<Long,CharSequence> highlightedNames = new HashMap<Long,CharSequence>();
    
    private TextView headerTitle;
    /**
     * Taken from the group_info argument; groupId and groupType copy its fields.
     */
    GroupInfo groupInfo;
    long groupId;
    int groupType;
    /**
     * When true, a successful server invite pops this screen and opens the group feed.
     */
    boolean fromGroupCreate;
    /**
     * User ids of current group members, appended by parseMemberIds. Tapping a session whose sid
     * is in it is refused, and the list is passed to the other pickers as group_member_ids.
     */
    ArrayList<Long> memberIds = new ArrayList<Long>();

    /**
     * SessionConfirmListener appends to it, and sendInvites reads the whole list each time it
     * runs.
     */
    final ArrayList<Session> selectedSessions = new ArrayList<Session>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist, group_info must be present, because its fields are read without a
        // null check.
        if (args != null) {
            groupInfo = (GroupInfo) args.getSerializable("group_info");
            groupId = groupInfo.groupId;
            groupType = groupInfo.groupType;
            fromGroupCreate = args.getBoolean("from_group_create", false);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mInflater = inflater;
        View contentView = mInflater.inflate(
                R.layout.lbs_group_invite_type_select_fragment, container, false);
        
        // The invite entries come from a separate layout added as a list header, so they scroll
        // with the sessions.
        View headerView = inflater.inflate(R.layout.lbs_group_invite_types, null, false);
        Context context = getActivity();
        sessionAdapter = new RecentSessionAdapter(this);
        
        inviteFriendsItem = (LinearLayout)headerView.findViewById(R.id.invite_friends_list_item);
        nearbyItem = (LinearLayout)headerView.findViewById(R.id.invite_nearby_list_item);
        // For groupType 3 the nearby entry is hidden.
        if (3 == groupType) {
            nearbyItem.setVisibility(View.GONE);;
        }
        inviteGroupItem = (LinearLayout)headerView.findViewById(R.id.invite_group_list_item);
        inviteContactsItem = (LinearLayout)headerView.findViewById(R.id.invite_contacts_item);
        shareLinkItem = (LinearLayout)headerView.findViewById(R.id.share_link_item);
        listView = (ListView) contentView.findViewById(R.id.lbs_recent_session);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        
        listView.setCacheColorHint(0);
        listView.setDivider(null);

        searchEditText = (SearchEditText)contentView.findViewById(R.id.select_user_search);
        // The search box and the no-result text start hidden.
        searchEditText.setVisibility(View.GONE);
        searchEmptyView = contentView.findViewById(R.id.contact_search_empty_layout);
        View headerFiller = contentView.findViewById(R.id.search_result_header);
        emptyView = (TextView)contentView.findViewById(R.id.show_search_nothing);
        emptyView.setVisibility(View.GONE);
        
        listView.setAdapter(sessionAdapter);

        inviteFriendsItem.setOnClickListener(new InviteFriendsClickListener(this));
        nearbyItem.setOnClickListener(new InviteNearbyClickListener(this));
        inviteGroupItem.setOnClickListener(new InviteGroupClickListener(this));
        inviteContactsItem.setOnClickListener(new InviteContactsClickListener(this));
        shareLinkItem.setOnClickListener(new InviteLinkClickListener(this));

        setTitle(getActivity(), R.string.invite_join_in_title);

        // Search input is capped at 20 characters before SearchTextWatcher converts it to pinyin.
        searchEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        return contentView;
    }
    
    /**
     * Opens this fragment in a TerminalIAcitvity. The Bundle should carry group_info and may carry
     * from_group_create.
     */
    public static void show(Context context,Bundle bundle) {
    	TerminalIAcitvity.launch(context, LbsInviteTypeSelectFragment.class, bundle);
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        // Members are fetched only after the enter animation. Sessions load only after that reply,
        // so the list stays empty until then.
        loadMembers();
    }
    
    private void loadAvatar(ChatGroupHeadView avatarView, String avatarUrl) {
        setAvatarUrl(avatarView, avatarUrl);
    }
    
    /**
     * Static helper also used by the adapter. A null or empty url leaves the view's current image
     * unchanged.
     */
    static void setAvatarUrl(final ChatGroupHeadView avatarView, String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }
        avatarView.setUrl(avatarUrl);
    }

    /**
     * groupType 0 sends one chat invite message per selected session through a database request.
     * Types 1 to 3 send all selected sids as one comma-joined list to the server. Any other type
     * does nothing.
     */
    void sendInvites() {
        switch (groupType) {
        case 0:
            DBEvent.sendDbRequest(new SendInvitesRequest(this));
            break;
        case 1:
        case 2:
        case 3:
            // comma-separated session ids of the selected sessions
            String userIds = "";
            // Example: sids "11", "12", "13" give "11,12,13", since every id except the last gets
            // a trailing comma. An empty selection gives an empty string.
            for (int i = 0; i < selectedSessions.size(); ++i) {
                if (i != selectedSessions.size() - 1) {
                    userIds += selectedSessions.get(i).sid + ",";
                } else {
                    userIds += selectedSessions.get(i).sid;
                }
            }
            
            ServiceProvider.inviteMembers(new InviteSendResponse(this), groupId, userIds, false);
            break;
        default:
            break;
        }
    }

    private void loadMembers() {
        ServiceProvider.getMembers(new MemberListResponse(this), groupId, false);
    }

    void filterSessions() {
        // narrow the previous result when the keyword only grew, otherwise search all sessions
        List<Session> lookIn = new ArrayList<Session>();
        // Example: going from "zh" to "zhang" narrows the old result. Going from "zhang" back to
        // "zh" fails the contains test, so all sessions are searched again.
        if (previousKeyword == null || previousKeyword.equals("") || !keyword.contains(previousKeyword)) {
            lookIn = allSessions;
        } else {
            // A copy is needed because filteredSessions is cleared just below, which would
            // otherwise empty the list being searched.
            lookIn.addAll(filteredSessions);
        }
        filteredSessions.clear();
        for (Session friend : lookIn) {
            // The pinyin keyword is tested as a case-sensitive substring of the session's raw
            // name.
            if (friend.name.contains(keyword)) {
                filteredSessions.add(friend);
                SpannableStringBuilder nameBuilder = new SpannableStringBuilder(friend.name);
                // After the contains test begin is not -1, and only the first occurrence is
                // colored.
                int begin = friend.name.indexOf(keyword);
                if (begin != -1) {
                    ForegroundColorSpan span = new ForegroundColorSpan(0x99CC6600);
                    nameBuilder.setSpan(span, begin, begin + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Keyed by session id, so a later search replaces the span for that session.
                highlightedNames.put(friend.getId(), nameBuilder);
            }
        }
        // With no match the search-empty layout shows; the header entries stay in the list.
        if (filteredSessions.size() == 0) {
            searchEmptyView.setVisibility(View.VISIBLE);
        } else {
            searchEmptyView.setVisibility(View.GONE);
        }
        sessionAdapter.notifyDataSetChanged();
    }

    /**
     * Repeats the argument reading done in onCreate, for a given Bundle.
     */
    private void readArguments(Bundle args) {
        if (args != null) {
            groupInfo = (GroupInfo) args.getSerializable("group_info");
            groupId = groupInfo.groupId;
            groupType = groupInfo.groupType;
            fromGroupCreate = args.getBoolean("from_group_create", false);
        }
    }
    
    /**
     * Performs the same lookups and listener wiring as onCreateView, on given views. Calling it
     * after onCreateView adds the header to the list a second time.
     */
    private void initViews(View contentView, View headerView) {
        
        inviteFriendsItem = (LinearLayout)headerView.findViewById(R.id.invite_friends_list_item);
        nearbyItem = (LinearLayout)headerView.findViewById(R.id.invite_nearby_list_item);
        if (3 == groupType) {
            nearbyItem.setVisibility(View.GONE);;
        }
        inviteGroupItem = (LinearLayout)headerView.findViewById(R.id.invite_group_list_item);
        inviteContactsItem = (LinearLayout)headerView.findViewById(R.id.invite_contacts_item);
        shareLinkItem = (LinearLayout)headerView.findViewById(R.id.share_link_item);
        listView = (ListView) contentView.findViewById(R.id.lbs_recent_session);
        listView.addHeaderView(headerView);
        
        listView.setCacheColorHint(0);
        listView.setDivider(null);

        searchEditText = (SearchEditText)contentView.findViewById(R.id.select_user_search);
        searchEditText.setVisibility(View.GONE);
        searchEmptyView = contentView.findViewById(R.id.contact_search_empty_layout);
        View headerFiller = contentView.findViewById(R.id.search_result_header);
        emptyView = (TextView)contentView.findViewById(R.id.show_search_nothing);
        emptyView.setVisibility(View.GONE);
        
        listView.setAdapter(sessionAdapter);

        inviteFriendsItem.setOnClickListener(new InviteFriendsClickListener(this));
        nearbyItem.setOnClickListener(new InviteNearbyClickListener(this));
        inviteGroupItem.setOnClickListener(new InviteGroupClickListener(this));
        inviteContactsItem.setOnClickListener(new InviteContactsClickListener(this));
        shareLinkItem.setOnClickListener(new InviteLinkClickListener(this));

        setTitle(getActivity(), R.string.invite_join_in_title);
    }

    /**
     * Applies the same 20-character limit and watcher as onCreateView; each call adds one more
     * watcher.
     */
    private void initSearchBox() {
        searchEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }
    
    /**
     * Copies the array into JsonObject slots and appends each nonzero user_id. memberIds is not
     * cleared first.
     */
    void parseMemberIds(JsonArray memberList) {
        JsonObject[] members = new JsonObject[memberList.size()];
        memberList.copyInto(members);
        for (JsonObject member : members) {
            if (member.getNum("user_id") != 0) {
                memberIds.add(member.getNum("user_id"));
            }
        }
    }

    /**
     * Reads the session list on the calling thread and hands it to SessionListLoader on the UI
     * thread. If reading throws, the stack trace is printed and null is passed on.
     */
    protected final void loadSessions() {
        List sessionList = null;
        try {
            sessionList = Session.getSessionList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        runOnUiThread(new SessionListLoader(this, sessionList));
    }

    /**
     * Scrolls to the first row, the header. Does nothing before onCreateView has set listView.
     */
    public final void returnTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }
}
