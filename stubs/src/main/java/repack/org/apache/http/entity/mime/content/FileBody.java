// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. A file part with its MIME type.
package repack.org.apache.http.entity.mime.content;

import java.io.File;

import org.apache.http.entity.ContentType;

public class FileBody extends org.apache.http.entity.mime.content.FileBody implements ContentBody {

    public FileBody(File file, String mimeType) {
        super(file, ContentType.create(mimeType), file != null ? file.getName() : null);
    }
}
