/*
 * Base class for builders that turn a view's bitmap and bounds into a grid of particles.
 */
package com.meltavex.mobile.android.live.animation;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * 粒子工厂
 * 
 * 
 */
public abstract class ParticleFactory {

	public abstract Particle[][] createParticles(Bitmap bitmap, Rect bound);
}
