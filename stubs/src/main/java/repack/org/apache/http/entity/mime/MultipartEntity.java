// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. A multipart/form-data entity.
package repack.org.apache.http.entity.mime;

import java.nio.charset.Charset;

public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

    public MultipartEntity() {
        super();
    }

    public MultipartEntity(HttpMultipartMode mode) {
        super(mode.served());
    }

    public MultipartEntity(HttpMultipartMode mode, String boundary, Charset charset) {
        super(mode.served(), boundary, charset);
    }
}
