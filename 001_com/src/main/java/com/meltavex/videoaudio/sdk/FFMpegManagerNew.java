/*
 * Wraps a native media invoker behind a shared facade. initialize hands a Context to the invoker
 * and caches the work directory it reports, and runCommand, reencodeFile, runFfmpeg and stop pass
 * that directory back on each call. Most editing methods ask FFMpegStringUtils for an argument
 * array, keep it in lastArgs, run it through runFfmpeg, store the return in resultCode and turn
 * any exception into -1. Each of the four FLV decode streams has its own lock for its start,
 * decode, reset and stop calls, so calls on one stream never interleave while the other streams
 * stay free. The remaining methods forward straight to the invoker without locking.
 */
package com.meltavex.videoaudio.sdk;

import android.content.Context;
import android.util.Log;

public class FFMpegManagerNew {

	private static final String TAG = "FFMpegManagerNew";
	public static int STATE_NONE = 0;
	public static int STATE_INIT = 1;
	public static int STATE_START = 2;
	public static int STATE_RUNNING = 3;
	public static int STATE_PAUSED = 4;
	public static int STATE_STOP = 5;
	public static int STATE_RELEASE = 6;
	public static int STATE_DONE = 7;

	/**
	 * Created lazily by getInstance; volatile so a thread reading it sees a fully built object.
	 */
	private static volatile FFMpegManagerNew instance;

	private FFMpegInvokerNew invoker;
	private FFMpegStringUtils stringUtils;

	/**
	 * Return code of the latest command that stored it; applyBackgroundMusic reads it after its
	 * own call, and splitAudio never writes it.
	 */
	private int resultCode = 0;

	/**
	 * Stays null until initialize runs, so commands issued before that pass a null directory to
	 * the invoker.
	 */
	private String workDir;
	/**
	 * There is one lock per FLV decode stream (play-res, play-bk, save-res, save-bk), so only
	 * calls on the same stream wait for each other.
	 */
	private Object playResLock = new Object();
	private Object playBkLock = new Object();
	private Object saveResLock = new Object();
	private final Object saveBkLock = new Object();

	/**
	 * Argument array of the latest built command, stored before it runs, so it stays set even when
	 * the run fails.
	 */
	private String[] lastArgs;
	private boolean busy = false;

	/**
	 * The constructor is public, so callers can also make separate instances; each has its own
	 * invoker and no work directory until its own initialize call.
	 */
	public FFMpegManagerNew() {
		invoker = new FFMpegInvokerNew();
		stringUtils = new FFMpegStringUtils();
	}

	public static synchronized FFMpegManagerNew getInstance() {
		if (instance == null) {
			synchronized (FFMpegManagerNew.class) {
				if (instance == null) {
					instance = new FFMpegManagerNew();
				}
			}
		}
		return instance;
	}

	/**
	 * The work directory is read only after init, so it comes from the invoker's initialized
	 * state; with a null invoker both steps are skipped and workDir keeps its old value.
	 */
	public void initialize(Context appContext) {
		FFMpegInvokerNew invoker = this.invoker;
		if (invoker != null) {
			invoker.init(appContext);
			workDir = this.invoker.getWorkDir();
		}
	}

	/**
	 * Runs one ffmpeg-style command line; the result is also kept as the last result.
	 */
	public int runCommand(String[] args) {
		// Unlike the builder-based methods, exceptions from the invoker are not caught here and
		// reach the caller.
		lastArgs = args;
		resultCode = invoker.run(workDir, args);
		return resultCode;
	}

	/** Same as initialize. */
	public void setContext(Context appContext) {
		initialize(appContext);
	}

	/**
	 * initWavFile, addPCMData and recordingMp4 are aliases that forward to initWavRecord,
	 * addPcmData and recordMp4Data.
	 */
	public int initWavFile(String saveto, int sampleRate, int channels) {
		return initWavRecord(saveto, sampleRate, channels);
	}

	public int addPCMData(byte[] bytes, int size) {
		return addPcmData(bytes, size);
	}

	public int recordingMp4(byte[] bytes) {
		return recordMp4Data(bytes);
	}

	public int initWavRecord(String saveto, int sampleRate, int channels) {
		return invoker.initWavFile(saveto, sampleRate, channels);
	}

	public int initMusicWavRecord(String saveto, int sampleRate,
			int channels) {
		return invoker.initWavFileMusic(saveto, sampleRate, channels);
	}

	public int closeMusicWavFile(boolean abandon) {
		return invoker.closeWavFileMusic(abandon);
	}

	public int addMusicPcmData(byte[] bytes, int offset, int size) {
		return invoker.addPCMDataMusic(bytes, offset, size);
	}

	public int closeWavFile(boolean abandon) {
		return invoker.closeWavFile(abandon);
	}

	public int addPcmData(byte[] bytes, int size) {
		return invoker.addPCMData(bytes, size);

	}

	/**
	 * Besides runCommand, runFfmpeg and stop, this is the only method that passes the cached work
	 * directory to the invoker.
	 */
	public int reencodeFile(String readfrom, String saveto, int offset,
			int inpoint, int outpoint, boolean ismute) {
		return invoker.rencodeFile(workDir, readfrom, saveto, offset,
				inpoint, outpoint, ismute);
	}

	public int[] decodeMp4(int index) {
		return invoker.decodingMp4(index);
	}

	public int resetDecodeMp4(int index) {
		return invoker.resetDecodeMp4(index);
	}

	/**
	 * 打开并初始化视频文件
	 * 
	 * @param index
	 * @param readfrom
	 * @return
	 */
	public int[] startDecodeMp4(int index, String readfrom) {
		return invoker.startDecodeMp4(index, readfrom);
	}

	public int stopDecodeMp4(int index) {
		return invoker.stopDecodeMp4(index);
	}

	public int encodeMp4(int[] data) {
		return invoker.encodingMp4(data);
	}

	public int startEncodeMp4(String saveto, int width, int height, int num,
			int den, int rate, int rotate, int isMirror,
			boolean isYUV) {
		Log.v(TAG, "startEncodeMp4");
		return invoker.startEncodeMp4(saveto, width, height, num,
				den, rate, rotate, isMirror, isYUV);
	}

	public int stopEncodeMp4() {
		Log.v(TAG, "stopEncodeMp4");
		return invoker.stopEncodeMp4();
	}

	public int recordMp4Data(byte[] bytes) {
		return invoker.recordingMp4(bytes);
	}

	public int startRecordMp4(String saveto, int width, int height,
			int num, int den, int rate, int rotate, int isMirror,
			boolean isYUV) {
		Log.v(TAG, "startRecordMp4");
		return invoker.startRecordMp4(saveto, width, height, num,
				den, rate, rotate, isMirror, isYUV);
	}

	public int stopRecordMp4() {
		Log.v(TAG, "stopRecordMp4");
		return invoker.stopRecordMp4();
	}

	public int concatMp4(String fragFiles[], String output, int num, int den) {
		return invoker.concatMp4(fragFiles, output, num, den);
	}

	/**
	 * The play-res stream's start, decode, reset and stop all hold playResLock, so a stop from one
	 * thread cannot run in the middle of a decode on another.
	 */
	public int decodePlayRes(int[] data) {
		synchronized (playResLock) {
			return invoker.decodingFlvPlayRes(data);
		}
	}

	public int resetPlayResDecode(int pos) {
		synchronized (playResLock) {
			return invoker.resetDecodeFlvPlayRes(pos);
		}
	}

	public int[] startPlayResDecode(String readfrom, int width, int height) {
		synchronized (playResLock) {
			return invoker.startDecodeFlvPlayRes(readfrom, width, height);
		}
	}

	public int stopPlayResDecode() {
		synchronized (playResLock) {
			return invoker.stopDecodeFlvPlayRes();
		}
	}

	/**
	 * Same scheme as the play-res group, guarded by playBkLock.
	 */
	public int decodePlayBk(int[] data) {
		synchronized (playBkLock) {
			return invoker.decodingFlvPlayBk(data);
		}
	}

	public int resetPlayBkDecode(int pos) {
		synchronized (playBkLock) {
			return invoker.resetDecodeFlvPlayBk(pos);
		}
	}

	public int[] startPlayBkDecode(String readfrom, int width, int height) {
		synchronized (playBkLock) {
			return invoker.startDecodeFlvPlayBk(readfrom, width, height);
		}
	}

	public int stopPlayBkDecode() {
		synchronized (playBkLock) {
			return invoker.stopDecodeFlvPlayBk();
		}
	}

	/**
	 * Same scheme, guarded by saveResLock.
	 */
	public int decodeSaveRes(int[] data) {
		synchronized (saveResLock) {
			return invoker.decodingFlvSaveRes(data);
		}
	}

	public int resetSaveResDecode(int pos) {
		synchronized (saveResLock) {
			return invoker.resetDecodeFlvSaveRes(pos);
		}
	}

	public int[] startSaveResDecode(String readfrom, int width, int height) {
		synchronized (saveResLock) {
			return invoker.startDecodeFlvSaveRes(readfrom, width, height);
		}
	}

	public int stopSaveResDecode() {
		synchronized (saveResLock) {
			return invoker.stopDecodeFlvSaveRes();
		}
	}

	/**
	 * Same scheme, guarded by saveBkLock.
	 */
	public int decodeSaveBk(int[] data) {
		synchronized (saveBkLock) {
			return invoker.decodingFlvSaveBk(data);
		}
	}

	public int resetSaveBkDecode(int pos) {
		synchronized (saveBkLock) {
			return invoker.resetDecodeFlvSaveBk(pos);
		}
	}

	public int[] startSaveBkDecode(String readfrom, int width, int height) {
		synchronized (saveBkLock) {
			return invoker.startDecodeFlvSaveBk(readfrom, width, height);
		}
	}

	public int stopSaveBkDecode() {
		synchronized (saveBkLock) {
			return invoker.stopDecodeFlvSaveBk();
		}
	}

	public int initYuvResize(int srcWidth, int srcHeight, int destWidth,
			int destHeight) {
		return invoker.initResizeYUV420SP(srcWidth, srcHeight, destWidth,
				destHeight);
	}

	public int uninitResize() {
		return invoker.uninitResizeYUV420SP();
	}

	public byte[] resizeYuv420Sp(byte[] bytes) {
		return invoker.resizeYUV420SP(bytes);
	}

	public byte[] rgbaToNv12(int[] pixels) {
		return invoker.rgbaToNV12(pixels);
	}

	/**
	 * 按时间点截取视频
	 * 
	 * @param sourVideoUrl
	 * @param outVideoUrl
	 * @param startTime
	 *            截取起点（毫秒）
	 * @param endTime
	 *            截取终点（毫秒）
	 * @return
	 */
	public int cutVideoSection(String sourVideoUrl, String outVideoUrl, long startTime,
			long endTime) {

		// Integer division drops milliseconds, and the second value is a length, not an end point:
		// start 65000 and end 125000 give "00:01:05" and "00:01:00", and 65999 still becomes 65
		// seconds.
		String timeFrom = formatTime(startTime / 1000L);
		String timeTo = formatTime((endTime - startTime) / 1000L);

		try {

			lastArgs = stringUtils.buildTrimVideoCommand(sourVideoUrl, outVideoUrl,
					timeFrom, timeTo);

			resultCode = runFfmpeg(lastArgs);

		} catch (Exception e) {
			resultCode = -1;
		}
		return resultCode;
	}

	/**
	 * @功能 按时间分割音频
	 * @param inputMp4
	 * @param outputWav
	 * @param start
	 * @param length
	 */
	public int extractAudioSegment(String inputMp4, String outputWav, float start, float length) {


		try {

			// Float times are turned into text by concatenation, so 1.5f becomes "1.5" and 2f
			// becomes "2.0".
			lastArgs = stringUtils.buildSplitAudioCommand(inputMp4, "" + start, "" + length, outputWav);
			resultCode = runFfmpeg(lastArgs);

		} catch (Exception e) {
			resultCode = -1;
		}
		return resultCode;
	}

	/**
	 * @功能 添加水印
	 */
	public int addWatermark(String sourVideoUrl, String imageUrl, int waterMarkWidth, int waterMarkHeight, String outVideoUrl) {
		try {
			lastArgs = stringUtils.buildWatermarkCommand(sourVideoUrl, imageUrl, waterMarkWidth, waterMarkHeight, outVideoUrl);
			resultCode = runFfmpeg(lastArgs);
		} catch (Exception e) {
			resultCode = -1;
		}
		return resultCode;
	}

	/**
	 * @param sourVideoUrl
	 * @param outVideoUrl
	 * @return -1 无命令，0 无需处理，1 成功，2 失败
	 */
	public int splitAudio(String sourVideoUrl, String outVideoUrl) {
		try {

			// The return codes depend only on this builder's array and the run: a null array gives
			// -1, an empty one gives 0, a run returning 0 gives 1, and any other run result or
			// exception gives 2. resultCode is left untouched.
			String[] args = stringUtils.buildScaleCommand(sourVideoUrl, outVideoUrl);

			if (args == null)
				return -1;

			if (args.length == 0)
				return 0;

			lastArgs = args;
			if (runFfmpeg(args) == 0)
				return 1;

		} catch (Exception e) {
		}

		return 2;
	}

	/**
	 * @功能 合并音频
	 * @param audioInputPath1
	 * @param audioInputPath2
	 * @param mergeAudioOutputPath
	 */
	public int mergeAudio(String audioInputPath1, String audioInputPath2, String mergeAudioOutputPath) {
		try {
			lastArgs = stringUtils.buildMergeAudioCommand(audioInputPath1, audioInputPath2, mergeAudioOutputPath);
			resultCode = runFfmpeg(lastArgs);
		} catch (Exception e) {
			resultCode = -1;
		}
		return resultCode;
	}

	/**
	 * @功能 音频裁剪
	 * @param audioCropInputPath
	 * @param duration
	 * @param audioCropOutputPath
	 */
	public int cropAudio(String audioCropInputPath, String duration, String audioCropOutputPath) {

		try {
			lastArgs = stringUtils.buildCropAudioCommand(audioCropInputPath, duration, audioCropOutputPath);
			resultCode = runFfmpeg(lastArgs);

		} catch (Exception e) {
			resultCode = -1;
		}
		return resultCode;
	}

	public int cropAudioSection(String audioCropInputPath, String timeFrom, String timeTo, String audioCropOutputPath) {

		try {
			lastArgs = stringUtils.buildCropSectionAudioCommand(audioCropInputPath, timeFrom, timeTo, audioCropOutputPath);
			resultCode = runFfmpeg(lastArgs);

		} catch (Exception e) {
			resultCode = -1;
		}
		return resultCode;
	}

	public int reverseAudioRate(String inputPath, String outputPath, String rate) {

		try {
			lastArgs = stringUtils.buildAudioReverseCommand(inputPath, outputPath, rate);
			resultCode = runFfmpeg(lastArgs);

		} catch (Exception e) {
			resultCode = -1;
		}
		return resultCode;
	}

	/**
	 * @功能 获取背景音频
	 */
	private String applyBackgroundMusic(String backgroundMusic, String inputWav,
			boolean ismute, String mixWavPath, long totalDuration) {
		// The chosen path starts as the input WAV. With music, the method mixes or crops into
		// mixWavPath and returns that path. Without music, it returns the input unless the input
		// is muted, in which case it returns null.
		String or = inputWav;
		if (null != backgroundMusic && !(backgroundMusic.isEmpty())) {
			if (ismute == false) {
				resultCode = mixBackgroundMusic(inputWav, backgroundMusic, mixWavPath);
			} else {
				// When muted, only the music is kept, cut to the total length converted from
				// milliseconds to seconds, e.g. 12500 becomes "12.5".
				resultCode = cropAudio(backgroundMusic, "" + totalDuration / 1000.0f, mixWavPath);
			}
			or = mixWavPath;
		} else {
			if (ismute == true) {
				or = null;
			}
		}
		// resultCode may still hold the result of an earlier command
		if (resultCode != 0) {
			or = null;
		}
		return or;
	}

	public int runFfmpeg(String[] args) {
		// Runs the array as given and leaves lastArgs and resultCode alone; the callers here store
		// the result themselves.
		return invoker.run(workDir, args);
	}

	public int stop() {
		return invoker.stop(workDir);
	}

	public int[] decodeThumbnail() {
		return invoker.decodingThumbnail();
	}

	/*
	 * 解码滤镜中mp4
	 * 
	 * @return pts 时间戳*
	 */
	public int[] decodeFilterMp4(String readfrom, boolean isRGB8) {
		return invoker.startDecodeFilterMp4(readfrom, isRGB8);
	}

	public int[] fetchFilterMp4() {
		return invoker.decodingFilterMp4();
	}

	public byte[] fetchFilterMp4Rgb8() {
		return invoker.decodingFilterMp4TORGB8();
	}

	public int stopDecodeFilterMp4() {
		return invoker.stopDecodeFilterMp4();
	}

	public int[] getFrameThumbnail(int index, int pos) {
		return invoker.getFrameThumbnail(index, pos);
	}

	public int seekFrame(int index, int pos) {
		return invoker.seek(index, pos);
	}

	/**
	 * 125 seconds gives m=2 and s=5, so "00:02:05". 3725 gives m=62, which takes the hour branch:
	 * h=1, m=2, s=5, so "01:02:05". Zero or a negative value returns the two-field "00:00".
	 */
	private static String formatTime(long second) {
		String strTime = "00:00";
		if (second <= 0) {
			return strTime;
		}

		int nSeconds = (int) second;
		int m = nSeconds / 60;
		if (m < 60) {
			int s = nSeconds % 60;
			strTime = "00:" + padTwoDigits(m) + ":"
					+ padTwoDigits(s);
		} else {
			int h = m / 60;
			// From 100 hours (360000 seconds) upward, the output is clamped to "99:59:59".
			if (h > 99) {
				return "99:59:59";
			}
			m = m % 60;
			// Seconds are taken from the original long after removing whole hours and minutes,
			// which gives the same value as nSeconds % 60.
			int s = (int) (second - h * 3600 - m * 60);
			strTime = padTwoDigits(h) + ":"
					+ padTwoDigits(m) + ":"
					+ padTwoDigits(s);
		}
		return strTime;
	}

	private static String padTwoDigits(int value) {
		// Values 0 to 9 get a leading zero ("07"); negatives and values of 10 or more are printed
		// unchanged, e.g. "123".
		return value >= 0 && value < 10 ? "0" + Integer.toString(value) : "" + value;
	}

	public int mp4ToPcm(String inputAudioPath, String outputAudioPath) {
		try {


			lastArgs = stringUtils.buildMp4ToPcmCommand(inputAudioPath, outputAudioPath);


			resultCode = runFfmpeg(lastArgs);


		} catch (Exception e) {
			resultCode = -1;
		}
		return resultCode;
	}

	/**
	 * 对视频进行翻转.
	 */
	public int flipVideo(String videoUrl, String outPath,
			boolean flip) {

		try {

			// The arguments come from buildCompressCommand, with the flip flag passed through.
			lastArgs = stringUtils.buildCompressCommand(videoUrl,
					outPath, flip);
			resultCode = runFfmpeg(lastArgs);

		} catch (Exception e) {
			resultCode = -1;

		}
		return resultCode;
	}

	/**
	 * @param _filePath
	 * @param _outPath
	 * @return
	 */
	public int reverseAudio(String _filePath, String _outPath) {
		try {
			// The arguments come from buildConcatVideoCommand.
			lastArgs = stringUtils.buildConcatVideoCommand(_filePath, _outPath);
			resultCode = runFfmpeg(lastArgs);
		} catch (Exception e) {
			resultCode = -1;
		}
		return resultCode;
	}

	/**
	 * 混合背景音乐
	 * 
	 * @param inputAudio
	 * @param backgroundMusic
	 * @param outputAudio
	 * @return
	 */
	public int mixBackgroundMusic(String inputAudio,
			String backgroundMusic, String outputAudio) {

		try {

			lastArgs = stringUtils.buildMixAudioCommand(inputAudio,
					backgroundMusic, outputAudio);

			resultCode = runFfmpeg(lastArgs);

		} catch (Exception e) {
			resultCode = -1;
		}

		return resultCode;
	}

	/**
	 * @param inputPath
	 * @param outputPath
	 * @return
	 */
	public int convertVideo(String inputPath,
			String outputPath) {

		try {

			lastArgs = stringUtils.buildAacCommand(inputPath,
					outputPath);

			resultCode = runFfmpeg(lastArgs);

		} catch (Exception e) {
			resultCode = -1;
		}
		return resultCode;
	}

	/**
	 * @功能 mp3Towav
	 * @param inputMp3
	 * @param outputWav
	 * @param samplerate
	 * @return
	 */
	public int convertMp3ToWav(String inputMp3, String outputWav,
			int samplerate) {
		try {

			lastArgs = stringUtils.buildMp3ToWavCommand(inputMp3,
					outputWav, samplerate);
			resultCode = runFfmpeg(lastArgs);

		} catch (Exception e) {
			resultCode = -1;
		}
		return resultCode;
	}

	/**
	 * 合并
	 * 
	 * @param h264Mp4
	 * @param outputAACMp4
	 * @param outputMp4
	 * @return
	 */
	public int muxH264Aac(String h264Mp4, String outputAACMp4,
			String outputMp4) {
		try {
			lastArgs = stringUtils.buildVideoAudioToMp4Command(h264Mp4,
					outputAACMp4, outputMp4);
			resultCode = runFfmpeg(lastArgs);
		} catch (Exception e) {
			resultCode = -1;
		}
		return resultCode;
	}

	/**
	 * h264转mp4
	 *
	 * @param fps
	 * @param inputH264
	 * @param outputH264Mp4
	 * @return
	 */

	public int h264ToMp4(String fps, String inputH264,
			String outputH264Mp4) {

		try {

			lastArgs = stringUtils.buildH264Mp4Command(fps,
					inputH264, outputH264Mp4);

			resultCode = runFfmpeg(lastArgs);

		} catch (Exception e) {
			resultCode = -1;

		}
		return resultCode;
	}

	public int h264Mp4Cpu(String fps, int fidPosition,
			String concatVideo, String outH264Mp4) {


		// Logs at error level under its own tag, then logs each built argument before running
		// them.
		Log.e("XYZ", "h264Mp4Cpu CPU start");
		try {

			lastArgs = stringUtils.buildH264Mp4CpuCommand(fps,
					fidPosition, concatVideo, outH264Mp4);
			// If the builder returns null, this loop throws a NullPointerException, which the
			// catch below turns into -1.
			for (String str : lastArgs) {
				Log.e("XYZ","str == " + str);
			}
			resultCode = runFfmpeg(lastArgs);

		} catch (Exception e) {
			resultCode = -1;
		}
		return resultCode;
	}


	/**
	 * @param fromPath
	 * @param toPath
	 * @return
	 */

	public int copyMp4FileToAacFile(String fromPath,
			String toPath) {
		try {

			lastArgs = stringUtils.buildCopyMp4Command(fromPath,
					toPath);
			resultCode = runFfmpeg(lastArgs);

		} catch (Exception e) {
			resultCode = -1;
		}
		return resultCode;
	}

}
