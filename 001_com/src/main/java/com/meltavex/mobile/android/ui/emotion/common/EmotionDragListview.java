/*
 * ListView that lets the user reorder EditListAdapter rows by dragging a handle. When dragEnabled
 * is set and a down event lands on a row's R.id.emotion_image_drag view, onInterceptTouchEvent
 * snapshots the row into a bitmap, puts placeholderItem in its place and floats the bitmap in a
 * WindowManager view. onTouchEvent then moves that view and swaps the placeholder with whatever
 * row is under the finger. On up or cancel it removes the view and puts the dragged item where the
 * placeholder sits. lastPosition and currentPosition track the placeholder's index.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meltavex.mobile.android.R;

public class EmotionDragListview extends ListView {

	/**
	 * This is -1 when the down event hit no row; onTouchEvent then defers to ListView.
	 */
	private int touchedPosition;
	/**
	 * Holds the last move's y in list coordinates, not clamped. A value of 0 turns off edge
	 * scrolling in onDraw.
	 */
	private int touchY = 0;

	private MyLikeEmotionSkinFragment.EmotionKind dragItem;
	/**
	 * Never assigned in this class, so the gap entry handed to the adapter is null.
	 */
	private MyLikeEmotionSkinFragment.EmotionKind placeholderItem = null;
	private MyLikeEmotionSkinFragment.EditListAdapter adapter;

	private ImageView dragImageView;

	private ViewGroup dragItemView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;

	private int touchOffset;
	/**
	 * screenOffset is the list's top on screen (rawY minus y). touchOffset is the finger's
	 * distance below the grabbed row's top.
	 */
	private int screenOffset;

	private int currentPosition;
	private int lastPosition;

	public static boolean dragEnabled = false;

	public EmotionDragListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(getResources().getDrawable(R.drawable.transparent));

	}

	/**
	 * Net effect: the row at newPosition moves to old and the placeholder moves to newPosition.
	 * Inserting at the lower index first keeps the higher index correct.
	 */
	private void moveDown(int old, int newPosition) {
		MyLikeEmotionSkinFragment.EmotionKind currentItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(newPosition);

		adapter.remove((MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(old));
		adapter.remove(currentItem);
		adapter.insertAt(currentItem, old);
		adapter.insertAt(placeholderItem, newPosition);
	}

	/**
	 * This mirrors moveDown. The placeholder goes in at the lower newPosition before the displaced
	 * row goes back in at old.
	 */
	private void moveUp(int old, int newPosition) {
		MyLikeEmotionSkinFragment.EmotionKind currentItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(newPosition);

		adapter.remove((MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(old));
		adapter.remove(currentItem);
		adapter.insertAt(placeholderItem, newPosition);
		adapter.insertAt(currentItem, old);
	}

	/**
	 * Replaces the placeholder at position with the dragged item.
	 */
	private void dropItem(int position) {
		MyLikeEmotionSkinFragment.EmotionKind currentItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(position);
		adapter.remove(currentItem);
		adapter.insertAt(dragItem, position);
	}

	public void dragTo(int y, int rawY) {
		int position;
		if (y < 0) {
			y = 0;
		} else if (y > getHeight()) {
			y = getHeight();
		}

		// Triggers onDraw, which scrolls when touchY lies beyond an edge.
		postInvalidate();
		if (dragImageView != null) {
			layoutParams.alpha = 0.8f;
			// Keeps the bitmap's top the same distance above the finger as when the row was
			// grabbed.
			layoutParams.y = rawY - touchOffset;
			windowManager.updateViewLayout(dragImageView, layoutParams);
		}

		position = pointToPosition(0, y);

		// In a gap or below the last row, the placeholder stays where it is.
		if (position != INVALID_POSITION) {
			currentPosition = position;
			handlePositionChange(y);
		}
	}

	public void handlePositionChange(int y) {

		if (currentPosition > lastPosition) {
			moveDown(lastPosition, currentPosition);

			lastPosition = currentPosition;
		} else if (currentPosition < lastPosition) {

			moveUp(lastPosition, currentPosition);
			lastPosition = currentPosition;
		}

	}

	public void startDrag(Bitmap bitmap, int y) {
		ImageView imageView;
		WindowManager.LayoutParams params;

		stopDrag();
		params = new WindowManager.LayoutParams();
		layoutParams = params;
		params.gravity = Gravity.TOP;
		params.x = 0;
		// Example: the row top is at 100, the touch at 130 (touchOffset 30) and the list at screen
		// 200, so y = 130 - 30 + 200 = 300, which is the row's screen top.
		params.y = y - touchOffset + screenOffset;

		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Because the view is not focusable or touchable, touches fall through to the list.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		params.format = PixelFormat.TRANSLUCENT;
		params.windowAnimations = 0;

		imageView = new ImageView(getContext());
		imageView.setImageBitmap(bitmap);
		windowManager = (WindowManager) getContext().getSystemService("window");

		windowManager.addView(imageView, layoutParams);
		dragImageView = imageView;
	}

	public void stopDrag() {
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
			// dragItemView is set in onInterceptTouchEvent before startDrag runs.
			dragItemView.setBackgroundColor(0x00000000);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Each draw scrolls by 3 px while the finger is above the top or at or below the bottom.
		// Draws are requested by dragTo, so scrolling only advances while moves arrive.
		if (touchY != 0) {
			if (touchY != 0 && touchY <= 0) {
				// 开始滚动
				int top = getChildAt(0).getTop();
				setSelectionFromTop(getFirstVisiblePosition(), top + 3);
			} else if (touchY >= getHeight()) {
				// 开始滚动
				int top = getChildAt(0).getTop();
				setSelectionFromTop(getFirstVisiblePosition(), top - 3);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (dragEnabled) {
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				touchedPosition = pointToPosition(x, y);

				if (touchedPosition == -1) {
					return super.onInterceptTouchEvent(ev);
				}
				lastPosition = touchedPosition;
				currentPosition = touchedPosition;
				dragItem = (MyLikeEmotionSkinFragment.EmotionKind) adapter.getItem(touchedPosition);

				// The child index is the adapter position minus the first visible position.
				dragItemView = (ViewGroup) getChildAt(touchedPosition - getFirstVisiblePosition());
				touchOffset = y - dragItemView.getTop();
				screenOffset = (int) (ev.getRawY() - y);
				View dragHandle = dragItemView.findViewById(R.id.emotion_image_drag);
				// Only touches within the handle's horizontal span start a drag. Elsewhere the
				// method returns false, leaving normal clicks and scrolling alone.
				if (dragHandle != null && x > dragHandle.getLeft() && x < dragHandle.getRight()) {
					dragItemView.setDrawingCacheEnabled(true);
					// 创建拖动项的位图快照，松手时在onTouchEvent中清除缓存
					Bitmap bitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
					adapter.remove(dragItem);
					adapter.insertAt(placeholderItem, touchedPosition);

					startDrag(bitmap, y);
					// Returning true sends the rest of the gesture to onTouchEvent.
					return true;
				}
				return false;
			}
		}
		return false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();

		if (dragImageView == null || touchedPosition == -1 || (!dragEnabled)) {
			return super.onTouchEvent(ev);
		}

		switch (action) {

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			stopDrag();
			dropItem(currentPosition);
			touchY = 0;
			dragItemView.destroyDrawingCache();
			break;

		case MotionEvent.ACTION_MOVE:

			touchY = (int) ev.getY();
			dragTo(touchY, (int) ev.getRawY());
			break;
		}

		return true;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The adapter must be an EditListAdapter, or this cast throws a ClassCastException.
		this.adapter = (MyLikeEmotionSkinFragment.EditListAdapter) getAdapter();
	}

}
