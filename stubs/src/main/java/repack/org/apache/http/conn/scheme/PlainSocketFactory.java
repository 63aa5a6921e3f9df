// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. The socket factory for plain http (getSocketFactory() is inherited).
package repack.org.apache.http.conn.scheme;

public class PlainSocketFactory extends org.apache.http.conn.scheme.PlainSocketFactory {
}
