/*
 * Chat screen for one user identified by the UID extra, or an add-friend panel in its place when
 * ISCONTACT is true. launch and launchWithHead build the intent and readExtras copies it into
 * fields. onCreate then either wires the message list, ChatListAdapter and emotion grid with the
 * first history page, or shows the add-friend buttons. While open, the activity registers its
 * adapter in AppState.chatAdapters and its uid in AppState.currentChatUid; onDestroy and
 * onNewIntent undo both. A thread repaints the emotion grid while repaint is set, waits on lock2
 * otherwise, and is woken by notifyLock.
 */
package com.meltavex.mobile.android.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.account.AccountStore;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.ui.ChatNotificationCancel;
import com.meltavex.mobile.android.ui.InputEditorActivity;
import com.meltavex.mobile.android.ui.RenRenBaseActivity;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends RenRenBaseActivity implements Runnable{

	/**
	 * Opens a chat with the given user.
	 * 
	 * @param context
	 * @param uid
	 * @param name
	 */
	public static void launch(Context context, long uid, String name) {
		Intent intent = new Intent(context, ChatActivity.class);
		// The cast selects the String overload of putExtra. ISCONTACT is left unset, so readExtras
		// reads false and the chat view opens.
		intent.putExtra("HEAD_URL", (String) null);
		intent.putExtra("UID", uid);
		intent.putExtra("NAME", name);
		context.startActivity(intent);
	}

	/**
	 * 
	 * Opens a chat with the given user and head image.
	 * 
	 * @param c
	 * @param uid
	 * @param url
	 * @param name
	 * @param isContact --> (true: add friend view ; false: chat view)
	 */
	public static void launchWithHead(Context c, long uid, String url,String name,boolean isContact) {
		Intent i = new Intent(c, ChatActivity.class);
		i.putExtra("HEAD_URL", url);
		i.putExtra("UID", uid);
		i.putExtra("NAME", name);

		i.putExtra("ISCONTACT", isContact);

		c.startActivity(i);
	}

	// the views in this layout:
	// ChatListView messageList
	// EditText messageEdit
	// Button sendButton
	// Button emotionButton
	// GridView emotionGrid (hidden)

	View rootView = null;

	Button sendButton = null;
	EditText messageEdit = null;
	Button emotionButton = null;

	// full view stuff
	Button addFriendButton = null;
	Button visitProfileButton = null;

	ChatListAdapter adapter = null;
	ChatListView messageList;

	GridView emotionGrid = null;
	boolean repaint = false, destroyed = false;
	InputMethodManager inputMethodManager = null;

	View header = null;

	Button historyButton = null;

	// full view stuff
	View addFriendLayout = null;

	public int pageIndex = 0;

	/**
	 * 更新listview是否有header
	 */
	boolean hasHeader = true;

	// 页面资源
	Thread thread = null;

	// url of friend's head image
	String headUrl = null;
	long uid = 0;
	String name = "";

	/**
	 * true: the add friend view is shown instead of the chat
	 */
	public boolean isContact = false;

	//false if the received message size is less than 20 items;
	
	public boolean hasMore = true;
	
	/**
	 * Serves only as the monitor for the repaint thread's wait and for notifyLock.
	 */
	byte[] lock2 = new byte[0];

	ChatListeners listeners = new ChatListeners(this);

	public int sentinel = 1234567;

	
	final void hideEmotionGrid() {
		emotionGrid.setVisibility(View.GONE);
		// Clearing repaint sends the thread back to waiting on lock2 after its current pass.
		repaint = false;
	}

	static void showEmotionGrid(ChatActivity activity) {
		activity.emotionGrid.setVisibility(View.VISIBLE);
		// Wakes the thread, which starts repainting only if repaint is already true and otherwise
		// waits again.
		activity.notifyLock();
	}

	/**
	 * wakes up the repaint thread
	 */
	final void notifyLock() {
		// notify has to be called while holding lock2's monitor, or it throws
		// IllegalMonitorStateException.
		synchronized (lock2) {
			lock2.notify();
		}
	}

	/* onCreate */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// 页面资源
		thread = new Thread(this);
		thread.start();

		// load data from Intent

		readExtras(getIntent());

		rootView = LayoutInflater.from(this).inflate(
				R.layout.c_chat_activity, null);
		setHeaderContent(rootView);

		// 设置聊天人姓名

		titleBar.getTitleView().setText(name);

		titleBar.getRightView().setVisibility(View.INVISIBLE);

		// 解析界面
		messageList = (ChatListView) rootView
				.findViewById(R.id.chat_message_list);
		messageList.setVerticalFadingEdgeEnabled(false);
		messageList.setItemsCanFocus(true);
		sendButton = (Button) rootView.findViewById(R.id.send_button);
		messageEdit = (EditText) rootView.findViewById(R.id.message_edit);
		emotionButton = (Button) rootView.findViewById(R.id.emotion_button);
		emotionGrid = (GridView) rootView.findViewById(R.id.emotion_view);
		addFriendLayout = (ViewGroup) rootView.findViewById(R.id.add_friend);
		addFriendButton = (Button) addFriendLayout
				.findViewById(R.id.add_friend_btn);
		visitProfileButton = (Button) addFriendLayout
				.findViewById(R.id.visit_profile_btn);

		header = LayoutInflater.from(this).inflate(
				R.layout.c_chatlist_header, null);
		historyButton = (Button) header.findViewById(R.id.get_chat_history);

		// full view stuff
		if (!isContact) {
			rootView.findViewById(R.id.chat_bottom_bar_enable).setVisibility(
					View.VISIBLE);
			addFriendLayout.setVisibility(View.GONE);
			messageList.setVisibility(View.VISIBLE);
			messageList.addHeaderView(header);
			emotionGrid.setAdapter(EmotionTools.getMountedAdapter(this));
			adapter = new ChatListAdapter(this,
					uid, headUrl, name, messageList);
			adapter.setEmotionGrid(emotionGrid);
			adapter.setMessageEdit(messageEdit);
			// The first call reads page 0 and advances pageIndex; using the current time as the
			// cutoff keeps messages stamped before now.
			List list = loadHistory(System.currentTimeMillis());
			adapter.setMessages(list);
			//如果获取不到20条记录，可以认为已经获取所有记录
			messageList.setAdapter(adapter);
			emotionGrid.setSelection(0);
			// Fewer than 20 rows means this was the last page; loadHistory has already cleared
			// hasMore in that case.
			if(list.size() >= 20){
				hasMore = true;
			}else{
				hasMore = false;
			}
			updateHeaderVisibility();
		} else {
			rootView.findViewById(R.id.chat_bottom_bar_enable).setVisibility(
					View.GONE);
			addFriendLayout.setVisibility(View.VISIBLE);
			messageList.setVisibility(View.INVISIBLE);
		}
		// An existing entry for this uid is left in place. In the add-friend view adapter is still
		// null at this point.
		if (AppState.chatAdapters != null) {
			if (!AppState.chatAdapters.containsKey(uid)) {
				AppState.chatAdapters.put(uid,adapter);
			}
		}
		AppState.currentChatUid = uid;
		
		emotionGrid.setOnItemClickListener(listeners.emotionItemClickListener);
		emotionButton.setOnClickListener(listeners.emotionClickListener);
		messageList.setOnTouchListener(listeners.listTouchListener);
		sendButton.setOnClickListener(listeners.sendClickListener);
		messageEdit.addTextChangedListener(listeners.messageWatcher);
		messageEdit.setOnFocusChangeListener(listeners.messageFocusListener);
		messageEdit.setOnClickListener(listeners.messageClickListener);
		historyButton.setOnClickListener(listeners.historyClickListener);
		addFriendButton.setOnClickListener(listeners.addFriendClickListener);
		visitProfileButton.setOnClickListener(listeners.visitProfileClickListener);

	}

	/**
	 * load data from intent title:readExtras
	 * 
	 * @param intent
	 */
	private void readExtras(Intent intent) {
		headUrl = intent.getStringExtra("HEAD_URL");
		// A missing UID yields 0 and a missing ISCONTACT yields false; NAME and HEAD_URL may come
		// back null.
		uid = intent.getLongExtra("UID", 0);
		name = intent.getStringExtra("NAME");
		isContact = intent.getBooleanExtra("ISCONTACT", false);
	}

	/**
	 * 
	 * title:sendMessage
	 * 
	 * @param chatMessage
	 * @param adapter
	 * @param activity
	 * 
	 */
	public static void sendMessage(ChatMessage chatMessage,
			ChatListAdapter adapter, Context activity) {

		// The session list gets the raw text, while the request carries the HTML-encoded content.
		// SendMessageResponse receives the message and adapter.
		updateSessionList(chatMessage.content, true, chatMessage.uid, chatMessage.name);

		ServiceClient.sendChatMessage(new SendMessageResponse(activity,
				chatMessage, adapter), chatMessage.buildRequestContent(
				Methods.htmlEncoder(chatMessage.content)), chatMessage.buildRequestParams());

	}

	/**
	 * updates the session of the given user in the session list;
	 * a message sent by me creates the session if it is missing
	 * 
	 * @param content
	 * 
	 * @param fromMe
	 * 
	 * @param uid
	 * 
	 * @param name
	 * 
	 */
	private static void updateSessionList(String content, boolean fromMe, long uid, String name) {

		// Locks the shared list so code synchronizing on the same list never sees an entry
		// half-moved.
		synchronized (AppState.chatSessions) {
			int listSize = AppState.chatSessions.size();

			if (listSize > 0) {
				int index = 0;
				while (index < listSize) {
					JsonObject jsonObject = (JsonObject) AppState.chatSessions.get(index);
					// Example: with sessions [A(to_id 5), B(to_id 7)], sending "hi" to 7 skips
					// index 0 and updates B at index 1. B moves to the front, giving [B, A], and
					// the loop breaks with index still 1, so no new entry is made.
					if (jsonObject.getLong("to_id") != uid) {
						index++;
						continue;
					}

					jsonObject.putLong("num", 0L);

					if (fromMe) {
						jsonObject.putLong("time", System.currentTimeMillis());
					}

					// A null content, as passed from onResume, only resets num and leaves the
					// entry where it is. Removing inside the loop is harmless because the loop
					// breaks right after.
					if (content != null) {
						jsonObject.putString("content", content);

						AppState.chatSessions.remove(jsonObject);

						AppState.chatSessions.add(0, jsonObject);
					}
					if (fromMe) {
						jsonObject.putLong("from", 1L);
					}
					break;
				}

				// index reaches listSize only when no entry matched, and only a message from me
				// then creates a new session at the front.
				if (index == listSize && fromMe) {
					JsonObject jsonObject = new JsonObject();
					jsonObject.putString("name", name);
					jsonObject.putLong("to_id", uid);
					jsonObject.putLong("num", 0L);

					if (fromMe) {
						jsonObject.putLong("time", System.currentTimeMillis());
					}
					if (content != null) {
						jsonObject.putString("content", content);
					}

					if (fromMe) {
						jsonObject.putLong("from", 1L);
					}

					AppState.chatSessions.add(0, jsonObject);
				}
			}
		}

	}

	/**
	 * reset emotionButton
	 */         
	public final void resetEmotionButton() {
		if (emotionButton != null) {
			emotionButton.setBackgroundResource(R.drawable.new_emotion_button);
		}
	}

	@Override
	protected void onDestroy() {

		emotionGrid.setAdapter(null);

		// Undoes the registrations made in onCreate.
		AppState.chatAdapters.remove(uid);

		AppState.currentChatUid = 0;
		if (adapter != null) {
			adapter.release();
		}
		// destroyed must be set before notifyLock, so the woken thread sees it and leaves its loop
		// instead of waiting again.
		destroyed = true;

		notifyLock();

		thread = null;

		messageList = null;

		super.onDestroy();
	}

	/**
	 * KEYCODE_BACK: resets the emotion button, then hides the emotion grid if
	 * it is visible, otherwise finishes the activity.
	 */
	@Override
	public boolean onKeyDown(int i, KeyEvent event) {
		switch (i) {
		case KeyEvent.KEYCODE_BACK:
			// The emotion button is reset on every back press. With the grid visible the press is
			// consumed; otherwise finish is called and the key still goes on to super.onKeyDown.
			resetEmotionButton();

			if (emotionGrid.getVisibility() == View.VISIBLE) {
				hideEmotionGrid();
				return true;
			} else {
				finish();
				break;
			}

		}
		return super.onKeyDown(i, event);
	}

	/*
	 * @see android.app.Activity#onNewIntent(android.content.Intent)
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// Reuses this instance for a possibly different user. Paging restarts, and the old adapter
		// is emptied and unregistered before readExtras loads the new user's fields and a fresh
		// adapter is built and registered.
		pageIndex = 0;
		hasMore = true;
		if (adapter != null) {
			adapter.reset();
			adapter.messages.clear();
		}
		AppState.chatAdapters.remove(uid);
		AppState.currentChatUid = 0;
		emotionGrid.setAdapter((android.widget.ListAdapter) null);
		readExtras(intent);
		// create a new chatlistadapter and set it to the listview
		adapter = new ChatListAdapter(this, 
				uid, headUrl, name, messageList);
		AppState.chatAdapters.put(uid, adapter);
		AppState.currentChatUid = uid;
		// Reads page 0 again because pageIndex was reset; loadHistory clears hasMore if it returns
		// fewer than 20 messages.
		adapter.insertHistory(loadHistory(System.currentTimeMillis()));
		updateHeaderVisibility();
		adapter.setMessageEdit(messageEdit);
		adapter.setEmotionGrid(emotionGrid);
		messageList.setAdapter(adapter);
		// 设置聊天人姓名
		titleBar.getTitleView().setText(name);
		emotionGrid.setAdapter(EmotionTools.getMountedAdapter(this));
		// A thread is started only when none is held; onDestroy is where the reference is cleared.
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
			repaint = false;
		}
		if (adapter != null) {
			// Scrolls to the end so the newest message is in view.
			messageList.setSelection(adapter.getCount());
		}
	}

	/* onPause */
	@Override
	protected void onPause() {
		super.onPause();
		// Hiding the grid also clears repaint, so the thread stops repainting while the screen is
		// paused.
		hideEmotionGrid();
		resetEmotionButton();
	}

	/* onRestart */
	@Override
	protected void onRestart() {
		super.onRestart();
		AppState.currentChatUid = uid;
	}

	/* onResume */
	@Override
	protected void onResume() {

		super.onResume();

		AppState.currentChatUid = uid;

		ChatNotificationCancel.notifyNewMessage(this, uid);

		// With null content and fromMe false, this only resets num on an existing session for uid;
		// it neither moves nor creates one.
		updateSessionList(null, false, uid, name);
	}

	/* onStart */
	@Override
	public void onStart() {

		// The flag is true from onStart until onStop clears it.
		AppState.chatActivityVisible = true;

		super.onStart();

	}

	/* onStop */
	@Override
	protected void onStop() {
		AppState.chatActivityVisible = false;
		super.onStop();
	}

	/* Runnable: redraws the emotion grid while it is shown, waits otherwise */
	@Override
	public void run() {
		try {
			while (!destroyed) {

				// An InterruptedException from wait is printed and the loop continues. Any
				// exception from sleep or postInvalidate reaches the outer catch and ends the
				// thread.
				if (repaint) {
					emotionGrid.postInvalidate();
					Thread.sleep(300);

				} else {
					synchronized (lock2) {
						try {
							lock2.wait();
						} catch (InterruptedException interruptedexception) {
							interruptedexception.printStackTrace();
						}
					}
				}

			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	final void updateHeaderVisibility() {
		// The header holds the history button, so it is shown only while more pages may exist.
		if (hasMore) {
			header.setVisibility(View.VISIBLE);
		} else {
			header.setVisibility(View.GONE);
		}
	}
	
	// fetches the next page of the chat history
	public final List loadHistory(long l) {
		List list;
		
		// Post-increment: the first call queries page 0, the next page 1, and so on.
		int i = this.pageIndex++;
		
		long j = this.uid;
		list = new ArrayList();
		Cursor cursor = AccountStore.queryChatHistory(this, i, j);
		if (cursor.moveToFirst()) {
			do {
				ChatMessage chatmessage = new ChatMessage(cursor
						.getString(cursor.getColumnIndex("chatmessage")),
						cursor.getInt(cursor.getColumnIndex("comefrom")), cursor
								.getLong(cursor.getColumnIndex("chattime")), cursor
								.getString(cursor.getColumnIndex("chatname")), j, -1, "");
				// Only messages strictly older than the cutoff l are kept.
				if (chatmessage.time < l)
					list.add(chatmessage);
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		// The check uses the count after the time filter and never sets hasMore back to true.
		// Example: a page yielding 12 messages sets hasMore false, and updateHeaderVisibility then
		// hides the history header.
		if (list.size() < 20)
			hasMore = false;
		return list;
	}

	public final void bindLocationService() {

		// Opens the shared input editor for a friend request to uid with a 45-character limit,
		// passing FriendRequestListener as its listener.
		InputEditorActivity.startEditorWithSendTextAndIds(this, "好友请求", "附加信息(选填，45字内)", 45,
				new FriendRequestListener(this), "发送中...", "", "", false, 0L, uid,
				4);

	}

}
