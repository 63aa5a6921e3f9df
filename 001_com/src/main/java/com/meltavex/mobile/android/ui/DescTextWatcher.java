package com.meltavex.mobile.android.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 照片描述字数提示: n / 140
 */
public class DescTextWatcher implements TextWatcher {

    private final UploadPhotoPreview preview;

    public DescTextWatcher(UploadPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        preview.counterText.setText(s.length() + " / 140");
    }
}
