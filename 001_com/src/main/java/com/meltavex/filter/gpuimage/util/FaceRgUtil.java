/*
 * Wraps a native face detector. The constructor copies three raw model resources into the app's
 * private model directory. init builds the native handle from their paths, and release frees it.
 * processFrame runs detection on every detectInterval-th frame while processing is enabled, clones
 * the scratch buffers into the result arrays on a hit, and keeps the last result for a few empty
 * frames before clearing it. detectFaces does one detection on a bitmap without the frame
 * counting. While recording, each processFrame call appends a FaceInfo snapshot to faceInfos.
 */
package com.meltavex.filter.gpuimage.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.meltavex.filter.gpuimage.GPUImageNativeLibrary;
import com.meltavex.filter.gpuimage.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class FaceRgUtil
{
    private static final String     TAG         = "FaceRgUtil";

    /**
     * 丢了3个frame之后，仍然取丢之前的人脸数据
     */
    private static int defaultHoldFrames = 3;
    /**
     * Countdown of frames during which the last result is kept. Each hit resets it to the larger
     * of defaultHoldFrames and detectInterval, and every processFrame call decrements it. The
     * result is cleared once it falls below zero while no faces are found.
     */
    private int missedFrames;

    /**
     * Zero until init runs, and every native call receives it, so init must come first.
     */
    private long                    detectorHandle = 0;             // 分类器指针
    private long                    frameIndex = 0;

    // 检测到的人脸数及其信息
    private float[]                 avgParams  = new float[1];
    private float[]                 faceParams = new float[1];           // 用于求取平均值的人脸信息
    private int                     maxFaces   = 3;              // 设定最大识别的人脸数
    private int[]                   detectedNumBuf =  new int[1];           // 检测到的人脸数目
    private int[]                   reservedBuf1;
    private int[]                   reservedBuf2;
    private int[]                   reservedBuf3;
    private int[]                   reservedBuf4;
    private int[]                   reservedBuf5;
    private int[]                   reservedBuf6;
    private int[]                   reservedBuf7;
    private int[]                   reservedBuf8;
    private int[]                   reservedBuf9;
    private int[]                   reservedBuf10;
    private int[]                   reservedBuf11;

    private int                     detectedNum = 0;                          // 检测到的人脸数目
    /**
     * These arrays and the scratch buffers below are sized from the initial maxFaces of 3, giving
     * 12 and 168 ints. Later setMaxFaces calls do not resize them.
     */
    private int[]                   faceRects = new int[maxFaces * 4];              // 缓存起来人脸的位置
    private int[]                   faceLandmarks = new int[maxFaces * 56];         // 缓存起来人脸信息

    /**
     * Scratch buffers the native calls write into. Results are cloned out of them only when at
     * least one face is found, so the arrays handed out by the getters never alias these.
     */
    private int[]                   rectsBuf = new int[maxFaces * 4];
    private int[]                   landmarksBuf = new int[maxFaces * 56];

    /**
     * Detection runs when frameIndex % detectInterval is 0, so an interval of 3 detects on frames
     * 0, 3 and 6. It must not be 0, or the modulo throws ArithmeticException.
     */
    private int                     detectInterval = 1;
    public int                    cameraDirection = 0;
    /**
     * Volatile so that a change made on another thread is seen by processFrame. While it is false
     * no detection runs, but the hold countdown and the frame counter still advance.
     */
    private volatile boolean        processEnabled = false;
    public int                    phoneDirection = 0;

    private boolean                 initialized         = false;
    private Context                 mContext;

    /**
     * Volatile for the same reason as processEnabled; processFrame reads it on every call to
     * decide whether to append a snapshot.
     */
    private volatile boolean        isRecording         = false;
    public int                    recordId = 0;

    private String                  configPath;
    private String                  detectModelPath;
    private String                  model;
    /**
     * Snapshots appended by processFrame while recording; the list is cleared when recording is
     * switched on.
     */
    public ArrayList<FaceInfo> faceInfos = new ArrayList<>(100);

    /**
     * mContext must be assigned before the copies, because loadModelFile reads resources and the
     * private directory through it.
     */
    public FaceRgUtil(Context context) {
        mContext = context;
        configPath = loadModelFile(R.raw.config);
        detectModelPath = loadModelFile(R.raw.model_facedetect);
        model = loadModelFile(R.raw.model_facealigment);
    }

    private long getDetectorHandle() {
        return detectorHandle;
    }

    private boolean isInitialized() {
        return initialized;
    }

    private void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Copies a raw resource to a fixed file name in the private model directory and returns its
     * absolute path. A file that already exists is reused without copying again.
     */
    private String loadModelFile(int modeId) {
        InputStream stream = mContext.getResources()
                .openRawResource(modeId);
        File to = mContext.getDir("model", Context.MODE_PRIVATE);
        File file = null;
        if (modeId == R.raw.haarcascade_frontalface_alt) {
            file = new File(to, "haarcascade_frontalface_alt.xml");
        } else if (modeId == R.raw.config) {
            file = new File(to, "config.yml");
        } else if (modeId == R.raw.model_3043n_20_8t_5s_28p_915d_float) {
            file = new File(to, "model_3043n_20_8t_5s_28p_915d_float");
        } else if (modeId == R.raw.model_facealigment) {
            file = new File(to, "model_facealigment");
        } else if (modeId == R.raw.model_facedetect) {
            file = new File(to, "facedetect");
        }
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            FileOutputStream fsmodel = null;
            try {
                int byteread = 0;
                fsmodel = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                while ((byteread = stream.read(buffer)) != -1) {
                    fsmodel.write(buffer, 0, byteread);
                }
                stream.close();
                fsmodel.close();
            } catch (Exception e) {
                e.getMessage();
                closeQuietly(stream);
                closeQuietly(fsmodel);
                file.delete();
            }
            return file.getAbsolutePath();
        }
    }

    /**
     * Closes c if it is non-null and swallows any exception, so cleanup in the error path cannot
     * throw.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    private void setMaxFaces(int faces) {
        maxFaces = faces;
    }

    private void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    private void setDetectInterval(int detectInterval) {
        this.detectInterval = detectInterval;
    }

    public final long getFrameIndex()
    {
        return frameIndex;
    }

    public final int getDetectedNum()
    {
        return detectedNum;
    }

    public final int[] getFaceRects()
    {
        return faceRects;
    }

    public final int[] getFaceLandmarks()
    {
        return faceLandmarks;
    }

    public final void clearFaceInfos()
    {
        faceInfos.clear();
    }

    public final float[] getAvgParams()
    {
        return avgParams;
    }

    /**
     * Runs one native detection on a bitmap. With no faces it only updates detectedNum, which may
     * then be zero or negative, and zeroes the scratch buffers. The previous rects, landmarks and
     * params stay in place.
     */
    public final void detectFaces(Bitmap bitmap) {
        // detect face on one picture
        GPUImageNativeLibrary.faGetShape2(detectorHandle, bitmap,rectsBuf,landmarksBuf,detectedNumBuf, faceParams);
        if (detectedNumBuf[0] <= 0) {
            detectedNum = detectedNumBuf[0];
            Arrays.fill(rectsBuf, 0);
            Arrays.fill(landmarksBuf, 0);
        } else {
            detectedNum = detectedNumBuf[0];
            // The clones give each hit its own arrays, so arrays handed out earlier by the getters
            // keep their values.
            faceRects = rectsBuf.clone();
            faceLandmarks = landmarksBuf.clone();
            avgParams = faceParams.clone();
        }

    }


    public final void setProcessEnabled(boolean processEnabled) {
        this.processEnabled = processEnabled;
    }

    public final void setPhoneDirection(int phoneDirection) {
        StringBuilder stringBuilder0 = new StringBuilder("phoneDirection ======> ").append(phoneDirection);
        this.phoneDirection = phoneDirection;
    }

    public final void setCameraDirection(int cameraDirection) {
        StringBuilder stringBuilder0 = new StringBuilder("cameraDirection ======> ").append(cameraDirection);
        this.cameraDirection = cameraDirection;
    }

    /**
     * Trace with detectInterval 1. A hit sets missedFrames to 3, and the decrement below makes it
     * 2. The next two empty frames take it to 1 and 0, and the old rects are kept even though
     * detectedNum is 0. The third empty frame takes it to -1 and clears them.
     */
    public final void processFrame(int[] pixels, int w, int h)
    {

        // Skipped frames keep detectedNum and the arrays from the last detection.
        if((frameIndex % detectInterval == 0) && processEnabled) {


            GPUImageNativeLibrary.processMultiFaces3(detectorHandle, pixels, w, h, cameraDirection, rectsBuf, landmarksBuf, detectedNumBuf,phoneDirection,faceParams);
            StringBuilder stringBuilder1 = new StringBuilder("regressorModel ===> ").append(detectorHandle);
            StringBuilder stringBuilder2 = new StringBuilder("w ===> ").append(w);
            StringBuilder stringBuilder3 = new StringBuilder("h ===> ").append(h);
            StringBuilder stringBuilder4 = new StringBuilder("cameraDirection ===> ").append(cameraDirection);
            StringBuilder stringBuilder5 = new StringBuilder("currentDetectedNum[0]: ===> ").append(detectedNumBuf[0]);
            StringBuilder stringBuilder6 = new StringBuilder("phoneDirection ===> ").append(phoneDirection);
            StringBuilder stringBuilder7 = new StringBuilder("currentFaceParam[0]: ===> ").append(faceParams[0]);
            StringBuilder stringBuilder8 = new StringBuilder("currentDetectedNum[0]: ").append(detectedNumBuf[0]).append(" avg").append(avgParams[0]);

            if (detectedNumBuf[0] <= 0) {
                detectedNum = 0;
            } else {
                detectedNum = detectedNumBuf[0];
                faceRects = rectsBuf.clone();
                faceLandmarks = landmarksBuf.clone();
                avgParams = faceParams.clone();
                // With detectInterval 5 the hold becomes 5; with an interval of 1 it stays 3.
                missedFrames = (defaultHoldFrames < detectInterval) ? detectInterval:defaultHoldFrames;
            }
        }

        // Decremented on every call, whether or not detection ran, so the hold counts frames
        // rather than detections.
        missedFrames--;

        // Incremented before recording, so the FaceInfo for the first processed frame carries
        // index 1.
        frameIndex ++;

        // Clears only when the last detection found nothing and the hold has run out. Afterwards
        // getFaceRects and getFaceLandmarks return null until the next hit.
        if(detectedNum == 0 && missedFrames < 0){
            faceRects = null;
            faceLandmarks = null;
            Arrays.fill(rectsBuf, 0);
            Arrays.fill(landmarksBuf, 0);
            // Zeroes avgParams in place, so an array obtained earlier from getAvgParams also reads
            // 0.
            Arrays.fill(avgParams, 0);
        }

        if(isRecording) {
            // Stores the current array references, not copies, so entries recorded between two
            // hits share the same arrays. Only the first param value is kept.
            FaceInfo faceInfo = new FaceInfo(recordId, (int) frameIndex, detectedNum, faceLandmarks, faceRects, avgParams[0],phoneDirection);
            faceInfos.add(faceInfo);
        }
    }

    /**
     * Must run before processFrame or detectFaces, which pass the handle to native code.
     */
    public final void init()
    {
        detectorHandle = GPUImageNativeLibrary.faInit(configPath,detectModelPath,model);
    }

    public final boolean isRecording() {
        return isRecording;
    }

    public final void release()
    {
        GPUImageNativeLibrary.faRelease(detectorHandle);
    }

    /**
     * Clears the list only on the switch from off to on, so entries stay readable after recording
     * stops. Repeated calls with the same value do nothing.
     */
    public final void setRecording(boolean recording) {
        if(recording != isRecording) {
            if(recording)
                faceInfos.clear();
            isRecording = recording;
        }
    }
}
