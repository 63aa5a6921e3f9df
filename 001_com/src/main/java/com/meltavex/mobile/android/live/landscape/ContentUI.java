/*
 * Shows or hides the gift animation, barrage and ride APNG views by orientation. Each switch
 * method sets the inherited isPortrait flag first, then refreshVisibility, then a layout hook that
 * is empty here.
 */
package com.meltavex.mobile.android.live.landscape;

import android.view.View;

import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;

public class ContentUI extends BodyUI {

    public View giftAnim;
    public View barrage;
    public ApngSurfaceView giftApng;
    public ApngSurfaceView rideApng;

    public ContentUI(){

    }

    /**
     * Fields are assigned exactly as given; a null view is passed straight to showView and
     * hideView on each refresh.
     */
    public ContentUI(View giftAnim, View barrage,
                     ApngSurfaceView giftApng, ApngSurfaceView rideApng) {
        this.giftAnim = giftAnim;
        this.barrage = barrage;
        this.giftApng = giftApng;
        this.rideApng = rideApng;
    }

    @Override
    public void layoutLandscape() {
    }

    @Override
    public void saveVisibility() {

    }

    @Override
    public void restoreVisibility() {

    }

    @Override
    public void layoutPortrait() {
    }

    @Override
    public void refreshVisibility() {
        // Visibility here depends only on orientation, since saveVisibility and restoreVisibility
        // do nothing. After a landscape to portrait round trip, all three views end up shown,
        // whatever state they had before.
        if (isPortrait){
            showView(giftAnim);
            showView(barrage);
            showView(rideApng);
        }
        else{
            hideView(giftAnim);
            hideView(barrage);
            hideView(rideApng);
        }
    }

    @Override
    public void switchToLandscape() {
        isPortrait = false;
        refreshVisibility();
        layoutLandscape();
    }

    @Override
    public void switchToPortrait() {
        isPortrait = true;
        refreshVisibility();
        layoutPortrait();
    }
}
