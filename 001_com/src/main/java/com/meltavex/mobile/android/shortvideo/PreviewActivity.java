/*
 * Hosts a preview fragment built by ModInterface.Loader and routes its numbered callbacks through
 * invoke. onResume builds a Bundle of layout ids, intent extras and output paths, then swaps a new
 * fragment into R.id.videoView. onPause asks the registered trigger for its editing state, stores
 * it in the intent as middle_state and removes the fragment, so the next resume hands that state
 * back. When the fragment reports a finished video, invoke opens InputPublisherActivity, returns a
 * result Intent, or broadcasts the path through notifyVideoReady. The FINISH_RECORDER_ACTION
 * broadcast, caught by PreviewActivity$1, ends the activity.
 */
package com.meltavex.mobile.android.shortvideo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.PublisherOpLog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;

/**
 * <p>
 * 视频预览Activity
 * </p>
 */
public class PreviewActivity extends FragmentActivity implements ModInterface.Trigger.TwowaysTrigger {
    private static final String TAG = "PreviewActivity";
    
    /**
     * Set by registCallback and cleared in onPause; onPause uses it to fetch the editing state
     * before the fragment is removed.
     */
    private ModInterface.Trigger trigger;
    
    /**
     * Package-private so PreviewActivity$3 can dismiss it from the application handler; created in
     * onCreate and shown while a video is generated in the chat or video-selection flows.
     */
    ProgressDialog progressDialog;
    
    private static String fromInputPublisher = "from_input_publisher";
    /**
     * Shared across instances; PreviewActivity$1 resets it to null when the finish broadcast
     * arrives.
     */
    public static Bundle pendingBundle;
    private static String videoPathAction = "com.meltavex.mobile.android.video.getpath";
    private static String fromPopMenu = "from_pop_menu";
    private static String fromPublisher = "from_publisher";
    private static int requestCode = 3242;
    /**
     * Filled from the taskId of the composition-complete bundle and forwarded to
     * InputPublisherActivity or the result Intent.
     */
    private long taskId;
    private String from;
    private String key;
    private String callback;
    private String savedPath;
    private String inputDirectory;
    /**
     * Starts at 2, but onCreate overwrites it with the select_video_from extra, which reads as 0
     * when extras exist without that key; the value 1 routes results to notifyVideoReady.
     */
    private int selectVideoFrom = 2;
    private int mode;
    // ///////////
    
    // 录制完成后对视频的处理信息标记
    private int filterType;
    /**
     * Read from the frames_data extra in onCreate and passed on to InputPublisherActivity and in
     * the video-ready broadcast.
     */
    private String framesData;
    // ///////////
    
    // 上一个页面返回的编辑信息
    private String publishText;
    // ///////////////////////
    
    /** 是否正在合成 */
    private boolean isBusy = false;
    
    private FragmentManager mFragmentManager;
    
    private Fragment fragment;
    
    
    private View rootView;
    private ImageView coverImage = null;
    /**
     * These four heights, set in onCreate, feed the overflow check in the layout branch of invoke.
     */
    private int topBarHeight;
    private int bottomBarHeight;
    private int previewOffset;
    private int mPreviewHeight;

    private PowerManager.WakeLock mWakeLock;

    /**
     * Builds the argument Bundle for the preview fragment, registers the finish receiver and
     * replaces the videoView container with a fresh fragment; onResume calls it each time and
     * turns any exception into the error branch of invoke.
     */
    private void showPreviewFragment() {
    	/** 参数设置开始 */
        Bundle hashtable = new Bundle();
        // ---------Fragment
        hashtable.putInt("shortvideo_fragment_preview", R.layout.shortvideo_fragment_preview);
        hashtable.putInt("shortvideo_button", R.drawable.shortvdieo_btn_bg);
        hashtable.putInt("shortvideo_button_selected", R.drawable.shortvdieo_btn_bg_selected);
        // ---------控件ID
        hashtable.putInt("btnBack", R.id.btnBack);
        hashtable.putInt("btnNextStep", R.id.btnNextStep);
        hashtable.putInt("btnBackward", R.id.btnBackward);
        
        hashtable.putInt("labelNotice", R.id.labelNotice);
        hashtable.putInt("frameLayout", R.id.frameLayout);
        hashtable.putInt("imageView", R.id.imageView);
        hashtable.putInt("backSurfaceView", R.id.backSurfaceView);
        hashtable.putInt("btn_no_audio", R.id.btn_no_audio);
        hashtable.putInt("btn_music", R.id.btn_music);
        
        hashtable.putInt("packageNormalBtn", R.id.packageNormalBtn);
        hashtable.putInt("packageBlackAndWBtn", R.id.packageBlackAndWBtn);
        hashtable.putInt("packageBrightSunBtn", R.id.packageBrightSunBtn);
        hashtable.putInt("packageFilmBtn", R.id.packageFilmBtn);
        hashtable.putInt("packageLomoBtn", R.id.packageLomoBtn);
        hashtable.putInt("packageOldDaysBtn", R.id.packageOldDaysBtn);
        hashtable.putInt("packageSmearBtn", R.id.packageSmearBtn);
        
        hashtable.putInt("btn_play", R.id.btn_play);
        
        // Example: from = "chat_video" with selectVideoFrom 0 still sends 1; any other from with
        // selectVideoFrom 2 sends 0.
        if((!TextUtils.isEmpty(from) && from.equals("chat_video")) || selectVideoFrom == 1){
            hashtable.putInt("select_video_from",1);
        }else{
            hashtable.putInt("select_video_from",0);
        }
        
        // ----------动态变换参数
        
        hashtable.putString("from", getIntent().getStringExtra("from"));
        
        // Clips coming from cutting carry audio and video paths; everything else is treated as a
        // recording and carries frame data and filter settings instead.
        if("cutvideo".equals(getIntent().getStringExtra("inner_from"))){     //剪辑来
            hashtable.putString("inner_from", "cutvideo");
            hashtable.putString("audio_path", getIntent().getStringExtra("audio_path"));
            hashtable.putString("video_path", getIntent().getStringExtra("video_path"));
        }else{
            hashtable.putString("inner_from", "record");
            hashtable.putString("frames_data", getIntent().getStringExtra("frames_data"));
            hashtable.putInt("filter_type", getIntent().getIntExtra("filter_type", 0));
            hashtable.putBoolean("filter_used", getIntent().getBooleanExtra("filter_used", false));
        }
        // mode and inputDirectory are kept in fields as well, because later callbacks forward them
        // to InputPublisherActivity and to the result Intent.
        mode = getIntent().getIntExtra("current_mode",1);
        hashtable.putInt("current_mode",mode);
        inputDirectory = getIntent().getStringExtra("inputDirectory");
        hashtable.putString("inputDirectory", inputDirectory);
        
        
        
        // !!!!! 传参数要给全路径
        if (!TextUtils.isEmpty(savedPath)) {
            // A caller-supplied savedpath wins; otherwise a timestamped name of the form <external
            // root>/<millis>copy.mp4 is used.
            hashtable.putString("mp4_copy_to", savedPath);
        } else {
            // 目前默认使用外部存储
            File externalTmpDir = null;
            String state = Environment.getExternalStorageState();
            // When storage is not mounted, or its root is not writable, mp4_copy_to is left out of
            // the Bundle entirely.
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                // 获取不到外部存储的录像文件加
                externalTmpDir = null;
            } else {
                externalTmpDir = Environment.getExternalStorageDirectory();
            }
            if (externalTmpDir != null && externalTmpDir.canWrite()) {
                hashtable.putString("mp4_copy_to", externalTmpDir.getAbsolutePath() + "/"
                        + System.currentTimeMillis() + "copy.mp4");
            }
        }

        // The watermark path is the img directory plus the user id and the __watermask suffix, so
        // each user gets a separate file.
        hashtable.putString("watermask_pic_path", Methods.getDirectoryPath("img") + File.separator
                + Variables.user_id + "__watermask");
        
        // Restores the editing state that onPause stored in the intent, so the rebuilt fragment
        // starts from the state the removed one reported.
        if (getIntent().hasExtra("middle_state")) {
            hashtable.putBundle("middle_state", getIntent().getBundleExtra("middle_state"));
        }
        hashtable.putString("user_name", Variables.user_name);
        hashtable.putInt("short_video_logo", R.drawable.shortvideo_logo);

        // The receiver is registered before the fragment exists, so a broadcast from
        // notifyVideoReady or decideDestiny can close this activity.
        registerReceiver(finishReceiver, new IntentFilter("FINISH_RECORDER_ACTION"));
        fragment = ModInterface.Loader.getInstance().newPreview(hashtable, this);
        // commitAllowingStateLoss lets the replace run even after state has been saved, at the
        // cost of the transaction possibly being lost on restore.
        obtainFragmentManager().beginTransaction().replace(R.id.videoView, fragment).commitAllowingStateLoss();
    }

    /**
     * Listens for FINISH_RECORDER_ACTION, which this activity also sends itself after handing off
     * a video.
     */
    private BroadcastReceiver finishReceiver = new PreviewActivity$1(this);

    /**
     * Runs the normal finish, then overrides the exit animation with the two constant resource
     * values; the non-negative check skips the override if either were negative.
     */
    @Override
    public void finish() {
        super.finish();
        int[] anim = {2130772069, 2130772072};
        if (-1 < anim[0] && -1 < anim[1]) {
            overridePendingTransition(anim[0], anim[1]);
        }
    }
    
    
    /**
     * Single entry point for callbacks from the loaded fragment: param selects the event, arg1 and
     * arg2 carry its data, and every branch returns null.
     */
    @Override
    public Object invoke(int param, Object arg1, Object arg2) {

        if (16777217 == param) {// 结束
            finish();
            return null;
        }
        if (16777231 == param) {// 按下下一步时的回调,合成视频功能在FULLFILLED回调中执行
            // Falls back to an empty cover path when the fragment gives none.
            String frame0 = arg2 != null ? (String) arg2 : "";
            // Chat and video-selection flows generate the video here, showing the dialog and
            // registering this activity as the generation invoker so the completion callback
            // arrives later; other flows go to the publisher with only the cover frame.
            if (!TextUtils.isEmpty(from) && from.equals("chat_video")) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
                ModInterface.Loader.getInstance().setGenerateInvoker(PreviewActivity.this, PreviewActivity.this);
            }else if(selectVideoFrom  == 1){
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
                ModInterface.Loader.getInstance().setGenerateInvoker(PreviewActivity.this, PreviewActivity.this);
            }else{
                InputPublisherActivity.showWithCover(this, true,new String[]{},
                        "", "", true, true, "", frame0,"",0,"PreviewActivity",false,publishText,key,callback,mode,inputDirectory);
            }
            return null;
        }

        if (16777220 == param) {// 视频合成完成后的回调
            // The bundle is cast without a null check; a missing key reads as null or the given
            // default, so music is assumed on while mute and backward are off.
            Bundle bundle = (Bundle) arg2;// ------------视频合成完成
            String saveto = bundle.getString("saveto");
            String frame0 = bundle.getString("frame0");
            taskId = bundle.getLong("taskId");
            int filter_type = bundle.getInt("filter_type", 0);
            boolean isMute = bundle.getBoolean("mute", false);
            boolean isMusic = bundle.getBoolean("music", true);
            boolean isBackward = bundle.getBoolean("backward",false);
            String backMusicPath = bundle.getString("backmusicpath");
            String audioPath = bundle.getString("audioPath");
            String cutVideoPath = bundle.getString("cutVideoPath");
            String innerFrom = bundle.getString("innerfrom","");
            
            int frame_count = bundle.getInt("frame_count", 0);
            
            // Routing checks the selection flag first, then from: an empty or pop-menu origin
            // opens the publisher and closes the recorder screens, the publisher origin and
            // unknown origins broadcast the path, and the input-publisher origin returns a result
            // Intent.
            if(selectVideoFrom == 1){
            	notifyVideoReady(saveto, frame0);
            	finish();
            }else if(TextUtils.isEmpty(from) || from.equals(fromPopMenu)){
            	InputPublisherActivity.showWithVideo(this, true,new String[]{},
                        "", "", true, true, saveto, frame0,taskId,framesData,frame_count,filter_type,"PreviewActivity",true,publishText,key,callback,isMute,isMusic,isBackward,backMusicPath,audioPath,cutVideoPath,innerFrom,mode,inputDirectory);
            	sendBroadcast(new Intent("FINISH_RECORDER_ACTION"));
            	finish();
            }else if(from.equals(fromPublisher)){
            	notifyVideoReady(saveto, frame0);
            	finish();
            }else if(from.equals("chat_video")){
            	// No explicit finish here; notifyVideoReady sends FINISH_RECORDER_ACTION, which
            	// reaches finishReceiver while it is registered.
            	notifyVideoReady(saveto, frame0);
            }else if(from.equals(fromInputPublisher)){
            	// The result Intent carries each composition setting read above; the cut-video
            	// path is added only when it is non-empty.
            	Intent intent = new Intent();
                intent.putExtra("short_vedio_path", saveto);
                intent.putExtra("short_vedio_thumb_path", frame0);
                intent.putExtra("taskID", taskId);
                intent.putExtra("short_vedio_filter_type", filter_type);
                intent.putExtra("short_vedio_is_mute", isMute);
                intent.putExtra("short_vedio_is_music", isMusic);
                intent.putExtra("short_vedio_is_backward", isBackward);
                intent.putExtra("short_vedio_back_music_path", backMusicPath);
                intent.putExtra("short_vedio_audio_path", audioPath);
                intent.putExtra("short_vedio_inner_from", innerFrom);
                intent.putExtra("current_mode",mode);
                intent.putExtra("inputDirectory", inputDirectory);
                if(!TextUtils.isEmpty(cutVideoPath)){
                    intent.putExtra("short_vedio_cut_video_path", cutVideoPath);
                }
                setResult(RESULT_OK, intent);
                finish();
            }else{
            	notifyVideoReady(saveto, frame0);
            }
            
            System.gc();
            // Re-enables the next-step button in the fragment layout, provided the layout branch
            // has already supplied rootView.
            if (rootView != null) {
                rootView.findViewById(R.id.btnNextStep).setEnabled(true);
            }
            return null;
        }

        if (16777219 == param) {// 异常,进行友好提示
            // runOnUiThread runs PreviewActivity$2 on the main thread, where the Toast is built;
            // only arg1 is displayed, and arg2 is not used.
            runOnUiThread(new PreviewActivity$2(this, arg1));
            return null;
        }
        
        if (16777223 == param) {// 布局加载完成后调整封面图和底部栏
            // arg1 is the inflated fragment root; coverImage and the next-step button are looked
            // up from it.
            rootView = (View) arg1;
            if (rootView != null) {
                coverImage =(ImageView)rootView.findViewById(R.id.imageView);
            }
            DisplayMetrics dm = RenrenApplication.getContext().getResources().getDisplayMetrics();
            int w = dm.widthPixels;
            // Cover width is 17/48 of the screen width and its height 12/17 of that, with integer
            // truncation: a 1080 px screen gives w = 382 and h = 269.
            w = w * 17 / 48;
            int h = w * 12 / 17;
            
            if (rootView != null) {
                ViewGroup.LayoutParams params = coverImage.getLayoutParams(); // 取封面图当前的布局参数
                params.height = h;
                params.width = w;
                coverImage.setLayoutParams(params);
            }

            // If top bar, square preview, bottom bar and offset overflow the portrait height, the
            // bottom layout is pulled up by one top-bar height; at density 3 on a 1080 x 1600
            // screen, 132 + 1080 + 132 + 360 = 1704 > 1600, so topMargin becomes -132.
            if (rootView != null
                    && (topBarHeight + mPreviewHeight + bottomBarHeight + previewOffset) > Variables.screenHeightForPortrait) {
                View bottomLayout = rootView.findViewById(R.id.frameLayout3);
                RelativeLayout.LayoutParams bottomLayoutParam = (RelativeLayout.LayoutParams) bottomLayout
                        .getLayoutParams();
                bottomLayoutParam.topMargin = -topBarHeight;
                bottomLayout.setLayoutParams(bottomLayoutParam);
            }
            return null;
        }

        if (16777224 == param) {// 封面图透明度
            // arg2 carries the alpha as a string; null leaves the cover fully transparent.
            float alpha = 0.0f;
            if (arg2 != null) {
                alpha = Float.parseFloat((String) arg2);
            }
            if (coverImage != null) {
                // Older SDKs take an int alpha from 0 to 255, so 0.5 becomes (int) 127.5 = 127.
                if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                    coverImage.setAlpha(alpha);
                } else {
                    coverImage.setAlpha((int) (alpha * 255.0f / 1.0f));
                }
            }
            return null;
        }
        
        if (16777221 == param) {// 按钮点击统计
            // Maps the clicked view id to a short statistics tag; a null view, or any id other
            // than the four buttons, logs nothing.
            View view = (View) arg1;
            String tag = null;
            if (view != null) {
                final int resid = view.getId();
                
                switch (resid) {
                    case R.id.btn_no_audio: {
                        tag = "Ia";
                        break;
                    }

                    case R.id.btn_music: {
                        tag = "Ib";
                        break;
                    }

                    case R.id.btnBackward: {
                        tag = "Ic";
                        break;
                    }

                    case R.id.btnNextStep:
                        tag = "Id";
                        break;
                    default:
                        break;
                }
                if (tag != null) {
                    PublisherOpLog.log(tag);
                }
                
            }
            return null;
        }
        return null;
    }
    
    /**
     * Posts PreviewActivity$3 to the application handler, so the dismissal runs on that handler's
     * thread whichever thread calls this.
     */
    private void dismissProgress() {
        RenrenApplication.getApplicationHandler().post(new PreviewActivity$3(this));
    }
    
    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    
    /**
     * Same dialog setup as onCreate: not cancelable by back press or outside touch, so the user
     * cannot close it during composition.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("视频合成中");
    }
    
    
    /**
     * Caches the support FragmentManager on first use.
     */
    private FragmentManager obtainFragmentManager() {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        return mFragmentManager;
    }
    
    /**
     * fragment is cleared only after the remove transaction commits without an exception; a
     * failure is logged and the reference is kept.
     */
    private void removeFragment() {
        if (fragment == null) {
            return;
        }
        try {
            obtainFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragment = null;
        } catch (Exception exp) {
            Log.e(TAG, "移除Fragment遇到错误", exp);
        }
    }
    
    /**
     * Routes a finished video by the same rules as the composition-complete branch of invoke,
     * reading taskId from the field rather than from a parameter.
     */
    private void decideDestiny(String savedTo, String frame0,int filter_type,int frame_count,boolean isMute,boolean isMusic, boolean isBackward, String backMusicPath,String audioPath,String cutVideoPath,String innerFrom) {
    	if(selectVideoFrom == 1){
    		notifyVideoReady(savedTo, frame0);
        	finish();
    	}else if(TextUtils.isEmpty(from) || from.equals(fromPopMenu)){
    		InputPublisherActivity.showWithVideo(this, true, new String[] {}, "", "", true, true,
                    savedTo, frame0,taskId,framesData,frame_count,filter_type,"PreviewActivity",true,publishText,key,callback,isMute,isMusic,isBackward,backMusicPath,audioPath,cutVideoPath,innerFrom,mode,inputDirectory);
    		sendBroadcast(new Intent("FINISH_RECORDER_ACTION"));
            finish();
            
    	}else if(from.equals(fromPublisher)){
    		notifyVideoReady(savedTo, frame0);
        	finish();
    	}else if(from.equals("chat_video")){
    		notifyVideoReady(savedTo, frame0);
    	}else if(from.equals(fromInputPublisher)){
    		Intent intent = new Intent();
            intent.putExtra("short_vedio_path", savedTo);
            intent.putExtra("short_vedio_thumb_path", frame0);
            intent.putExtra("taskID", taskId);
            intent.putExtra("short_vedio_filter_type", filter_type);
            intent.putExtra("short_vedio_is_mute", isMute);
            intent.putExtra("short_vedio_is_music", isMusic);
            intent.putExtra("short_vedio_is_backward", isBackward);
            intent.putExtra("short_vedio_back_music_path", backMusicPath);
            intent.putExtra("short_vedio_audio_path", audioPath);
            intent.putExtra("short_vedio_inner_from", innerFrom);
            intent.putExtra("current_mode",mode);
            intent.putExtra("inputDirectory", inputDirectory);
            if(!TextUtils.isEmpty(cutVideoPath)){
                intent.putExtra("short_vedio_cut_video_path", cutVideoPath);
            }
            setResult(RESULT_OK, intent);
            finish();
    	}else{
    		notifyVideoReady(savedTo, frame0);
    	}
    }
    
    /**
     * Broadcasts the video path and first-frame path under videoPathAction, dismisses the progress
     * dialog, then sends FINISH_RECORDER_ACTION.
     */
    private void notifyVideoReady(String path, String firstFrame) {
        Intent intent = new Intent(videoPathAction);
        intent.putExtra("video_path", path);
        
        // If a path such as /x/a.f.jps does not exist, /x/a.jps is used instead; any exception
        // from the file check keeps the original path.
        if(firstFrame.contains(".f.jps")){//旧格式图片没处理完的情况
        	try{
            	File file = new File(firstFrame);
            	if(!file.exists()){
            		firstFrame = firstFrame.replace(".f.jps", ".jps");
            	}
            } catch (Exception e) {
            }
        }
        intent.putExtra("first_frame_path", firstFrame);
        intent.putExtra("from", from);
        intent.putExtra("select_video_from", selectVideoFrom);
        intent.putExtra("frames_data", framesData);
        // filterType is the value from the launching intent, not the filter_type reported in the
        // composition bundle.
        intent.putExtra("filter_type", filterType);
        sendBroadcast(intent);

        RenrenApplication.getApplicationHandler().post(new PreviewActivity$3(this));
        
        // Sent after the path broadcast, so the recorder screens and this activity's own receiver
        // close only once the path has gone out.
        sendBroadcast(new Intent("FINISH_RECORDER_ACTION"));
    }
    
    /**
     * Stores the trigger that onPause later queries for the fragment's state.
     */
    @Override
    public void registCallback(ModInterface.Trigger c) {
        trigger = c;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_preview_layout);
        
        // Without extras every field keeps its default, including selectVideoFrom 2 and a null
        // from.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            framesData = extras.getString("frames_data");
            filterType = extras.getInt("filter_type",0);
            from = extras.getString("from");
            savedPath = extras.getString("savedpath");
            key = extras.getString("key");
            callback = extras.getString("callback");
            selectVideoFrom = extras.getInt("select_video_from");
        }
        
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("视频合成中");
        
        // Bar heights are 44 dp and the offset is 120 dp, converted to pixels; the preview height
        // equals the portrait screen width.
        topBarHeight = Methods.dipToPx(44);
        mPreviewHeight = Variables.screenWidthForPortrait;// 摄像预览是正方形的
        bottomBarHeight = Methods.dipToPx(44);
        previewOffset = Methods.dipToPx(120);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit request is handled: its returned text becomes publishText, which the next
        // publisher launch receives.
        if (requestCode == InputPublisherActivity.REQUEST_CODE_EDIT) {// 前一个页面返回了编辑信息
            if (data != null && resultCode == RESULT_OK) {

                publishText = data.getStringExtra("text");
            }
        }
    }

    
    @Override
    protected void onDestroy() {
        try{
            super.onDestroy();
            // Unregisters the finish receiver; an IllegalStateException thrown during teardown is
            // swallowed.
            if (finishReceiver != null) {
                unregisterReceiver(finishReceiver);
            }

        } catch(IllegalStateException e){
            
        }
    }
    
    @Override
    protected void onPause() {
        try {
            // 保存当前编辑状态
            Bundle source = (Bundle) trigger.invoke(50331650, null, null);
            getIntent().putExtra("middle_state", source);
        } catch (Exception e) {
            
        }
        removeFragment();
        trigger = null;
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Any failure while building the fragment is reported through the error branch of
            // invoke, and the activity then closes.
            showPreviewFragment();
        } catch (Exception exp) {
            invoke(16777219, exp, "加载Fragment失败");
            finish();
        }        
    }
    
    @SuppressLint("NewApi")
	@Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent,options);
        _overridePendingTransition(true);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        _overridePendingTransition(true);
    }

    @SuppressLint("NewApi")
	@Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent,requestCode,options);
        _overridePendingTransition(true);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent,requestCode);
        _overridePendingTransition(true);
    }
    
    /**
     * The parameter is not used; the call always applies the default animation type.
     */
    private void _overridePendingTransition(boolean $res) {
        AnimationManager.applyTransition(this, true, AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
    }
}
