/*
 * Plays queued gift animations, each an APNG file, on a translucent surface layered above the
 * window. Callers add items with enqueue; a PlayThread, started when the view is attached and
 * interrupted when it is detached, takes one item at a time. It decodes each frame, scales and
 * aligns it onto the surface, and sleeps for the frame's delay. The surface callbacks only switch
 * drawing on and off. Listener callbacks and background changes are posted through the application
 * handler instead of running on the play thread, while the playing flag and the queue are shared
 * between callers and the thread.
 */
package com.meltavex.mobile.android.view.apng.imageaware;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meltavex.library.apng.ApngACTLChunk;
import com.meltavex.library.apng.ApngFrame;
import com.meltavex.library.apng.ApngFrameRender;
import com.meltavex.library.apng.ApngReader;
import com.meltavex.library.apng.FormatNotSupportException;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.live.giftanim.GiftAnim;
import com.meltavex.mobile.android.live.giftanim.GiftAnimItem;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.apng.assist.ApngUtils;
import com.meltavex.mobile.android.view.apng.assist.FileUtils;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class ApngSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public static final String TAG = "ApngSurfaceView";
    private static final float MS_PER_SECOND = 1000;
    /**
     * Background colour applied while an item with dimBackground and no note is playing.
     */
    public static int defaultBackgroundColor = Color.parseColor("#7F000000");

    public ApngSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public ApngSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ApngSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Keeps the surface above the window, and the translucent format lets cleared pixels show
        // the content underneath.
        setZOrderOnTop(true);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        this.context = context;
        enabled = true;
    }

    /**
     * Filled by enqueue from any thread and drained by PlayThread through a blocking take, so the
     * thread waits there while nothing is queued.
     */
    private final LinkedBlockingQueue<GiftAnimItem> itemQueue = new LinkedBlockingQueue<GiftAnimItem>();
    private PlayThread playThread;
    /**
     * Set true by playItem for each item and cleared by stopPlaying; both playback loops check it,
     * so a stop ends the current item after the frame in progress.
     */
    private volatile boolean playing;
    private volatile AnimationListener animationListener;
    private Context context;
    /**
     * Separate view that plays an APNG background when an item's note ends in ".ang"; it is
     * stopped when that item's background is removed.
     */
    private ApngSurfaceView rideBg;// 座驾背景

    public void enqueue(GiftAnimItem item) {
        itemQueue.add(item);
    }

    public GiftAnimItem pollItem() {
        return itemQueue.poll();
    }

    /**
     * Only the current item stops; queued items remain and the next one sets the flag true again.
     */
    public void stopPlaying() {
        playing = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new thread is created for every attach; the surface callbacks below depend on this
        // reference not being null.
        playThread = new PlayThread();
        playThread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The interrupt wakes the thread from take or sleep, which ends its loop and recycles the
        // renderer's bitmaps; items still in the queue are kept.
        playThread.interrupt();
        playThread = null;
    }

    public void setAnimationListener(AnimationListener mListener) {
        this.animationListener = mListener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Until this runs, frames are still decoded, rendered and timed but never drawn.
        playThread.setSurfaceEnabled(true);
    }

    public void setRideBg(ApngSurfaceView rideBg) {
        this.rideBg = rideBg;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        playThread.setSurfaceEnabled(false);
    }

    public static boolean enabled;

    /**
     * 动画事件监听.
     */
    public interface AnimationListener {
        /**
         * 队列为空回调.
         */
        void onQueueEmpty();

        /**
         * 动画元素启动回调.
         */
        void onItemStart(GiftAnimItem item);

        /**
         * 动画元素结束回调.
         */
        void onItemEnd(GiftAnimItem item);
    }

    /**
     * Background loop that owns the renderer and the frame size of the current item, and does all
     * decoding, drawing and frame timing.
     */
    private class PlayThread extends Thread {
        private ApngFrameRender renderer;
        private float scale;
        private volatile boolean surfaceEnabled;
        private int frameWidth = 0;
        private int frameHeight = 0;
        private volatile GiftAnimItem backgroundItem;

        public PlayThread() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
        }

        /**
         * 计算缩放比率.
         */
        private float computeScale(GiftAnimItem item, int viewW, int viewH) {

            // The device orientation overrides the item's sizeLevel: portrait forces 1 and
            // landscape forces 4096. Example: a 750-pixel-wide frame in a 1080-pixel-wide portrait
            // view gives a scale of 1080 / 750 = 1.44. Requires frameWidth and frameHeight, which
            // playItem sets at the first frame.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                item.sizeLevel = 1;
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                item.sizeLevel = 4096;
            }
            switch (item.sizeLevel) {
                case 1:
                    return viewW / (float) frameWidth;
                case 16:
                    return viewH / (float) frameHeight;
                case 256:
                    float scale0 = (float) viewW / frameWidth;
                    float scale1 = viewH / (float) frameHeight;
                    // Picks the smaller ratio so the whole frame fits inside the view.
                    return scale0 <= scale1 ? scale0 : scale1;
                case 4096:
                    return viewH / (float) frameWidth;
                default:
                    return 1f;
            }
        }

        /**
         * 清空画布. 用于在播放结束时最后可视帧是透明的.
         */
        private void drawClear() {
            // Skipped when no surface exists or the thread is interrupted; any drawing exception,
            // a null canvas included, is only logged.
            if (surfaceEnabled) {
                if (!isInterrupted()) {
                    try {
                        Canvas canvas = getHolder().lockCanvas();
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        getHolder().unlockCanvasAndPost(canvas);

                    } catch (Exception e) {
                        Methods.logInfo(TAG, "绘制出错");
                    }
                }
            }
        }

        /**
         * 绘制当前帧.
         */
        private void drawFrame(final GiftAnimItem item, final ApngFrame frame, Bitmap image) {
            if (isInterrupted()) {
                return;
            }
            // Runs even while the surface is disabled, so every frame still passes through the
            // renderer.
            Bitmap bitmap = renderer.renderFrame(frame, image);
            if (surfaceEnabled) {
                try {
                    // Recomputed for every frame, so a rotation during playback takes effect on
                    // the next frame.
                    scale = computeScale(item, getWidth(), getHeight());
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);

                    Canvas canvas = getHolder().lockCanvas();
                    // The surface is translucent, so without this clear the pixels of the previous
                    // frame would show through.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    float[] renderOffset = ApngUtils.computeAlignOffset(canvas, bitmap, item.sizeLevel, scale, item.progress);
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    // postTranslate adds the offset after the scale, so the offset is in canvas
                    // pixels, not frame pixels.
                    matrix.postTranslate(renderOffset[0], renderOffset[1]);
                    canvas.drawBitmap(bitmap, matrix, null);
                    getHolder().unlockCanvasAndPost(canvas);

                } catch (Exception e) {
                    Methods.logInfo(TAG, "绘制出错");
                }
            }
        }

        /**
         * @return Item是否存在背景
         */
        private boolean hasBackground(GiftAnimItem item) {
            // True when the item has a non-empty note or asks for a dimmed background.
            return !TextUtils.isEmpty(item.note) ||item.dimBackground;
        }

        /**
         * 应用或取消背景
         */
        private void applyBackground(final boolean enable, final GiftAnimItem item) {
            // The change is posted instead of being made on the play thread. Enable and disable
            // for one item go through the same handler, so they run in the order they were posted.
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (enable) {
                        // Marks which item owns the background; the image-load callback checks it,
                        // so a load that finishes after its item has ended is ignored.
                        backgroundItem = item;
                        if (!TextUtils.isEmpty(item.note)) {
                            // A note ending in ".ang" is played as an APNG on rideBg; any other
                            // note is loaded as a static image.
                            if (item.note.endsWith(".ang") && rideBg != null) {
                                // 座驾背景是apng
                                GiftAnim giftRideAnim = new GiftAnim((Activity) context, rideBg, null);
                                GiftAnimItem bgItem = new GiftAnimItem();
                                // Loops the ride background for up to 100 plays; it is normally
                                // cut short by stopPlaying when the item ends.
                                bgItem.repeatCount = 100;
                                bgItem.url = item.note;
                                giftRideAnim.playApng(bgItem);
                            } else {
                                // 是静态图片背景
                                RecyclingImageLoader.loadImage(null, item.note, null, new BaseImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions loadOptions, Drawable loadedImage, boolean immediately) {
                                        super.onLoadingComplete(imageUri, view, loadOptions, loadedImage, immediately);
                                        // The drawable is applied only when the loaded URI equals
                                        // item.note and the item's background is still on.
                                        if (imageUri != null && imageUri.equals(item.note) && backgroundItem == item) {
                                            setBackgroundDrawable(loadedImage);
                                        }
                                    }
                                });
                            }
                        } else if (item.dimBackground) {
                            // The dim colour is used only when there is no note.
                            setBackgroundColor(defaultBackgroundColor);
                        }
                    } else {
                        backgroundItem = null;
                        if (rideBg != null) {
                            rideBg.stopPlaying();
                        }
                        // Removes both a static image and the dim colour.
                        setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            });
        }

        /**
         * 播放队列为空时通知回调.
         */
        private void notifyQueueEmpty() {
            // Returns early to avoid a post; the check is repeated inside the runnable because the
            // listener may change before it runs.
            if (animationListener == null) {
                return;
            }
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (animationListener != null) {
                        animationListener.onQueueEmpty();
                    }
                }
            });
        }

        /**
         * 动画元素开始了.
         */
        private void notifyItemStart(final GiftAnimItem item) {
            if (animationListener == null) {
                return;
            }
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (animationListener != null) {
                        animationListener.onItemStart(item);
                    }
                }
            });
        }

        /**
         * 动画元素结束了.
         */
        private void notifyItemEnd(final GiftAnimItem item) {
            if (animationListener == null) {
                return;
            }
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (animationListener != null) {
                        animationListener.onItemEnd(item);
                    }
                }
            });
        }

        /**
         * 解码并播放一条动画元素.
         */
        private void playItem(GiftAnimItem item) throws InterruptedException {
            // item.tag is the path of the APNG file. A FormatNotSupportException deletes that
            // file, and an IOException is ignored. In both cases run still reports the end of the
            // item.
            ApngReader reader;
            try {
                reader = new ApngReader(item.tag);
                ApngACTLChunk actlChunk = reader.getActlChunk();
                // Set only after the header has been read, so stopPlaying called before this point
                // has no effect on this item.
                playing = true;

                try {
                    if (hasBackground(item)) {
                        applyBackground(true, item);
                    }

                    // Total plays are repeatCount multiplied by the file's play count, with a play
                    // count of 0 treated as 1. Example: repeatCount 2 with numPlays 3 gives 6
                    // passes; a repeatCount of 0 plays nothing.
                    for (int playCount = 0, playTotal = item.repeatCount * (actlChunk.getNumPlays() == 0 ? 1 : actlChunk.getNumPlays()); playing && playCount < playTotal; playCount++) {

                        if (playCount > 0) {
                            // Every pass after the first starts the reader again from the first
                            // frame.
                            reader.rewind();
                        }

                        for (int frameIndex = 0; playing && frameIndex < actlChunk.getNumFrames(); frameIndex++) {
                            // Taken before decoding, so decode and draw time are subtracted from
                            // the frame's delay.
                            long frameStart = System.currentTimeMillis();// 尝试减去decode时间
                            ApngFrame frame = reader.nextFrame();
                            // A missing frame ends only the current pass; the outer loop rewinds
                            // and tries the next pass.
                            if (frame == null) {
                                break;
                            }
                            Bitmap image = null;
                            try {
                                image = BitmapFactory.decodeStream(frame.getStream());
                            } catch (OutOfMemoryError error) {
                                error.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Decoding failures, including OutOfMemoryError, end the current pass
                            // the same way as a missing frame.
                            if (image == null) {
                                break;
                            }
                            // 设置ApngFrameRender的渲染宽高
                            if (playCount == 0 && frameIndex == 0) {
                                frameWidth = frame.getWidth();
                                frameHeight = frame.getHeight();
                                scale = computeScale(item, getWidth(), getHeight());
                                renderer.ensureSize(frameWidth, frameHeight);
                            }
                            drawFrame(item, frame, image);
                            // The decoded frame is recycled right after drawing; the renderer
                            // keeps its own output bitmap.
                            image.recycle();

                            int frameSpend = (int) (System.currentTimeMillis() - frameStart);
                            // The delay is delayNum / delayDen seconds, with a denominator of 0
                            // treated as 100. Example: 5/100 gives 50 ms; if decoding and drawing
                            // took 12 ms, the thread sleeps 38 ms. A negative result sleeps 0.
                            int delay = Math.round(MS_PER_SECOND * frame.getDelayNum() / (frame.getDelayDen() == 0 ? 100 : frame.getDelayDen())) - frameSpend;
                            Thread.sleep(delay > 0 ? delay : 0);
                        }// frames
                    }// plays
                } finally {
                    // Runs even when the thread is interrupted or stopped, so the item's
                    // background is always removed.
                    if (hasBackground(item)) {
                        applyBackground(false, item);
                    }
                }
            } catch (FormatNotSupportException e) {
                FileUtils.deleteFilePath(item.tag);
            } catch (IOException e) {
            }
        }

        @Override
        public void run() {
            // Created on the play thread and recycled in the finally block, whichever way the loop
            // ends.
            renderer = new ApngFrameRender();
            try {
                while (!isInterrupted()) {
                    try {
                        // Blocks until an item is queued or the thread is interrupted.
                        GiftAnimItem item = itemQueue.take();
                        notifyItemStart(item);
                        playItem(item);
                        notifyItemEnd(item);
                        // Clears the surface and reports an empty queue only when no further item
                        // is waiting, so back-to-back items do not flash an empty surface.
                        if (itemQueue.isEmpty()) {
                            drawClear();
                            notifyQueueEmpty();
                        }
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            } finally {
                renderer.recycleBitmaps();
            }
        }

        /**
         * Written by the surface callbacks on the UI thread and read before each draw; the field
         * is volatile so the play thread sees the change.
         */
        public void setSurfaceEnabled(boolean enabled) {
            this.surfaceEnabled = enabled;
        }
    }
}
