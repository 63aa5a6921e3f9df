// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. The registry of schemes a connection manager uses.
package repack.org.apache.http.conn.scheme;

public final class SchemeRegistry {

    public final org.apache.http.conn.scheme.SchemeRegistry registry = new org.apache.http.conn.scheme.SchemeRegistry();

    public Scheme register(Scheme sch) {
        registry.register(sch.scheme);
        return sch;
    }
}
