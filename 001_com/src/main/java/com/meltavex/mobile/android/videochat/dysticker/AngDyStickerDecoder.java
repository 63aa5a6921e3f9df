/*
 * Decodes animated PNG sticker frames into bitmaps, using one reader for the foreground resource
 * and one for the optional background. prepare opens each reader and sizes its renderer, then
 * replaces the configured frame counts with the counts stored in the files. Each getResBitmap or
 * getBkBitmap call pulls the next frame, decodes it and passes it to the matching renderer. The
 * seek methods rewind to the first frame, and release drops the readers and recycles the
 * renderers' bitmaps. The IntBuffer getters return null, so frames are served only as bitmaps.
 */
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
            // The foreground reader is opened only when the sticker type is not BACK_GROUND_N.
            // Otherwise resReader stays null, so getResBitmap returns null.
            if (stickerType != DynamicStickersType.BACK_GROUND_N) {
                resReader = new ApngReader(resName);

                resFrameRender = new ApngFrameRender();
                resFrameRender.ensureSize(resWidth, resHeight);

                new StringBuilder("Config resFrameNum = ").append(resNum);
                new StringBuilder("Reader resFrameNum = ").append(resReader.getActlChunk().getNumFrames());
                resNum = resReader.getActlChunk().getNumFrames(); // the frame count read from the file wins over the config
            }

            if (hasBackground()) {
                bgReader = new ApngReader(bkName);

                bgFrameRender = new ApngFrameRender();
                bgFrameRender.ensureSize(bkWidth, bkHeight);

                new StringBuilder("Config bgFrameNum = ").append(bkResNum);
                new StringBuilder("Reader bgFrameNum = ").append(bgReader.getActlChunk().getNumFrames());
                bkResNum = bgReader.getActlChunk().getNumFrames(); // the frame count read from the file wins over the config
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (FormatNotSupportException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void release() {
        // Nulling the readers makes the bitmap getters and seeks no-ops until prepare runs again.
        resReader = null;
        bgReader = null;

        if (resFrameRender != null) {
            resFrameRender.recycleBitmaps();
        }

        if (bgFrameRender != null) {
            bgFrameRender.recycleBitmaps();
        }
    }

    @Override
    public final IntBuffer getResBuffer() {
        // Frames are supplied only through getResBitmap; this buffer form is never filled.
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
                // Each call consumes one frame, so two callers sharing this decoder would each
                // skip frames.
                ApngFrame frame = resReader.nextFrame();
                if (frame != null) {

                    Bitmap bmp = BitmapFactory.decodeStream(frame.getStream());
                    if (bmp != null) {
                        new StringBuilder("bmp.width = ").append(bmp.getWidth()).append(" bmp.Height = ")
                                .append(bmp.getHeight());
                        new StringBuilder("mResWidth = ").append(resWidth).append(" mResHeight = ").append(resHeight);
                        // The frame's data and the decoded image go to the renderer sized to
                        // resWidth by resHeight in prepare, and its result is returned.
                        return resFrameRender.renderFrame(frame, bmp);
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
                    Bitmap bmp = BitmapFactory.decodeStream(frame.getStream());
                    if (bmp != null) {
                        new StringBuilder("bg bmp.width = ").append(bmp.getWidth()).append(" bmp.Height = ")
                                .append(bmp.getHeight());
                        new StringBuilder("mBgWidth = ").append(bkWidth).append(" mBgHeight = ").append(bkHeight);
                        return bgFrameRender.renderFrame(frame, bmp);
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
            // The requested index is ignored; both seek methods always restart from the first
            // frame.
            resReader.rewind();
        }
    }

    @Override
    public final void seekBkFrame(int frame) {
        if (bgReader != null) {
            bgReader.rewind();
        }
    }

}
