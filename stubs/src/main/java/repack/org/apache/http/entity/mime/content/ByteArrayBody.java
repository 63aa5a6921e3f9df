// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. A part of bytes sent under a file name (application/octet-stream).
package repack.org.apache.http.entity.mime.content;

import org.apache.http.entity.ContentType;

public class ByteArrayBody extends org.apache.http.entity.mime.content.ByteArrayBody implements ContentBody {

    public ByteArrayBody(byte[] data, String filename) {
        super(data, ContentType.DEFAULT_BINARY, filename);
    }
}
