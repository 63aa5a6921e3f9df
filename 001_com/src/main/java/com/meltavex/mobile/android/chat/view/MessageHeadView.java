package com.meltavex.mobile.android.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.concurrent.Future;

import pl.droidsonroids.gif.GifDrawable;

public class MessageHeadView extends View {
	private String TAG;
	private Context mContext = RenrenApplication.getContext();
	
	private static Bitmap placeholderBitmap, badgeBitmap;
	
	Bitmap headBitmap;
	private RectF circleBounds;
	private RectF badgeRect;
	private float diameter;
	private Paint paint;
	
	private ArrayList<Future<?>> pendingLoads = new ArrayList<Future<?>>();
	private float badgeSize;
	private boolean badgeVisible = false;
	
	public MessageHeadView(Context context) {
		super(context);
		init();
	}

	public MessageHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MessageHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();	
	}
	
	/**
	 * Takes the centred square of the bitmap and maps it onto circleBounds through the shader. For
	 * a 100x60 bitmap, left = 20 and right = 80, so a 60x60 square fills the circle. A null or
	 * recycled bitmap leaves the current shader unchanged.
	 */
	final void applyBitmapShader(Bitmap bitmap) {
		
		if (bitmap == null) {
			return;
		}
		
		if (bitmap.isRecycled()) {
			return;
		}
		
		final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		float scale = diameter * 1.0f / bitmap.getWidth();
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		int left = 0;
		int right = bitmap.getWidth();
		int  top = 0;
		int bottom = bitmap.getHeight();
		//create square bitmap
		if (bitmap.getHeight()>bitmap.getWidth()) {
			//高大于宽
			top = (bitmap.getHeight() - bitmap.getWidth())/2;
			// With an odd difference the square is off by one. For 91x100, top = 4 and bottom =
			// 96, giving 91x92, and FILL absorbs the mismatch.
			bottom = bitmap.getHeight() - (bitmap.getHeight() - bitmap.getWidth())/2;
			right = bitmap.getWidth();
		} else if (bitmap.getWidth() > bitmap.getHeight()) {
			//宽大于高
			left = (bitmap.getWidth() - bitmap.getHeight())/2;
			right = left + bitmap.getHeight();
			bottom = bitmap.getHeight();
		}
		
		RectF rectRect = new RectF(left, top, right, bottom);
		
		matrix.setRectToRect(rectRect, circleBounds, Matrix.ScaleToFit.FILL);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
	}
		
	private void loadHead(String url, String extra) {
		// The placeholder stays until a load completes. An empty url never replaces it.
		applyBitmapShader(placeholderBitmap);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		
		CommonHeadImageView commonHeadImageView = new CommonHeadImageView(getContext());
		commonHeadImageView.setEdgeWidth(0);
		LoadOptions options = new LoadOptions();
		options.imageOnFail = R.drawable.default_head_icon;
		options.setSize(100, 100);
		
		Future<?> f = commonHeadImageView.loadHeadImageCancellable(url, extra, options, new BaseImageLoadingListener(){
			
			@Override 
			public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions loadOptions, final Drawable drawable, boolean loadFromCache) {
				// GIF drawables are not BitmapDrawables, so their bitmap is their first frame. Any
				// other drawable must be a BitmapDrawable.
				if (imageUri != null) {
					if (drawable instanceof GifDrawable) {
						GifDrawable gifDrawable = (GifDrawable) drawable;
						headBitmap = gifDrawable.seekToFrameAndGet(0);
					} else {
						headBitmap = ((BitmapDrawable) drawable).getBitmap();
					}
					applyBitmapShader(headBitmap);
					invalidate();
				}
			}
		});
		// Futures are kept so clearImage can cancel loads still in flight.
		pendingLoads.add(f);
	}
	
	private void init() {
		// The circle's size is fixed here. The measured view size is never used.
		diameter = Methods.dpToPx(40);
		circleBounds = new RectF();
		circleBounds.set(0, 0, diameter, diameter);
		
		paint = new Paint();
		paint.setAntiAlias(true);	
		// These bitmaps are static and shared across instances, so they are decoded once.
		if (placeholderBitmap == null) {
			placeholderBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_head_icon);
		}
		
		if (badgeBitmap == null) {
			badgeBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.common_dot_message);
		}
		applyBitmapShader(placeholderBitmap);
	}
	
	public final void clearImage() {
		Methods.logInfo("MessageHeadView", "clearImg()");
		headBitmap = null;
		// With no shader, onDraw fills the circle with the paint's own colour.
		paint.setShader(null);
		for (Future<?> f : pendingLoads) {
			if (f != null) {
				f.cancel(true);
			}
		}
		pendingLoads.clear();
	}
	
	public final void enableBadge() {
		badgeSize = Methods.dpToPx(16);
		// badgeRect is built once, in the circle's top-right corner. onDraw reads it only while
		// badgeVisible is set, and only this method sets that flag.
		if (badgeRect == null) {
			badgeRect = new RectF();
			badgeRect.set(diameter-badgeSize, 0, diameter, badgeSize);
		}
		badgeVisible = true;
	}
	
	public final void disableBadge() {
		badgeVisible = false;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (circleBounds == null) {
			return;
		}
        
        float cx = circleBounds.left + circleBounds.width() / 2;
        float cy = circleBounds.top + circleBounds.height() / 2;
		
		canvas.drawCircle(cx, cy, diameter / 2, paint);
		
		if (badgeVisible) {
			canvas.drawBitmap(badgeBitmap, null, badgeRect, null);
		}
	}	 

	public void setData(String url, String extra, boolean isStaticGif) {
		for (Future<?> f : pendingLoads) {
			if (f != null) {
				f.cancel(true);
			}
		}
		pendingLoads.clear();
		applyBitmapShader(placeholderBitmap);
		if (!TextUtils.isEmpty(url)) {
			loadHead(url, extra);
		}
		// setData always hides the badge, so callers must call enableBadge after it.
		disableBadge();
	}
}
