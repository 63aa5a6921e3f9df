// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. A response whose entity is of the repackaged type.
package repack.org.apache.http;

public interface HttpResponse extends org.apache.http.HttpResponse {
    HttpEntity getEntity();
}
