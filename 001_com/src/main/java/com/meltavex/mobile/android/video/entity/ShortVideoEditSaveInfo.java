/*
 * Process-wide store for one short-video edit and export: paths, trim times, frame counters,
 * music, subtitle, stamps, filter and face data. getInstance always returns the one instance held
 * by InnerGenerator. reset returns most fields to defaults between edits. computeFrameRange turns
 * startTime and endTime into frame positions using during and totalFrames, so those must be set
 * first.
 */
package com.meltavex.mobile.android.video.entity;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.filter.gpuimage.util.FaceInfo;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.edit.VideoStampMergeHelper$StampChartModel;
import com.meltavex.mobile.android.video.utils.FileUtils;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class ShortVideoEditSaveInfo {

	private static final String TAG = "ShortVideoEditSaveInfo";
	public FilterType filterType;
	public String filterName;
	public String outputPath;
	/** 合成完成的视频 */
	public String resultPath;
	public String tempPath;
	private String backupPath;
	public boolean hasSaved = false;
	public String musicPath = "";
	public double startRatio = 0;
	public double endRatio = 0;
	/**
	 * -1 means unset; computeFrameRange does nothing while either time is negative.
	 */
	public long startTime = -1;
	public long endTime = -1;
	public long during = 0;
	public String title2 = "";
	public int quality = 99;
	public String[] fileList = null;
	public String title = "";
	public String desc = "";
	public boolean autoPlay = true;
	public JsonObject extraData = null;
	public String shareUrl = "";
	public String callback = "";
	public boolean enabled = true;
	public boolean musicOn = true;
	public int decodedFrames;
	public int totalFrames;
	public int encodedFrames;
	public long seekPosition = 0;
	public double frameRate;
	public int previewWidth;
	public int previewHeight;
	public String coverName = "cover";
	public boolean hasAudio;
	/**
	 * Stay -1 until computeFrameRange fills them.
	 */
	public int beginPos = -1;
	public int endPos = -1;
	public int subtitleIndex = -1;
	public VideoStampMergeHelper$StampChartModel topStamp;
	public VideoStampMergeHelper$StampChartModel bottomStamp;
	public boolean filtered;
	public boolean isMirrored;
	public int rotation = -1;
	public int stickerCount = 0;
	/**
	 * This list object is never replaced. setFaceInfos copies into it, and getFaceInfos hands out
	 * the same live list, so holders of it see later updates.
	 */
	private ArrayList<FaceInfo> faceInfos = new ArrayList();
	
	public int sourceType = 0;

	public int[] frameOrder;
	public SubtitleConfig subtitleConfig;
	
	
	// private constructor

	private ShortVideoEditSaveInfo() {
		// Fills outputPath and tempPath from FileUtils once, when the singleton is built. reset
		// later sets both to empty strings, so they must be assigned again after a reset.
		FilterType defaultFilter = FilterType.R000;
		outputPath = FileUtils.getOutputPath();
		FileUtils.getBackupPath();
		tempPath = FileUtils.getTempPath();
	}

	// used by the singleton holder
	ShortVideoEditSaveInfo(byte b) {
		this();
	}

	/**
	 * 更新人脸信息
	 *
	 * @param faceInfos
	 */
	public final void setFaceInfos(ArrayList<FaceInfo> faceInfos) {
		// The list is cleared before copying. Passing the list returned by getFaceInfos therefore
		// leaves it empty, and a null argument throws after the clear.
		this.faceInfos.clear();
		this.faceInfos.addAll(faceInfos);
	}

	/**
	 * 获得人脸信息
	 *
	 * @return
	 */
	public final ArrayList<FaceInfo> getFaceInfos() {
		return faceInfos;
	}

	public final void generateCoverName() {
		// Joins the user id with the current millisecond count; for example, user 42 at millis
		// 1000 gives "421000".
		coverName = Variables.user_id + "" + System.currentTimeMillis();
	}

	/**
	 * Example: startTime 2000, endTime 8000, during 10000 and totalFrames 300 give beginPos 60 and
	 * endPos 240. Only an endPos above totalFrames is pulled back to totalFrames - 1.
	 */
	public final void computeFrameRange() {
		ShortVideoEditSaveInfo model = this;
		if (model.startTime < 0
				|| model.endTime < 0
				|| model.during <= 0) {
			return;
		}
		beginPos = toFrameIndex(model.startTime,
				model.during);
		endPos = toFrameIndex(model.endTime,
				model.during);
		if (beginPos < 0) {
			beginPos = 0;
		}
		if (endPos > model.totalFrames) {
			endPos = model.totalFrames - 1;
		}

		// debug messages, built but not written anywhere
		new StringBuilder("during     ").append(model.during);
		new StringBuilder("totalFrames     ").append(model.totalFrames);
		new StringBuilder("startTime  ").append(model.startTime);
		new StringBuilder("endTime    ").append(model.endTime);
		new StringBuilder("beginPos   ").append(beginPos);
		new StringBuilder("endPos     ").append(endPos);
	}

	private int toFrameIndex(long time, long duration) {
		ShortVideoEditSaveInfo model = this;
		// Multiplying in double avoids long overflow, and the cast truncates; for example, time
		// 1001, 30 frames and duration 10000 give 3.003, then 3.
		return (int) ((double) time * model.totalFrames / duration);
	}

	public final long getDuration() {
		// Both times unset gives -1 - (-1) = 0; there is no check that either time is set.
		return this.endTime - this.startTime;
	}

	/**
	 * filterType, resultPath, enabled, musicOn, hasAudio, previewWidth, previewHeight and
	 * sourceType keep their values across a reset. faceInfos is cleared in place.
	 */
	public final void reset() {
		// 初始化默认视频保存参数
		this.subtitleConfig = null;
		this.frameOrder = null;
		this.topStamp = null;
		this.bottomStamp = null;
		this.filtered = false;
		this.faceInfos.clear();
		this.stickerCount = 0;
		this.seekPosition = 0;
		this.encodedFrames = 0;
		this.decodedFrames = 0;
		FilterType defaultFilter = FilterType.R000;
		this.musicPath = "";
		this.outputPath = "";
		this.tempPath = "";
		this.hasSaved = false;
		this.startRatio = 0;
		this.endRatio = 0;
		this.startTime = -1;
		this.endTime = -1;
		this.during = 0;
		this.title2 = "";
		this.quality = 99;
		this.fileList = null;
		this.title = "";
		this.desc = "";
		this.autoPlay = true;
		this.extraData = null;
		this.filterName = "";
		this.shareUrl = "";
		this.callback = "";
		this.totalFrames = 0;
		this.frameRate = 0;
		this.coverName = "cover";
		this.beginPos = -1;
		this.endPos = -1;
		this.subtitleIndex = -1;
		this.isMirrored = false;
		this.rotation = -1;
	}

	/**
	 * 获得单例实例
	 *
	 * @return
	 */
	public static ShortVideoEditSaveInfo getInstance() {
		// Returns the same instance on every call.
		return ShortVideoEditSaveInfo$InnerGenerator.instance;
	}
}
