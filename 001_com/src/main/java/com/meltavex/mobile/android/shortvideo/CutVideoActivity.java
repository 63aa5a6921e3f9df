/*
 * Hosts a video-trimming fragment created by ModInterface.Loader and gives it a Bundle of layout,
 * view and drawable ids, the source path, the mode and an output path. The fragment calls back
 * through invoke: one code closes the screen, and another carries a Bundle of paths that opens
 * PreviewActivity with this activity's launch extras passed on. A result with request code 1000
 * becomes a "getpath" broadcast for publisher launches, followed by a "FINISH_RECORDER_ACTION"
 * broadcast that FinishReceiver turns into finish(). A full wake lock is held from onResume to
 * onPause. onCreate reads the extras and clears a cache folder before it adds the fragment.
 */
package com.meltavex.mobile.android.shortvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;

public class CutVideoActivity extends FragmentActivity implements ModInterface.Trigger.TwowaysTrigger {

    /**
     * Set in addCutVideoFragment and set back to null once removed, so the removal in onDestroy
     * runs at most once.
     */
    private Fragment cutVideoFragment;
    private ModInterface.Trigger trigger;

    /**
     * Read from the "video_path" extra and passed to the fragment as "cut_video_local_video_path".
     */
    private String localVideoPath; //本地视频文件路径
    /**
     * Read from the "saved_path" extra; when it is empty the fragment is given a timestamped file
     * on external storage instead, and PreviewActivity receives this value as "savedpath".
     */
    private String savePath; //保存的路径
    /**
     * Read from the "from" extra; "from_publisher" and "from_pop_menu" decide whether paths are
     * broadcast back after a result.
     */
    private String fromSource;
    private String key;
    private String callback;

    /**
     * Defaults to 2 when the extras lack "select_video_from", but stays 0 when the intent has no
     * extras at all.
     */
    private int selectVideoFrom; //视频的选择来源
    /**
     * Passed to the fragment when it is created, and overwritten from the Bundle of code 16777220
     * before being sent on to PreviewActivity.
     */
    private int currentMode = 1;

    /**
     * Registered in onCreate for "FINISH_RECORDER_ACTION" and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new FinishReceiver(this);

    /**
     * Created in onCreate, acquired in onResume and released in onPause.
     */
    private PowerManager.WakeLock mWakeLock;

    private String extraText;

    private static String TAG = "CutVideoActivity";

    /**
     * A result is handled as a finished recording only when it comes back with this code (1000).
     */
    private static int requestCode = 1000;

    @Override
    public void registCallback(ModInterface.Trigger trigger) {
    }

    /**
     * Walks the tree depth first: files are deleted as they are found, and a directory is deleted
     * only when listFiles returns null or an empty array.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                if (files == null || files.length == 0) {
                    fileOrDirectory.delete();
                } else {
                    for (File child : files) {
                        deleteRecursive(child);
                    }
                }
            }
        }
    }

    /**
     * Every resource the fragment is given travels as an int in this Bundle under a string key,
     * alongside the inputs (path, source, mode, output file).
     */
    private void addCutVideoFragment() {
        try {
            Bundle resourceMap = new Bundle();
            resourceMap.putInt("cut_video_fragment_layout", R.layout.cut_video_fragment);
            resourceMap.putInt("cut_video_drag_btn_bg", R.drawable.cut_video_drag_btn);
            resourceMap.putInt("cut_video_listview_default_bg", R.drawable.default_bg);
            resourceMap.putInt("cut_video_bottm", R.id.cut_video_bottm);
            resourceMap.putInt("cut_video_pic_layout", R.id.cut_video_pic_layout);
            resourceMap.putInt("cut_video_btn_back", R.id.cut_video_btn_back);
            resourceMap.putInt("cut_video_btn_next_step", R.id.cut_video_btn_next_step);
            resourceMap.putInt("cut_video_tv_start_time",R.id.cut_video_tv_start_time);
            resourceMap.putInt("cut_video_tv_end_time",R.id.cut_video_tv_end_time);
            resourceMap.putInt("cut_video_tv_total_time", R.id.cut_video_tv_total_time);
            resourceMap.putString("cut_video_local_video_path", localVideoPath);
            resourceMap.putInt("select_video_from", selectVideoFrom);
            resourceMap.putInt("cut_video_play_btn", R.id.cut_video_play_btn);

            resourceMap.putInt("cut_video_layout_top", R.id.cut_video_layout_top);
            resourceMap.putInt("cut_video_scrollview_layout", R.id.cut_video_scrollview_layout);
            resourceMap.putInt("cut_video_horizontalscrollview_layout", R.id.cut_video_horizontalscrollview_layout);
            resourceMap.putInt("cut_video_scrollview", R.id.cut_video_scrollview);
            resourceMap.putInt("cut_video_framelayout", R.id.cut_video_framelayout);
            resourceMap.putInt("cut_video_textureview", R.id.cut_video_textureview);
            resourceMap.putInt("cut_video_imageview", R.id.cut_video_imageview);
            resourceMap.putInt("scroll_mode_btn", R.id.scroll_mode_btn);
            resourceMap.putInt("inside_mode_btn", R.id.inside_mode_btn);
            resourceMap.putInt("switch_mode_views", R.id.switch_mode_views);
            // The colour is resolved to an ARGB int here, unlike the other entries, which are
            // resource ids.
            resourceMap.putInt("cut_video_bg_color", getResources().getColor(R.color.black));

            resourceMap.putInt("current_mode", currentMode);
            // Passes on the intermediate state Bundle only when the launching intent carries one.
            if (getIntent().hasExtra("middle_state")) {
                resourceMap.putBundle("middle_state", getIntent().getBundleExtra("middle_state"));
            }
            if (!TextUtils.isEmpty(savePath)) {
                resourceMap.putString("cut_video_save_to", savePath);
            } else {
                // With no saved path the output becomes "<external storage>/<millis>save.mp4", for
                // example ".../123456save.mp4"; when storage is not mounted or not writable, no
                // "cut_video_save_to" key is set.
                File sdcardDirectory = null;
                boolean sdcardExist = Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED); //判断sd卡是否存在
                if (sdcardExist) {
                    sdcardDirectory = Environment.getExternalStorageDirectory();
                }
                if (sdcardDirectory != null && sdcardDirectory.canWrite()) {
                    long time = System.currentTimeMillis();
                    resourceMap.putString("cut_video_save_to", sdcardDirectory.getAbsolutePath() + "/" + time + "save.mp4");
                }
            }

            cutVideoFragment = ModInterface.Loader.getInstance().newCutVideoView(resourceMap, this);
            // commitAllowingStateLoss lets the transaction run even after the state has been
            // saved, at the cost of it not being restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_cut_video, cutVideoFragment)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            // Hands the exception to invoke with this code, which matches no case there, then
            // closes the screen.
            invoke(16777219, e, "加载Fragment失败");
            finish();
        }
    }

    /** 视频路径页面传递 **/
    private void sendPublisherBroadcast(String path , String first_fram_path) {
        // Pop-menu launches send nothing; only "from_publisher" broadcasts and finishes, and any
        // other source does nothing.
        if(fromSource.equals("from_pop_menu")){
            return;
        }
        if(fromSource.equals("from_publisher")) {
            Intent intent = new Intent("com.meltavex.mobile.android.video.getpath");
            intent.putExtra("video_path", path);
            // 首帧文件不存在时改用".jps"后缀
            Log.v("hehe", "before path is " + first_fram_path);
            // Example: a missing "/x/a.f.jps" is sent as "/x/a.jps"; an existing file, or a path
            // without ".f.jps", is sent unchanged.
            if (first_fram_path.contains(".f.jps")) {
                try {
                    File file = new File(first_fram_path);
                    if (!file.exists()) {
                        first_fram_path = first_fram_path.replace(".f.jps", ".jps");
                    }
                } catch (Exception e) {
                }
            }
            Log.v("hehe", "after path is " + first_fram_path);
            intent.putExtra("first_frame_path", first_fram_path);
            intent.putExtra("from", fromSource);
            sendBroadcast(intent);
            finish();
        }

    }

    /**
     * 广播视频路径和首帧路径
     */
    private void sendPathBroadcast(String path, String first_fram_path) {

        // Sends the same broadcast as sendPublisherBroadcast but checks no source and does not
        // finish; onActivityResult makes those decisions.
        Intent intent = new Intent("com.meltavex.mobile.android.video.getpath");
        intent.putExtra("video_path", path);
        // 首帧文件不存在时改用".jps"后缀
        Log.v("hehe", "before path is "+first_fram_path);
        if(first_fram_path.contains(".f.jps"))
        {
            try
            {
                File file =  new File(first_fram_path);
                if(!file.exists())
                {
                    first_fram_path = first_fram_path.replace(".f.jps",".jps");
                }
            }
            catch (Exception e)
            {
            }

        }
        Log.v("hehe", "after path is " + first_fram_path);
        intent.putExtra("first_frame_path", first_fram_path);
        intent.putExtra("from", fromSource);
        sendBroadcast(intent);
    }

    private void removeCutVideoFragment() {
        // A fragment that was never added or is already removed skips the transaction.
        if (cutVideoFragment == null) {
            return;
        }
        try {
            getSupportFragmentManager().beginTransaction().remove(cutVideoFragment)
                    .commitAllowingStateLoss();
            cutVideoFragment = null;
        } catch (Exception e) {
            Log.e(TAG, "移除Fragment遇到错误", e);
        }
    }

    @Override
    public Object invoke(int code, Object args1, Object args2) {
        // Entry point the fragment calls back through; every code returns null.
        switch (code) {
            // Code 16777217 closes the screen.
            case 16777217: {
                finish();
                break;
            }
            // Code 16777220 expects args2 to be a Bundle holding audio_path, video_path,
            // inputDirectory and current_mode; this screen stays open under PreviewActivity.
            case 16777220: {
                if (args2 != null) {
                    Bundle mArgs = (Bundle) args2;
                    Intent intent = new Intent(this, PreviewActivity.class);
                    intent.putExtra("audio_path", mArgs.getString("audio_path"));
                    intent.putExtra("video_path" , mArgs.getString("video_path"));
                    intent.putExtra("inputDirectory" , mArgs.getString("inputDirectory"));
                    // getInt yields 0 when the Bundle has no "current_mode".
                    currentMode = mArgs.getInt("current_mode");
                    intent.putExtra("current_mode", currentMode);
                    intent.putExtra("inner_from", "cutvideo");
                    intent.putExtra("from", fromSource);
                    intent.putExtra("key", key);
                    intent.putExtra("callback", callback);
                    intent.putExtra("savedpath" , savePath);
                    intent.putExtra("select_video_from" , selectVideoFrom);
                    startActivity(intent);

                } else {
                    Methods.log("invoke args is null");
                }
                break;
            }
            default:
                break;
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with data from request code 1000 goes on to the broadcasts.
        if (requestCode == CutVideoActivity.requestCode && resultCode == RESULT_OK && data != null) {
            String mPathBack = data.getStringExtra("video_path");
            String first_frame_path= data.getStringExtra("first_frame_path");
            // Publisher launches get the path broadcast before the finish broadcast below; other
            // sources get only the finish broadcast.
            if(!fromSource.equals("from_pop_menu") && fromSource.equals("from_publisher"))
            {
                sendPathBroadcast(mPathBack, first_frame_path);
                finish();
            }
            // Reaches this activity's own FinishReceiver and any other receiver registered for
            // this action.
            sendBroadcast(new Intent("FINISH_RECORDER_ACTION"));
            finish();
        }
        if(requestCode == InputPublisherActivity.REQUEST_CODE_INPUT && data != null && resultCode == RESULT_OK)
        {
            data.getStringExtra("text");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_video);
        // Without extras every string field stays null.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            localVideoPath = mBundle.getString("video_path");
            savePath = mBundle.getString("saved_path");
            fromSource = mBundle.getString("from");
            key = mBundle.getString("key");
            callback = mBundle.getString("callback");
            selectVideoFrom = mBundle.getInt("select_video_from" , 2);
            Methods.log("mFrom = "+fromSource+"  mSelectVideoFrom = " +selectVideoFrom);
        }
        // 保持屏幕唤醒
        PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is only created here; onResume, which runs after onCreate, acquires it.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "CutVideoActivity");
        registerReceiver(finishReceiver, new IntentFilter("FINISH_RECORDER_ACTION"));
        // Clears a fixed cache folder under external storage each time the screen is created,
        // before the fragment is made.
        deleteRecursive(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "renren_video_cacheDir"));
        addCutVideoFragment();

    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the transaction runs while the activity is still
        // alive.
        removeCutVideoFragment();
        try {
            super.onDestroy();
            // An IllegalStateException from either call is swallowed.
            if (finishReceiver != null)
                unregisterReceiver(finishReceiver);
        } catch (IllegalStateException e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Releasing a lock that is not held throws; the exception is logged and the pause
            // continues.
            mWakeLock.release();
        } catch (Exception e) {
            Log.e(TAG, "wake lock release fail", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Acquired with no timeout, so the lock is held until onPause releases it.
            mWakeLock.acquire();
        } catch (Exception e) {
            Log.e(TAG, "wake lock acquire fail", e);
        }
    }

}
