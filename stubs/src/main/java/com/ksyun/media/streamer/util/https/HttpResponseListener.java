// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// Hears the answer of a KsyHttpConnection request.
package com.ksyun.media.streamer.util.https;

public interface HttpResponseListener {
    void onHttpResponse(KsyHttpResponse response);
}
