/*
 * Lays out adapter items in one horizontal row and scrolls them by drag, fling or smoothScrollTo.
 * Gestures and the Scroller only move the target offset scrollOffset and request a layout.
 * onLayout then shifts the row by its distance from currX, recycles children that leave either
 * side, asks the adapter for new ones at the edges, and keeps requesting layouts while the
 * Scroller runs. firstPosition and lastPosition bracket the attached children, so child i shows
 * adapter position firstPosition + 1 + i.
 */
package com.meltavex.mobile.android.shortvideo.ui.components;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

public class HorizontalListView extends AdapterView<ListAdapter> {
	
	/**
	 * Sees every touch through dispatchTouchEvent. Drags change scrollOffset directly, while down
	 * and fling go to the overridable onDown2 and onFling2.
	 */
	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

		// Tests against the child's rectangle on screen, because getRawX and getRawY are screen
		// coordinates rather than coordinates inside this view.
		private boolean isTouchInChild(MotionEvent e, View child) {
			Rect rect = new Rect();
			int[] location = new int[2];
			child.getLocationOnScreen(location);
			int left, right, top, bottom;
			left = location[0];
			right = left + child.getWidth();
			top = location[1];
			bottom = top + child.getHeight();
			rect.set(left, top, right, bottom);
			return rect.contains((int) e.getRawX(), (int) e.getRawY());
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return HorizontalListView.this.onDown2(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return HorizontalListView.this.onFling2(e1, e2, velocityX, velocityY);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// Stops at the first child under the press. The position adds firstPosition + 1
			// because child 0 holds the item just after firstPosition.
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (isTouchInChild(e, child)) {
					if (HorizontalListView.this.onItemLongClickListener != null) {
						HorizontalListView.this.onItemLongClickListener.onItemLongClick(HorizontalListView.this, child,
								firstPosition + 1 + i, adapter.getItemId(firstPosition + 1 + i));
					}
					break;
				}
			}

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			synchronized (HorizontalListView.this) {
				// distanceX is positive when the finger moves left, so a leftward drag advances
				// the row. Clamping to 0..maxScrollX happens in onLayout.
				scrollOffset += (int) distanceX;
			}
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (isTouchInChild(e, child)) {
					if (HorizontalListView.this.onItemClickListener != null) {
						HorizontalListView.this.onItemClickListener.onItemClick(HorizontalListView.this, child,
								firstPosition + 1 + i, adapter.getItemId(firstPosition + 1 + i));
					}
					if (HorizontalListView.this.onItemSelectedListener != null) {
						HorizontalListView.this.onItemSelectedListener.onItemSelected(HorizontalListView.this, child,
								firstPosition + 1 + i, adapter.getItemId(firstPosition + 1 + i));
					}
					break;
				}
			}
			return true;
		}

	};

	private AdapterView.OnItemClickListener onItemClickListener;

	private AdapterView.OnItemLongClickListener onItemLongClickListener;

	private AdapterView.OnItemSelectedListener onItemSelectedListener;

	/**
	 * Set by the observer and consumed by the next onLayout, which rebuilds the children but keeps
	 * the scroll position.
	 */
	private boolean dataChanged = false;

	public boolean enabled = true;

	/**
	 * Left coordinate of the first attached child before the current dx is applied. It grows when
	 * children leave on the left and shrinks when fillLeft prepends.
	 */
	private int displayOffset = 0;
	protected Scroller scroller;
	private GestureDetector gestureDetector;

	/**
	 * Removed children wait here and go back to the adapter as convertView. poll gives null when
	 * the queue is empty, so the adapter builds a new view.
	 */
	private Queue<View> recycledViews = new LinkedList<View>();

	/**
	 * Largest allowed scrollOffset; it stays unbounded until fillRight has added the last adapter
	 * item.
	 */
	private int maxScrollX = Integer.MAX_VALUE;

	/**
	 * Scroll position the children were laid out for in the previous onLayout.
	 */
	protected int currX;

	/**
	 * Requested scroll position, which onLayout clamps and then moves the children to.
	 */
	protected int scrollOffset;

	/**
	 * Adapter index just left of the first child; -1 when child 0 is item 0.
	 */
	private int firstPosition = -1;

	/**
	 * Adapter index just right of the last child, which is the next item fillRight adds.
	 */
	private int lastPosition = 0;

	protected ListAdapter adapter;

	private int initialX = 0;

	public HorizontalListView(Context context, AttributeSet attributeSet, int pos) {
		super(context, attributeSet);
		initialX = pos;
		resetState();
	}

	public HorizontalListView(Context context, AttributeSet attributesSet) {
		super(context, attributesSet);
		initialX = 0;
		resetState();
	}

	private DataSetObserver dataSetObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			synchronized (HorizontalListView.this) {
				dataChanged = true;
			}
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			clearList();
			invalidate();
			requestLayout();
		}

	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first, then the gesture detector always sees it too, so a drag
		// that starts on a clickable item still scrolls.
		boolean handle = super.dispatchTouchEvent(ev);
		handle |= gestureDetector.onTouchEvent(ev);
		return handle;
	}

	private void addAndMeasureChild(final View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null)
			params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		addViewInLayout(child, viewPos, params, true);
		// Measured AT_MOST this view's size, so no child is measured wider or taller than the
		// list.
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	public int getFirstVisiblePosition() {
		return firstPosition + 1;
	}

	@Override
	public int getLastVisiblePosition() {
		return lastPosition - 1;
	}

	private void fillLeft(int leftEdge, final int dx) {
		// Prepends items until the left edge, shifted by dx, reaches 0 or item 0 is attached.
		// displayOffset moves left by each new width.
		while (leftEdge + dx > 0 && firstPosition >= 0) {
			View child = adapter.getView(firstPosition, recycledViews.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			firstPosition--;
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void fillList(final int dx) {
		View edgeChild = getChildAt(getChildCount() - 1);
		int edge = (edgeChild == null ? 0 : edgeChild.getRight());
		fillRight(edge, dx);

		edgeChild = getChildAt(0);
		edge = (edgeChild == null ? 0 : edgeChild.getLeft());
		fillLeft(edge, dx);
	}

	private void fillRight(int rightEdge, final int dx) {
		// Appends items until the right edge, shifted by dx, passes the view's width or the
		// adapter runs out.
		while (rightEdge + dx < getWidth() && lastPosition < adapter.getCount()) {
			View child = adapter.getView(lastPosition, recycledViews.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();

			if (lastPosition == adapter.getCount() - 1) {
				// For example, currX 0, width 500 and a last item ending at 1200 give maxScrollX
				// 700, where that item's right edge meets the view's right edge.
				maxScrollX = currX + rightEdge - getWidth();
			}

			if (maxScrollX < 0) {
				maxScrollX = 0;
			}
			lastPosition++;
		}
	}

	public int getCurrX() {
		return currX;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	private synchronized void resetState() {
		firstPosition = -1;
		lastPosition = 0;
		displayOffset = 0;
		currX = 0;
		scrollOffset = 0;
		maxScrollX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		scroller.setFinalX(initialX);
		gestureDetector = new GestureDetector(getContext(), gestureListener);
	}

	protected boolean onDown2(MotionEvent e) {
		scroller.forceFinished(true);
		return true;
	}

	protected boolean onFling2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (HorizontalListView.this) {
			scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxScrollX, 0, 0);
		}

		requestLayout();
		return true;
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (adapter == null) {
			return;
		}

		// The old position survives the reset, so the refilled row appears where the user left it.
		if (dataChanged) {
			int oldCurrX = currX;
			resetState();
			scroller.forceFinished(true);
			removeAllViewsInLayout();
			scrollOffset = oldCurrX;
			dataChanged = false;
		}

		// While a fling or smoothScrollTo runs, the Scroller supplies this frame's position.
		if (scroller.computeScrollOffset()) {
			scrollOffset = scroller.getCurrX();
		}
		if (scrollOffset <= 0) {
			scrollOffset = 0;
			scroller.forceFinished(true);
		}
		if (scrollOffset >= maxScrollX) {
			scrollOffset = maxScrollX;
			scroller.forceFinished(true);
		}

		// For example, currX 100 and scrollOffset 130 after a 30px drag give dx -30, so every
		// child moves 30px left.
		final int dx = currX - scrollOffset;

		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);

		// Recorded after positioning, so the next layout measures dx from where the children now
		// are.
		currX = scrollOffset;

		if (!scroller.isFinished()) {
			// Posted rather than called directly, so the next animation step runs after this
			// layout pass ends.
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	private void positionItems(final int dx) {
		if (getChildCount() > 0) {
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				// The advance adds the child's right padding on top of its width, leaving that gap
				// before the next child.
				left += childWidth + child.getPaddingRight();
			}
		}
	}

	private void removeNonVisibleItems(final int dx) {
		View child = getChildAt(0);
		// Drops children whose right edge would be at or past 0 and shifts displayOffset so the
		// remaining first child keeps its place.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			recycledViews.offer(child);
			removeViewInLayout(child);
			firstPosition++;
			child = getChildAt(0);
		}

		child = getChildAt(getChildCount() - 1);
		// displayOffset is unchanged here because it only tracks the left side.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			recycledViews.offer(child);
			removeViewInLayout(child);
			lastPosition--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private synchronized void clearList() {
		resetState();
		removeAllViewsInLayout();
		requestLayout();
	}

	public synchronized void smoothScrollTo(int x) {
		// Animates from the current target to x; onLayout reads each frame and clamps it to
		// 0..maxScrollX.
		scroller.startScroll(scrollOffset, 0, x - scrollOffset, 0);
		requestLayout();
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		this.onItemLongClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener l) {
		this.onItemSelectedListener = l;
	}

	@Override
	public void setSelection(int i) {
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			// Detaches the old adapter so its changes no longer trigger relayouts of this view.
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		this.adapter.registerDataSetObserver(dataSetObserver);
		clearList();
	}

}
