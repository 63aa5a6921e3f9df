/*
 * Drives "@" mentions in a text editor. The TextWatcher steps and selection callbacks find a typed
 * '@', collect the keyword typed after it, and filter a background-loaded friend list shown in a
 * horizontal list that swaps places with an operation bar. Tapping a friend replaces '@' plus the
 * keyword with an "@name(id) " mention. The at button opens a separate picker screen, and a
 * broadcast carrying its result is merged in by insertFriends. atStartIndex (-1 when no trigger is
 * active) and atKeyword are the shared state. Until LoadFriendsTask sets dataLoaded, typing is
 * tracked but not filtered.
 */
package com.meltavex.mobile.android.friends.at;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.pinyin.ChineseToPinyinResource;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.friends.DynamicAtAdapter;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.miniPublisher.SelectionEditText;
import com.meltavex.mobile.android.publisher.InputPublisherViews;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.PinyinSearch;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AtLogic implements
		com.meltavex.mobile.android.miniPublisher.SelectionEditText.OnSelectionChangedListener {

	/**
	 * PRIVACY_ALL_FRIENDS and PRIVACY_FRIENDS_OF_FRIENDS are the only levels for which
	 * isPrivacyAllowed and the at button permit mentions.
	 */
	public static final int PRIVACY_ALL_FRIENDS = 0;
	public static final int PRIVACY_FRIENDS_OF_FRIENDS = 1;
	public static final int LEVEL_ONE = 1;
	public static final int LEVEL_TWO = 2;
	public static final int LEVEL_THREE = 3;

	/**
	 * -1 means not yet known, and checkAtLimit refuses with a network toast while it stays -1.
	 * setFriendsInfo sets it directly, or later from the privacy request callback.
	 */
	private int privacyLevel = -1;

	/**
	 * Taken from the AtFriendsInfo in fetchPrivacyLevel and sent to the picker screen; it stays 0
	 * when setFriendsInfo gets null.
	 */
	private long userId;

	/**
	 * Rebuilt on each at button click from the current text and sent to the picker as "idList",
	 * with atNameList as "nameList".
	 */
	long[] atIdList;
	ArrayList<String> atNameList = new ArrayList<String>();
	// 记录@好友的id，作解析用

	public ArrayList<Long> friendIds = new ArrayList<Long>();
	
	// 加载好友任务
	private LoadFriendsTask loadTask = null;
	/**
	 * Becomes true only in LoadFriendsTask.onPostExecute. Before that, keystrokes still grow or
	 * shrink atKeyword but skip filterFriends, and onPostExecute runs the filter once to catch up.
	 */
	private AtomicBoolean dataLoaded = new AtomicBoolean(false);

	// 触发器当前的起始偏移量
	public int atStartIndex = -1;

	/**
	 * Text typed after the '@' at atStartIndex. The item click handler replaces atKeyword.length()
	 * + 1 characters from atStartIndex, which covers the '@' as well.
	 */
	public StringBuilder atKeyword = new StringBuilder();
	/**
	 * 最近刚执行完毕动作的SelectionStart
	 */
	public int lastSelectionStart;

	/**
	 * Mention count from the latest checkAtLimit call, sent to the picker as "currentAtCount".
	 */
	int currentAtCount;

	private SelectionEditText editText;
	private HListView atList;
	private LinearLayout atLayout;
	private Context context;
	/**
	 * Kept in the opposite visibility state to atLayout, so the friend list and this bar take
	 * turns in the same space.
	 */
	private LinearLayout emotionBar;
	private View rootView;
	private TextView emptyView;

	private BroadcastReceiver freqFriendReceiver;

	private DynamicAtAdapter atAdapter;

	/**
	 * Frequent friends, or, if that load yields none, the same list object as fallbackFriends.
	 * refreshList shows it unfiltered when '@' is typed.
	 */
	private ArrayList<FriendItem> allFriends = new ArrayList<FriendItem>();
	/**
	 * Full friend list and the only source that filterFriends searches.
	 */
	private ArrayList<FriendItem> fallbackFriends = new ArrayList<FriendItem>();
	/**
	 * Handed to PinyinSearch.searchItems as its output buffer and replaced by its return value.
	 */
	private ArrayList<FriendItem> filteredFriends = new ArrayList<FriendItem>();

	private String themeTag = "";
	// 判断@逻辑是否处于有效状态
	private boolean enabled = true;

	public boolean isAllowed = true;

	/**
	 * Called once, from initView, so every constructor starts exactly one load.
	 */
	private void loadFriends() {
		loadTask = new LoadFriendsTask();
		loadTask.execute();
	}

	/**
	 * 
	 * @param editText
	 *            源内容
	 * @return true为操作成功，false为操作失败并且内部处理
	 */
	private boolean checkAtLimit(String editText, boolean isShowToast) {
		// The count is saved before either check, so currentAtCount is updated even when the
		// method returns false.
		int count = AtFreqFriendsTools.countAtMentions(editText);
		currentAtCount = count;

		// 未获取隐私设置
		if (privacyLevel == -1) {
			Methods.showToast(context.getResources().getString(R.string.network_exception), false);
			return false;
		}

		// 如果已经@10个人则不提供@时的好友列表
		if (count >= 10 && isShowToast) {
			Methods.showToast(context.getResources().getString(R.string.publisher_message_at_count_max), false);
			return false;
		}
		return true;
	}

	// 过滤并刷新列表，如果过滤结果为空则隐藏列表
	private void filterFriends(String keyword) {
		// Only the trimmed keyword is searched, so a keyword of " li" matches like "li".
		filteredFriends = PinyinSearch.searchItems(keyword.trim(),
				fallbackFriends, filteredFriends);
		atAdapter.setItems(filteredFriends);
		// An empty result hides the list and restores the bar. A non-empty result only re-shows
		// the list if it had been GONE.
		if (filteredFriends.size() == 0) {
			atLayout.setVisibility(View.GONE);
			emotionBar.setVisibility(View.VISIBLE);
		} else if (atLayout.getVisibility() == View.GONE) {
			atLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resolves privacyLevel either straight from info.priority or through a network request whose
	 * callback sets it later.
	 */
	private void fetchPrivacyLevel(AtFriendsInfo info) {
		INetResponse callback = new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue jsonValue, Throwable t) {
				if (jsonValue instanceof JsonObject) {
					JsonObject json = (JsonObject) jsonValue;
					// On an error reply privacyLevel keeps its previous value, -1 if it was never
					// set, so the at button keeps refusing.
					if (!Methods.noError(request, json)) {
						if (Methods.isNetworkError(json)) {
							Methods.showToastByNetworkError();
						}
						return;
					}

					JsonValue level = json.getJsonValue("privacy_level");
					if (level == null) {
						return;
					}
					// The "privacy_level" value is parsed from its string form into an int.
					privacyLevel = Integer.valueOf(level.toString());
				}
			}
		};

		// 去发起请求
		int type = info.type;
		long contentId = info.contentId;
		userId = info.userId;
		int level = info.priority;

		// Integer.MIN_VALUE means the caller has no level. Type 2 or 3 looks it up by type (0 or
		// 1), type 1 uses getPrivacy, and any other type allows all friends without a request.
		if (level == Integer.MIN_VALUE) {
			if (type == 2) {
				ServiceProvider.getPrivacyByType(callback, 0, contentId, userId, false);
			} else if (type == 3) {
				ServiceProvider.getPrivacyByType(callback, 1, contentId, userId, false);
			} else if (type == 1) {
				ServiceProvider.getPrivacy(callback, contentId, userId, false);
			} else {
				privacyLevel = PRIVACY_ALL_FRIENDS;
			}
		} else {
			privacyLevel = level;
		}
	}

	/**
	 * Requires atList, emptyView, context and editText, which is why every constructor assigns
	 * those before calling it. The adapter is attached, the receiver registered and the friend
	 * load started before the click listener is set.
	 */
	private void initView() {
		freqFriendReceiver = new FreqFriendReceiver();
		atList.setEmptyView(emptyView);
		atAdapter = new DynamicAtAdapter(context);
		atList.setAdapter(atAdapter);

		IntentFilter ift = new IntentFilter("com.meltavex.mobile.android.at_freq_friends_back");
		context.registerReceiver(freqFriendReceiver, ift);

		// 启动任务，加载所有好友, 并加载最常好友
		loadFriends();

		atList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (atAdapter == null || editText == null) {
					return;
				}

				FriendItem friend = (FriendItem) atAdapter.getItem(position);
				if (friend == null) {
					return;
				}

				StringBuilder atFormatText = new StringBuilder();
				// For name "Li" and id 123 this builds "@Li(123) ", with the trailing space ending
				// the mention.
				atFormatText.append("@").append(friend.name).append("(").append(friend.userId).append(") ");
				// Skipped when the id's digits already occur anywhere in the text, so the same
				// friend is not inserted twice.
				if (editText.getText().toString().indexOf(String.valueOf(friend.userId)) < 0) {
					Editable txt = editText.getEditableText();
					if(txt != null){
						if (atStartIndex >= 0) {
							// With text "hi @li", atStartIndex 3 and keyword "li", the span [3, 6)
							// is replaced. If the text is shorter than that span, the replacement
							// runs to the end of the text instead.
							if (atStartIndex + atKeyword.length() + 1 > txt.length()) {
								txt.replace(atStartIndex, txt.length(),
										AtFreqFriendsTools.createMentionText(context, atFormatText.toString()));
							} else {
								txt.replace(atStartIndex, atStartIndex + atKeyword.length() + 1,
										AtFreqFriendsTools.createMentionText(context, atFormatText.toString()));
							}
						}
					}
				}
			}
		});
	}

	public AtLogic(InputPublisherViews inpuPublish, Context context) {
		this.context = context;
		this.rootView = null;
		this.editText = inpuPublish.inputEditor;
		this.atLayout = inpuPublish.atFriendLayout;
		this.atList = inpuPublish.atListView;
		this.emotionBar = inpuPublish.operationLayout;
		this.emptyView = inpuPublish.atFriendEmptyText;

		initView();
	}

	public AtLogic(View view, SelectionEditText editText, Context context) {
		this.context = context;
		this.rootView = view;
		this.editText = editText;
		this.atLayout = (LinearLayout) rootView.findViewById(R.id.at_friend_layout);
		this.emotionBar = (LinearLayout) rootView.findViewById(R.id.mini_publisher_emotion_bar);
		this.atList = (HListView) rootView.findViewById(R.id.at_list);
		this.emptyView = (TextView) rootView.findViewById(R.id.at_friend_empty);
		initView();
	}

	public AtLogic(Context context, SelectionEditText editText, ViewGroup atLayout, HListView listView, ViewGroup operator,
			TextView atEmptyView) {
		this.context = context;
		this.rootView = null;
		this.editText = editText;
		this.atLayout = (LinearLayout) atLayout;
		this.atList = listView;
		this.emotionBar = (LinearLayout) operator;
		this.emptyView = atEmptyView;
		initView();
	}

	/**
	 * Null means no privacy restriction, so the at button works at once without a request.
	 */
	public void setFriendsInfo(AtFriendsInfo info) {
		if (info == null) {
			privacyLevel = PRIVACY_ALL_FRIENDS;
		} else {
			fetchPrivacyLevel(info);
		}
	}

	public void insertFriends(String friends) {
		if (editText == null) {
			return;
		}

		// An empty or null result takes the mentions out of the text on both sides of the cursor,
		// and the cursor goes to the end of the cleaned prefix.
		if (TextUtils.isEmpty(friends)) {
			int cursorIndex = editText.getSelectionStart();
			String preText = editText.getText().subSequence(0, cursorIndex).toString();
			String latterText = editText.getText().subSequence(cursorIndex, editText.length()).toString();
			ArrayList<Long> preIds = AtFreqFriendsTools.parseAtUids(preText);
			ArrayList<Long> latterIds = AtFreqFriendsTools.parseAtUids(latterText);
			if (preIds.size() > 0) {
				for (int i = 0; i < preIds.size(); i++) {
					preText = AtFreqFriendsTools.removeAtMention(preText, preIds.get(i));
				}
			}

			if (latterIds.size() > 0) {
				for (int i = 0; i < latterIds.size(); i++) {
					latterText = AtFreqFriendsTools.removeAtMention(latterText, latterIds.get(i));
				}
			}

			SpannableString insertText = AtFreqFriendsTools.createMentionText(context, preText + latterText);
			editText.setText(insertText);
			editText.setSelection(preText.length());
			return;
		}

		// Merges the picker result with the editor text. Ids in the editor but not in the result
		// get removed. Ids in both are removed from the result so they are not inserted twice. The
		// rest of the result goes in at the cursor.
		int cursorIndex = editText.getSelectionStart();
		String origin = editText.getText().toString();
		ArrayList<Long> originIds = AtFreqFriendsTools.parseAtUids(origin);
		ArrayList<Long> unique = new ArrayList<Long>();
		unique.addAll(originIds);
		ArrayList<Long> uniqueAt = AtFreqFriendsTools.parseAtUids(friends);
		ArrayList<Long> uniqueAt2 = new ArrayList<Long>();
		uniqueAt2.addAll(uniqueAt);
		// unique ends up holding only editor ids absent from friends. remove(Long.valueOf(item))
		// picks the object overload, not the index one, and index-- revisits the slot that shifted
		// down.
		for(int index = 0; index < unique.size(); index++){
			long item = unique.get(index);
			if(uniqueAt.contains(item)){
				unique.remove(Long.valueOf(item));
				index--;
			}
		}
		
		// uniqueAt2 ends up holding only ids present in both. For editor "@A(1) @B(2) " and
		// friends "@B(2) @C(3) ", unique is [1] and uniqueAt2 is [2].
		for(int index = 0; index < uniqueAt2.size(); index++){
			long item = uniqueAt2.get(index);
			if(!originIds.contains(item)){
				uniqueAt2.remove(Long.valueOf(item));
				index--;
			}
		}
		
		if(uniqueAt2.size() != 0){
			for(int index = 0; index < uniqueAt2.size(); index++){
				friends = AtFreqFriendsTools.removeAtMention(friends, uniqueAt2.get(index));
			}
		}
		
		String front = origin.substring(0, cursorIndex);
		String back = origin.substring(cursorIndex, origin.length());
		String tem = front + friends + back;
		
		if(unique.size() != 0){
			for(int index = 0; index < unique.size(); index++){
				tem = AtFreqFriendsTools.removeAtMention(tem, unique.get(index));
			}
		}
		
		SpannableString spt = AtFreqFriendsTools.createMentionText(context, tem);
		editText.setText(spt);
		if(friends != null && friends.length() != 0){
			// indexOf finds the first occurrence of the inserted text, and the cursor goes just
			// after it. If stripping left friends empty, the cursor goes to the end.
			editText.setSelection(tem.indexOf(friends) + friends.length());
		}else{
			editText.setSelection(tem.length());
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setThemeTag(String tag) {
		this.themeTag = tag;
	}

	/** false: typing "@" no longer opens the friend list by itself. */
	private boolean autoShow = true;

	public void setAutoShow(boolean autoShow) {
		this.autoShow = autoShow;
	}

	/** Same as setThemeTag: the publisher's mode. */
	public void setPublishMode(String mode) {
		setThemeTag(mode);
	}

	/** Same as setFriendsInfo. */
	public void setAtFriendsInfo(AtFriendsInfo info) {
		setFriendsInfo(info);
	}

	/** Same as setAtButton. */
	public void bindAtButton(ImageView atButton, Object host) {
		setAtButton(atButton, host);
	}

	/** Puts the given "@name(id) " text into the editor, as insertFriends does. */
	public void setAtContent(String friends) {
		if (!TextUtils.isEmpty(friends)) {
			insertFriends(friends);
		}
	}

	/** The editor's TextWatcher steps, as handleBeforeTextChanged, handleTextChanged and resetIfEmpty. */
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		handleBeforeTextChanged(s, start, count, after);
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		handleTextChanged(s, start, before, count);
	}

	public void afterTextChanged(Editable s) {
		resetIfEmpty(s);
	}

	private String ignoreSuffix;

	public void setIgnoreSuffix(String text) {
		ignoreSuffix = text;
	}

	/**
	 * Posted to the editor's queue, so it runs on the UI thread after the current text change
	 * finishes. It shows the unfiltered allFriends and swaps the list and bar to match.
	 */
	public void refreshList() {
		editText.post(new Runnable() {
			@Override
			public void run() {

				atAdapter.setItems(allFriends);
				if (atAdapter.getCount() > 0) {
					atLayout.setVisibility(View.VISIBLE);
					emotionBar.setVisibility(View.GONE);
				} else {
					atLayout.setVisibility(View.GONE);
					emotionBar.setVisibility(View.VISIBLE);
				}

				emotionBar.getParent().requestLayout();
			}
		});
	}
	
	
	FriendsDAO friendsDao;
	
	
	@Override
	public void onSelectionChanged() {
		// lastSelectionStart is also updated by both text watcher steps, so cursor shifts caused
		// by typing do not cancel the trigger. Only a jump to some other spot does.
		int currentSelectIndex = editText.getSelectionStart();

		// 光标位置有变化说，须恢复初始状态
		if (currentSelectIndex != lastSelectionStart && atStartIndex >= 0) {
			lastSelectionStart = currentSelectIndex;
			atStartIndex = -1;
			atKeyword = new StringBuilder();
			if (atLayout != null && atLayout.getVisibility() != View.GONE) {
				atLayout.setVisibility(LinearLayout.GONE);
				emotionBar.setVisibility(LinearLayout.VISIBLE);
				filteredFriends.clear();
			}
		}

		// 光标在0并且前缀存在，去掉前缀
		if (currentSelectIndex == 0) {
			String text = editText.getText().toString();
			if (!AtFreqFriendsTools.hasNoReplyPrefix(text)) {
				editText.setText(AtFreqFriendsTools.removeReplyPrefix(editText.getText().toString()));
				lastSelectionStart = 0;
				editText.setSelection(0);
			}
		}
	}

	public boolean isPrivacyAllowed() {
		return ((privacyLevel == PRIVACY_ALL_FRIENDS) || (privacyLevel == PRIVACY_FRIENDS_OF_FRIENDS));
	}

	/**
	 * Call this exactly once per instance. Context.unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is not registered.
	 */
	public void release() {
		if (atNameList != null) {
			atNameList.clear();
		}
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		// 取消广播接收
		context.unregisterReceiver(freqFriendReceiver);
	}

	/**
	 * Clears the trigger state when the editor becomes empty, but leaves the list's visibility as
	 * it is.
	 */
	public void resetIfEmpty(Editable s) {
		if (!enabled)
			return;
		// 编辑框为空，需要恢复默认状态
		if (TextUtils.isEmpty(s.toString())) {
			atStartIndex = -1;
			atKeyword = new StringBuilder();
		}
	}

	public void handleBeforeTextChanged(CharSequence s, int start, int count, int after) {
		if (!enabled) {
			return;
		}
		lastSelectionStart = editText.getSelectionStart();
		// after == 0 means a pure deletion. Deleting the '@' that started the trigger cancels it
		// and hides the list.
		if (count == 0 && after == 0) {
			return;
		}
		if (after == 0) {
			String txt = s.toString();
			int len = txt.length();
			// 删除的是@，需要恢复初始状态
			if (txt.charAt(start) == '@' && atStartIndex == start) {
				atStartIndex = -1;
				atKeyword = new StringBuilder();
				// 允许框框隐藏
				if (atLayout != null && atLayout.getVisibility() != View.GONE) {
					atLayout.setVisibility(LinearLayout.GONE);
					emotionBar.setVisibility(LinearLayout.VISIBLE);
				}
			}
			// 删除字符,如果触发器已启动，关键字删除一个字符
			if (atStartIndex >= 0) {
				// While the trigger is active, each deletion drops the keyword's last character.
				// For example, "lil" becomes "li", and the list is filtered again once data has
				// loaded.
				int end = atKeyword.length() - 1;
				if (end >= 0) {
					atKeyword.deleteCharAt(end);
					if (dataLoaded.get())
						filterFriends(atKeyword.toString());
				}
			}
		}
	}

	public void handleTextChanged(CharSequence s, int start, int before, int count) {
		Log.d("jason", "in " + s + "  从 " + start + "开始 " + count + "个字符替换了" + before + "个字符");
		// 逻辑无效化
		if (!enabled) {
			return;
		}

		// An edit that leaves the cursor at or before the trigger's '@' cancels the trigger.
		lastSelectionStart = editText.getSelectionStart();
		if (lastSelectionStart <= atStartIndex) {
			atStartIndex = -1;
			atKeyword = new StringBuilder();
		}

		String txt = s.toString();

		// 提取好友的id
		friendIds = AtFreqFriendsTools.parseAtUids(txt);

		// 字符增加 1个字符
		if (count == 1) {
			int index = start + count - 1;
			if (index < 0) {
				return;
			}

			char ch = txt.charAt(index);

			// A single newline, tab, carriage return or NUL is neither appended nor treated as a
			// trigger. A single '@' opens a trigger only when autoShow is set and the list is not
			// already visible.
			if ('@' == ch || ch == '\n' || ch == '\t' || ch == '\r' || ch == '\0') {
				if ('@' == ch && autoShow && atLayout != null && atLayout.getVisibility() != View.VISIBLE) {
					// Typing '@' at index 5 sets atStartIndex to 5 and shows all frequent friends.
					// A following "l" makes the keyword "l" and filters the list.
					atStartIndex = index;
					atKeyword = new StringBuilder();
					refreshList();
				}
				return;
			}

			// 如果已启动触发器
			if (atStartIndex >= 0) {
				atKeyword.append(txt.substring(start, start + count));
				if (dataLoaded.get())
					filterFriends(atKeyword.toString());
			}

		} else if (count > 1) {
			// 如果触发器已启动
			if (atStartIndex >= 0) {
				Log.d("jason", "append 2");

				// A multi-character insertion at the trigger position, such as the mention written
				// by the item click, closes the list and ends the trigger. Any other
				// multi-character insertion is appended to the keyword.
				if (start == atStartIndex) {
					atLayout.setVisibility(View.GONE);
					emotionBar.setVisibility(View.VISIBLE);
					atStartIndex = -1;
					atKeyword = new StringBuilder();
				} else {
					atKeyword.append(txt.substring(start, start + count));
					if (dataLoaded.get())
						filterFriends(atKeyword.toString());
				}
			}
		}

	}

	/**
	 * Does nothing when atButton is null. host is only used if it is a MiniPublisherMode.
	 */
	public void setAtButton(ImageView atButton, final Object host) {
		if (atButton == null) {
			return;
		}
		atButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = editText.getText().toString();
				// 某些拥有唯一性后缀的发送框，需要特殊处理
				if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(ignoreSuffix)) {
					int index = text.lastIndexOf(ignoreSuffix);
					if (index != -1) {
						text = text.substring(0, index);
					}
				}

				// Counting runs on the text without ignoreSuffix, and the mention limit itself is
				// not enforced here because isShowToast is false.
				if (!checkAtLimit(text, false)) {
					return;
				}

				if ((privacyLevel != PRIVACY_ALL_FRIENDS) && (privacyLevel != PRIVACY_FRIENDS_OF_FRIENDS)) {
					Methods.showToast(context.getResources().getString(R.string.publisher_privacy_at_disabled), false);
					return;
				}

				// 数组长度分配
				atIdList = new long[14];
				atNameList.clear();
				AtFreqFriendsTools.parseAtMentionsToArray(text, atIdList, atNameList);

				Bundle bundle = new Bundle();
				bundle.putLong("userId", userId);
				bundle.putInt("privacy", privacyLevel);
				bundle.putInt("currentAtCount", currentAtCount);
				bundle.putInt("type", 8);
				// The value 1 matches the from_which check in FreqFriendReceiver.
				bundle.putInt("from_which_activity", 1);
				bundle.putLongArray("idList", atIdList);
				bundle.putStringArrayList("nameList", atNameList);
				TerminalIAcitvity.showFragment(context, AtFriendsFragment.class, bundle);

				if (host instanceof MiniPublisherMode) {
					((MiniPublisherMode) host).active = true;
				}
				// Set false when the picker opens. Nothing in this class sets it back to true.
				isAllowed = false;
			}
		});

	}

	/**
	 * Registered for the "at_freq_friends_back" action in initView. A null or empty "friends"
	 * extra takes insertFriends' clearing path and removes every mention.
	 */
	public class FreqFriendReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String freqFriendTexts = intent.getStringExtra("friends");
				int from = intent.getIntExtra("from_which", -1);
				// 发送Mini相关的广播，并且类型正确
				if (from == 1) {
					insertFriends(freqFriendTexts);
				}
			}
		}
	}

	/**
	 * Loads both lists off the UI thread, then unlocks filtering on the UI thread.
	 */
	private class LoadFriendsTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			// 加载消息的常联系人到内存列表
			AtFreqFriendsTools.loadAtFreqFriends(context, allFriends);
			AtFreqFriendsTools.loadFriends(context, fallbackFriends);
			// An empty frequent list makes allFriends the same object as fallbackFriends, so '@'
			// then shows every friend.
			if (allFriends == null || allFriends.size() == 0) {
				allFriends = fallbackFriends;
			}

			// A task cancelled by release returns FALSE, so onPostExecute leaves dataLoaded false.
			if (isCancelled()) {
				return Boolean.FALSE;
			}
			return Boolean.TRUE;
		}

		@Override
		protected void onPreExecute() {
			if (atLayout == null) {
				return;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (!result) {
				return;
			}

			dataLoaded.set(true);
			// 处理加载数据解锁前AT数据更新的情况
			if (atStartIndex >= 0) {
				filterFriends(atKeyword.toString());
			}

			// 释放占用的内存
			Log.d("gaozhen", "ChineseToPinyinResource.clearInstance()");
			ChineseToPinyinResource.clearInstance();
		}
	}
}
