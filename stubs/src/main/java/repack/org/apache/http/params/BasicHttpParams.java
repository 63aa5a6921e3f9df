// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. A plain parameter set.
package repack.org.apache.http.params;

public class BasicHttpParams extends org.apache.http.params.BasicHttpParams {
}
