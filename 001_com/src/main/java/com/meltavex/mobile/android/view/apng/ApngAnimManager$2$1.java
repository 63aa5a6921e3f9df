/*
 * Posted to the application handler when an APNG animation ends: it removes the finished image
 * view from the decor view, then prepares the next queued URL.
 */
package com.meltavex.mobile.android.view.apng;

 class ApngAnimManager$2$1 implements Runnable {
 private ApngAnimManager$2 animationListener;

 ApngAnimManager$2$1(ApngAnimManager$2 animationListener) {
     super();
     this.animationListener = animationListener;
 }

 @Override
 public void run() {
     this.animationListener.manager.decorView.removeView(this.animationListener.imageView);
     ApngAnimManager.advanceQueue(this.animationListener.manager);
 }
}
