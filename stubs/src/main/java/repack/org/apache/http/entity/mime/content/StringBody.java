// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. A text part, text/plain in US-ASCII as HttpMime's StringBody(String) makes it.
package repack.org.apache.http.entity.mime.content;

import org.apache.http.Consts;
import org.apache.http.entity.ContentType;

public class StringBody extends org.apache.http.entity.mime.content.StringBody implements ContentBody {

    public StringBody(String text) {
        super(text, ContentType.create("text/plain", Consts.ASCII));
    }
}
