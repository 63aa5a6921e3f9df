// Stand-in for the Agora RTC SDK (io.agora.rtc): its engine is native code that does not load under Robolectric.
// One frame pushed to the engine from an outside video source.
package io.agora.rtc.video;

public class AgoraVideoFrame {
    public static final int FORMAT_TEXTURE_2D = 10;
    public static final int FORMAT_TEXTURE_OES = 11;

    public int format;
    public long timeStamp;
    public int stride;
    public int height;
    public int textureID;
    public boolean syncMode;
    public float[] transform;
    public javax.microedition.khronos.egl.EGLContext eglContext11;
    public android.opengl.EGLContext eglContext14;
    public byte[] buf;
    public int rotation;
}
