/*
 * A popup built on CustomPopupWindow that inflates R.layout.swipe_action and shows it in the
 * shared popupWindow, level with the anchor and against the right screen edge. The constructor
 * installs the content view, so show can pass the check in prepareWindow. setupListeners wires
 * cancel_button to dismiss the shared window.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meltavex.mobile.android.R;

public class SwipeAction extends CustomPopupWindow {
	/** 上下文 */
	private final Context context;
	/** 用于new view的对象 */
	private final LayoutInflater inflater;
	private View contentView;
	private Button dismissButton;

	private SwipeAction(View anchor) {
		super(anchor);
		context = anchor.getContext();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = (ViewGroup) inflater.inflate(R.layout.swipe_action, null);
		dismissButton = (Button) contentView.findViewById(R.id.cancel_button);
		super.setContentView(contentView);
	}

	private void setupListeners() {
		dismissButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	private void show() {
		prepareWindow();
		// 获取当前锚点view在屏幕中的位置
		int viewPos[] = new int[2];
		anchorView.getLocationOnScreen(viewPos);
		// The height matches the anchor. x is the screen width minus the content's last measured
		// width, and y is the anchor's top on screen.
		popupWindow.setHeight(anchorView.getHeight());
		int w = contentView.getMeasuredWidth();
		int offsetX = windowManager.getDefaultDisplay().getWidth() - w;
		int offsetY = viewPos[1];
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

		popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, offsetX, offsetY);
	}
}
