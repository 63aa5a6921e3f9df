// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. A POST request.
package repack.org.apache.http.client.methods;

public class HttpPost extends org.apache.http.client.methods.HttpPost {

    public HttpPost(String uri) {
        super(uri);
    }
}
