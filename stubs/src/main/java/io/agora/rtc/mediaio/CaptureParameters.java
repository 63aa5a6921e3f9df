// Stand-in for the Agora RTC SDK (io.agora.rtc): its engine is native code that does not load under Robolectric.
// Capture size, rate and format of a camera source.
package io.agora.rtc.mediaio;

public class CaptureParameters {
    public int width;
    public int height;
    public int fps;
    public int pixelFormat;
    public int bufferType;
}
