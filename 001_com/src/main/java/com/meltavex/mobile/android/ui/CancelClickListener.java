package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入框页/上传照片页的取消: 收起键盘后关闭页面
 */
public class CancelClickListener implements View.OnClickListener {

    private final Activity activity;
    private final View editor;

    public CancelClickListener(InputEditorActivity activity) {
        this.activity = activity;
        this.editor = activity.inputEditor;
    }

    public CancelClickListener(UploadPhotoPreview preview) {
        this.activity = preview;
        this.editor = preview.descEdit;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editor != null) {
            imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
        }
        activity.finish();
    }
}
