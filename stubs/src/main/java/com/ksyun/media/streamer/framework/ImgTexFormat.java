// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// The format of a texture frame.
package com.ksyun.media.streamer.framework;

public class ImgTexFormat {
    public static final int COLOR_RGBA = 1;
    public static final int COLOR_EXTERNAL_OES = 3;

    public int colorFormat;
    public int width;
    public int height;

    public ImgTexFormat(int colorFormat, int width, int height) {
        this.colorFormat = colorFormat;
        this.width = width;
        this.height = height;
    }
}
