/*
 * Runs on the UI thread after a queued download is committed, and displays the file at that URL's
 * cache path.
 */
package com.meltavex.mobile.android.view.apng;

import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;

 class ApngAnimManager$3$1 implements Runnable {
 private ApngAnimManager$3 handler;

 ApngAnimManager$3$1(ApngAnimManager$3 handler) {
     super();
     this.handler = handler;
 }

 @Override
 public void run() {
     this.handler.manager.displayApng(ApngDownloadUtil.getCachePath(this.handler.url));
 }
}
