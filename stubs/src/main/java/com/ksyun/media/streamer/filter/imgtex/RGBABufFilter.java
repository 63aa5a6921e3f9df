// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// A filter that works on RGBA pixels: the subclass sees the size and a pixel buffer of each frame
// (no GL read-back here, so the buffer holds no picture), then the frame goes on.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.framework.ImgTexFormat;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.nio.ByteBuffer;

public abstract class RGBABufFilter extends ImgTexFilterBase {
    private ByteBuffer buffer;
    private int width;
    private int height;

    public RGBABufFilter(GLRender glRender) {
        super(glRender);
    }

    protected abstract void onSizeChanged(int stride, int width, int height);

    protected abstract ByteBuffer doFilter(ByteBuffer buffer, int stride, int width, int height);

    @Override
    protected void onFormatChanged(ImgTexFormat format) {
        width = format.width;
        height = format.height;
        buffer = ByteBuffer.allocateDirect(width * height * 4);
        onSizeChanged(width * 4, width, height);
    }

    @Override
    protected void onDrawArraysPre() {
        if (buffer != null) {
            buffer.clear();
            doFilter(buffer, width * 4, width, height);
        }
    }
}
