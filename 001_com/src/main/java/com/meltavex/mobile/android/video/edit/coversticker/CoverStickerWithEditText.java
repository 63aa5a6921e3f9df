/*
 * Sticker base that keeps key/value strings in a SparseArray created on first write and reads key
 * 1 live from the EditText that subclasses assign in createView. Unset keys come back as an empty
 * string.
 */
package com.meltavex.mobile.android.video.edit.coversticker;

import android.util.SparseArray;
import android.widget.EditText;

public abstract class CoverStickerWithEditText extends CoverSticker {

    /**
     * Created on first write; the initial capacity of 3 only sizes the array.
     */
    private SparseArray<String> values;

    protected EditText editText;

    private void storeValue(int key, String value) {
        if (this.values == null) {
            this.values = new SparseArray<String>(3);
        }
        this.values.put(key, value);
    }

    private String getStoredValue(int key) {
        if (this.values == null) {
            return "";
        }
        return this.values.get(key, "");
    }

    @Override
    public final void setValue(int key, String value) {
        if (this.values == null) {
            this.values = new SparseArray<String>(3);
        }
        this.values.put(key, value);
    }

    @Override
    public final String getValue(int key) {
        // key 1 reads the current text of the input field
        if (key == 1 && this.editText != null && this.editText.getText() != null
                && this.editText.getText().toString() != null) {
            return this.editText.getText().toString();
        }
        if (this.values == null) {
            return "";
        }
        // An unset key reads as an empty string.
        return this.values.get(key, "");
    }
}
