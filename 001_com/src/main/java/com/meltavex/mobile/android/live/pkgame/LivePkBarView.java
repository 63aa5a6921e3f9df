/*
 * Draws the two-colour PK bar: a left gradient segment from 0 to leftWidth, a right segment from
 * there to the view's right edge, and an icon at the split. setScores turns two scores into a
 * target split and animates leftWidth toward it, invalidating on each frame so that onDraw
 * repaints. reset snaps the split back to the midpoint.
 */
package com.meltavex.mobile.android.live.pkgame;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;

import java.util.Random;

class LivePkBarView extends View implements Runnable {
  private int barHeightDp = 5;
  /**
   * Pixel width that scores are scaled against: the portrait screen width minus 40 dp, fixed when
   * the view is built. leftWidth starts at half of it, which is the even split.
   */
  private int barWidth = Variables.screenWidthForPortrait
      - DisplayUtil.dpToPx(40);
  private int leftWidth = barWidth / 2;

  private int leftStartColor = 0xFF1452F1;// 最左侧颜色值
  private int leftEndColor = 0xFF2CD5FF;// 渐变结束颜色值

  private int rightStartColor = 0xFFFF2F60; // 渐变开始颜色值
  private int rightEndColor = 0xFFD3114C;// 最右侧颜色值

  public LivePkBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public LivePkBarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  public LivePkBarView(Context context) {
    super(context);
    this.context = context;
  }

  /**
   * Scales the whole source by the same factor on both axes, and null in gives null out. The
   * source is recycled only when createBitmap returns a different object.
   */
  private Bitmap scaleBitmap(Bitmap src, float scale) {
    if (src == null) {
      return null;
    }
    int w = src.getWidth();
    int h = src.getHeight();
    // 设置想要的大小
    int newWidth = w;
    int newHeight = h;
    // 计算缩放比例
    float scaleWidth = scale;
    float scaleHeight = scale;
    // 取得想要缩放的matrix参数
    Matrix matrix = new Matrix();
    matrix.postScale(scaleWidth, scaleHeight);
    // 得到新的图片
    Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, newWidth, newHeight, matrix,
        false);
    if(!bitmap.equals(src)){
        src.recycle();
    }
    return bitmap;
  }

  /**
   * 设置我方与敌方得分情况
   * 
   * @param myScore
   *          我方分数
   * @param enemeyScore
   *          敌方分数
   */
  public synchronized void setScores(int myScore, int enemeyScore) {
    // 均等的宽度
    int averageWidth = barWidth / 2;
    // 总体宽度
    int wholeRawWidth = barWidth;
    // 当前应该设置的宽度
    int curWidth = 0;

    // Zero on both sides keeps the split even, and a zero on one side gives that side nothing.
    // Otherwise the left share is myScore / total: with barWidth 1000, scores 3 and 1 give 0.75,
    // so the target is 750.
    if (myScore == 0 && enemeyScore == 0) {
      curWidth = averageWidth;
    } else if (enemeyScore == 0) {
      curWidth = wholeRawWidth;
    } else if (myScore == 0) {
      curWidth = 0;
    } else {
      float scaleWidth = (float) myScore / (myScore + enemeyScore);
      curWidth = (int) (wholeRawWidth * scaleWidth);
    }
    if (curWidth == leftWidth) {
      return;
    }

    // Animates from the current split to the target over 2500 ms, writing leftWidth on each frame.
    ValueAnimator valueAnimator = ValueAnimator.ofInt(leftWidth, curWidth);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator arg0) {
        leftWidth = (Integer) arg0.getAnimatedValue();
        invalidate();
      }
    });
    valueAnimator.setDuration(2500);
    valueAnimator.start();
  }

  public void reset() {
    leftWidth = barWidth / 2;
    invalidate();
  }

  private Context context;

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The bar is centred vertically: in a 60 px view, a 15 px bar spans y 22 to 37, using integer
    // division.
    int startY = (getHeight() - DisplayUtil.dpToPx(barHeightDp)) / 2;
    int endY = (getHeight() + DisplayUtil.dpToPx(barHeightDp)) / 2;
    int leftEndX = leftWidth;
    int rightStartX = leftEndX;
    // A radius of half the bar height rounds the ends of each segment.
    float radius = DisplayUtil.dpToPx(barHeightDp) / 2;
    // 左侧空间
    Paint leftPaint = new Paint();
    LinearGradient linearGradientLeft = new LinearGradient(0, startY,
        leftEndX, endY, leftStartColor, leftEndColor, Shader.TileMode.CLAMP);
    leftPaint.setShader(linearGradientLeft);
    RectF leftRect = new RectF();
    leftRect.set(0, startY, leftEndX, endY);
    canvas.drawRoundRect(leftRect, radius, radius, leftPaint);

    // 右侧空间
    LinearGradient linearGradientRight = new LinearGradient(0, startY,
        leftEndX, endY, rightStartColor, rightEndColor, Shader.TileMode.CLAMP);
    leftPaint.setShader(linearGradientRight);
    RectF rightRect = new RectF();
    rightRect.set(rightStartX, startY, getWidth(), endY);
    canvas.drawRoundRect(rightRect, radius, radius, leftPaint);

    // The icon is scaled to the view height and drawn half that height left of the split, which
    // centres it when the scaled icon is square.
    int iconX = leftWidth - (getHeight() / 2);
    Bitmap decodeResource = BitmapFactory.decodeResource(
        context.getResources(), R.drawable.cover_sticker_icon_e1);
    float scaleX = (float)getHeight() / decodeResource.getHeight();

    decodeResource = scaleBitmap(decodeResource, scaleX);

    canvas.drawBitmap(decodeResource, iconX, 0, leftPaint);
    // 绘制进度条中间的icon

  }

  @Override
  public void run() {
    leftWidth = new Random().nextInt();
    this.postInvalidate();
    try {
      Thread.sleep(1000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
}
