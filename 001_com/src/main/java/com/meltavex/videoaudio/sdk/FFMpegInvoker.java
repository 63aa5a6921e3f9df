/*
 * Binds Java calls to native code. The static initializer loads two shared libraries, and each
 * native method here resolves to a function inside them. The only Java-side state is an
 * application Context and a path to a further .so file in the app's native library directory,
 * which is built lazily. setContext must run before that path is first requested, unless a
 * subclass has already set ffmpegUtilsPath. Results come back as int values, int arrays or byte
 * arrays produced by the native side.
 */
package com.meltavex.videoaudio.sdk;

import android.content.Context;

public class FFMpegInvoker {

    static {
        // Runs once, when the class is initialized. If either library cannot be loaded,
        // UnsatisfiedLinkError is thrown and the class cannot be used.
        System.loadLibrary("ffmpeg");
        System.loadLibrary("ffmpeg-invoker");
    }

    /**
     * Stays null until setContext is called; getLibFFMepgUtils reads it.
     */
    Context mAppContext;

    /**
     * Protected, so a subclass can preset the path. While the path is non-null, the getter returns
     * it without touching mAppContext.
     */
    protected String ffmpegUtilsPath = null;

    public void setContext(Context context) {
        mAppContext = context;
    }

    /**
     * The path is built once from the app's native library directory and then cached, so a later setContext does not
     * change it.
     */
    public String getLibFFMepgUtils() {

        // When no path is cached yet, mAppContext must already be set, or this throws
        // NullPointerException. For a native library directory D, the result is D +
        // "/libffmpeg-utils.so".
        if (ffmpegUtilsPath == null) {
            ffmpegUtilsPath = mAppContext.getApplicationInfo().nativeLibraryDir
                    + "/libffmpeg-utils.so";
        }

        return ffmpegUtilsPath;
    }

    /**
     * Each native method is bound to its JNI function on its first call. If that function is
     * missing, UnsatisfiedLinkError is thrown at that call, not when the class loads.
     */
    public native int audioVanish(String inFile, String outFile,
            int targetBitrate);// 关闭音频的视频

    public native int run(String cmd_path, String[] args);

    public native int stop(String cmd_path);
    public native int initResizeYUV420SP(int ori_width,int ori_height,int dist_width,int dist_height);
    public native byte[] resizeYUV420SP(byte[] bitmap);
    public native int uninitResizeYUV420SP();
    

    /*
     * 转码操作 文件转码
     */
    public native int rencodeFile(String inFile, String outFile,
            String sizeStandard, int videoWidth, int videoHeight, int bitrate);

    /**
     * Has the same name as the six-argument rencodeFile above, but the two are separate native
     * methods told apart by their argument signature, so the native side must provide both.
     */
    public native int rencodeFile(String inFile, String outFile,
            String sizeStandard, int videoWidth, int videoHeight, int bitrate,
            boolean flag);

    public native int initWavFile(String absPath, int bitsPerSample,
            int channels);
    public native int initWavFileMusic(String absPath, int bitsPerSample,
            int channels);
    /**
     * 结束录音
     */
    public native int closeWavFile(boolean isEnd);
    public native int closeWavFileMusic(boolean isEnd);
    /**
     * @param bytes
     *            传入采样pcm数据
     * @param length
     *            当前pcm数据个数
     */
    public native int addPCMData(byte[] bytes, int length);
    public native int addPCMDataMusic(byte[] bytes, int length,int is_voice);

    /**
     * @param videoWidth
     *            解析度
     * @param videoHeight
     *            解析度
     * @param fps
     *            帧数
     * @param videoBitrate
     *            比特率大小
     * @param audioSampleRate
     *            音频采样率
     * @param audioBitRate
     *            音频比特率
     * @param audioChannels
     *            音频通道数
     */
    public native int startEncodeMp4(String mp4path, int videoWidth,
            int videoHeight, int fps, int videoBitrate, int audioSampleRate,
            int audioBitRate, int audioChannels, boolean useAudioSampleRate);

    public native int stopEncodeMp4();

    /**
     * Arrays and strings passed to this and the other native methods go straight to native code.
     * This class checks neither null nor length, so any rules about them are set on the native
     * side.
     */
    public native int encodingMp4(int[] params);

    public native int startRecordMp4(String mp4path, int videoWidth,
            int videoHeight, int fps, int videoBitrate, int audioSampleRate,
            int audioBitRate, int audioChannels, boolean useAudioSampleRate);

    public native int recordingMp4(byte[] frame);

    public native int stopRecordMp4();

    public native int concatMp4(String[] InArry, String outFile, int videoW,int videoH);

    public native int seek(int seekTimes, int size);

    public native int[] startDecodeMp4(int rgb8, String path);

    public native int resetDecodeMp4(int size);

    public native int[] decodingMp4(int decodeNumber);

    public native int stopDecodeMp4(int decodeNumber);

    public native int[] getFrame(int type);
    
    public native int[] getFrameThumbnail(int size,int type);

    public native int[] decodingThumbnail();

    public native int[] startDecodeFilterMp4(String path, boolean isPlay);

    public native int stopDecodeFilterMp4();

    public native int[] decodingFilterMp4();

    public native byte[] decodingFilterMp4TORGB8();

    public native byte[] rgbaToNV12(int[] rgb8);

    /**
     * 实时播放
     */
    public native int[] startDecodeFlvPlayBk(String path, int isLoop, int frameIndex);


    public native int resetDecodeFlvPlayBk(int frameIndex);

    public native int decodingFlvPlayBk(int []playType);

    public native int stopDecodeFlvPlayBk();

    /**
     * 低画质
     * 
     */
    public native int[] startDecodeFlvPlayRes(String path, int isLoop, int frameIndex);

    public native int resetDecodeFlvPlayRes(int frameIndex);

    public native int decodingFlvPlayRes(int []playType);

    public native int stopDecodeFlvPlayRes();
    /**
     * 只保存视频
     * @param path
     * @param isLoop
     * @param frameIndex
     * @return
     */
    public native int[] startDecodeFlvSaveBk(String path, int isLoop, int frameIndex);

    public native int resetDecodeFlvSaveBk(int frameIndex);

    public native int decodingFlvSaveBk(int []playType);

    public native int stopDecodeFlvSaveBk();
    /**
     * 低画质
     * @param path
     * @param isLoop
     * @param frameIndex
     * @return
     */
    public native int[] startDecodeFlvSaveRes(String path, int isLoop, int frameIndex);

    public native int resetDecodeFlvSaveRes(int frameIndex);

    public native int decodingFlvSaveRes(int []playType);

    public native int stopDecodeFlvSaveRes();

    public void onNativeCallback_progress(int progress) {
        new StringBuilder("progress==").append(progress);
    }
}
