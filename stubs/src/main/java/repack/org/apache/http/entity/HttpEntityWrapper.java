// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. Wraps a served entity as the repackaged type; every call goes to the wrapped one.
package repack.org.apache.http.entity;

import repack.org.apache.http.HttpEntity;

public class HttpEntityWrapper extends org.apache.http.entity.HttpEntityWrapper implements HttpEntity {

    public HttpEntityWrapper(org.apache.http.HttpEntity wrapped) {
        super(wrapped);
    }
}
