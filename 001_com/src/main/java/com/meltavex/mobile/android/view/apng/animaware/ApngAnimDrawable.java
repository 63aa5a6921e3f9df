/*
 * Plays an animated PNG from a file path as a Drawable. start() loads the file once through
 * FileUtils and ApngReader, then calls run(). run() advances the frame counter, requests a redraw
 * and reschedules itself through the Drawable callback after frameDelay. draw() pulls the next
 * frame from the reader only when the counter has moved, so currentFrame is just a position and
 * advanceFrame() rewinds the reader whenever it passes the last frame. stop() resets the counters,
 * unschedules the runnable and invalidates once more, after which draw() clears the canvas.
 */
package com.meltavex.mobile.android.view.apng.animaware;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.meltavex.library.apng.ApngACTLChunk;
import com.meltavex.library.apng.ApngFrame;
import com.meltavex.library.apng.ApngFrameRender;
import com.meltavex.library.apng.ApngReader;
import com.meltavex.library.apng.FormatNotSupportException;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.apng.assist.FileUtils;

import java.io.IOException;

/**
 * 支持Apng动画显示的Drawable
 */
public class ApngAnimDrawable extends Drawable implements Runnable {
    public static final String TAG = "ApngAnimDrawable";
    private static final float MILLIS_PER_SECOND = 1000.0f;

    /**
     * computeScale compares scaleType with ==, so exactly one of these values is expected; any
     * other value keeps a scale of 1.
     */
    public static final int SCALE_TYPE_WIDTH = 0x00000001;
    public static final int SCALE_TYPE_HEIGHT = 0x00000010;
    public static final int SCALE_TYPE_FIT = 0x00000100;

    //缩放类型
    private int scaleType = SCALE_TYPE_WIDTH;

    //Apng图片加载进来
    private boolean loaded = false;
    //是否正在播放中
    private boolean running = false;
    //下一帧延时(毫秒)
    private long frameDelay = 100;
    /**
     * Taken from the acTL chunk in loadApng; it stays 0 when loading fails.
     */
    private int frameCount;

    /**
     * Carries the alpha and color filter set through setAlpha and setColorFilter into every
     * drawBitmap call.
     */
    private Paint paint = new Paint();
    //播放次数
    private int playCount;
    //当前帧
    private int currentFrame = -1;
    //已绘制的帧序号及其图像
    private int drawnFrame = -1;
    /**
     * Reused by any draw that happens between ticks, so redraws triggered from elsewhere do not
     * consume frames from the reader.
     */
    private Bitmap drawnBitmap;
    //已经播放的次数
    private int playedLoops = 0;

    /**
     * Null until loadApng succeeds; start() stops at once while it is still null.
     */
    ApngReader reader;
    ApngACTLChunk actlChunk;

    //Apng文件路径地址
    private String imagePath;
    //图片渲染类
    private ApngFrameRender frameRender;

    public ApngAnimDrawable(String path) {
        this.imagePath = path;
        this.frameRender = new ApngFrameRender();
    }

    /**
     * 计算缩放比
     */
    private float computeScale(int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        // Example: a 200x100 image in a 400x400 canvas gives 2.0 for WIDTH and 4.0 for HEIGHT; FIT
        // takes the smaller 2.0 so the whole image stays visible.
        float scale = 1f;
        if (this.scaleType == SCALE_TYPE_WIDTH) {
            scale = (float) viewWidth / (float) imageWidth;
        } else if (this.scaleType == SCALE_TYPE_HEIGHT) {
            scale = (float) viewHeight / (float) imageHeight;
        } else if (this.scaleType == SCALE_TYPE_FIT) {
            float scaleX = (float) viewWidth / (float) imageWidth;
            float scaleY = (float) viewHeight / (float) imageHeight;
            if (scaleX <= scaleY) {
                //按宽度缩放
                scale = scaleX;
            } else {
                //按高度缩放
                scale = scaleY;
            }
        }
        return scale;
    }

    /**
     * 根据设定好的缩放类型进行图片绘制
     */
    private void drawFrame(Canvas canvas) {
        try {
            // A frame is pulled from the reader only when currentFrame has moved on; other draws
            // repeat the bitmap rendered for the current frame.
            Bitmap bitmap = drawnBitmap;
            Bitmap curBitmap = null;
            if (currentFrame != drawnFrame || bitmap == null) {
                // nextFrame reads sequentially, so each call here consumes one frame; the guard
                // above keeps extra draws from skipping frames.
                ApngFrame frame = reader.nextFrame();
                if (frame == null) {
                    return;
                }
                //解码出Bitmap
                curBitmap = BitmapFactory.decodeStream(frame.getStream());
                // A failed decode returns before frameDelay changes, so the earlier delay stays.
                // Otherwise the delay is num*1000/den ms, with den 0 read as 100: 1/10 gives 100
                // ms and 5/0 gives 50 ms.
                if (curBitmap == null) {
                    return;
                }
                //计算当前帧下一帧的延时
                this.frameDelay = Math.round(frame.getDelayNum() * MILLIS_PER_SECOND
                        / (frame.getDelayDen() == 0 ? 100 : frame.getDelayDen()));
                //渲染图像
                bitmap = frameRender.renderFrame(frame, curBitmap);
                if (bitmap == null) {
                    return;
                }
                // The index is recorded only after a successful render, so a failed render leaves
                // the next draw trying the reader again.
                drawnFrame = currentFrame;
                drawnBitmap = bitmap;
            }

            //利用当前Bitmap对应的宽高和Canvas的宽高进行计算缩放倍数
            float scaling = computeScale(bitmap.getWidth(), bitmap.getHeight(),
                    canvas.getWidth(), canvas.getHeight());

            //绘制缩放后的图
            canvas.drawBitmap(bitmap, null,
                    new RectF(0, 0, bitmap.getWidth() * scaling, bitmap.getHeight() * scaling),
                    paint);
            // On draws that reuse drawnBitmap curBitmap is null and nothing is recycled; otherwise
            // the raw decode is freed after painting.
            if (curBitmap != null) {
                curBitmap.recycle();
            }
        } catch (IOException ex) {
            Methods.logInfo(TAG, "读取Apng图片出现IO异常");
        }
    }

    public boolean isRunning() {
        return this.running;
    }


    @Override
    public void draw(Canvas canvas) {
        if (isRunning()) {
            drawFrame(canvas);
        } else {
            //完全透明
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
    }

    /**
     * 设定播放次数
     */
    public void setPlayCount(int count) {
        this.playCount = count;
    }

    /**
     * 进入下一帧
     */
    private void advanceFrame() {
        // Example with frameCount 3 and playCount 2: the counter runs 0,1,2; at 2 playedLoops
        // becomes 1, the counter resets to -1 and the reader rewinds, then it steps to 0. After
        // the second pass playedLoops reaches 2 and stop() ends playback.
        if (this.playCount > 0) {
            if (currentFrame >= frameCount - 1) {//当前帧
                //播放次数加1
                playedLoops++;
                currentFrame = -1;
                //从头重新读取帧
                if (playedLoops > 0) {
                    reader.rewind();
                }
            }
        } else if (currentFrame >= frameCount - 1) {
            //无限循环时从头重新读取帧
            currentFrame = -1;
            reader.rewind();
        }
        //当前播放的次数超过规定的次数
        if (this.playCount > 0 && playedLoops >= playCount) {
            stop();
        }
        // stop() clears running, so the counter is not advanced past -1 once playback ends.
        if (isRunning()) {
            // With playCount 0 or less the branch above resets it; run() also wraps it back to 0.
            ++currentFrame;
        }
    }

    /**
     * 初始化APng状态
     */
    private void loadApng() {
        // getApngSize deletes a non-APNG file and returns null. Because loaded is already true,
        // start() never retries loading and stops because reader is null.
        int[] imageSize = FileUtils.getApngSize(this.imagePath);
        if (imageSize == null) {
            return;
        }

        int width = imageSize[0];
        int height = imageSize[1];
        try {
            //确保渲染类获取到相应的Bitmap
            frameRender.ensureSize(width, height);
            //解析出相应的APng信息
            reader = new ApngReader(imagePath);
            actlChunk = reader.getActlChunk();
            this.frameCount = actlChunk.getNumFrames();
        } catch (IOException ex) {
        } catch (FormatNotSupportException ex) {
            // The reader rejected the file, so it is deleted and the next lookup for this path no
            // longer finds it.
            FileUtils.deleteFilePath(imagePath);
        } catch (OutOfMemoryError ex) {
            Methods.logInfo(TAG, "ApngFrameRender创建Bitmap出现内存溢出");
        }
    }

    /**
     * 开始播放
     */
    public void start() {
        if (isRunning()) {
            return;
        }
        // running is set first so that the stop() call below passes its isRunning check and
        // actually resets and invalidates.
        this.running = true;
        if (!this.loaded) {
            this.loaded = true;
            //加载apng动画数据
            loadApng();
        }
        //开始渲染帧
        if (reader != null) {
            // run() moves currentFrame from -1 to 0 before the first redraw and schedules the
            // following tick.
            run();
        } else {
            stop();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Does nothing when already stopped, so repeated stop() calls are harmless.
        if (isRunning()) {
            //重置当前播放过的次数
            this.playedLoops = 0;
            //设置当前帧
            this.currentFrame = -1;
            this.drawnFrame = -1;
            //取消播放定时器
            unscheduleSelf(this);
            //置闲
            this.running = false;
            invalidateSelf();
        }
    }


    @Override
    public void run() {
        //更新下一帧的状态
        advanceFrame();
        if (isRunning()) {
            //当前帧数
            if (currentFrame < 0) {
                // Also covers a frameCount that shrank below the current index, keeping the
                // counter within 0..frameCount-1.
                currentFrame = 0;
            } else if (currentFrame > frameCount - 1) {
                currentFrame = 0;
            }
            invalidateSelf();
            //注册播放定时器
            Runnable what = this;
            // invalidateSelf only requests a redraw, so frameDelay still holds the delay of the
            // frame decoded on the previous draw, or 100 ms before any frame.
            scheduleSelf(what, SystemClock.uptimeMillis() + frameDelay);
            Methods.logInfo(TAG, "开始播放第" + currentFrame + "帧");
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Frames can contain transparency and the stopped state clears to transparent, so the
        // drawable never reports itself opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
