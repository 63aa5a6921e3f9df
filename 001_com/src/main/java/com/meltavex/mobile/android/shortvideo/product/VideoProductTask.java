/*
 * Bundles every setting a video production job needs: the filter, input and output directories,
 * the recorded pieces, cover, audio and background-music paths, save path, and encoding values
 * such as frame count, num, den and bitrate. The single constructor copies each argument into a
 * public field and stamps the creation time. That timestamp is the task's id, and cancelled starts
 * false. The fields stay public and writable after construction.
 */
package com.meltavex.mobile.android.shortvideo.product;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;

import java.util.List;

public class VideoProductTask {
	/**
	 * Set only in the constructor and never written again, so a task's id stays fixed for its
	 * lifetime.
	 */
	private long startTime = 0;
	/**
	 * The constructor assigns every field, so these initial values are always replaced by the
	 * arguments passed in.
	 */
	public boolean fromCutVideo = false;
	public FilterType filterType = FilterType.NORMAL;
	public String inputDirectory;
	public String outputDirectory;
	public List<RecordPiece> pieces;
	public int currentPreviewMode = 0;
	public String coverPath = null;
	public boolean backward = false;
	public boolean isNoAudio = false;
	public boolean isMusic = true;
	public String audioPath;
	public String backmusicPath = null;
	public String saveVideoPath = "";
	public int ver = -1;
	public float borderOffset = 0;
	public int blurNum = 25;
	public int totalFrames;
	public int num;
	public int den;
	public int bitrate;
	public boolean cancelled;

	/**
	 * 
	 * @param fromCutVideo
	 *            是否是从编辑视频过来
	 */
	public VideoProductTask(boolean fromCutVideo, FilterType filterType, String inputDirectory, String outputDirectory,
			List<RecordPiece> pieces, int currentPreviewMode, String coverPath, boolean backward, boolean isNoAudio,
			boolean isMusic, String audioPath, String backMusicPath, String saveVideoPath, int ver,
			float borderOffset, int blurNum, int totalFrames, int num, int den, int bitrate) {
		// Taken from the wall clock in milliseconds when the task is built; getTaskId returns this
		// same value.
		this.startTime = System.currentTimeMillis();
		this.fromCutVideo = fromCutVideo;
		this.filterType = filterType;
		this.inputDirectory = inputDirectory;
		this.outputDirectory = outputDirectory;
		this.pieces = pieces;
		this.currentPreviewMode = currentPreviewMode;
		this.coverPath = coverPath;
		this.backward = backward;
		this.isNoAudio = isNoAudio;
		this.isMusic = isMusic;
		this.audioPath = audioPath;
		this.backmusicPath = backMusicPath;
		this.saveVideoPath = saveVideoPath;
		this.ver = ver;
		this.borderOffset = borderOffset;
		this.blurNum = blurNum;
		this.totalFrames = totalFrames;
		this.num = num;
		this.den = den;
		this.bitrate = bitrate;
		// Every new task starts as not cancelled; the flag is public so other code can set it
		// later.
		this.cancelled = false;
	}

	public long getStartTime() {
		return startTime;
	}

	/** The task's id: its start time. */
	public long getTaskId() {
		return getStartTime();
	}
}
