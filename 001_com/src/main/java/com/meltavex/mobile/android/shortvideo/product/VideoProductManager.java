package com.meltavex.mobile.android.shortvideo.product;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.filter.ShortVideoFilter;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.util.PreviewUtils.SequenceMode;
import com.meltavex.mobile.android.shortvideo.util.StorageUtils;
import com.meltavex.mobile.android.shortvideo.utils.SVFFMpegManager;
import com.meltavex.mobile.android.shortvideo.utils.VideoSynthesis;
import com.meltavex.mobile.android.video.VideoProductListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoProductManager implements Runnable {

    private VideoSynthesis videoSynthesis = null;

    private HashMap<Long, VideoProductTask> taskMap = new HashMap<Long, VideoProductTask>();

    private LinkedBlockingQueue<VideoProductTask> taskQueue = new LinkedBlockingQueue<>();

    private long currentTaskId = -1;

    private Thread workerThread = new Thread();

    private int lastIndex;

    private GPUImageNew gpuImage;

    private String watermarkPath = null;

    private Bitmap watermarkBitmap = null;

    private VideoProductManager() {
        videoSynthesis = new VideoSynthesis();
        workerThread = new Thread(this);
        workerThread.start();
    }

    private int retryCount;

    private void  recordFrame(Bitmap bmpSrc, int[] intsPix, float intDelay, VideoProductTask videoProductTask) {
        if (videoProductTask.filterType != FilterType.NORMAL) {
            bmpSrc = gpuImage.applyFilter(bmpSrc);
            if (intDelay > 0) {
                bmpSrc = drawWatermark(bmpSrc);
            }
        } else {
            if (intDelay > 0) {
                bmpSrc = drawWatermark(bmpSrc);
            }
        }
        bmpSrc.getPixels(intsPix, 0, bmpSrc.getWidth(), 0, 0,
                bmpSrc.getWidth(), bmpSrc.getHeight());
        SVFFMpegManager.getInstance().recordingMp4(intsPix);
    }

    /**
     * Encodes the task's frames into an mp4 and builds the final video.
     */
    private void processTask(VideoProductTask videoProductTask) {
        currentTaskId = videoProductTask.getTaskId();
        if (videoProductTask.useSynthesis) {
            int i = videoProductTask.descending ? videoProductTask.frameCount - 1 : 0;
            int intsCurrentIndex = 0;

            if (videoProductTask.filterType != FilterType.NORMAL) {
                initFilter(videoProductTask);
            }

            // cancelled
            if (videoProductTask.cancelled) {
                if (videoProductTask.filterType != FilterType.NORMAL) {
                    gpuImage.release();
                }
                if (listener != null) {
                    listener.onProductCancelled(currentTaskId);
                }
                currentTaskId = -1;
                return;
            }

            String filePath = videoProductTask.workDir + "tmp.mp4";
            if (SVFFMpegManager.getInstance().startRecordMp4(filePath, 480, 480,
                    videoProductTask.num,
                    videoProductTask.encodeParam,
                    videoProductTask.bitrate) != 0) {
                if (videoProductTask.filterType != FilterType.NORMAL) {
                    gpuImage.release();
                }
                if (listener != null) {
                    listener.onProductCompleted(currentTaskId);
                }
                currentTaskId = -1;
                return;
            }

            // cancelled
            if (videoProductTask.cancelled) {
                if (videoProductTask.filterType != FilterType.NORMAL) {
                    gpuImage.release();
                }
                SVFFMpegManager.getInstance().stopRecordMp4();
                if (listener != null) {
                    listener.onProductCancelled(currentTaskId);
                }
                currentTaskId = -1;
                return;
            }

            int[] intsPix = new int[480 * 480];
            Bitmap tmp;
            float intDelay = 0;
            int alaa = 0;

            while (true) {
                if (videoProductTask.cancelled) {
                    if (videoProductTask.filterType != FilterType.NORMAL) {
                        gpuImage.release();
                    }
                    SVFFMpegManager.getInstance().stopRecordMp4();
                    if (listener != null) {
                        listener.onProductCancelled(currentTaskId);
                    }
                    currentTaskId = -1;
                    return;
                }

                String picPath = "";
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 1;
                opts.inMutable = true;

                if (videoProductTask.descending) {
                    if (intsCurrentIndex == 0) {
                        picPath = videoProductTask.workDir + i + ".jps";
                        intDelay = 0;
                    } else {
                        picPath = videoProductTask.workDir + (0 - i - 1) + ".desc.blur.jps";
                        intDelay = 1;
                    }
                } else {
                    if (intsCurrentIndex == 0) {
                        picPath = videoProductTask.workDir + i + ".jps";
                        intDelay = 0;
                    } else {
                        picPath = videoProductTask.workDir + (i - videoProductTask.frameCount) + ".asc.blur.jps";
                        intDelay = 1;
                    }
                }

                tmp = BitmapFactory.decodeFile(picPath, opts);
                if (tmp != null) {
                    recordFrame(tmp, intsPix, intDelay, videoProductTask);
                }

                alaa++;
                if (listener != null) {
                    listener.onProductProgress(currentTaskId, (alaa * 90 / (videoProductTask.frameCount + videoProductTask.blurFrameCount)));
                }

                if (videoProductTask.descending) {
                    i--;
                } else {
                    i++;
                }

                if (0 - i > videoProductTask.blurFrameCount
                        || i - videoProductTask.frameCount >= videoProductTask.blurFrameCount) {
                    break;
                }

                // indexes outside [0, frameCount) use the blurred frames
                if (i >= 0 && i < videoProductTask.frameCount) {
                    intsCurrentIndex = 0;
                } else {
                    intsCurrentIndex = 1;
                }
            }

            if (videoProductTask.filterType != FilterType.NORMAL) {
                gpuImage.release();
            }
            SVFFMpegManager.getInstance().stopRecordMp4();

            // cancelled
            if (videoProductTask.cancelled) {
                if (listener != null) {
                    listener.onProductCancelled(currentTaskId);
                }
                currentTaskId = -1;
                return;
            }

            RenrenApplication.getContext();
            videoSynthesis.synthesize(null, videoProductTask.workDir,
                    videoProductTask.sourcePath, filePath,
                    videoProductTask.audioPath, videoProductTask.audioOption, videoProductTask.videoName,
                    videoProductTask.descending, 0, videoProductTask.videoType,
                    null, videoProductTask.outputPath, videoProductTask.extraOption, null);

            // cancelled
            if (videoProductTask.cancelled) {
                if (listener != null) {
                    listener.onProductCancelled(currentTaskId);
                }
                currentTaskId = -1;
                return;
            }

            if (listener != null) {
                listener.onProductProgress(currentTaskId, 100);
            }
        } else {
            SequenceMode sequenceMode = SequenceMode.values()[videoProductTask.sequenceModeIndex];
            int i = sequenceMode.equals(SequenceMode.ASC) ? 0 : RecordPiece.getFrameCount(videoProductTask.recordPieces) - 1;
            int intsCurrentIndex = 0;

            if (videoProductTask.filterType != FilterType.NORMAL) {
                initFilter(videoProductTask);
            }

            // cancelled
            if (videoProductTask.cancelled) {
                if (videoProductTask.filterType != FilterType.NORMAL) {
                    gpuImage.release();
                }
                if (listener != null) {
                    listener.onProductCancelled(currentTaskId);
                }
                currentTaskId = -1;
                return;
            }

            String filePath = videoProductTask.workDir + "tmp.mp4";
            if (SVFFMpegManager.getInstance().startRecordMp4(filePath, 480, 480,
                    videoProductTask.num,
                    videoProductTask.encodeParam,
                    videoProductTask.bitrate) != 0) {
                if (videoProductTask.filterType != FilterType.NORMAL) {
                    gpuImage.release();
                }
                if (listener != null) {
                    listener.onProductCompleted(currentTaskId);
                }
                currentTaskId = -1;
                return;
            }

            // cancelled
            if (videoProductTask.cancelled) {
                if (videoProductTask.filterType != FilterType.NORMAL) {
                    gpuImage.release();
                }
                SVFFMpegManager.getInstance().stopRecordMp4();
                if (listener != null) {
                    listener.onProductCancelled(currentTaskId);
                }
                currentTaskId = -1;
                return;
            }

            int[] intsPix = new int[480 * 480];
            Bitmap tmp;
            float fltDelay = 0;
            int alaa = 0;

            while (true) {
                if (videoProductTask.cancelled) {
                    if (videoProductTask.filterType != FilterType.NORMAL) {
                        gpuImage.release();
                    }
                    SVFFMpegManager.getInstance().stopRecordMp4();
                    if (listener != null) {
                        listener.onProductCancelled(currentTaskId);
                    }
                    currentTaskId = -1;
                    return;
                }

                String picPath = "";
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 1;
                opts.inMutable = true;

                if (videoProductTask.descending) {
                    if (intsCurrentIndex == 0) {
                        picPath = videoProductTask.workDir + i + ".jps";
                        fltDelay = 0;
                    } else {
                        picPath = videoProductTask.workDir + (0 - i - 1) + ".desc.blur.jps";
                        fltDelay = 1;
                    }
                } else {
                    if (intsCurrentIndex == 0) {
                        picPath = videoProductTask.workDir + i + ".jps";
                        fltDelay = 0;
                    } else {
                        picPath = videoProductTask.workDir + (i - videoProductTask.frameCount) + ".asc.blur.jps";
                        fltDelay = 1;
                    }
                }

                tmp = BitmapFactory.decodeFile(picPath, opts);
                if (tmp != null) {
                    recordFrame(tmp, intsPix, fltDelay, videoProductTask);
                }

                intsCurrentIndex = 1;
                alaa++;
                if (listener != null) {
                    listener.onProductProgress(currentTaskId, (alaa * 90 / (videoProductTask.frameCount + videoProductTask.blurFrameCount)));
                }

                if (sequenceMode.equals(SequenceMode.DESC)) {
                    i--;
                } else {
                    i++;
                }

                if (0 - i > videoProductTask.blurFrameCount
                        || i - videoProductTask.frameCount >= videoProductTask.blurFrameCount) {
                    break;
                }

                if (i >= 0 && i < videoProductTask.frameCount) {
                    intsCurrentIndex = 0;
                }
            }

            if (videoProductTask.filterType != FilterType.NORMAL) {
                gpuImage.release();
            }
            SVFFMpegManager.getInstance().stopRecordMp4();

            // cancelled
            if (videoProductTask.cancelled) {
                if (listener != null) {
                    listener.onProductCancelled(currentTaskId);
                }
                currentTaskId = -1;
                return;
            }

            SVFFMpegManager.getInstance().composeVideo(videoProductTask.workDir,
                    videoProductTask.sourcePath, videoProductTask.recordPieces,
                    videoProductTask.audioPath, videoProductTask.audioOption,
                    videoProductTask.sequenceModeIndex, filePath, videoProductTask.outputPath,
                    null, null);

            // cancelled
            if (videoProductTask.cancelled) {
                if (listener != null) {
                    listener.onProductCancelled(currentTaskId);
                }
                currentTaskId = -1;
                return;
            }

            if (listener != null) {
                listener.onProductProgress(currentTaskId, 100);
            }
        }

        if (listener != null) {
            listener.onProductUrlReady(currentTaskId, videoProductTask.outputPath);
        }

        currentTaskId = -1;
    }

    /**
     * Draws the watermark bitmap centered on the given photo.
     * @param photo
     * @return
     */
    private Bitmap drawWatermark(Bitmap photo){
        Canvas canvas=new Canvas(photo);
        Paint photoPaint=new Paint();

        Rect src = new Rect();
        src.left = 0;
        src.top = 0;
        src.right = watermarkBitmap.getWidth();
        src.bottom = watermarkBitmap.getHeight();

        Rect des = new Rect();
        des.left = (photo.getWidth() - 170) / 2;
        des.top = (photo.getHeight() - 120) / 2;
        des.right = (photo.getWidth() - 170) / 2 + 170;
        des.bottom = (photo.getHeight() - 120) / 2 + 120;
        canvas.drawBitmap(watermarkBitmap, src, des, photoPaint);

        return photo;
    }

    private void initFilter(VideoProductTask videoProductTask) {
        gpuImage = new GPUImageNew(RenrenApplication.getContext());
        GPUImageFilterNew filter_new = ShortVideoFilter.createFilter(videoProductTask.filterType,
                false,
                videoProductTask.filterLevel,
                videoProductTask.filterOption, RenrenApplication.getContext());
        gpuImage.setFilter(filter_new);
    }

    private volatile static VideoProductManager instance;

    public static VideoProductManager getInstance() {
        synchronized (VideoProductManager.class) {
            if (instance == null) {
                synchronized (VideoProductManager.class) {
                    if (instance == null) {
                        instance = new VideoProductManager();
                    }
                }
            }
        }

        return instance;
    }

    public final long addProductTask(boolean descending, FilterType filterType,
            String workDir, String filePath,
            List<RecordPiece> recordPieces,
            int videoType, String videoName,
            boolean mirrored, boolean inverted, boolean isSpecialFilter, String extraInfo,
            String title, String desc, int protect, float watermarkAlpha,
            int num, int bitrate, int videoSize, int duration,int maxRecordNum) {

        VideoProductTask videoProductTask = new VideoProductTask(descending, filterType,
                workDir, filePath, recordPieces,
                videoType, videoName,
                mirrored, inverted, isSpecialFilter, extraInfo,
                title, desc, protect, watermarkAlpha,
                25, bitrate, videoSize, duration, 1000000);
        synchronized (taskMap) {
            taskMap.put(videoProductTask.getTaskId(), videoProductTask);
        }
        return videoProductTask.getTaskId();
    }

    private VideoProductListener listener;

    /**
     * @param listener
     */
    public final void setListener(VideoProductListener listener) {
        this.listener = listener;
    }

    /**
     * @param taskId
     */
    public final void delProductTask(long taskId) {
        synchronized (taskMap) {
            VideoProductTask task = taskMap.get(taskId);
            if (task != null) {
                StorageUtils.delAllFile(task.workDir);
            }
            taskMap.remove(taskId);
        }
    }

    /**
     * @param taskId
     */
    public final void doProductTask(long taskId) {
        synchronized (taskMap) {
            VideoProductTask task = taskMap.get(taskId);
            if (task != null) {
                task.cancelled = false;
                synchronized (taskQueue) {
                    taskQueue.add(task);
                }
            }
        }
    }

    private boolean isRunning = false;


    /**
     * @return
     */
    public final boolean isProductTaskDone() {
        boolean isEmpty = taskQueue.isEmpty();
        new StringBuilder("isEmpty=")
                .append(isEmpty)
                .append(" isRunning=")
                .append(isRunning);
        return isEmpty && !isRunning;
    }

    /**
     * @param path
     */
    public final void setWatermarkPath(String path) {
        watermarkPath = path;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        watermarkBitmap = BitmapFactory.decodeFile(watermarkPath, opts);
    }

    @Override
    public void run() {
        while (true) {
            try {
                VideoProductTask task = taskQueue.take();
                if (task != null) {
                    new StringBuilder("\u5f00\u59cb\u4efb\u52a1 ").append(task.getTaskId());
                    isRunning = true;
                    processTask(task);
                }

                isRunning = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param taskId
     * @return
     */
    public final boolean stopProductTask(long taskId) {
        if (currentTaskId == taskId) {
            VideoProductTask task = taskMap.get(taskId);
            task.cancelled = true;
            return true;
        } else {
            synchronized (taskQueue) {
                Iterator<VideoProductTask > tasks = taskQueue.iterator();
                while (tasks.hasNext()) {
                    VideoProductTask t = tasks.next();
                    if (t.getTaskId() == taskId) {
                        taskQueue.remove(t);
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
