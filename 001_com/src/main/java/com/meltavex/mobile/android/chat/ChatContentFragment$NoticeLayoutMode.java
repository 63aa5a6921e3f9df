/*
 * Configures and shows a notice bar at the top of the chat screen through one shared enum
 * instance. Callers chain setters to store the title, icon, background, visibility flags, title
 * listener and close callback. They call init with a root view to bind the notice views, then call
 * show to apply the stored values. Because the values live on INSTANCE, they carry over to the
 * next show unless they are set again.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

/**
 * As a single-constant enum, INSTANCE is the only object, and the bound views and settings are
 * shared by every caller.
 */
enum ChatContentFragment$NoticeLayoutMode {
	INSTANCE;
	private int backgroundResId;
	private ChatContentFragment$NoticeLayoutMode$onCloseCallBack callBack;
	private View closeLayout;
	/**
	 * Both visibility flags default to true, so the close layout and the left icon show unless
	 * turned off.
	 */
	private boolean isCloseLayoutShow = true;
	private boolean isInit = false;
	private boolean isLeftIconShow = true;
	private ImageView leftIcon;
	private int leftIconResId;
	private View noticeLayout;
	private View.OnClickListener onClickListener;
	private String title;
	private TextView titleTextView;

	public final ChatContentFragment$NoticeLayoutMode background(int id) {
		this.backgroundResId = id;
		return this;
	}

	/**
	 * Hides the notice only when the tapped view has the id notice_close_layout; the case then
	 * falls through to default, which just returns.
	 */
	public final void dismiss(View view) {
		switch (view.getId()) {
		case R.id.notice_close_layout:
			if (noticeLayout != null) {
				noticeLayout.setVisibility(View.GONE);
			}
		default:
			return;
		}
	}

	/**
	 * Binds the views of root's notice: the stub is inflated on the first call for a root, and the
	 * inflated layout takes the stub's id, so a later call for the same root finds it again.
	 */
	public final ChatContentFragment$NoticeLayoutMode init(View root) {
		isInit = true;
		View stub = root.findViewById(R.id.notice_top_stub);
		if (stub instanceof ViewStub) {
			((ViewStub) stub).setInflatedId(R.id.notice_top_stub);
			stub = ((ViewStub) stub).inflate();
		}
		if (stub != null) {
			noticeLayout = stub;
			leftIcon = (ImageView) noticeLayout.findViewById(R.id.notice_left_icon);
			titleTextView = (TextView) noticeLayout.findViewById(R.id.notice_title);
			closeLayout = noticeLayout.findViewById(R.id.notice_close_layout);
		}
		return this;
	}

	public final ChatContentFragment$NoticeLayoutMode isCloseLayoutShow(boolean isCloseLayoutShow) {
		this.isCloseLayoutShow = isCloseLayoutShow;
		return this;
	}

	public final ChatContentFragment$NoticeLayoutMode isLeftIconShow(boolean isShow) {
		this.isLeftIconShow = isShow;
		return this;
	}

	public final ChatContentFragment$NoticeLayoutMode leftIcon(int id) {
		this.leftIconResId = id;
		return this;
	}

	public final ChatContentFragment$NoticeLayoutMode setOnClose(ChatContentFragment$NoticeLayoutMode$onCloseCallBack callBack) {
		this.callBack = callBack;
		return this;
	}

	/**
	 * Puts the stored title, listener, icon and background on the views bound by init and shows
	 * the notice. The close layout hides it and runs the close callback.
	 */
	public final void show(View root) {
		if (noticeLayout == null) {
			return;
		}
		// show relies on init having found all three child views inside the notice layout.
		titleTextView.setText(title);
		titleTextView.setOnClickListener(onClickListener);
		leftIcon.setVisibility(isLeftIconShow ? View.VISIBLE : View.GONE);
		// A leftIconResId of 0 leaves the image the view already has.
		if (isLeftIconShow && leftIconResId != 0) {
			leftIcon.setImageResource(leftIconResId);
		}
		closeLayout.setVisibility(isCloseLayoutShow ? View.VISIBLE : View.GONE);
		// Each show sets a new listener, which replaces the one set by the previous show.
		closeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss(v);
				if (callBack != null) {
					callBack.onClose();
				}
			}
		});
		// A backgroundResId of 0 leaves the layout's current background in place.
		if (backgroundResId != 0) {
			noticeLayout.setBackgroundResource(backgroundResId);
		}
		noticeLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Formats the string resource with varArgs through the application context, so it needs no
	 * bound views and can run before init.
	 */
	public final ChatContentFragment$NoticeLayoutMode title(int id, Object... varArgs) {
		return title(RenrenApplication.getContext().getResources().getString(id, varArgs));
	}

	public final ChatContentFragment$NoticeLayoutMode title(String title) {
		this.title = title;
		return this;
	}

	public final ChatContentFragment$NoticeLayoutMode titleOnClickListener(View.OnClickListener listener) {
		this.onClickListener = listener;
		return this;
	}
}
