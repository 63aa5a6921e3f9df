package com.meltavex.mobile.android.barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.Result;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;

import java.io.IOException;

/**
 * 扫一扫(插件页面，由 CaptureActivityProxy 经 DexLoadActivity 打开)：相机预览里取景框内的码，或相册里选的
 * 一张图片上的码，解出后都交给 handleDecode：本应用的个人、群组、公共主页链接直接打开，其余由
 * ScanResultParser 按类型给出对话框，取消后继续扫。60 秒没有动静时关闭页面。
 */
public class CaptureActivity extends BaseFragment implements SurfaceHolder.Callback {

  private static final int REQUEST_PICK_IMAGE = 1;

  private CaptureActivityHandler handler;
  private ViewfinderView viewfinderView;
  private SurfaceView surfaceView;
  private TextView statusView;
  private boolean hasSurface;
  private InactivityTimer inactivityTimer;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inactivityTimer = new InactivityTimer(getHostActivity());
  }

  @Override
  public String onSetTitleString() {
    return getString(R.string.capture_head_title);
  }

  @Override
  protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.vc_0_0_1_qrcode_capture_layout, container, false);
    surfaceView = (SurfaceView) root.findViewById(R.id.preview_view);
    viewfinderView = (ViewfinderView) root.findViewById(R.id.viewfinder_view);
    statusView = (TextView) root.findViewById(R.id.status_view);
    root.findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            REQUEST_PICK_IMAGE);
      }
    });
    return root;
  }

  @Override
  public void onResume() {
    super.onResume();
    SurfaceHolder holder = surfaceView.getHolder();
    if (hasSurface) {
      initCamera(holder);
    } else {
      holder.addCallback(this);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (handler != null) {
      handler.quitSynchronously();
      handler = null;
    }
    CameraManager.getInstance().closeDriver();
    if (!hasSurface) {
      surfaceView.getHolder().removeCallback(this);
    }
  }

  @Override
  public void onDestroy() {
    inactivityTimer.shutdown();
    super.onDestroy();
  }

  /** 选好的图片在 DecodeLocalImageThread 上解码，结果回到 handler */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
      inactivityTimer.onActivity();
      statusView.setText(R.string.barcode_decoding);
      data.putExtra("needHideTools", false);
      new DecodeLocalImageThread(scanHandler(), data).start();
    }
  }

  private void initCamera(SurfaceHolder holder) {
    try {
      CameraManager.getInstance().openDriver(holder);
    } catch (IOException e) {
      statusView.setText(R.string.capture_error_prompt);
      return;
    } catch (RuntimeException e) {
      // 相机被占用或没有权限
      statusView.setText(R.string.capture_error_prompt);
      return;
    }
    scanHandler().startScan();
  }

  private CaptureActivityHandler scanHandler() {
    if (handler == null) {
      handler = new CaptureActivityHandler(this);
    }
    return handler;
  }

  public Handler getHandler() {
    return handler;
  }

  ViewfinderView getViewfinderView() {
    return viewfinderView;
  }

  void drawViewfinder() {
    viewfinderView.invalidateView();
  }

  /** 预览或图片里解出的码 */
  public void handleDecode(Result rawResult) {
    inactivityTimer.onActivity();
    statusView.setText("");
    if (ScanResultParser.parseUid(rawResult.getText()) > 0) {
      ScanResultParser.handleResult(rawResult.getBarcodeFormat().toString(), rawResult);
      return;
    }
    RenrenConceptDialog dialog = ScanResultParser.createResultDialog(this,
        new RenrenConceptDialog.Builder(getHostActivity()), rawResult);
    if (dialog == null) {
      resume();
    } else {
      dialog.show();
    }
  }

  /** 选的图片里没有码 */
  void handleLocalDecodeFailed() {
    statusView.setText("");
    Methods.showToast(getHostActivity(), R.string.result_failed_why, false);
  }

  /** 继续扫 */
  public void resume() {
    if (handler != null) {
      handler.sendEmptyMessage(R.id.restart_preview);
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    if (!hasSurface) {
      hasSurface = true;
      initCamera(holder);
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    hasSurface = false;
  }
}
