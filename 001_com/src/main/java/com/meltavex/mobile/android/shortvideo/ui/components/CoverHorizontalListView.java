/*
 * Horizontal adapter view that creates views only for items overlapping its width and recycles
 * views that scroll off through a queue. Touches go to a GestureDetector, whose listener ($3)
 * changes scrollX or starts the Scroller. onLayout then clamps scrollX, removes off-screen
 * children, fills gaps from the adapter and shifts the children. firstPosition is the index just
 * left of the first child and lastPosition the index just right of the last. Gesture and observer
 * callbacks share state with layout under the view's lock.
 */
package com.meltavex.mobile.android.shortvideo.ui.components;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

public class CoverHorizontalListView extends AdapterView
{
	private GestureDetector.OnGestureListener gestureListener = new CoverHorizontalListView$3(
			this);
	protected ListAdapter adapter;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private DataSetObserver dataSetObserver;
	/**
	 * Set by the data observer; onLayout consumes it and clears it.
	 */
	boolean dataChanged;

	/**
	 * Adapter index just before the first child; −1 means item 0 is the first child or no items
	 * are attached yet.
	 */
	int firstPosition;
	private int lastPosition;
	/**
	 * Stays at Integer.MAX_VALUE until fillRight appends the adapter's last item.
	 */
	private int maxScrollX;
	/**
	 * Target offset, written by gestures and by the scroller.
	 */
	protected int scrollX;

	/**
	 * Offset at which the children are currently laid out; onLayout turns its difference from
	 * scrollX into the shift dx.
	 */
	private int scrollOffset;
	/**
	 * Left edge of the first child; it moves by dx on each shift and by a child's width when a
	 * child is added or removed on the left.
	 */
	private int firstChildLeft;

	private int initialScrollX;

	/**
	 * Supplies convertView to getView; poll returns null when the queue is empty, so the adapter
	 * then builds a new view.
	 */
	private Queue<View> recycledViews;

	AdapterView.OnItemSelectedListener onItemSelectedListener;
	AdapterView.OnItemClickListener onItemClickListener;
	AdapterView.OnItemLongClickListener onItemLongClickListener;

	public CoverHorizontalListView(Context context, AttributeSet attrs,
			int initialScrollX)
	{
		super(context, attrs);
		this.firstPosition = -1;
		this.lastPosition = 0;
		this.maxScrollX = Integer.MAX_VALUE;
		this.firstChildLeft = 0;
		this.initialScrollX = 0;
		this.recycledViews = new LinkedList<View>();
		this.dataChanged = false;
		this.dataSetObserver = new CoverHorizontalListView$1(this);
		this.initialScrollX = initialScrollX;
		this.initView();
	}

	/**
	 * Index 0 prepends and −1 appends. The default params fill width and wrap height, and the
	 * child is measured AT_MOST the list's size.
	 */
	private void attachAndMeasure(View child, int index)
	{
		ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
		if (layoutParams == null)
		{
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		this.addViewInLayout(child, index, layoutParams, true);

		int childMeasuredWidthSpec = MeasureSpec.makeMeasureSpec(getWidth(),
				MeasureSpec.AT_MOST);
		int childMeasuredHeightSpec = MeasureSpec.makeMeasureSpec(getHeight(),
				MeasureSpec.AT_MOST);

		child.measure(childMeasuredWidthSpec, childMeasuredHeightSpec);
	}

	/**
	 * Prepends items from firstPosition downward while the left edge after the shift is above 0.
	 * For example, left 0 with dx 30 gives 30, so it adds a 100-wide item; the new edge, −100 + 30
	 * = −70, stops the loop.
	 */
	private void fillLeft(int left, int dx)
	{
		while (true)
		{
			if ((left + dx > 0) && (this.firstPosition >= 0))
			{
				View view = this.adapter.getView(this.firstPosition,
						this.recycledViews.poll(), this);
				attachAndMeasure(view, 0);
				left -= view.getMeasuredWidth();
				this.firstPosition -= 1;
				this.firstChildLeft -= view.getMeasuredWidth();
				continue;
			}
			return;
		}
	}

	/**
	 * Appends items until the shifted right edge reaches the width or the adapter runs out. When
	 * the last item is added, maxScrollX = scrollOffset + right − width: width 500 with right 800
	 * gives 300, while content 400 wide gives −100, clamped to 0.
	 */
	private void fillRight(int right, int dx)
	{
		while (true)
		{
			if ((right + dx < getWidth())
					&& (this.lastPosition < this.adapter.getCount()))
			{
				View view = this.adapter.getView(this.lastPosition,
						this.recycledViews.poll(), this);
				attachAndMeasure(view, -1);
				right += view.getMeasuredWidth();
				if (this.lastPosition == -1 + this.adapter.getCount())
					this.maxScrollX = (-getWidth() + this.scrollOffset + right);
				if (this.maxScrollX < 0)
					this.maxScrollX = 0;
				this.lastPosition += 1;
				continue;
			}
			return;
		}
	}

	private ListAdapter getListAdapter()
	{
		return this.adapter;
	}

	private int getCurrX()
	{
		return this.scrollOffset;
	}

	private synchronized void initView()
	{
		this.firstPosition = -1;
		this.lastPosition = 0;
		this.firstChildLeft = 0;
		this.scrollOffset = 0;
		this.scrollX = 0;
		this.maxScrollX = 2147483647;
		this.scroller = new Scroller(getContext());
		this.scroller.setFinalX(this.initialScrollX);
		this.gestureDetector = new GestureDetector(getContext(),
				this.gestureListener);
	}

	/**
	 * The scroller starts at scrollX and is bounded to 0..maxScrollX; requestLayout begins the
	 * onLayout/post loop that advances it.
	 */
	protected final boolean fling(float velocityX)
	{
		synchronized (this)
		{
			this.scroller.fling(this.scrollX, 0, (int) -velocityX, 0, 0,
					this.maxScrollX, 0, 0);
		}
		requestLayout();
		return true;
	}

	/**
	 * Fills the right side first, then the left, starting from the outer child edges, or from 0
	 * when there are no children.
	 */
	private void fillList(int dx)
	{
		View child = getChildAt(getChildCount() - 1);
		int lastRight = child != null ? child.getRight() : 0;
		fillRight(lastRight, dx);
		child = getChildAt(0);
		int firstLeft = child != null ? child.getLeft() : 0;
		fillLeft(firstLeft, dx);
	}

	private void removeNonVisibleChildren(int dx)
	{
		for (View child = getChildAt(0); (child != null)
				&& (child.getRight() + dx <= 0); child = getChildAt(0))
		{
			this.firstChildLeft += child.getMeasuredWidth();
			this.recycledViews.offer(child);
			removeViewInLayout(child);
			this.firstPosition += 1;
		}
		while (true)
		{
			View child = getChildAt(getChildCount() - 1);
			if ((child == null) || (child.getLeft() + dx < getWidth()))
			{
				return;
			}
			this.recycledViews.offer(child);
			removeViewInLayout(child);
			this.lastPosition -= 1;
		}
	}

	/**
	 * Lays children side by side from the shifted firstChildLeft, all at top 0; each child's right
	 * padding adds a gap before the next one.
	 */
	private void shiftChildren(int dx)
	{
		int childTop = 0;
		int childCount = getChildCount();
		if (childCount > 0)
		{
			this.firstChildLeft += dx;
			int childLeft = this.firstChildLeft;
			int index = 0;
			while (index < getChildCount())
			{
				View child = getChildAt(index);
				int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, childTop, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth + child.getPaddingRight();
				index += 1;
			}
		}
	}

	protected final boolean stopFling()
	{
		this.scroller.forceFinished(true);
		return true;
	}

	private synchronized void smoothScrollTo(int x)
	{
		this.scroller.startScroll(this.scrollX, 0, x - this.scrollX, 0);
		requestLayout();
	}

	/**
	 * Reinitializes the scroll state and removes every child without queueing it for reuse.
	 */
	final synchronized void reset()
	{
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	/**
	 * The non-short-circuit | ensures the gesture detector sees every event, even when a child
	 * consumed it.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		return super.dispatchTouchEvent(ev)
				| this.gestureDetector.onTouchEvent(ev);
	}

	public Adapter getAdapter()
	{
		return this.adapter;
	}

	/**
	 * Returns the index just before the first visible child.
	 */
	public int getFirstVisiblePosition()
	{
		return this.firstPosition;
	}

	/**
	 * Returns the index just after the last visible child.
	 */
	public int getLastVisiblePosition()
	{
		return this.lastPosition;
	}

	public View getSelectedView()
	{
		return null;
	}

	/**
	 * Applies the pending scroll: advances the scroller, clamps, computes dx, recycles children
	 * off either side, fills gaps, shifts the children and records the new offset.
	 */
	protected synchronized void onLayout(boolean changed, int left, int top,
			int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		if (this.adapter != null)
		{
			// The rebuild keeps the last laid-out offset as the new target, so the view doesn't
			// jump back to the start.
			if (this.dataChanged)
			{
				int savedOffset = this.scrollOffset;
				initView();
				this.scroller.forceFinished(true);
				removeAllViewsInLayout();
				this.scrollX = savedOffset;
				this.dataChanged = false;
			}
			if (this.scroller.computeScrollOffset())
				this.scrollX = this.scroller.getCurrX();
			// For example, a fling overshooting to −40 is clamped to 0 and stopped.
			if (this.scrollX <= 0)
			{
				this.scrollX = 0;
				this.scroller.forceFinished(true);
			}
			if (this.scrollX >= this.maxScrollX)
			{
				this.scrollX = this.maxScrollX;
				this.scroller.forceFinished(true);
			}
			// For example, a previous offset of 100 and a new scrollX of 130 give dx −30, so the
			// children move 30 to the left.
			int dx = this.scrollOffset - this.scrollX;

			View child;
			// Removes left children whose shifted right edge is at or below 0. firstChildLeft
			// advances by each removed width, so the next child keeps its position.
			for (child = getChildAt(0); (child != null)
					&& (child.getRight() + dx <= 0); child = getChildAt(0))
			{
				this.firstChildLeft += child.getMeasuredWidth();
				this.recycledViews.offer(child);
				removeViewInLayout(child);
				this.firstPosition += 1;
			}

			// Removes right children whose shifted left edge is at or beyond the width, and then
			// fills and shifts once nothing more goes.
			while (true)
			{
				child = getChildAt(getChildCount() - 1);
				if ((child == null) || (child.getLeft() + dx < getWidth()))
				{
					child = getChildAt(getChildCount() - 1);
					int lastRight = child != null ? child.getRight() : 0;
					fillRight(lastRight, dx);
					child = getChildAt(0);
					int firstLeft = child != null ? child.getLeft() : 0;
					fillLeft(firstLeft, dx);
					shiftChildren(dx);
					this.scrollOffset = this.scrollX;
					// A running scroller needs another layout pass, so one is posted for the next
					// frame.
					if (!this.scroller.isFinished())
						post(new CoverHorizontalListView$2(this));
					return;
				}

				this.recycledViews.offer(child);
				removeViewInLayout(child);
				this.lastPosition -= 1;
			}
		}

	}

	/**
	 * The cast throws ClassCastException for an adapter that is not a ListAdapter.
	 */
	public void setAdapter(Adapter adapter)
	{
		setAdapter((ListAdapter) adapter);
	}

	/**
	 * listAdapter must be non-null because the observer is registered on it directly; the previous
	 * adapter's observer is removed first.
	 */
	public void setAdapter(ListAdapter listAdapter)
	{
		if (this.adapter != null)
		{
			this.adapter.unregisterDataSetObserver(this.dataSetObserver);
		}

		this.adapter = listAdapter;
		this.adapter.registerDataSetObserver(this.dataSetObserver);
		reset();
	}

	public void setOnItemClickListener(
			AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnItemLongClickListener(
			AdapterView.OnItemLongClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}

	public void setOnItemSelectedListener(
			AdapterView.OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

	/**
	 * Does nothing; the list keeps no selection.
	 */
	public void setSelection(int position)
	{
	}
}
