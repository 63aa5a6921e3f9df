/*
 * Runs on the UI thread once a greet count has arrived: a positive count shows the greet row, and
 * zero or a negative count hides it.
 */
package com.meltavex.mobile.android.news;

import android.view.View;

class GreetCountRunnable implements Runnable {

    private GreetCountResponseListener owner;
    private int greetCount;
    
    GreetCountRunnable(GreetCountResponseListener owner, int greetCount) {
        this.owner = owner;
        this.greetCount = greetCount;
    }
    
    @Override
    public void run() {
        if (greetCount > 0) {
           owner.fragment.greetContainer.setVisibility(View.VISIBLE);
        } else {
           owner.fragment.greetContainer.setVisibility(View.GONE);
        }
    }
}
