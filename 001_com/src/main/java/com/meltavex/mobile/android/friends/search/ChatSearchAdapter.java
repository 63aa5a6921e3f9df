/*
 * Backs a chat search list that splits matched contacts into friend, group and public account
 * sections, each headed by a separator row and cut to 20 members with a load-more row that toggles
 * the rest. setData sorts the incoming items so sessions come first, newest message first, then
 * partitions them by getItemKind. refreshDisplayItems flattens the three section lists and the
 * synthetic rows into displayItems, which getCount, getItem and getView read. getView picks a
 * layout by row kind and binds either a chat session row or a plain contact row, attaching a click
 * listener that opens the matching chat. The three expansion flags are shared state: setData
 * resets them and a load-more click flips one and rebuilds the display list.
 */
package com.meltavex.mobile.android.friends.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.PublicAccountChatFragment;
import com.meltavex.mobile.android.chat.view.ChatGroupHeadView;
import com.meltavex.mobile.android.friends.BaseCommonFriendsListAdapter;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.lbsgroup.LBSGroupSysMsgContentFragment;
import com.meltavex.mobile.android.network.talk.db.ContactType;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.GroupSysMsg;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.emotion.RenrenEmotionTools;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.PinyinSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 搜索列表的adapter
 * 
 * 
 */
public class ChatSearchAdapter extends BaseCommonFriendsListAdapter {

    private static final String TAG = "ChatSearchAdapter";
    /**
     * 分割线的样式
     */
    private static final int TYPE_SEPARATOR = 1;
    /**
     * 显示更多的样式
     */
    private static final int TYPE_LOAD_MORE = 2;
    /**
     * 好友
     */
    private static final int TYPE_FRIEND = 3;
    /**
     * 公众号
     */
    private static final int TYPE_PUBLIC_ACCOUNT = 5;
    /**
     * 群组
     */
    private static final int TYPE_GROUP = 4;

    /**
     * Taken from the constructor's context by a cast, so the adapter must be built with an
     * Activity. It supplies resources and is the starting point for opening chats.
     */
    Activity mActivity;
    /**
     * Flat list the list view shows. For each nonempty section it holds a separator row, the
     * visible members and possibly a load-more row. refreshDisplayItems rebuilds it from the three
     * section lists below.
     */
    private List<FriendItem> displayItems;
    /**
     * The three section lists hold the last setData input split by kind, each in the sorted order.
     * Only setData clears and fills them.
     */
    private List<FriendItem> friendItems;
    private List<FriendItem> groupItems;
    private List<FriendItem> publicAccountItems;

    /**
     * Whether each section shows all its members rather than the first 20. setData resets all
     * three to false, and a load-more click flips the one for its section.
     */
    boolean friendsExpanded = false;
    boolean groupsExpanded = false;
    boolean publicAccountsExpanded = false;

    @Override
    public int getViewTypeCount() {
        // Row kinds from getItemKind run from 0 to 5 and serve directly as view types, so this
        // count must stay above the largest kind.
        return 6;
    }

    /**
     * Casting the context to Activity throws ClassCastException for any other Context. All lists
     * start empty, so the adapter shows nothing until setData is called.
     */
    public ChatSearchAdapter(Context context) {
        super(context);
        mActivity = (Activity) context;
        displayItems = new ArrayList<FriendItem>();
        friendItems = new ArrayList<FriendItem>();
        groupItems = new ArrayList<FriendItem>();
        publicAccountItems = new ArrayList<FriendItem>();
    }

    /**
     * Replaces all results. It clears the sections, collapses every section, sorts the given list
     * in place (so the caller's list is reordered), and files each item into the section
     * getItemKind names. Items of kind 0, separator or load more are dropped. Example: items of
     * kinds friend, group, friend and 0 give two friends and one group, and the last item is
     * discarded.
     */
    public final void setData(List<FriendItem> list) {
        friendItems.clear();
        groupItems.clear();
        publicAccountItems.clear();

        // A new search starts collapsed, so a section with more than 20 results first shows 20
        // members plus a load-more row.
        friendsExpanded = groupsExpanded = publicAccountsExpanded = false;

        // 预排序,方便之后的展示
        Collections.sort(list, new FriendItemComparator());

        // The sort runs before partitioning, and each section is filled in list order, so the
        // session-first ordering holds within every section.
        List<FriendItem> container;
        for (FriendItem item : list) {
            switch (getItemKind(item)) {

            case TYPE_FRIEND:
                container = friendItems;
                break;

            case TYPE_GROUP:
                container = groupItems;
                break;

            case TYPE_PUBLIC_ACCOUNT:
                container = publicAccountItems;
                break;

            default:
                // continue skips the add below, so container is never read unassigned for an
                // unplaced kind.
                continue;
            }
            container.add(item);
        }
        // refreshDisplayItems also calls notifyDataSetChanged, so the list updates without a
        // separate call.
        refreshDisplayItems();
    }

    /**
     * Puts session items before non-session items and orders sessions by last message time, newest
     * first; two non-session items compare equal. Collections.sort is stable, so non-session items
     * keep the order they arrived in. The pair under comparison is kept in fields, so one instance
     * is not fit for concurrent sorts.
     */
    private class FriendItemComparator implements Comparator {
        private FriendItem itemA;
        private FriendItem itemB;

        /**
         * Reached only when exactly one of the pair is a session. It returns -1 when itemA is that
         * session, placing it first, and 1 when itemB is.
         */
        private int comparePinned() {
            if (itemA.isSession) {
                return -1;
            }

            return 1;
        }

        /**
         * <p>
         * 按时间降序排列，较新的排在前面
         * </p>
         */
        private int compare(long a, long b) {
            // The signs are reversed from natural order, so a smaller time ranks after a larger
            // one. Example: a = 100, b = 200 gives 1, so b sorts first.
            if (a < b) {
                return 1;
            } else if (a == b) {
                return 0;
            } else {
                return -1;
            }
        }

        @Override
        public int compare(Object obj1, Object obj2) {

            // Sets the fields that comparePinned reads. The casts throw ClassCastException if the
            // list holds anything but FriendItem.
            itemA = (FriendItem) obj1;
            itemB = (FriendItem) obj2;

            /**
             * 与自己的阶级比较
             */
            if (itemA.isSession && itemB.isSession) {

                long aTime = itemA.session.lastMsgTime;
                long bTime = itemB.session.lastMsgTime;

                // Times go through compare(long, long) rather than subtraction, so widely
                // separated values cannot overflow into the wrong sign.
                return compare(aTime, bTime);

                /*
                 * 比较自己与其他的阶级
                 */
            } else if (itemA.isSession || itemB.isSession) {

                return comparePinned();

                /*
                 * 都是普通item，不进行比较
                 */
            } else {
                // Returning 0 here, together with the stable sort, keeps ordinary items in input
                // order.
                return 0;
            }
        }

    }

    @Override
    public int getCount() {
        // The count includes the synthetic separator and load-more rows, not just contacts.
        return displayItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the FriendItem at that row, including the synthetic rows built in appendSection;
        // callers cast it back.
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type equals the row kind. getView also calls this with pos + 1 and pos - 1 to
        // find which section a neighbouring row belongs to.
        return getItemKind(displayItems.get(position));
    }

    /**
     * 判断某个联系人属于那种类型的item
     * 
     * @param item
     * @return 如果属于TYPE_FRIEND则返回该值 <br/>
     *         如果属于TYPE_GROUP则返回该值<br/>
     *         如果属于TYPE_PUBLIC_ACCOUNT则返回该值<br/>
     *         如果属于TYPE_LOAD_MORE则返回该值<br/>
     *         如果属于TYPE_SEPARATOR则返回该值<br/>
     *         返回错误类型为0
     */
    static int getItemKind(FriendItem item) {
        // A nonzero type marks a synthetic row: 20 is a separator and 21 is load more. Service and
        // subscriber types go on to the checks below; any other nonzero type is kind 0.
        int type = item.type;
        if (type != 0) {
            switch (type) {
            // 分割线
            case 20:
                return TYPE_SEPARATOR;
            // 查看更多
            case 21:
                return TYPE_LOAD_MORE;
            default:
                if (type != FriendItem.TYPE_SERVICE && type != FriendItem.TYPE_SUBSCRIBER) {
                    return 0;
                }
                // The break leaves the switch so that service and subscriber types reach the group
                // and public account checks below.
                break;
            }
        }
        // Group flags are checked before the public account types, so an item flagged as both counts as a
        // group.
        if (item.isDiscussionGroup || item.isGroup) {
            return TYPE_GROUP;
        }
        // Reached with type 0 or a service or subscriber type. A type 0 item without group flags
        // ends up as TYPE_FRIEND.
        if (item.type == FriendItem.TYPE_SERVICE || item.type == FriendItem.TYPE_SUBSCRIBER) {
            return TYPE_PUBLIC_ACCOUNT;
        }
        return TYPE_FRIEND;
    }

    /**
     * Sets the on-screen section order as friends, then groups, then public accounts, whatever the
     * kind numbers are. It is called from setData and from load-more clicks after a flag changes.
     */
    final void refreshDisplayItems() {
        displayItems.clear();

        appendSection(friendItems, friendsExpanded);
        appendSection(groupItems, groupsExpanded);
        appendSection(publicAccountItems, publicAccountsExpanded);
        notifyDataSetChanged();
    }

    /**
     * Cut-off for a collapsed section. Both the slice and the load-more test in appendSection use
     * it.
     */
    private static final int SHOW_COUNT_BEFORE_HIDE = 20;

    /**
     * Appends one section: a separator row (type 20), the members, and a load-more row (type 21)
     * when the section has more than 20 members. An empty section adds nothing, so every separator
     * is followed by at least one member. Example: 25 members collapsed give separator, 20 members
     * and load more, which is 22 rows; expanded they give separator, 25 members and load more,
     * which is 27 rows. Exactly 20 members show all 20 with no load-more row.
     */
    private void appendSection(List<FriendItem> section, boolean expanded) {
        if (section.size() == 0) {
            return;
        }
        // The synthetic rows are new objects on each rebuild, and only their type marks them for
        // getItemKind.
        FriendItem groupSeparator = new FriendItem();
        groupSeparator.type = 20;
        displayItems.add(groupSeparator);

        if (section.size() < SHOW_COUNT_BEFORE_HIDE || expanded) {
            displayItems.addAll(section);
        } else {
            // addAll copies the element references out of the subList view, so displayItems does
            // not depend on the view afterwards.
            displayItems.addAll(section.subList(0, SHOW_COUNT_BEFORE_HIDE));
        }
        // This tests the size, not the expanded flag, so the load-more row stays after expanding
        // and then serves to collapse the section.
        if (section.size() > SHOW_COUNT_BEFORE_HIDE) {
            FriendItem moreGroups = new FriendItem();
            moreGroups.type = 21;
            displayItems.add(moreGroups);
        }
    }

    /**
     * Builds or reuses a row view for the kind at pos, binds it, and attaches a click listener
     * when one was made. Contact rows reuse a recycled view whose tag is a SearchViewHolder and
     * rebind every field they need.
     */
    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        View view = convertView;
        int itemType = getItemViewType(pos);
        // Recycled separator and load-more views are discarded, so those rows are always inflated
        // fresh below and never carry an earlier binding.
        if (view != null && view.getTag() instanceof LoadMoreItemHolder) {
            view = null;
        }
        if (view != null && view.getTag() instanceof SeparatorViewHolder) {
            view = null;
        }

        // Stays null for separator rows, so they get no click listener. The other branches may set
        // one, and it is attached at the end.
        OnClickListener listener = null;
        if (view == null) {
            // Chooses one of three layouts: a separator, a load-more row, or one shared layout for
            // all contact kinds.
            switch (itemType) {

            /*
             * 分割线
             */
            case TYPE_SEPARATOR:
                view = inflater.inflate(R.layout.separator_item, null);
                SeparatorViewHolder separator = new SeparatorViewHolder();
                separator.mTextView = (TextView) view
                        .findViewById(R.id.common_frame);
                view.setTag(separator);
                break;
            /*
             * 查看更多
             */
            case TYPE_LOAD_MORE:
                view = inflater.inflate(R.layout.loading_item, null);
                LoadMoreItemHolder more = new LoadMoreItemHolder();
                more.arrowIcon = (ImageView) view
                        .findViewById(R.id.arrow_indicator);
                view.setTag(more);
                break;

            /*
             * 联系人item
             */
            case TYPE_PUBLIC_ACCOUNT:
            case TYPE_FRIEND:
            case TYPE_GROUP:
                // All three contact kinds share one layout and holder; the binding below decides
                // which parts are shown.
                view = inflater.inflate(R.layout.chat_session_item, null);
                SearchViewHolder search = new SearchViewHolder();
                search.init(view);
                view.setTag(search);
                break;

            default:
                break;
            }
        }

        switch (itemType) {
        case TYPE_SEPARATOR:
            if (view.getTag() instanceof SeparatorViewHolder) {
                final SeparatorViewHolder separator = (SeparatorViewHolder) view
                        .getTag();
                // The title names the section that follows. appendSection always puts at least one
                // member after a separator, so pos + 1 is in range and is a contact kind.
                switch (getItemViewType(pos + 1)) {
                case TYPE_FRIEND:
                    separator.mTextView.setText("好友");
                    break;

                case TYPE_GROUP:
                    separator.mTextView.setText("群组");
                    break;

                case TYPE_PUBLIC_ACCOUNT:
                    separator.mTextView.setText("公众号");
                    break;
                default:
                    break;
                }
            }
            break;
        case TYPE_LOAD_MORE:
            if (view.getTag() instanceof LoadMoreItemHolder) {
                final LoadMoreItemHolder more = (LoadMoreItemHolder) view
                        .getTag();
                // The row before a load-more row is the last shown member of its section, which
                // tells which flag this row controls.
                final int moreItemType = getItemViewType(pos - 1);
                switch (moreItemType) {
                case TYPE_FRIEND:
                    setArrowIcon(more.arrowIcon, friendsExpanded);
                    break;
                case TYPE_GROUP:
                    setArrowIcon(more.arrowIcon, groupsExpanded);
                    break;
                case TYPE_PUBLIC_ACCOUNT:
                    setArrowIcon(more.arrowIcon, publicAccountsExpanded);
                    break;
                default:
                    break;
                }

                // The listener captures moreItemType, so a later click toggles the same section
                // even after the list is rebuilt.
                listener = new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Clicks are turned off while the flag flips and the list rebuilds, then
                        // turned back on.
                        v.setClickable(false);
                        switch (moreItemType) {
                        case TYPE_FRIEND:
                            friendsExpanded = !friendsExpanded;
                            break;
                        case TYPE_GROUP:
                            groupsExpanded = !groupsExpanded;
                            break;
                        case TYPE_PUBLIC_ACCOUNT:
                            publicAccountsExpanded = !publicAccountsExpanded;
                            break;
                        default:
                            break;
                        }
                        // Rebuilding re-slices every section with the new flag and notifies the
                        // list view, which rebinds this row and flips its arrow icon.
                        refreshDisplayItems();

                        v.setClickable(true);
                    }
                };
            }
            break;

        case TYPE_PUBLIC_ACCOUNT:
        case TYPE_FRIEND:
        case TYPE_GROUP:

            // Items with isSession carry a Session and are bound as chat rows. All other items
            // bind from FriendItem fields alone.
            if (displayItems.get(pos).isSession) {
                boolean mLbsGroupInvite = isLbsGroupInvite(displayItems.get(
                        pos).session);
                // LBS group invite sessions get a reduced row. The mute and status icons are not
                // set, the last message is shown as plain text without emotion conversion, and a
                // click always opens a group chat.
                if (mLbsGroupInvite) {
                    SearchViewHolder invite = (SearchViewHolder) view.getTag();
                    invite.clear();
                    final Session sessionItem = ((FriendItem) getItem(pos)).session;
                    // 设置分割线的现实

                    if (pos == getCount() - 1) {
                        invite.divider.setVisibility(View.GONE);
                    } else {
                        invite.divider.setVisibility(View.VISIBLE);
                    }

                    String sessionName = sessionItem.name;
                    // Falls back to null when the session has no head URLs; loadHeadImage passes
                    // the value on to setUrl either way.
                    String headImage = sessionItem.headUrls.size() > 0 ? sessionItem.headUrls
                            .get(0) : null;

                    loadHeadImage(invite.headView, headImage);
                    // The visible title is the search match highlighted by
                    // PinyinSearch.buildHighlightName, not sessionName.
                    invite.userName.setText(PinyinSearch.buildHighlightName((FriendItem) getItem(pos)));
                    invite.time.setVisibility(View.VISIBLE);
                    invite.time.setText(DateFormat.formatTime(sessionItem.lastMsgTime));
                    invite.content.setVisibility(View.VISIBLE);

                    // A nonempty draft takes the place of the last message. The draft label from
                    // resources is coloured across its whole length, and then the draft text with
                    // emotion spans is appended after it.
                    if (TextUtils.isEmpty(sessionItem.draft)) {
                        invite.content.setText(sessionItem.lastMsgText);
                    } else {
                        SpannableStringBuilder builder = new SpannableStringBuilder(
                                mActivity.getResources().getString(
                                        R.string.chat_session_has_draft));
                        builder.setSpan(
                                new ForegroundColorSpan(mActivity.getResources()
                                        .getColor(R.color.sixtysolid)), 0,
                                builder.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        invite.content.setText(builder.append(RenrenEmotionTools
                                .getEmotionSpannable(sessionItem.draft)));
                    }

                    view.setClickable(true);
                    listener = new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // sid must parse as a long, because Long.parseLong throws
                            // NumberFormatException for any other text.
                            ChatContentFragment.startChat(mActivity,
                                    Long.parseLong(sessionItem.sid),
                                    sessionItem.name, sessionItem.source,
                                    ChatAction.GROUP_CHAT);
                        }
                    };
                } else {
                    // 聊天session列表项
                    final SearchViewHolder session = (SearchViewHolder) view
                            .getTag();
                    final Session sessionItem = ((FriendItem) getItem(pos)).session;

                    // Starts empty and stays empty for sources other than SINGLE and GROUP, which
                    // then fall back to the text_multi string below.
                    String sessionName = "";
                    if (sessionItem.source == MessageSource.SINGLE) {
                        sessionName = sessionItem.name;
                        String headImage = null;
                        if (sessionItem.headUrls.size() > 0) {
                            headImage = sessionItem.headUrls.get(0);
                        }
                        if (headImage != null) {
                            // A URL that already starts with the fixed resize prefix is used as
                            // is. Any other URL first goes through createImageUrlByUrl with
                            // argument 2.
                            if (!headImage
                                    .startsWith("http://img.example/gn?op=resize&w=50&h=50&p=")) {
                                headImage = ServiceProvider
                                        .createImageUrlByUrl(headImage, 2);
                            }
                            loadHeadImage(session.headView, headImage);
                        }

                        // The mute icon shows when isSendNotification is false and is hidden when
                        // it is true.
                        session.muteIcon
                                .setVisibility(sessionItem.isSendNotification ? View.GONE
                                        : View.VISIBLE);
                    } else if (sessionItem.source == MessageSource.GROUP) {
                        // Groups other than discussion groups get one image. The default bitmap is
                        // set first, then it is replaced by the group system message drawable when
                        // that was the last message type, or else by the first head URL if there
                        // is one.
                        if (sessionItem.roomType != RoomType.DISCUESSION_GROUP) {
                            new StringBuilder(
                                    "聊天Session列表 - LBS群组聊天, sessionItem.headUrls.size() = ")
                                    .append(sessionItem.headUrls.size());
                            sessionName = sessionItem.name;
                            session.headView.setDefaultBitmap();
                            if (sessionItem.lastMsgType == MessageType.GROUPSYSMSG) {
                                session.headView.setImageResource(RenrenApplication
                                        .getContext().getResources()
                                        .getDrawable(R.drawable.group_sys_msg));
                            } else if (sessionItem.headUrls.size() > 0) {
                                loadHeadImage(session.headView, sessionItem.headUrls.get(0));
                            }
                            session.muteIcon
                                    .setVisibility(sessionItem.isSendNotification ? View.GONE
                                            : View.VISIBLE);
                        } else {
                            sessionName = sessionItem.name;
                            // Discussion groups pass the whole URL list only when it has two or
                            // more entries; one or none gives null.
                            session.headView
                                    .setUrls(sessionItem.headUrls.size() > 1 ? sessionItem.headUrls
                                            : null);
                            session.muteIcon
                                    .setVisibility(sessionItem.isSendNotification ? View.GONE
                                            : View.VISIBLE);
                        }

                    }

                    // sessionName feeds only the click listener. The visible title comes from
                    // buildHighlightName below.
                    if (TextUtils.isEmpty(sessionName)) {
                        sessionName = RenrenApplication.getContext()
                                .getResources().getString(R.string.text_multi);
                    }

                    session.userName.setText(PinyinSearch
                            .buildHighlightName((FriendItem) getItem(pos)));
                    session.time.setVisibility(View.VISIBLE);
                    session.time
                            .setText(DateFormat.formatTime(sessionItem.lastMsgTime));
                    // An unplayed voice or music-audio last message turns the content red. Every
                    // other row resets to the normal colour, which a recycled view needs.
                    if ("voice_unplayed".equals(sessionItem.lastMsgExtra)
                            && (sessionItem.lastMsgType == MessageType.AUDIO || sessionItem.lastMsgType == MessageType.MUSIC_AUDIO)) {
                        session.content.setTextColor(Color.RED);
                    } else {
                        session.content
                                .setTextColor(RenrenApplication.getContext()
                                        .getResources()
                                        .getColor(R.color.black_font_style2));
                    }
                    if (TextUtils.isEmpty(sessionItem.draft)) {
                        if (TextUtils.isEmpty(sessionItem.lastMsgText)) {
                            session.content.setText("");
                        } else if (!sessionItem.lastMsgText.equals("64")) {
                            // 内容为"64"时不更新文本
                            session.content
                                    .setText(RenrenEmotionTools
                                            .getEmotionSpannable(sessionItem.lastMsgText));
                        }
                    } else {
                        SpannableStringBuilder builder = new SpannableStringBuilder(
                                mActivity.getResources().getString(
                                        R.string.chat_session_has_draft));
                        builder.setSpan(
                                new ForegroundColorSpan(mActivity.getResources()
                                        .getColor(R.color.sixtysolid)), 0,
                                builder.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        session.content.setText(builder.append(RenrenEmotionTools
                                .getEmotionSpannable(sessionItem.draft)));
                    }
                    // lastMsgStatus is dereferenced with equals, so it must not be null. Sending
                    // and failed each get their own resend icon, and any other status hides the
                    // icon.
                    if (sessionItem.lastMsgStatus.equals(MessageStatus.SEND_ING)) {
                        session.statusIcon.setVisibility(View.VISIBLE);
                        session.statusIcon.setImageResource(R.drawable.talk_resend_bg);
                    } else if (sessionItem.lastMsgStatus.equals(MessageStatus.SEND_FAILED)) {
                        session.statusIcon.setVisibility(View.VISIBLE);
                        session.statusIcon.setImageResource(R.drawable.talk_resend_bg_failed);
                    } else {
                        session.statusIcon.setVisibility(View.GONE);
                    }

                    // Copied into a final local so the listener can capture it.
                    final String tmpSessionName = sessionName;
                    view.setClickable(true);
                    listener = createSessionClickListener(sessionItem, tmpSessionName);
                }
            } else {
                // A view whose tag is not a contact holder is returned without any binding.
                if (view.getTag() instanceof SearchViewHolder) {
                    SearchViewHolder search = (SearchViewHolder) view.getTag();
                    // Hides the status icon, time and content so that values from a recycled row
                    // do not carry over. The branches below turn on only what this kind needs.
                    search.clear();
                    final FriendItem item = (FriendItem) getItem(pos);
                    int kind = getItemKind(item);
                    if (item == null) {
                        break;
                    } else {
                        if (TextUtils.isEmpty(item.name)) {
                            break;
                        }
                        // The highlighted name is set before any kind-specific binding.
                        search.userName.setText(PinyinSearch.buildHighlightName(item));
                    }
                    // Friends and public accounts use headUrl. Groups flagged isGroup use the
                    // room's group head URL, and discussion groups use a collage of member heads.
                    switch (kind) {
                    case TYPE_FRIEND:
                    case TYPE_PUBLIC_ACCOUNT:
                        String headImage = item.headUrl;
                        if (TextUtils.isEmpty(headImage)) {
                            search.headView.setDefaultBitmap();
                        } else {
                            loadHeadImage(search.headView, headImage);
                        }
                        break;
                    case TYPE_GROUP:
                        // isGroup is checked before isDiscussionGroup, in the same order that
                        // getItemKind uses.
                        if (item.isGroup) {
                            String groupHeadImage = item.room.groupHeadUrl;
                            if (TextUtils.isEmpty(groupHeadImage)) {
                                search.headView.setDefaultBitmap();
                            } else {
                                loadHeadImage(search.headView, groupHeadImage);
                            }
                        } else if (item.isDiscussionGroup) {
                            if (item.room == null) {
                                search.headView.setDefaultBitmap();
                            } else {
                                // memberHeadUrls calls GroupDao.getContactFromRoom on every bind
                                // of a discussion group row.
                                search.headView.setUrls(memberHeadUrls(item.room));
                            }
                        }
                        break;
                    default:
                        break;
                    }
                    // Only friends and groups flagged isGroup set the content line. Discussion
                    // groups and public accounts keep it hidden from clear().
                    switch (kind) {
                    case TYPE_FRIEND:
                        // description is rendered as HTML through Html.fromHtml. An empty value
                        // hides the line.
                        String commentStr = item.description;
                        if (!TextUtils.isEmpty(commentStr)) {
                            search.content.setVisibility(View.VISIBLE);
                            search.content.setText(Html.fromHtml(commentStr));
                        } else {
                            search.content.setVisibility(View.GONE);
                        }
                        break;
                    case TYPE_GROUP:
                        if (item.isGroup) {// 群组成员数量
                            Room room = item.room;
                            if (room == null) {
                                search.content.setVisibility(View.GONE);
                            } else {
                                // 默认群组人数上限
                                int maxCount = 20;
                                // A null limit keeps the default of 20, and a null member count
                                // counts as 0.
                                if (room.maxMemberCount != null) {
                                    maxCount = room.maxMemberCount;
                                }
                                int memberCount = 0;
                                if (room.groupMemberCount != null) {
                                    memberCount = room.groupMemberCount;
                                }
                                search.statusIcon.setVisibility(View.VISIBLE);
                                search.statusIcon
                                        .setImageResource(R.drawable.my_friends_search_groups_number_icon);
                                search.content.setVisibility(View.VISIBLE);
                                // A limit of 0 drops the slash: a count of 7 with limit 0 shows
                                // "7", and with limit 40 it shows "7/40".
                                if (maxCount != 0) {
                                    search.content.setText(memberCount + "/"
                                            + maxCount);
                                } else {
                                    search.content.setText("" + memberCount);
                                }

                                // Red marks a full group. 20 of 20 is red, while 0 of 0 stays grey
                                // because the count must be positive.
                                if (memberCount > 0 && memberCount == maxCount) {
                                    search.content.setTextColor(context
                                            .getResources().getColor(
                                                    R.color.red_ff));
                                } else {
                                    search.content.setTextColor(context
                                            .getResources().getColor(
                                                    R.color.gray_969696));
                                }
                            }
                        }
                    }
                    // The kind is computed again at click time from the captured item, which picks
                    // the chat screen to open.
                    listener = new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int kind = getItemKind(item);
                            if (kind == TYPE_PUBLIC_ACCOUNT) {
                                // Public accounts open their own chat screen as a single chat by
                                // userId.
                                PublicAccountChatFragment.start2(context,
                                        item.userId, item.name,
                                        MessageSource.SINGLE,
                                        ChatAction.NORMAL_MESSAGE);
                            } else {
                                if (kind == TYPE_GROUP) {
                                    // A group without a room starts no chat, but the transition
                                    // animation below still runs.
                                    if (item.room != null) {
                                        ChatContentFragment.startChat(
                                                context,
                                                Long.parseLong(item.room.roomId),
                                                item.room.roomName,
                                                MessageSource.GROUP,
                                                ChatAction.NORMAL_MESSAGE);
                                    }
                                } else {
                                    // Only friends get past this check. Any other kind returns
                                    // before the animation.
                                    if (kind != TYPE_FRIEND)
                                        return;
                                    // 与该好友单聊
                                    ChatContentFragment.startChat(mActivity, item.userId,
                                            item.name, MessageSource.SINGLE,
                                            ChatAction.NORMAL_MESSAGE);
                                }
                            }
                            // Casts context to Activity, which the constructor already requires.
                            AnimationManager.applyAnimation((Activity) context, true,
                                    AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
                        }
                    };
                }
            }
            break;
        }

        // Separator rows reach here with no listener, and since their view is always new it
        // carries none.
        if (listener != null) {
            view.setOnClickListener(listener);
        }

        return view;
    }

    /**
     * 聊天session的点击事件：群组系统消息、公众号或普通聊天
     */
    private OnClickListener createSessionClickListener(final Session sessionItem,
            final String tmpSessionName) {
        // Chooses a target when clicked. Group system message sessions mark all group system
        // messages read through a database request and open their content screen. Public account
        // contacts open the public account chat. All others open ChatContentFragment, with
        // GROUP_CHAT for fresh man groups and NORMAL_MESSAGE otherwise.
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sessionItem.lastMsgType == MessageType.GROUPSYSMSG) {
                    // dbOperation holds the work handed to DBEvent.sendDbRequest. The finish
                    // callback is empty, and the message screen is opened right after the request
                    // is sent.
                    SampleDBUIRequest request = new SampleDBUIRequest() {
                        @Override
                        public void dbOperation() {
                            GroupSysMsg.setAllGroupSysMsgHasRead();
                        }

                        @Override
                        public void onDbOperationFinishInUI() {
                        }
                    };
                    DBEvent.sendDbRequest(request);
                    TerminalIAcitvity.startFragment(mActivity,
                            LBSGroupSysMsgContentFragment.class, null);
                    // Returns so that a system message session never also starts a chat.
                    return;
                }
                if (sessionItem.contactType == ContactType.PUBLIC_ACCOUNT) {
                    // Here sid is parsed as the public account's id, using the same long format as
                    // chat sessions.
                    PublicAccountChatFragment.start2(mActivity,
                            Long.parseLong(sessionItem.sid),
                            tmpSessionName, sessionItem.source,
                            ChatAction.NORMAL_MESSAGE);
                } else {
                    // Only the fresh man room type changes the action. Every other room type,
                    // including none, opens a normal message chat.
                    ChatAction action = sessionItem.roomType == RoomType.FRESH_MAN_GROUP ? ChatAction.GROUP_CHAT
                            : ChatAction.NORMAL_MESSAGE;
                    ChatContentFragment.startChat(mActivity,
                            Long.parseLong(sessionItem.sid),
                            tmpSessionName, sessionItem.source,
                            action);
                }
            }
        };
    }

    /**
     * Shows an up arrow when the section is expanded, meaning a click collapses it, and a down
     * arrow when it is collapsed.
     */
    private static void setArrowIcon(ImageView v, boolean expanded) {
        v.setImageResource(expanded ? R.drawable.arrowup_icon
                : R.drawable.arrowdown_icon);
    }

    /**
     * True only for sessions whose last message is an LBS group invite; getView gives those
     * sessions the reduced invite row.
     */
    private static boolean isLbsGroupInvite(Session sessionItem){
        if(sessionItem.lastMsgType == MessageType.LBS_GROUP_INVITE){
            return true;
        }
        return false;
    }
    
    /**
     * Caches the views of chat_session_item for both session and contact rows. init must run once
     * right after inflating, before any field is used.
     */
    private class SearchViewHolder {
        TextView userName;
        TextView time;
        TextView content;
        ImageView muteIcon;
        ChatGroupHeadView headView;
        ImageView statusIcon;
        View divider;

        /**
         * Resets only the parts that not every row sets. Name, head, mute icon and divider are
         * left to the binding code.
         */
        public void clear() {
            statusIcon.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
        }

        public void init(View view) {
            headView = (ChatGroupHeadView) view
                    .findViewById(R.id.chat_group_head);
            statusIcon = (ImageView) view.findViewById(R.id.chat_item_status);
            userName = (TextView) view.findViewById(R.id.chat_item_title);
            time = (TextView) view.findViewById(R.id.chat_item_time);
            content = (TextView) view.findViewById(R.id.chat_item_content);
            muteIcon = (ImageView) view.findViewById(R.id.chat_item_mute);
            divider = view.findViewById(R.id.chat_divider);
        }
    }

    /**
     * Holds only the arrow. The section it controls is worked out from the previous row each time
     * it is bound.
     */
    private class LoadMoreItemHolder {
        ImageView arrowIcon;
    }

    private class SeparatorViewHolder {
        TextView mTextView;
    }

    /**
     * Applies the same head image rules as the contact branch of getView and returns after each
     * bind. Empty URLs give the default bitmap, groups flagged isGroup use room.groupHeadUrl, and
     * discussion groups use the member collage. Other kinds leave the head untouched.
     */
    private void bindHeadImage(SearchViewHolder holder, FriendItem item, int kind) {
        switch (kind) {
        case TYPE_FRIEND:
        case TYPE_PUBLIC_ACCOUNT:
            String headImage = item.headUrl;
            if (TextUtils.isEmpty(headImage)) {
                holder.headView.setDefaultBitmap();
                return;
            }
            loadHeadImage(holder.headView, headImage);
            break;

        case TYPE_GROUP:
            if (item.isGroup) {
                String groupHeadImage = item.room.groupHeadUrl;
                if (TextUtils.isEmpty(groupHeadImage)) {
                    holder.headView.setDefaultBitmap();
                    return;
                }
                loadHeadImage(holder.headView, groupHeadImage);
                return;
            }
            if (item.isDiscussionGroup) {
                if (item.room == null) {
                    holder.headView.setDefaultBitmap();
                    return;
                }
                holder.headView.setUrls(memberHeadUrls(item.room));
                return;
            }
            break;

        default:
            return;
        }
    }

    /**
     * Friends show description as HTML, and groups with a room show members over limit. Discussion
     * groups and other kinds leave content as it was.
     */
    private void bindContent(SearchViewHolder holder, FriendItem item, int kind) {
        switch (kind) {
        case TYPE_FRIEND:
            String commentStr = item.description;
            if (!TextUtils.isEmpty(commentStr)) {
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(Html.fromHtml(commentStr));
                return;
            }
            holder.content.setVisibility(View.GONE);
            break;

        case TYPE_GROUP:
            // Only groups flagged isGroup show a count; discussion groups fall through to break
            // and keep their content as it was.
            if (item.isGroup) {// 群组成员数量
                Room room = item.room;
                if (room != null) {
                    // 默认群组人数上限
                    int maxCount = 20;
                    if (room.maxMemberCount != null) {
                        maxCount = room.maxMemberCount;
                    }
                    int memberCount = 0;
                    if (room.groupMemberCount != null) {
                        memberCount = room.groupMemberCount;
                    }
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon
                            .setImageResource(R.drawable.my_friends_search_groups_number_icon);
                    holder.content.setVisibility(View.VISIBLE);
                    // Uses the same format as getView: a count of 3 with limit 20 reads "3/20",
                    // and with limit 0 it reads "3".
                    if (maxCount != 0) {
                        holder.content.setText(memberCount + "/" + maxCount);
                    } else {
                        holder.content.setText(String.valueOf(memberCount));
                    }
                    if (memberCount > 0 && memberCount == maxCount) {
                        holder.content.setTextColor(context.getResources()
                                .getColor(R.color.red_ff));
                        return;
                    }
                    holder.content.setTextColor(context.getResources()
                            .getColor(R.color.gray_969696));
                    return;
                }
                // A group without a room hides the content line.
                holder.content.setVisibility(View.GONE);
                return;
            }
            break;

        default:
            return;
        }
    }

    /**
     * Binds an LBS group invite session row the way the invite branch of getView does. It sets its
     * click listener directly, which always opens a group chat by sid. The holder is cleared
     * first, and the divider is hidden on the last row.
     */
    private void bindSessionView(View view, int pos) {
        SearchViewHolder session = (SearchViewHolder) view.getTag();
        session.clear();
        final Session sessionItem = ((FriendItem) getItem(pos)).session;
        // 设置分割线的现实
        if (pos == getCount() - 1) {
            session.divider.setVisibility(View.GONE);
        } else {
            session.divider.setVisibility(View.VISIBLE);
        }

        String sessionName = sessionItem.name;
        String headImage = sessionItem.headUrls.size() > 0 ? sessionItem.headUrls
                .get(0) : null;

        // A null URL from an empty headUrls list is passed to setUrl as is.
        loadHeadImage(session.headView, headImage);
        session.userName.setText(PinyinSearch.buildHighlightName((FriendItem) getItem(pos)));
        session.time.setVisibility(View.VISIBLE);
        session.time.setText(DateFormat.formatTime(sessionItem.lastMsgTime));
        if (TextUtils.isEmpty(sessionItem.draft)) {
            session.content.setText(sessionItem.lastMsgText);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    mActivity.getResources().getString(
                            R.string.chat_session_has_draft));
            builder.setSpan(new ForegroundColorSpan(mActivity.getResources()
                    .getColor(R.color.sixtysolid)), 0, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            session.content.setText(builder.append(RenrenEmotionTools
                    .getEmotionSpannable(sessionItem.draft)));
        }

        view.setClickable(true);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatContentFragment.startChat(mActivity,
                        Long.parseLong(sessionItem.sid), sessionItem.name,
                        sessionItem.source, ChatAction.GROUP_CHAT);
            }
        });
    }

    /**
     * Binds an ordinary chat session row. It sets the head image and mute icon by source and room
     * type, then the highlighted title, time, content colour and text, and the send status icon.
     * It finishes with a listener from createSessionClickListener that uses sessionName.
     */
    private void bindChatSessionView(View view, int pos) {
        // 聊天session列表项
        SearchViewHolder session = (SearchViewHolder) view.getTag();
        final Session sessionItem = ((FriendItem) getItem(pos)).session;

        String sessionName = "";
        if (sessionItem.source == MessageSource.SINGLE) {
            sessionName = sessionItem.name;
            String headImage = null;
            if (sessionItem.headUrls.size() > 0) {
                headImage = sessionItem.headUrls.get(0);
            }
            if (headImage != null) {
                if (!headImage
                        .startsWith("http://img.example/gn?op=resize&w=50&h=50&p=")) {
                    headImage = ServiceProvider.createImageUrlByUrl(headImage, 2);
                }
                loadHeadImage(session.headView, headImage);
            }
            session.muteIcon.setVisibility(sessionItem.isSendNotification ? View.GONE
                    : View.VISIBLE);
        } else if (sessionItem.source == MessageSource.GROUP) {
            // Here the discussion-group test comes first, the reverse of the order in getView,
            // with the same result for each room type.
            if (sessionItem.roomType == RoomType.DISCUESSION_GROUP) {
                sessionName = sessionItem.name;
                session.headView
                        .setUrls(sessionItem.headUrls.size() > 1 ? sessionItem.headUrls
                                : null);
                session.muteIcon.setVisibility(sessionItem.isSendNotification ? View.GONE
                        : View.VISIBLE);
            } else {
                new StringBuilder(
                        "聊天Session列表 - LBS群组聊天, sessionItem.headUrls.size() = ")
                        .append(sessionItem.headUrls.size());
                sessionName = sessionItem.name;
                session.headView.setDefaultBitmap();
                if (sessionItem.lastMsgType == MessageType.GROUPSYSMSG) {
                    session.headView.setImageResource(RenrenApplication
                            .getContext().getResources()
                            .getDrawable(R.drawable.group_sys_msg));
                } else if (sessionItem.headUrls.size() > 0) {
                    loadHeadImage(session.headView, sessionItem.headUrls.get(0));
                }
                session.muteIcon.setVisibility(sessionItem.isSendNotification ? View.GONE
                        : View.VISIBLE);
            }
        }

        // An empty name falls back to the text_multi resource string. That string reaches only the
        // click listener, because the title below comes from buildHighlightName.
        if (TextUtils.isEmpty(sessionName)) {
            sessionName = RenrenApplication.getContext().getResources()
                    .getString(R.string.text_multi);
        }

        session.userName.setText(PinyinSearch.buildHighlightName((FriendItem) getItem(pos)));
        session.time.setVisibility(View.VISIBLE);
        session.time.setText(DateFormat.formatTime(sessionItem.lastMsgTime));
        // A voice or music-audio message still marked unplayed turns the content red; any other
        // row resets to the normal colour.
        if ("voice_unplayed".equals(sessionItem.lastMsgExtra)
                && (sessionItem.lastMsgType == MessageType.AUDIO || sessionItem.lastMsgType == MessageType.MUSIC_AUDIO)) {
            session.content.setTextColor(Color.RED);
        } else {
            session.content.setTextColor(RenrenApplication.getContext()
                    .getResources().getColor(R.color.black_font_style2));
        }
        if (TextUtils.isEmpty(sessionItem.draft)) {
            if (TextUtils.isEmpty(sessionItem.lastMsgText)) {
                session.content.setText("");
            } else if (!sessionItem.lastMsgText.equals("64")) {
                // 内容为"64"时不更新文本
                session.content.setText(RenrenEmotionTools
                        .getEmotionSpannable(sessionItem.lastMsgText));
            }
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    mActivity.getResources().getString(
                            R.string.chat_session_has_draft));
            builder.setSpan(new ForegroundColorSpan(mActivity.getResources()
                    .getColor(R.color.sixtysolid)), 0, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            session.content.setText(builder.append(RenrenEmotionTools
                    .getEmotionSpannable(sessionItem.draft)));
        }
        // Throws NullPointerException when lastMsgStatus is null. SEND_ING and SEND_FAILED each
        // get their own icon, and every other status hides it.
        if (sessionItem.lastMsgStatus.equals(MessageStatus.SEND_ING)) {
            session.statusIcon.setVisibility(View.VISIBLE);
            session.statusIcon.setImageResource(R.drawable.talk_resend_bg);
        } else if (sessionItem.lastMsgStatus.equals(MessageStatus.SEND_FAILED)) {
            session.statusIcon.setVisibility(View.VISIBLE);
            session.statusIcon.setImageResource(R.drawable.talk_resend_bg_failed);
        } else {
            session.statusIcon.setVisibility(View.GONE);
        }

        view.setClickable(true);
        view.setOnClickListener(createSessionClickListener(sessionItem, sessionName));
    }

    /**
     * Titles a separator from the kind of the next row. With no matching kind the text stays as it
     * was, and a tag of another holder type leaves the view untouched.
     */
    private void bindSeparatorView(View view, int pos) {
        if (!(view.getTag() instanceof SeparatorViewHolder)) {
            return;
        }
        final SeparatorViewHolder separator = (SeparatorViewHolder) view
                .getTag();
        switch (getItemViewType(pos + 1)) {

        case TYPE_FRIEND:
            separator.mTextView.setText("好友");
            break;

        case TYPE_GROUP:
            separator.mTextView.setText("群组");
            break;

        case TYPE_PUBLIC_ACCOUNT:
            separator.mTextView.setText("公众号");
            break;
        }
    }

    /**
     * Binds a non-session contact row: the highlighted name, then the head image and content line
     * by kind, then a click listener that opens the matching chat. It returns early, binding
     * nothing more, when the tag is not a contact holder, the item is null or its name is empty.
     */
    private void bindFriendView(View view, int pos) {
        if (!(view.getTag() instanceof SearchViewHolder)) {
            return;
        }

        final SearchViewHolder search = (SearchViewHolder) view.getTag();
        search.clear();
        final FriendItem item = (FriendItem) getItem(pos);

        int kind = getItemKind(item);
        if (item == null) {
            return;
        } else {
            if (TextUtils.isEmpty(item.name)) {
                return;
            }
            search.userName.setText(PinyinSearch.buildHighlightName(item));
        }

        switch (kind) {
        case TYPE_PUBLIC_ACCOUNT:
        case TYPE_FRIEND:
            String headImage = item.headUrl;
            if (TextUtils.isEmpty(headImage)) {
                search.headView.setDefaultBitmap();
            } else {
                loadHeadImage(search.headView, headImage);
            }
            break;

        case TYPE_GROUP:
            // Groups flagged isGroup read item.room directly for the group head URL, while
            // discussion groups check the room for null first.
            if (item.isGroup) {
                String groupHeadImage = item.room.groupHeadUrl;
                if (TextUtils.isEmpty(groupHeadImage)) {
                    search.headView.setDefaultBitmap();
                } else {
                    loadHeadImage(search.headView, groupHeadImage);
                }
            } else if (item.isDiscussionGroup) {
                if (item.room == null) {
                    search.headView.setDefaultBitmap();
                } else {
                    search.headView.setUrls(memberHeadUrls(item.room));
                }
            }
            break;

        default:
            break;
        }

        switch (kind) {
        case TYPE_FRIEND:
            String commentStr = item.description;
            if (!TextUtils.isEmpty(commentStr)) {
                search.content.setVisibility(View.VISIBLE);
                search.content.setText(Html.fromHtml(commentStr));
            } else {
                search.content.setVisibility(View.GONE);
            }
            break;

        case TYPE_GROUP:
            if (item.isGroup) {// 群组成员数量
                Room room = item.room;
                if (room == null) {
                    search.content.setVisibility(View.GONE);
                } else {
                    // 默认群组人数上限
                    int maxCount = 20;
                    if (room.maxMemberCount != null) {
                        maxCount = room.maxMemberCount;
                    }
                    int memberCount = 0;
                    if (room.groupMemberCount != null) {
                        memberCount = room.groupMemberCount;
                    }
                    search.statusIcon.setVisibility(View.VISIBLE);
                    search.statusIcon
                            .setImageResource(R.drawable.my_friends_search_groups_number_icon);
                    search.content.setVisibility(View.VISIBLE);
                    if (maxCount != 0) {
                        search.content.setText(memberCount + "/" + maxCount);
                    } else {
                        search.content.setText(memberCount + "");
                    }

                    if (memberCount > 0 && memberCount == maxCount) {
                        search.content.setTextColor(context.getResources()
                                .getColor(R.color.red_ff));
                    } else {
                        search.content.setTextColor(context.getResources()
                                .getColor(R.color.gray_969696));
                    }
                }
            }
            break;

        default:
            break;
        }

        // The listener is set for every kind that reaches here. Kinds other than public account,
        // group and friend return before the animation.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int kind = getItemKind(item);
                if (kind == TYPE_PUBLIC_ACCOUNT) {
                    PublicAccountChatFragment.start2(context, item.userId,
                            item.name, MessageSource.SINGLE,
                            ChatAction.NORMAL_MESSAGE);
                } else if (kind == TYPE_GROUP) {
                    if (item.room != null) {
                        ChatContentFragment.startChat(context,
                                Long.parseLong(item.room.roomId),
                                item.room.roomName, MessageSource.GROUP,
                                ChatAction.NORMAL_MESSAGE);
                    }
                } else {
                    if (kind != TYPE_FRIEND) {
                        return;
                    }

                    // 与该好友单聊
                    ChatContentFragment.startChat(mActivity, item.userId, item.name,
                            MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);

                }
                AnimationManager.applyAnimation((Activity) context, true,
                        AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
            }

        });

    }

    /**
     * Sets the arrow from the expansion flag of the section ending at pos - 1, and installs a
     * listener that flips that flag and rebuilds the list. pos is at least 1 here, because a
     * load-more row always follows a separator and at least one member.
     */
    private void bindLoadMoreView(View view, int pos) {
        if (!(view.getTag() instanceof LoadMoreItemHolder)) {
            return;
        }
        final LoadMoreItemHolder holder = (LoadMoreItemHolder) view.getTag();
        final int type = getItemViewType(pos - 1);
        switch (type) {
        case TYPE_FRIEND:
            setArrowIcon(holder.arrowIcon, friendsExpanded);
            break;

        case TYPE_GROUP:
            setArrowIcon(holder.arrowIcon, groupsExpanded);
            break;

        case TYPE_PUBLIC_ACCOUNT:
            setArrowIcon(holder.arrowIcon, publicAccountsExpanded);
            break;
        default:
            break;
        }

        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks are turned off during the flip and the rebuild, then turned back on.
                v.setClickable(false);
                switch (type) {
                case TYPE_FRIEND:
                    friendsExpanded = !friendsExpanded;
                    break;
                case TYPE_GROUP:
                    groupsExpanded = !groupsExpanded;
                    break;
                case TYPE_PUBLIC_ACCOUNT:
                    publicAccountsExpanded = !publicAccountsExpanded;
                    break;
                default:
                    break;
                }
                refreshDisplayItems();
                
                v.setClickable(true);
            }

        });

    }


    /** 会话、群的头像视图：一个地址占满整个头像，没有地址时显示默认头像 */
    private void loadHeadImage(ChatGroupHeadView headView, String url) {
        // Every head image in this adapter goes through setUrl, including null.
        headView.setUrl(url);
    }

    /** 讨论组成员的头像地址(本地库里的成员) */
    private static List<String> memberHeadUrls(Room room) {
        // Builds a new list on each call, skipping null contacts and contacts with no head URL. A
        // room with no usable heads gives an empty list rather than null.
        List<String> urls = new ArrayList<String>();
        for (Contact contact : GroupDao.getContactFromRoom(room)) {
            if (contact != null && !TextUtils.isEmpty(contact.headUrl)) {
                urls.add(contact.headUrl);
            }
        }
        return urls;
    }
}
