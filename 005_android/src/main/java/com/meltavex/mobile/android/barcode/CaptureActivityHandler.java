package com.meltavex.mobile.android.barcode;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.meltavex.mobile.android.R;

/**
 * 扫码页主线程上的 handler：预览帧的解码结果(decode_succeeded / decode_failed)和相册图片的解码结果
 * (DecodeLocalImageThread 的 decode_succeeded / decode_fail)都回到这里。预览一帧解不出就再取一帧，
 * 解出后停下，restart_preview 重新开始
 */
public final class CaptureActivityHandler extends Handler {

  private enum State {
    PREVIEW, SUCCESS, DONE
  }

  private final CaptureActivity activity;
  private final DecodeThread decodeThread;
  private State state;

  CaptureActivityHandler(CaptureActivity activity) {
    this.activity = activity;
    decodeThread = new DecodeThread(activity, new ViewfinderResultPointCallback(activity.getViewfinderView()));
    decodeThread.start();
    state = State.SUCCESS;
  }

  /** 相机已打开：开始预览和解码 */
  void startScan() {
    CameraManager.getInstance().startPreview();
    restartPreviewAndDecode();
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what == R.id.restart_preview) {
      restartPreviewAndDecode();
    } else if (message.what == R.id.decode_succeeded) {
      state = State.SUCCESS;
      activity.handleDecode((Result) message.obj);
    } else if (message.what == R.id.decode_failed) {
      // 这一帧没有码：再取一帧
      state = State.PREVIEW;
      CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
    } else if (message.what == R.id.decode_fail) {
      activity.handleLocalDecodeFailed();
    }
  }

  void quitSynchronously() {
    state = State.DONE;
    CameraManager.getInstance().stopPreview();
    Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
    try {
      decodeThread.join(500L);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    removeMessages(R.id.decode_succeeded);
    removeMessages(R.id.decode_failed);
  }

  private void restartPreviewAndDecode() {
    if (state == State.SUCCESS) {
      state = State.PREVIEW;
      CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
      activity.drawViewfinder();
    }
  }
}
