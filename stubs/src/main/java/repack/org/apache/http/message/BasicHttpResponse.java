// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. A response carrying the status line, headers, locale and entity of a served response.
package repack.org.apache.http.message;

import repack.org.apache.http.HttpEntity;
import repack.org.apache.http.HttpResponse;
import repack.org.apache.http.entity.HttpEntityWrapper;

public class BasicHttpResponse extends org.apache.http.message.BasicHttpResponse implements HttpResponse {

    private HttpEntity entity;

    public BasicHttpResponse(org.apache.http.HttpResponse served) {
        super(served.getStatusLine());
        setHeaders(served.getAllHeaders());
        if (served.getLocale() != null) {
            setLocale(served.getLocale());
        }
        setEntity(served.getEntity());
    }

    @Override
    public HttpEntity getEntity() {
        return entity;
    }

    @Override
    public void setEntity(org.apache.http.HttpEntity e) {
        if (e == null || e instanceof HttpEntity) {
            entity = (HttpEntity) e;
        } else {
            entity = new HttpEntityWrapper(e);
        }
        super.setEntity(entity);
    }
}
