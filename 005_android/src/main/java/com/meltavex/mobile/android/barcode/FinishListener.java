/*
 * Lets one object finish an activity from a dialog button, a dialog cancel or a scheduled task:
 * all three entry points call run, which calls finish on the activity given at construction.
 */
package com.meltavex.mobile.android.barcode;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Simple listener that finishes the given activity.
 */
public final class FinishListener
    implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {

  private final Activity activityToFinish;

  public FinishListener(Activity activityToFinish) {
    this.activityToFinish = activityToFinish;
  }

  public void onCancel(DialogInterface dialogInterface) {
    run();
  }

  public void onClick(DialogInterface dialogInterface, int i) {
    run();
  }

  public void run() {
    activityToFinish.finish();
  }

}
