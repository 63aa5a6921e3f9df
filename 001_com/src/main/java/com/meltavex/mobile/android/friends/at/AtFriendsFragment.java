/*
 * A friend picker for mentions, with three tabs: frequent mentions, all friends and pages. The
 * "all friends" tab uses the cached list from MyFriendsDataManager when privacy is 0, or the
 * shared friends of userId when privacy is 1. Chosen friends live in the parallel lists
 * selectedIds and selectedNames, are mirrored as true entries in dataHolder.selectedMap, and
 * appear in atEditText as "id@ " tokens drawn as spans. Text typed after the tokens filters the
 * list. Loads run on worker threads and push UI work through runOnUiThread, and they coordinate
 * through the shared flags isLoading, isRefreshing and isInitialLoad. Finishing either returns one
 * friend's id and head URL (fromDiyEmotion mode) or broadcasts the "@name(id) " text.
 */
package com.meltavex.mobile.android.friends.at;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.dao.AtFreqFriendsDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.friends.BaseCommonFriendListFragment;
import com.meltavex.mobile.android.friends.CommonFriendListAdapter;
import com.meltavex.mobile.android.friends.CommonFriendListDataHolder;
import com.meltavex.mobile.android.friends.CommonFriendListLayoutHolder;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.FriendSelectAdapter;
import com.meltavex.mobile.android.friends.FriendsDrawableSpan;
import com.meltavex.mobile.android.friends.MyFriendsDataManager;
import com.meltavex.mobile.android.friends.MyFriendsDataManager.ILoadFriendListRequest;
import com.meltavex.mobile.android.friends.SelectedEditText;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Scroll-to-top is routed to the method named in the annotation; the class listens to tab changes,
 * row taps and pull-down refresh of its list.
 */
@BackTop(method = "returnTopScroll")
public class AtFriendsFragment extends BaseCommonFriendListFragment implements
	RadioGroup.OnCheckedChangeListener,
	FriendSelectAdapter.OnFriendItemSelectListener,ScrollOverListView.OnPullDownListener {

	/**
	 * Page number sent with the shared-friend and page-list requests.
	 */
	public int page = 1;
	
	/**
	 * Page size sent with the same two requests, so one request can return up to 2000 entries.
	 */
	int pageSize = 2000;
	
	private int TYPE_ALL = 0;
	 
	/**
	 * Number of frequently mentioned friends asked for in loadFreqFriends.
	 */
	private static int COUNT = 20;
	
	/**
	 * Cap checked by isSelectionFull in multi-select mode: with 10 selected, an 11th tap shows a
	 * toast and is ignored.
	 */
	private static int maxSelectCount = 10;
	
	private ViewGroup rootView;
	
	SegmentedRadioGroup segmentedGroup;
	EmptyErrorView emptyErrorView;
	TextView emptyTextView;
	private RadioButton firstRadioButton;
	private RadioButton secondRadioButton;
	private RadioButton thirdRadioButton;

	protected SelectedEditText atEditText;

	private int type;

	private static int defaultSortType = 1;

	/**
	 * Owner of the shared friend list; onCreate forces it to 0 when privacy is 0, and
	 * loadFreqFriends caches results locally only when it is 0 or the current user.
	 */
	long userId;
	
	/**
	 * 0 loads the user's own friend list on tab 1, 1 loads userId's shared friends; other values
	 * load nothing on that tab.
	 */
	int privacy;
	
	/**
	 * Per-tab caches; each load reuses its list when it is non-empty and no pull-to-refresh is
	 * running. Tabs 0 and 1 also search inside allFriends.
	 */
	List<FriendItem> allFriends = new ArrayList<FriendItem>();
	List<FriendItem> atFreqFriends = new ArrayList<FriendItem>();
	List<FriendItem> pageFriends = new ArrayList<FriendItem>();
	
	/**
	 * Index i of selectedNames and of selectedIds describe the same friend, so every add and
	 * remove must touch both lists in the same order.
	 */
	List<String> selectedNames = new ArrayList<String>();
	List<Long> selectedIds = new ArrayList<Long>();
	
	String split = "@";
	String spaceSeparator = " ";
	StringBuffer idListText;
	StringBuffer atNameText;
	
	/**
	 * Start offset 0 followed by the offset of every '@' in idListText; spanOffsetDelta extends
	 * each span by one char so it covers its '@'.
	 */
	List<Integer> spanOffsets;
	int spanOffsetDelta = 1;
	private List<TextView> spanViews = new ArrayList<TextView>();

	/**
	 * Edit text split on "@ " before and after each change; afterTextChanged compares the two to
	 * find which token was deleted.
	 */
	String[] previousSplitTexts;
	String[] currentSplitTexts;
	
	/**
	 * isRefreshing is set by pull-down and bypasses the cached lists. isLoading blocks a second
	 * friend-list request while one is pending. isInitialLoad decides whether loadFriends results
	 * are shown or only cached.
	 */
	boolean isRefreshing = false;
	boolean isLoading = false;
	boolean isInitialLoad = false;
	
	/**
	 * 0 is sent back as from_which 0, and any other value as 1.
	 */
	int fromWhichActivity;
	/**
	 * Single-select mode: the edit box and page tab are hidden, and finishing returns one user id
	 * and head URL instead of broadcasting names.
	 */
	boolean fromDiyEmotion = false;
	
	FriendSelectAdapter friendAdapter;
	CommonFriendListDataHolder dataHolder;
	CommonFriendListLayoutHolder layoutHolder;
	
	/**
	 * Sent by reloadFriendList on failure and received by this fragment's own reloginReceiver.
	 */
	static String reloginAction = "com.meltavex.mobile.android.friends.reloginIncSync";
	
	boolean reloginRequested = false;
	
	/**
	 * Tab index 0..2 and the target of fillFriends. It starts at 0, so checking the first tab
	 * again loads nothing through selectTab.
	 */
	int currentTab = 0;
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the three radio buttons to tab indices 0, 1 and 2.
		switch (checkedId) {
		case R.id.tab_friends:
			selectTab(0);
			break;
		case R.id.tab_all_friends:
			selectTab(1);
			break;
		case R.id.tab_one_friend_page:
			selectTab(2);
			break;
		default:
			break;
		}
	}
	
	private void selectTab(int tab) {
		// Re-checking the current tab does not reload it.
		if (tab == currentTab) {
			return;
		}
		currentTab = tab;
		switch (tab) {
		case 0:
			loadFreqFriends();
			break;
		case 1:
			// Own friend list goes through loadFriends with isInitialLoad set so the result is
			// shown; shared friends use a separate request.
			if(privacy == 0){
				isInitialLoad = true;
				loadFriends();
			}else if(privacy == 1){
				loadSharedFriends();
			}
			break;
		case 2:
			loadPageFriends();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// args is supplied by the base fragment; without it the defaults stay and only type is
		// set.
		Bundle bundle = args;
		if (bundle != null) {
			fromWhichActivity = bundle.getInt("from_which_activity");
			fromDiyEmotion = bundle.getBoolean("from_diy_emotion");
			type = bundle.getInt("type");
			this.userId = bundle.getLong("userId", 0);
			this.privacy = bundle.getInt("privacy");
			
			// For the user's own list any passed userId is dropped.
			if(this.privacy == 0){
				this.userId = 0;
			}
			selectedNames.clear();
			selectedIds.clear();
			// Ids are copied up to the first 0 entry, e.g. [5, 7, 0, 9] keeps 5 and 7. Names are
			// taken as passed.
			long[] idArray = bundle.getLongArray("idList");
			selectedNames = bundle.getStringArrayList("nameList");
			if (idArray != null && selectedNames != null) {
				for (int i = 0; i < idArray.length; i++) {
					if (idArray[i] != 0) {
						selectedIds.add(idArray[i]);
					} else {
						break;
					}
				}
			} else {
				// If either list is absent the names list is replaced with an empty one, and ids
				// stay cleared.
				selectedNames = new ArrayList<String>();
			}
		} else {
			type = 8;
		}
		type = 8;
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		IntentFilter filter = new IntentFilter(reloginAction);
		activity.registerReceiver(reloginReceiver, filter);
	}

	private BroadcastReceiver reloginReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Fetches login info again, then retries the friend-list reload that broadcast this
			// action.
			if (activity != null) {
				ServiceProvider.getLoginInfo(activity, null);
				reloadFriendList();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the base class attaches it.
		rootView = (ViewGroup) inflater.inflate(R.layout.at_freq_friend,null);
		atEditText = (SelectedEditText) rootView.findViewById(R.id.edit);
		emptyTextView = (TextView) rootView.findViewById(R.id.freq_empty_list);

		segmentedGroup = (SegmentedRadioGroup) rootView.findViewById(R.id.segments);
		firstRadioButton = (RadioButton) rootView.findViewById(R.id.tab_friends);
		secondRadioButton = (RadioButton) rootView.findViewById(R.id.tab_all_friends);
		thirdRadioButton = (RadioButton) rootView.findViewById(R.id.tab_one_friend_page);

		segmentedGroup.setVisibility(View.VISIBLE);

		segmentedGroup.setOnCheckedChangeListener(this);
		
		if(fromDiyEmotion){
			thirdRadioButton.setVisibility(View.GONE);
		}
		atEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// Looks up the character before the touch offset among the '@' offsets. For
					// "11@ 22@ " the offsets are [0, 2, 6], so touching offset 3 finds 2 at
					// position 1, which gives index 0 (friend 11).
					if (spanOffsets != null) {
						int index = spanOffsets.indexOf(atEditText.touchOffset - spanOffsetDelta) - 1;

						if (index >= 0 && index < selectedIds.get(index)) {
							removeSelected(selectedIds.get(index), index);
						}

					}
					break;
				}
				return false;
			}
		});
		atEditText.addTextChangedListener(new TextWatcher() {

			// previousCursorStart holds the count passed to beforeTextChanged, i.e. how many chars
			// were replaced.
			String previousText = "";
			int previousCursorStart = 0;
			String currentText = "";

			@Override
			public void afterTextChanged(Editable s) {
				currentText = s.toString();
				// String.split drops trailing empty strings, so "11@ 22@ " gives ["11", "22"].
				currentSplitTexts = currentText.split(split
						+ spaceSeparator);
				
				if(currentSplitTexts.length <=0){
					return;
				}
				if (previousSplitTexts.length <= 0) {
					return;
				}
				// Treats the edit as a deletion when a token vanished, the text got shorter, or
				// the first part went empty.
				if (previousSplitTexts.length > currentSplitTexts.length
						|| (currentText.length() < previousText.length())
						|| (TextUtils.isEmpty(currentSplitTexts[0]) && !TextUtils
								.isEmpty(previousSplitTexts[0]))) {
					String deleteId = null;
					// One char removed: the first current part missing from the old parts is the
					// damaged token. Deleting the last space of "11@ 22@ " leaves part "22@", and
					// splitting that on "@" yields id "22".
					if (previousCursorStart == 1) {
						for (int i = 0; i < currentSplitTexts.length; i++) {
							boolean isDeletePart = true;
							for (int j = 0; j < previousSplitTexts.length; j++) {
								if (currentSplitTexts[i]
										.equals(previousSplitTexts[j])) {
									isDeletePart = false;
								}
							}
							if (isDeletePart) {
								String[] texts = currentSplitTexts[i]
										.split(split);
								if (texts != null && texts.length > 0) {
									deleteId = texts[0];
								}
								break;
							}
						}
					} else {
						// Several chars replaced: the first old part missing from the new parts is
						// taken as the deleted id.
						for (int i = 0; i < previousSplitTexts.length; i++) {
							boolean isDeletePart = true;
							for (int j = 0; j < currentSplitTexts.length; j++) {
								if (previousSplitTexts[i]
										.equals(currentSplitTexts[j])) {
									isDeletePart = false;
								}
							}
							if (isDeletePart) {
								deleteId = previousSplitTexts[i];
								break;
							}
						}

					}
					Methods.logInfo("", "-------deleteId==" + deleteId + "**");
					int deleteIndex = -1;
					// A null or non-numeric deleteId throws here, and the change is then left
					// without removing any selection.
					try {
						deleteIndex = selectedIds.indexOf(Long
								.parseLong(deleteId));
					} catch (Exception e) {

						return;
					}
					Methods.logInfo("", "-------deleteIndex==" + deleteIndex
							+ "**");
					Methods.logInfo("", "-------idList=="
							+ String.valueOf(selectedIds) + "**");
					removeSelected(Long.parseLong(deleteId), deleteIndex);
				}
				if (atEditText.getText().toString().equals("")) {

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				previousText = s.toString();
				previousCursorStart = count;
				previousSplitTexts = previousText.split(split
						+ spaceSeparator);

				if (atEditText.getText().toString().trim().equals("")) {

				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 防止用户因为某种原因把光标放在的字符串的开头，这里做处理，就是让光标始终在末尾。
				atEditText.requestFocus();
				// Forcing the cursor to the end keeps typed text after the tokens, which the
				// prefix cut below relies on.
				int allLength = s.length();

				atEditText.setSelection(allLength);

				CharSequence content = s;
				// Search text is whatever follows idListText, e.g. "11@ 22@ ab" with an 8-char
				// prefix gives "ab"; text no longer than the prefix counts as empty.
				if (!TextUtils.isEmpty(idListText)) {
					if (allLength <= idListText.length()) {
						content = "";
					} else {
						content = s.subSequence(idListText.length(), allLength);
					}
				}

				// No search text: restore the index bar, tabs, header and title, clear the filter
				// and hide the "no results" view.
				if (TextUtils.isEmpty(content.toString().trim())) {
					if (layoutHolder.letterListView != null
							&& layoutHolder.letterListView.getVisibility() == View.GONE) {
						layoutHolder.letterListView.setVisibility(View.VISIBLE);
					}
					segmentedGroup.setVisibility(View.VISIBLE);
					layoutHolder.listView.setShowHeader();
					layoutHolder.titleLayout.setVisibility(View.VISIBLE);
					dataHolder.searchFriends("");
					friendAdapter.reloadItems();
					updateEmptyView(false);
					return;
				}

				layoutHolder.listView.setHideHeader();
				layoutHolder.listView.headerState = 0;
				if (layoutHolder.letterListView != null
						&& layoutHolder.letterListView.getVisibility() != View.GONE) {
					layoutHolder.letterListView.setVisibility(View.GONE);
				}
				layoutHolder.titleLayout.setVisibility(View.GONE);
				segmentedGroup.setVisibility(View.GONE);
				// Tabs 0 and 1 both search the full friend list, so a frequent-tab search also
				// finds non-frequent friends; tab 2 filters the holder's own data.
				switch (currentTab) {
				case 0:
				case 1:
					dataHolder.searchFriendsIn(content.toString().trim(),(ArrayList<FriendItem>) allFriends);
					break;
				case 2:
					dataHolder.searchFriends(content.toString().trim());
					break;
				default:
					break;
				}
				
				
				friendAdapter.reloadItems();
				updateEmptyView(true);
			}
		});

		rootView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// A repeat count of 0 makes a held back key finish the activity only once.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					activity.finish();
					return true;
				}
				return false;
			}
		});

		this.initProgressBar(rootView);
		return rootView;
	}

	/**
	 * Marks every selected id as checked in the holder's selection map.
	 */
	private void init() {
		for (int i = 0; i < selectedIds.size(); i++) {
			dataHolder.selectedMap.put(selectedIds.get(i), true);
		}
	}

	@Override
	public final CommonFriendListDataHolder createDataHolder() {
		if (dataHolder == null) {
			dataHolder = new CommonFriendListDataHolder();
			dataHolder.setType(8);
		}

		return dataHolder;
	}

	@Override
	public final CommonFriendListAdapter createAdapter() {
		if (friendAdapter == null) {
			// Requires layoutHolder and its listView to exist already, since the adapter is built
			// around them.
			friendAdapter = new FriendSelectAdapter(activity, dataHolder, layoutHolder.listView, layoutHolder);
			friendAdapter.setOnFriendItemSelectListener(this);
		}
		return friendAdapter;
	}

	@Override
	public final CommonFriendListLayoutHolder createLayoutHolder() {
		if (layoutHolder == null) {
			layoutHolder = new CommonFriendListLayoutHolder();
			
		}

		return layoutHolder;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		layoutHolder.listView.setOnPullDownListener(this);
		layoutHolder.selectedEditText = atEditText;
		emptyErrorView = new EmptyErrorView(activity, rootView,
				layoutHolder.listView);
		if (fromDiyEmotion) {
			atEditText.setVisibility(View.GONE);
		}
	}

	/**
	 * Collects 0 and then each '@' offset searched from one past the previous one. For "11@ 22@ "
	 * the result is [0, 2, 6]; the loop ends when no further '@' exists or the offset reaches the
	 * text length.
	 */
	private List<Integer> findSplitIndices() {

		List<Integer> splitIndexList = new ArrayList<Integer>();

		int offset = 0;
		while (true) {

			splitIndexList.add(offset);
			if (offset < 0
					|| !(offset < idListText.length()))
				break;

			int index = idListText.indexOf(split, offset + 1);
			Methods.logInfo("renren", "--indexvalue ==" + index);
			if (index >= 0) {
				offset = index;
			} else {
				break;
			}
		}
		return splitIndexList;
	}

	/**
	 * Rebuilds both strings over the shorter of the two parallel lists, draws the token spans, and
	 * puts the cursor after the last token. setText here also fires the text watchers.
	 */
	final void refreshEditText() {

		if (selectedIds.size() >= 0) {
			idListText = new StringBuffer();
			atNameText = new StringBuffer();
			for (int i = 0; i < selectedIds.size()
					&& i < selectedNames.size(); i++) {
				idListText.append(selectedIds.get(i)).append(
						split + spaceSeparator);
				atNameText.append("@").append(selectedNames.get(i))
						.append("(").append(selectedIds.get(i)).append(")" + spaceSeparator);
			}

			SpannableString ss = buildEditSpans();
			atEditText.setText(ss);
			atEditText.setSelection(idListText.length());
		}
	}

	/**
	 * idListText is set first so the SpannableString copies the plain tokens before spans are laid
	 * on them. Token i spans from its start to one past its '@': for [0, 2, 6], token 0 covers
	 * 0..3 ("11@") and token 1 covers 4..7 ("22@").
	 */
	private SpannableString buildEditSpans() {
		Methods.logInfo("renren", "--createEditSpan idListStr=="
				+ idListText.toString() + "**");
		atEditText.setText(idListText);
		SpannableString ss = new SpannableString(atEditText
				.getText());
		spanOffsets = findSplitIndices();
		for (int i = 0, size = spanOffsets.size(); i < size && i < size - 1; i++) {
			TextView textView = new TextView(activity);
			textView.setBackgroundResource(R.drawable.common_bg_at_list_item);
			textView.setPadding(20, 5, 20, 6);
			textView.setTextSize(14);
			textView.setTextColor(getResources().getColor(
					R.color.new_common_blue_color));
			textView.setClickable(true);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			Methods.logInfo("renren", String.valueOf(spanOffsets.get(i))
					+ "," + String.valueOf(spanOffsets.get(i + 1)));

			textView.setText(selectedNames.get(i));
			spanViews.add(textView);
			int startIndex;
			if (i == 0) {
				startIndex = spanOffsets.get(i);
			} else {
				// Later tokens start after the previous "@ " delimiter, hence the two added
				// lengths.
				startIndex = spanOffsets.get(i)
						+ split.length() + spaceSeparator.length();
			}
			int endIndex = spanOffsets.get(i + 1)
					+ spanOffsetDelta;

			FriendsDrawableSpan span = new FriendsDrawableSpan(activity, textView);

			if (startIndex >= 0 && endIndex >= 0) {
				ss.setSpan(span, startIndex, endIndex,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

		}
		return ss;
	
	}
	
	/**
	 * Same string building as refreshEditText, without touching the edit box.
	 */
	private void rebuildSelectionText() {
		idListText = new StringBuffer();
		atNameText = new StringBuffer();
		for (int i = 0; i < selectedIds.size()
				&& i < selectedNames.size(); i++) {
			idListText.append(selectedIds.get(i)).append(
					split + spaceSeparator);
			atNameText.append("@").append(selectedNames.get(i))
					.append("(").append(selectedIds.get(i)).append(")" + spaceSeparator);
		}
	}
	
	@Override
	public final void onFriendItemSelected(FriendItem friend) {
		Map<Long, Boolean> map = this.dataHolder.selectedMap;

		if (map == null || friend == null) {
			return;
		}

		boolean shouldSelect = true;
		if (map.containsKey(friend.userId)) {
			shouldSelect = !map.get(friend.userId);
		} 
		
		// Single-select: every earlier pick is unmarked first, then at most this one friend and
		// its head URL are kept.
		if(fromDiyEmotion){
			if(selectedIds.size() > 0){
				for(long uid:selectedIds){
					dataHolder.selectedMap.put(uid, false);
				}
			}
			if(shouldSelect){
				selectedIds.clear();
				selectedNames.clear();
				selectedIds.add(friend.userId);
				selectedNames.add(friend.name);
				selectedHeadUrl = friend.headUrl;
			}else{
				selectedIds.clear();
				selectedNames.clear();
				selectedHeadUrl = null;
			}
			dataHolder.selectedMap.put(friend.userId, shouldSelect);
			refreshEditText();
			Methods.hideSoftInput(atEditText);
			return;
		}

		if (shouldSelect) {
			
			// The cap is checked only when adding, so deselecting always works at the limit.
			if ( isSelectionFull()) {
				Methods.showToast(RenrenApplication.getContext().getResources()
						.getString(R.string.selection_over_max),true);
				return;
			}
			if (!selectedIds.contains(friend.userId)) {
				selectedIds.add(friend.userId);
				selectedNames.add(friend.name);
			} else {
				selectedIds.remove(friend.userId);
				selectedNames.remove(friend.name);
				shouldSelect = false;
			}
		} else {
			selectedIds.remove(friend.userId);
			selectedNames.remove(friend.name);
		}
		dataHolder.selectedMap.put(friend.userId, shouldSelect);

		refreshEditText();
		Methods.hideSoftInput(atEditText);
	}

	private boolean isSelectionFull() {
		return selectedIds.size() >= maxSelectCount;
	}

	private void initRadioGroup() {
		segmentedGroup.setVisibility(View.VISIBLE);
		segmentedGroup.setOnCheckedChangeListener(this);
		if(fromDiyEmotion){
			thirdRadioButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		isRefreshing = true;
		startLoading();
	}
	
	@Override
	public void onMore() {
	}

	/**
	 * On the initial load a non-empty cached allFriends is shown at once unless refreshing.
	 */
	final void loadFriends() {
		if(isInitialLoad && allFriends != null && allFriends.size() > 0 && !isRefreshing){
			dataHolder.setFriendList(allFriends);
			showEmptyState(false);
			updateListUi();
			return;
		}
		if(isInitialLoad){
			this.showLoadingState();
		}
		// Only one request may be pending; each callback clears isLoading.
		if(isLoading){
			return;
		}
		ILoadFriendListRequest listener = new ILoadFriendListRequest() {
			
			@Override
			public void onError(JsonObject jsonObject) {
				if(isInitialLoad){
					showError(jsonObject);
					updateListUi();
					
					isRefreshing = false;
				}
				isLoading = false;
			}

			@Override
			public void onSuccess(List<FriendItem> items) {
				
				// The cache is always refilled, but the list UI changes only when isInitialLoad is
				// set; otherwise the result only feeds tab searches.
				if(allFriends != null && allFriends.size() > 0){
					allFriends.clear();
				}
				allFriends.addAll(items);
			
				if(isInitialLoad){
					showEmptyState(false);
					dataHolder.setFriendItems(allFriends);
					updateListUi();
					layoutHolder.listView.refreshComplete();
					isRefreshing = false;
				}
				isLoading = false;
			}

			@Override
			public void onEmpty() {

				if(isInitialLoad){
					fillFriends(null);
					setEmpty();
					updateListUi();
					layoutHolder.listView.refreshComplete();
					isRefreshing = false;
				}
				isLoading = false;
			}
		};
		isLoading = true;
		// Refresh on the initial load and a list not yet loaded both use the two-argument form
		// with false; only an already loaded list uses the one-argument form.
		if(isInitialLoad && isRefreshing){
			MyFriendsDataManager.getInstance().loadFriendList(listener,false);
		}else{
			if(MyFriendsDataManager.getInstance().isFriendListLoaded(null)){
				MyFriendsDataManager.getInstance().loadFriendList(listener);
			}else{
				MyFriendsDataManager.getInstance().loadFriendList(listener,false);
			}
		}
	}
	
	final void loadFreqFriends(){
		// Runs on a new thread; all UI updates inside go through runOnUiThread or updateListUi.
		new Thread(){
			@Override
			public void run() {
				if(atFreqFriends != null && atFreqFriends.size() > 0 && !isRefreshing){
					dataHolder.setFriendList(atFreqFriends);
					updateListUi();
					if(atFreqFriends.size() > 0){
						showEmptyState(false);
					}
				}else{
					showLoadingState();
					INetResponse response = new INetResponse() {
						
						@Override
						public void response(INetRequest request, JsonValue result,Throwable error) {
							isRefreshing = false;
							JsonObject jsonObject = (JsonObject)result;
							
							// fillFriends puts the array into the list chosen by currentTab at the
							// time the response arrives.
							if(Methods.noError(request, jsonObject)){
								JsonArray array = jsonObject.getJsonArray("at_list");
								if(array != null && array.size() > 0){
									if(atFreqFriends != null && atFreqFriends.size() > 0){
										atFreqFriends.clear();
									}
									showEmptyState(false);
									fillFriends(array);
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											PinyinUtils.release();
										}
									});
								}else{
									fillFriends(null);
									setEmpty();
									updateListUi();
								}
								layoutHolder.listView.refreshComplete();
								
								// The local cache is updated only for the user's own list and only
								// when non-empty, clearing old rows before inserting on a separate
								// thread.
								if(userId == 0 || userId == Variables.user_id){
									if(atFreqFriends == null){
										return;
									}
									
									if(atFreqFriends.size() == 0){
										return;
									}
									new Thread(){
										public void run() {
											try {
												((AtFreqFriendsDAO)DAOFactory.getInstance().getDAO(DAOTYPE.AT_FREQ_FRIENDS)).clearFriendsList(activity);
												((AtFreqFriendsDAO)DAOFactory.getInstance().getDAO(DAOTYPE.AT_FREQ_FRIENDS)).insertFriends(atFreqFriends,activity);
											} catch (NotFoundDAOException e) {
												e.printStackTrace();
											}
											
										};
									}.start();
								}
								
							}else{
								showError(jsonObject);
							}
							updateListUi();
						}
					};
					ServiceProvider.getAtFreqFriendList(response, COUNT, false);
				}
			}
		}.start();
	}
	
	final void loadSharedFriends() {
		new Thread() {
			public void run() {
				if (allFriends != null && allFriends.size() > 0 && !isRefreshing) {
					dataHolder.setFriendList(allFriends);
					updateListUi();
					if (allFriends.size() > 0) {
						showEmptyState(false);
					}
				} else {
					// Pinyin data is set up before the request and released on the UI thread once
					// a non-empty list is filled.
					PinyinUtils.init(activity);
					INetResponse response = new INetResponse() {

						@Override
						public void response(INetRequest request, JsonValue result, Throwable error) {
							isRefreshing = false;
							JsonObject jsonObject = (JsonObject) result;
							if (Methods.noError(request, jsonObject)) {
								JsonArray array = jsonObject.getJsonArray("friend_list");
								Methods.logInfo("", "---get shared at friend=="+array);
								if (array != null && array.size() > 0) {
									if (allFriends != null && allFriends.size() > 0) {
										allFriends.clear();
									}
									showEmptyState(false);
									fillFriends(array);
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											PinyinUtils.release();
										}
									});
								} else {
									fillFriends(null);
									setEmpty();
									updateListUi();
								}
								layoutHolder.listView.refreshComplete();
							} else {
								showError(jsonObject);
							}
							updateListUi();
						}
					};
					ServiceProvider.m_friendsGetSharedFriends(userId, page,pageSize, response, false,
							4);
				}
			};
		}.start();
	}

	final void loadPageFriends(){
		new Thread(){
			@Override
			public void run() {
				if(pageFriends != null && pageFriends.size() > 0 && !isRefreshing){
					dataHolder.setFriendList(pageFriends);
					updateListUi();
					if(pageFriends.size() > 0){
						showEmptyState(false);
					}
				}else{
					showLoadingState();
					INetResponse response = new INetResponse() {
						
						@Override
						public void response(INetRequest request, JsonValue result,Throwable error) {
							isRefreshing = false;
							JsonObject jsonObject = (JsonObject)result;
							
							if(Methods.noError(request, jsonObject)){
								JsonArray array = jsonObject.getJsonArray("page_list");
								if(array != null && array.size() > 0){
									if(pageFriends != null && pageFriends.size() > 0){
										pageFriends.clear();
									}
									showEmptyState(false);
									fillFriends(array);
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											PinyinUtils.release();
										}
									});
								}else{
									fillFriends(null);
									setEmpty();
									updateListUi();
								}
								layoutHolder.listView.refreshComplete();
							}else{
								showError(jsonObject);
							}
							updateListUi();
						}
					};
					
					// Pages are fetched for the logged-in user, whatever userId holds.
					ServiceProvider.getPageList(Variables.user_id, response, page,pageSize, false);
				}
			}
		}.start();
	}
	
	/**
	 * Builds a new list from the JSON (null for an empty result), stores it in the current tab's
	 * cache and hands it to the holder only when non-empty.
	 */
	public final void fillFriends(JsonArray friendArray) {
		switch (currentTab) {
		case 0:
			atFreqFriends = dataHolder.buildJsonItems(friendArray, 0);
			if (atFreqFriends != null && atFreqFriends.size() > 0) {
				dataHolder.setFriendList(atFreqFriends);
			}
			break;
		case 1:
			allFriends = dataHolder.buildJsonItems(friendArray, 0);
			if (allFriends != null && allFriends.size() > 0) {
				dataHolder.setFriendList(allFriends);
			}
			break;
		case 2:
			pageFriends = dataHolder.buildJsonItems(friendArray, 15);
			if (pageFriends != null && pageFriends.size() > 0) {
				dataHolder.setFriendList(pageFriends);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Clears the adapter and its section ids, then shows the empty view with the page text on tab
	 * 2 and the friend text otherwise.
	 */
	public final void setEmpty() {
		friendAdapter.clearItems();
		friendAdapter.sectionIds.clear();

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				int emptyTextId = R.string.common_empty_all_friend;
				if (currentTab == 2) {
					emptyTextId = R.string.common_empty_page_friend;
				}
				emptyErrorView.show(R.drawable.no_list_item_img , emptyTextId);
			}
		});
	}

	/**
	 * 刷新之前，是否弹出空白界面
	 */
	public final void showEmptyState(boolean isEmptyState) {
		// showEmpty is a constant false, so each call posts a hide of emptyErrorView.
		final boolean showEmpty = false;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (showEmpty) {
					int emptyTextId = R.string.common_empty_all_friend;
					if (currentTab == 2) {
						emptyTextId = R.string.common_empty_page_friend;
					}
					emptyErrorView.show(R.drawable.no_list_item_img, emptyTextId);
				} else {
					emptyErrorView.hide();
				}
			}
		});
	}
	
	/**
	 * Adds a progress bar only if none is showing and no pull-refresh is running; the letter index
	 * is hidden while loading.
	 */
	protected final void showLoadingState() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!isProgressBarShow()  && !isRefreshing) {
					showProgressBar();
				}
				layoutHolder.letterListView.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * error_msg is read before posting. A network error is shown inline on the list and any other
	 * error as a toast.
	 */
	public final void showError(final JsonObject jo) {
		final String errorMsg = jo.getString("error_msg");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (Methods.isNetworkError(jo)) {
					layoutHolder.listView.showRefreshError(getResources().getString(
							R.string.errorservice));
				} else {
					Methods.showToast(errorMsg, false);
				}
				if(!isRefreshing){
					Methods.isNetworkError(jo);
				}
			}
		});
	}

	
	/**
	 * The "no results" text shows only while a search is active and the adapter has no rows.
	 */
	private void updateEmptyView(boolean hasInputText){
		if(hasInputText && friendAdapter.getCount() <= 0){
			emptyTextView.setVisibility(View.VISIBLE);
		}else{
			emptyTextView.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void clear() {
		
	}

	String selectedHeadUrl;
	
	@Override
	public View getRightView(Context context, ViewGroup anchor) {

		View v = TitleBarUtils.createTextButton(activity, "\u5b8c\u6210");
		v.setLayoutParams(TitleBarUtils.getRightViewLayoutParams());
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Single-select returns the chosen uid and head URL to the previous fragment and
				// requires both to be set.
				if(fromDiyEmotion){
					if(selectedIds == null || selectedIds.size() <= 0 || selectedHeadUrl == null){
						Methods.showToast("\u8bf7\u81f3\u5c11\u9009\u62e9\u4e00\u4f4d\u597d\u53cb", true);
						return;
					}
					long selectUid = selectedIds.get(0);
					Intent intent = new Intent();
					intent.putExtra("selected_head_url", selectedHeadUrl);
					intent.putExtra("selected_user_id", selectUid);
					activity.popFragment(-1,intent);
				}else{
					// With no selection ever made atNameText is still null, so an empty string is
					// broadcast.
					if (atNameText == null) {
						atNameText = new StringBuffer();
					}
					Intent intent = new Intent(
							"com.meltavex.mobile.android.at_freq_friends_back");
					if (fromWhichActivity == 0) {
						intent.putExtra("from_which", 0);
					} else {
						intent.putExtra("from_which", 1);
					}
					intent.putExtra("friends", atNameText.toString());
					activity.sendBroadcast(intent);
					activity.finish();
				}
			}
		});
		return v;
	}

	@Override
	public void onDestroy() {

		// Pairs with registerReceiver in onCreate.
		activity.unregisterReceiver(reloginReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the tokens so the spans match the selection after returning to the screen.
		if (selectedIds.size() > 0) {
			refreshEditText();
		}
	}

	@Override
	public void onEnterAnimationEnd(Animation animation) {
		// Loads the visible tab, then reloads the full friend list in the background.
		// isInitialLoad is cleared first so the follow-up loadFriends only refreshes allFriends,
		// unless tab 1 with privacy 0 sets it again.
		startLoading();
		isInitialLoad = false;
		reloadFriendList();
	}

	@Override
	public String onSetTitleString() {
		return "\u9009\u62e9\u8054\u7cfb\u4eba";
	}
	
	private void startLoading() {
		Methods.logInfo("", "--privacy=="+privacy);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// The progress bar is shown only once it has been set up and when this is not a
				// pull-refresh.
				if (isInitProgressBar()  && !isRefreshing) {
					showProgressBar();
					layoutHolder.letterListView.setVisibility(View.GONE);
				}
				loadCurrentTab();
			}
		});
	}
	
	/**
	 * Same dispatch as selectTab but without the same-tab guard, so it always reloads.
	 */
	private void loadCurrentTab() {
		switch (currentTab) {
			case 0:
				loadFreqFriends();
				break;
			case 1:
				if(privacy == 0){
					isInitialLoad = true;
					loadFriends();
				}else if(privacy == 1){
					loadSharedFriends();
				}
				
				break;
			case 2:
				loadPageFriends();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Dismisses progress, re-marks every selected id in selectedMap because the shown list may be
	 * new, and reloads the adapter. An empty adapter hides the letter index.
	 */
	final void updateListUi() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (isProgressBarShow()) {
					dismissProgressBar();
				}
				for(int i =0;i<selectedIds.size();i++){
					dataHolder.selectedMap.put(selectedIds.get(i), true);
				}
				friendAdapter.reloadItems();
				onListDataChanged();
				
				if(friendAdapter.getCount() <= 0){
					layoutHolder.letterListView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	public final void reloadFriendList() {
		ILoadFriendListRequest listener = new ILoadFriendListRequest() {

			@Override
			public void onError(JsonObject jsonObject) {
				// Broadcasts reloginAction once per failing run of reloads. This fragment's own
				// reloginReceiver handles it by fetching login info and calling reloadFriendList again.
				Intent intent = new Intent(reloginAction);
				if (activity != null && !reloginRequested) {
					reloginRequested = true;
					activity.sendBroadcast(intent);
				}
			}

			@Override
			public void onSuccess(List<FriendItem> items) {
				// Success or empty ends a failing run, so a later error may broadcast again.
				reloginRequested = false;
				loadFriends();
			}

			@Override
			public void onEmpty() {
				reloginRequested = false;
			}
		};
		MyFriendsDataManager.getInstance().loadFriendList(listener,false);
	}
	
	/**
	 * -1 means the id was not found and nothing changes. Removing by index keeps the parallel
	 * lists aligned before the text is rebuilt and the row is unchecked.
	 */
	private void removeSelected(Long deleteId, int index) {
		if (index != -1) {
			selectedIds.remove(index);
			selectedNames.remove(index);
			Methods.logInfo("", "-------idList.size=="+selectedIds.size()+"**");
			Methods.logInfo("", "-------nameList.size=="+selectedNames.size()+"**");
			refreshEditText();
			dataHolder.selectedMap.put(deleteId, false);
			friendAdapter.notifyDataSetChanged();
		}
	}

}
