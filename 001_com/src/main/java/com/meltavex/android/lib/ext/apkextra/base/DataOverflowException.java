/*
 * An IOException subtype with no added state, offering the same two constructors as its parent.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import java.io.IOException;

public class DataOverflowException extends IOException {

    public DataOverflowException() {
        super();
    }

    public DataOverflowException(String detailMessage) {
        super(detailMessage);
    }

}
