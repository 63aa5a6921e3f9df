package com.meltavex.mobile.android.live.animation;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 粉碎粒子模块
 * 
 * 
 */
public abstract class Particle {

	/**x坐标*/
	float x;
	/**y坐标*/
	float y;
	/**颜色 */
	int color;
	
	public Particle(int color, float x, float y){
		this.color = color;
		this.x = x;
		this.y = y;
	}
	
	/**
	 * State is updated before drawing, so each frame shows the position and alpha for that
	 * fraction.
	 */
	public void render(Canvas canvas, Paint paint, float transitionValue){
		updateState(transitionValue);
		drawParticle(canvas, paint);
	}
	
	/**
	 * 子类不能外部访问，只能继承
	 * transitionValue　Interpolator返回值。渐隐速率
	 * @param 渐出和渐进效果　0~1
	 */
	protected abstract void updateState(float transitionValue);
	
	/**
	 * 画出色块
	 * @param canvas
	 * @param paint
	 */
	protected abstract void drawParticle(Canvas canvas, Paint paint);
}
