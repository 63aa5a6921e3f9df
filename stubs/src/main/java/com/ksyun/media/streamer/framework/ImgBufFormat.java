// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// The format of a pixel-buffer frame.
package com.ksyun.media.streamer.framework;

public class ImgBufFormat {
    public static final int FMT_RGBA = 5;

    public int format;
    public int width;
    public int height;
    public int orientation;

    public ImgBufFormat(int format, int width, int height, int orientation) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }
}
