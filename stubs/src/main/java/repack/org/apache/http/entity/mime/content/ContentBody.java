// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. One part of a multipart entity.
package repack.org.apache.http.entity.mime.content;

public interface ContentBody extends org.apache.http.entity.mime.content.ContentBody {
}
