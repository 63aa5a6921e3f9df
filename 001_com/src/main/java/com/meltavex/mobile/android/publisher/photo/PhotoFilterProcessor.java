/*
 * Applies photo filters to a bitmap with GPU image pipelines, either synchronously through
 * applyFilter or in the background through processPhoto. A render picks the newer or the legacy
 * pipeline by filter type. It can then blend the filtered image back toward the original by a
 * strength value, and it applies the fine-tuning values when any have changed. processPhoto stores
 * the requested filter and strength in fields that a worker thread reads. restartProcessThread and
 * the end of each run keep one worker rendering at a time, and the listener hears of progress
 * through a Handler only when the processor was built on the main thread.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.photo.FineTuningParam;
import com.meltavex.filter.gpuimage.GPUImageFilterGroupNewBlend;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.GPUImageOld;
import com.meltavex.filter.gpuimage.RRFilter;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;

public class PhotoFilterProcessor {
     private static final String TAG = "PhotoFilterProcessor";
    /**
     * 滤镜处理
     */
    private RRFilter rrFilter;
    /**
     * 滤镜效果
     */
    FilterType filterType = FilterType.NORMAL;
    /**
     * 效果的程度
     */
    float progress = 1f;
    Bitmap originBitmap;
    /**
     * The newest worker; it may be an unstarted thread waiting for the running one to end.
     */
    private PhotoProcessThread processThread;

    OnPhotoFilterProcessListener processListener;
    /**
     * Output of the latest finished run, or null while a new filter or strength is pending;
     * FilterNotifyHandler passes the value it holds at handling time to the listener.
     */
    Bitmap resultBitmap;
    
    /**
     * Filter and strength recorded by the last finished run, which processPhoto compares against
     * to decide whether resultBitmap still matches a request.
     */
    FilterType filterTypeTemp = FilterType.NORMAL;
    float progressTemp = 1f;
    /**
     * True from the start of a worker until its run ends; restartProcessThread and the end of run
     * change it under this object's lock.
     */
    boolean processing = false;
    
    /**
     * Message codes for notifyHandler; FilterNotifyHandler maps each one to one listener callback.
     */
    private static final int MSG_PROCESS_STARTED = 0;
    private static final int MSG_PROCESS_FAILED = 1;
    private static final int MSG_PROCESS_COMPLETED = 2;
    
    /*
     * 微调
     */
    FineTuningParam fineTuningParam;
    /**
     * 处理通知
     */
    FilterNotifyHandler notifyHandler;
    private GPUImageNew gpuImageNew;
    private GPUImageOld gpuImageOld;

    public PhotoFilterProcessor(Bitmap originBitmap) {
        this.fineTuningParam = new FineTuningParam();
        this.originBitmap = originBitmap;

        new RRFilter(RenrenApplication.getContext());
        gpuImageOld = new GPUImageOld(RenrenApplication.getContext());
        gpuImageNew = new GPUImageNew(RenrenApplication.getContext());
        
        // A Handler made this way binds to the constructing thread's looper, so one is created
        // only on the main thread; otherwise notifyHandler stays null and no listener callback is
        // ever sent.
        if (Methods.isMainThread()) {
            notifyHandler = new FilterNotifyHandler();
        }
    }
    
    /**
     * Returns null for a null input. Types in the long case list go through RRFilter.createFilter
     * on gpuImageNew, with saveMode passed along; every other type goes through the legacy
     * pipeline.
     */
    private Bitmap renderFilter(Bitmap originBitmap,FilterType type, int saveMode){
        Bitmap resultBitmap = null;
        if (originBitmap != null) {
            switch (type) {
                case FACE:
                case HDR:
                case CITYLIGHT:
                case DAWN:
                case STARLIGHT:
                case HEFE:
                case FLEETINGTIME:
                case YEARS:
                case MAYPAIR:
                case MOJITO:
                case MUMU:
                case INKWELL:
                case JUNO:
                case LARK:
                case RISE:
                case SHARPEN:
                case TIMEMACHINE:
                case BLACKWHITESTYLE:
                case XPROII:
                case SINGLECHANNEL:
                case CARTOONSKETCH:
                case MAGIC_MIRROR:
                case MOSAIC:
                case DERMABRASION_SIMPLIFIED:
                case RISE2:
                case COOLWARM:
                case MIRROR:
                case P100:
                    case L100:
                    case A100:
                    case LIUSANGEN_JIAJIA:
                    case MATUANZHANG:
                    case QIUJIANIING:
                    case KAICHENG:
                    case R402:
                    case R102:
                    case R302:
                    case R001:
                    case R303:
                case C001:
                case C002:
                case C003:
                case C004:
                case C005:
                case C006:
                {
                    GPUImageFilterNew filterNew = RRFilter.createFilter(type, originBitmap,saveMode,false);
                    gpuImageNew.setImage(originBitmap);
                    gpuImageNew.setFilter(filterNew);
                    resultBitmap = gpuImageNew.getBitmapWithFilterApplied();
                    // prepareBlend runs only after the result has been read from gpuImageNew, so
                    // the bitmap returned here is already complete.
                    if (filterNew != null && filterNew instanceof GPUImageFilterGroupNewBlend) {
                        GPUImageFilterGroupNewBlend filterGroup = (GPUImageFilterGroupNewBlend) filterNew;
                        /* 
                         * 释放内存
                         */
                        filterGroup.prepareBlend();
                    }
                    System.gc();
                }
                    break;
                default:
                    gpuImageOld.setImage(originBitmap);
                    gpuImageOld.setFilter(RRFilter.createLegacyFilter(type));
                    // NORMAL skips the legacy filter pass and takes Bitmap.createBitmap of the
                    // source instead.
                    if (type == FilterType.NORMAL) {
                        resultBitmap = Bitmap.createBitmap(originBitmap);
                    } else {
                        resultBitmap = gpuImageOld.getBitmapWithFilterApplied(originBitmap);
                    }
                    break;
            }
        }
        return resultBitmap;
    }
    
    /**
     * A new thread is started only when processing is false; while a run is in progress, the new
     * thread is created but left unstarted, and that run starts it when it ends.
     */
    private synchronized void restartProcessThread () {
        if (processThread != null) {
            processThread.interrupt();
        }

        // The replacement reads filterType and progress only when it runs, so it renders the
        // newest request even if it has to wait for the current run.
        processThread = new PhotoProcessThread();
        
        if (!processing) {
            processThread.start();
            processing = true;
        }
    }
    
    private void clearImage () {
        originBitmap = null;
        resultBitmap = null;
    }

    
    /**
     * 同步处理  方法
     * @param originBmp
     * @param filterType
     * @param fProgress
     * @return
     */
    public final Bitmap applyFilter (Bitmap originBmp, FilterType filterType, float fProgress) {
        return applyFilter(originBmp, filterType, fProgress, 0);
    }

    /**
     * Same as applyFilter(originBmp, filterType, fProgress), with the device angle that the
     * mirror and cool-warm filters are drawn at (0 for the others).
     */
    public final Bitmap applyFilter (Bitmap originBmp, FilterType filterType, float fProgress, int angle) {
        Bitmap resultBtp = null;
        
        try {
            // The angle goes on as the saveMode argument of the render.
            resultBtp = renderFilterWithProgress(originBmp, filterType, fProgress, angle);
            
            // Fine tuning is a second GPU pass over the filtered bitmap; if that pass yields null,
            // the untuned render is returned.
            if (resultBtp != null && fineTuningParam.isChanged()) {
                Bitmap tunedBitmap = applyFineTuning(resultBtp, fineTuningParam);
                if (tunedBitmap != null) {
                    try {
                        // For NORMAL the render step returns originBmp itself, which is the
                        // caller's input and is not recycled.
                        if (resultBtp != originBmp) {
                            resultBtp.recycle();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    
                    resultBtp = tunedBitmap;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            resultBtp = null;
        }
        
        return resultBtp;
    }

    /**
     * 渲染滤镜效果（支持滤镜强度）
     * @param originBitmap
     * @param type
     * @param progress
     * @param saveMode
     *            是否是保存模式
     * @return
     */
    public final Bitmap renderFilterWithProgress(Bitmap originBitmap, FilterType type, float progress,
            int saveMode) {
        Bitmap resultBitmap = null;
        try {
            // NORMAL returns the caller's own bitmap, so the strength has no effect on it;
            // applyFilter checks for this identity before recycling.
            if (type == FilterType.NORMAL) {
                return originBitmap;
            } else {
                // This keeps originBitmap as gpuImageNew's image for the blend below even when
                // renderFilter takes the legacy path, which sets only gpuImageOld.
                gpuImageNew.setImage(originBitmap);
                resultBitmap = renderFilter(originBitmap,type,saveMode);
            }
            
            // The comparison is exact: 1f skips the blend, while 0.5f, for example, runs one more
            // pass in which the blend filter gets the filtered bitmap and gpuImageNew's image is
            // still the original.
            if (progress != 1) {
                // 此处再过一层BlendFilter达到滤镜效果控制
                gpuImageNew.setFilter(RRFilter.createBlendFilter(resultBitmap, progress));
                resultBitmap = gpuImageNew.getBitmapWithFilterApplied();
            }         
        } catch (Throwable e) {
            e.printStackTrace();
            resultBitmap = null;
        }
        return resultBitmap;
    }

    /**
     * 设置微调参数
     * @param warmtone  暖色调
     * @param brightness 亮度
     * @param contrast 对比度
     * @param saturation 饱和度
     * @param lightShadow  光影
     * @param fade 褪色
     * @param sharpen 锐色
     * @param drakCorner 暗角
     */
    public final void setFineTuning (int warmtone, int brightness,int contrast, int saturation,int lightShadow
            ,int fade, int sharpen, int drakCorner) {
        // Each value is stored under its FilterType key and takes effect on the next render, not
        // right away.
        fineTuningParam.setValue(warmtone, FilterType.COLORTEMP);
        fineTuningParam.setValue(brightness, FilterType.BRIGHTNESS);
        fineTuningParam.setValue(contrast, FilterType.CONTRAST);
        fineTuningParam.setValue(saturation, FilterType.SATURATION);
        fineTuningParam.setValue(lightShadow, FilterType.LIGHT_SHADOW);
        fineTuningParam.setValue(fade, FilterType.FADE);
        fineTuningParam.setValue(sharpen, FilterType.SHARPEN);
        fineTuningParam.setValue(drakCorner, FilterType.DRAKCORNER);
    }
    
    /**
     * 处理选定的滤镜及效果程度
     * @param filterType
     * @param fProgress
     */
    public final void processPhoto(FilterType filterType, float fProgress) {
        new StringBuilder("processPhoto filterType = ").append(filterType.ordinal()).append(" fProgress = ").append(fProgress);
        // Without a source bitmap, nothing is recorded, no started message is sent and no thread
        // is created.
        if (originBitmap == null) return;
        
        this.filterType = filterType;
        this.progress = fProgress;
        new StringBuilder("processPhoto mFilterTypeTemp = ").append(filterTypeTemp.ordinal()).append(" mfProgressTemp = ")
                .append(progressTemp);
        // A previous result is kept only when both the filter and the strength match the last
        // finished run; otherwise it is cleared so that a stale image is not handed out.
        if (filterTypeTemp != this.filterType || progressTemp != fProgress) {
            resultBitmap = null;
        }
        
        if (notifyHandler != null) {
            // Sent for every accepted request, including one whose thread must wait for the
            // current run.
            notifyHandler.sendEmptyMessage(MSG_PROCESS_STARTED);
        }
        
        restartProcessThread();
    }
    
    /**
     * 设置图片处理监听器
     * @param listener
     */
    public final void setOnPhotoFilterProcessListener (OnPhotoFilterProcessListener listener) {
        this.processListener = listener;
    }
    
    /**
     * 滤镜处理
     * @param originBitmap
     * @return 微调后的图片
     */
    public final Bitmap applyFineTuning (Bitmap originBitmap, FineTuningParam fineTuningParam) {
        // The static dimensions in RRFilter are set from this bitmap before the fine-tune filter
        // is created; a null bitmap throws here.
        RRFilter.mWidth = originBitmap.getWidth();
        RRFilter.mHeight = originBitmap.getHeight();
        GPUImageFilterNew filterNew = RRFilter.createFineTuneFilter(fineTuningParam);
        gpuImageNew.setFilter(filterNew);
        gpuImageNew.setImage(originBitmap);
        return gpuImageNew.getBitmapWithFilterApplied();
    }
    
    /**
     * Uses the same test that decides whether a render gets the fine-tuning pass.
     */
    public final boolean hasFineTuning () {
        return fineTuningParam.isChanged();
    }
    
    public final boolean isProcessing () {
        new StringBuilder("isProcessing = ").append(processing);
        return processing;
    }
    
    private class PhotoProcessThread extends Thread {
        @Override
        public void run() {
            try {
                // The request fields are passed in as arguments when the run begins.
                resultBitmap = renderFilterWithProgress(originBitmap, filterType, progress, 0);
                if (resultBitmap != null && fineTuningParam.isChanged()) {
                    resultBitmap = applyFineTuning(resultBitmap, fineTuningParam);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                
                // After a failure, the values are still recorded and execution continues below, so
                // the completed message follows the failed one.
                filterTypeTemp = filterType;
                progressTemp = progress;
                if (notifyHandler != null) {
                    notifyHandler.sendEmptyMessage(MSG_PROCESS_FAILED);
                }
            }
            
            filterTypeTemp = filterType;
            progressTemp = progress;
            // Uses the same lock as restartProcessThread, so a request cannot slip in between
            // clearing processing and checking for a pending thread.
            synchronized (PhotoFilterProcessor.this) {
                processing = false;
                // The latest request made during this run renders now.
                if (processThread != this && processThread.getState() == Thread.State.NEW) {
                    processThread.start();
                    processing = true;
                }
            }
            
            // Sent after the lock is released; the handler reads resultBitmap when it handles the
            // message, not when the message is sent.
            if (notifyHandler != null) {
                notifyHandler.sendEmptyMessage(MSG_PROCESS_COMPLETED);
            }
        }
    }
    
    /**
     * Runs on the looper of the thread that built the processor; when no listener is set, messages
     * are dropped.
     */
    private class FilterNotifyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            new StringBuilder("mNotifyHandler msg.what = ").append(msg.what);
            if (processListener == null) return;
            
            switch (msg.what) {
                case MSG_PROCESS_STARTED: 
                    processListener.onProcessStarted();
                    break;
                case MSG_PROCESS_FAILED: 
                    processListener.onProcessFailed();
                    break;
                case MSG_PROCESS_COMPLETED: 
                    processListener.onProcessCompleted(resultBitmap);
                    break;
                default: 
                    break;
            }
        }
    }
    
    public static interface OnPhotoFilterProcessListener {
        /**
         * 处理开始
         */
        public void onProcessStarted ();
        
        /**
         * 处理完成
         * @param resultBitmap 最终的结果
         */
        public void onProcessCompleted (Bitmap resultBitmap);
        
        /**
         * 处理失败
         */
        public void onProcessFailed ();
    }

    /**
     * Swaps the source and drops the previous result without starting a render; when keepFilter is
     * false, the requested and recorded filter and strength go back to NORMAL and 1f, and fine
     * tuning is reset.
     */
    public final void setOriginBitmap(Bitmap bitmap, boolean keepFilter) {
        originBitmap = bitmap;
        resultBitmap = null;
        if (!keepFilter) {
            filterType = FilterType.NORMAL;
            progress = 1f;
            filterTypeTemp = FilterType.NORMAL;
            progressTemp = 1f;
            fineTuningParam.reset();
        }
    }

}
