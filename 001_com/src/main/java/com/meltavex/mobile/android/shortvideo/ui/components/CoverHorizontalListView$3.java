/*
 * Gesture listener for CoverHorizontalListView. A down stops any fling, a fling starts one, and a
 * scroll adds distanceX to scrollX under the list's lock before requesting layout. Taps and long
 * presses hit-test children by raw screen position and report the first hit to the listeners.
 */
package com.meltavex.mobile.android.shortvideo.ui.components;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class CoverHorizontalListView$3 extends
			GestureDetector.SimpleOnGestureListener {
		private CoverHorizontalListView listView;

		CoverHorizontalListView$3(
				CoverHorizontalListView listView) {
			this.listView = listView;

		}

		/**
		 * Compares raw screen coordinates with the child's on-screen bounds, so list scrolling and
		 * parent offsets don't matter. Rect.contains excludes the right and bottom edges: a child
		 * at x 100 with width 80 contains raw x 150 but not 180.
		 */
		private static boolean isViewHit(MotionEvent event,
				View view) {
			int[] location = new int[2];
			Rect rect = new Rect();
			view.getLocationOnScreen(location);
			int left = location[0];
			int right = left + view.getWidth();
			int top = location[1];
			int bottom = top + view.getHeight();
			rect.set(left, top, right, bottom);
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			return rect.contains(x, y);
		}

		public boolean onDown(MotionEvent event) {
			return this.listView.stopFling();
		}

		/**
		 * Only horizontal velocity is used; fling() negates it for the scroller.
		 */
		public boolean onFling(MotionEvent downEvent,
				MotionEvent moveEvent, float velocityX,
				float velocityY) {
			return this.listView.fling(velocityX);
		}

		/**
		 * Stops at the first child that was hit. The adapter position is firstPosition + 1 + i
		 * because firstPosition is the index just left of child 0; for example, −1 + 1 + 0 gives
		 * 0.
		 */
		public void onLongPress(MotionEvent event) {
			int i = 0;
			int childCount = this.listView.getChildCount();
			while (i < childCount) {
				View child = this.listView.getChildAt(i);
				if (!isViewHit(event, child)) {
					i += 1;
				} else {
					if (this.listView.onItemLongClickListener != null) {
						AdapterView.OnItemLongClickListener onItemLongClickListener = this.listView.onItemLongClickListener;
						int position = i + (this.listView.firstPosition + 1);
						onItemLongClickListener.onItemLongClick(
								this.listView, child,
								1 + this.listView.firstPosition + i,
								this.listView.adapter.getItemId(position));

					}
					return;
				}
			}
		}

		/**
		 * GestureDetector reports distanceX as previous minus current x, so dragging left gives a
		 * positive value and raises scrollX.
		 */
		public boolean onScroll(MotionEvent downEvent,
				MotionEvent moveEvent, float distanceX,
				float distanceY) {
			synchronized (this.listView) {
				this.listView.scrollX += (int) distanceX;
			}
			this.listView.requestLayout();
			return true;
		}

		/**
		 * The click listener and then the selected listener both get the same position. The method
		 * returns true even when no child was hit.
		 */
		public boolean onSingleTapConfirmed(MotionEvent event) {
			int i = 0;
			while (i < this.listView.getChildCount()) {
				View child = this.listView.getChildAt(i);
				if (!isViewHit(event, child)) {
					i += 1;
					continue;
				}
				if (this.listView.onItemClickListener != null) {
					AdapterView.OnItemClickListener onItemClickListener = this.listView.onItemClickListener;
					int position = this.listView.firstPosition + 1 + i;
					onItemClickListener.onItemClick(this.listView, child, position,
							this.listView.adapter.getItemId(position));
				}
				if (this.listView.onItemSelectedListener != null) {
					AdapterView.OnItemSelectedListener onItemSelectedListener = this.listView.onItemSelectedListener;
					int position = this.listView.firstPosition + 1 + i;
					onItemSelectedListener.onItemSelected(this.listView,
							child, position, this.listView.adapter.getItemId(position));
				}
				break;
			}
			return true;
		}
	}
