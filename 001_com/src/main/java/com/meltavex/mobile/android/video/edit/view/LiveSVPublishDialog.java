/*
 * A dialog that previews a freshly recorded live-room clip, moves it and a cover image from the
 * cache into the save directory, and collects a title and at most one share target before handing
 * the clip's VideoInfo to the uploader chain. onCreate binds the views; show sizes the window and
 * preview, then posts the share-icon reset and resetVideoInfo, which rebuilds VideoInfo, extracts
 * a thumbnail with FFMpegManager and copies both files. onStart attaches the player callback and
 * starts playback, and each completion replays the clip. publish is guarded by the publishing flag
 * and is cleared again on the UI thread once the start listener has run.
 */
package com.meltavex.mobile.android.video.edit.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.reward.MsgInputFilter;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.play.IVideoCallback;
import com.meltavex.mobile.android.video.play.ShortVideoPlayerManagerForKS;
import com.meltavex.mobile.android.video.uploader.ShortVideoNewUploaderChain;
import com.meltavex.mobile.android.video.utils.FileUtils;
import com.meltavex.videoaudio.sdk.FFMpegManager;

import java.io.File;

public class LiveSVPublishDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = LiveSVPublishDialog.class.getSimpleName();

    /**
     * Top margin of the input row before adjustForKeyboard moved it, restored by resetInputLayout.
     */
    int savedTopMargin = 0;

    private long roomId, playerId;

    private ViewHolder views = new ViewHolder();

    private ShortVideoPlayerManagerForKS playerManager;

    /**
     * Window size passed to setWinSize by setVideoSource; winWidth and winHeight are only stored
     * and logged.
     */
    private int defaultWinWidth = Methods.dpToPx(300);
    private int defaultWinHeight = Methods.dpToPx(550);
    private int winWidth;
    private int winHeight;
    /**
     * Fixed preview box applied in show; previewScaledHeight keeps the clip's aspect ratio at
     * previewWidth.
     */
    private int previewWidth = Methods.dpToPx(292);
    private int previewHeight = Methods.dpToPx(390);
    private int previewScaledHeight;

    private String videoPath;

    /**
     * Parallel to both icon arrays below: index i is share type i, as mapped by shareTypeForId and
     * shareIdForType.
     */
    public int[] shareViewIds = {
            R.id.weixin_share,
            R.id.pyq_share,
            R.id.qq_share,
            R.id.weibo_share};

    public int[] shareSelectedIcons = {R.drawable.live_sv_wx, R.drawable.live_sv_pyq, R.drawable.live_sv_qq, R.drawable.live_sv_wb};
    public int[] shareNormalIcons = {R.drawable.live_sv_no_wx, R.drawable.live_sv_no_pyq, R.drawable.live_sv_no_qq, R.drawable.live_sv_no_wb};

    /**
     * Re-entry guard for publish; set before the title check and cleared on an empty title or
     * after onPublishStart runs.
     */
    private boolean publishing = false;
    public VideoInfo videoInfo = new VideoInfo();

    private OnPublishListener publishListener;

    /**
     * Callbacks for the host: onDismiss from dismiss and hide, onPublishStart posted from
     * startUpload; onPublishFinish is not called in this class.
     */
    public interface OnPublishListener {
        void onDismiss();

        void onPublishFinish();

        void onPublishStart();

    }

    /**
     * References found in initViews; none are set before onCreate, so setClickListeners and the
     * methods that use these fields need onCreate to have run.
     */
    private class ViewHolder {
        public SurfaceView videoView;
        public EditText titleEdit;
        public TextView publishButton;
        public ImageView cancelButton;
        public ImageView weixinButton;
        public ImageView pyqButton;
        public ImageView qqButton;
        public ImageView weiboButton;
        public LinearLayout saveLocalLayout;
        public LinearLayout rootLayout;
        public LinearLayout editTextLayout;

        /**
         * The title field, the save-local notice and the input row get no listener, so taps on
         * them are not routed to onClick.
         */
        public void setClickListeners(View.OnClickListener listener) {
            this.rootLayout.setOnClickListener(listener);
            this.videoView.setOnClickListener(listener);
            this.publishButton.setOnClickListener(listener);
            this.cancelButton.setOnClickListener(listener);
            this.weixinButton.setOnClickListener(listener);
            this.pyqButton.setOnClickListener(listener);
            this.qqButton.setOnClickListener(listener);
            this.weiboButton.setOnClickListener(listener);
        }

    }

    /**
     * Record of one clip passed to the uploader; shareType -1 means no share target, 0 to 3 match
     * the index in shareViewIds.
     */
    public static class VideoInfo {
        public long playerId;
        public long roomId;
        public String title;
        public String path;
        public int videoWidth;
        public int videoHeight;
        public int frameCount;
        public long duration;
        public long createTime;
        public String coverPath;
        public int shareType = -1;
        public int uploadState = 0;
    }


    /**
     * The dialog theme is fixed here; roomId and playerId are copied into each new VideoInfo by
     * initVideoInfo.
     */
    public LiveSVPublishDialog(Context context, long roomId, long playerId) {
        super(context, R.style.LiveSVPublishDialog);
        this.roomId = roomId;
        this.playerId = playerId;
    }

    public LiveSVPublishDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LiveSVPublishDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * onPublishStart and clearing publishing are posted to the UI thread through the publish
     * button, while upload is called directly on the caller's thread, so they run after upload has
     * been called.
     */
    private void startUpload() {
        views.publishButton.post(new Runnable() {
            public void run() {
                if (publishListener != null) {
                    publishListener.onPublishStart();
                    publishing = false;
                }
            }
        });
        ShortVideoNewUploaderChain.getInstance().upload(videoInfo);
    }

    /**
     * The cast needs the video view's parent to be a FrameLayout.
     */
    private void setPreviewSize(int width, int height) {
        FrameLayout.LayoutParams preludeParams = (FrameLayout.LayoutParams) this.views.videoView.getLayoutParams();
        preludeParams.width = width;
        preludeParams.height = height;
        com.meltavex.mobile.android.base.Log.d(TAG, "width " + width + " height  " + height);
        this.views.videoView.setLayoutParams(preludeParams);
    }

    /**
     * Stops and releases the player after the window goes away, then tells the listener; hide also
     * routes here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (playerManager != null) {
            playerManager.stop();
            playerManager.release();
        }
        if (publishListener != null) {
            publishListener.onDismiss();
        }
    }

    /**
     * The work file is always the cache file dest.mp4; createTime later names both the thumbnail
     * and the saved clip.
     */
    public void initVideoInfo() {
        videoInfo.createTime = System.currentTimeMillis();
        videoInfo.path = FileUtils.getCachePath("dest.mp4");
        videoInfo.roomId = this.roomId;
        videoInfo.playerId = this.playerId;
    }

    public void setShareIcons() {
        for (int i = 0; i < shareViewIds.length; ++i) {
            ((ImageView) findViewById(shareViewIds[i])).setImageDrawable(ContextCompat.getDrawable(getContext(), shareNormalIcons[i]));
        }
    }

    /**
     * Order matters: generateThumbnail reads the cache path set by initVideoInfo, and
     * saveVideoFile then moves both the cover and the clip out of the cache.
     */
    public void resetVideoInfo() {
        videoInfo = new VideoInfo();
        initVideoInfo();
        generateThumbnail();
        saveVideoFile();
    }


    /**
     * Pixels are only written when their count equals width times height, so a frame that does not
     * match the size read in generateThumbnail yields false and coverPath stays unchanged.
     */
    public boolean saveThumbnail(int[] datas, String tPath){
        if (datas != null && datas.length > 0) {
            if (datas.length == videoInfo.videoWidth * videoInfo.videoHeight) {
                Bitmap pcpBitmap = Bitmap.createBitmap(datas, videoInfo.videoWidth, videoInfo.videoHeight, Bitmap.Config.ARGB_8888);
                FileUtils.saveBitmap(pcpBitmap, tPath);
                videoInfo.coverPath = tPath;
                return true;
            }
        }
        return false;
    }

    @Override
    public void hide() {
        this.dismiss();
    }

    /**
     * openVideo's result is read as status, width, height, frame count and duration; size fields
     * are only filled when the status is 0 and the array is not empty.
     */
    public void generateThumbnail() {
        int[] info = FFMpegManager.getInstance().openVideo(FFMpegManager.decoderId, videoInfo.path);
        if (info.length > 0) {
            if (info[0] == 0) {
                videoInfo.videoWidth = info[1];
                videoInfo.videoHeight = info[2];
                videoInfo.duration = info[4];
                videoInfo.frameCount = info[3];
            }
        }
        // frames per second times three: the frame at about the third second
        long seconds = videoInfo.duration / 1000;
        // Example: duration 10000 ms and 300 frames give 10 seconds, 30 frames per second and
        // frame 90; with 250 frames over 9 seconds integer division gives 27 and frame 81; clips
        // shorter than one second seek to frame 0.
        int frameCount = seconds > 0 ? (int) (3 * (videoInfo.frameCount / seconds)) : 0;
        FFMpegManager.getInstance().seekToFrame(FFMpegManager.decoderId, frameCount);
        int[] ints = FFMpegManager.getInstance().getFramePixels(FFMpegManager.decoderId);
        // Named after createTime so saveVideoFile can move it under the same name.
        String tPath = FileUtils.getCachePath(videoInfo.createTime+ ".jpg");
        if(!saveThumbnail(ints,tPath)){
            // fall back to an early frame
            FFMpegManager.getInstance().seekToFrame(FFMpegManager.decoderId, 5);
            ints = FFMpegManager.getInstance().getFramePixels(FFMpegManager.decoderId);
            saveThumbnail(ints,tPath);
        }
        // Closed on every path, whether or not a thumbnail was written.
        FFMpegManager.getInstance().closeVideo(FFMpegManager.decoderId);
    }

    /**
     * Integer arithmetic: a 720 by 1280 clip with previewWidth 876 gives 876 times 1280 divided by
     * 720, 1557; videoWidth 0 throws ArithmeticException.
     */
    public void setVideoSource(String url, int videoWidth, int videoHeight) {
        previewScaledHeight = previewWidth * videoHeight / videoWidth;
        setWinSize(defaultWinWidth, defaultWinHeight);
        videoPath = url;
    }

    /**
     * Only onCompletion does work; every other callback is left empty.
     */
    public void attachPlayerCallback() {
        playerManager.setVideoCallback(new IVideoCallback() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onSurfaceDestroyed() {

            }

            @Override
            public void onReplay() {

            }

            @Override
            public void onResumed() {

            }

            @Override
            public void onStopped() {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSurfaceCreated() {

            }

            @Override
            public void onAudioRenderStart() {

            }

            @Override
            public void onRenderStart() {

            }

            @Override
            public void onBufferingUpdate(int percent) {

            }

            @Override
            public void onBufferingStart() {

            }

            @Override
            public void onBufferingEnd() {

            }

            @Override
            public void onPreparing() {

            }

            @Override
            public void onReset() {

            }

            @Override
            public void onNetworkSlow() {

            }

            @Override
            public void onNetworkRecovered() {

            }

            @Override
            public void onFirstFrameRendered() {

            }

            @Override
            public void onSeekStart() {

            }

            @Override
            public void onVideoSizeChanged() {

            }

            @Override
            public void onSeekComplete() {

            }

            @Override
            public void onPaused() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onCompletion() {
                // Posted to the UI thread before resetting, so the clip restarts in a loop from
                // the saved path.
                views.publishButton.post(new Runnable() {
                    @Override
                    public void run() {
                        if (playerManager != null) {
                            playerManager.resetPlayer(true);
                        }
                        startPlayback();
                    }
                });
            }

            @Override
            public void onReleased() {

            }

            @Override
            public void onLoadingEnd() {

            }


            @Override
            public void onLoadingStart() {

            }

            @Override
            public void onLoopStart() {

            }
        });
    }

    protected void initViews() {
        views.rootLayout = (LinearLayout) findViewById(R.id.click_layer);
        views.videoView = (SurfaceView) findViewById(R.id.videoView);
        views.titleEdit = (EditText) findViewById(R.id.edit_title);
        views.editTextLayout = (LinearLayout) findViewById(R.id.edit_text_layout);
        views.publishButton = (TextView) findViewById(R.id.publish_TV);
        views.cancelButton = (ImageView) findViewById(R.id.cancel_publish);
        views.weixinButton = (ImageView) findViewById(R.id.weixin_share);
        views.pyqButton = (ImageView) findViewById(R.id.pyq_share);
        views.qqButton = (ImageView) findViewById(R.id.qq_share);
        views.weiboButton = (ImageView) findViewById(R.id.weibo_share);
        views.saveLocalLayout = (LinearLayout) findViewById(R.id.save_local_layout);
        views.setClickListeners(this);
        // The save-local notice is shown for 2000 ms after the views are bound and then hidden.
        views.saveLocalLayout.setVisibility(View.VISIBLE);
        views.saveLocalLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                views.saveLocalLayout.setVisibility(View.GONE);
            }
        }, 2000);

        // Caps the title at 30 units in MsgInputFilter and shows the given message when the cap is
        // hit.
        MsgInputFilter.applyLengthLimit(getContext(), views.titleEdit, 30, "标题最多15字哦");
    }

    /**
     * Undoes adjustForKeyboard: clears the title focus and restores the margin saved there; does
     * nothing while the dialog is hidden.
     */
    public void resetInputLayout() {
        if (isShowing()) {
            if (views.titleEdit != null) {
                views.titleEdit.clearFocus();
            }
            FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) views.editTextLayout.getLayoutParams();
            lParams.topMargin = savedTopMargin;
            views.editTextLayout.requestLayout();
        }
    }

    /**
     * Taps on the background or the video only hide the keyboard; the four share icons share one
     * handler.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_publish:
                this.dismiss();
                break;
            case R.id.publish_TV:
                publish();
                break;
            case R.id.click_layer:
            case R.id.videoView:
                Methods.hideSoftInput(views.titleEdit);
                break;
            case R.id.weixin_share:
            case R.id.pyq_share:
            case R.id.qq_share:
            case R.id.weibo_share:
                onShareClicked(view.getId());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.live_room_sv_reocrder_publish_dialog_layout);
        initViews();
    }

    /**
     * Callback before playback, so the first completion already triggers a replay.
     */
    @Override
    protected void onStart() {
        super.onStart();
        this.attachPlayerCallback();
        this.startPlayback();
    }

    /**
     * Called with differ, the keyboard height; the old margin is saved first so resetInputLayout
     * can restore it.
     */
    public void adjustForKeyboard(int differ) {
        if (isShowing()) {
            if (views.titleEdit != null) {
                views.titleEdit.setFocusable(true);
                views.titleEdit.setFocusableInTouchMode(true);
                views.titleEdit.requestFocus();
            }
            FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) views.editTextLayout.getLayoutParams();
            savedTopMargin = lParams.topMargin;
            Rect rect = new Rect();
            views.videoView.getGlobalVisibleRect(rect);
            // place the input row just above the soft keyboard
            lParams.topMargin = Variables.screenHeightForPortrait - differ - rect.top - Methods.dpToPx(90);
            views.editTextLayout.requestLayout();
        }
    }

    /**
     * The cover keeps its file name, the clip is renamed to createTime.mp4; each is copied and
     * then the cache copy is deleted.
     */
    public void saveVideoFile() {
        if (!TextUtils.isEmpty(videoInfo.coverPath)) {
            File file = new File(videoInfo.coverPath);
            if (file.exists()) {
                String originalPicPath = videoInfo.coverPath;
                videoInfo.coverPath = FileUtils.getSaveDir() + "/" + file.getName();
                File tFile = new File(videoInfo.coverPath);
                // Deletes any existing file at the target so the copy writes into an empty path.
                if (tFile.exists()) tFile.delete();
                FileUtils.copyFile(originalPicPath, videoInfo.coverPath);
                FileUtils.deleteFile(originalPicPath);
            }
        }
        String originalMoviePath = videoInfo.path;
        videoInfo.path = FileUtils.getSaveDir() + "/" + videoInfo.createTime + ".mp4";

        FileUtils.copyFile(originalMoviePath, videoInfo.path);
        // startPlayback reads videoPath, so playback uses the saved copy from here on.
        videoPath = videoInfo.path;
        FileUtils.deleteFile(originalMoviePath);
        // Registers the saved clip with the media scanner so it appears in media queries.
        scanMediaFile(videoInfo.path);
    }

    /**
     * Returns -1 for any id that is not one of the four share views.
     */
    public int shareTypeForId(int shareId) {
        int shareType = -1;
        switch (shareId) {
            case R.id.weixin_share: {
                shareType = 0;
                break;
            }
            case R.id.pyq_share: {
                shareType = 1;
                break;
            }
            case R.id.qq_share: {
                shareType = 2;
                break;
            }
            case R.id.weibo_share: {
                shareType = 3;
                break;
            }
        }
        return shareType;
    }

    /**
     * Unknown types fall through default into case -1 and return -1.
     */
    public int shareIdForType(int shareType) {
        int shareId = -1;
        switch (shareType) {
            default:
            case -1:
                break;
            case 0: {
                shareId = R.id.weixin_share;
                break;
            }
            case 1: {
                shareId = R.id.pyq_share;
                break;
            }
            case 2: {
                shareId = R.id.qq_share;
                break;
            }
            case 3: {
                shareId = R.id.weibo_share;
                break;
            }
        }
        return shareId;
    }

    /**
     * Uses the application context so the scan does not depend on the dialog; the callback only
     * logs the path and uri.
     */
    public static void scanMediaFile(String filename){
        MediaScannerConnection.scanFile(RenrenApplication.getContext(), new String[]{filename}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            }
        });
    }

    /**
     * Toggles one choice: with WeChat (type 0) selected, tapping pyq sets type 1 and greys WeChat;
     * tapping the selected icon again sets the selected icon, then the normal one on the same
     * view, which wins, and clears shareType to -1.
     */
    public void onShareClicked(int shareId) {
        int shareType = this.shareTypeForId(shareId);
        int recentType = videoInfo.shareType;

        int recentId = this.shareIdForType(recentType);

        if (recentId == -1) {
            ((ImageView) findViewById(shareId)).setImageDrawable(ContextCompat.getDrawable(getContext(), shareSelectedIcons[shareType]));
            videoInfo.shareType = shareType;
        } else {
            ((ImageView) findViewById(shareId)).setImageDrawable(ContextCompat.getDrawable(getContext(), shareSelectedIcons[shareType]));
            ((ImageView) findViewById(recentId)).setImageDrawable(ContextCompat.getDrawable(getContext(), shareNormalIcons[recentType]));
            if (recentId == shareId) {
                videoInfo.shareType = -1;
            } else {
                videoInfo.shareType = shareType;
            }
        }
    }

    /**
     * A second tap while publishing is true returns at once; an empty title resets the flag and
     * shows a toast without uploading.
     */
    public void publish() {
        if (publishing) {
            return;
        }
        publishing = true;
        String title = views.titleEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            publishing = false;
            Methods.showToast("填上标题的短视频会更受欢迎哦~", true);
            return;
        }
        videoInfo.title = title;
        startUpload();
    }

    /**
     * Views exist here because super.show runs onCreate first; the post runs the icon reset and
     * file work after show returns, with the title cleared for each showing.
     */
    @Override
    public void show() {
        super.show();
        views.titleEdit.setText("");
        configureWindow();
        this.setPreviewSize(previewWidth, previewHeight);
        this.views.videoView.post(new Runnable() {
            @Override
            public void run() {
                setShareIcons();
                resetVideoInfo();
            }
        });
    }

    public void setPublishListener(OnPublishListener listener) {
        this.publishListener = listener;
    }

    /**
     * ADJUST_NOTHING keeps the keyboard from resizing the window, so adjustForKeyboard moves the
     * input row by hand; the height is the portrait screen height less 10 px.
     */
    public void configureWindow() {
        Window window = getWindow();

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.width = Variables.screenWidthForPortrait;
        lParams.height = Variables.screenHeightForPortrait - 10;
        window.setAttributes(lParams);
    }

    public void setWinSize(int width, int height) {
        winWidth = width;
        winHeight = height;
        com.meltavex.mobile.android.base.Log.d(TAG, "mWinWidth " + winWidth);
        com.meltavex.mobile.android.base.Log.d(TAG, "mWinHeight " + winHeight);
    }

    /**
     * Nothing plays until videoPath is set, by setVideoSource or saveVideoFile, and the views are
     * bound.
     */
    public void startPlayback() {
        if (views.videoView != null && !TextUtils.isEmpty(this.videoPath)) {
            playerManager.setDataSource(videoPath);
            playerManager.prepareAsync();
            playerManager.setSurfaceView(views.videoView);
        }
    }
}
