package com.meltavex.mobile.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.meltavex.mobile.android.R;

/**
 * 在锚点view附近弹出的窗口
 */
public class CustomPopupWindow {
	private View contentView;
	/**
	 * One PopupWindow is shared by all instances. A new instance dismisses whatever is showing and
	 * reuses it, so content, background and listeners set by one apply to all.
	 */
	protected static PopupWindow popupWindow = null;

	private Drawable backgroundDrawable = null;
	protected final View anchorView;

	/**
	 * get current context's WINDOW_SERVICE, get used to compute width
	 */
	public final WindowManager windowManager;

	public CustomPopupWindow(View anchor) {
		anchorView = anchor;
		if (popupWindow == null)
			getOrCreatePopup(anchorView);
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// Used to read the screen width when placing the window.
		windowManager = (WindowManager) anchor.getContext().getSystemService(
		        Context.WINDOW_SERVICE);
	}

	private static void clearPopup() {
		
	}

	private void showAtAnchor() {
		// -----------------show popup window-------------------
		prepareWindow();
		popupWindow.setAnimationStyle(R.style.popup_ani);
		// get the anchor view's position in the screen and the boundary Rect
		int viewPos[] = new int[2];
		anchorView.getLocationOnScreen(viewPos);
		Rect boundary = new Rect(viewPos[0], viewPos[1], viewPos[0]
				+ anchorView.getWidth(), viewPos[1] + anchorView.getHeight());
		contentView
				.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int w = contentView.getMeasuredWidth();
		int h = contentView.getMeasuredHeight();
		// Centered on the screen, not on the anchor; e.g. screen 720 and content 300 give x 210.
		int offsetX = (windowManager.getDefaultDisplay().getWidth() - w) / 2
				+ 0;
		// The window's bottom edge meets the anchor's top; e.g. anchor top 500 and content height
		// 200 give y 300.
		int offsetY = boundary.top - h + 0;

		// show the popup window above the anchor, or below it
		if (h > boundary.top) {// if has not enough space above, put it below
			// When the content is taller than the space above the anchor, it goes directly below
			// the anchor and uses the other animation.
			offsetY = boundary.bottom + 0;
			popupWindow.setAnimationStyle(R.style.popup_ani_wide_up);
		}
		popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, offsetX,
				offsetY);
		 
	}
	

	/**
	 * close the window
	 */
	private static void dismiss() {
		popupWindow.dismiss();

	}

	private void showAtPosition(int x, int y) {
		prepareWindow();
		popupWindow.setAnimationStyle(R.style.popup_ani);
		// get the anchor view's position in the screen and the boundary Rect
		int viewPos[] = new int[2];
		anchorView.getLocationOnScreen(viewPos);
		Rect boundary = new Rect(viewPos[0], viewPos[1], viewPos[0]
				+ anchorView.getWidth(), viewPos[1] + anchorView.getHeight());
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int w = contentView.getMeasuredWidth();
		int h = contentView.getMeasuredHeight();
		int offsetX = (windowManager.getDefaultDisplay().getWidth() - w)/2 + 0;
		int offsetY = boundary.top - h + 0;

		// show the popup window above the anchor, or below it
		if (h > boundary.top) {// if has not enough space above, put it below
			offsetY = boundary.bottom + 0;
			popupWindow.setAnimationStyle(R.style.popup_ani_wide_up);
		}
		popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, offsetX, offsetY);
	}


	/**
	 * create the shared popup window if it does not exist yet
	 * 
	 * @param view
	 * @return
	 */
	private static PopupWindow getOrCreatePopup(View view) {
		if (popupWindow == null) {
			popupWindow = new PopupWindow(view.getContext());
			popupWindow
					.setTouchInterceptor(new View.OnTouchListener() {
						@Override
						public final boolean onTouch(View v, MotionEvent event) {
							// Only touches outside the window are consumed, and they dismiss it.
							// All other touches reach the content.
							if (event.getAction() != MotionEvent.ACTION_OUTSIDE) {
								return false;
							}
							popupWindow.dismiss();
							return true;
						}
					});
		}
		return popupWindow; 
	}

	private static void onCreate() {
		
	}

	private void setBackgroundDrawable(Drawable bckgrndDrbl) {
		backgroundDrawable = bckgrndDrbl;
	}

	private void setContentView(int layoutResId) {
		LayoutInflater inflater = (LayoutInflater) anchorView.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(inflater.inflate(layoutResId, null));
	}

	private static void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		popupWindow.setOnDismissListener(onDismissListener);

	}

	/**
	 * A content view is required. A background is always set because PopupWindow on older platform
	 * versions only handles outside touches and the back key when it has one.
	 */
	protected final void prepareWindow() {
		if (contentView == null) {
			throw new IllegalStateException(
					"setContentView was not called with a view to display.");
		}
		if (backgroundDrawable == null) {
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		} else {
			popupWindow.setBackgroundDrawable(backgroundDrawable);
		}
		popupWindow
				.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow
				.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// Together with touchable, this makes taps outside the window arrive as ACTION_OUTSIDE at
		// the interceptor.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(contentView);
	}

	/**
	 * set the content view shown in the window
	 */
	public final void setContentView(View contentView) {
		this.contentView = contentView;
		// Also applied to the shared window at once, replacing any other instance's content.
		popupWindow.setContentView(contentView);
	}
	
}
