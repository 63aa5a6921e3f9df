package com.meltavex.mobile.android.barcode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 预览帧的解码线程：有自己的 Looper，帧由其上的 DecodeHandler 解码(一维码、二维码、Data Matrix)
 */
final class DecodeThread extends Thread {

  private final CaptureActivity activity;
  private final Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(3);
  private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
  private Handler handler;

  DecodeThread(CaptureActivity activity, ResultPointCallback resultPointCallback) {
    this.activity = activity;
    Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>();
    formats.addAll(DecodeFormatManager.ONE_D_FORMATS);
    formats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
    formats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
    hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
  }

  /** 线程起来、handler 建好后才返回 */
  Handler getHandler() {
    try {
      handlerInitLatch.await();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    return handler;
  }

  @Override
  public void run() {
    Looper.prepare();
    handler = new DecodeHandler(activity, hints);
    handlerInitLatch.countDown();
    Looper.loop();
  }
}
