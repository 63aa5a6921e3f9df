package com.meltavex.mobile.android.ui;

import com.meltavex.mobile.utils.json.JsonArray;

/**
 * An array field of a DataObject.
 */
public class ValueList extends JsonArray {

    public ValueList() {
        super();
    }
}
