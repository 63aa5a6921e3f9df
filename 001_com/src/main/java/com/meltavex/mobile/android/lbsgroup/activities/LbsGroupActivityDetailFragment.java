/*
 * Shows one group activity: its subject, summary, time, place, creator and up to six participant
 * heads, plus a join or quit button. The creator or a group manager also gets a menu to cancel it.
 * openActivityDetail looks up the Room, then launches a terminal activity or pushes this fragment,
 * with the activity's fields in a Bundle. onCreateView copies those into package-private fields,
 * shows them and calls loadActivityDetail. The numbered helper classes share these fields: the
 * detail response overwrites them and posts an update that refreshes the views, button and grid.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Logger;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.INetResponse;

import java.util.ArrayList;

public class LbsGroupActivityDetailFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
    private static final String TAG = LbsGroupActivityDetailFragment.class.getSimpleName() ;
    private static final String ROOM_KEY = "room_key";
    private Logger logger;
    /**
     * Offers to add a calendar reminder. It is built in initView and shown after a successful
     * join.
     */
    RenrenConceptDialog calendarDialog;
    TextView subjectText;
    TextView summaryText;
    TextView beginTimeText;
    TextView locationText;

    AutoAttachRecyclingImageView creatorImage;
    TextView creatorNameText;

    LinearLayout participantsLayout;
    TextView participantCountText;

    GridView participantGrid;
    ImageView participantsIcon;
    TextView emptyText;

    /**
     * The adapter keeps its own copy of the list, so changes to participants show only after
     * setItems.
     */
    LbsGroupActivityDetailFragment$HeadAdapter headAdapter;
    ProgressDialog joinProgressDialog;
    ScrollOverListView listView;
    LinearLayout joinButton;
    TextView statusText;

    long groupId;
    long activityId;
    String subject;
    /**
     * 0 keeps the join, quit and menu actions available. Any other value shows the ended label and
     * disables the button.
     */
    int state;
    String summary;
    String location;
    ImageView menuView;
    private static final int MIN_INDEX=0;
    // 各个活动id数目的最大值
    private static final int MAX_ACTIVITY_IDS = 100;
    //每页获取人数
    private static final int PAGE_SIZE = 20;
    //最大显示参与人数
    private static final int MAX_PREVIEW_COUNT = 6;
    String beginTime;
    int remindTime;
    String creatorHeadUrl;
    String creatorName;
    long creatorId;
    BaseActivity activity;
    RenrenConceptDialog.Builder menuDialogBuilder;
    Room room;
    /**
     * 0 shows the joined label with a quit action, and any other value shows the join action.
     */
    int userState;
    /**
     * Set by onRefresh and cleared by the runnable that the detail response posts last, which also
     * ends the pull-down animation.
     */
    boolean isRefresh = false;
    /**
     * Filled by the detail response. The initial capacity is only a hint, and the list can grow
     * past six.
     */
    ArrayList<LbsGroupActivityDetailFragment$AdapterItem> participants = new ArrayList<LbsGroupActivityDetailFragment$AdapterItem>(MAX_PREVIEW_COUNT);

    /**
     * Returns at most the first six items and switches the participant views; it touches views, so
     * call it on the UI thread. A non-empty list shows the icon and grid and makes the row
     * clickable, while an empty one shows the empty text instead. With 9 items a new list of items
     * 0 to 5 is returned; with 4, the same list object comes back.
     */
    ArrayList<LbsGroupActivityDetailFragment$AdapterItem> trimToVisible(ArrayList<LbsGroupActivityDetailFragment$AdapterItem> items) {
        int total = items.size();
        if (total > 0) {
            emptyText.setVisibility(View.GONE);
            participantsIcon.setVisibility(View.VISIBLE);
            participantGrid.setVisibility(View.VISIBLE);
            participantsLayout.setClickable(true);
            ArrayList<LbsGroupActivityDetailFragment$AdapterItem> newList;
            if (items.size() > MAX_PREVIEW_COUNT) {
                newList = new ArrayList<LbsGroupActivityDetailFragment$AdapterItem>();
                for (int i = 0; i < MAX_PREVIEW_COUNT; i++) {
                    newList.add(items.get(i));
                }
                return newList;
            } else {

                return items;
            }

        } else {
            participantsIcon.setVisibility(View.GONE);
            participantGrid.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            participantsLayout.setClickable(false);
            return items;
        }

    }

    @Override
    public View getMiddleView(Context context, ViewGroup parent) {
        TextView titleView = TitleBarUtils.createTitleTextView(context);
        titleView.setText(R.string.tab_activity);
        return titleView;
    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        if (menuView == null) {
            menuView = TitleBarUtils.createRightImageView(context);
            menuView.setImageResource(R.drawable.common_dialog_menu_button);
        }
        menuView.setOnClickListener(new LbsGroupActivityDetailFragment$9(this));

        // isGroupManager runs only when the state is 0 and the current user is not the creator,
        // due to short-circuit evaluation.
        if (state!=0 || (Variables.user_id != creatorId && !isGroupManager())){
            menuView.setVisibility(View.GONE);
        }

        return menuView;
    }




    // 刷新详情界面上用户的状态
    final void refreshUserState() {
        new StringBuilder("userState ").append(userState);
        this.getActivity().runOnUiThread(new LbsGroupActivityDetailFragment$2(this));

    }



    /**
     * Removes the calendar entry matched by activity and group id. The other CalendarData fields
     * are left unset.
     */
    void deleteCalendarEvent() {
        CalendarData calendarData = new CalendarData();
        calendarData.activityId = activityId;
        calendarData.groupId = groupId;
        RenCalendar.getInstance().remove2(calendarData);
    }

    //是否是群管理员
    final boolean isGroupManager() {
        logger.d("userId  " + Variables.user_id + " ownerId " + room.groupOwnerId);
        boolean groupManager = false;
        if(!TextUtils.isEmpty(room.groupOwnerId) && Variables.user_id == Long.valueOf(room.groupOwnerId)) {
            groupManager = true;
        }

        GroupInfo localGroupInfo = GroupManager.INSTANCE.getLocalGroupInfo(Long.parseLong(room.roomId));
        if(localGroupInfo != null) {
            if (localGroupInfo.identity == 1 || localGroupInfo.identity == 2 ) {
                groupManager = true;
            }
        }
        return groupManager;
    }

    /**
     * Requests the detail with a page size of 20, and the response object parses it into this
     * fragment. activityId is narrowed to int for the call.
     */
    final void loadActivityDetail() {
        INetResponse response = new LbsGroupActivityDetailFragment$8(this);
        ServiceProvider.getGroupActivityDetail(groupId, (int) activityId, PAGE_SIZE,response);

    }

    /**
     * 发送活动取消广播
     */
    void sendActivityBroadcast(long curActivityId, String subject) {
        new StringBuilder("sendCancleBroadCast ").append(activityId);
        Intent intent = new Intent("com.meltavex.lbsgroup.activity");
        intent.putExtra("activityid", curActivityId);
        intent.putExtra("activitysubject", subject);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Posts the text, menu, button and grid update to the UI thread. It carries the server's
     * participant count, which can differ from the number of parsed members.
     */
    void updateParticipantCount(final int count) {
        this.activity.runOnUiThread(new LbsGroupActivityDetailFragment$7(this, count));

    }


    /**
     * Runs the Room lookup through the database request queue. Nothing opens when no room is
     * found.
     */
    public static void openActivityDetail(final Context context, long roomId, final ActivityDataWapper activityData,
                                          final boolean useTerminalPage, final String source) {
        DBEvent.sendDbRequest(new LbsGroupActivityDetailFragment$1(roomId, useTerminalPage, context, activityData, source));
    }

    /**
     * Packs the same keys as pushDetailFragment and starts the fragment in its own terminal
     * activity, so any Context works.
     */
    static void openTerminalDetail(Context context, Room room, ActivityDataWapper activityData, String source) {
        Bundle b = new Bundle();
        b.putLong("activityId", activityData.activityId);
        b.putLong("groupId", activityData.groupId);
        b.putString("subject", activityData.subject);
        b.putString("summary", activityData.summary);
        b.putString("location", activityData.location);
        b.putString("positionId", activityData.poiId);
        b.putString("beginTime", activityData.beginTime);
        b.putInt("state", activityData.state);
        b.putInt("user_state", activityData.userState);
        b.putInt("remind_time", activityData.remindTime);
        b.putString("creator_head_url", activityData.creatorHeadUrl);
        b.putString("creator_name", activityData.creatorName);
        b.putLong("creator_id", activityData.creatorId);
        b.putSerializable(ROOM_KEY, room);
        b.putString("source", source);
        TerminalIAcitvity.launch(context, LbsGroupActivityDetailFragment.class, b);
    }

    /**
     * context must be a BaseActivity, or the cast throws ClassCastException. The fragment is
     * pushed onto that activity's stack.
     */
    static void pushDetailFragment(Context context, Room room, ActivityDataWapper activityData, String source) {
        Bundle b = new Bundle();
        b.putLong("activityId", activityData.activityId);
        b.putLong("groupId", activityData.groupId);
        b.putString("subject", activityData.subject);
        b.putString("summary", activityData.summary);
        b.putString("location", activityData.location);
        b.putString("positionId", activityData.poiId);
        b.putString("beginTime", activityData.beginTime);
        b.putInt("state", activityData.state);
        b.putInt("user_state", activityData.userState);
        b.putInt("remind_time", activityData.remindTime);
        b.putString("source", source);
        b.putString("creator_head_url", activityData.creatorHeadUrl);
        b.putString("creator_name", activityData.creatorName);
        b.putLong("creator_id", activityData.creatorId);
        b.putSerializable(ROOM_KEY, room);

        BaseActivity activity = (BaseActivity) context;
        activity.pushFragment(LbsGroupActivityDetailFragment.class, b, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger = new Logger(this);
        joinProgressDialog = new ProgressDialog(this.getActivity());
        joinProgressDialog.setProgressStyle(0);
        joinProgressDialog.setIndeterminate(false);
        joinProgressDialog.setCancelable(true);
        // Reads the keys written by openTerminalDetail or pushDetailFragment.
        groupId = args.getLong("groupId");

        activityId = args.getLong("activityId");
        subject = args.getString("subject");
        summary = args.getString("summary");
        // An empty or null summary or location gets the same placeholder text that the detail
        // response applies.
        if (TextUtils.isEmpty(summary)) {
            summary = "未填写活动介绍";
        }
        Methods.log("summary " + summary);
        location = args.getString("location");
        if (TextUtils.isEmpty(location)) {
            location = "无";
        }
        logger.d("location " + location);
        beginTime = args.getString("beginTime");
        logger.d("beginTime " + beginTime);
        state = args.getInt("state");
        userState = args.getInt("user_state");
        new StringBuilder("userState ").append(userState);
        remindTime = args.getInt("remind_time");
        logger.d("remind_time " + remindTime);
        creatorId = args.getLong("creator_id");
        creatorName = args.getString("creator_name");
        creatorHeadUrl = args.getString("creator_head_url");
        // room must be non-null, because isGroupManager, the calendar listener and the cancel
        // response all dereference it.
        room = (Room) args.getSerializable("room_key");

        activity = getActivity();
        menuDialogBuilder = new RenrenConceptDialog.Builder(activity);
        // Keeps a most-recent-first list of opened activity ids in shared preferences, joined with
        // semicolons and capped at 100. For a stored "5;7" and activityId 7, the list becomes [7,
        // 5] and "7;5" is saved. With nothing stored, split yields no items and just "7" is saved.
        SharedPreferences prefs = getActivity().getSharedPreferences(ChatContentFragment.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        String[] ids = TextUtils.split(prefs.getString("activityids", ""), ";");
        ArrayList<String> idList = new ArrayList<String>();
        for (String item : ids) {
            idList.add(item);
        }
        if (idList.contains(Long.toString(activityId))) {
            idList.remove(Long.toString(activityId));
        }
        idList.add(MIN_INDEX, Long.toString(activityId));
        // Only the newest 100 ids are written, and older ones drop off the end.
        int saveSize = idList.size() <= MAX_ACTIVITY_IDS ? idList.size(): MAX_ACTIVITY_IDS;
        StringBuilder combinedAds = new StringBuilder();
        for (int i = 0; i < saveSize - 1; i++) {
            combinedAds.append(idList.get(i)).append(";");
        }
        combinedAds.append(idList.get(saveSize - 1));
        prefs.edit().putString("activityids", combinedAds.toString()).commit();
        // When a chat for this activity is open, a broadcast tells it, carrying the group id as a
        // string.
        if (ChatContentFragment.isActivityChatOpen(activityId, groupId)) {
            Intent activityEvent = new Intent("com.meltavex.mobile.lbsgroup.activity");
            activityEvent.putExtra("groupid", String.valueOf(groupId));
            getActivity().sendBroadcast(activityEvent);
        }

        View convertView = inflater.inflate(R.layout.lbs_group_activity_detail_header_view, null);

        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.lbs_group_activity_detail_fragment, null);
        initProgressBar(v);
        listView = (ScrollOverListView) v.findViewById(R.id.activity_list_view);
        joinButton = (LinearLayout) v.findViewById(R.id.lbs_activity_join_button);
        statusText = (TextView) v.findViewById(R.id.lbs_groups_activity_state);

        // initView must run before addHeaderView and before loadActivityDetail, because the posted
        // update writes to the views it finds.
        initView(convertView);
        listView.addHeaderView(convertView);
        listView.setDivider(null);
        listView.setOnPullDownListener(this);
        listView.setAdapter(null);
        // The progress bar stays up until the detail response's final runnable hides it, on
        // success or failure.
        showProgressBar();
        loadActivityDetail();
        // Applies the button state from the arguments at once, without waiting for the server.
        refreshUserState();
        return v;
    }

    /**
     * Finds the header views, wires their listeners and fills them from the argument values, so
     * the page shows data before the network reply.
     */
    private void initView(View convertView) {
        calendarDialog = new RenrenConceptDialog.Builder(activity).create();
        calendarDialog.setTitle("是否选择同步至日历");
        calendarDialog.setConfirmButton("确定", new LbsGroupActivityDetailFragment$3(this));
        calendarDialog.setCancelButton("取消", new LbsGroupActivityDetailFragment$4(this));

        subjectText = (TextView) convertView.findViewById(R.id.lbs_activity_detail_action_title);
        summaryText = (TextView) convertView.findViewById(R.id.lbs_activity_detail_action_desc);
        beginTimeText = (TextView) convertView.findViewById(R.id.lbs_activity_detail_time);
        locationText = (TextView) convertView.findViewById(R.id.lbs_activity_detail_location);


        FrameLayout creator = (FrameLayout) convertView.findViewById(R.id.lbs_activity_detail_action_creator_profile);
        creator.setOnClickListener(new LbsGroupActivityDetailFragment$5(this));
        creatorImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.lbs_activity_detail_action_creator_head);
        creatorNameText = (TextView) convertView.findViewById(R.id.lbs_activity_detail_action_creator_name);


        participantsLayout = (LinearLayout) convertView.findViewById(R.id.lbs_activity_participants_layout);
        participantsLayout.setOnClickListener(new LbsGroupActivityDetailFragment$6(this));
        participantCountText = (TextView) convertView.findViewById(R.id.lbs_activity_participants_count);

        participantGrid = (GridView) convertView.findViewById(R.id.lbs_participants_head_items);
        // The adapter copies participants, which is still empty at this point.
        headAdapter = new LbsGroupActivityDetailFragment$HeadAdapter(this, participants);
        participantGrid.setAdapter(headAdapter);
        participantsIcon = (ImageView) convertView.findViewById(R.id.lbs_activity_participants_icon);

        emptyText = (TextView) convertView.findViewById(R.id.lbs_no_participant_text);

        beginTimeText.setText("" + beginTime);
        locationText.setText(location);
        subjectText.setText(subject);
        summaryText.setText(summary);

        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = R.drawable.common_default_head;

        creatorImage.loadImage(creatorHeadUrl, options, null);
        creatorNameText.setText(creatorName);
    }

    @Override
    public void onMore() {
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        loadActivityDetail();
    }



}
