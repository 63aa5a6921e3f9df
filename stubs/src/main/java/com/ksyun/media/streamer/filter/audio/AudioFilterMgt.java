// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// Holds the streamer's audio filter.
package com.ksyun.media.streamer.filter.audio;

public class AudioFilterMgt {
    private AudioFilterBase filter;

    public synchronized void setFilter(AudioFilterBase filter) {
        if (this.filter != null && this.filter != filter)
            this.filter.release();
        this.filter = filter;
    }

    public synchronized AudioFilterBase getFilter() {
        return filter;
    }
}
