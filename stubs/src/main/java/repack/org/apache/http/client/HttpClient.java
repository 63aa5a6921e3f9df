// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. The client the upload tasks send their requests through.
package repack.org.apache.http.client;

import java.io.IOException;

import org.apache.http.client.methods.HttpUriRequest;

import repack.org.apache.http.HttpResponse;

public interface HttpClient {
    HttpResponse execute(HttpUriRequest request) throws IOException;
}
