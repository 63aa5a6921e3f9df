/*
 * Shows a profile cover image in a matrix-driven ImageView and loads it through the recycling
 * image loader. When a drawable arrives, setImageDrawable picks a fit by coverVersion, which sets
 * baseMatrix, the scaled size and displayMatrix. When loadRealCover is set, that fit also offsets
 * the image by the CoverModel ratios. getScrollMatrix derives a matrix from displayMatrix for a
 * given scroll height, and createCoverModel turns the current image position back into ratios.
 * While editable, touches drag the image within edge limits. The fit reads coverHeight, editable,
 * selectedCover and loadRealCover, so set these before the drawable is set.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;

public class CoverViewV3 extends AutoAttachRecyclingImageView {

	/* 封面类型 */
	private int coverVersion = CoverViewV3$CoverVersion.VERSION_2;
	/* 封面高度 */
	protected float coverHeight;
	/* 实际绘制的高度 */
	private float computedHeight;
	/* 上下边缘偏移量 */
	private float topOffset = 0f;
	/* 封面高度与视图高度是否相等，默认 false */
	private boolean isHeightMatched = false;
	/* 封面宽度与视图宽度是否相等，默认 false */
	private boolean isWidthMatched = false;
	/**
	 * Pixel offsets of the last VERSION_2 real-cover fit; getScrollMatrix reads deltaY, and both
	 * keep their old values when a fit takes another branch.
	 */
	private float deltaX = 0.0f;
	private float deltaY = 0.0f;
	/* 宽度是否铺满 */
	private boolean isScaledByWidth = false;
	/* 是否可编辑封面 */
	private boolean editable = false;

	/* 是否已选中该封面，默认否 */
	private boolean selectedCover = false;
	/* 最初的 downPoint */
	private PointF downPoint = new PointF();
	/* 基本变换矩阵 */
	private Matrix baseMatrix = new Matrix();
	/* 保存变换开始时的矩阵 */
	private Matrix savedMatrix = new Matrix();
	/* 实际展示矩阵 */
	private Matrix displayMatrix = new Matrix();
	private String coverUrl;
	private float screenWidth;
	/**
	 * Image size in pixels after the last fit; createCoverModel divides by these, so before any
	 * fit they are 0 and the ratios come out infinite or NaN.
	 */
	private float scaledWidth;
	private float scaledHeight;
	private LoadOptions options;
	/**
	 * When true, the non-editable fit positions the image from coverModel's xScale and yScale;
	 * setCoverInfo resets it to false before each load.
	 */
	private boolean loadRealCover = false;
	private CoverModel coverModel;//封面的相关参数
	
	public CoverViewV3(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX scale type makes the view draw with the matrices set below instead of fitting the
		// image itself.
		this.setScaleType(ImageView.ScaleType.MATRIX);
		topOffset = Methods.dpToPx(50);
		coverHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
				getResources().getDisplayMetrics());
		// Needs topOffset set first, since the VERSION_1 and default cases read it; coverVersion
		// is already set by its field initializer.
		computedHeight = computeCoverHeight();
		// Read once here; both fits use this stored value rather than re-reading the display.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		options = new LoadOptions();
		options.imageOnFail = 2130837548;
		options.setRequestWebp(true);
	}

	private int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public final int getCoverHeight() {
		// Rounds to the nearest pixel, e.g. 525.6 becomes 526 and 525.4 becomes 525.
		return (int) (coverHeight + 0.5);
	}

	public final float getComputedHeight() {
		return computedHeight;
	}

	public final boolean isEditable() {
		return editable;
	}

	private Matrix getDisplayMatrix() {
		return displayMatrix;
	}

	/**
	 * Zoom centre for getScrollMatrix, set to the horizontal middle and deltaY while its y is 0 or
	 * less, then kept once y is above 0 even if deltaY changes.
	 */
	private PointF focusPoint = new PointF();

	/* 根据滚动后的高度计算展示矩阵 */
	public final Matrix getScrollMatrix(int scrollHeight) {
		// For VERSION_2 the image moves down by how far scrollHeight exceeds coverHeight, capped
		// at deltaY; past deltaY the rest becomes a zoom, unless deltaY is at least deepHeight,
		// where it is only capped. E.g. coverHeight 600, deltaY 100, deepHeight above 100,
		// scrollHeight 800: translate 100, then scale (200 - 100 + 600) / 600 ≈ 1.17 about
		// focusPoint.
		Matrix matrix;
		float realDeltaY;
		float deepHeight = computedHeight-coverHeight;
		if (coverVersion == CoverViewV3$CoverVersion.VERSION_2) {
			if(focusPoint.y <= 0.0f ){
				focusPoint.x = screenWidth /2.0f;
				focusPoint.y = deltaY;
			}
			realDeltaY = scrollHeight - coverHeight;
			if(scrollHeight == coverHeight){
				// Returns the shared displayMatrix itself, not a copy, so a caller changing it
				// alters later results.
				matrix = displayMatrix;
			}else if(deltaY >= deepHeight){
					if(realDeltaY < deltaY){
						matrix = new Matrix();
						matrix.set(displayMatrix);
						matrix.postTranslate(0.0f, realDeltaY);
					}else{
						matrix = new Matrix();
						matrix.set(displayMatrix);
						matrix.postTranslate(0.0f, deltaY);
					}
			}else if(realDeltaY<=deltaY){
				matrix = new Matrix();
				matrix.set(displayMatrix);
				matrix.postTranslate(0.0f, realDeltaY);
			}else{
				matrix = new Matrix();
				matrix.set(displayMatrix);
				matrix.postTranslate(0.0f, deltaY);
				
				float realHeight = realDeltaY - deltaY + coverHeight;
				float scale = realHeight / coverHeight;
				matrix.postScale(scale, scale,focusPoint.x,focusPoint.y);
			}
		} else {
			// Other versions translate a copy by half the height difference, e.g. scrollHeight 800
			// and coverHeight 600 move it 100 pixels down; a smaller scrollHeight moves it up.
			matrix = new Matrix();
			matrix.set(displayMatrix);

			matrix.postTranslate(0.0f, (scrollHeight - coverHeight) / 2);
		}

		return matrix;
	}

	/**
	 * Inverse of the real-cover fit: the 10dp and 105dp reference points, measured from the
	 * image's current offsets, become fractions of the scaled size. With yScale = (105dp - transY)
	 * / scaledHeight and matching dp conversions, the fit later gets realHeight = -transY, the
	 * same Y offset before clamping. X comes from baseMatrix through getImageState, Y from the
	 * image matrix.
	 */
	private CoverModel createCoverModel() {
		CoverModel coverModel = new CoverModel();
		float left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getResources().getDisplayMetrics());
		float top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 105,
				getResources().getDisplayMetrics());
		CoverViewV3$ImageState imageState = getImageState();
		left = left - imageState.getLeft();
		Matrix matrix = this.getImageMatrix();
		float[] values = new float[9];
		matrix.getValues(values);
		top = top - values[Matrix.MTRANS_Y];
		coverModel.xScale = left / scaledWidth;
		coverModel.yScale = top / scaledHeight;
		coverModel.heightScale = coverHeight / scaledHeight;
		// These give the visible screen width and cover height as fractions of the scaled image.
		coverModel.widthScale = getScreenWidth() / scaledWidth;
		coverModel.thumbWidth = Methods.dpToPx(80);
		return coverModel;
	}

	/**
	 * Inserts "/p/" and a fixed name prefix before the last path segment of imgLarge, e.g.
	 * a/b/c.jpg becomes a/b/p/ + prefix + c.jpg. Returns an empty string with no model or an empty
	 * imgLarge; a URL without a slash makes substring(0, -1) throw.
	 */
	private String getCoverUrl() {
		String url = "";
		if (coverModel != null&&!TextUtils.isEmpty(coverModel.imgLarge)) {
			url = coverModel.imgLarge;
			String pre = url.substring(0, url.lastIndexOf("/"));
			url = pre + "/p/m2w480hq85lt_" + url.substring(pre.length() + 1);
		}
		return url;
	}

	public void setBaseImageLoadingListener(BaseImageLoadingListener listener) {
		this.loadingListener = listener;
	}

	/**
	 * 计算高度
	 */
	private float computeCoverHeight() {
		float computedHeight;

		// VERSION_1 leaves topOffset of slack above and below the cover; VERSION_2 adds 70dp once,
		// which getScrollMatrix uses as deepHeight.
		switch (coverVersion) {
		case CoverViewV3$CoverVersion.VERSION_1:
			computedHeight = coverHeight + 2 * topOffset;
			break;
		case CoverViewV3$CoverVersion.VERSION_2:
			computedHeight = coverHeight + 1.f * Methods.dpToPx(70);
			break;
		default:
			computedHeight = coverHeight + 2 * topOffset;
			break;
		}

		return computedHeight;
	}

	private void loadCover() {

		if (coverModel != null) {
			if (!TextUtils.isEmpty(coverModel.imgLarge)) {
				loadImage(getCoverUrl(), options, null);
			}
		} else {
			setImageResource(2130837548);
		}
	}

	/**
	 * With no drawable the state is the cover area itself; otherwise it reads baseMatrix, not the
	 * matrix currently shown.
	 */
	private CoverViewV3$ImageState getImageState() {
		CoverViewV3$ImageState state;
		Rect rect = new Rect();
		if (this.getDrawable() == null) {
			state = new CoverViewV3$ImageState(this);
			state.setLeft(0f);
			state.setTop(0f);
			state.setRight(screenWidth);
			state.setBottom(coverHeight);
		} else {
			Drawable drawable = this.getDrawable();
			drawable.copyBounds(rect);
			float[] values = new float[9];
			baseMatrix.getValues(values);
			state = new CoverViewV3$ImageState(this);
			state.setLeft(values[Matrix.MTRANS_X]);
			state.setTop(values[Matrix.MTRANS_Y]);
			state.setRight(state.getLeft() + rect.width() * values[Matrix.MSCALE_X]);
			// Height also uses MSCALE_X; the fits here scale x and y by the same factor.
			state.setBottom(state.getTop() + rect.height() * values[Matrix.MSCALE_X]);
		}
		return state;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// super runs first so getDrawable returns the new drawable when the fit and getImageState
		// read it.
		super.setImageDrawable(drawable);

		// VERSION_1 and any unknown value use applyDefaultFit; both fits ignore a null drawable.
		switch (coverVersion) {
		case CoverViewV3$CoverVersion.VERSION_1:
			applyDefaultFit(drawable);
			break;
		case CoverViewV3$CoverVersion.VERSION_2:
			applyVersionFit(drawable);
			break;
		default:
			applyDefaultFit(drawable);
			break;
		}
		requestFocus();
		requestLayout();
		invalidate();
	}

	private BaseImageLoadingListener loadingListener;
	private void applyVersionFit(Drawable drawable) {
		if (drawable != null) {
			float screenWidth =this.screenWidth;
			float intrWidth = drawable.getIntrinsicWidth();
			float instrHeight = drawable.getIntrinsicHeight();

			// Scale covers both screenWidth and coverHeight, like a centre crop: a 1000x500 image
			// with screenWidth 1080 and coverHeight 600 gives ratios 1.08 and 1.2, so scale 1.2
			// and a 1200x600 image.
			float heightScale = coverHeight / instrHeight;
			float scale = Math.max(screenWidth / intrWidth, heightScale);

			// True when the height ratio wins, as in the example above; exact float equality
			// decides it.
			isScaledByWidth = scale == heightScale;

			baseMatrix = new Matrix();
			baseMatrix.postScale(scale, scale);
			setImageMatrix(baseMatrix);

			/* 缩放后的宽度和高度 */
			scaledHeight = instrHeight * scale;
			scaledWidth = intrWidth * scale;
			if (editable) {
				if (selectedCover) {
					Matrix matrix = getImageMatrix();
					// With the 1200-wide example, dx = -(1200 - 1080) / 2 = -60 centres the image
					// horizontally.
					float dx = isScaledByWidth ? -(scaledWidth - screenWidth) / 2 : 0;
					matrix.postTranslate(dx, 0);

					this.setImageMatrix(matrix);

					getImageState();
				}
			} else {
				if (coverModel != null && loadRealCover) {
					// Turns the stored ratios back into offsets of the 105dp and 10dp points,
					// floored at 0.
					float realHeight = (float) (scaledHeight * coverModel.yScale - Methods.dpToPx(105));
					float realWidth = (float) (scaledWidth * coverModel.xScale - Methods.dpToPx(10));

					if (realHeight <= 0) {
						realHeight = 0;
					}
					if (realWidth <= 0) {
						realWidth = 0;
					}

					Matrix matrix = getImageMatrix();
					// Capped so the image bottom stays at or below the cover bottom; since scale
					// is at least heightScale, scaledHeight - coverHeight is never negative, and
					// the same holds for the width cap.
					if (scaledHeight - realHeight < coverHeight) {
						realHeight = scaledHeight - coverHeight;
					}
					deltaY = realHeight;
					if (scaledWidth - realWidth < screenWidth) {
						realWidth = scaledWidth - screenWidth;
					}
					new StringBuilder(" mdeltaX ").append(deltaX);
					deltaX = realWidth;
					matrix.postTranslate(-realWidth, -realHeight);
					setImageMatrix(matrix);
					// getScrollMatrix derives scrolled matrices from this copy.
					displayMatrix.set(matrix);

				} else {
					if (displayMatrix == null) {
						displayMatrix = new Matrix();
					}
					// Without a real-cover offset the base matrix is shown unshifted; deltaX and
					// deltaY keep earlier values.
					displayMatrix.set(baseMatrix);
				}
			}
		}
	}

	/**
	 * 缩放方式一，根据高度、宽度分别计算并取最大值
	 */
	private void applyDefaultFit(Drawable drawable) {
		if (drawable != null) {
			float screenWidth =this.screenWidth;
			float intrWidth = drawable.getIntrinsicWidth();
			float instrHeight = drawable.getIntrinsicHeight();
			// Scale covers screenWidth and computedHeight, which is taller than coverHeight,
			// leaving slack for the topOffset shifts below.
			float widthScale = Math.max(screenWidth / intrWidth, computedHeight / instrHeight);
			baseMatrix = new Matrix();
			baseMatrix.postScale(widthScale, widthScale);
			setImageMatrix(baseMatrix);

			/* 缩放后的宽度和高度 */
			scaledHeight = instrHeight * widthScale;
			scaledWidth = intrWidth * widthScale;
			// Both compare intrinsic, unscaled sizes, so only an exact pixel match sets them;
			// isHeightMatched is assigned nowhere else, yet the VERSION_2 touch path reads it too.
			isWidthMatched = intrWidth == screenWidth;
			isHeightMatched = instrHeight == computedHeight;
			if (editable) {
				if (selectedCover) {
					Matrix matrix = getImageMatrix();
					// Shifting up by topOffset hides the top slack.
					float dY = -topOffset;
					matrix.postTranslate(0, dY);
					setImageMatrix(matrix);

					getImageState();
				}
			} else {
				if (coverModel != null && loadRealCover) {
					float realHeight = (float) (scaledHeight * coverModel.yScale - Methods.dpToPx(105));
					float realWidth = (float) (scaledWidth * coverModel.xScale - Methods.dpToPx(10));

					if (realHeight <= 0) {
						realHeight = 0;
					}
					if (realWidth <= 0) {
						realWidth = 0;
					}

					Matrix matrix = getImageMatrix();
					// The else-if lets the topOffset floor win over the upper cap; otherwise the
					// image bottom stays at least topOffset below the cover bottom.
					if (realHeight < topOffset) {
						realHeight = topOffset;
					} else if (scaledHeight - realHeight < coverHeight + topOffset) {
						realHeight = scaledHeight - (coverHeight + topOffset);
					}
					// Keeps the image's right edge at or beyond the screen edge.
					if (scaledWidth - realWidth < screenWidth) {
						realWidth = scaledWidth - screenWidth;
						if (realWidth < 0) {
							realWidth = 0;
						}
					}
					matrix.postTranslate(-realWidth, -realHeight);
					setImageMatrix(matrix);
					displayMatrix.set(matrix);
				} else {

					Matrix matrix = getImageMatrix();
					float dX, dY;
					dY = -topOffset;

					// A zero scaledWidth, from a zero intrinsic width, falls back to 480dp so the
					// centring below has a width.
					if (scaledWidth == 0.0f) {
						scaledWidth = 480 * getResources().getDisplayMetrics().density;
					}
					// Centres a wider image, e.g. scaledWidth 1200 and screenWidth 1080 give dX =
					// -60; a narrower one stays at 0.
					dX = scaledWidth > screenWidth ? (screenWidth - scaledWidth) / 2 : 0;
					matrix.postTranslate(dX, dY);
					setImageMatrix(matrix);
					if (displayMatrix == null) {
						displayMatrix = new Matrix();
					}
					displayMatrix.set(matrix);

				}
			}
		}
	}

	/**
	 * 按封面类型选择缩放方式
	 */
	private void fitImage(Drawable drawable) {
		switch (coverVersion) {
		case CoverViewV3$CoverVersion.VERSION_2:
			applyVersionFit(drawable);
			break;
		default:
			applyDefaultFit(drawable);
			break;
		}
	}

	/**
	 * 移动图片，若移动后会将边缘移入View内，则只移到边缘处
	 */
	private void moveImageBy(float dX, float dY) {
		CoverViewV3$ImageState state = getImageState();
		float leftEdge = state.getLeft();
		float rightEdge = state.getRight();

		if (coverVersion == CoverViewV3$CoverVersion.VERSION_2) {
			float topEdge = state.getTop();
			float bottomEdge = state.getBottom();

			if (isHeightMatched) {
				dY = 0;
			} else {
				if (dY >= 0) {
					if (topEdge + dY >= 0) {
						dY = 0 - topEdge;
					}
				} else {
					if (bottomEdge + dY <= getHeight()) {
						dY = getHeight() - bottomEdge;
					}
				}
			}
			baseMatrix.postTranslate(0, dY);
			getImageState();
		} else {
			if (isWidthMatched) {
				dX = 0;
			} else {
				if (dX >= 0) {
					if (leftEdge + dX >= 0) {
						dX = 0 - leftEdge;
					}
				} else {
					if (rightEdge + dX <= getWidth()) {
						dX = getWidth() - rightEdge;
					}
				}
			}
			float topEdge = state.getTop();
			float bottomEdge = state.getBottom();

			if (isHeightMatched) {
				dY = -topOffset;
			} else {
				if (dY >= 0) {
					if (topEdge + dY >= -topOffset) {
						dY = -topOffset - topEdge;
					}
				} else {
					if (bottomEdge + dY <= getHeight() + topOffset) {
						dY = getHeight() + topOffset - bottomEdge;
					}
				}
			}
			baseMatrix.postTranslate(dX, dY);
			getImageState();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When editable, every event is consumed and the parent may not intercept, so a scrolling
		// parent cannot take the drag.
		if (!editable) {
			return super.onTouchEvent(event);
		} else {
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Records the current image matrix as the drag start in both baseMatrix and
				// savedMatrix.
				baseMatrix.set(getImageMatrix());
				savedMatrix.set(baseMatrix);
				downPoint.set(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				// Each move restarts from savedMatrix and applies the total displacement since
				// DOWN, so moves do not add up.
				baseMatrix.set(savedMatrix);
				float moveX = event.getX() - downPoint.x;
				float moveY = event.getY() - downPoint.y;

				// Edges come from baseMatrix, just reset to the drag start.
				CoverViewV3$ImageState state = getImageState();
				float leftEdge = state.getLeft();
				float rightEdge = state.getRight();

				if (coverVersion == CoverViewV3$CoverVersion.VERSION_2) {
					float topEdge = state.getTop();
					float bottomEdge = state.getBottom();
					if (isHeightMatched) {
						moveY = 0;
					} else {
						// VERSION_2 drags only vertically, stopping where the top edge reaches 0
						// or the bottom reaches the view height; e.g. top at -100 and a 150 px
						// drag down becomes 100.
						if (moveY >= 0) {
							if (topEdge + moveY >= 0) {
								moveY = 0 - topEdge;
							}
						} else {
							if (bottomEdge + moveY <= getHeight()) {
								moveY = getHeight() - bottomEdge;
							}
						}
					}
					baseMatrix.postTranslate(0, moveY);
					getImageState();
				} else {
					// Otherwise X stays within the view width and Y within topOffset beyond each
					// edge.
					if (isWidthMatched) {
						moveX = 0;
					} else {
						if (moveX >= 0) {
							if (leftEdge + moveX >= 0) {
								moveX = 0 - leftEdge;
							}
						} else {
							if (rightEdge + moveX <= getWidth()) {
								moveX = getWidth() - rightEdge;
							}
						}
					}
					float topEdge = state.getTop();
					float bottomEdge = state.getBottom();

					// A height match fixes the shift at -topOffset from the drag start.
					if (isHeightMatched) {
						moveY = -topOffset;
					} else {
						if (moveY >= 0) {
							if (topEdge + moveY >= -topOffset) {
								moveY = -topOffset - topEdge;
							}
						} else {
							if (bottomEdge + moveY <= getHeight() + topOffset) {
								moveY = getHeight() + topOffset - bottomEdge;
							}
						}
					}
					baseMatrix.postTranslate(moveX, moveY);

					getImageState();
				}

				break;
			}

			// Runs for every action, so UP and CANCEL leave the last move shown.
			setImageMatrix(baseMatrix);
			invalidate();
			return true;
		}
	}

	public void setCoverHeight(int coverHeight) {
		// The current drawable is not refitted; the new height applies at the next
		// setImageDrawable.
		this.coverHeight = coverHeight;
		this.computedHeight = computeCoverHeight();
	}

	public void setCoverInfo(CoverModel coverModel) {
		// A null model is ignored, and a model with an empty imgLarge is stored but loads nothing.
		if (coverModel != null) {
			this.coverModel = coverModel;
			if (!TextUtils.isEmpty(coverModel.imgLarge)) {
				new StringBuilder("url为").append(coverModel.imgLarge);
				// Reset here, so the ratio offset applies only if setLoadRealCoverOver(true)
				// follows before the drawable is set.
				loadRealCover  = false;
				loadImage(getCoverUrl(), options, loadingListener);
			}
		}
	}

	public void setCoverInfo(String url) {
		if (!TextUtils.isEmpty(url)) {
			loadRealCover = false;
			// Loads the URL as given, without the path rewrite of getCoverUrl.
			loadImage(url, options, loadingListener);
		}
	}

	public void setEditable(boolean isEditable) {
		this.editable = isEditable;
		// Turning editing off lets the parent intercept touches again.
		if (!editable) {
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
		}
	}

	public void setLoadRealCoverOver(Boolean over) {
		this.loadRealCover = over;
	}

	public void setSelectedCover(boolean selected) {
		this.selectedCover = selected;
	}

}
