// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. The socket factory for https, with the platform's trust store and host name checks.
package repack.org.apache.http.conn.ssl;

public class SSLSocketFactory {

    private SSLSocketFactory() {
    }

    public static org.apache.http.conn.ssl.SSLSocketFactory getSocketFactory() {
        return org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory();
    }

    /** The same default factory under its shrunk name. */
    public static org.apache.http.conn.ssl.SSLSocketFactory cgB() {
        return getSocketFactory();
    }
}
