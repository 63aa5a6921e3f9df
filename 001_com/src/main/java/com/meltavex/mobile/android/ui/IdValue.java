package com.meltavex.mobile.android.ui;

import com.meltavex.mobile.utils.json.JsonNum;

/**
 * A numeric entry (an id) of a ValueList; getValue gives its digits. The empty id is 0.
 */
public class IdValue extends JsonNum {

    public IdValue() {
        super(0L);
    }

    public IdValue(String value) {
        super(value);
    }
}
