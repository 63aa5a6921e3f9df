/*
 * Finds the extra block by searching the last 22 bytes of the file, where a zip end record without
 * a comment would sit, for a marker string. Everything after that search is inherited from
 * EndExtraReader.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

public class ZipCommentExtraReader extends EndExtraReader {
    private final static String prefix = "";
    // zip中央目录结束记录（不含注释）的长度
    private final static int END_RECORD_SIZE = 22;

    private String getMarker(int magic) throws UnsupportedEncodingException {
        byte[] content = { };
        return new String(content, "ISO-8859-1");
    }

    @Override
    protected long findEndOffset(RandomAccessFile raf, int magic)
            throws IOException {
        // The window is decoded as ISO-8859-1, so each byte becomes one char and a string index
        // equals a byte offset; a marker at index 10 gives length - 22 + 10.
        long  offset= raf.length() - END_RECORD_SIZE;

        raf.seek(offset);
        byte[] last = new byte[END_RECORD_SIZE];
        raf.read(last);

        String end = new String(last, "ISO-8859-1");
        if (end.startsWith(prefix))
            return -1;

        int index = end.indexOf(getMarker(magic));
        if (index < 0)
            return -1;

        return offset + index;
    }
}
