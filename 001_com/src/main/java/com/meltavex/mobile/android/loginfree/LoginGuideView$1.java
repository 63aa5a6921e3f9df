/*
 * Applies image-loader results to the LoginGuideView it was built with, reading and writing that
 * view's loadingActive flag, mHandler, timeoutRunnable and loading animation. Cancellation and
 * failure run the same teardown: they clear loadingActive, cancel the pending timeout, reset the
 * message, stop the animation and then apply the fallback image. A completed image is shown only
 * while loadingActive is still true, so a result arriving after a timeout, failure or setData call
 * is dropped. Start and progress callbacks do nothing.
 */
package com.meltavex.mobile.android.loginfree;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;

import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

class LoginGuideView$1 implements ImageLoadingListener {
    private LoginGuideView loginGuideView;
    
    LoginGuideView$1(LoginGuideView login_guide_view) {
        loginGuideView = login_guide_view;
    }

    @Override
    public void onLoadingCancelled(String s, RecyclingImageView view,
            LoadOptions option) {
        // Clearing the flag first makes any later onLoadingComplete for this load a no-op.
        loginGuideView.loadingActive = false;
        // Removing the shared runnable keeps LoginGuideView$3 from running after this outcome has
        // been handled.
        loginGuideView.mHandler.removeCallbacks(loginGuideView.timeoutRunnable);
        loginGuideView.setMessageText(false);
        loginGuideView.hideLoadingAnimation();
        if (view != null) {
            // A positive imageOnFail is shown as a resource and zero clears the image; a negative
            // value leaves the current drawable in place.
            if (option.imageOnFail > 0) {
                view.setImageResource(option, option.imageOnFail);
                return;
            }
            if (option.imageOnFail == 0) {
                view.setImageBitmap(null);
            }
        }
    }

    @Override
    public void onLoadingComplete(String arg0, RecyclingImageView view,
                                  LoadOptions option, Drawable drawable, boolean fromAsync) {
        // False once the timeout, a failure, a cancel or setData has cleared the flag, in which
        // case the late image is ignored.
        if (loginGuideView.loadingActive) {
            loginGuideView.mHandler.removeCallbacks(loginGuideView.timeoutRunnable);
            loginGuideView.hideLoadingAnimation();
            if (view != null) {
                loginGuideView.setMessageText(true);
                Drawable preDrawable = view.getDrawable();
                // Nothing changes when the loader returns the drawable that is already shown.
                if (drawable != preDrawable) {
                    // The cross-fade runs only when animationForAsync is set and fromAsync is
                    // false.
                    if (option.animationForAsync && !fromAsync) {
                        // A missing or layered previous drawable is replaced by a ColorDrawable,
                        // so the transition always has two layers to fade between.
                        Drawable adTransitionDrawables[] = {
                                preDrawable == null
                                || preDrawable instanceof LayerDrawable ? new ColorDrawable(
                                        android.R.color.transparent)
                                        : preDrawable, drawable};

                        TransitionDrawable mTransitionDrawable = new TransitionDrawable(
                                adTransitionDrawables);
                        view.setImageDrawable(mTransitionDrawable);
                        // The fade starts only if the view reports a TransitionDrawable back; 150
                        // is the duration in milliseconds.
                        Drawable currentDrawable = view.getDrawable();
                        if (currentDrawable instanceof TransitionDrawable) {
                            ((TransitionDrawable) currentDrawable)
                                    .startTransition(150);
                        }
                    } else {
                        view.setImageDrawable(drawable);
                    }
                }

            }
        }
    }

    @Override
    public void onLoadingFailed(String s, RecyclingImageView view,
            LoadOptions option, FailReason failreason) {
        // This is the same teardown as onLoadingCancelled, so failure and cancellation leave the
        // view in the same state.
        loginGuideView.loadingActive = false;
        loginGuideView.mHandler.removeCallbacks(loginGuideView.timeoutRunnable);
        loginGuideView.setMessageText(false);
        loginGuideView.hideLoadingAnimation();
        if (view != null) {
            if (option.imageOnFail > 0) {
                view.setImageResource(option, option.imageOnFail);
                return;
            }
            if (option.imageOnFail == 0) {
                view.setImageBitmap(null);
            }
        }
    }

    @Override
    public void onLoadingProgress(int arg0, int arg1) {
    }

    @Override
    public void onLoadingStarted(String arg0, RecyclingImageView arg1,
            LoadOptions arg2) {
    }

    @Override
    public boolean onNeedProgress() {
        return false;
    }

}
