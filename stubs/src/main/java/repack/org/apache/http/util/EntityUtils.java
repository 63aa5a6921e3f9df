// Stand-in for the repackaged Apache HttpClient/HttpMime (repack.org.apache.http) that the upload
// code was built against; it hands on to the served org.apache.http classes. Reading an entity's content.
package repack.org.apache.http.util;

import java.io.IOException;

import org.apache.http.HttpEntity;

public final class EntityUtils {

    private EntityUtils() {
    }

    /** The entity's content as a string, in its declared charset or ISO-8859-1 (toString). */
    public static String k(HttpEntity entity) throws IOException {
        return org.apache.http.util.EntityUtils.toString(entity);
    }
}
