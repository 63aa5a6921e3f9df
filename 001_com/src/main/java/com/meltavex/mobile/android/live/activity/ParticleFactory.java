/*
 * The contract for turning a bitmap and screen bounds into a grid of particles.
 */
package com.meltavex.mobile.android.live.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;

public abstract class ParticleFactory {
    public abstract Particle[][] createParticles(Bitmap bitmap, Rect rect);
}
