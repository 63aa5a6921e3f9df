/*
 * Drives the time-crop strip. init wires the crop view to a seek handler, reads the selectable
 * frame number and a frame total from getCurrentFrame, and submits two executor tasks: one writes
 * thumbnails into the thumbnail directory, and one polls countThumbnails until enough exist.
 * generateThumbnails and countThumbnails share startFrame, frameStep and frameCount, so the poller
 * walks the same frame numbers the writer produces. Play progress is passed to both the play
 * manager and the crop view.
 */
package com.meltavex.mobile.android.video.edit;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.video.edit.helper.Mp4ThumbnailHelper;
import com.meltavex.mobile.android.video.edit.view.CropControlView;
import com.meltavex.mobile.android.video.edit.view.IShortVideoPlayerProgress;
import com.meltavex.mobile.android.video.editvideoplayer.ShortVideoPlayManager;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.android.video.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoTimeCropManager implements IShortVideoPlayerProgress{

	private static final String TAG = VideoTimeCropManager.class.getSimpleName();
	private Activity mActivity;
	private ViewGroup container;
	long  selectFrameNum = 0;
	private  long  videoDuration = 0;
	private  VideoEditFragment editFragment;
	private  boolean isCropping;
	private  ShortVideoPlayManager playManager;
	private int mVideoWidth;
    private int mVideoHeight;
    private  Mp4ThumbnailHelper thumbnailHelper;
	private  CropControlView cropControl;
	private  VideoTimeCropManager$SeekHandler seekHandler;
	private  int startFrame;
	private  int frameCount;
	private int frameStep = 1;
	
	public VideoTimeCropManager(Activity activity,ViewGroup container,ShortVideoPlayManager manager,VideoEditFragment fragment){
		this.mActivity = activity;
		this.container = container;
		this.playManager = manager;
		this.editFragment = fragment;
		init();
	}
	
	private void init(){
		seekHandler = new VideoTimeCropManager$SeekHandler(mActivity.getMainLooper(), playManager);
		thumbnailHelper = new Mp4ThumbnailHelper(mActivity, FileUtils.getShortVideoPath(), null);
		cropControl = (CropControlView)container.findViewById(R.id.crop_view);
		cropControl.setHandler(seekHandler);
		cropControl.setVideoLength(playManager.getDuration()/1000);
		selectFrameNum = cropControl.getSelectFrameNum();
		videoDuration = playManager.getCurrentFrame();
		// With no executor, neither task runs and the strip gets no thumbnails.
		if(editFragment.getExecutor() != null){
			editFragment.getExecutor().submit(new VideoTimeCropManager$1(this));
			editFragment.getExecutor().submit(new VideoTimeCropManager$2(this));
		}
	}

	public final void generateThumbnails(){
		FileUtils.clearThumbnailDir();
		thumbnailHelper.init();
		ShortVideoEditSaveInfo.getInstance().isMirrored = false;
		int count = 0;
        // Example: videoDuration 300 and selectFrameNum 10 give a step of 295 / 14 = 21, so frames
        // 3, 24, 45 up to 297 are saved, fifteen in all. Below selectFrameNum, every frame from 0
        // to selectFrameNum + 3 is taken.
        if (videoDuration < selectFrameNum) {
            frameStep = 1;
            startFrame = 0;
            frameCount = (int) (selectFrameNum + 4);
        } else {
            frameStep = (int) Math.floor((videoDuration - 5) / (selectFrameNum + 4));
            // Integer division gives 0 when videoDuration - 5 is smaller than selectFrameNum + 4,
            // and a zero step would never advance the loop.
            if (frameStep <= 0) {
                frameStep = 1;
            }
            startFrame = 3;
            frameCount = (int) videoDuration;
        }
        
        for (int i = startFrame; i < frameCount; i += frameStep) {
            // 如果取消了，就不再执行下去。
            if (Thread.currentThread().isInterrupted()) {
                break;
            }
            // 进行截取
            thumbnailHelper.saveFrameThumbnail(i, Mp4ThumbnailHelper.modeDefault);
            count++;
        }

        ShortVideoEditSaveInfo.getInstance().isMirrored = true;
        thumbnailHelper.release();
	}
	
	
	public final int countThumbnails() {
        String path = FileUtils.getThumbnailDir();
        File file = new File(path);
        int count = 0;
        if (!file.exists()) {
            return count;
        }

        String[] files = file.list();

        if (files != null) {
            ArrayList<String> uriList = new ArrayList<String>();
            // Before generateThumbnails sets the range, frameCount is 0 and nothing is listed.
            // Files are taken in frame order and the walk stops at the first missing one, so only
            // a gap-free run is shown, capped at selectFrameNum.
            for (int i = startFrame; i < frameCount; i += frameStep) {
                File f = new File(FileUtils.getThumbnailDir() + "/" + i + Mp4ThumbnailHelper.thumbnailSuffix);
                if (f.exists()) {
                    uriList.add(Uri.parse("file://" + f.getAbsolutePath()).toString());
                    if (selectFrameNum <= uriList.size()) {
                        break;
                    }
                } else {
                    break;
                }
            }
            cropControl.setThumbnailUris(uriList);
            count = uriList.size();
        }

        return count;
    }
	
	
	@Override
	public final void onPlayProgress(long currentPosition) {
		playManager.setPosition(currentPosition);
		cropControl.setProgress(currentPosition);
	}
}
