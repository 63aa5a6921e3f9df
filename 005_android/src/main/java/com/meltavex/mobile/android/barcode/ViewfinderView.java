package com.meltavex.mobile.android.barcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.mobile.android.R;

/**
 * This view is overlaid on top of the camera preview. It draws partial
 * transparency outside the viewfinder rectangle.
 */
public final class ViewfinderView extends View {

  private static final long ANIMATION_DELAY = 100L;
  /** 相机扫描界面的遮罩颜色值 */
  private final int maskColor;

  private final Paint paint;
  private int laserPosition;
  private boolean laserVisible;
  private Drawable laserLine;
  private int lineHeight;

  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);

    paint = new Paint();
    Resources resources = getResources();
    maskColor = resources.getColor(R.color.half_transparent_bg);
    laserLine = resources.getDrawable(R.drawable.bg_line);
    lineHeight = laserLine.getMinimumHeight();
    // debug message, built but not logged
    new StringBuilder(" mLineHeight = ").append(lineHeight);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    // With no framing rect there is nothing to mask, so the preview is left uncovered.
    Rect frame = CameraManager.getInstance().getFramingRect();
    if (frame == null) {
      return;
    }
    int width = canvas.getWidth();
    int height = canvas.getHeight();

    // Draw the exterior (i.e. outside the frame) half transparent
    paint.setColor(maskColor);
    // Four strips (top, left, right, bottom) cover everything outside the frame. The frame's right
    // and bottom edges count as inside, hence the +1, so its last row and column stay clear.
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
    canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
    canvas.drawRect(0, frame.bottom + 1, width, height, paint);
  }

  // Possible result points are not drawn.
  public static void addPossibleResultPoint() {
  }

  public final void invalidateView() {
    invalidate();
  }

  public final void refreshFrame() {
    invalidate();
  }
}
