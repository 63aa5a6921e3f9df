package com.meltavex.mobile.android.setting;

import android.text.InputFilter;
import android.text.Spanned;

// 输入框不收空白字符
class BindIDCardFragment$7 implements InputFilter {
    private BindIDCardFragment fragment;

    BindIDCardFragment$7(BindIDCardFragment fragment) {
        this.fragment = fragment;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isWhitespace(c)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        // null keeps the input unchanged
        return kept;
    }
}
