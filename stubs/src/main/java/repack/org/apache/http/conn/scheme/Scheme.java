// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. A protocol scheme (name, default port, socket factory).
package repack.org.apache.http.conn.scheme;

import org.apache.http.conn.scheme.SchemeSocketFactory;

public final class Scheme {

    public final org.apache.http.conn.scheme.Scheme scheme;

    public Scheme(String name, int port, SchemeSocketFactory factory) {
        this.scheme = new org.apache.http.conn.scheme.Scheme(name, port, factory);
    }
}
