/*
 * The player-side caller. It keeps the GLSurfaceView and auth URL passed to its constructor and
 * hands them to the base class as the display surface and auth string. It reports the surface as
 * always ready, and its pause and resume hooks do nothing.
 */
package com.meltavex.mobile.android.live.livecall;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.SurfaceView;

public class KSYPlayerLiveCaller extends KSYLiveCaller {

    private static final String TAG2 = "KSYPlayerLiveCaller";
    private SurfaceView surfaceView;
    private String authUrl;

    public KSYPlayerLiveCaller(Activity context, GLSurfaceView surfaceView,String authUrl) {
        this.surfaceView = surfaceView;
        this.authUrl = authUrl;
        initialize();
    }

    @Override
    protected String getAuthStr() {
        return authUrl;
    }

    private void initialize() {

    }

    @Override
    protected boolean isSurfaceReady() {
        return true;
    }



    @Override
    protected SurfaceView getDisplaySurface() {
        return surfaceView;
    }

    @Override
    public void onResume() {

    }

    /**
     * Defers to the base teardown, which stops any call and then drops the registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {

    }

}
