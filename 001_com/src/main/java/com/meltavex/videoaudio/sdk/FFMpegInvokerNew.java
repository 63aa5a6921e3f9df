/*
 * Loads the "ffmpeg_jni" native library and exposes its entry points as native methods. The groups
 * cover running command lines, mp4 and flv decoding sessions, YUV resizing and colour conversion,
 * mp4 recording, WAV and PCM capture, mp4 encoding, audio effects and concatenation. The class's
 * only Java state is a Context and a path derived from it. That path names a utility library in
 * the app's native library directory and is handed to several natives as their first argument.
 * setContext or init must run before getLibPath or getWorkDir, because building the path reads the
 * Context.
 */
package com.meltavex.videoaudio.sdk;

import android.content.Context;
import android.util.Log;

public class FFMpegInvokerNew {
	static {
		// Runs once when the class is initialised, so every native method below depends on this
		// library loading; if it can't be found, System.loadLibrary throws UnsatisfiedLinkError at
		// that point.
		System.loadLibrary("ffmpeg_jni");
	}

	/**
	 * Null until setContext or init stores one; getLibPath dereferences it on its first call.
	 */
	Context context;

	protected String libPath = null;

	/**
	 * 返回应用本地库目录下 ffmpeg 工具库的路径，首次调用时生成
	 */
	public String getLibPath() {
		// The path is built once and cached, so calling setContext later with another Context does
		// not change it.
		if (libPath == null) {
			// The app's native library directory plus the fixed file name.
			libPath = context.getApplicationInfo().nativeLibraryDir + "/libffmpeg-utils_new.so";
		}
		return libPath;
	}

	public void onProgress(int progress) {
		// Only logs the value at error level under the tag "ZSM"; no state changes.
		Log.e("ZSM", "progress==" + progress);
	}

	public void setContext(Context appContext) {
		context = appContext;
	}

	/**
	 * Has the same effect as setContext.
	 */
	public void init(Context appContext) {
		setContext(appContext);
	}

	/** the path the native calls take as their first argument: the library path */
	public String getWorkDir() {
		return getLibPath();
	}

	/**
	 * Takes the library path plus an argument array; FFMpegManager.runCommand passes its cached
	 * libPath together with the arrays its command builders produce.
	 */
	public native int run(String lib, String[] arg);

	public native int seek(int position, int path);

	public native int stop(String libPath);

	public native int rencodeFile(String libPath, String readfrom,
			String saveto, int offset, int inpoint, int outpoint);

	/**
	 * Same as the overload above plus a mute flag; FFMpegManager.reencodeFile calls this one.
	 */
	public native int rencodeFile(String libPath, String readfrom,
			String saveto, int offset, int inpoint, int outpoint,
			boolean ismute);

	/**
	 * One mp4 decoding session: start it here, then call decodingMp4 per step, resetDecodeMp4 to
	 * move it and stopDecodeMp4 to end it.
	 */
	public native int[] startDecodeMp4(int mMax, String readfrom);

	public native int resetDecodeMp4(int time);

	public native int[] decodingMp4(int mMax);

	public native int stopDecodeMp4(int time);

	/**
	 * Each flv group (SaveRes, SaveBk, PlayRes, PlayBk) is its own start, reset, decoding, stop
	 * sequence, and FFMpegManager serialises every call of a group on a separate lock.
	 */
	public native int[] startDecodeFlvSaveRes(String readfrom, int def,
			int times);

	public native int resetDecodeFlvSaveRes(int time);

	public native int decodingFlvSaveRes(int[] isover);

	public native int stopDecodeFlvSaveRes();

	public native int[] startDecodeFlvSaveBk(String readfrom, int startTime,
			int type);

	public native int resetDecodeFlvSaveBk(int time);

	public native int decodingFlvSaveBk(int[] isover);

	public native int stopDecodeFlvSaveBk();

	public native int[] startDecodeFlvPlayRes(String readfrom, int def,
			int times);

	public native int resetDecodeFlvPlayRes(int time);

	public native int decodingFlvPlayRes(int[] isover);

	public native int stopDecodeFlvPlayRes();

	public native int[] startDecodeFlvPlayBk(String readfrom, int startTime,
			int type);

	public native int resetDecodeFlvPlayBk(int time);

	public native int decodingFlvPlayBk(int[] isover);

	public native int stopDecodeFlvPlayBk();

	public native int[] startDecodeFilterMp4(String readfrom, boolean isRGB8);

	public native int[] decodingFilterMp4();

	public native byte[] decodingFilterMp4TORGB8();

	public native int stopDecodeFilterMp4();

	/**
	 * The resizer is set up with source and destination sizes before any resizeYUV420SP call and
	 * torn down by uninitResizeYUV420SP.
	 */
	public native int initResizeYUV420SP(int videoSrcWidth, int videoSrcHeight,
			int videoDesWidth, int videoDesHeight);

	public native byte[] resizeYUV420SP(byte[] src);

	public native int uninitResizeYUV420SP();

	public native byte[] rgbaToNV12(int[] PixelData);

	public native byte[] encodeYuvToJpeg(byte[] yuv, int width, int height);

	// Video capture api

	public native int startRecordMp4(String output, int width, int height,
			int videoDelay, int audioDelay, int frameCount, int ratio,
			int bitrate, boolean streaming);

	/**
	 * Frames go in as bytes here or as ints through recordingMp4Int, between startRecordMp4 and
	 * stopRecordMp4.
	 */
	public native int recordingMp4(byte[] picData);

	public native int recordingMp4Int(int[] picData);

	public native int stopRecordMp4();

	// Audio capture api
	public native int initWavFile(String output, int bitsPerSample, int sampleRate);

	public native int addMuteData(String wavSource, String wavDest, int mutedata);

	public native int[] splitMp4ToJpeg(String input, String output,int savePath,int def,int photoWidth,int photoHeight);

	public native int initJpegEncoder();

	public native int closeWavFile(boolean withVideo);

	// Audio capture for music
	public native int initWavFileMusic(String output, int bitsPerSample, int sampleRate);

	public native int addPCMData(byte[] wavData, int len);

	public native int addPCMDataMusic(byte[] wavData, int ratio, int len);

	public native void uninitJpegEncoder();

	public native int closeWavFileMusic(boolean withVideo);

	// Encoding/decoding api

	// Decoding
	public native int[] getFrame(int mCurrentFrame);

	public native int[] getFrameThumbnail(int actionId, int imgWidth);
	
	public native int[] getFrameThumbnail2(int actionId, int imgWidth);

	public native int[] decodingThumbnail();

	public native int[] initVideoToGraph(String output);

	public native int uninitVideoToGraph();

	// Encoding
	public native int startEncodeMp4(String h264, int height, int widht,
			int bitrate, int ratio, int fps, int gopsize, int bFrameMax,
			boolean isJPG);

	public native int encodingMp4(int[] frame_decoding_infor);

	public native int stopEncodeMp4();

	// Audio effects
	public native int audioVanish(String input, String output, int intensity);
	
	public native int concatWavFile(String input, String output,int concatCount);

	// Concatenation
	public native int concatMp4(String list[], String output, int bitsPerSecond, int fps);
}
