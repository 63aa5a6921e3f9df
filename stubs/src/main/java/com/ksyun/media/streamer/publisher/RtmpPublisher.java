// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// The RTMP publisher: it keeps the url; no connection is opened here.
package com.ksyun.media.streamer.publisher;

public class RtmpPublisher extends Publisher {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
