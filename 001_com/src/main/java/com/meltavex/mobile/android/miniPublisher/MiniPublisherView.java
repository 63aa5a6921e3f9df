package com.meltavex.mobile.android.miniPublisher;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.like.LikeData;

/**
 * 底部迷你发布器: 输入框 + 发送, 评论数, 喜欢, 分享, 菜单按钮. 状态由 MiniPublisherMode 提供.
 * 布局中已有的按钮按 id 取用, 没有的由本类创建.
 */
public class MiniPublisherView extends LinearLayout {

	private Activity activity;
	private MiniPublisherMode mode;
	private boolean initialized;
	private boolean publisherEnabled = true;
	private boolean commentToBindPhone;
	private boolean emotionButtonNew;

	private LinearLayout inputBar;
	private EditText inputEdit;
	private TextView sendButton;
	private View commentButton;
	private TextView countText;
	private View likeButton;
	private View shareButton;
	private ImageView menuButton;
	private View emotionButton;
	private View emotionButtonNewView;

	public MiniPublisherView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public MiniPublisherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** 布局中的子 View 已建好, 此时取用按钮并补上输入栏 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initialize();
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public boolean isInitialized() {
		return initialized;
	}

	/** 取布局中的按钮, 缺少的输入栏部件在此创建 */
	public void initialize() {
		if (initialized) {
			return;
		}
		initialized = true;
		Context context = getContext();
		commentButton = findViewById(R.id.mini_publisher_comment);
		countText = (TextView) findViewById(R.id.mini_count);
		likeButton = findViewById(R.id.mini_publisher_like_checkbox);
		shareButton = findViewById(R.id.mini_publisher_share);
		emotionButton = findViewById(R.id.mini_publisher_emotion_btn);
		emotionButtonNewView = findViewById(R.id.mini_publisher_emotion_btn_new);
		View send = findViewById(R.id.mini_publisher_send_button);
		if (send instanceof TextView) {
			sendButton = (TextView) send;
		}

		inputBar = new LinearLayout(context);
		inputBar.setOrientation(HORIZONTAL);
		inputBar.setGravity(Gravity.CENTER_VERTICAL);
		inputEdit = new EditText(context);
		inputBar.addView(inputEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		if (sendButton == null) {
			sendButton = new TextView(context);
			sendButton.setText("发送");
			sendButton.setGravity(Gravity.CENTER);
			inputBar.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		if (countText == null) {
			countText = new TextView(context);
			inputBar.addView(countText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		if (commentButton == null) {
			commentButton = countText;
		}
		if (likeButton == null) {
			likeButton = new ImageView(context);
			inputBar.addView(likeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		menuButton = new ImageView(context);
		menuButton.setVisibility(GONE);
		inputBar.addView(menuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(inputBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText();
			}
		});
		commentButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mode != null && mode.getClickEvent() != null && mode.getClickEvent().onClick()) {
					return;
				}
				if (mode != null && mode.getCommentClickListener() != null) {
					mode.getCommentClickListener().onCommentClick();
				} else {
					requestInputFocus();
				}
			}
		});
		inputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (mode == null) {
					return;
				}
				if (hasFocus && mode.getGotoCommentListener() != null) {
					mode.getGotoCommentListener().onGotoComment();
				}
				if (mode.getInputStateListener() != null) {
					if (hasFocus) {
						mode.getInputStateListener().onInputShow();
					} else {
						mode.getInputStateListener().onInputHide();
					}
				}
				if (!hasFocus && mode.getCancelReplyListener() != null
						&& !TextUtils.isEmpty(mode.getReplyName())
						&& TextUtils.isEmpty(inputEdit.getText())) {
					mode.getCancelReplyListener().onCancelReply();
				}
			}
		});
		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable text) {
				if (mode != null) {
					mode.setContent(text.toString());
				}
				if (mode != null && mode.getTextChangedListener() != null) {
					mode.getTextChangedListener().onTextChanged(text.toString());
				}
			}
		});
		refresh();
	}

	private void sendText() {
		if (mode == null || !publisherEnabled) {
			return;
		}
		String text = inputEdit.getText().toString();
		if (TextUtils.isEmpty(text.trim())) {
			if (mode.getSendTextListener() != null) {
				mode.getSendTextListener().onSendEmpty();
			}
			return;
		}
		mode.setContent(text);
		// A page with a submit check sends from there when the check passes.
		if (mode.getSubmitEvent() != null) {
			mode.getSubmitEvent().checkSubmit();
			return;
		}
		if (mode.getSendTextListener() != null) {
			mode.getSendTextListener().onSend();
			mode.getSendTextListener().onSendText(mode);
		}
	}

	public void setMiniPublisherMode(MiniPublisherMode mode) {
		initialize();
		// 切换前保存当前输入
		if (this.mode != null && inputEdit != null && this.mode.getSaveModeListener() != null) {
			this.mode.getSaveModeListener().onSaveMode(inputEdit.getText().toString());
		}
		this.mode = mode;
		refresh();
	}

	public MiniPublisherMode getMiniPublisherMode() {
		return mode;
	}

	/** 按当前 mode 刷新输入框, 评论数, 喜欢和分享按钮 */
	public void refresh() {
		if (!initialized || mode == null) {
			return;
		}
		inputEdit.setText(mode.getContent());
		if (mode.getHint() != null) {
			inputEdit.setHint(mode.getHint());
		} else if (!TextUtils.isEmpty(mode.getReplyName())) {
			inputEdit.setHint("回复" + mode.getReplyName() + ":");
		}
		inputEdit.setEnabled(publisherEnabled && mode.isEnabled());
		commentButton.setVisibility(mode.hasCommentButton() ? VISIBLE : GONE);
		setCommentCount(mode.getCommentNumber());
		if (emotionButton != null) {
			emotionButton.setVisibility(mode.hasEmotion() && !emotionButtonNew ? VISIBLE : GONE);
		}
		if (emotionButtonNewView != null) {
			emotionButtonNewView.setVisibility(mode.hasEmotion() && emotionButtonNew ? VISIBLE : GONE);
		}
		if (shareButton != null) {
			shareButton.setVisibility(mode.isShowShare() ? VISIBLE : GONE);
			shareButton.setEnabled(mode.isShareable());
			shareButton.setOnClickListener(mode.getShareClickListener());
		}
		if (mode.getMenuClick() != null && menuButton.getVisibility() == VISIBLE) {
			mode.getMenuClick().efficientShow();
		}
		if (mode.getMoreClickListener() != null) {
			menuButton.setOnClickListener(mode.getMoreClickListener());
		}
		setLikeBtn(mode);
	}

	public void setCommentCount(int count) {
		if (mode != null) {
			mode.setCommentNumber(count);
		}
		if (countText != null) {
			countText.setText(count > 0 ? String.valueOf(count) : "");
		}
	}

	public void setLikeBtn(MiniPublisherMode mode) {
		if (!initialized || mode == null) {
			return;
		}
		likeButton.setOnClickListener(mode.getLikeClickListener());
		likeButton.setOnTouchListener(mode.getLikeTouchListener());
		refreshLikeState();
	}

	public void refreshLikeView() {
		if (mode != null) {
			setLikeBtn(mode);
		}
	}

	/** 喜欢按钮按 LikeData 显示选中状态 */
	public void refreshLikeState() {
		if (!initialized || mode == null) {
			return;
		}
		// 有状态更新器时以它为准, 它包着最新的喜欢数据
		LikeData likeData = mode.getLikeUpdater() != null ? mode.getLikeUpdater() : mode.getLikeData();
		likeButton.setSelected(likeData != null && likeData.isLiked());
	}

	public void setMiniPublisherEnabled(boolean enabled) {
		publisherEnabled = enabled;
		if (inputEdit != null) {
			inputEdit.setEnabled(enabled && (mode == null || mode.isEnabled()));
		}
		if (sendButton != null) {
			sendButton.setEnabled(enabled);
		}
	}

	/** 在输入框里提示一句话(例如不能评论的原因) */
	public void setTipText(String text) {
		if (inputEdit != null) {
			inputEdit.setHint(text);
		}
	}

	/** 未绑定手机时, 评论按钮改为提示绑定 */
	public void setCommentBtnToBindPhone(boolean toBindPhone) {
		commentToBindPhone = toBindPhone;
		if (inputEdit != null) {
			inputEdit.setHint(toBindPhone ? "绑定手机后才能评论" : (mode != null ? mode.getHint() : null));
			inputEdit.setFocusable(!toBindPhone);
			inputEdit.setFocusableInTouchMode(!toBindPhone);
		}
	}

	/** 按 mode 的评论开关与是否需绑定手机, 更新评论按钮和输入框状态 */
	public void setCommentViewState() {
		if (!initialized || mode == null) {
			return;
		}
		boolean canComment = mode.hasCommentButton() && !commentToBindPhone;
		commentButton.setEnabled(canComment);
		inputEdit.setEnabled(publisherEnabled && mode.isEnabled() && !commentToBindPhone);
	}

	public void initShareButton() {
		initialize();
		if (shareButton == null) {
			ImageView share = new ImageView(getContext());
			inputBar.addView(share, inputBar.getChildCount() - 1,
					new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			shareButton = share;
		}
		shareButton.setVisibility(VISIBLE);
	}

	public View getShareButton() {
		return shareButton;
	}

	public View getMenuButton() {
		initialize();
		return menuButton;
	}

	public void showMenuButton() {
		initialize();
		menuButton.setVisibility(VISIBLE);
	}

	public void setEmotionButtonNew(boolean isNew) {
		emotionButtonNew = isNew;
		refresh();
	}

	/** 发送按钮是否显示, 及其宽度(dp) */
	public void setSendButtonVandH(boolean visible, int widthDp) {
		initialize();
		sendButton.setVisibility(visible ? VISIBLE : GONE);
		LayoutParams lp = (LayoutParams) sendButton.getLayoutParams();
		if (lp != null) {
			lp.width = (int) (widthDp * getResources().getDisplayMetrics().density);
			sendButton.setLayoutParams(lp);
		}
	}

	public void requestInputFocus() {
		initialize();
		if (commentToBindPhone) {
			return;
		}
		inputEdit.requestFocus();
	}

	public void showKeyboard() {
		requestInputFocus();
		setSoftInputStatus(true);
	}

	private com.meltavex.mobile.android.ui.base.MiniPublishFragment.onSoftInputOpenListener softInputListener;

	public void setOnSoftInputOpenListener(com.meltavex.mobile.android.ui.base.MiniPublishFragment.onSoftInputOpenListener listener) {
		this.softInputListener = listener;
	}

	public void setSoftInputStatus(boolean show) {
		if (!initialized) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		if (show) {
			imm.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
		} else {
			// 所在页面的焦点可能不在输入框上, 有页面时按它的焦点收起键盘
			View focus = activity != null ? activity.getCurrentFocus() : null;
			imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : inputEdit.getWindowToken(), 0);
			inputEdit.clearFocus();
		}
		if (softInputListener != null) {
			if (show) {
				softInputListener.onSoftInputOpen();
			} else {
				softInputListener.onSoftInputClose();
			}
		}
	}

	/** 页面回到前台时按当前 mode 重画 */
	public void onResume() {
		refresh();
	}

	public android.text.Editable getInputText() {
		return inputEdit.getText();
	}

	public void clearInput() {
		if (inputEdit != null) {
			inputEdit.setText("");
		}
		if (mode != null) {
			mode.setContent("");
		}
	}

	public int getViewHeight() {
		int height = getHeight();
		if (height == 0) {
			measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = getMeasuredHeight();
		}
		return height;
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setSoftInputStatus(false);
		setVisibility(GONE);
	}
}
