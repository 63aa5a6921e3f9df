/*
 * Draws a circular avatar. A bitmap is wrapped in a BitmapShader whose matrix maps the bitmap's
 * centred square onto a headSize square, and onDraw paints a circle of diameter headSize with that
 * shader. init reads the size and installs a default bitmap that is decoded once and shared by all
 * instances. loadImage shows that default, starts an asynchronous load through
 * RecyclingImageLoader, and swaps in the result only if its path still matches the requested url.
 * Loads in flight are kept in pendingLoads so that a new request or reset can cancel them.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * 公共的圆形头像View
 * 实现了传入url地址加载圆形头像的功能
 */
public class CommonHeadView extends View {
	/** 图像加载完成后，通过Shader（渲染）在View上绘制图像	 */
	private Paint paint;
	private final String tag = "CommonHeadView";
	/** 绘制头像的区域 */
	private RectF headRect;
	/** 头像的宽和高 */
	private float headSize;
	/** 持有Application的上下文，用于加载默认头像资源 */
	private Context context;
	/** 记录已加载完成的图片 */
	private Bitmap loadedBitmap;
	/** 默认头像图片 */
	private static Bitmap defaultHeadBitmap;
	/** 记录发起的加载任务，需要时可以取消之前的加载任务 */
	private ArrayList<Future<?>> pendingLoads = new ArrayList<Future<?>>();
	
	/*
	 *  Constructor
	 *  
	 *  创建CommonHeadView的构造方法，这些构造方法将在从java文件或者在xml中声明CommonHeadView用到
	 */
	public CommonHeadView(Context context) {
		super(context);
		// The application context from RenrenApplication is what init uses to decode the default
		// avatar; the view's own context still goes to super and obtainStyledAttributes.
		this.context=RenrenApplication.getContext();
		init(null);
	}

	public CommonHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=RenrenApplication.getContext();
		init(attrs);
	}

	public CommonHeadView(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		this.context=RenrenApplication.getContext();
		init(attrs);
	}
	
	
	/**
	 * 初始化CommonHeadView的大小和Paint对象
	 * @param attrs
	 */
	private void init(AttributeSet attrs) {
		// 用TypedArray统一管理从xml文件中或者代码中预先设置的CommonHeadView属性
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.CommonHeadView);

		// 从TypedArray中取出我们的属性设置headSize，如果没有被设置过，默认为40
		headSize = a.getDimensionPixelSize(
				0, 40);

		headRect = new RectF();
		// headRect starts at the origin, so the avatar occupies the top-left headSize square of
		// the view whatever size the view is laid out at.
		headRect.set(0, 0, headSize, headSize);
		paint = new Paint();
		paint.setAntiAlias(true);

		// The static default bitmap is decoded on the first init only and reused by every later
		// instance.
		if (defaultHeadBitmap == null)
			defaultHeadBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.common_default_head);
		setShader(defaultHeadBitmap);

	}
	
	/**
	 * 初始化画笔
	 * @param bitmap
	 */
	private void setShader(Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled())
			return;
		// 创建着色对象
		BitmapShader bi = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// 根据长宽对比，得出缩放倍数
		float scale = headSize * 1.0f / bitmap.getWidth();
		// 创建矩阵对象
		Matrix m = new Matrix();
		// 设置缩放倍数
		m.setScale(scale, scale);
		
		
		// Takes the largest centred square of the bitmap as the source rectangle. For example, a
		// 100x60 bitmap gives left 20, right 80, top 0, bottom 60, and a 60x100 one gives left 0,
		// right 60, top 20, bottom 80. A square bitmap keeps its full bounds.
		int left = 0;
		int right = bitmap.getWidth();
		int top = 0;
		int bottom = bitmap.getWidth();

		 if (bitmap.getHeight() > bitmap.getWidth()) {
				top = (bitmap.getHeight() - bitmap.getWidth()) / 2;
				bottom = bitmap.getHeight() - top;
		 } else if (bitmap.getWidth() > bitmap.getHeight()) {
				left = (bitmap.getWidth() - bitmap.getHeight()) / 2;
				right = left + bitmap.getHeight();
				top = 0;
				bottom = bitmap.getHeight();
		 }

		// 设置原始矩阵，并缩放到指定位置
		m.setRectToRect(new RectF(left, top, right, bottom), headRect, Matrix.ScaleToFit.FILL);
		// 将着色器设置给画笔
		bi.setLocalMatrix(m);
		// Replaces any earlier shader, but nothing is redrawn until invalidate is called, which is
		// why the load callback invalidates after calling setShader.
		paint.setShader(bi);
	}

	 
	 
	 
	/**
	 * 当不再需要改变图片时，重置画笔，移除着色器，并取消可能存在的待加载过程，释放资源
	 */	
	public void reset() {
		// With no shader, onDraw still draws the circle, but in the paint's plain colour instead
		// of an image.
		loadedBitmap = null;
		paint.setShader(null);
		for (Future<?> task : pendingLoads) {
			// 判断当前是否有正在加载任务，如果有就取消当前的加载
			if (task != null)
				task.cancel(true);
		}
		// Futures are cancelled with interruption allowed and then dropped, so the list does not
		// grow across repeated loads.
		pendingLoads.clear();
	}
	
	/** 视图回收时释放头像 */
	public void releaseHead() {
		reset();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (headRect == null)
			return;
		// The circle is centred on headRect with radius headSize/2, so it exactly fills the square
		// the shader was mapped to.
		canvas.drawCircle(headRect.left + headRect.width() / 2,
				headRect.top + headRect.height() / 2, headSize / 2, paint);
	}
	
	/**
	 * 通过url加载图片
	 * @param url
	 */
	public void loadImage(final String url) {
		// 清空已记录的加载任务
		for (Future<?> task : pendingLoads) {
			if (task != null)
				task.cancel(true);
		}
		// Cancelling earlier loads first means only the latest url's request stays tracked.
		pendingLoads.clear();
		
		//设置默认的头像
		setShader(defaultHeadBitmap);
		
		// A null or empty url leaves the default avatar shader in place and starts no load.
		if (TextUtils.isEmpty(url)){
			return;
		}
		
		Future<?> pendingLoad = RecyclingImageLoader.loadImage(null, url, null,
				new BaseImageLoadingListener() {
					 
					@Override
					public void onLoadingComplete(String pathToLoad,
							RecyclingImageView imageView, LoadOptions options, Drawable d,
							boolean isLoadFromLocal) {
						if (pathToLoad != null ){
							// Results for any other path, such as a late callback from an earlier
							// url, are ignored so they cannot overwrite the current avatar.
							if(pathToLoad.equals(url))
							{
								Drawable drawable = d;
								// The delivered drawable is cast to BitmapDrawable, and its bitmap
								// becomes both loadedBitmap and the new shader source.
								loadedBitmap = ((BitmapDrawable) drawable).getBitmap();
								setShader(loadedBitmap);
								invalidate();
							}
						}
					}
				});
		// Tracked so that the next loadImage or reset can cancel it.
		pendingLoads.add(pendingLoad);
	}
}
