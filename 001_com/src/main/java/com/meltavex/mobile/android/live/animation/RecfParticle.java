/*
 * Draws one shape of a burst animation: the factory fills in its start point, arc, timing and
 * shape fields, then updateState is called with the elapsed time to move it along a parabola and
 * fade it out, and drawParticle paints it at the resulting x and y with that alpha.
 * randomizeTriangle has to run after length is set, because the triangle offsets scale with it.
 */
package com.meltavex.mobile.android.live.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Random;

public class RecfParticle extends Particle {
    /**
     * 精灵的状态 0是方块，1是长方形，2是三角形
     */
    public int type = 0;
    /**
     * Triangle vertex offsets from (x, y), each within plus or minus 2.5 times length.
     */
    public float triangleX1;
    public float triangleY1;
    public float triangleX2;
    public float triangleY2;
    /**
     * 用于生成三角形坐标
     */
    public Random random = new Random();
    
    /**
     * Fixed start point; updateState rebuilds x and y from it on every call.
     */
    public float originX, originY;

    
    public float x, y;
    public float alpha;

    /**
     * 精灵的边长，同时作为三角形顶点偏移量的乘数
     */
    public int length = 10;
    
    
    public float bottom;  // 控制水平方向飞行的距离
    public float arcHeightFactor;  // 抛物线一次项系数
    public float arcCurvature; // 抛物线二次项系数，控制曲线的形状
    
    
    public float top; //向上飞行多远
    
    /**
     * Fractions of the normalized life during which the particle stays hidden, at the start and at
     * the end.
     */
    public float startDelay;
    public float tailFraction;
    public int color;
    
    public float unusedOffset;

    public RecfParticle(int color, float x, float y){
    	super(color, 0, 0);
    	
    }
    /**
    * 随机化三角形的另外两个顶点
    */
    public final void randomizeTriangle(){
    	// nextFloat minus 0.5 lies in [-0.5, 0.5), so with length 20 each offset falls between -50
    	// and 50.
    	triangleX1 = (random.nextFloat() - 0.5f) * length * 5;
        triangleY1 = (random.nextFloat() - 0.5f) * length * 5;
        triangleX2 = (random.nextFloat() - 0.5f) * length * 5;
        triangleY2 = (random.nextFloat() - 0.5f) * length * 5;
    }
    @Override
    protected final void updateState(float millisOffset) {
        // 1.4 为时间缩放系数
        float lifeNormal = millisOffset / 1.4f;
        // Outside the active window the particle is only made invisible, and its position keeps
        // its last value.
        if (lifeNormal < startDelay || lifeNormal > (1 - tailFraction)) {
            alpha = 0;
            return;
        }
        // Maps the active window to 0..1; with startDelay 0.1, tailFraction 0.2 and lifeNormal 0.5
        // this gives (0.5 - 0.1) / 0.7 ≈ 0.57.
        lifeNormal = (lifeNormal - startDelay) / (1 - startDelay - tailFraction);
        
        float interpolatedTime = 1.4f * lifeNormal;
        // Fully opaque until 0.7, then a linear fade, for example lifeNormal 0.85 gives 1 - 0.15 /
        // 0.3 = 0.5.
        alpha = (lifeNormal >= 0.7f) ? 1-((lifeNormal - 0.7f) / (1f - 0.7f)) : 1;
        float lifeDistance = bottom * interpolatedTime;
        x = originX + lifeDistance;
        //y后续是由某函数确定,f(x)= a * x^2 + b*x + c;其中 -b/(2*a)是f'(x) = 0,即函数的极值
        y = (float) (originY - arcCurvature * Math.pow(lifeDistance, 2)) - lifeDistance * arcHeightFactor;
    }
    
    @Override
	protected final void drawParticle(Canvas canvas,  Paint paint) {
    	
        paint.setColor(color);
        // Scales the color's own alpha, so 191 with alpha 0.5 paints at 95.
        int alphaInt = (int) (Color.alpha(color) * alpha);
        paint.setAlpha(alphaInt);
        
        if (type == 0) {
            float sx = this.x ;
            float sy = this.y ;
            float ex = sx + length;
            float ey = sy + length;
            canvas.drawRect(new RectF(sx, sy, ex, ey), paint);
        } else if (type == 1) {
            // Type 1 is the square stretched to 1.5 times length in height.
            float sx = this.x ;
            float sy = this.y ;
            float ex = sx + length;
            float ey = sy + 1.5f * length;
            canvas.drawRect(new RectF(sx, sy, ex, ey), paint);
        } else if (type == 2) {
            // Type 2 joins (x, y) to the two random offsets and closes the shape.
            Path p = new Path();
            p.moveTo(this.x, this.y);
            p.lineTo(this.x + triangleX1, this.y + triangleY1);
            p.lineTo(this.x + triangleX2, this.y + triangleY2);
            p.close();
            canvas.drawPath(p,paint);
        }
    }
    
    
}
