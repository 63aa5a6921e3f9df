/*
 * Declares Java entry points whose code lives in the native library loaded by the static
 * initializer. The library is loaded once, when the class is first initialized, before any
 * instance exists. Each instance keeps an app context and uses it to build, on first request, the
 * path of a second library file. After that first request the path is cached. The native methods
 * share no Java-side state with these fields.
 */
package com.meltavex.videoaudio.sdk;

import android.content.Context;

/**
 * JNI bindings to the ffmpeg-wrap native library.
 */
public class FFMpegInvokerOld {

	/**
	 * Set only by setContext and read only by getLibFFMepgUtils.
	 */
	private Context mAppContext;
	/**
	 * Stays null until the first getLibFFMepgUtils call. It is never reset, so a later setContext
	 * does not change the stored path.
	 */
	private String ffmpegUtilsPath = null;
	/**
	 * The path is built once from the app's native library directory and then cached. setContext must run before the
	 * first call, or mAppContext is null and this throws NullPointerException.
	 */
	private String getLibFFMepgUtils() {
		if (ffmpegUtilsPath == null) {
			// For example, if nativeLibraryDir is "/lib/arm", this yields
			// "/lib/arm/libffmpeg-utils_new.so". That is a different file from the "ffmpeg-wrap"
			// library loaded below.
			ffmpegUtilsPath = mAppContext.getApplicationInfo().nativeLibraryDir + "/libffmpeg-utils_new.so";
		}
		return ffmpegUtilsPath;
	}
	
	private static void onNativeCallback_progress(int progress) {
		new StringBuilder("progress==").append(progress);
	}
	
	/**
	 * Stores the given reference as it is, and any Context subclass works here because only
	 * getApplicationInfo is used.
	 */
	private void setContext(Context context) {
		mAppContext = context;
	}
	
	static {
		// The name is mapped to libffmpeg-wrap.so. If the library cannot be found, class
		// initialization fails with UnsatisfiedLinkError, and no method of this class can be used.
		System.loadLibrary("ffmpeg-wrap");
	}
	/**
	 * Each native method is bound through JNI to a symbol exported by the loaded library. If that
	 * symbol is missing, UnsatisfiedLinkError is thrown on the first call, not when the class
	 * loads.
	 */
	public native int addPCMData(byte[] byteBuf, int nLen);

	public native int addPCMDataMusic(byte[] b, int from,
			int len);
	public native int audioVanish(String videoPath,
			String audioPathDown, int sampleRate);

	public native int closeWavFile(boolean needSave);

	public native int closeWavFileMusic(boolean needSave);

	public native int concatMp4(String[] inputString, String outputString,
			int w, int h);

	public native int[] decodingFilterMp4();

	public native byte[] decodingFilterMp4TORGB8();

	public native int decodingFlvPlayBk(int handleD[]);

	public native int decodingFlvPlayRes(int handleD[]);

	public native int decodingFlvSaveBk(int handleD[]);

	public native int decodingFlvSaveRes(int handleD[]);

	public native int[] decodingMp4(int nWN);

	public native int[] decodingThumbnail();
	public native int encodingMp4(int nWN[]);

	public native int[] getFrame(int index);

	public native int[] getFrameThumbnail(int index,
			int thumbnailSize);

	public native int initResizeYUV420SP(int srcW, int srcH, int dstW,
			int dstH);

	public native int initWavFile(String audio_pcm_path, int channels,
			int sampleRate);

	public native int initWavFileMusic(String audio_pcm_path,
			int channels, int sampleRate);
    public native int recordingMp4(byte[] byteBuf);

    public native int rencodeFile(String sourcePath, String destPath,
			String newSize, int bitRate, int frameRate, int keyFrame);
	/**
	 * Because the two rencodeFile overloads differ only in the final boolean, each one binds to
	 * its own JNI symbol, and that symbol name includes the argument signature.
	 */
	public native int rencodeFile(String sourcePath, String destPath,
			String newSize, int bitRate, int frameRate, int keyFrame,
			boolean job314);

	public native int resetDecodeFlvPlayBk(int MovieCore);

	public native int resetDecodeFlvPlayRes(int MovieCore);

	public native int resetDecodeFlvSaveBk(int MovieCore);

	public native int resetDecodeFlvSaveRes(int MovieCore);

	public native int resetDecodeMp4(int MovieCore_pointer);

	public native byte[] resizeYUV420SP(byte[] input);

	public native byte[] rgbaToNV12(int[] input);

	public native int run(String command, String[] ncallback);

	public native int seek(int pos, int source);

	public native int[] startDecodeFilterMp4(String res,
			boolean use_GPU);

	public native int[] startDecodeFlvPlayBk(
			String flv_path_bk, int video_w_bk, int video_h_bk);

	public native int[] startDecodeFlvPlayRes(
			String flv_path_res, int video_w_res, int video_h_res);

	public native int[] startDecodeFlvSaveBk(
			String flv_path_bk, int video_w_bk, int video_h_bk);

	public native int[] startDecodeFlvSaveRes(
			String flv_path_res, int video_w_res, int video_h_res);


	public native int[] startDecodeMp4(int MovieCore_pointer,
			String output);


	public native int startEncodeMp4(String file_path,
			int mRecordWidth, int mRecordHeght, int intra_frame_num,
			int frame_rate, int bitrate, int channels, int sampleRate,
			boolean watermark);

	public native int startRecordMp4(String out_path,
			int mRecordWidth, int mRecordHeght, int intra_frame_num,
			int frame_rate, int bitrate, int channels, int sampleRate,
			boolean watermark);
	public native int stop(String Exce_str);

	public native int stopDecodeFilterMp4();

	public native int stopDecodeFlvPlayBk();

	public native int stopDecodeFlvPlayRes();

	public native int stopDecodeFlvSaveBk();

	public native int stopDecodeFlvSaveRes();

	public native int stopDecodeMp4(int movieCore_Point_Del);
	public native int stopEncodeMp4();

	public native int stopRecordMp4();

	public native int uninitResizeYUV420SP();

}
