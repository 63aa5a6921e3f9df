// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. An entity of a response.
package repack.org.apache.http;

public interface HttpEntity extends org.apache.http.HttpEntity {
}
