/*
 * Serves as one shared facade over the native bindings and adds a frame reader built on
 * MediaMetadataRetriever. Command-style operations build an ffmpeg-style argument array with
 * FFMpegStringUtils and run it through runCommand. Each one records the array and the outcome in
 * lastArgs and lastResult and turns any exception into -1. Stream-style operations pass straight
 * to the invoker, and each of the four flv pipelines is serialised on its own lock so its start,
 * reset, decode and stop calls never overlap. initContext or setContext must run first, since it
 * fixes the libPath that every command and re-encode passes to native code.
 */
package com.meltavex.videoaudio.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.util.SparseArray;

public class FFMpegManager {

	private static final String TAG = "FFMpegManager";

	/**
	 * Published through double-checked locking; volatile makes a fully constructed instance
	 * visible to threads that skip the lock.
	 */
	private static volatile FFMpegManager instance;
    /**
     * Left at Java's default of 0, below stateFirst through stateSeventh (1 to 7).
     */
    public static int stateNone;
	private boolean ready = false;
	private String libPath;
	/**
	 * The last argument array built by a command helper; if a builder throws, it still holds the
	 * previous command's array.
	 */
	private String[] lastArgs;
	/**
	 * Shared by every command helper, so it always reflects the most recent command run through
	 * this instance, whichever method ran it.
	 */
	private int lastResult = 0;

	private FFMpegStringUtils stringUtils = null;
	private FFMpegInvokerNew invoker = null;

	/**
	 * One monitor per flv pipeline, so playing and saving pipelines can run concurrently while
	 * calls within a single pipeline wait for each other.
	 */
	private Object playResLock = new Object();
	private Object playBkLock = new Object();
	private Object saveResLock = new Object();
	private final Object saveBkLock = new Object();
	
	public static int stateFirst=1;
	public static int stateSecond=2;
	public static int stateThird=3;
	public static int stateFourth=4;
	public static int stateFifth=5;
	public static int stateSixth=6;
	public static int stateSeventh=7;

	/** Ids of the mp4 decoders (the first argument of startDecodeMp4, seek, stopDecodeMp4). */
	public static final int DECODER_ID = 0;
	public static final int COMPOSE_DECODER = 1;
	public static final int THUMBNAIL_DECODER = 2;
	/** The decoder that reads a video being re-encoded at a lower resolution. */
	public static final int RESIZE_DECODER = 3;
	/** The editor's player decoder, the one whose frames are saved. */
	public static final int MAIN_DECODER = DECODER_ID;
	/** The decoder that openVideo, seekToFrame, getFramePixels and closeVideo use by default. */
	public static int decoderId = DECODER_ID;

	/** Videos opened by openVideo, by decoder id. */
	private final SparseArray<MediaMetadataRetriever> openVideos = new SparseArray<>();
	/** {width, height, frameCount, duration ms, frame chosen by seekToFrame} of each open video. */
	private final SparseArray<int[]> openVideoInfos = new SparseArray<>();

	/**
	 * Play modes of the short-video editor: trimming the clip, or placing stamps on it. The editor's
	 * player takes its mode as its decoder id (ShortVideoPlayManager), so trimming plays on the main one.
	 */
	public static final int MODE_TRIM = MAIN_DECODER;
	/**
	 * Has the same value as THUMBNAIL_DECODER.
	 */
	public static final int MODE_STAMP = 2;
	/** The mode the editor opens its player in. */
	public static int videoPlayMode = MODE_TRIM;
	
	/**
	 * The static synchronized modifier already locks on FFMpegManager.class, and the inner block
	 * takes the same monitor again, which is reentrant.
	 */
	public static synchronized FFMpegManager getInstance() {
		if (instance == null) {
			synchronized (FFMpegManager.class) {
				if (instance == null) {
					instance = new FFMpegManager();
				}
			}
		}
		return instance;
	}

	
	/**
	 * Public, so extra instances are possible; each one gets its own invoker and a null libPath
	 * until its initContext call.
	 */
	public FFMpegManager() {
		invoker = new FFMpegInvokerNew();
		stringUtils = new FFMpegStringUtils();
	}

	/**
	 * 有背景音乐时混入背景音乐（静音时只裁剪背景音乐），返回最终使用的音频路径，失败返回 null
	 */
	private String mixBackgroundMusic(String backgroundMusic, String inputWav, boolean ismute, String mixWavPath, long totalDuration) {
		if (backgroundMusic != null && !backgroundMusic.isEmpty()) {
			if (!ismute) {
				// Mixes the recording with the background music into mixWavPath, which becomes the
				// returned path.
				lastResult = mixAudio(inputWav, backgroundMusic, mixWavPath);
			} else {
				// Muted with music: the music alone is cut to the clip length in seconds, e.g. a
				// totalDuration of 12500 ms gives 12500 / 1000.0F, passed as "12.5".
				lastResult = cropAudio(backgroundMusic, "" + totalDuration / 1000.0F, mixWavPath);
			}
			inputWav = mixWavPath;
		} else if (ismute) {
			// Muted with no music leaves no audio at all, so the result is null.
			inputWav = null;
		}
		if (lastResult != 0) {
			return null;
		}
		return inputWav;
	}

	/**
	 * 录音的时候初始化的函数
	 */
	public int initWavFile(String path,int buffer,int  channel){
		// The buffer and channel arguments go into the native's bitsPerSample and sampleRate
		// parameters, in that order.
		return invoker.initWavFile(path, buffer, channel);
	}
	
	/**
	 * 播放背景音乐时的初始化函数
	 */
	public int initWavFileMusic(String path,int buffer,int  channel){
		return invoker.initWavFileMusic(path, buffer, channel);
	}
	
    /**
     *   mp4转为pcm
     */
	public int convertAudioPair(String intputmp3,String outputpcm){
		// Every command helper follows this shape: build, run, and catch any exception from either
		// step as -1, so callers only ever see a return code.
		try {
			lastArgs = stringUtils.buildMp4ToPcmCommand(intputmp3, outputpcm);
			lastResult = runCommand(lastArgs);
		} catch (Exception e) {
			lastResult = -1;
		}
		return lastResult;
	}
	
	/**
	 * 混合音频命令
	 */
	public int mergeAudio(String audioPath1, String audioPath2, String audioPath3) {
		try {
			lastArgs = stringUtils.buildMergeAudioCommand(audioPath1, audioPath2, audioPath3);
			lastResult = runCommand(lastArgs);
		} catch (Exception e) {
			lastResult = -1;
		}
		return lastResult;
	}
	
	public int recordingMp4(byte []buffer){
		return invoker.recordingMp4(buffer);
	}
	
	public int reencodeFile(String readfrom, String saveto, int offset, int inpoint, int outpoint, boolean ismute) {
		// Passes libPath, which is null until initContext has run.
		return invoker.rencodeFile(libPath, readfrom, saveto, offset, inpoint, outpoint, ismute);
	}

	public int resetFlvPlayBk(int time) {
		// Held only for the duration of the native call, so a reset can't overlap a decode or stop
		// on the same pipeline.
		synchronized (playBkLock) {
			return invoker.resetDecodeFlvPlayBk(time);
		}
	}

	public int resetFlvPlayRes(int time) {
		synchronized (playResLock) {
			return invoker.resetDecodeFlvPlayRes(time);
		}
	}

	public int resetFlvSaveBk(int time) {
		synchronized (saveBkLock) {
			return invoker.resetDecodeFlvSaveBk(time);
		}
	}

	public int resetFlvSaveRes(int time) {
		synchronized (saveResLock) {
			return invoker.resetDecodeFlvSaveRes(time);
		}
	}

	public int resetDecodeMp4(int time) {
		return invoker.resetDecodeMp4(time);
	}

	public byte[] resizeYuv(byte[] yuv) {
		return invoker.resizeYUV420SP(yuv);
	}

	/**
	 * Builds its arguments with buildAudioReverseCommand, passing rate through unchanged as text.
	 */
	public int changeRate(String inputPath,String outputPath,String rate) {
		try {
			lastArgs = stringUtils.buildAudioReverseCommand(inputPath,outputPath,rate);
			lastResult = runCommand(lastArgs);
		} catch (Exception e) {
			lastResult = -1;
		}
		return lastResult;
	}
	
	public byte[] rgbaToNV12(int[] data){
		return invoker.rgbaToNV12(data);
	}
	
	public int runCommand(String[] args) {
		// Every command helper funnels through here; the result is the native return code, stored
		// by the callers in lastResult.
		return invoker.run(libPath, args);
	}

	public int seek(int time, int path) {
		return invoker.seek(time, path);
	}

	public void initContext(Context context) {
		// The invoker is always set by the constructor. Because getLibPath caches, a second call
		// with another context keeps the first path.
		if(invoker != null){
			invoker.setContext(context);
			libPath = invoker.getLibPath();
		}
	}

	public int splitAudio(String videoPath, String audioPath, float timeFrom,
			float timeTo) {
		try {
			// Floats become text by string concatenation, e.g. 1.5f to "1.5", and the builder
			// takes them in the order video, from, to, output.
			lastArgs = stringUtils.buildSplitAudioCommand(videoPath,""+timeFrom,""+timeTo,audioPath);
			lastResult = runCommand(lastArgs);
		} catch (Exception e) {
			lastResult = -1;
		}
		return lastResult;
	}

	public int[] startDecodeFilterMp4(String readfrom, boolean isRGB8) {
		return invoker.startDecodeFilterMp4(readfrom, isRGB8);
	}

	public int[] startFlvPlayBk(String readfrom, int width, int height) {
		synchronized (playBkLock) {
			return invoker.startDecodeFlvPlayBk(readfrom, width, height);
		}
	}

	public int[] startFlvPlayRes(String readfrom, int width, int height) {
		synchronized (playResLock) {
			return invoker.startDecodeFlvPlayRes(readfrom, width, height);
		}
	}

	public int[] startFlvSaveBk(String readfrom, int width, int height) {
		synchronized (saveBkLock) {
			return invoker.startDecodeFlvSaveBk(readfrom, width, height);
		}
	}

	public int[] startFlvSaveRes(String readfrom, int width, int height) {
		synchronized (saveResLock) {
			return invoker.startDecodeFlvSaveRes(readfrom, width, height);
		}
	}

	public int[] startDecodeMp4(int mMax, String readfrom) {
		// Unlike the flv pipelines, the mp4 decoding calls take no lock, so callers on several
		// threads must order them themselves.
		return invoker.startDecodeMp4(mMax, readfrom);
	}

	public int startEncodeMp4(String h264, int height, int widht,
			int bitrate, int ratio, int fps, int gopsize, int bFrameMax, boolean isJPG) {
		Log.v(TAG, "startEncodeMp4");
		return invoker.startEncodeMp4(h264, height, widht, bitrate, ratio, fps, gopsize, bFrameMax, isJPG);
	}

	public int startRecordMp4(String output, int width, int height,
			int videoDelay, int audioDelay, int frameCount, int ratio,
			int bitrate, boolean streaming) {
		Log.v(TAG, "startRecordMp4");
		return invoker.startRecordMp4(output, width, height, videoDelay,
				audioDelay, frameCount, ratio, bitrate, streaming);
	}

	public int convertAudio(String audioPath, String aacPath) {
		try {
			lastArgs = stringUtils.buildAacCommand(audioPath, aacPath);
			lastResult = runCommand(lastArgs);
		} catch (Exception e) {
			lastResult = -1;
		}
		return lastResult;
	}
	
	public int stopProcess() {
		return invoker.stop(libPath);
	}

	public int addPcmData(byte[] pcm, int len) {
		return invoker.addPCMData(pcm, len);
	}
	
	public int stopDecodeFilterMp4() {
		return invoker.stopDecodeFilterMp4();
	}

	public int addPcmDataMusic(byte[] pcm, int offset, int len) {
		return invoker.addPCMDataMusic(pcm, offset, len);
	}

	public int stopFlvPlayBk() {
		synchronized (playBkLock) {
			return invoker.stopDecodeFlvPlayBk();
		}
	}

	public int closeWavFile(boolean isFramReader) {
		return invoker.closeWavFile(isFramReader);
	}
	
	public int stopFlvPlayRes() {
		synchronized (playResLock) {
			return invoker.stopDecodeFlvPlayRes();
		}
	}

	public int closeWavFileMusic(boolean isFramReader) {
		return invoker.closeWavFileMusic(isFramReader);
	}
	
	public int stopFlvSaveBk() {
		synchronized (saveBkLock) {
			return invoker.stopDecodeFlvSaveBk();
		}
	}

	public int concatMp4(String[] list, String saveToPath, int crf, int fps) {
		// The crf argument is passed as the native's bitsPerSecond parameter.
		return invoker.concatMp4(list, saveToPath, crf, fps);
	}

	public int stopFlvSaveRes() {
		synchronized (saveResLock) {
			return invoker.stopDecodeFlvSaveRes();
		}
	}

	public int convertFormat(String mp4, String aac) {
		try {
			lastArgs = stringUtils.buildCopyMp4Command(mp4, aac);
			lastResult = runCommand(lastArgs);
		} catch (Exception e) {
			lastResult = -1;
		}
		return lastResult;
	}
	
	public int stopDecodeMp4(int time){
		return invoker.stopDecodeMp4(time);
	}
	
	/**
	 * 裁剪音频命令
	 */
	public int cropAudio(String audioPath1, String timeTo, String audioPath2) {
		try {
			lastArgs = stringUtils.buildCropAudioCommand(audioPath1, timeTo , audioPath2);
			lastResult = runCommand(lastArgs);
		} catch (Exception e) {
			lastResult = -1;
		}
		return lastResult;
	}

	public int stopEncodeMp4(){
		Log.v(TAG, "stopEncodeMp4");
		return invoker.stopEncodeMp4();
	}
	
	/**
	 * 裁剪音频命令（指定起止时间）
	 */
	public int trimAudio(String audioPath1, String timeFrom, String timeTo, String audioPath2) {
		try {
			lastArgs = stringUtils.buildCropSectionAudioCommand(audioPath1, timeFrom , timeTo, audioPath2);
			lastResult = runCommand(lastArgs);
		} catch (Exception e) {
			lastResult = -1;
		}
		return lastResult;
	}

	public int stopRecordMp4() {
		Log.v(TAG, "stopRecordMp4");
		return invoker.stopRecordMp4();
	}

	public int[] decodeFilterMp4() {
		return invoker.decodingFilterMp4();
	}
	
	public int uninitResize() {
		return invoker.uninitResizeYUV420SP();
	}

	public byte[] decodeFilterMp4ToRgb8() {
		return invoker.decodingFilterMp4TORGB8();
	}

	/**
	 * 合并 h.264视频和AAC音频成为MP4文件命令
	 */
	public int muxH264AndAac(String videoPath, String audioPath2, String mp4Path) {
		try {
			lastArgs = stringUtils.buildVideoAudioToMp4Command(videoPath, audioPath2, mp4Path);
			lastResult = runCommand(lastArgs);
		} catch (Exception e) {
			lastResult = -1;
		}
		return lastResult;
	}

	public int decodeFlvPlayBk(int[] isover) {
		synchronized (playBkLock) {
			return invoker.decodingFlvPlayBk(isover);
		}
	}


	public int decodeFlvPlayRes(int[] isover) {
		synchronized (playResLock) {
			return invoker.decodingFlvPlayRes(isover);
		}
	}

	public int decodeFlvSaveBk(int[] isover) {
		synchronized (saveBkLock) {
			return invoker.decodingFlvSaveBk(isover);
		}
	}

	public int decodeFlvSaveRes(int[] isover) {
		synchronized (saveResLock) {
			return invoker.decodingFlvSaveRes(isover);
		}
	}

	/**
	 * The value is forwarded as the native's mMax parameter.
	 */
	public int[] decodeMp4(int mCurrentFrame) {
		return invoker.decodingMp4(mCurrentFrame);
	}

	public int[] decodeThumbnail() {
		return invoker.decodingThumbnail();
	}

	/**
	 * 将输入音频与背景音乐混合命令
	 */
	public int mixAudio(String audioPath1, String audioPath2, String audioPath3) {
		try {
			lastArgs = stringUtils.buildMixAudioCommand(audioPath1, audioPath2, audioPath3);
			lastResult = runCommand(lastArgs);
		} catch (Exception e) {
			lastResult = -1;
		}
		return lastResult;
	}

	public int convertMp3ToWav(String audioPath, String wavPath, int audio_oudio_mp3towAV) {
		try {
			lastArgs = stringUtils.buildMp3ToWavCommand(audioPath, wavPath, audio_oudio_mp3towAV);
			lastResult = runCommand(lastArgs);
		} catch (Exception e) {
			lastResult = -1;
		}
		return lastResult;
	}

	public int encodeMp4(int[] frameInfor) {
		return invoker.encodingMp4(frameInfor);
	}

	public int[] getFrameThumbnail(int type, int actionId) {
		return invoker.getFrameThumbnail(type, actionId);
	}

	/**
	 * H.264 转 MP4：设置帧率
	 */
	public int encodeH264ToMp4(String fps, String inputH264, String outputH264Mp4) {
		try {
			lastArgs = stringUtils.buildH264Mp4Command(fps, inputH264, outputH264Mp4);
			lastResult = runCommand(lastArgs);
		} catch (Exception e) {
			lastResult = -1;
		}
		return lastResult;
	}

	/**
	 * H.264 转 MP4（CPU 编码）：设置帧率
	 */
	public int encodeH264Cpu(String fps, int fidPosition, String concatVideo, String outH264Mp4) {
		// Logs the start and then each built argument at error level before running.
		Log.e("ZSM", "h264Mp4Cpu CPU start");
		try {
			lastArgs = stringUtils.buildH264Mp4CpuCommand(fps, fidPosition, concatVideo, outH264Mp4);
			for (String str : lastArgs) {
				Log.e("ZSM", "str == " + str);
			}
			lastResult = runCommand(lastArgs);
		} catch (Exception e) {
			lastResult = -1;
		}
		return lastResult;
	}

	public int initResizeYuv(int videoSrcWidth, int videoSrcHeight,
			 int videoDesWidth, int videoDesHeight) {
		return invoker.initResizeYUV420SP(videoSrcWidth, videoSrcHeight, videoDesWidth, videoDesHeight);
	}

	public void setContext(Context context) {
		initContext(context);
	}

	public int encodingMp4(int[] frameInfor) {
		return encodeMp4(frameInfor);
	}

	public int[] decodingMp4(int decoderId) {
		return decodeMp4(decoderId);
	}

	/**
	 * Type 0 is the plain conversion of convertAudio(String, String); any other type goes to
	 * convertMp3ToWav with that type.
	 */
	public int convertAudio(String audioPath, String outPath, int type) {
		// Example: convertAudio(a, b, 0) runs the AAC conversion; convertAudio(a, b, 2) runs
		// convertMp3ToWav with type 2.
		if (type == 0) {
			return convertAudio(audioPath, outPath);
		}
		return convertMp3ToWav(audioPath, outPath, type);
	}

	/**
	 * Copies the part of the video between timeFrom and timeTo (seconds) to outputPath.
	 */
	public int splitVideo(String inputPath, String outputPath, float timeFrom, float timeTo) {
		try {
			// The builder takes a start and a length, so the end time is turned into a duration,
			// e.g. 2.0 to 5.5 gives "2.0" and "3.5". A timeTo before timeFrom yields a negative
			// length, passed on unchanged.
			lastArgs = stringUtils.buildTrimVideoCommand(inputPath, outputPath, "" + timeFrom, "" + (timeTo - timeFrom));
			lastResult = runCommand(lastArgs);
		} catch (Exception e) {
			lastResult = -1;
		}
		return lastResult;
	}

	/**
	 * Same as splitVideo with the times given as text (seconds).
	 */
	public int cropVideo(String inputPath, String startTime, String endTime, String outputPath) {
		try {
			// Text that isn't a number gives -1 without running anything; a null string makes
			// Float.parseFloat throw NullPointerException, which this catch does not handle.
			return splitVideo(inputPath, outputPath, Float.parseFloat(startTime), Float.parseFloat(endTime));
		} catch (NumberFormatException e) {
			lastResult = -1;
			return lastResult;
		}
	}

	/**
	 * Opens path under decoder id for reading single frames. Returns {0, width, height, frame
	 * count, duration ms}, or {-1} when the file can't be read.
	 */
	public synchronized int[] openVideo(int id, String path) {
		// Releases any video already open under this id so reopening doesn't leave a retriever
		// behind; the -1 it returns when none was open is ignored.
		closeVideo(id);
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			// Failures here, such as a path that can't be read, surface as RuntimeException and
			// lead to the {-1} result below.
			retriever.setDataSource(path);
			int width = parseMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
			int height = parseMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
			int frameCount = parseMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
			int duration = parseMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
			// Stored only after all four reads succeed, so a failed open leaves the id empty.
			openVideos.put(id, retriever);
			// The last slot is the chosen frame, starting at frame 0.
			openVideoInfos.put(id, new int[]{width, height, frameCount, duration, 0});
			return new int[]{0, width, height, frameCount, duration};
		} catch (RuntimeException e) {
			Log.e(TAG, "openVideo " + path, e);
			releaseRetriever(retriever);
			return new int[]{-1};
		}
	}

	/**
	 * Missing or non-numeric metadata reads as 0; surrounding spaces are trimmed, e.g. " 1920 "
	 * gives 1920.
	 */
	private static int parseMetadata(MediaMetadataRetriever retriever, int key) {
		String value = retriever.extractMetadata(key);
		if (value == null) {
			return 0;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Chooses the frame getFramePixels reads next; -1 when no video is open under id. */
	public synchronized int seekToFrame(int id, int frame) {
		int[] info = openVideoInfos.get(id);
		if (info == null) {
			return -1;
		}
		// Negative frames clamp to 0; no upper bound is applied, so a frame past the count maps to
		// a time past the duration.
		info[4] = Math.max(0, frame);
		return 0;
	}

	/**
	 * The ARGB pixels (width * height of the opened video) of the frame chosen by seekToFrame, or
	 * null when no video is open under id or the frame can't be read.
	 */
	public synchronized int[] getFramePixels(int id) {
		MediaMetadataRetriever retriever = openVideos.get(id);
		int[] info = openVideoInfos.get(id);
		if (retriever == null || info == null) {
			return null;
		}
		int width = info[0], height = info[1], frameCount = info[2], duration = info[3];
		// the frame's time: its share of the duration
		long timeUs = frameCount > 0 ? (long) info[4] * duration * 1000L / frameCount : 0L;
		// OPTION_CLOSEST asks for the frame nearest the time, not just a nearby sync frame.
		Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
		// A width or height of 0, which parseMetadata gives for missing metadata, makes the pixel
		// buffer impossible to size, so the result is null.
		if (frame == null || width <= 0 || height <= 0) {
			return null;
		}
		if (frame.getWidth() != width || frame.getHeight() != height) {
			// Scaled to the size recorded at open, so the array always holds exactly width *
			// height pixels.
			frame = Bitmap.createScaledBitmap(frame, width, height, true);
		}
		int[] pixels = new int[width * height];
		// A stride of width packs rows back to back with no padding.
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		return pixels;
	}

	/** Releases the video opened under id; -1 when none was open. */
	public synchronized int closeVideo(int id) {
		MediaMetadataRetriever retriever = openVideos.get(id);
		// Entries are removed before release, so the id is free again even if release fails.
		openVideos.remove(id);
		openVideoInfos.remove(id);
		if (retriever == null) {
			return -1;
		}
		return releaseRetriever(retriever);
	}

	private static int releaseRetriever(MediaMetadataRetriever retriever) {
		try {
			// A release failure is logged and reported as -1; closeVideo passes that code on.
			retriever.release();
			return 0;
		} catch (java.io.IOException e) {
			Log.e(TAG, "closeVideo", e);
			return -1;
		}
	}
}
