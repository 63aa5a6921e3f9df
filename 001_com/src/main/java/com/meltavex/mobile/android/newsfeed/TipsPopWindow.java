/*
 * Shows a one-time tip overlay over an activity: a dimmed mask bitmap with a transparent rectangle
 * and/or oval cut out, and a tip image blended on top, placed in a focusable PopupWindow at the
 * given bounds. Subclasses supply the geometry in onPrepare, which show calls before anything is
 * checked or drawn. A successful show records a flag in shared preferences. A tap on the overlay,
 * or a call to dismiss, tears it down and drops the activity, so an instance shows at most once
 * unless refresh runs while the tip is still showing.
 */
package com.meltavex.mobile.android.newsfeed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.meltavex.mobile.android.R;

import java.util.Timer;
import java.util.TimerTask;

public abstract class TipsPopWindow {
	
	/**
	 * Screen rectangle cut out of the mask. It must lie inside bounds, or show draws nothing.
	 */
	Rect excludeRect;
	private RectF ovalRect;
	/**
	 * -1 centres the tip image horizontally. Otherwise the value is used directly in mask
	 * coordinates, relative to the top-left of bounds.
	 */
	private float offsetX;
	float offsetY;
	Rect bounds;
	PopupWindow popupWindow;
	
	private int imageResId;
	private Activity activity;
	/**
	 * Set on the first show attempt even when nothing gets drawn, so a failed show is not retried.
	 * Only refresh clears it.
	 */
	private boolean shown;
	private Timer timer;

	private boolean autoDismiss;
	private int anchorX;
	private int anchorY;

	public TipsPopWindow(Activity activity, int imageResId) {
		this(activity, imageResId, -1, -1, false);
	}

	/**
	 * Sets both offsets to -1 and leaves autoDismiss false, so the tip starts centred at the top
	 * of bounds.
	 */
	private TipsPopWindow(Activity activity, int imageResId, float offsetX, float offsetY, boolean autoDismiss){
		this.activity = activity;
		this.imageResId = imageResId;
		this.offsetX = this.offsetY = -1;
		this.shown = false;
		this.autoDismiss = false;
	}
	
	private void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    private void setOvalRect(RectF rect) {
        this.ovalRect = rect;
    }

    private void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public final void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public final void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public final void setExcludeRect(Rect rect) {
        this.excludeRect = rect;
    }

	/**
	 * Called by show before bounds is checked. Subclasses set bounds, and optionally excludeRect
	 * and offsetY, here.
	 */
	public abstract void onPrepare();

	// Dims the whole area, clears the highlighted rect and oval, then blends the tip image on top.
	private Bitmap createMaskBitmap() {
		Bitmap maskBitmap = null;
		Bitmap bgBitmap = null;

		// A bounds with zero width or height makes createBitmap throw IllegalArgumentException.
		maskBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(),
				Bitmap.Config.ARGB_8888);
		if (maskBitmap != null) {
			Canvas canvas = new Canvas(maskBitmap);
			canvas.drawARGB(200, 0, 0, 0);
			// Moves bounds to the bitmap's own origin: (100,200)-(500,600) becomes
			// (0,0)-(400,400).
			Rect rect = new Rect(bounds);
			rect.left -=bounds.left;
			rect.top -= bounds.top;
			rect.right -= bounds.left;
			rect.bottom -= bounds.top;
			if (excludeRect != null) {
				Rect everyWhereButOurRect = new Rect(excludeRect);
				everyWhereButOurRect.left -= bounds.left;
				everyWhereButOurRect.top -= bounds.top;
				everyWhereButOurRect.right -= bounds.left;
				everyWhereButOurRect.bottom -= bounds.top;
				Paint pCleaner = new Paint();
				// DST_IN keeps the destination alpha multiplied by the source alpha. With a fully
				// transparent colour that product is zero, so the drawn area becomes a see-through
				// hole.
				pCleaner.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				pCleaner.setColor(0);
				pCleaner.setAntiAlias(true);
				canvas.drawRect(everyWhereButOurRect, pCleaner);
			}
			if (ovalRect != null) {
				RectF ovalMaskRect = new RectF(ovalRect);
				ovalMaskRect.left -= bounds.left;
				ovalMaskRect.top -= bounds.top;
				ovalMaskRect.right -= bounds.left;
				ovalMaskRect.bottom -= bounds.top;
				Paint pOvalCleaner = new Paint();
				pOvalCleaner.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				pOvalCleaner.setColor(0);
				pOvalCleaner.setAntiAlias(true);
				canvas.drawOval(ovalMaskRect, pOvalCleaner);
			}
			Paint pImaskMeLight = new Paint();
			// SCREEN lightens rather than covers, so the tip image brightens the dimmed mask and
			// its black pixels leave the mask unchanged.
			pImaskMeLight.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
			Bitmap arrow = BitmapFactory.decodeResource(activity.getResources(), imageResId);
			// With offsetX at -1, a bounds width of 400 and an image width of 120 give left = 0 +
			// 200 - 60 = 140. Integer division drops half a pixel for odd widths.
			float left = offsetX == -1 ? rect.left + (rect.width() / 2) - (arrow.getWidth() / 2) : offsetX;
			float top = offsetY == -1 ? rect.top : offsetY;
			canvas.drawBitmap(arrow, left, top, pImaskMeLight);
			bgBitmap = maskBitmap;
		}
		return bgBitmap;
	}

	/**
	 * True when each cut-out is absent or lies inside bounds, touching edges allowed. For bounds
	 * (0,0)-(100,100), an oval (0,10)-(100,90) passes and (-1,10)-(100,90) fails. An empty bounds
	 * contains no Rect, so it rejects any excludeRect.
	 */
	private boolean isAreaValid(){
		return ( excludeRect == null || bounds.contains(excludeRect) )
                &&
                ( ovalRect == null ||
                        !(ovalRect.left < bounds.left) &&
                        !(ovalRect.top < bounds.top) &&
                        !(ovalRect.right > bounds.right) &&
                        !(ovalRect.bottom > bounds.bottom) );
	}
	
	private int getImageResId() {
        return this.imageResId;
    }

    private Rect getBounds() {
        return this.bounds;
    }

    private Rect getExcludeRect() {
        return this.excludeRect;
    }

    private RectF getOvalRect() {
        return this.ovalRect;
    }

    private float getOffsetX() {
        return this.offsetX;
    }

    private float getOffsetY() {
        return this.offsetY;
    }

	/**
	 * Needs a live activity, a positive image id and no earlier attempt. The window is shown at
	 * bounds before the mask is built. If no mask results, the window is closed again, so only a
	 * fully drawn tip writes newsfeed_return_top_tag.
	 */
	public final void show() {
		if (activity != null && imageResId > 0 && !this.shown) {

			this.shown = true;

			onPrepare();
			if (this.bounds != null && isAreaValid()) {
				View rootView = activity.getLayoutInflater().inflate(R.layout.feedfrag_pop_tip,
						null);
				rootView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (popupWindow != null) {
							if(popupWindow.isShowing()){
								popupWindow.dismiss();
								dismiss();
							}
						}
					}
				});
				popupWindow = new PopupWindow(rootView, bounds.width(), bounds.height());
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setAnimationStyle(R.style.AnimateTips);
				View parent = activity.getWindow().getDecorView();
				popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, bounds.left, bounds.top);
				Bitmap maskBitmap = createMaskBitmap();
				if (maskBitmap == null) {
					popupWindow.dismiss();
					dismiss();
				} else {
					rootView.setBackgroundDrawable(new BitmapDrawable(maskBitmap));
					SharedPreferences.Editor editor = activity.getSharedPreferences("MY_PREF",Context.MODE_PRIVATE).edit();
					editor.putBoolean("newsfeed_return_top_tag", true);
					editor.commit();
					// The timer task runs on the Timer's own thread after 3000 ms.
					if (autoDismiss) {
						timer = new Timer();
						timer.schedule(new TimerTask() {
							
							@Override
							public void run() {
								if (popupWindow != null) {
									if(popupWindow.isShowing()){
										popupWindow.dismiss();
										dismiss();
									}
								}
							}
						}, 3000);
					}
			    }
			}
		}
	}

	/**
	 * Each step is null-guarded, so repeated calls are harmless. It releases the activity, popup,
	 * bounds, excludeRect and timer but leaves shown true, so a later show does nothing.
	 */
	public final void dismiss() {
		if (popupWindow != null) {
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}
		}
		if (timer != null) timer.cancel();
		activity = null;
		popupWindow = null;
		bounds = null;
		excludeRect = null;
		timer = null;
	}
	
	
	/**
	 * Only acts while the tip is showing: it closes the window, clears shown and calls show again,
	 * which reruns onPrepare so new bounds take effect. It skips dismiss, so the activity is kept.
	 */
	public final void refresh() {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				shown = false;
				show();
			}
		}
	}

}
