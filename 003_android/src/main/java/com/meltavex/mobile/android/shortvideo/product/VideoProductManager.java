/*
 * Runs video production jobs on one background thread. A caller registers a job with
 * addProductTask, which returns the job's creation time in milliseconds as its id, then queues it
 * with doProductTask; the worker loop in run takes jobs one at a time and passes them to
 * processTask. Each job decodes numbered frame images from its output directory, may filter them
 * on the GPU, and watermarks the tail frames. It feeds 480 x 480 pixel arrays to the FFMpegManager
 * encoder and then builds the final video. Progress, cancel, failure and success reports go to a
 * single listener.
 */
package com.meltavex.mobile.android.shortvideo.product;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.filter.ShortVideoFilter;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.shortvideo.util.PreviewUtils.SequenceMode;
import com.meltavex.mobile.android.shortvideo.util.StorageUtils;
import com.meltavex.mobile.android.shortvideo.utils.FFMpegManager;
import com.meltavex.mobile.android.shortvideo.utils.VideoSynthesis;
import com.meltavex.mobile.android.video.VideoProductListener;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoProductManager implements Runnable {

  private VideoProductListener listener;
  /**
   * Every registered job, keyed by its creation time. Jobs stay here after they finish until
   * delProductTask removes them, so doProductTask can queue the same job again.
   */
  private HashMap<Long, VideoProductTask> tasks;
  /**
   * Jobs waiting for the worker. take in run blocks while this is empty, and the same job object
   * is queued twice if doProductTask is called twice for it.
   */
  private LinkedBlockingQueue<VideoProductTask> taskQueue;
  /**
   * Id of the job processTask is working on, or -1 between jobs. stopProductTask compares against
   * it to choose between dequeuing and flagging, and run uses it to report a failure when an
   * exception escapes.
   */
  private long runningTaskId;

  private String watermarkPath;
  /**
   * Decoded once by setWatermarkPath and drawn onto every tail frame by drawWatermark.
   */
  private Bitmap watermarkBitmap;

  private Thread thread;
  /**
   * True while the worker is inside processTask; isProductTaskDone reads it.
   */
  private boolean running;

  /**
   * Recreated by setupFilter for each job that uses a filter, and released on every exit path of
   * processTask.
   */
  private GPUImageNew gpuImage;
  private VideoSynthesis synthesis;
  private int outputWidth;
  private int outputHeight;

  /**
   * volatile so that the double-checked locking in getInstance publishes a fully constructed
   * manager.
   */
  private volatile static VideoProductManager sInstance = null;

  private VideoProductManager() {
    tasks = new HashMap<Long, VideoProductTask>();
    taskQueue = new LinkedBlockingQueue<VideoProductTask>();
    runningTaskId = -1;
    synthesis = new VideoSynthesis();

    watermarkPath = null;
    watermarkBitmap = null;

    thread = new Thread();

    // The worker starts as soon as the singleton exists and loops for the life of the process.
    thread = new Thread(this);
    thread.start();
  }

  public static VideoProductManager getInstance() {

    if (VideoProductManager.sInstance == null) {
      synchronized (VideoProductManager.class) {
        if (VideoProductManager.sInstance == null) {
          VideoProductManager.sInstance = new VideoProductManager();
        }
      }
    }

    return VideoProductManager.sInstance;
  }

  public final void setListener(VideoProductListener listener) {
    this.listener = listener;
  }

  // frameRate and bitsPerSecond are accepted but fixed values are used for the task
  public final long addProductTask(boolean simpleMode, FilterType filterType, String outputDir, String inputDir,
      List<RecordPiece> pieces, int sequenceMode, String fmpeg, boolean reverse, boolean flagF, boolean flagB, String coverPath, String sound,
      String taskName, int arg, float argFloat, int frameRate, int pieceCount, int num, int keyFrameNum, int bitsPerSecond) {
    // The creation time doubles as the job id. The job is only registered here and runs once
    // doProductTask queues it.
    VideoProductTask task = new VideoProductTask(simpleMode, filterType, outputDir, inputDir, pieces, sequenceMode, fmpeg, reverse,
        flagF, flagB, coverPath, sound, taskName, arg, argFloat, 25, pieceCount, num, keyFrameNum, 1000000);
    synchronized (tasks) {
      tasks.put(task.getCreateTime(), task);
    }
    return task.getCreateTime();
  }

  /**
   * Deletes the media files in the job's output directory before forgetting the job; an unknown id
   * changes nothing.
   */
  public final void delProductTask(long taskId) {
    synchronized (tasks) {
      VideoProductTask task = tasks.get(taskId);
      if (task != null) {        
        StorageUtils.clearMediaFiles(task.outputDir);
      }
      tasks.remove(taskId);
    }
  }

  public final void doProductTask(long taskId) {
    synchronized (tasks) {
      VideoProductTask task = tasks.get(taskId);
      if (task != null) {
        // Clearing the flag lets a job that was stopped earlier run again from the start.
        task.cancelled = false;
        synchronized (taskQueue) {
          taskQueue.add(task);
        }
      }
    }
  }

  public final boolean isProductTaskDone() {
    boolean isEmpty = taskQueue.isEmpty();
    new StringBuilder().append("isEmpty=").append(isEmpty)
        .append(" isRunning=").append(running);
    // True only when no job is queued and the worker is not inside processTask.
    return isEmpty && !running;
  }

  public final boolean stopProductTask(long taskId) {
    // A job that is not running can only be waiting, so it is taken out of the queue. The running
    // job is flagged instead, and processTask notices the flag at its next check. Returns false
    // when the id matches neither.
    if (runningTaskId != taskId) {
      synchronized (taskQueue) {
        for (VideoProductTask task : taskQueue) {
          if (task.getCreateTime() == taskId) {
            taskQueue.remove(task);
            return true;
          }
        }
      }
    } else {
      synchronized (tasks) {
        VideoProductTask task = tasks.get(taskId);
        if (task != null) {
          task.cancelled = true;
          return true;
        }
      }
    }
    return false;
  }

  public final void setWatermarkPath(String path) {
    watermarkPath = path;
    BitmapFactory.Options opts = new BitmapFactory.Options();
    opts.inSampleSize = 1;
    // inSampleSize 1 keeps the watermark at full resolution. decodeFile returns null for an
    // unreadable path.
    watermarkBitmap = BitmapFactory.decodeFile(watermarkPath, opts);
  }

  @Override
  public void run() {
    while (true) {
      try {
        // take blocks until doProductTask queues a job, so the loop sleeps between jobs.
        VideoProductTask task = taskQueue.take();
        if (task != null) {
          new StringBuilder().append("开始任务 ").append(task.getCreateTime());
          running = true;
          processTask(task);
        }
        running = false;
      } catch (Exception e) {
        e.printStackTrace();
        running = false;
        if (runningTaskId != -1) {
          if (listener != null) {
            listener.onProductFail(runningTaskId);
          }
          runningTaskId = -1;
        }
      }
    }
  }

  /**
   * Both branches follow the same order: set up the filter, start the encoder writing tmp.mp4,
   * encode frames, stop the encoder, then build the final file. Each early return releases what
   * has been opened so far, reports a cancel or failure, and resets runningTaskId.
   */
  private void processTask(VideoProductTask task) {
    long id = task.getCreateTime();
    runningTaskId = id;
    if(task.simpleMode==false){    
      // sequenceMode is an ordinal of SequenceMode. An out-of-range value throws here, and run
      // then reports the job as failed.
      SequenceMode mode = SequenceMode.values()[task.sequenceMode];   
      int index = 0;

      if(mode.equals(SequenceMode.ASC)){
        index = 0;
      }else{
        // Descending playback starts from the last frame counted across all pieces.
        int totalSum = RecordPiece.countFrames(task.pieces);
        index = totalSum - 1;
      }

      boolean isEnd = false;
      boolean blurred = false;
      int frameCount = 0;
  
      if (task.filterType != FilterType.NONE) {
        setupFilter(task);
      }
      if(task.cancelled){
        if (task.filterType != FilterType.NONE) {
          gpuImage.release();
        }
        if (listener != null) {
          listener.onProductCancel(id);
        }
        runningTaskId = -1;
        return;
      }
  
      String mp4File = task.outputDir + "tmp.mp4";
      if (FFMpegManager.getInstance().startRecordMp4(
          mp4File, 480, 480, task.num, task.keyFrameNum,task.bitrate) != 0) {
        if (task.filterType != FilterType.NONE) {
          gpuImage.release();
        }
        if (listener != null) {
          listener.onProductFail(id);
        }
        runningTaskId = -1;
        return;
      }
      if(task.cancelled){
        if (task.filterType != FilterType.NONE) {
          gpuImage.release();
        }
        FFMpegManager.getInstance().stopRecordMp4();
        if (listener != null) {
          listener.onProductCancel(id);
        }
        runningTaskId = -1;
        return;
      }

      // 480 x 480 output frame
      int[] pixels = new int[230400];
  
      // Worked case, ascending, with pieceCount 50 and frameRate 25: indices 0 to 49 read the
      // recorded frames, 50 to 74 read 0.asc.blur.jps to 24.asc.blur.jps, and the step to 75 ends
      // the loop, giving 75 frames. Descending from 49, indices -1 to -25 read 0.desc.blur.jps to
      // 24.desc.blur.jps, and the step to -26 ends the loop, again giving 75 frames.
      while (!isEnd) {
        if(task.cancelled){
          if (task.filterType != FilterType.NONE) {
            gpuImage.release();
          }
  
          FFMpegManager.getInstance().stopRecordMp4();
          if (listener != null) {
            listener.onProductCancel(id);
          }
          runningTaskId = -1;
          return;
        }
  
        Bitmap bmp = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        opts.inMutable = true;
  
        String file = null;
        float alpha = 0;
        // The file name pattern follows task.reverse, while the step direction follows the
        // sequence mode.
        if (task.reverse) {
          if (!blurred) {
            file = task.outputDir + index + ".jps";
          } else {
            // A positive alpha marks a tail frame, which writeFrame watermarks.
            alpha = 1.0f;
            file = task.outputDir+ (0 - index - 1)+ ".desc.blur.jps";
          }
        } else {
          if (!blurred) {
            file = task.outputDir + index + ".jps";
          } else {
            alpha = 1.0f;
            file = task.outputDir
                    + (index - task.pieceCount) + ".asc.blur.jps";
          }
        }
        bmp = BitmapFactory.decodeFile(file, opts);
        // A frame that fails to decode is skipped but still counted, so indexing and progress keep
        // their schedule.
        if (bmp != null) {
          try {
            writeFrame(bmp, pixels, alpha, task);
          } catch (RuntimeException e) {
            e.printStackTrace();
            abortOnFrameError(task);
            return;
          }
        }
  
        frameCount += 1;
        // Integer progress up to 90 covers encoding and leaves the rest for the final step. With
        // 50 pieces and frameRate 25, frame 30 reports 90 * 30 / 75 = 36, and the last frame
        // reports 90.
        if (listener != null)
          listener.onProductProgress(id, 90 * frameCount
                  / (task.pieceCount+ task.frameRate));
  
        if (mode.equals(SequenceMode.DESC))
          index -= 1;
        else
          index += 1;
  
        if (0 - index > task.frameRate || index - task.pieceCount >= task.frameRate) {
          isEnd = true;
        }
        // indices outside the recorded frames refer to the blurred tail frames
        blurred = index < 0 || index >= task.pieceCount;
      }
      if (task.filterType != FilterType.NONE) {
        gpuImage.release();
      }
      FFMpegManager.getInstance().stopRecordMp4();
      // A cancel seen here leaves tmp.mp4 encoded but skips the final build.
      if(task.cancelled){
        if (listener != null) {
          listener.onProductCancel(id);
        }
        runningTaskId = -1;
        return;
      }
  
      // No cancel check runs during this call, so a stop request takes effect only after it
      // returns.
      FFMpegManager.getInstance().exportVideo(task.outputDir,
              task.inputDir, task.pieces, task.audioPath, task.flagF,
              task.sequenceMode, mp4File, task.taskName, null, null);
      if(task.cancelled){
        if (listener != null) {
          listener.onProductCancel(id);
        }
        runningTaskId = -1;
        return;
      }
      if (listener != null) {
        listener.onProductProgress(id, 100);
      }
    }else{
      
      boolean isEnd = false;
      boolean blurred = false;
      int frameCount = 0;
      int index = 0;
      
      // Simple mode takes both its start and its step direction from task.reverse, starting at the
      // last recorded frame when reversed.
      if (task.reverse) {
        index = task.pieceCount - 1;
      } else {
        index = 0;
      }
  
      if (task.filterType != FilterType.NONE) {
        setupFilter(task);
      }
      if(task.cancelled){
        if (task.filterType != FilterType.NONE) {
          gpuImage.release();
        }
        if (listener != null) {
          listener.onProductCancel(id);
        }
        runningTaskId = -1;
        return;
      }
      String mp4File = task.outputDir + "tmp.mp4";
      if (FFMpegManager.getInstance().startRecordMp4(
          mp4File, 480, 480, task.num, task.keyFrameNum,task.bitrate) != 0) {
        if (task.filterType != FilterType.NONE) {
          gpuImage.release();
        }
        if (listener != null) {
          listener.onProductFail(id);
        }
        runningTaskId = -1;
        return;
      }
      if(task.cancelled){
        if (task.filterType != FilterType.NONE) {
          gpuImage.release();
        }
        FFMpegManager.getInstance().stopRecordMp4();
        if (listener != null) {
          listener.onProductCancel(id);
        }
        runningTaskId = -1;
        return;
      }
      
      // 480 x 480 output frame
      int[] pixels = new int[230400];
      
      while (!isEnd) {
        if(task.cancelled){
          if (task.filterType != FilterType.NONE) {
            gpuImage.release();
          }
  
          FFMpegManager.getInstance().stopRecordMp4();
          if (listener != null) {
            listener.onProductCancel(id);
          }
          runningTaskId = -1;
          return;
        }
        
        Bitmap bmp = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        opts.inMutable = true;
  
        String file = null;
        float alpha = 0;
  
        if (task.reverse) {
          if (!blurred) {
            file = task.outputDir + index + ".jps";
          } else {
            alpha = 1.0f;
            file = task.outputDir + (0 - index - 1) + ".desc.blur.jps";
          }
        } else {
          if (!blurred) {
            file = task.outputDir + index + ".jps";
          } else {
            alpha = 1.0f;
            file = task.outputDir + (index - task.pieceCount) + ".asc.blur.jps";
          }
        }
  
        bmp = BitmapFactory.decodeFile(file, opts);
        if (bmp != null) {
          try {
            writeFrame(bmp, pixels, alpha, task);
          } catch (RuntimeException e) {
            e.printStackTrace();
            abortOnFrameError(task);
            return;
          }
        }
  
        frameCount += 1;
        if (listener != null)
          listener.onProductProgress(id, 90 * frameCount
              / (task.pieceCount + task.frameRate));
  
        if (task.reverse) {
          index -= 1;
        } else {
          index += 1;
        }
        if (0 - index > task.frameRate || index - task.pieceCount >= task.frameRate) {
          isEnd = true;
        }
        // indices outside the recorded frames refer to the blurred tail frames
        blurred = index < 0 || index >= task.pieceCount;
      }
  
      if (task.filterType != FilterType.NONE) {
        gpuImage.release();
      }
      FFMpegManager.getInstance().stopRecordMp4();
      if(task.cancelled){
        if (listener != null) {
          listener.onProductCancel(id);
        }
        runningTaskId = -1;
        return;
      }
      
      // Simple mode builds the final file through VideoSynthesis with the cover, flags and extra
      // parameter instead of the piece list.
      synthesis.synthesize(null, task.outputDir, task.inputDir,
              mp4File, task.audioPath, task.flagF, task.flagB, task.reverse, 0,
              task.coverPath, null, task.taskName, task.extraParam, null);
      
      if(task.cancelled){
        if (listener != null) {
          listener.onProductCancel(id);
        }
        runningTaskId = -1;
        return;
      }
      if (listener != null) {
        listener.onProductProgress(id, 100);
      }
    }
    
    if (listener != null) {
      // Reached only when no cancel or failure path has returned.
      listener.onProductSuccess(id, task.taskName);
    }
    runningTaskId = -1;
  }

  /**
   * Filters the frame when the job has a filter, watermarks tail frames, copies the pixels into
   * the shared buffer and hands them to the encoder. A bitmap larger than 480 x 480 makes
   * getPixels throw, and processTask turns that into a failure.
   */
  private void writeFrame(Bitmap bmp, int[] pixels, float alpha,
      VideoProductTask task) {
    if (task.filterType != FilterType.NONE) {     
      Bitmap filteredBitmap =  gpuImage.applyFilter(bmp);
      if (alpha > 0) {
        filteredBitmap = drawWatermark(filteredBitmap);
      }
      filteredBitmap.getPixels(pixels, 0, filteredBitmap.getWidth(),0,0, filteredBitmap.getWidth(), filteredBitmap.getHeight());
    } else {
      Bitmap filteredBitmap = bmp;
      if (alpha > 0) {
        filteredBitmap = drawWatermark(bmp);   
      }
      filteredBitmap.getPixels(pixels, 0, filteredBitmap.getWidth(),0,0, filteredBitmap.getWidth(), filteredBitmap.getHeight());
    }

    FFMpegManager.getInstance().recordingMp4(pixels);
  }
  
  // releases the filter and encoder opened for the task and reports it as failed
  private void abortOnFrameError(VideoProductTask task) {
    if (task.filterType != FilterType.NONE) {
      gpuImage.release();
    }
    FFMpegManager.getInstance().stopRecordMp4();
    if (listener != null) {
      listener.onProductFail(task.getCreateTime());
    }
    runningTaskId = -1;
  }

  // draws the watermark centered in a 170 x 120 area
  private Bitmap drawWatermark(Bitmap filteredBitmap){
    // Draws straight onto the given bitmap, so that bitmap must be mutable; for unfiltered frames
    // the decode options in processTask request this. If setWatermarkPath has not produced a
    // bitmap, the size lookup below throws and the job fails. On a 480 x 480 frame the area spans
    // 155 to 325 across and 180 to 300 down, and the watermark is scaled to fit it.
    android.graphics.Canvas canvas = new android.graphics.Canvas(filteredBitmap);
    final android.graphics.Paint paint = new android.graphics.Paint();
    android.graphics.Rect src = new android.graphics.Rect();
    src.left = 0;
    src.top  = 0;
    src.right = watermarkBitmap.getWidth();
    src.bottom = watermarkBitmap.getHeight();
    android.graphics.Rect dst = new android.graphics.Rect();
    dst.left =  (filteredBitmap.getWidth() - 170 )/2;
    dst.top = ( filteredBitmap.getHeight()-120)/2;
    dst.right = (filteredBitmap.getWidth() - 170 )/2 + 170;
    dst.bottom = ( filteredBitmap.getHeight()-120)/2 +120;
    canvas.drawBitmap( watermarkBitmap,  src,  dst,  paint);
    
    return filteredBitmap;
  }

  /**
   * Builds a fresh GPUImageNew for the job from the filter type and its int and float parameters.
   * Callers release it when the job ends.
   */
  private void setupFilter(VideoProductTask task) {
    gpuImage = new GPUImageNew(RenrenApplication.getContext());
    GPUImageFilterNew filter = ShortVideoFilter.createFilter(
        task.filterType, false, task.filterParamInt,task.filterParamFloat, RenrenApplication.getContext());
    gpuImage.setFilter(filter);
    gpuImage.prepare();
  }
}
