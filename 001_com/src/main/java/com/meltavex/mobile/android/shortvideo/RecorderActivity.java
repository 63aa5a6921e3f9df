package com.meltavex.mobile.android.shortvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;

import java.io.File;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

/**
 * 短视频拍摄页: hosts the recorder view built by ModInterface with the options RecorderActivity$Builder
 * put in the intent, and hands the recorded pieces on to PreviewActivity.
 */
public class RecorderActivity extends FragmentActivity implements ModInterface.Trigger.TwowaysTrigger {

    /** Shortest recording accepted when the Builder sets none, in ms. */
    public static final long DEFAULT_MIN_RECORDING_MS = 2000L;

    private static final String TAG = "RecorderActivity";

    private Fragment recorderFragment;
    private ModInterface.Trigger trigger;

    private String from;
    private String key;
    private String callback;
    private String savedPath;

    /** PreviewActivity and CutVideoActivity send FINISH_RECORDER_ACTION once the video is handed on. */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                finish();
            }
        }
    };

    @Override
    public void registCallback(ModInterface.Trigger c) {
        trigger = c;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shortvideo_activity_recorder);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            from = extras.getString("from");
            key = extras.getString("key");
            callback = extras.getString("callback");
            savedPath = extras.getString("savedpath");
        }
        registerReceiver(finishReceiver, new IntentFilter("FINISH_RECORDER_ACTION"));
    }

    /** The recorder's settings and view ids, read by RecorderView through its view model. */
    private Bundle createRecorderBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("MinRecordingMS", getIntent().getLongExtra("MinRecordingMS", DEFAULT_MIN_RECORDING_MS));
        bundle.putLong("MaxRecordingMS", getIntent().getLongExtra("MaxRecordingMS", 300000L));
        bundle.putInt("shortvideo_fragment_recorder", R.layout.shortvideo_fragment_recorder);
        bundle.putInt("frameLayout", R.id.frameLayout);
        bundle.putInt("svCameraNoFilter", R.id.svCameraNoFilter);
        bundle.putInt("btnBack", R.id.btnBack);
        bundle.putInt("btnFlash", R.id.btnFlash);
        bundle.putInt("btnChangeCamera", R.id.btnChangeCamera);
        bundle.putInt("btnNextStep", R.id.btnNextStep);
        bundle.putInt("labelNotice", R.id.labelNotice);
        bundle.putInt("btnRecord", R.id.btnRecord);
        bundle.putInt("btnDelete", R.id.btnDelete);
        bundle.putInt("btnImport", R.id.btnImport);
        bundle.putInt("btnPicture", R.id.btnPicture);
        bundle.putInt("layoutProgress", R.id.layoutProgress);
        // Chat videos are recorded only: no picture and no import from the gallery.
        boolean chat = "chat_video".equals(from);
        bundle.putBoolean("showPictureBtn", !chat);
        bundle.putBoolean("showPickVideoBtn", !chat);
        bundle.putString("from", from);
        // The session's folder, as the cut view makes one: the recorder keeps its frames in its
        // cache subfolder and hands the folder on to the preview.
        bundle.putString("inputDirectory", Methods.createStorageDir("Video" + File.separator
                + System.currentTimeMillis() + File.separator + "cache").replaceAll("cache$", ""));
        if (getIntent().hasExtra("middle_state")) {
            bundle.putBundle("middle_state", getIntent().getBundleExtra("middle_state"));
        }
        return bundle;
    }

    private void showRecorderFragment() {
        recorderFragment = ModInterface.Loader.getInstance().newRecorderView(createRecorderBundle(), this);
        getSupportFragmentManager().beginTransaction().replace(R.id.recorder_container, recorderFragment)
                .commitAllowingStateLoss();
    }

    private void removeRecorderFragment() {
        if (recorderFragment == null) {
            return;
        }
        try {
            getSupportFragmentManager().beginTransaction().remove(recorderFragment).commitAllowingStateLoss();
            recorderFragment = null;
        } catch (Exception e) {
            Log.e(TAG, "移除Fragment遇到错误", e);
        }
    }

    @Override
    public Object invoke(int code, Object sender, Object param) {
        switch (code) {
            case ModInterface.event_click_back:
                finish();
                break;
            case ModInterface.event_click_complete_recording:
                // param holds the recorded pieces; PreviewActivity plays and joins them.
                if (param instanceof Bundle) {
                    Bundle result = (Bundle) param;
                    Intent intent = new Intent(this, PreviewActivity.class);
                    intent.putExtra("frames_data", result.getString("pieces"));
                    intent.putExtra("inputDirectory", result.getString("inputDirectory"));
                    intent.putExtra("from", from);
                    intent.putExtra("key", key);
                    intent.putExtra("callback", callback);
                    intent.putExtra("savedpath", savedPath);
                    startActivity(intent);
                }
                break;
            case ModInterface.event_fatal_error:
                if (param != null) {
                    Methods.showToast(param.toString(), false);
                }
                if (sender instanceof Throwable) {
                    Log.e(TAG, String.valueOf(param), (Throwable) sender);
                }
                finish();
                break;
            case ModInterface.func_get_activity:
                return this;
            default:
                break;
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            showRecorderFragment();
        } catch (Exception e) {
            invoke(ModInterface.event_fatal_error, e, "加载Fragment失败");
        }
    }

    @Override
    protected void onPause() {
        try {
            // 保存当前拍摄状态, restored when the fragment is rebuilt in onResume
            if (trigger != null) {
                Bundle state = (Bundle) trigger.invoke(ModInterface.func_get_middle_state, null, null);
                getIntent().putExtra("middle_state", state);
            }
        } catch (Exception e) {
            Log.e(TAG, "save middle state fail", e);
        }
        removeRecorderFragment();
        trigger = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(finishReceiver);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "finish receiver not registered", e);
        }
    }
}
