/*
 * Holds the settings of one production job and the flag used to cancel it. VideoProductManager
 * fills it in addProductTask, reads its fields while encoding and finishing the video, and uses
 * the creation time as the job id.
 */
package com.meltavex.mobile.android.shortvideo.product;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;

import java.util.List;

public class VideoProductTask {

	/**
	 * Milliseconds at construction. This is the key in the manager's job map and the id passed to
	 * every listener callback.
	 */
	private long createTime;

	public boolean simpleMode = false;

	public FilterType filterType = FilterType.NONE;
	public String outputDir;
	public String inputDir;
	public List<RecordPiece> pieces;
	public int sequenceMode = 0;
	public String extraParam = null;
	public boolean reverse = false;
	public boolean flagF = false;
	public boolean flagB = true;
	public String coverPath;
	public String audioPath = null;
	public String taskName = "";
	/**
	 * Number of recorded frames. Indices 0 to pieceCount - 1 read plain frames, and indices beyond
	 * either end read blurred tail frames.
	 */
	public int pieceCount;

	public int filterParamInt = -1;
	public float filterParamFloat = 0;
	/**
	 * Count of tail frames added after the recorded ones; addProductTask passes 25.
	 */
	public int frameRate = 25;
	public int num;
	public int keyFrameNum;
	public int bitrate;
	
	/**
	 * Set by stopProductTask and cleared by doProductTask; the manager polls it between encoding
	 * steps.
	 */
	public boolean cancelled;
	
	public VideoProductTask(boolean simpleMode, FilterType filterType, String outputDir,
			String inputDir, List<RecordPiece> pieces, int sequenceMode, String fmpeg,
			boolean reverse, boolean flagF, boolean flagB, String coverPath, String sound,String taskName, int arg, float argFloat, int frameRate, int pieceCount, int num, int keyFrameNum, int bitsPerSecond) {
	  createTime = System.currentTimeMillis();
		this.simpleMode		= simpleMode;
    this.filterType		= filterType;
    this.outputDir		= outputDir;
    this.inputDir		= inputDir;
    this.pieces			= pieces;
		this.sequenceMode= sequenceMode ;
    this.extraParam		= fmpeg;
    this.reverse		= reverse;
    this.flagF			= flagF;
    this.flagB			= flagB;
    this.coverPath = coverPath;
    this.audioPath		= sound;
    this.taskName		= taskName;
    this.filterParamInt = arg;
    this.filterParamFloat = argFloat;
    this.frameRate		= frameRate;
    this.pieceCount		= pieceCount;
    this.num = num;
    this.keyFrameNum = keyFrameNum;
    this.bitrate = bitsPerSecond;
    
    cancelled = false;
	}
	
	public final long getCreateTime(){
		return createTime;
	}
}
