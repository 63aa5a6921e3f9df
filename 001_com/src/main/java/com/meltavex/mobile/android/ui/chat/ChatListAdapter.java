/*
 * Backs a chat ListView with ChatMessage rows. Each row is drawn as either an incoming or an
 * outgoing bubble, with an optional date separator above it. addMessage and refreshMessageFlags
 * walk messages in order and set showDate and showHeader. They share lastDateTime, lastMessageTime
 * and lastSenderType for this, so those fields must be cleared before a full recount. History
 * pages are inserted one by one at index 0, which reverses a newest-first page into oldest-first
 * order at the top. Scrolling runs as tasks posted to a Handler, and release empties and detaches
 * the adapter.
 */
package com.meltavex.mobile.android.ui.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import java.util.ArrayList;
import java.util.List;

import com.meltavex.mobile.android.ui.chat.MessageActionListener;
import com.meltavex.mobile.android.ui.chat.ResendDialogListeners;
import com.meltavex.mobile.android.ui.TextFormatter;
import com.meltavex.mobile.android.ui.chat.ChatViewHolder;
import com.meltavex.mobile.android.ui.chat.ScrollToPositionTask;
import com.meltavex.mobile.android.ui.chat.ResendClickListener;
import com.meltavex.mobile.android.ui.chat.ScrollToBottomTask;
import com.meltavex.mobile.android.ui.chat.ChatMessage;
import com.meltavex.mobile.android.ui.ImageLoader;
import com.meltavex.mobile.android.ui.AvatarLoader;
import com.meltavex.mobile.android.ui.TimeFormatter;
import com.meltavex.mobile.android.ui.chat.AvatarClickListener;
import com.meltavex.mobile.android.base.AppConfig;

public class ChatListAdapter extends BaseAdapter {
	public Context context = null;
	/**
	 * Raw list of ChatMessage, oldest at index 0; it becomes null after release.
	 */
	public List messages = new ArrayList();	
	//最后一条消息
	public long lastMessageTime = 0;
	/**
	 * lastMessageTime holds the time of the message that last opened a header, lastDateTime that
	 * of the message that last opened a date; lastMessageTime of zero means the next message
	 * starts a fresh run.
	 */
	public long lastDateTime = 0;
	/**
	 * Direction of the message that last opened a header; resetTimeState leaves it alone, only
	 * reset clears it.
	 */
	public int lastSenderType = 0;
	public AvatarLoader avatarLoader = null;
	public String headUrl = null;
	public long userId = 0;
	public String userName = "";
	public ListView listView = null;
	public boolean loadingMore = false;
	/**
	 * Private, and read and written only through the static get and set helpers.
	 */
	private InputMethodManager inputMethodManager = null;
	public Handler handler;
	public MessageActionListener messageActionListener = new MessageActionListener(this);
	public EditText inputEditText = null;
	public List extraViews = new ArrayList();
	
	//放置重新发送消息对话框
	public AlertDialog resendDialog = null;
	//重发消息时事件监听器
	public ResendDialogListeners resendDialogListeners = new ResendDialogListeners(this);
	
	/**
	 * One listener instance serves every incoming avatar view.
	 */
	View.OnClickListener avatarClickListener = new AvatarClickListener(this);
	public ChatListAdapter(Context context, long userId, String headUrl, String userName, ListView listView) {	
		this.context = context;
		this.handler = new Handler();
		this.avatarLoader = new AvatarLoader(this.context);
		this.userId = userId;
		this.headUrl = headUrl;
		this.userName = userName;
		this.listView = listView;
		// The resend dialog is built once here with the shared positive and negative listeners and
		// reused for every failed message.
		resendDialog = new AlertDialog.Builder(this.context).setTitle("是否重新发送消息")
		  .setPositiveButton("确定", resendDialogListeners.positiveListener)                       
		  .setNegativeButton("取消", resendDialogListeners.negativeListener).create();
	}
	
	public static InputMethodManager getInputMethodManager(ChatListAdapter adapter) {
		return adapter.inputMethodManager;
	}
	
	public static InputMethodManager setInputMethodManager(ChatListAdapter adapter, InputMethodManager manager) {
		adapter.inputMethodManager = manager;
		return manager;
	}
	
	/**
	 * Direction 0 shows the chat_from half and any other value the chat_to half; the unused half
	 * is set GONE because a recycled row may have shown it last time. Only non-zero directions get
	 * the send-failure icon.
	 */
	private void bindMessage(View convertView, ChatMessage message) {	
		View fromMessage = convertView.findViewById(R.id.chat_from);
		View toMessage = convertView.findViewById(R.id.chat_to);
		View valid = null;
		if(message.direction == 0) {
			toMessage.setVisibility(View.GONE);
			valid = fromMessage;
		}
		else {
			fromMessage.setVisibility(View.GONE);
			valid = toMessage;
		}	
		valid.setVisibility(View.VISIBLE);
		
		bindHeadImage(valid, message);
		bindName(valid, message);
		bindTime(valid, message);
		bindContent(valid, message);
		if(message.direction != 0) {
			bindSendFailIcon(valid, message);
		}
		valid.setOnTouchListener(this.messageActionListener);
	}
	
	private void bindSendFailIcon(View item, ChatMessage message) {
		ImageView sendFailImg = (ImageView)item.findViewById(R.id.chat_send_fail);
		if(message.sendFailed) {
			sendFailImg.setVisibility(View.VISIBLE);
			sendFailImg.setOnClickListener(new ResendClickListener(this, sendFailImg, message));
		}
		else {
			sendFailImg.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Only incoming rows get an avatar: it is looked up by headUrl when one is known, otherwise by
	 * a key built from userId, and a cache miss starts a load with this adapter. Hiding uses
	 * INVISIBLE so grouped messages keep the avatar's space.
	 */
	private void bindHeadImage(View item, ChatMessage message) {
		if(message.direction == 0) {
			ImageView headImageView = (ImageView) item.findViewById(R.id.chat_head_img);

			Bitmap headBitmap = null;
			if(headUrl != null) {
				headBitmap = this.avatarLoader.getBitmap(headUrl);
				//从内存中找到了头像
				if(headBitmap != null) {
					headImageView.setImageBitmap(AvatarLoader.roundBitmap(headBitmap));
				}
				else {
					//缓存中没有
					this.avatarLoader.loadAvatar(headUrl, this);
				}
			}					
			else {
				String cacheKey = ImageLoader.buildAvatarUrl(userId);				
				headBitmap = this.avatarLoader.getBitmap(cacheKey);
				//从内存中找到了头像
				if(headBitmap != null) {
					headImageView.setImageBitmap(AvatarLoader.roundBitmap(headBitmap));
				}
				else {
					//缓存中没有
					this.avatarLoader.loadAvatar(userId, this);
				}
				
			}
			if(message.showHeader) {
				headImageView.setVisibility(View.VISIBLE);
			}
			else {
				headImageView.setVisibility(View.INVISIBLE);
			}
			//能触发头像点击事件
			headImageView.setOnClickListener(avatarClickListener);
		}
	}	
	
	/**
	 * Outgoing rows get a single space instead of a name when the header shows.
	 */
	private void bindName(View item, ChatMessage message) {
		TextView nameTextView = (TextView)item.findViewById(R.id.chat_name);
		if(message.showHeader) {
			nameTextView.setVisibility(View.VISIBLE);
			if(message.direction == 0) {
				nameTextView.setText(message.senderName + " ");
			}
			else {
				nameTextView.setText(" ");
			}
		}
		else {
			nameTextView.setVisibility(View.GONE);
		}
	}
	
	private void bindTime(View item, ChatMessage message) {
		TextView timeTextView = (TextView)item.findViewById(R.id.chat_time);
		if(message.showHeader) {
			timeTextView.setVisibility(View.VISIBLE);
			timeTextView.setText(TimeFormatter.formatTime(message.time));
		}
		else {
			timeTextView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Inflates from AppConfig.context rather than the adapter's own context.
	 */
	private View createItemView() {
		LayoutInflater inflater = LayoutInflater.from(AppConfig.context);
		View item = inflater.inflate(R.layout.c_chat_view, null);
		return item;
	}
	
	private void bindContent(View item, ChatMessage message) {
		Button contentButton = (Button)item.findViewById(R.id.chat_content);
		contentButton.setOnLongClickListener(messageActionListener);
		if(message.content != null) {
			// Emoji formatting is tried first; a null result falls back to the plain content.
			SpannableStringBuilder sp = TextFormatter.formatEmoji(message.content);
			if(sp != null) {
				contentButton.setText(sp);
			}
			else {
				contentButton.setText(message.content);
			}
			
		}
		
	}
	
	private void bindDateSeparator(View item, ChatMessage message) {
		View dateLayout = item.findViewById(R.id.chat_date_layout);
		if(message.showDate) {
			dateLayout.setVisibility(View.VISIBLE);
			TextView dateTextView = (TextView)dateLayout.findViewById(R.id.chat_date);
			dateTextView.setText(TimeFormatter.formatDate(message.time));
		}	
		else {
			dateLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Both scroll methods post a task, so the scroll runs on a later turn of the message loop
	 * instead of inside the caller; this one uses a fresh Handler, scrollToPosition the shared
	 * field.
	 */
	public void scrollToBottom() {
		new Handler().post(new ScrollToBottomTask(this));
	}
	
	public void scrollToPosition(int pos) {
		handler.post(new ScrollToPositionTask(this, pos));
	}
	
	public void addExtraView(View view) {
		this.extraViews.add(view);
	}
	
	public void setInputEditText(EditText editText) {
		this.inputEditText = editText;
	}
	
	/** 表情面板: 点消息列表时和软键盘一起收起 */
	public GridView emotionGrid = null;

	public void setEmotionGrid(GridView grid) {
		this.emotionGrid = grid;
	}

	public void setMessageEdit(EditText editText) {
		setInputEditText(editText);
	}

	/** 用一页历史(最新的在前)替换当前消息 */
	public synchronized void setMessages(List msg) {
		messages.clear();
		insertHistory(msg);
		notifyDataSetChanged();
	}

	/** 换聊天对象前清掉分组状态 */
	public synchronized void reset() {
		resetTimeState();
		lastSenderType = 0;
		loadingMore = false;
	}

	/**
	 * The first message after a reset always shows a header. Later ones show a date when the day
	 * changes, and a header when the sender changes or the minute differs from the header that
	 * opened the run. E.g. outgoing at 10:00:05, outgoing at 10:00:40 gets no header, and incoming
	 * at 10:00:50 gets one. The caller must notify.
	 */
	public void addMessage(ChatMessage message) {
		if(lastMessageTime == 0) {
			lastMessageTime = message.time;	
			lastSenderType = message.direction;
			lastDateTime = message.time;	
			message.showHeader = true;
		}
		else {
			if(TimeFormatter.isSameDay(lastDateTime, message.time) == false) {
				message.showDate = true;
				lastDateTime = message.time;
			}
			else {
				message.showDate = false;
			}
			if(lastSenderType == message.direction) {
				
				if(ChatMessage.isSameMinute(lastMessageTime, message.time)) {
					message.showHeader = false;
				}
				else {
					lastMessageTime = message.time;
					message.showHeader = true;
				}
			}
			else {
				lastMessageTime = message.time;	
				lastSenderType = message.direction;
				message.showHeader = true;
			}
		}
		messages.add(message);
	}
	
	/**
	 * Each message is inserted at index 0, so the page ends up reversed at the top; flags are
	 * recounted from scratch, but nothing is notified here.
	 */
	public synchronized void prependMessages(List msg) {
		if(msg == null) return;
		resetTimeState();
		for(int i=0; i<msg.size(); i++) {
			messages.add(0, msg.get(i));
		}
		refreshMessageFlags();
	}
	
	/**
	 * Applies the same grouping rules as addMessage to the whole list, so callers clear the time
	 * state first. Afterwards the fields describe the last message, letting addMessage continue
	 * the run.
	 */
	public synchronized void refreshMessageFlags() {
		int size = messages.size();

		for(int i=0; i<size; i++) {
			ChatMessage message = (ChatMessage) messages.get(i);		
			if(lastMessageTime == 0) {
				lastMessageTime = message.time;				
				lastSenderType = message.direction;
				lastDateTime = message.time;	
				message.showHeader = true;
			}
			else {
				if(TimeFormatter.isSameDay(lastDateTime, message.time) == false) {
					message.showDate = true;
					lastDateTime = message.time;
				}
				else {
					message.showDate = false;
				}
				if(lastSenderType == message.direction) {
					if(ChatMessage.isSameMinute(lastMessageTime, message.time)) {
						message.showHeader = false;
					}
					else {
						lastMessageTime = message.time;
						message.showHeader = true;
					}
				}
				else {
					lastMessageTime = message.time;	
					lastSenderType = message.direction;
					message.showHeader = true;
				}
			}			
		}
	}
	
	public void addNewMessage(ChatMessage msg) {
		addMessage(msg);
		scrollToBottom();
		notifyDataSetChanged();
	}
	
	/**
	 * A null page returns at once, and an empty page means the start of history was reached and
	 * changes nothing. E.g. page [m3, m2, m1] ends as m1, m2, m3 ahead of the existing messages,
	 * after which flags are recounted and the view notified.
	 */
	public synchronized void insertHistory(List msg) {
		boolean listEmpty = false;
		if(msg == null) return;
		if(msg != null && msg.size() > 0) {
			int size = msg.size(); 
			for(int i=0; i<size; i++) {
				messages.add(0, msg.get(i));
			}
		}
		else {
			//已经到头了
			listEmpty = true;
		}		
		if(listEmpty == false) {
			resetTimeState();
			refreshMessageFlags();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Index 0 holds the earliest message; an empty list yields the current time instead.
	 */
	public long getFirstMessageTime() {
		long time = System.currentTimeMillis();
		if(this.messages.size() == 0) {			
			return time;
		}
		ChatMessage message = (ChatMessage) this.messages.get(0);
		return message.time;
	}
	
	/**
	 * Same as addNewMessage, but holding the adapter's lock.
	 */
	public synchronized void addNewMessageSync(ChatMessage message) {
		addMessage(message);
		scrollToBottom();
		notifyDataSetChanged();
	}
	
	public void resetTimeState() {
		lastMessageTime = 0;
		lastDateTime = 0;
	}
	
	/**
	 * Under the lock the list is emptied and the references are dropped; getCount and getItem then
	 * see null and report 0 and null.
	 */
	public void release() {
			synchronized(this) {
				this.messages.clear();
				
				this.listView = null;
				this.messages = null;
				this.context = null;
			}
	}
	
	@Override
	public int getCount() {	
		synchronized(this) {
		 return messages != null ? messages.size() : 0;
		}
	}

	@Override
	public Object getItem(int position) {
		synchronized(this) {
		 return messages != null ? messages.get(position) : null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage message = (ChatMessage) messages.get(position);
		View item = null;
		ChatViewHolder holder = null;
		if(convertView == null) {
			holder = new ChatViewHolder();
			holder.itemView = createItemView();
			holder.itemView.setTag(holder);			
		}
		else {
			// A recycled holder's itemView is the convertView itself, so the same view is rebound.
			holder = (ChatViewHolder) convertView.getTag();
		}
		
		item = holder.itemView;
		// The shared action listener is bound to the message now being drawn before the row's
		// views are set.
		this.messageActionListener.bind(message);
		bindDateSeparator(item, message);
		bindMessage(item, message);			
		return item;
	}

}
