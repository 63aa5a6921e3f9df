/*
 * A particle that fades out while following a Parabola, drawn as a square, a tall rectangle or a
 * triangle. The factory sets size, shape, offsets and the trajectory; after that, each render call
 * maps the animator's fraction to a time on the trajectory and an alpha, then paints the particle
 * at its new position. initTrajectory must run after x and y are set, because it uses them as the
 * start point.
 */
package com.meltavex.mobile.android.live.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Random;

public class RecfParticeNew extends Particle {
    static Random random = new Random();

    public float velocityX = 0.0f;
    public float velocityY = 0.0f;
    public float accelerationX = 0.0f;
    public float accelerationY = 0.0f;
    // 角色透明程度
    public float alpha;
    // 布片自转的角速度
    public float spin;
    // 是否倒影
    public boolean flipped = false;
    // 平均片片大小
    public float size = 0.0f;
    // 片片类型 0:矩形, 1:长形, 2:三角形
    public int shape = 0;
    // 公式 S = V0*t+(at^2)/2
    public Parabola trajectory;
    public float offsetX1;
    public float offsetY1;
    public float offsetX2;
    public float offsetY2;


    /**
     * 布片新实例
     * 
     * @param color
     *            原view的颜色
     * @param x
     *            原view的坐标
     * @param y
     *            原view的坐标
     */
    public RecfParticeNew(int color, float x, float y) {
        super(color, x, y);
    }

    @Override
    protected void updateState(float transitionValue) {
        // The fraction 0..1 is stretched to a trajectory time of 0..20; at 0.5, alpha is 0.5 and
        // the time is 10.
        alpha = 1.0f - transitionValue;
        // 布片时间参数
        float displacement = transitionValue * 20;
        float[] f = trajectory.getPosition(displacement);
        x = (f[0]);
        y = (f[1]);
    }

    @Override
    protected void drawParticle(Canvas canvas, Paint paint) {
        paint.setColor(color);
        // Alpha scales the color's own alpha; with the factory's alpha of 191 and a fade of 0.5,
        // the paint alpha is 95.
        paint.setAlpha((int) (Color.alpha(color) * alpha));
        // The factory draws shape from nextInt(3), so one of these three branches runs: size×size,
        // size×1.5·size, or a triangle from the corner.
        if (shape == 0) {
            canvas.drawRect(new RectF(x, y, x + size, y + size), paint);
        } else if (shape == 1) {
            canvas.drawRect(new RectF(x, y, x + size, y + (1.5f * size)), paint);
        } else if (shape == 2) {
            Path path = new Path();
            path.moveTo(x, y);
            path.lineTo(x + offsetX1, y + offsetY1);
            path.lineTo(x + offsetX2, y + offsetY2);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 随机生成以当前像素点为原点三角形
     * 
     */
    public void randomizeOffsets() {
        // Each offset falls in [−2.5·size, 2.5·size), so size must be set before this call.
        offsetX1 = (random.nextFloat() - 0.5f) * size * 5;
        offsetY1 = (random.nextFloat() - 0.5f) * size * 5;
        offsetX2 = (random.nextFloat() - 0.5f) * size * 5;
        offsetY2 = (random.nextFloat() - 0.5f) * size * 5;
    }

    /**
     * 重置属性
     * 
     * @param color
     * @param x
     * @param y
     */
    public void reset(int color, float x, float y) {
        this.color = color;
        this.x = x;
        this.y = y;
    }


    public void initTrajectory(boolean isLeft, float initialVelocityY, float initialVelocityX) {
        // The first speed argument becomes the Parabola's horizontal velocity and the second its
        // vertical velocity.
        trajectory = new Parabola(x, y, isLeft, initialVelocityY, initialVelocityX);
    }


}
