/*
 * Screen for picking group members to @-mention in a chat. It loads the group's members as one
 * large page and lists them with selection ticks. It also mirrors the picks as chips in an edit
 * text whose raw text is the ids joined by "@ ". idList and nameList are parallel lists kept in
 * the same order, and each change to them goes through refreshEditText, which rebuilds both the
 * chip text and the result string. The done button or the @all row broadcasts the result and
 * closes the activity.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.BaseCommonFriendListFragment;
import com.meltavex.mobile.android.friends.CommonFriendListAdapter;
import com.meltavex.mobile.android.friends.CommonFriendListDataHolder;
import com.meltavex.mobile.android.friends.CommonFriendListLayoutHolder;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.FriendSelectAdapter;
import com.meltavex.mobile.android.friends.FriendsDrawableSpan;
import com.meltavex.mobile.android.friends.SelectedEditText;
import com.meltavex.mobile.android.lbsgroup.model.FreshmanMembersData;
import com.meltavex.mobile.android.network.talk.db.orm.ChatAtType;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@BackTop(method = "returnTopScroll")
public class GroupMembersForAtFriendsFragment extends BaseCommonFriendListFragment implements FriendSelectAdapter.OnFriendItemSelectListener, ScrollOverListView.OnPullDownListener {
	/**
	 * Action of the result broadcast that sendAtResult sends.
	 */
	public static String atMemberBackAction = "com.meltavex.mobile.android.at_group_member_back";
	private static String reloginReceiverAction = "com.meltavex.mobile.android.friends.reloginIncSync";
	/**
	 * Limit used by isAtLimitReached: selecting another member is refused once idList holds this
	 * many ids.
	 */
	private static int maxAtCount = 10;
	private static int COUNT = 20;
	private boolean unusedFlag;
	long groupId;

	FriendSelectAdapter adapter;
	CommonFriendListDataHolder dataHolder;
	CommonFriendListLayoutHolder layoutHolder;
	TextView emptyView;
	protected SelectedEditText editText;
	// 专用于@全部按钮的容器
	ViewGroup atAllContainer;

	/**
	 * Raw edit text content: each selected id followed by split and separator, for example "12@
	 * 34@ ".
	 */
	StringBuffer idListStr;

	StringBuffer atTextBuffer;

	// 各个@分隔符在idListStr中的位置
	List<Integer> atIndexes;	
	private ViewGroup rootView;
	String[] previousParts;
	String[] currentParts;
	/**
	 * Selected ids, aligned by index with nameList; removeMember and refreshEditText remove
	 * entries from both lists at the same index.
	 */
	List<Long> idList;
	List<String> nameList;
	String split = "@";
	String separator = " ";
	/**
	 * Added to a separator position to get a chip's end offset, and subtracted from a touch offset
	 * to map the touch back to that chip.
	 */
	int spanOffset = 1;
	private List<TextView> spanViews;

	private int reservedCount;
	private String[] splitParts;

	private List<FriendItem> friendItems = new ArrayList<FriendItem>();

	//区分loading 和 progressbar
	boolean isRefreshing = false;

	//网络问题解决
	private EmptyErrorView emptyErrorView;

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver loginReceiver = new GroupMembersForAtFriendsFragment$1(this);

	public GroupMembersForAtFriendsFragment() {
		idList = new ArrayList<Long>();
		nameList = new ArrayList<String>();
		spanViews = new ArrayList<TextView>();
	}

	/**
	 * 设置成员数据
	 */
	public final void setMemberList(ArrayList<FreshmanMembersData> list) {
		// Clears the old items first, so each response replaces the list rather than adding to it.
		friendItems.clear();
		for (Object obj : list) {
			FreshmanMembersData rlp = (FreshmanMembersData) obj;
			FriendItem item = new FriendItem();
			item.userId = rlp.id;
			item.name = rlp.name;
			item.headUrl = rlp.headUrl;
			item.school = rlp.school;
			item.isFriend = rlp.isMyFriend == 1 ? true : false;
			PinyinUtils.setPinyin(item, null, null);
			item.pinyinInitial = PinyinUtils.getFirstLetter(item.pinyin);
			// Names whose pinyin initial is not a letter are grouped under '#', with their pinyin
			// set to "~".
			if (!PinyinUtils.isLetter(item.pinyinInitial)) {
				item.pinyinInitial = '#';
				item.pinyin = "~";
			}
			friendItems.add(item);

		}
		// An empty list leaves the data holder's previous items in place.
		if (friendItems != null && friendItems.size() > 0) {
			dataHolder.setFriendItems(friendItems);
		}
	}

	private void loadFirstPage() {
		runOnUiThread(new GroupMembersForAtFriendsFragment$6(this));
	}
	
	int pageSize = 2000;//每页大小
	int responseCount;
	int totalLoaded;

	private int page;//当前请求页
	
	/**
	 * Shows the progress bar by posting to the UI thread, then passes the page and size straight
	 * to the service call.
	 */
	void loadMembersPage(int page , int pageSize){
		showLoadingIndicator();
		ServiceProvider.getMembersByPage(new GroupMembersForAtFriendsFragment$4(this), groupId, page, pageSize, false);
	}


	/**
	 * The empty view shows only while a search is active and the adapter has no rows.
	 */
	void updateEmptyView(boolean hasResult) {
		emptyView.setVisibility(hasResult && adapter.getCount() <= 0? View.VISIBLE : View.GONE);
	}

	/**
	 * @param toAll
	 * 
	 * true表示要@全部， 反之则@已经选中的好友
	 */
	void sendAtResult(boolean toAll) {
		Intent intent = new Intent(atMemberBackAction);
		if (atTextBuffer == null) {
			atTextBuffer = new StringBuffer();
		}
		if (toAll) {
			// @all sends a fixed "@all(0<groupId>) " string, so group 42 gives "@all(042) ",
			// tagged AT_ALL.
			intent.putExtra("friends", "@all(0" + groupId + ")" + separator);
			intent.putExtra("at_type", ChatAtType.AT_ALL);
		}
		else {
			// With no selection, the friends extra is an empty string and no at_type extra is
			// added.
			if (atTextBuffer.length() != 0) {
				intent.putExtra("at_type", ChatAtType.AT_PART);
			}
			intent.putExtra("friends", atTextBuffer.toString());
		}
		// The caller receives the result through this broadcast, and the activity finishes right
		// after sending it.
		activity.sendBroadcast(intent);
		activity.finish();
	}

	@Override
	public String onSetTitleString() {
		return this.getResources().getString(R.string.chat_at);
	}

	@Override
	public void clear() {
	}

	@Override
	public View getRightView(Context context, ViewGroup container) {
		View view = TitleBarUtils.createRightTextView(activity, "完成");
		view.setLayoutParams(TitleBarUtils.getRightViewLayoutParams());
		view.setOnClickListener(new GroupMembersForAtFriendsFragment$7(this));
		return view;
	}

	/**
	 * 开启好友多选，api入口
	 */
	public static void openAtFriends(Context context, long groupId, long[] idList, ArrayList<String> nameList) {

		// Rejects a null context and a negative group id before building the arguments.
		if (context == null) {
			throw new NullPointerException("Application context must not be null!");
		}

		if (groupId < 0) {
			throw new IllegalArgumentException("Illegal groupId!");
		}
		Bundle bundle = new Bundle();
		bundle.putLong("groupId", groupId);
		bundle.putInt("currentAtCount", 0);
		// Both lists are passed through as given; onCreate reads them back under the same keys.
		bundle.putLongArray("idList", idList);
		bundle.putStringArrayList("nameList",  nameList);
		TerminalIAcitvity.show(context, GroupMembersForAtFriendsFragment.class, bundle, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		

		//传递参数获取
		Bundle args = this.args;
		if(args!=null){
			this.groupId = args.getLong("groupId", 0);
			this.idList.clear();
			this.nameList.clear();

			long[] ids = args.getLongArray("idList");
			this.nameList = args.getStringArrayList("nameList");
			if(ids !=null && nameList !=null){
				// Ids are copied up to the first 0 entry, so 0 acts as an end marker; for example,
				// {5, 7, 0, 9} yields [5, 7].
				for(int i = 0;i < ids.length;i++){
					if(ids[i] ==0 ){
						break;
					}
					this.idList.add(ids[i]);
				}
			}else{
				this.nameList = new ArrayList<String>();
			}
		}

		IntentFilter filter = new IntentFilter(reloginReceiverAction);
		activity.registerReceiver(loginReceiver, filter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the chips from any selected members each time the screen resumes.
		if(this.idList.size() > 0){
			refreshEditText();
		}
	}

	@Override 
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);		
		layoutHolder.listView.setOnPullDownListener(this);
		layoutHolder.selectedEditText = editText;
		emptyErrorView = new EmptyErrorView(activity, rootView, layoutHolder.listView);
	}

	@Override
	public void onMore() {
	}

	@Override
	public void onRefresh() {
		// Marks the load as a pull-to-refresh, so the progress bar stays hidden and onLoadFinished
		// ends the refresh.
		isRefreshing = true;
		loadFirstPage();

	}

	/**
	 * The first load starts only after the enter animation ends.
	 */
	@Override
	public void onEnterAnimationEnd(Animation animation) {
		//加载中
		loadFirstPage();
	}

	@Override
	public final CommonFriendListDataHolder getDataHolder() {
		if (dataHolder == null) {
			dataHolder = new CommonFriendListDataHolder();
			dataHolder.setType(8);
		}
		return dataHolder;
	}



	@Override
	public final CommonFriendListAdapter getAdapter() {
		if (adapter == null) {
			// The adapter needs layoutHolder.listView, so getLayoutHolder must have run
			// first.
			adapter = new FriendSelectAdapter(activity, dataHolder, layoutHolder.listView, layoutHolder);
			adapter.setOnFriendItemSelectListener(this);
		}

		return adapter;
	}

	@Override
	public final CommonFriendListLayoutHolder getLayoutHolder() {
		if (layoutHolder == null) {
			layoutHolder = new CommonFriendListLayoutHolder();
		}
		return layoutHolder;
	}

	/**
	 * 用来初始化界面信息
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_group_members_friends, null);
		atAllContainer = (ViewGroup) rootView.findViewById(R.id.at_all_container_ll);
		editText = (SelectedEditText) rootView.findViewById(R.id.friend_selected_edittext);
		emptyView = (TextView) rootView.findViewById(R.id.select_friend_empty_view);
		editText.setOnTouchListener(new GroupMembersForAtFriendsFragment$2(this));
		editText.addTextChangedListener(new GroupMembersForAtFriendsFragment$5(this));
		rootView.setOnKeyListener(new GroupMembersForAtFriendsFragment$3(this));
		initProgressBar(rootView);
		return rootView;
	}

	// 每选中一个好友, 就刷新一次文本选择栏。
	final void refreshEditText() {
		SpannableString textSpa;
		if (idList.size() >= 0) {
			idListStr = new StringBuffer();
			atTextBuffer = new StringBuffer();
			// Both strings are rebuilt from scratch. When exactly two ids are held and the first
			// one equals groupId, that entry is dropped from both lists and the index steps back,
			// so only the second member remains.
			for (int i = 0; i < idList.size(); i++) {
				if (i == 0 && idList.size() == 2 && idList.get(0) == groupId) {
					idList.remove(0);
					nameList.remove(0);
					i--;
				} else {
					// For ids [12, 34] and names [Ann, Bo], this yields "12@ 34@ " and "@Ann(12)
					// @Bo(34) ".
					idListStr.append(idList.get(i)).append(split + separator);
					atTextBuffer.append("@").append(nameList.get(i)).append("(").append(idList.get(i)).append(")" + separator);
				}
			}
			// buildSpannedText sets the raw id text before laying spans over it, and the caret
			// then moves to the end.
			textSpa = buildSpannedText();
			editText.setText(textSpa);
			editText.setSelection(idListStr.length());
		}
	}

	private SpannableString buildSpannedText() {
		Methods.logInfo("renren", "--createEditSpan idListStr==" + idListStr.toString() + "**");
		editText.setText(idListStr);
		SpannableString text = new SpannableString(editText.getText());
		// atIndexes is recomputed here, and the touch listener reads it.
		atIndexes = findAtIndexes();
		int size = atIndexes.size();
		int i = 0;
		for (; i < size; i++) {
			// Separator positions bound the chips, so n positions yield n-1 chips, one per
			// selected member.
			if (i < size - 1) {
				TextView atMember = new TextView(activity);
				atMember.setBackgroundResource(R.drawable.chat_at_bg);
				atMember.setPadding(20, 5, 20, 6);
				atMember.setTextSize(14);
				atMember.setTextColor(getResources().getColor(R.color.bottom_tab_normal_color));
				atMember.setClickable(true);
				atMember.setGravity(Gravity.CENTER_VERTICAL);
				Methods.logInfo("renren", "" + atIndexes.get(i) + "," + atIndexes.get(i + 1));
				atMember.setText(nameList.get(i));
				spanViews.add(atMember);
				FriendsDrawableSpan atSpan = new FriendsDrawableSpan(activity, atMember);
				// For "12@ 34@ " with atIndexes [0, 2, 6], chip 0 covers [0, 3) and chip 1 covers
				// [4, 7); each chip covers the id and its @ but not the trailing space.
				int spanStart = i == 0 ? atIndexes.get(i) : atIndexes.get(i) + split.length() + separator.length();
				int spanEnd = atIndexes.get(i + 1) + spanOffset;
				if (spanStart >= 0 && spanEnd >= 0) {
					text.setSpan(atSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return text;
	}

	/*
	 * 从文本中找到所有@指令的索引
	 */
	private List<Integer> findAtIndexes() {
		int indexvalue = 0;
		List<Integer> indexList = new ArrayList<Integer>();
		// Position 0 is seeded as the start of the first chip, so the list always has at least one
		// entry.
		indexList.add(indexvalue);
		while (indexvalue >= 0 && indexvalue < idListStr.length()) {
			// Each search starts one past the last hit and collects the next @ position; the loop
			// ends when indexOf returns -1.
			indexvalue = idListStr.indexOf(split, indexvalue + 1);
			Methods.logInfo("renren", "--indexvalue ==" + indexvalue);
			if (indexvalue >= 0) 
				indexList.add(indexvalue);
		}
		return indexList;
	}

	private boolean isAtLimitReached() {
		int currentCount = 0;
		int size = idList.size();
		// Returns true once idList holds 10 ids, so at most 10 members can be selected.
		if (size + currentCount >= maxAtCount) {
			return true;
		}
		return false;
	}

	@Override
	public final void onItemSelected(FriendItem item) {
		Map<Long, Boolean> map = dataHolder.selectedMap;
		if (map == null||item==null) {
			return;
		}
		// check becomes the new selected state: true for a user not in the map, otherwise the
		// inverse of the stored flag.
		boolean check = true;
		if (map.containsKey(item.userId)) {
			check = !map.get(item.userId);
		}
		if (check) {
			// The limit is checked only when selecting; deselecting is never blocked.
			if (isAtLimitReached()) {
				Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.friends_select_at_most_ten), true);
				return;
			}
			// If the id is already in idList even though the map says unselected, the tap removes
			// it instead and records false.
			if (!idList.contains(item.userId)) {
				idList.add(item.userId);
				nameList.add(item.name);
			} else {
				idList.remove(item.userId);
				nameList.remove(item.name);
				check = false;
			}
		} else {
			idList.remove(item.userId);
			nameList.remove(item.name);
		}
		map.put(item.userId, check);
		// The chip text is rebuilt after every toggle, and the soft keyboard is hidden.
		refreshEditText();
		Methods.hideSoftInput(editText);
	}

	/**
	 * Marks every id in idList as selected in the data holder's map, so preselected members appear
	 * ticked after loading.
	 */
	void init() {
		for (int i = 0; i < idList.size(); i++) {
			dataHolder.selectedMap.put(idList.get(i), true);
		}
	}

	/**
	 * Removes the member at index from both parallel lists, clears its flag in the selection map
	 * and redraws; an index of -1 does nothing.
	 */
	void removeMember(Long id, int index) {
		if (index != -1) {
			idList.remove(index);
			nameList.remove(index);
			Methods.logInfo("", "-------idList.size==" + idList.size() + "**");
			Methods.logInfo("", "-------nameList.size==" + nameList.size() + "**");
			refreshEditText();
			dataHolder.selectedMap.put(id, false);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		activity.unregisterReceiver(this.loginReceiver);
		super.onDestroy();
	}

	/**
	 * 显示加载进度条
	 */
	private void showLoadingIndicator() {
		runOnUiThread(new GroupMembersForAtFriendsFragment$8(this));
	}

	/**
	 * 加载结束后收起进度条并刷新列表
	 */
	void finishLoading(){
		runOnUiThread(new GroupMembersForAtFriendsFragment$9(this));
	}

	/**
	 * 加载结束: 结束下拉刷新状态 (请求失败时回调里不会收起)
	 */
	void onLoadFinished() {
		// Only a pull-to-refresh has anything to end here; a normal load leaves the flag false.
		if (isRefreshing) {
			layoutHolder.listView.refreshComplete();
			isRefreshing = false;
		}
	}

}
