// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// The SDK's request helper. The stand-in opens no connection: each request is answered on a worker
// thread with a failed response (code -1, no body), as when the server cannot be reached, unless it
// was cancelled first.
package com.ksyun.media.streamer.util.https;

public class KsyHttpConnection {
    public static final int RESPONSE_UNREACHABLE = -1;

    private volatile HttpResponseListener listener;
    private volatile boolean cancelled;
    private int timeout;
    private int connectTimeout;

    public void setListener(HttpResponseListener listener) {
        this.listener = listener;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void performHttpsRequest(final String url) {
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResponseListener l = listener;
                if (!cancelled && l != null)
                    l.onHttpResponse(new KsyHttpResponse(RESPONSE_UNREACHABLE, null));
            }
        }, "KsyHttpConnection").start();
    }

    public void cancelHttpRequest() {
        cancelled = true;
    }
}
