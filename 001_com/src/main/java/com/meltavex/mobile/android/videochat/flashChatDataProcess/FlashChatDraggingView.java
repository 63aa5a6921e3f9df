package com.meltavex.mobile.android.videochat.flashChatDataProcess;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * 聊天页上可拖动的闪聊小窗，显示对方头像；手指拖动时跟随移动
 */
public class FlashChatDraggingView extends FrameLayout {

	private AutoAttachRecyclingImageView headView;
	private String headUrl;
	private float lastX;
	private float lastY;
	private float downX;
	private float downY;

	public FlashChatDraggingView(Context context) {
		this(context, null);
	}

	public FlashChatDraggingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = new AutoAttachRecyclingImageView(context);
		addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 设置并加载对方头像；与当前地址相同时不重复加载 */
	public void setHeadUrl(String url) {
		if (TextUtils.isEmpty(url) || url.equals(headUrl)) {
			return;
		}
		headUrl = url;
		headView.loadImage(url);
	}

	public String getHeadUrl() {
		return headUrl;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = event.getRawX();
				downY = lastY = event.getRawY();
				return true;
			case MotionEvent.ACTION_MOVE:
				float x = event.getRawX();
				float y = event.getRawY();
				setTranslationX(getTranslationX() + x - lastX);
				setTranslationY(getTranslationY() + y - lastY);
				lastX = x;
				lastY = y;
				return true;
			case MotionEvent.ACTION_UP:
				if (Math.abs(event.getRawX() - downX) < 1 && Math.abs(event.getRawY() - downY) < 1) {
					performClick();
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
