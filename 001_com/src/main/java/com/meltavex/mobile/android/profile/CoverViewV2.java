/*
 * Shows a profile cover image and places it entirely through its image matrix. Each new drawable
 * goes through fitDrawable, which scales it to cover the target area and, when the view is not
 * editable and a real cover has finished loading, shifts it by the position stored in the
 * CoverModel. getCoverInfo turns the current matrix back into those stored fractions. In editable
 * mode, touch drags move baseMatrix within limits set by constrainTranslate, and
 * getMatrixForHeight builds matrices from coverMatrix for when the view is stretched taller. The
 * cover height, screen width and version must be set before a drawable arrives, because the fit
 * reads them.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;

public class CoverViewV2 extends AutoAttachRecyclingImageView {
	public interface CoverVersion {
		public static final int VERSION_1 = 1;
		public static final int VERSION_2 = 2;
	}

	/**
	 * Only VERSION_2 is assigned in this class; VERSION_2 fits the width and drags vertically,
	 * VERSION_1 fits the mask height and drags both ways.
	 */
	private int coverVersion = CoverVersion.VERSION_2;

	private float imageHeight;
	private float imageWidth;
	/** 顶部安全区域 */
	private float topMargin = 0;
	private boolean fitHeight = false;
	private boolean fitWidth = false;
	/**
	 * The offsets the fit applied to a real cover (VERSION_2); offsetY is later read by
	 * getMatrixForHeight as how far the cover can slide down before it must scale.
	 */
	private float offsetX = 0;
	private float offsetY = 0;
	private boolean scaledByHeight = false;
	/**
	 * Visible cover height in pixels, 200dp by default; maxCoverHeight is the larger mask area
	 * derived from it.
	 */
	protected float coverHeight;
	protected float maxCoverHeight;
	protected float screenWidth;
	private boolean editable = false;
	private boolean matrixInitialized = false;
	/** 是否用bitmap作为图片源 */
	private boolean isBitmapSource = false;
	/** 封面是否选中 */
	private boolean selectedCover = false;
	PointF touchDownPoint = new PointF();
	/**
	 * baseMatrix is the working matrix for fits and drags, savedMatrix is its copy at touch-down,
	 * and coverMatrix is the resting placement that getMatrixForHeight starts from.
	 */
	Matrix baseMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	/**
	 * Pivot for stretch scaling; set lazily on the first getMatrixForHeight call, while its y is
	 * still 0 or below.
	 */
	PointF scaleCenter = new PointF();
	private Matrix coverMatrix = new Matrix();
	private CoverModel coverModel;
	private boolean loadedRealCover = false;
	private BaseImageLoadingListener loadingListener;
	private LoadOptions loadOptions;
	/**
	 * Inserted before the file name of imgLarge to build the URL that is actually loaded.
	 */
	private final String thumbPathPrefix = "/p/m2w480hq85lt_";

	public CoverViewV2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.MATRIX);
		topMargin = Methods.dpToPx(50);
		coverHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0f,
				getResources().getDisplayMetrics());
		maxCoverHeight = getCoverMaskHeight();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		loadOptions = new LoadOptions();
		loadOptions.imageOnFail = R.drawable.profile_cover_default;
		loadOptions.setRequestWebp(true);
	}

	public CoverViewV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		topMargin = Methods.dpToPx(50);
		coverHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0f,
				getResources().getDisplayMetrics());
		maxCoverHeight = getCoverMaskHeight();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		loadOptions = new LoadOptions();
		loadOptions.imageOnFail = R.drawable.profile_cover_default;
		loadOptions.setRequestWebp(true);
	}

	/**
	 * Deltas are the total finger movement since touch-down, applied to baseMatrix after
	 * onTouchEvent has reset it to savedMatrix. The image edge is kept from moving inside the
	 * view: for example, with top at -100 and a downward drag of 150, deltaY is cut to 100, so top
	 * stops at 0. fitHeight or fitWidth freezes that axis.
	 */
	private void constrainTranslate(float deltaX, float deltaY) {
		ImageState imageState = getNowImageState();
		if (imageState == null) {
			return;
		}
		float left = imageState.getLeft();
		float right = imageState.getRight();

		if (coverVersion == CoverVersion.VERSION_2) {
			float top = imageState.getTop();
			float bottom = imageState.getBottom();
			if (fitHeight) {
				deltaY = 0;
			} else if (deltaY >= 0) {
				if (top + deltaY >= 0) {
					deltaY = 0 - top;
				}
			} else {
				if (bottom + deltaY <= getHeight()) {
					deltaY = getHeight() - bottom;
				}
			}
			baseMatrix.postTranslate(0, deltaY);
			imageState = getNowImageState();
		} else {
			// v1
			if (fitWidth) {
				deltaX = 0;
			} else if (deltaX >= 0) {
				if (left + deltaX >= 0) {
					deltaX = 0 - left;
				}
			} else {
				if (right + deltaX <= getWidth()) {
					deltaX = getWidth() - right;
				}
			}
			float top = imageState.getTop();
			float bottom = imageState.getBottom();
			if (fitHeight) {
				deltaY = 0;
			} else if (deltaY >= 0) {
				// VERSION_1 widens the vertical limits by topMargin above and below, matching the
				// extra mask height it scales to.
				if (top + deltaY >= -topMargin) {
					deltaY = -topMargin - top;
				}
			} else {
				if (bottom + deltaY <= getHeight() + topMargin) {
					deltaY = getHeight() + topMargin - bottom;
				}
			}
			baseMatrix.postTranslate(deltaX, deltaY);
			imageState = getNowImageState();
		}
	}

	/**
	 * For example, with coverHeight 400 px and Methods.dpToPx(70) giving 140, VERSION_2 yields
	 * 540.
	 */
	private float getCoverMaskHeight() {
		return coverVersion == CoverVersion.VERSION_2 ? coverHeight + Methods.dpToPx(70) * 1.0f : coverHeight + topMargin
				* 2.0f;
	}

	/**
	 * imgLarge must contain a '/': for "a/b/c.jpg" the result is "a/b" + thumbPathPrefix +
	 * "c.jpg", and with no slash substring(0, -1) throws.
	 */
	private String getCoverUrlWithWhiteList() {
		if (coverModel != null && !TextUtils.isEmpty(coverModel.imgLarge)) {
			String imgLarge = coverModel.imgLarge;
			String prefix = imgLarge.substring(0, imgLarge.lastIndexOf("/"));
			int prefixLength = prefix.length();
			String filename = imgLarge.substring(prefixLength + 1);
			return prefix + thumbPathPrefix + filename;
		}
		return "";
	}

	/**
	 * Switches on coverVersion so callers never pick the fitting routine themselves.
	 */
	private void fitDrawable(Drawable bitmap) {
		if (coverVersion != CoverVersion.VERSION_2) {
			fitDrawableToHeight(bitmap);
		} else {
			fitDrawableToWidth(bitmap);
		}
	}

	private void fitDrawableToHeight(Drawable bitmap) {
		if (bitmap == null) {
			return;
		}
		final float dwidth = screenWidth;
		final float dheigth = maxCoverHeight;

		final int bitmapWidth = bitmap.getIntrinsicWidth();
		final int bitmapHeight = bitmap.getIntrinsicHeight();

		// 缩放比
		float scale = Math.max(dwidth / (float) bitmapWidth, dheigth / (float) bitmapHeight);
		baseMatrix = new Matrix();
		baseMatrix.postScale(scale, scale);
		setImageMatrix(baseMatrix);
		this.imageHeight = scale * bitmapHeight;
		this.imageWidth = scale * bitmapWidth;
		// These compare unscaled intrinsic sizes, so they are true only when the bitmap already
		// matches the target exactly.
		fitWidth = bitmapWidth == dwidth;
		fitHeight = bitmapHeight == maxCoverHeight;

		if (!editable && coverModel != null && loadedRealCover) {
			// Inverse of getCoverInfo: the stored fractions of the image size, minus the same
			// 105dp and 10dp anchors, give the pixel offsets.
			float yOffset = (float) (imageHeight * coverModel.yScale - Methods.dpToPx(105));
			float xOffset = (float) (imageWidth * coverModel.xScale - Methods.dpToPx(10));

			yOffset = yOffset <= 0 ? 0F : yOffset;
			xOffset = xOffset <= 0 ? 0F : xOffset;

			final Matrix matrix = getImageMatrix();

			// 顶部安全区域
			if (yOffset < topMargin) {
				yOffset = topMargin;
			} else if (imageHeight - yOffset < coverHeight + topMargin) {
				// 底部安全区域
				yOffset = imageHeight - (coverHeight + topMargin);
			}

			if (imageWidth - xOffset < screenWidth) {
				// Right-aligns the image when the saved offset would leave a gap at the right
				// edge, and never goes below 0.
				xOffset = (imageWidth - screenWidth) < 0 ? 0 : imageWidth - screenWidth;
			}
			matrix.postTranslate(-xOffset, -yOffset);
			setImageMatrix(matrix);
			coverMatrix.set(matrix);
		} else {
			if (!editable) {
				final Matrix matrix = getImageMatrix();
				float offsetX = 0F;
				// With no size known yet, a width of 480dp is assumed so that centering still has
				// a value to work with.
				if (this.imageWidth == 0) {
					imageWidth = getResources().getDisplayMetrics().density * 480;
				}
				if (imageWidth > screenWidth) {
					// A wider image is centred: 1200 px on a 1080 px screen shifts left by 60.
					offsetX = (screenWidth - imageWidth) / 2.0f;
				}
				matrix.postTranslate(offsetX, -topMargin);
				setImageMatrix(matrix);
				if (null == coverMatrix) {
					coverMatrix = new Matrix();
				}
				coverMatrix.set(matrix);
			} else {
				if (selectedCover) {
					Matrix matrix = getImageMatrix();
					float offsetX = 0F;
					matrix.postTranslate(offsetX, -topMargin);
					setImageMatrix(matrix);
					getNowImageState();
				}
			}
		}
	}

	private void fitDrawableToWidth(Drawable bitmap) {
		if (bitmap == null)
			return;
		final float dwidth = screenWidth;
		final float bitmapWidth = bitmap.getIntrinsicWidth();
		final float bitmapHeight = bitmap.getIntrinsicHeight();
		float widthScale = dwidth / bitmapWidth;
		// Uses coverHeight, not maxCoverHeight, so VERSION_2 covers only the visible band.
		float heightScale = coverHeight / bitmapHeight;
		float scale = Math.max(widthScale, heightScale);

		scaledByHeight = scale == heightScale;

		// matrixInitialized is cleared only by setImageDrawable, so repeated setImageBitmap calls
		// keep the current scale and position.
		if (!matrixInitialized) {
			baseMatrix = new Matrix();
			if (isBitmapSource) {// 是bitmap 作为源图
				// A bitmap source is stretched unevenly to exactly screenWidth by coverHeight,
				// while imageWidth and imageHeight below still use the uniform scale.
				baseMatrix.postScale(widthScale, heightScale);
			} else {
				baseMatrix.postScale(scale, scale);
			}
			setImageMatrix(baseMatrix);
			matrixInitialized = true;
		}

		// Because scale is at least both ratios, imageWidth is at least screenWidth and
		// imageHeight at least coverHeight, so the clamps below cannot go negative.
		this.imageHeight = scale * bitmapHeight;
		this.imageWidth = scale * bitmapWidth;

		if (!editable && coverModel != null && loadedRealCover) {
			float yOffset = (float) (imageHeight * coverModel.yScale - Methods.dpToPx(105));
			float xOffset = (float) (imageWidth * coverModel.xScale - Methods.dpToPx(10));
			yOffset = yOffset <= 0 ? 0F : yOffset;
			xOffset = xOffset <= 0 ? 0F : xOffset;

			final Matrix matrix = getImageMatrix();

			// Keeps at least coverHeight of image below the offset so the band never shows empty
			// space at the bottom.
			if (imageHeight - yOffset < coverHeight) {
				// 底部安全区域
				yOffset = imageHeight - coverHeight;
			}

			this.offsetY = yOffset;
			if (imageWidth - xOffset < screenWidth) {
				xOffset = imageWidth - screenWidth;
			}
			Log.d("lee", " mdeltaX " + offsetX);
			this.offsetX = xOffset;
			// Uses the fields just set, so getMatrixForHeight later sees the same offsetY that was
			// applied here.
			matrix.postTranslate(-offsetX, -offsetY);
			setImageMatrix(matrix);
			coverMatrix.set(matrix);
		} else {
			if (!editable) {
				if (null == coverMatrix) {
					coverMatrix = new Matrix();
				}
				coverMatrix.set(baseMatrix);
			} else {
				if (selectedCover) {
					Matrix matrix = getImageMatrix();
					float offsetX = 0F;
					// When the height ratio won, the extra width is split evenly: 1200 px on a
					// 1080 px screen shifts left by 60.
					if (scaledByHeight) {
						offsetX = imageWidth - dwidth;
						offsetX /= 2.0F;
					}
					matrix.postTranslate(-offsetX, 0);
					setImageMatrix(matrix);
					getNowImageState();
				}
			}

		}
	}

	/**
	 * Reads the bounds from baseMatrix, not the displayed matrix: translation entries 2 and 5 give
	 * left and top, and the x scale (entry 0) multiplies both drawable dimensions. With no
	 * drawable it returns the default band of screenWidth by coverHeight at the origin.
	 */
	public ImageState getNowImageState() {
		final Rect rect = new Rect();
		if (getDrawable() == null) {
			ImageState imageState = new ImageState();
			imageState.setLeft(0);
			imageState.setTop(0);
			imageState.setRight(screenWidth);
			imageState.setBottom(coverHeight);
			return imageState;
		}
		getDrawable().copyBounds(rect);
		// 获取变换矩阵
		float[] values = new float[9];
		baseMatrix.getValues(values);

		ImageState imageState = new ImageState();
		imageState.setLeft(values[2]);
		imageState.setTop(values[5]);
		imageState.setRight(imageState.getLeft() + rect.width() * values[0]);
		imageState.setBottom(imageState.getTop() + rect.height() * values[0]);
		return imageState;
	}

	public void reloadCover() {
		if(this.coverModel != null){
			if (TextUtils.isEmpty(this.coverModel.imgLarge)) {
				return;
			}
			loadImage(getCoverUrlWithWhiteList(),loadOptions,null);
		}else{
			this.setImageResource(R.drawable.profile_cover_default);
		}
	}

	/**
	 * 返回适合高度的matrix，不改变原来的封面位置
	 */
	public Matrix getMatrixForHeight(int newHeight) {
		// max is the extra height the mask shows beyond the cover band.
		float max = maxCoverHeight - coverHeight;

		if (coverVersion == CoverVersion.VERSION_2) {
			if (scaleCenter.y <= 0) {
				scaleCenter.x = screenWidth / 2.0f;
				scaleCenter.y = offsetY;
			}
			float diffHeight = (newHeight - coverHeight);
			// Returns the coverMatrix field itself, not a copy.
			if (newHeight == coverHeight) {
				return coverMatrix;
			}
			// In both arms the cover slides down by the smaller of diffHeight and offsetY; only
			// the last branch below also scales.
			if (offsetY >= max) {
				if (diffHeight < offsetY) {
					Matrix matrix = new Matrix();
					matrix.set(coverMatrix);
					matrix.postTranslate(0, diffHeight);
					return matrix;
				} else {
					Matrix matrix = new Matrix();
					matrix.set(coverMatrix);
					matrix.postTranslate(0, offsetY);
					return matrix;
				}
			} else if (diffHeight <= offsetY) {
				Matrix matrix = new Matrix();
				matrix.set(coverMatrix);
				matrix.postTranslate(0, diffHeight);
				return matrix;
			} else {
				Matrix matrix = new Matrix();
				matrix.set(coverMatrix);
				matrix.postTranslate(0, offsetY);
				// Once the hidden top part is used up, the rest is filled by scaling: coverHeight
				// 400, offsetY 50 and newHeight 500 give a 50 px shift and scale (100 - 50 + 400)
				// / 400 = 1.125 about scaleCenter.
				float scale = (diffHeight - offsetY + coverHeight) / coverHeight;
				matrix.postScale(scale, scale, scaleCenter.x, scaleCenter.y);
				return matrix;
			}
		} else {
			Matrix matrix = new Matrix();
			matrix.set(coverMatrix);
			// VERSION_1 just moves the image by half of the height change.
			matrix.postTranslate(0, (newHeight - coverHeight) / 2.0f);
			return matrix;
		}
	}

	public int getCoverHeight() {
		// Rounds to the nearest whole pixel.
		return (int) (coverHeight + 0.5);
	}

	public CoverModel getCoverInfo() {
		CoverModel coverModel = new CoverModel();

		// These locals are the fixed 10dp and 105dp anchors used by the fit, not the offset
		// fields.
		float offsetX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources()
				.getDisplayMetrics());
		float offsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 105.0f, getResources()
				.getDisplayMetrics());
		ImageState imageState = getNowImageState();
		if (null == imageState) {
			return null;
		}
		Matrix matrix = getImageMatrix();
		float[] values = new float[9];
		matrix.getValues(values);
		// For example, left -60 with a 20 px anchor and imageWidth 1200 gives xScale 80 / 1200.
		// Feeding the result back through the fit restores the same position.
		coverModel.xScale = (offsetX - imageState.left) / imageWidth;
		coverModel.yScale = (offsetY - values[5]) / imageHeight;
		// The visible share of the image: cover height and screen width over the scaled image
		// size.
		coverModel.heightScale = coverHeight / imageHeight;
		coverModel.widthScale = getResources().getDisplayMetrics().widthPixels / imageWidth;
		coverModel.thumbWidth = Methods.dpToPx(80);

		return coverModel;
	}

	public boolean getEditable() {
		return editable;
	}

	public float getMaxCoverHeight() {
		return maxCoverHeight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!editable) {
			return super.onTouchEvent(event);
		}
		ViewParent parent = getParent();
		if (parent != null) {
			// Stops a scrolling parent from taking over the drag while the cover is being
			// positioned.
			parent.requestDisallowInterceptTouchEvent(true);
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			baseMatrix.set(getImageMatrix());
			savedMatrix.set(baseMatrix);
			touchDownPoint.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			// Resetting to the touch-down snapshot before each move applies the total movement
			// once, so small moves don't add up.
			baseMatrix.set(savedMatrix);
			constrainTranslate(event.getX() - touchDownPoint.x, event.getY() - touchDownPoint.y);
			break;
		default:
			break;
		}
		// Runs for every action, so the clamped baseMatrix is shown even on up and cancel; every
		// event is consumed.
		setImageMatrix(baseMatrix);
		invalidate();
		return true;
	}

	public void setBaseImageLoadingListener(BaseImageLoadingListener listener) {
		this.loadingListener = listener;
	}

	public void setCoverHeight(int h) {
		this.coverHeight = h;
		// The mask height is recomputed, but the current drawable is not refitted.
		maxCoverHeight = getCoverMaskHeight();
	}

	public void setCoverInfo(CoverModel model) {
		if (null == model) {
			return;
		}
		this.coverModel = model;
		if (TextUtils.isEmpty(model.imgLarge)) {
			return;
		}
		Log.d("wht", "url为" + model.imgLarge);
		// Cleared so that fits until setLoadRealCoverOver(true) use the default placement instead
		// of the stored offsets.
		loadedRealCover = false;
		loadImage(getCoverUrlWithWhiteList(), loadOptions, loadingListener);
	}

	public void setCoverInfo(String coverUrl) {
		if(TextUtils.isEmpty(coverUrl)){
			return;
		}
		loadedRealCover = false;
		// The URL is loaded as given, without the thumbnail rewrite.
		loadImage(coverUrl ,loadOptions, loadingListener);
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		// Only disabling releases the parent; enabling takes effect on the next touch.
		if (!editable) {
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bm);
		// Calls the parent's setImageDrawable directly, so this class's override does not run and
		// matrixInitialized is not reset.
		super.setImageDrawable(bitmapDrawable);// 可以根据加载后新图片的尺寸重新计算大小
		isBitmapSource = true;
		fitDrawable(bitmapDrawable);
		requestFocus();
		requestLayout();
		invalidate();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Reset before fitting so the new drawable gets a new uniform-scale base matrix.
		matrixInitialized = false;
		isBitmapSource = false;
		fitDrawable(drawable);
		requestFocus();
		requestLayout();
		invalidate();
	}

	public void setLoadRealCoverOver(Boolean loadOver) {
		loadedRealCover = loadOver;
	}

	public void setSelectedCover(boolean selected) {
		selectedCover = selected;
	}

	/**
	 * Plain bounds of the scaled drawable in view coordinates, built by getNowImageState.
	 */
	class ImageState {
		private float left;
		private float top;
		private float right;
		private float bottom;

		public float getBottom() {
			return bottom;
		}

		public float getLeft() {
			return left;
		}

		public float getRight() {
			return right;
		}

		public float getTop() {
			return top;
		}

		public void setBottom(float bottom) {
			this.bottom = bottom;
		}

		public void setLeft(float left) {
			this.left = left;
		}

		public void setRight(float right) {
			this.right = right;
		}

		public void setTop(float top) {
			this.top = top;
		}
	}

}
