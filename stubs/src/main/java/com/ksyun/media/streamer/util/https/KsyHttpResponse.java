// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// The answer to a request: status code and body.
package com.ksyun.media.streamer.util.https;

public class KsyHttpResponse {
    private int responseCode;
    private String data;

    public KsyHttpResponse(int responseCode, String data) {
        this.responseCode = responseCode;
        this.data = data;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getData() {
        return data;
    }
}
