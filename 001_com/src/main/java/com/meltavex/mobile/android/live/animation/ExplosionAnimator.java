/*
 * Runs a single explosion as a ValueAnimator that goes from 0 to 1 over DURATION milliseconds. Its
 * draw method renders every particle from the factory at the current fraction, then invalidates
 * the host view, so the host is asked to draw again on each frame until the animation ends.
 */
package com.meltavex.mobile.android.live.animation;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class ExplosionAnimator extends ValueAnimator {

	private static final String TAG = ExplosionAnimator.class.getSimpleName();
	
	public static final int DURATION = 1024;
	
	private ParticleFactory particleFactory;
	
	private Paint paint;
	
	//栅格化粒子
	private Particle[][] particles;
	
	private View view;
	
	public ExplosionAnimator(View view, Bitmap bitmap, Rect bound, ParticleFactory particleFactory){
		this.particleFactory = particleFactory;
		paint = new Paint();
		this.view = view;
		setFloatValues(0, 1.0f);
		setDuration(DURATION);
		particles = this.particleFactory.createParticles(bitmap, bound);
	}
	
	public void draw(Canvas canvas){
		// Once the animation has ended, isStarted is false, so this return also stops the chain of
		// invalidations below.
		if(!isStarted()){
			return;
		}
		for (Particle[] parr: particles){
			for(Particle p : parr){
				p.render(canvas, paint, (Float)getAnimatedValue());
			}
		}
		view.invalidate();
	}
	
	@Override
	public void start() {
		super.start();
		view.invalidate();
	}
}
