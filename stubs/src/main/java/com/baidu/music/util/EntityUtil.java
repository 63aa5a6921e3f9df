// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.util): the text of an HTTP
// answer's body, in its declared charset (UTF-8 when it names none).
package com.baidu.music.util;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

public class EntityUtil {
    private EntityUtil() {
    }

    public static String toString(HttpEntity entity) throws IOException {
        return entity == null ? null : EntityUtils.toString(entity, "UTF-8");
    }
}
