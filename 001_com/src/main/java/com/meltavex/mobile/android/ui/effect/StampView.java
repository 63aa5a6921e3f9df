/*
 * RelativeLayout that shows a base picture with a stamp image over it and lets the user drag the
 * stamp with one finger. initView inflates the child layout and registers this view as the stamp's
 * touch listener. onTouch tracks raw screen coordinates between events, and moveStamp repositions
 * the stamp, clamped to this view's bounds. onLayout sizes the children, while setImageBitmap and
 * setStampResource supply the two images.
 */
package com.meltavex.mobile.android.ui.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.utils.Methods;

public class StampView extends RelativeLayout implements View.OnTouchListener {
	
	private static final int STATE_IDLE = 0;
	private static final int STATE_DRAG = 1;
	
	private float offsetX = 0.0f;
	private float offsetY = 0.0f;
	
	/**
	 * Last raw screen position seen during a drag; moves are measured from it rather than from the
	 * stamp's local coordinates, which shift as the stamp moves.
	 */
	private float lastRawX;
	private float lastRawY;
	private int touchState = STATE_IDLE;
	
	private View rootView;
	private ImageView bitmapView;
	private ImageView stampView;
	
	private Bitmap bitmap;
	
	private Context context;
	
	public StampView(Context context) {
		super(context);

		this.context = context;
		initView();
	}
	public StampView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		initView();
	}
	
	public StampView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
		initView();
	}
	
	private void initView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.activity_watermask_stamp_layout, null);
		bitmapView = (ImageView) rootView.findViewById(R.id.bitmapImg);
		stampView = (ImageView) rootView.findViewById(R.id.stampImg);
		
		stampView.setLongClickable(true);
		stampView.setOnTouchListener(this);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(rootView);
	}
	
	/**
	 * Clamps each axis separately to the range 0 to parent size minus stamp size. Example: view
	 * width 500, stamp width 100, left 380, offsetX 50.7 gives (int)430.7 = 430 > 400, so left
	 * becomes 400. Within range, += truncates the float sum toward zero.
	 */
	private synchronized void moveStamp(float offsetX, float offsetY) {
		Methods.log("mViewWidth:" + 0.0f + " mViewHeight:" + 0.0f);
		
		int offsetX_Left = stampView.getLeft();
		int offsetY_Top = stampView.getTop();
		int width = stampView.getWidth();
		int height = stampView.getHeight();
		//左边越界
		if ((int) (offsetX_Left + offsetX) < 0) {
			offsetX_Left = 0;
		} else if ((int) (offsetX_Left + offsetX) > getWidth() - width) {
			offsetX_Left = getWidth() - width; 
		} else {
			offsetX_Left += offsetX;
		}
		//上边越界
		if ((int) (offsetY_Top + offsetY) < 0f) {
			offsetY_Top = 0;
		} else if ((int) (offsetY_Top + offsetY) > getHeight() - height) {
			offsetY_Top = getHeight() - height;
		} else {
			offsetY_Top += offsetY;
		}
		int offsetX_Right = offsetX_Left + width;
		int offsetY_Bottom = offsetY_Top + height;
		stampView.layout(
				offsetX_Left, 
				offsetY_Top,
				offsetX_Right,
				offsetY_Bottom
				);
	}
	
	
	/**
	 * Children are drawn through super.dispatchDraw onto a canvas backed by an off-screen bitmap
	 * the size of this view.
	 */
	private void saveToFile(String file) {
		Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_4444);
		Paint paint = new Paint();
		Canvas currentCanvas = new Canvas(bmp);
		currentCanvas.drawBitmap(bmp, 0, 0, paint);
		super.dispatchDraw(currentCanvas);
		Bitmap cropped = Bitmap.createBitmap(bmp, 0, 0, 0, 0);
		bmp.recycle();
		ImageUtil.saveBitmap(cropped, file, true);
	}

	private boolean handleTouch(MotionEvent event) {
    	switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchState = STATE_DRAG;
			lastRawX = event.getRawX();
			lastRawY = event.getRawY();
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchState = STATE_IDLE;
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchState == STATE_DRAG) {
				float offx = event.getRawX() - lastRawX;
				float offy = event.getRawY() - lastRawY;
				
				moveStamp(offx, offy);
				lastRawX = event.getRawX();
				lastRawY = event.getRawY();
			}
			break;

		default:
			touchState = STATE_IDLE;
			break;
		}
		return true;
    }
	
	private void recycleBitmap() {
		if (this.bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// On a size change only the inflated root is laid out to fill this view; other passes fill
		// the base image and centre the stamp. Example: width 500 and stamp 100 give left
		// (500-100)/2 = 200 and right (500+100)/2 = 300, so a layout pass without a size change
		// also moves a dragged stamp back to the centre.
		if (changed) {
			rootView.layout(0, 0, right - left, bottom - top);
		} else {
			bitmapView.layout(0, 0, right - left, bottom - top);
			stampView.layout(
					(right - left - stampView.getWidth()) / 2, 
					(bottom - top - stampView.getHeight()) / 2,
					(right - left + stampView.getWidth()) / 2,
					(bottom - top + stampView.getHeight()) / 2
					);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;
	    switch (v.getId()) {
	        case R.id.stampImg:
	            // Events from the stamp are always consumed so the rest of the gesture keeps
	            // arriving; any other view gets false.
	            ret = true;
	            switch (event.getAction() &
	                    MotionEvent.ACTION_MASK) {
	                case MotionEvent.ACTION_DOWN:
	                    touchState = STATE_DRAG;
	                    lastRawX = event.getRawX();
	                    lastRawY = event.getRawY();
	                    break;

	                case MotionEvent.ACTION_UP:
	                case MotionEvent.ACTION_CANCEL:
	                    touchState = STATE_IDLE;
	                    break;

	                case MotionEvent.ACTION_MOVE:
	                    if (touchState == STATE_DRAG) {
	                        float offx = event.getRawX() - lastRawX;
	                        float offy = event.getRawY() - lastRawY;

	                        moveStamp(offx, offy);
	                        // The anchor updates after every move, so each step applies only the
	                        // delta since the previous event.
	                        lastRawX = event.getRawX();
	                        lastRawY = event.getRawY();
	                    }
	                    break;

	                // Other actions, such as a second finger going down or up, end the drag until
	                // the next ACTION_DOWN.
	                default:
	                    touchState = STATE_IDLE;
	                    break;
	            }
	            break;

	        default:
	            break;
	    }
	    return ret;
		
	}
	
	/**
	 * 设置承载图片
	 * @param bitmap
	 */
	public void setImageBitmap(Bitmap bitmap) {
		// A null bitmap is ignored and the current image stays. The reference is kept so
		// recycleBitmap can release it, and requestLayout triggers onLayout to size the children
		// again.
		if (bitmap != null) {
			bitmapView.setImageBitmap(bitmap);
			this.bitmap = bitmap;
			requestLayout();
		}
	}
	
	/**
	 * 设置贴图
	 * @param resId
	 */
	public void setStampResource(int resId) {
		stampView.setImageResource(resId);
	}
}
