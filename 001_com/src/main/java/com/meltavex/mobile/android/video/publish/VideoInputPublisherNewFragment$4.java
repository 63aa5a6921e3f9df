package com.meltavex.mobile.android.video.publish;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meltavex.mobile.android.utils.Methods;

/**
 * 标题输入监听，限制在140个字内
 */
class VideoInputPublisherNewFragment$4 implements TextWatcher {

    static final int MAX_TITLE_LENGTH = 140;

    final VideoInputPublisherNewFragment fragment;

    VideoInputPublisherNewFragment$4(VideoInputPublisherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && !TextUtils.isEmpty(s) && s.length() > MAX_TITLE_LENGTH) {
            Methods.showToast("文字不能超过140个", true);
            s.delete(MAX_TITLE_LENGTH, s.length());
            fragment.views.inputEdit.setSelection(s.length());
        }
    }
}
