/*
 * Runs video production tasks one at a time on a single background worker owned by a lazily
 * created singleton. Callers register a task with addProductTask, which files it in taskMap under
 * its id, and then doProductTask moves it onto the blocking queue that run drains. For each task,
 * processTask decodes numbered frame images from the input directory, may filter and watermark
 * them, and streams their pixels to SVFFMpegManager as a 480×480 mp4. It then builds the final
 * video and reports progress, cancellation or the result path through the listener.
 * stopProductTask cancels either by flagging the running task, which processTask checks between
 * steps, or by dropping a queued one.
 */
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

    /**
     * Used only by cut-video tasks for their final synthesis step.
     */
    private VideoSynthesis videoSynthesis = null;

    /**
     * Every task registered by addProductTask, keyed by task id. doProductTask, stopProductTask
     * and delProductTask look tasks up here while holding the lock on this map.
     */
    private HashMap<Long, VideoProductTask> taskMap = new HashMap<Long, VideoProductTask>();

    /**
     * Tasks waiting for the worker; run blocks on take until one arrives, so tasks run one after
     * another in queue order.
     */
    private LinkedBlockingQueue<VideoProductTask> taskQueue = new LinkedBlockingQueue<>();

    /**
     * Id of the task that processTask is working on, or -1 when idle. stopProductTask compares
     * against it to choose between flagging and dequeuing, and run's catch uses it to tell whether
     * a failed task still needs cleanup.
     */
    private long currentTaskId = -1;

    private Thread workerThread = new Thread();

    private int lastIndex;

    /**
     * Created per task by initFilter and released on each exit from processTask when the task's
     * filter type is not NORMAL.
     */
    private GPUImageNew gpuImage;

    private String watermarkPath = null;

    /**
     * Set by setWatermarkPath; drawWatermark needs it non-null before any blurred frame is
     * recorded.
     */
    private Bitmap watermarkBitmap = null;

    /**
     * Starting the worker here means the consumer loop is running as soon as getInstance first
     * returns.
     */
    private VideoProductManager() {
        videoSynthesis = new VideoSynthesis();
        workerThread = new Thread(this);
        workerThread.start();
    }

    private int retryCount;

    /**
     * Filters the frame when needed and adds the watermark only when intDelay is above zero, which
     * happens only for the blurred frames. It then copies the pixels into the shared intsPix
     * buffer and passes them to the encoder. The bitmap must not hold more than 480×480 pixels, or
     * getPixels throws for lack of room, and that exception reaches run's catch.
     */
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
        // Set first, so that a stopProductTask call from another thread flags this task instead of
        // searching the queue.
        currentTaskId = videoProductTask.getTaskId();
        // Cut-video tasks take their direction from the backward flag and finish with
        // VideoSynthesis. Other tasks take their direction from the preview mode and finish with
        // composeVideo.
        if (videoProductTask.fromCutVideo) {
            // Starts at the last original frame when going backward and at the first one
            // otherwise.
            int i = videoProductTask.backward ? videoProductTask.totalFrames - 1 : 0;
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

            // The intermediate encoder output goes into the input directory and is later passed on
            // to the final build step.
            String filePath = videoProductTask.inputDirectory + "tmp.mp4";
            // A nonzero result means recording did not start. The task ends here and reports
            // onProductCompleted rather than a cancel, and onProductUrlReady is never sent.
            if (SVFFMpegManager.getInstance().startRecordMp4(filePath, 480, 480,
                    videoProductTask.num,
                    videoProductTask.den,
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
                // From this point on, a cancel must also stop the recording that was just opened.
                SVFFMpegManager.getInstance().stopRecordMp4();
                if (listener != null) {
                    listener.onProductCancelled(currentTaskId);
                }
                currentTaskId = -1;
                return;
            }

            // One reusable pixel buffer sized for a 480×480 frame, matching the size given to
            // startRecordMp4.
            int[] intsPix = new int[480 * 480];
            Bitmap tmp;
            float intDelay = 0;
            // Counts frames attempted, including files that failed to decode, and drives the
            // progress figure.
            int alaa = 0;

            while (true) {
                // Checked before every frame, so a cancel takes effect within one frame's work.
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
                // A mutable bitmap is required for drawWatermark to draw onto a frame through a
                // Canvas when no filter has replaced it first.
                opts.inMutable = true;

                // Original frames are read as index plus .jps with no watermark. Past the ends,
                // the loop reads blurred frames numbered from 0 outward and marks them for the
                // watermark.
                if (videoProductTask.backward) {
                    if (intsCurrentIndex == 0) {
                        picPath = videoProductTask.inputDirectory + i + ".jps";
                        intDelay = 0;
                    } else {
                        // Going backward, i = -1 and -2 read 0.desc.blur.jps and 1.desc.blur.jps.
                        picPath = videoProductTask.inputDirectory + (0 - i - 1) + ".desc.blur.jps";
                        intDelay = 1;
                    }
                } else {
                    if (intsCurrentIndex == 0) {
                        picPath = videoProductTask.inputDirectory + i + ".jps";
                        intDelay = 0;
                    } else {
                        // Going forward with totalFrames 3, i = 3 and 4 read 0.asc.blur.jps and
                        // 1.asc.blur.jps.
                        picPath = videoProductTask.inputDirectory + (i - videoProductTask.totalFrames) + ".asc.blur.jps";
                        intDelay = 1;
                    }
                }

                tmp = BitmapFactory.decodeFile(picPath, opts);
                // A missing or undecodable file is skipped, but it still counts toward progress
                // and the index still steps past it.
                if (tmp != null) {
                    recordFrame(tmp, intsPix, intDelay, videoProductTask);
                }

                alaa++;
                if (listener != null) {
                    // Integer progress during encoding tops out at 90, leaving the rest for the
                    // final build. With totalFrames 3 and blurNum 2, the five frames report 18,
                    // 36, 54, 72 and 90.
                    listener.onProductProgress(currentTaskId, (alaa * 90 / (videoProductTask.totalFrames + videoProductTask.blurNum)));
                }

                if (videoProductTask.backward) {
                    i--;
                } else {
                    i++;
                }

                // Stops after blurNum blurred frames past either end. With totalFrames 3 and
                // blurNum 2, forward ends when i reaches 5 and backward ends when i reaches -3,
                // giving five frames in each case.
                if (0 - i > videoProductTask.blurNum
                        || i - videoProductTask.totalFrames >= videoProductTask.blurNum) {
                    break;
                }

                // indexes outside [0, frameCount) use the blurred frames
                if (i >= 0 && i < videoProductTask.totalFrames) {
                    intsCurrentIndex = 0;
                } else {
                    intsCurrentIndex = 1;
                }
            }

            // On normal completion, the filter is released and the recording is closed before
            // tmp.mp4 is handed on.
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
            // Passes tmp.mp4 with the task's audio, direction and output settings. The
            // saveVideoPath given here is the path later reported by onProductUrlReady.
            videoSynthesis.synthesize(null, videoProductTask.inputDirectory,
                    videoProductTask.outputDirectory, filePath,
                    videoProductTask.backmusicPath, videoProductTask.isNoAudio, videoProductTask.isMusic,
                    videoProductTask.backward, 0, videoProductTask.audioPath,
                    null, videoProductTask.saveVideoPath, videoProductTask.coverPath, null);

            // cancelled
            if (videoProductTask.cancelled) {
                if (listener != null) {
                    listener.onProductCancelled(currentTaskId);
                }
                currentTaskId = -1;
                return;
            }

            if (listener != null) {
                // 100 is reported only after the final build returns without a cancel.
                listener.onProductProgress(currentTaskId, 100);
            }
        } else {
            // currentPreviewMode is an ordinal into SequenceMode; a value outside its range
            // throws, and run catches the exception.
            SequenceMode sequenceMode = SequenceMode.values()[videoProductTask.currentPreviewMode];
            // Starts at 0 only for ASC and at the last frame across all pieces otherwise. File
            // names below still follow the backward flag, while stepping follows DESC.
            int i = sequenceMode.equals(SequenceMode.ASC) ? 0 : RecordPiece.getFrameCount(videoProductTask.pieces) - 1;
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

            String filePath = videoProductTask.inputDirectory + "tmp.mp4";
            if (SVFFMpegManager.getInstance().startRecordMp4(filePath, 480, 480,
                    videoProductTask.num,
                    videoProductTask.den,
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

                if (videoProductTask.backward) {
                    if (intsCurrentIndex == 0) {
                        picPath = videoProductTask.inputDirectory + i + ".jps";
                        fltDelay = 0;
                    } else {
                        picPath = videoProductTask.inputDirectory + (0 - i - 1) + ".desc.blur.jps";
                        fltDelay = 1;
                    }
                } else {
                    if (intsCurrentIndex == 0) {
                        picPath = videoProductTask.inputDirectory + i + ".jps";
                        fltDelay = 0;
                    } else {
                        picPath = videoProductTask.inputDirectory + (i - videoProductTask.totalFrames) + ".asc.blur.jps";
                        fltDelay = 1;
                    }
                }

                tmp = BitmapFactory.decodeFile(picPath, opts);
                if (tmp != null) {
                    recordFrame(tmp, intsPix, fltDelay, videoProductTask);
                }

                // Unlike the cut-video branch, the flag is set to 1 after every frame and reset to
                // 0 below only while i is inside the original range. This yields the same choice
                // of files.
                intsCurrentIndex = 1;
                alaa++;
                if (listener != null) {
                    listener.onProductProgress(currentTaskId, (alaa * 90 / (videoProductTask.totalFrames + videoProductTask.blurNum)));
                }

                // Direction here comes from the preview mode, not from the backward flag.
                if (sequenceMode.equals(SequenceMode.DESC)) {
                    i--;
                } else {
                    i++;
                }

                if (0 - i > videoProductTask.blurNum
                        || i - videoProductTask.totalFrames >= videoProductTask.blurNum) {
                    break;
                }

                if (i >= 0 && i < videoProductTask.totalFrames) {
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

            // Passes tmp.mp4 together with the recorded pieces, music settings and preview mode,
            // plus the same saveVideoPath that is later reported to the listener.
            SVFFMpegManager.getInstance().composeVideo(videoProductTask.inputDirectory,
                    videoProductTask.outputDirectory, videoProductTask.pieces,
                    videoProductTask.backmusicPath, videoProductTask.isNoAudio,
                    videoProductTask.currentPreviewMode, filePath, videoProductTask.saveVideoPath,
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
            // Only tasks that pass every cancel check and the final build step reach this
            // callback.
            listener.onProductUrlReady(currentTaskId, videoProductTask.saveVideoPath);
        }

        // Back to idle, so stopProductTask now treats this id as not running.
        currentTaskId = -1;
    }

    /**
     * Draws the watermark bitmap centered on the given photo.
     * @param photo
     * @return
     */
    private Bitmap drawWatermark(Bitmap photo){
        // Scales the whole watermark into a fixed 170×120 box centered on the photo and draws it
        // onto the photo itself, which must be mutable. On a 480×480 frame, the box spans left
        // 155, top 180, right 325 and bottom 300. setWatermarkPath must have produced a bitmap
        // first.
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
        // A fresh GPU image and filter are built for each task from its filter type, ver and
        // borderOffset; processTask releases them on its exit paths.
        gpuImage = new GPUImageNew(RenrenApplication.getContext());
        GPUImageFilterNew filter_new = ShortVideoFilter.createFilter(videoProductTask.filterType,
                false,
                videoProductTask.ver,
                videoProductTask.borderOffset, RenrenApplication.getContext());
        gpuImage.setFilter(filter_new);
    }

    private volatile static VideoProductManager instance;

    public static VideoProductManager getInstance() {
        // The first call builds the manager and so starts its worker thread; both checks run under
        // the same class lock.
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

        // Only registers the task in taskMap; nothing runs until doProductTask queues the returned
        // id.
        VideoProductTask videoProductTask = new VideoProductTask(descending, filterType,
                workDir, filePath, recordPieces,
                videoType, videoName,
                mirrored, inverted, isSpecialFilter, extraInfo,
                title, desc, protect, watermarkAlpha,
                25, bitrate, videoSize, duration, 1000000);
        // Shares this lock with doProductTask, delProductTask and stopProductTask, which may run
        // on other threads.
        synchronized (taskMap) {
            taskMap.put(videoProductTask.getTaskId(), videoProductTask);
        }
        return videoProductTask.getTaskId();
    }

    /** Same as addProductTask. */
    public final long startTask(boolean descending, FilterType filterType,
            String workDir, String filePath,
            List<RecordPiece> recordPieces,
            int videoType, String videoName,
            boolean mirrored, boolean inverted, boolean isSpecialFilter, String extraInfo,
            String title, String desc, int protect, float watermarkAlpha,
            int num, int bitrate, int videoSize, int duration, int maxRecordNum) {
        return addProductTask(descending, filterType, workDir, filePath, recordPieces,
                videoType, videoName, mirrored, inverted, isSpecialFilter, extraInfo,
                title, desc, protect, watermarkAlpha, num, bitrate, videoSize, duration, maxRecordNum);
    }

    /**
     * May be null, and each callback site checks for that. Callbacks are invoked on the worker
     * thread.
     */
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
        // Deletes the files under the task's input directory and forgets the task. It neither
        // removes a queued copy from taskQueue nor flags a running one.
        synchronized (taskMap) {
            VideoProductTask task = taskMap.get(taskId);
            if (task != null) {
                StorageUtils.delAllFile(task.inputDirectory);
            }
            taskMap.remove(taskId);
        }
    }

    /**
     * @param taskId
     */
    public final void doProductTask(long taskId) {
        // Clearing cancelled lets a task that was stopped earlier run again. Calling this twice
        // queues the same task twice, so it is processed twice.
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
        // True only when nothing is queued and the worker is not inside processTask.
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
        // Decoded right away; if decoding fails, watermarkBitmap becomes null.
        watermarkBitmap = BitmapFactory.decodeFile(watermarkPath, opts);
    }

    @Override
    public void run() {
        // Loops for the life of the worker thread; take blocks while the queue is empty.
        while (true) {
            VideoProductTask task = null;
            try {
                task = taskQueue.take();
                if (task != null) {
                    new StringBuilder("\u5f00\u59cb\u4efb\u52a1 ").append(task.getTaskId());
                    isRunning = true;
                    processTask(task);
                }

                isRunning = false;
            } catch (Exception e) {
                e.printStackTrace();
                // If processTask threw while this task was still current, the code releases the
                // filter, closes the recording and reports onProductCompleted so the listener
                // still hears an end. The loop then goes on to the next task.
                if (task != null && currentTaskId == task.getTaskId()) {
                    if (task.filterType != FilterType.NORMAL && gpuImage != null) {
                        gpuImage.release();
                    }
                    SVFFMpegManager.getInstance().stopRecordMp4();
                    if (listener != null) {
                        listener.onProductCompleted(currentTaskId);
                    }
                    currentTaskId = -1;
                }
                isRunning = false;
            }
        }
    }

    /**
     * @param taskId
     * @return
     */
    public final boolean stopProductTask(long taskId) {
        // A running task is only flagged. processTask notices the flag at its next check and
        // reports onProductCancelled, while true is returned as soon as the flag is set.
        if (currentTaskId == taskId) {
            synchronized (taskMap) {
                VideoProductTask task = taskMap.get(taskId);
                if (task != null) {
                    task.cancelled = true;
                    return true;
                }
            }
        } else {
            // A waiting task is removed from the queue, and no listener callback fires for it.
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

        // False when the id is neither the running task with a taskMap entry nor waiting in the
        // queue.
        return false;
    }
}
