// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. The connection parameters under their shrunk names.
package repack.org.apache.http.params;

import org.apache.http.params.HttpParams;

public final class HttpConnectionParams {

    private HttpConnectionParams() {
    }

    /** Timeout in milliseconds until a connection is established (setConnectionTimeout). */
    public static void e(HttpParams params, int timeout) {
        org.apache.http.params.HttpConnectionParams.setConnectionTimeout(params, timeout);
    }

    /** Timeout in milliseconds while waiting for data (setSoTimeout). */
    public static void b(HttpParams params, int timeout) {
        org.apache.http.params.HttpConnectionParams.setSoTimeout(params, timeout);
    }
}
