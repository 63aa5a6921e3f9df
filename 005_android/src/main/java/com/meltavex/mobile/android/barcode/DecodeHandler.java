package com.meltavex.mobile.android.barcode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.meltavex.mobile.android.R;

import java.util.Hashtable;

/**
 * 在解码线程上解一帧预览(取景框内)：解出时 decode_succeeded(obj 为 Result)，否则 decode_failed，
 * 都发给扫码页的 handler；quit 结束解码线程
 */
final class DecodeHandler extends Handler {

  private final CaptureActivity activity;
  private final MultiFormatReader multiFormatReader = new MultiFormatReader();

  DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
    this.activity = activity;
    multiFormatReader.setHints(hints);
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what == R.id.decode) {
      decode((byte[]) message.obj, message.arg1, message.arg2);
    } else if (message.what == R.id.quit) {
      Looper.myLooper().quit();
    }
  }

  private void decode(byte[] data, int width, int height) {
    Result rawResult = null;
    try {
      PlanarYUVLuminanceSource source = CameraManager.getInstance().buildLuminanceSource(data, width, height);
      rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
    } catch (ReaderException re) {
      // 这一帧没有码，取下一帧
    } finally {
      multiFormatReader.reset();
    }
    Handler handler = activity.getHandler();
    if (handler == null) {
      return;
    }
    if (rawResult != null) {
      Message.obtain(handler, R.id.decode_succeeded, rawResult).sendToTarget();
    } else {
      Message.obtain(handler, R.id.decode_failed).sendToTarget();
    }
  }
}
