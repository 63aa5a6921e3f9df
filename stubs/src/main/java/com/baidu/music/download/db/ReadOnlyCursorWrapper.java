// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.download.db): wraps a query
// result so callers can read it but not change the rows through it.
package com.baidu.music.download.db;

import android.database.Cursor;
import android.database.CursorWrapper;

public class ReadOnlyCursorWrapper extends CursorWrapper {

    public ReadOnlyCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    @Override
    public boolean requery() {
        throw new UnsupportedOperationException("read-only cursor");
    }
}
