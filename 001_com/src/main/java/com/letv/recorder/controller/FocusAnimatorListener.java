// Stand-in for the LeCloud recorder SDK's FocusAnimatorListener (com.letv.recorder), written here in 001_com beside
// Publisher, which it uses: the SDK class is missing from the first commit and its engine is native.
// Shows the publisher's focus view centred on the touched point while the focus animation runs,
// and hides it when it ends.
package com.letv.recorder.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FocusAnimatorListener extends AnimatorListenerAdapter {
    private final Publisher publisher;
    private final float x;
    private final float y;

    FocusAnimatorListener(Publisher publisher, float x, float y) {
        this.publisher = publisher;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        View view = publisher.focusView;
        if (view == null)
            return;
        view.setX(x - view.getWidth() / 2f);
        view.setY(y - view.getHeight() / 2f);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (publisher.focusView != null)
            publisher.focusView.setVisibility(View.GONE);
    }
}
