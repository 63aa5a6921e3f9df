// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. A pooling connection manager over the schemes of a registry.
package repack.org.apache.http.impl.conn;

import repack.org.apache.http.conn.scheme.SchemeRegistry;

public class PoolingClientConnectionManager extends org.apache.http.impl.conn.PoolingClientConnectionManager {

    public PoolingClientConnectionManager(SchemeRegistry schemeRegistry) {
        super(schemeRegistry.registry);
    }

    /** Sets the largest number of pooled connections in all (setMaxTotal under its shrunk name). */
    public void Af(int max) {
        setMaxTotal(max);
    }
}
