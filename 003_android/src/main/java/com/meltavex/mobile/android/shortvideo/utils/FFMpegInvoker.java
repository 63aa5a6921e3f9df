/*
 * Declares the Java side of a JNI bridge to native media code. Loading the class loads two native
 * libraries, and each native method below is bound by name to an implementation in them. Most
 * methods return an int status, or arrays of ints or bytes. getUtilsLibPath builds the path of a
 * third library, libffmpeg-utils.so, from the app's native library directory. FFMpegManager passes
 * that path with each command line it sends to run.
 */
package com.meltavex.mobile.android.shortvideo.utils;

import com.meltavex.mobile.android.video.utils.ShortVideoUtils;

public class FFMpegInvoker {

	static {
		// The static block runs once, when the class is first initialised. Both libraries are
		// loaded in this order before any native method can be called; a missing library fails
		// class initialisation with an UnsatisfiedLinkError.
		System.loadLibrary("ffmpeg");
		System.loadLibrary("ffmpeg-invoker");
	}
	
	/**
	 * Stays null until the first getUtilsLibPath call stores the built path.
	 */
	private String utilsLibPath = null;

	public FFMpegInvoker() {
	}

	/**
	 * The path is built on the first call and then cached. It needs ShortVideoUtils to already
	 * hold an application context. It is the app's native library directory plus
	 * "/libffmpeg-utils.so".
	 */
	public final String getUtilsLibPath() {
		if (this.utilsLibPath == null){
			this.utilsLibPath = ShortVideoUtils.getInstance().
									getApplicationContext().getApplicationInfo().nativeLibraryDir + 
										"/libffmpeg-utils.so";
		}
		return utilsLibPath;
	}
	
	/**
	 * Takes a full argument array plus the utils library path. FFMpegManager treats a return of 0
	 * as success.
	 */
	public native int run(String utilsLibPath, String[] command);
	public native int[] initVideoToGraph(String fileName);
	public native int[] getFrame(int frameIndex);
	public native int[] getFrameThumbnail(int width, int height);
	public native int uninitVideoToGraph();
	public native byte[] encodeYuvToJpeg(byte[] array, int width, int height);
	public native int initJpegEncoder();
	public native void uninitJpegEncoder();
	public native int[] splitMp4ToJpeg(String pieceId, String baseFilePath,int width,int height,int pieceStart,int pieceEnd);
	public native byte[] rgbaToNV12(int[] array);
	public native int startRecordMp4(String baseFilePath,int pieceId,int duration,int width, int height, int yuv);
	public native int stopRecordMp4();
	public native int recordingMp4(int[] array);
	public native int recordingAddFrame(int[] array);
	public native int initSwsScale(int width,int height, int pixformat);
	public native int uninitSwsScale();
	public native int initWavFile(String wavFile, int channels, int fps);
	public native int closeWavFile(boolean lamemp3);
	public native int isJPEGFormat(String jpegFile);
	public native int isCanImport(String mp4File);
	public native int addMuteData(String sourceWav, String destWav, int mutePcmlength);
	public native int concatWavFile(String sourceWav, String destWav, int mutePcmlength); 
	public native int addPCMData(byte[] data, int length);
	public native int rencodeFile(String pieceId, String videofilePath,String h264path,int width, int height, int yuv);
	/**
	 * Same as the overload above, with an added reverse flag.
	 */
	public native int rencodeFile(String pieceId, String videofilePath,String h264path,int width, int height, int yuv, boolean is_reverse);
	public native int audioVanish(String srcwavPath, String dstwavPath, int threshold);
	public native int startRecording(String pieceId,int duration, int yuvtype, int samplerate);
	public native int stopRecording();			
	public native int stop(String pieceId);

	public void onNativeCallback_progress(int progess) {
		new StringBuilder("progress==").append(progess);
	}
}
