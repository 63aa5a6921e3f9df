/*
 * Groups JNI entry points whose signatures cover video files, decoded frames, RGBA and YUV
 * buffers, JPEG bytes, MP4 recording and WAV/PCM audio. Loading the class runs the static block,
 * which loads two native libraries before any native method can be called. The only Java logic
 * resolves, lazily and once per instance, the path of a separate utils library in the app's native
 * library directory.
 */
package com.meltavex.mobile.android.shortvideo.utils;

import com.meltavex.mobile.android.video.utils.ShortVideoUtils;

public class FFMpegInvoker {
	static {
		// The first library is loaded by absolute path under /data/data/<package>/lib, built from
		// the application context held by ShortVideoUtils, so that singleton must return a context
		// before this class initializes. A failed load throws UnsatisfiedLinkError from the static
		// initializer, and the class then cannot be used.
		System.load("/data/data/" + ShortVideoUtils.getInstance().getApplicationContext()
				.getApplicationInfo().packageName
				+ "/lib/libffmpeg_bak.so");
		System.loadLibrary("sv-ffmpeg-invoker");
	}

	protected String ffmpegUtilsPath = null;

	/**
	 * Each native method binds to a JNI export in the loaded libraries by class, name and
	 * parameter types, so renaming, moving or changing a signature breaks the binding with
	 * UnsatisfiedLinkError on call.
	 */
	public native int run(String command, String[] args);

	public native int initVideoToGraph(String filename);

	public native int uninitVideoToGraph();

	public native int[] getFrame(int frameIndex);

	public native int initSwsScale(int decodingWidth, int decodingHeight,
			int outputFormat);

	public native int uninitSwsScale();

	public native int recordingAddFrame(int[] rgbaBuffer);

	/**
	 * 录制视频
	 * @param options mp4编码参数
	 */
	public native int recordingMp4(int[] options);
	
	/**
	 * 停止
	 */
	public native int stop(String dstPath);
	public native int[] getFrameThumbnail(int frameIndex, int thumbnailHeight);

	public native int isJPEGFormat(String filename);

	public native int initJpegEncoder();

	public native void uninitJpegEncoder();

	public native byte[] encodeYuvToJpeg(byte[] yuvData, int yuvHeight,
			int yuvWidth);

	public native int[] splitMp4ToJpeg(String inputMp4,
			String outputDirectory, int everyXFrame, int quality,
			int maxSavedFrames, int scaledToWidth);

	public native byte[] rgbaToNV12(int[] rgb);

	public native int rencodeFile(String videoPath, String maxFrameindex,
			String outputPath, int everyXFrame, int bitCount,
			int maxSavedFrames);

	public native int startRecording(String tempPath, int bitCount, int width,
			int height);

	public native int stopRecording();

	public native int startRecordMp4(String videoPath, int bitCount, int frameNum,
			int width, int height, int fps);

	public native int stopRecordMp4();

	public native int rencodeFile(String videoPath, String maxFrameindex,
			String outputPath, int everyXFrame, int bitCount,
			int maxSavedFrames, boolean toastmaxtime);

	public native int isCanImport(String inputFile);

	public native int initWavFile(String wavFile, int channels,
			int samplerate);

	public native int addPCMData(byte[] data, int length);

	public native int closeWavFile(boolean destory);

	public native int concatWavFile(String out, String input,
			int decodingframeheight);

	public native int addMuteData(String inputWav, String outputWav,
			int baseterm);

	public native int audioVanish(String inputWav, String outputWav,
			int baseterm);
    
    // Called from native code to report progress
    public void onNativeCallback_progress(int current) {
        new StringBuilder("progress==").append(current);
    }


    /**
     * The plug-in module's name for getLibFFMepgUtils.
     */
    public final String getUtilsLibPath() {
        return getLibFFMepgUtils();
    }

    /**
     * Builds the path from nativeLibraryDir on the first call and caches it in ffmpegUtilsPath;
     * later calls return the cached string, so a subclass that presets the field replaces the
     * computed path.
     */
    public String getLibFFMepgUtils() {
        if (ffmpegUtilsPath == null) {
            ffmpegUtilsPath = ShortVideoUtils.getInstance().getApplicationContext()
                    .getApplicationInfo().nativeLibraryDir
                    + "/libsv-ffmpeg-utils.so";
        }
        return ffmpegUtilsPath;
    }
}
