/*
 * Forwards each possible result point the ZXing decoder reports to ViewfinderView's static
 * addPossibleResultPoint hook, without passing the point on.
 */
package com.meltavex.mobile.android.barcode;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

final class ViewfinderResultPointCallback implements ResultPointCallback {
  
  private final ViewfinderView viewfinderView;

  ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
    this.viewfinderView = viewfinderView;
  }

  @Override
  public final void foundPossibleResultPoint(ResultPoint point) {
    ViewfinderView.addPossibleResultPoint();
  }
  
}
