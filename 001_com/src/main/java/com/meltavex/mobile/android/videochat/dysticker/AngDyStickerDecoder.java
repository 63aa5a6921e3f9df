package com.meltavex.mobile.android.videochat.dysticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.filter.gpuimage.DynamicStickersType;
import com.meltavex.filter.gpuimage.util.DyStickerFrameDecoder;
import com.meltavex.library.apng.ApngFrame;
import com.meltavex.library.apng.ApngFrameRender;
import com.meltavex.library.apng.ApngReader;
import com.meltavex.library.apng.FormatNotSupportException;

import java.io.IOException;
import java.nio.IntBuffer;

public class AngDyStickerDecoder extends DyStickerFrameDecoder {

    private final static String TAG = "AngDyStickerDecoder";

    private ApngReader resReader;
    private ApngReader bgReader;

    private ApngFrameRender resFrameRender;
    private ApngFrameRender bgFrameRender;

    @Override
    public final void prepare() {
        try {
            if (stickerType != DynamicStickersType.BACK_GROUND_N) {
                resReader = new ApngReader(resName);

                resFrameRender = new ApngFrameRender();
                resFrameRender.setSize(resWidth, resHeight);

                new StringBuilder("Config resFrameNum = ").append(resNum);
                new StringBuilder("Reader resFrameNum = ").append(resReader.getAnimationControl().getNumFrames());
                resNum = resReader.getAnimationControl().getNumFrames(); // the frame count read from the file wins over the config
            }

            if (hasBackground()) {
                bgReader = new ApngReader(bkName);

                bgFrameRender = new ApngFrameRender();
                bgFrameRender.setSize(bkWidth, bkHeight);

                new StringBuilder("Config bgFrameNum = ").append(bkResNum);
                new StringBuilder("Reader bgFrameNum = ").append(bgReader.getAnimationControl().getNumFrames());
                bkResNum = bgReader.getAnimationControl().getNumFrames(); // the frame count read from the file wins over the config
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (FormatNotSupportException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void release() {
        resReader = null;
        bgReader = null;

        if (resFrameRender != null) {
            resFrameRender.recycle();
        }

        if (bgFrameRender != null) {
            bgFrameRender.recycle();
        }
    }

    @Override
    public final IntBuffer getResBuffer() {
        return null;
    }

    @Override
    public final IntBuffer getBkBuffer() {
        return null;
    }

    @Override
    public final Bitmap getResBitmap() {
        if (resReader != null) {
            try {
                ApngFrame frame = resReader.nextFrame();
                if (frame != null) {

                    Bitmap bmp = BitmapFactory.decodeStream(frame.getImageStream());
                    if (bmp != null) {
                        new StringBuilder("bmp.width = ").append(bmp.getWidth()).append(" bmp.Height = ")
                                .append(bmp.getHeight());
                        new StringBuilder("mResWidth = ").append(resWidth).append(" mResHeight = ").append(resHeight);
                        return resFrameRender.render(frame, bmp);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public final Bitmap getBkBitmap() {
        if (bgReader != null) {
            try {
                ApngFrame frame = bgReader.nextFrame();
                if (frame != null) {
                    Bitmap bmp = BitmapFactory.decodeStream(frame.getImageStream());
                    if (bmp != null) {
                        new StringBuilder("bg bmp.width = ").append(bmp.getWidth()).append(" bmp.Height = ")
                                .append(bmp.getHeight());
                        new StringBuilder("mBgWidth = ").append(bkWidth).append(" mBgHeight = ").append(bkHeight);
                        return bgFrameRender.render(frame, bmp);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public final void seekResFrame(int frame) {
        if (resReader != null) {
            resReader.reset();
        }
    }

    @Override
    public final void seekBkFrame(int frame) {
        if (bgReader != null) {
            bgReader.reset();
        }
    }

}
