/*
 * A callback interface with one method, for when an explosion finishes.
 */
package com.meltavex.mobile.android.live.activity;

public interface ExplosionFieldSurfaceView$IExplosionAnimListener
{
    public void onExplosionFinished();
}
