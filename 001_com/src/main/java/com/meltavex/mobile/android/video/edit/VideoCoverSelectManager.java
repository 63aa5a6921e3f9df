/*
 * Drives the cover selection strip: it wires a seek handler into the CoverSelectView, derives the
 * thumbnail count and frame span, and runs two tasks on the fragment's executor. One task writes
 * frame thumbnails through Mp4ThumbnailHelper; the other polls the thumbnail folder and feeds
 * whatever has been written to the view. The fields beginPos, endPos and frameStep are set by
 * generateThumbnails and read by loadThumbnails, so loading yields nothing until generation has
 * set them. setStickerMixer hands the sticker layer to the player for cover generation.
 */
package com.meltavex.mobile.android.video.edit;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.video.edit.coversticker.CoverStickerMixer;
import com.meltavex.mobile.android.video.edit.helper.Mp4ThumbnailHelper;
import com.meltavex.mobile.android.video.edit.view.CoverSelectView;
import com.meltavex.mobile.android.video.editvideoplayer.ShortVideoPlayManagerForMerge;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.android.video.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频编辑封面管理
 */
public class VideoCoverSelectManager {
	private static final String TAG = "VideoCoverSelectManager";
	private Activity mActivity;
	private ViewGroup rootView;
	private CoverSelectView coverSelectView;
	private Mp4ThumbnailHelper thumbnailHelper;
	private ShortVideoPlayManagerForMerge playManager;
	private VideoCoverSelectManager$SeekHandler seekHandler;

	long thumbCount = 0L;
	private long durationSpan = 0L;
	private int frameStep = 1;
	private int beginPos;
	private int endPos;

	private VideoCoverEditFragment fragment;

	public VideoCoverSelectManager( Activity activity, ViewGroup rootView, ShortVideoPlayManagerForMerge playManager, VideoCoverEditFragment fragment ) {
		this.mActivity = activity;
		this.rootView = rootView;
		this.playManager = playManager;
		this.fragment = fragment;
		this.seekHandler = new VideoCoverSelectManager$SeekHandler( mActivity.getMainLooper(), this.playManager );
		thumbnailHelper = new Mp4ThumbnailHelper(mActivity, FileUtils.getMergedVideoPath(), null);

		this.coverSelectView = (CoverSelectView) this.rootView.findViewById(R.id.coverSelectView);
		this.coverSelectView.setHandler( this.seekHandler );
		this.coverSelectView.setVideoLength( ( ShortVideoEditSaveInfo.getInstance().endTime -ShortVideoEditSaveInfo.getInstance().startTime ) / 1000 );
		thumbCount = this.coverSelectView.getThumbnailCount();
		durationSpan = ShortVideoEditSaveInfo.getInstance().endPos - ShortVideoEditSaveInfo.getInstance().beginPos;
		// No tasks are submitted once the fragment's pool has shut down, since getExecutorService
		// then returns null.
		if (fragment.getExecutorService() != null) {
			fragment.getExecutorService().submit( new VideoCoverSelectManager$1(this));
			fragment.getExecutorService().submit(new VideoCoverSelectManager$2(this));
		}
	}

	/**
	 * Repeats the constructor's setup steps, including submitting both thumbnail tasks again.
	 */
	private void init() {
		seekHandler = new VideoCoverSelectManager$SeekHandler( mActivity.getMainLooper(), playManager );
		thumbnailHelper = new Mp4ThumbnailHelper(mActivity, FileUtils.getMergedVideoPath(), null);
		this.coverSelectView = (CoverSelectView) this.rootView.findViewById(R.id.coverSelectView);
		coverSelectView.setHandler( this.seekHandler );
		coverSelectView.setVideoLength( ( ShortVideoEditSaveInfo.getInstance().endTime -ShortVideoEditSaveInfo.getInstance().startTime ) / 1000 );
		thumbCount = coverSelectView.getThumbnailCount();
		durationSpan = ShortVideoEditSaveInfo.getInstance().endPos - ShortVideoEditSaveInfo.getInstance().beginPos;
		if (fragment.getExecutorService() != null) {
			fragment.getExecutorService().submit( new VideoCoverSelectManager$1(this));
			fragment.getExecutorService().submit(new VideoCoverSelectManager$2(this));
		}
	}

	public final void setStickerMixer(CoverStickerMixer mixer) {
		// The fragment becomes the CoverGenerateListener, so its start, onProgress and onComplete
		// drive the wait dialog and the result.
		playManager.setCoverGenerator(fragment, mixer);
	}

	public final void generateThumbnails() {
		FileUtils.prepareThumbnailDir();
		thumbnailHelper.init();
		// Small case: span 5 with thumbCount 10 uses step 1 from position 0 up to 13, since endPos
		// is thumbCount plus 4.
		if (durationSpan < thumbCount) {//小视频
			frameStep = 1;
			beginPos = 0;
			endPos = (int)(thumbCount + 4);
		} else {//大视频
			// Large case: span 300 with thumbCount 10 gives step 30, so beginPos 100 and endPos
			// 400 save positions 100, 130 up to 370, ten frames.
			frameStep = (int) Math.floor(durationSpan / thumbCount);
			if (frameStep <= 0) {
				frameStep = 1;
			}
			beginPos = ShortVideoEditSaveInfo.getInstance().beginPos;
			endPos = ShortVideoEditSaveInfo.getInstance().endPos;
		}
		for(int pos = beginPos ;pos < endPos ; pos += frameStep){
			// Checked per frame so shutdownNow from the fragment stops extraction; the helper is
			// still released after the break.
			if(Thread.currentThread().isInterrupted()){
				break;
			}
			thumbnailHelper.saveFrameThumbnail(pos, Mp4ThumbnailHelper.modeExternal);
		}
		thumbnailHelper.release();
	}

	public final int loadThumbnails() {
		File thumbnailFolder = new File(FileUtils.getThumbnailDir());
		if (!thumbnailFolder.exists()) {
			return 0;
		}
		String thumbArray[] = thumbnailFolder.list();
		if (null == thumbArray) {
			return 0;
		}
		ArrayList<String> frameList = new ArrayList<String>();

		// Walks the same positions generateThumbnails used; stopping at the first missing file
		// keeps the list a contiguous prefix of the frames.
		for (int pos = beginPos; pos < endPos; pos += frameStep) {
			File thumbnail = new File(FileUtils.getThumbnailDir() + "/" + pos
					+ Mp4ThumbnailHelper.thumbnailSuffix);
			// 发现没有图标立即停止搜索
			if (!thumbnail.exists()) {
				break;
			}
			frameList.add(Uri.parse("file://" + thumbnail.getAbsolutePath())
					.toString());
			// Capped at thumbCount so the small-video case's four extra positions never reach the
			// view.
			if (thumbCount <= frameList.size()) {
				break;
			}
		}
		coverSelectView.setFrames(frameList);
		return frameList.size();
	}
}
