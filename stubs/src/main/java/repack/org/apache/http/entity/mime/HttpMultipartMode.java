// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. The multipart modes, named as in HttpMime.
package repack.org.apache.http.entity.mime;

public enum HttpMultipartMode {
    STRICT,
    BROWSER_COMPATIBLE,
    RFC6532;

    org.apache.http.entity.mime.HttpMultipartMode served() {
        return org.apache.http.entity.mime.HttpMultipartMode.valueOf(name());
    }
}
