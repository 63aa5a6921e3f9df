/*
 * Frame that stacks an expandable list with a floating section head drawn above it, to keep a
 * group title pinned at the top. As the scroll listener, on each scroll it titles the head with
 * the group of the first visible row, decides whether to draw the head, and pushes it up as the
 * next group's head gets near. dispatchDraw() draws the list and then, only when headVisible is
 * set, the head; onLayout() puts back the pushed-up offset after a layout pass. None of this runs
 * unless the frame is set as the list's scroll listener.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

public class BaseListFrame extends FrameLayout implements AbsListView.OnScrollListener {
	private final static String TAG = "BaseListFrame";
	public BaseListViewGroup listView;

	private CowHead head;

	/**
	 * Bottom edge of the head after the last scroll, kept so onLayout() can restore the push-up
	 * offset that a new layout pass resets.
	 */
	private int headBottom;

	private boolean headVisible;

	public BaseListFrame(Context context) {
		this(context, null);
	}

	public BaseListFrame(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseListFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		listView = new BaseListViewGroup(context, attrs);
		head = new CowHead(context);
		LayoutParams headParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutParams listParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(listView, listParams);
		addView(head, headParams);

		// On API level 7 or lower the floating head is hidden.
		if (Build.VERSION.SDK_INT <= 7) {
			head.setVisibility(View.GONE);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		long time = getDrawingTime();
		drawChild(canvas, listView, time);
		if (headVisible) {
			drawChild(canvas, head, time);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Looks at the row after the first visible one; a child position of -1 means that row is a
		// group head.
		int firstShowItem = listView.getFirstVisiblePosition() + 1;
		long packedPosition = listView.getExpandableListPosition(firstShowItem);
		if (ExpandableListView.getPackedPositionChild(packedPosition) == -1) {
			// Moves the head so its bottom returns to headBottom: with head height 40 and
			// headBottom 25 it shifts up by 15.
			head.offsetTopAndBottom(headBottom - head.getHeight());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		long packedPosition = listView.getExpandableListPosition(firstVisibleItem);
		int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
		int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);

		long nextPackedPosition = listView.getExpandableListPosition(firstVisibleItem + 1);
		int nextGroupPosition = ExpandableListView.getPackedPositionGroup(nextPackedPosition);
		int nextChildPosition = ExpandableListView.getPackedPositionChild(nextPackedPosition);

		// When the group cannot be resolved (-1) the title is empty.
		String nextHeadText = groupPosition == -1 ? "" : ((CowHeadHolder) listView.getExpandableListAdapter().getGroup(
				groupPosition)).title;

		head.setText(nextHeadText);

		String childMessage = "@onScroll current child id " + childPosition;
		String groupMessage = "@onScroll current group id " + groupPosition;

		// 第一个分组头本身可见时，只有当它滚到浮动头之上才显示浮动头
		if (childPosition == -1 && groupPosition == 0) {

			headVisible = ((CowHeadHolder) listView.getCowAdapter().getGroup(0)).head.getTop() < head.getTop();
		} else {
			headVisible = true;
		}

		// 下一个分组头靠近时，把浮动头向上推
		if (nextChildPosition == -1) {
			if (nextGroupPosition >= 0) {
				int currentPos = ((CowHeadHolder) listView.getExpandableListAdapter().getGroup(nextGroupPosition)).head.getTop();
				String positionMessage = "@onScroll currentPos " + currentPos;
				// Example: head height 40 and the next group head at top 30 lay the head out from
				// -10 to 30, just touching the next head; a top above 40 or below 0 leaves it at
				// the top.
				if (currentPos <= head.getHeight() && currentPos >= 0) {
					head.layout(0, currentPos - head.getHeight(), head.getWidth(), currentPos);
				} else {
					head.layout(0, 0, head.getWidth(), head.getHeight());
				}
			}
		} else {
			head.layout(0, 0, head.getWidth(), head.getHeight());
		}

		headBottom = head.getBottom();
		// Redraws so the new head position and visibility show.
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		/* unused */
	}

}
