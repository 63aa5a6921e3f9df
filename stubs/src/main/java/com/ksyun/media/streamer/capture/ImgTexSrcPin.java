// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// A source pin fed with RGBA pixels: each update becomes a texture frame of that size (no upload
// to GL here, the texture id stays unset).
package com.ksyun.media.streamer.capture;

import com.ksyun.media.streamer.framework.ImgTexFormat;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.nio.ByteBuffer;

public class ImgTexSrcPin extends SrcPin<ImgTexFrame> {
    private final GLRender glRender;
    private ImgTexFormat texFormat;

    public ImgTexSrcPin(GLRender glRender) {
        this.glRender = glRender;
    }

    public void updateFrame(ByteBuffer buffer, int stride, int width, int height) {
        if (buffer == null || stride < width * 4)
            return;
        if (texFormat == null || texFormat.width != width || texFormat.height != height) {
            texFormat = new ImgTexFormat(ImgTexFormat.COLOR_RGBA, width, height);
            onFormatChanged(texFormat);
        }
        onFrameAvailable(new ImgTexFrame(texFormat, -1, null, System.nanoTime() / 1000000));
    }
}
