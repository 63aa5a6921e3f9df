package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 描述框按完成键: 收起键盘
 */
public class DescEditorActionListener implements TextView.OnEditorActionListener {

    private final UploadPhotoPreview preview;

    public DescEditorActionListener(UploadPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        InputMethodManager imm = (InputMethodManager) preview.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return true;
    }
}
