package com.meltavex.mobile.android.ui;

import com.meltavex.mobile.utils.json.JsonString;

/**
 * A text entry of a ValueList.
 */
public class StringValue extends JsonString {

    public StringValue(String value) {
        super(value);
    }
}
