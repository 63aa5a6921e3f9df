// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// A texture frame: its format, GL texture id, transform and time.
package com.ksyun.media.streamer.framework;

public class ImgTexFrame {
    public static final float[] DEFAULT_MATRIX = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public ImgTexFormat format;
    public int textureId;
    public float[] texMatrix;
    public long pts;
    public int flags;

    public ImgTexFrame(ImgTexFormat format, int textureId, float[] texMatrix, long pts) {
        this.format = format;
        this.textureId = textureId;
        this.texMatrix = texMatrix != null ? texMatrix : DEFAULT_MATRIX;
        this.pts = pts;
    }
}
