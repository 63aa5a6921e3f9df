/*
 * Holds the setup and callbacks of a compact comment publisher: the input's content and hint, the
 * reply target, the comment and share counts, show/hide flags, and the listeners the publisher
 * calls on send, save, click and input changes. Code that builds the publisher fills it through
 * the constructors and setters, and the publisher reads it back through the getters. Many setters
 * are synonyms that forward to one canonical setter, so both names write the same field and the
 * last call wins. Several adapter setters wrap a small single-method interface into one of the
 * nested listener types. The focus and hide setters share one composite input-state listener.
 */
package com.meltavex.mobile.android.miniPublisher;

import android.view.View;

import com.meltavex.mobile.android.blog.BlogMiniPublisherAppendSubmitEvent;
import com.meltavex.mobile.android.blog.FetchData;
import com.meltavex.mobile.android.blog.MVPMenuClick;
import com.meltavex.mobile.android.blog.PublisherClickEvent;
import com.meltavex.mobile.android.friends.at.AtFriendsInfo;
import com.meltavex.mobile.android.like.LikeClickListener;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeOnTouchListener;
import com.meltavex.mobile.android.like.MiniLikeUpdater;
import com.meltavex.mobile.android.soundUGCPublisher.Sound_Pic_Data;

public class MiniPublisherMode {
	/**
	 * The page-type values. pageType holds whatever the constructor or setPublisherType was given,
	 * and nothing in this class checks that it is one of these.
	 */
	public static final int			PAGE_TYPE_100	= 100;
	public static final int			PAGE_TYPE_101	= 101;
	public static final int			PAGE_TYPE_102	= 102;
	public static final int			PAGE_TYPE_103	= 103;
	public static final int			PAGE_TYPE_104	= 104;
	public static final int			PAGE_TYPE_105	= 105;
	public static final int			PAGE_TYPE_106	= 106;

	/**
	 * Starts as an empty string, so getContent() returns "" rather than null until setContent() is
	 * called. setContent(null) still stores null.
	 */
	private String					content			= "";														// 编辑框的内容
	/**
	 * Starts null, unlike content, so getHint() returns null until setHint() is called.
	 */
	private String					hint			= null;													// 编辑框提示内容
	private int						pageType;																// 当前发表页面类型
	private AtFriendsInfo			atFriendsInfo;															// @好友信息
	private String					replyName;																// 回复对象
	private int						commentNumber;															// 评论数
	private int						shareNumber;															// 转发数
	private LikeClickListener		likeClickListener;														// 喜欢按钮监听
	private LikeOnTouchListener		likeTouchListener;														// 喜欢按钮触摸监听
	private LikeData				likeData;																// 喜欢按钮数据
	private onGotoCommentListener	gotoCommentListener;													// 打开编辑框监听
	private View.OnClickListener	shareClickListener;														// 转发按钮事件
	private onClickCommentListener	commentClickListener;													// 评论按钮事件
	private onSendTextListener		sendTextListener;														// 发送文本消息
	private onSendCoolEmotionListener coolEmotionListener;													// 发送酷表情
	private onSaveModeListener		saveModeListener;														// 保存输入
	private View.OnClickListener	tagClickListener;														// tag事件监听
	private View.OnClickListener	atClickListener;
	private View.OnClickListener	emotionClickListener;
	private View.OnClickListener	photoClickListener;
	private View.OnClickListener	inputClickListener;
	private View.OnClickListener	sendGiftClickListener;													// 礼物发送
	private OnInputStateChangeListener inputStateListener;													// 输入状态改变
	/**
	 * Only getExtraInfo() reads this field.
	 */
	private String					extraContent;
	
	private boolean					extraShown;
	private int						extraCount;
	private boolean					hasCommentButton	= true;												// 是否显示评论按钮
	private boolean					hasEmotion			= true;												// 是否显示添加表情
	/**
	 * Public, yet also written by setSupport() and read by isSupport(). Both paths share this one field.
	 */
	public boolean					support				= true;
	private boolean					enabled				= true;
	private boolean 				showTagLayout		= false;											// 是否显示tag标签
	private boolean 				showSendGift;															// 是否显示赠送礼物标签
	private boolean					showGifEmotion		= true;												// 是否显示GIF表情
	private boolean					extraEnabled		= false;
	public boolean 					visible;
	public boolean 					active;
	private MiniLikeUpdater			likeUpdater;															// 喜欢按钮的状态更新
	private boolean					showShare			= true;												// 是否显示转发按钮
	private boolean					shareable			= true;												// 是否允许转发
	private View.OnClickListener	moreClickListener;														// 更多按钮事件

	public void setLikeUpdater(MiniLikeUpdater likeUpdater) {
		this.likeUpdater = likeUpdater;
	}

	public MiniLikeUpdater getLikeUpdater() {
		return likeUpdater;
	}

	public void setShowShare(boolean showShare) {
		this.showShare = showShare;
	}

	public boolean isShowShare() {
		return showShare;
	}

	public void setShareable(boolean shareable) {
		this.shareable = shareable;
	}

	public boolean isShareable() {
		return shareable;
	}

	/** 是否提供发布器的附加选项(extraEnabled) */
	public void setOptionEnabled(boolean optionEnabled) {
		this.extraEnabled = optionEnabled;
	}

	public void setMoreClickListener(View.OnClickListener moreClickListener) {
		this.moreClickListener = moreClickListener;
	}

	public View.OnClickListener getMoreClickListener() {
		return moreClickListener;
	}

	/**
	 * 当前的转发数, 评论页以此接着显示
	 */
	public int getCurrentState() {
		// Reads the same field as getShareNumber() and getShareCount(), so a count set through
		// setShareNumber() or setShareCount() shows up here too.
		return shareNumber;
	}

	// Hooks of the blog page's publisher: the submit check that sends the comment, and the menu,
	// input click and full-publisher extras callbacks.
	private BlogMiniPublisherAppendSubmitEvent submitEvent;
	private MVPMenuClick menuClick;
	private PublisherClickEvent clickEvent;
	private FetchData fetchData;

	public void setSubmitEvent(BlogMiniPublisherAppendSubmitEvent submitEvent) {
		this.submitEvent = submitEvent;
		// Links the event back to this mode through its mode field. Passing null clears only this
		// side, and an event set earlier keeps pointing at this mode.
		if (submitEvent != null) {
			submitEvent.mode = this;
		}
	}

	public BlogMiniPublisherAppendSubmitEvent getSubmitEvent() {
		return submitEvent;
	}

	public void setMenuClick(MVPMenuClick menuClick) {
		this.menuClick = menuClick;
	}

	public MVPMenuClick getMenuClick() {
		return menuClick;
	}

	public void setClickEvent(PublisherClickEvent clickEvent) {
		this.clickEvent = clickEvent;
	}

	public PublisherClickEvent getClickEvent() {
		return clickEvent;
	}

	public void setFetchData(FetchData fetchData) {
		this.fetchData = fetchData;
	}

	public FetchData getFetchData() {
		return fetchData;
	}

	/** 同义的设置方法，各自转给下面对应的 setCommentNumber() 等方法 */
	public void setCommentCount(int commentNumber) {
		setCommentNumber(commentNumber);
	}

	public void setLikeOnTouchListener(LikeOnTouchListener likeTouchListener) {
		setLikeTouchListener(likeTouchListener);
	}

	public void setOnClickCommentListener(onClickCommentListener commentClickListener) {
		setCommentClickListener(commentClickListener);
	}

	public void setOnGiftClickListener(View.OnClickListener sendGiftClickListener) {
		setSendGiftClickListener(sendGiftClickListener);
	}

	public void setOnSaveModeListener(onSaveModeListener saveModeListener) {
		setSaveModeListener(saveModeListener);
	}

	public void setOnSendCoolEmotionListener(onSendCoolEmotionListener coolEmotionListener) {
		setCoolEmotionListener(coolEmotionListener);
	}

	public void setOnSendTextListener(onSendTextListener sendTextListener) {
		setSendTextListener(sendTextListener);
	}

	/** 是否显示@按钮 */
	public boolean					showAtButton		= true;
	private boolean					inputExpanded;														// 编辑框是否展开

	public void setInputExpanded(boolean inputExpanded) {
		this.inputExpanded = inputExpanded;
	}

	/** 发送(同 setOnSendTextListener) */
	public void setOnSendListener(final OnSendListener sendListener) {
		// A null listener clears the send listener. Otherwise the method reference turns
		// OnSendListener.onSend(mode) into onSendText(mode), and the wrapper's other callbacks
		// stay the interface's empty defaults. This works only because onSendText is the one
		// abstract method of onSendTextListener.
		setSendTextListener(sendListener == null ? null : sendListener::onSend);
	}

	/** 点击评论按钮(同 setOnClickCommentListener) */
	public void setOnCommentClickListener(final OnCommentClickListener commentClickListener) {
		// Replaces whatever setOnClickCommentListener or setCommentClickListener stored, since all
		// three write commentClickListener.
		setCommentClickListener(commentClickListener == null ? null : commentClickListener::onCommentClick);
	}

	/** 保存草稿(同 setOnSaveModeListener) */
	public void setOnDraftSaveListener(final OnDraftSaveListener draftSaveListener) {
		// The wrapper passes the saved text on unchanged: onSaveMode(content) becomes
		// onSaveDraft(content).
		setSaveModeListener(draftSaveListener == null ? null : draftSaveListener::onSaveDraft);
	}

	/** 编辑框获得焦点(输入状态的 onInputShow) */
	public void setOnInputFocusListener(OnInputFocusListener inputFocusListener) {
		// Stored in the shared InputListeners, so a hide listener already there is kept, but a
		// different input-state listener installed with setInputStateListener is dropped.
		inputListeners().focusListener = inputFocusListener;
	}

	/** 编辑框收起(输入状态的 onInputHide) */
	public void setOnInputHideListener(OnInputHideListener inputHideListener) {
		inputListeners().hideListener = inputHideListener;
	}

	/**
	 * Returns the composite listener, creating it when inputStateListener is null or some other
	 * implementation. Example: setInputStateListener(custom) then setOnInputFocusListener(f)
	 * leaves only f active. Calling setInputStateListener afterwards drops both the focus and the
	 * hide listener again.
	 */
	private InputListeners inputListeners() {
		if (!(inputStateListener instanceof InputListeners)) {
			inputStateListener = new InputListeners();
		}
		return (InputListeners) inputStateListener;
	}

	/** 把获得焦点和收起两个监听合成输入状态监听 */
	private static class InputListeners implements OnInputStateChangeListener {
		OnInputFocusListener focusListener;
		OnInputHideListener hideListener;

		@Override
		public void onInputShow() {
			if (focusListener != null) {
				focusListener.onInputFocus();
			}
		}

		@Override
		public void onInputHide() {
			if (hideListener != null) {
				hideListener.onInputHide();
			}
		}

		@Override
		public void onEmotionOpen() {
		}

		@Override
		public void onEmotionClose() {
		}
	}

	private onCancelReplyListener	cancelReplyListener;													// 取消回复

	public void setOnCancelReplyListener(onCancelReplyListener cancelReplyListener) {
		this.cancelReplyListener = cancelReplyListener;
	}

	public onCancelReplyListener getCancelReplyListener() {
		return cancelReplyListener;
	}

	public void setShareCount(int shareNumber) {
		setShareNumber(shareNumber);
	}

	public void setShowGift(boolean showSendGift) {
		setShowSendGift(showSendGift);
	}

	public void setDraft(String draft) {
		setContent(draft);
	}

	/**
	 * Both prefix getters return replyName as it is, with nothing added to it.
	 */
	public String getPrefix() {
		return getReplyName();
	}

	public String getReplyPrefix() {
		return getReplyName();
	}

	public int getShareCount() {
		return getShareNumber();
	}

	public void setOnGotoCommentListener(onGotoCommentListener gotoCommentListener) {
		setGotoCommentListener(gotoCommentListener);
	}

	public void setOnShareClickListener(View.OnClickListener shareClickListener) {
		setShareClickListener(shareClickListener);
	}


	/**
	 * 输入状态改变监听
	 * */
	public interface OnInputStateChangeListener{
		/**
		 * With two abstract methods this is not a functional interface, so implementations must be
		 * classes such as InputListeners rather than lambdas. The other four callbacks default to
		 * doing nothing.
		 */
		public void onInputShow();
		public void onInputHide();
		/** 表情面板打开/关闭、输入方式切换、发布器关闭: 需要时实现 */
		default void onEmotionOpen() {
		}
		default void onEmotionClose() {
		}
		default void onInputSwitch() {
		}
		default void onClose() {
		}
	}
	
	public MiniPublisherMode(int pageType, String replyName, int commentNumber, int shareNumber,
			AtFriendsInfo atFriendsInfo) {
		// Delegates to the four-argument constructor, then adds the @-friend info. Every other
		// field keeps its initial value.
		this(pageType, replyName, commentNumber, shareNumber);
		this.atFriendsInfo = atFriendsInfo;
	}
	
	/** 公共主页的内容 */
	private boolean					isPage;
	/** 是否可发悄悄话 */
	private boolean					whisperEnabled;
	/** 悄悄话(私密)评论 */
	private boolean					isPrivate;
	/** 录好的语音, 发送语音评论时上传 */
	private Sound_Pic_Data			voiceData;
	private onSendVoiceListener		sendVoiceListener;												// 发送语音

	public MiniPublisherMode(boolean isPage, int pageType, boolean whisperEnabled, boolean hasEmotion,
			String replyName, boolean isPrivate, int commentNumber) {
		// This constructor leaves shareNumber at 0 and atFriendsInfo null, and hasEmotion takes
		// the argument instead of its default true.
		this.isPage = isPage;
		this.pageType = pageType;
		this.whisperEnabled = whisperEnabled;
		this.hasEmotion = hasEmotion;
		this.replyName = replyName;
		this.isPrivate = isPrivate;
		this.commentNumber = commentNumber;
	}

	public MiniPublisherMode(boolean isPage, int pageType, boolean whisperEnabled, boolean hasEmotion,
			String replyName, boolean isPrivate, int commentNumber, AtFriendsInfo atFriendsInfo) {
		// Runs the seven-argument constructor first, so the only difference is the @-friend info.
		this(isPage, pageType, whisperEnabled, hasEmotion, replyName, isPrivate, commentNumber);
		this.atFriendsInfo = atFriendsInfo;
	}

	/** 附加信息(extraContent), sent along with a voice comment */
	public String getExtraInfo() {
		return extraContent;
	}

	private MiniPublisherListener.TextChangedListener textChangedListener;

	/** 输入内容改变, told by MiniPublisherView on every change of the input */
	public void setTextChangedListener(MiniPublisherListener.TextChangedListener textChangedListener) {
		this.textChangedListener = textChangedListener;
	}

	public MiniPublisherListener.TextChangedListener getTextChangedListener() {
		return textChangedListener;
	}

	/** 发送文字评论(同 setOnSendTextListener) */
	public void setPublishCommentListener(final MiniPublisherListener.PublishCommentListener listener) {
		setSendTextListener(listener == null ? null : listener::onPublishComment);
	}

	/** 发送语音评论(同 setOnSendVoiceListener); nothing is sent when no voice was recorded */
	public void setPublishVoiceListener(final MiniPublisherListener.PublishVoiceListener listener) {
		// An anonymous class is needed here because every method of onSendVoiceListener has a
		// default, leaving no single abstract method for a lambda. The recorded-voice callback
		// hands the mode straight to onPublishVoice, so the interface's onSendVoice default is
		// bypassed, and a missing recording is ignored.
		setSendVoiceListener(listener == null ? null : new onSendVoiceListener() {
			@Override
			public void onVoiceRecorded(MiniPublisherMode mode) {
				listener.onPublishVoice(mode);
			}

			@Override
			public void onNoVoiceRecorded() {
			}
		});
	}

	/** 保存草稿(同 setOnSaveModeListener): the input is kept as this mode's content first */
	public void setDraftListener(final MiniPublisherListener.DraftListener listener) {
		// Inside the lambda, this is the enclosing MiniPublisherMode, so the listener receives
		// this mode with getContent() already returning the saved text. The lambda parameter
		// shadows the content field.
		setSaveModeListener(listener == null ? null : content -> {
			setContent(content);
			listener.onSaveDraft(this);
		});
	}

	/** 输入框收起(同 setOnInputHideListener) */
	public void setInputListener(final MiniPublisherListener.InputListener listener) {
		// Goes through setOnInputHideListener, so even a null listener installs the composite
		// InputListeners and drops an input-state listener set with setInputStateListener. A focus
		// listener already in the composite stays.
		setOnInputHideListener(listener == null ? null : listener::onInputHidden);
	}

	public boolean isPage() {
		return isPage;
	}

	public boolean isWhisperEnabled() {
		return whisperEnabled;
	}

	public boolean isPrivate() {
		return isPrivate;
	}

	public Sound_Pic_Data getVoiceData() {
		return voiceData;
	}

	public void setVoiceData(Sound_Pic_Data voiceData) {
		this.voiceData = voiceData;
	}

	public void setSendVoiceListener(onSendVoiceListener sendVoiceListener) {
		this.sendVoiceListener = sendVoiceListener;
	}

	public void setOnSendVoiceListener(onSendVoiceListener sendVoiceListener) {
		setSendVoiceListener(sendVoiceListener);
	}

	public onSendVoiceListener getSendVoiceListener() {
		return sendVoiceListener;
	}

	public MiniPublisherMode(int pageType, String replyName, int commentNumber, int shareNumber) {
		// Every field not set here keeps its initializer, e.g. content "", hasCommentButton true,
		// support true and showSendGift false.
		this.pageType = pageType;
		this.replyName = replyName;
		this.commentNumber = commentNumber;
		this.shareNumber = shareNumber;
	}
	
	public boolean isShowTagLayout() {
		return showTagLayout;
	}
	
	public void setCommentNumber(int commentNumber) {
		this.commentNumber = commentNumber;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setHasCommentButton(boolean hasCommentButton) {
		this.hasCommentButton = hasCommentButton;
	}
	
	public void setHasEmotion(boolean hasEmotion) {
		this.hasEmotion = hasEmotion;
	}
	
	public void setHint(String hint) {
		this.hint = hint;
	}
	
	public void setLikeClickListener(LikeClickListener likeClickListener) {
		this.likeClickListener = likeClickListener;
	}
	
	public void setLikeData(LikeData likeData) {
		this.likeData = likeData;
	}
	
	public void setLikeTouchListener(LikeOnTouchListener likeTouchListener) {
		this.likeTouchListener = likeTouchListener;
	}
	
	public void setCommentClickListener(onClickCommentListener commentClickListener) {
		this.commentClickListener = commentClickListener;
	}
	
	public void setGotoCommentListener(onGotoCommentListener gotoCommentListener) {
		this.gotoCommentListener = gotoCommentListener;
	}
	
	public void setInputStateListener(OnInputStateChangeListener inputStateListener) {
		this.inputStateListener = inputStateListener;
	}
	
	public void setShareClickListener(View.OnClickListener shareClickListener) {
		this.shareClickListener = shareClickListener;
	}
	
	public void setTagClickListener(View.OnClickListener tagClickListener) {
		this.tagClickListener = tagClickListener;
	}
	
	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}
	
	public void setCoolEmotionListener(onSendCoolEmotionListener coolEmotionListener) {
		this.coolEmotionListener = coolEmotionListener;
	}
	
	public void setSendGiftClickListener(View.OnClickListener sendGiftClickListener) {
		this.sendGiftClickListener = sendGiftClickListener;
	}
	
	public void setShareNumber(int shareNumber) {
		this.shareNumber = shareNumber;
	}
	
	public void setSupport(boolean support) {
		this.support = support;
	}
	
	public void setShowGifEmotion(boolean showGifEmotion) {
		this.showGifEmotion = showGifEmotion;
	}
	
	public void setShowSendGift(boolean showSendGift) {
		this.showSendGift = showSendGift;
	}
	
	public void setShowTagLayout(boolean showTagLayout) {
		this.showTagLayout = showTagLayout;
	}
	
	public void setAtFriendsInfo(AtFriendsInfo atFriendsInfo) {
		this.atFriendsInfo = atFriendsInfo;
	}
	
	public void setSaveModeListener(onSaveModeListener saveModeListener) {
		this.saveModeListener = saveModeListener;
	}
	
	public void setSendTextListener(onSendTextListener sendTextListener) {
		this.sendTextListener = sendTextListener;
	}
	
	public onClickCommentListener getCommentClickListener() {
		return commentClickListener;
	}
	
	public int getCommentNumber() {
		return commentNumber;
	}
	
	public String getContent() {
		return content;
	}
	
	public String getHint() {
		return hint;
	}
	
	public LikeClickListener getLikeClickListener() {
		return likeClickListener;
	}
	
	public LikeData getLikeData() {
		return likeData;
	}
	
	public LikeOnTouchListener getLikeTouchListener() {
		return likeTouchListener;
	}
	
	public onGotoCommentListener getGotoCommentListener() {
		return gotoCommentListener;
	}
	
	public OnInputStateChangeListener getInputStateListener() {
		return inputStateListener;
	}
	
	public View.OnClickListener getShareClickListener() {
		return shareClickListener;
	}
	
	public View.OnClickListener getTagClickListener() {
		return tagClickListener;
	}
	
	public int getPageType() {
		return pageType;
	}

	public void setPublisherType(int pageType) {
		this.pageType = pageType;
	}
	
	public String getReplyName() {
		return replyName;
	}
	
	public int getReplyNameLength() {
		// A null reply name counts as 0, otherwise the length in chars, e.g. "abc" gives 3.
		return replyName == null ? 0 : replyName.length();
	}
	
	public onSendCoolEmotionListener getCoolEmotionListener() {
		return coolEmotionListener;
	}
	
	public View.OnClickListener getSendGiftClickListener() {
		// Never returns null. When no gift listener is set, each call builds a new listener that
		// does nothing, so a caller can attach it to a view without a null check.
		if (sendGiftClickListener == null) {
			return new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			};
		}
		return sendGiftClickListener;
	}
	
	public int getShareNumber() {
		return shareNumber;
	}
	
	public AtFriendsInfo getAtFriendsInfo() {
		return atFriendsInfo;
	}
	
	public onSaveModeListener getSaveModeListener() {
		return saveModeListener;
	}
	
	public onSendTextListener getSendTextListener() {
		return sendTextListener;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public boolean hasCommentButton() {
		return hasCommentButton;
	}
	
	public boolean hasEmotion() {
		return hasEmotion;
	}
	
	public boolean isSupport() {
		return support;
	}
	
	public boolean isShowGifEmotion() {
		return showGifEmotion;
	}
	
	public boolean isShowSendGift() {
		return showSendGift;
	}
	
	/**
	 * 保存输入
	 */
	public interface onSaveModeListener {
		/**
		 * A single abstract method, so lambdas and method references fit, as
		 * setOnDraftSaveListener and setDraftListener use.
		 */
		public void onSaveMode(String content);
	}
	
	/**
	 * 发送文本消息
	 */
	public interface onSendTextListener {
		/**
		 * The only abstract method, which is what lets setOnSendListener and
		 * setPublishCommentListener pass method references. The four defaults below do nothing
		 * unless overridden.
		 */
		public void onSendText(MiniPublisherMode mode);

		/** The send began, for listeners that show it. */
		default void onSendStart() {
		}

		/**
		 * Before the text is sent, for listeners that prepare something.
		 */
		default void beforeSendText() {
		}

		/**
		 * The send button was pressed with text; called just before onSendText.
		 */
		default void onSend() {
		}

		/**
		 * The send button was pressed with nothing but blanks in the input; nothing is sent.
		 */
		default void onSendEmpty() {
		}
	}

	/**
	 * 取消回复: the input lost focus, still empty, while a reply target was set
	 */
	public interface onCancelReplyListener {
		public void onCancelReply();
	}
	
	/**
	 * 发送酷表情事件监听
	 */
	public interface onSendCoolEmotionListener {
		default void onSendCoolEmotion(MiniPublisherMode mode, String tag) {
			// The tagged form drops the tag and calls the one-argument form. An implementation
			// overrides whichever form it needs, and one that overrides neither does nothing.
			onSendCoolEmotion(mode);
		}

		/** Listeners that do not need the tag implement this one. */
		default void onSendCoolEmotion(MiniPublisherMode mode) {
		}
	}
	
	/**
	 * 点击评论事件监听
	 */
	public interface onClickCommentListener {
		public void onCommentClick();
	}
	
	/**
	 * 发送语音: onVoiceRecorded(mode) 录音完成, 语音在 mode 的 getVoiceData() 中; onNoVoiceRecorded() 没有录到语音
	 */
	public interface onSendVoiceListener {
		/** 录音完成: by default handed to onSendVoice */
		default void onVoiceRecorded(MiniPublisherMode mode) {
			// setPublishVoiceListener's wrapper overrides this method, so for that wrapper
			// onSendVoice is never reached.
			onSendVoice(mode);
		}

		default void onNoVoiceRecorded() {
		}

		/** Before the voice is sent, for listeners that prepare something. */
		default void beforeSendVoice() {
		}

		/** The send began, for listeners that show it. */
		default void onSendStart() {
		}

		/** 发送语音, the voice in the mode's getVoiceData() */
		default void onSendVoice(MiniPublisherMode mode) {
		}
	}

	/**
	 * 打开编辑框事件监听
	 */
	public interface onGotoCommentListener {
		public void onGotoComment();
	}

	/**
	 * This and the four interfaces below are adapted by the matching setters into the listener
	 * types stored in this mode.
	 */
	public interface OnSendListener {
		public void onSend(MiniPublisherMode mode);
	}

	public interface OnCommentClickListener {
		public void onCommentClick();
	}

	public interface OnDraftSaveListener {
		public void onSaveDraft(String content);
	}

	public interface OnInputFocusListener {
		public void onInputFocus();
	}

	public interface OnInputHideListener {
		public void onInputHide();
	}
}
