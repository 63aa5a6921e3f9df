// Stand-in for the Agora RTC SDK (io.agora.rtc): its engine is native code that does not load under Robolectric.
// The mixing layout for CDN publishing: a list of regions, one a user.
package io.agora.rtc.video;

public class VideoCompositingLayout {
    public int canvasWidth;
    public int canvasHeight;
    public String backgroundColor;
    public Region[] regions = new Region[0];
    public byte[] appData;

    public static class Region {
        public int uid;
        public double x;
        public double y;
        public double width;
        public double height;
        public int zOrder;
        public double alpha = 1.0;
        public int renderMode;
    }
}
