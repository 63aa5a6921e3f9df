// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. A client over a served DefaultHttpClient with the given connection manager and parameters.
package repack.org.apache.http.impl.client;

import java.io.IOException;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.HttpParams;

import repack.org.apache.http.HttpResponse;
import repack.org.apache.http.client.HttpClient;
import repack.org.apache.http.message.BasicHttpResponse;

public class DefaultHttpClient implements HttpClient {

    public final org.apache.http.impl.client.DefaultHttpClient client;

    public DefaultHttpClient(ClientConnectionManager conman, HttpParams params) {
        client = new org.apache.http.impl.client.DefaultHttpClient(conman, params);
    }

    @Override
    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return new BasicHttpResponse(client.execute(request));
    }
}
