package com.meltavex.mobile.android.ui.reward;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.meltavex.mobile.android.utils.Methods;

/**
 * 限制输入框的长度：ASCII 字符算 1，其他字符(如汉字)算 2。超出时截掉多出的部分，并提示 toastText(为空时不提示)。
 */
public class MsgInputFilter implements InputFilter {

    private final int maxLength;
    private final String toastText;

    public MsgInputFilter(int maxLength, String toastText) {
        this.maxLength = maxLength;
        this.toastText = toastText;
    }

    public static void attach(Context context, EditText editText, int maxLength, String toastText) {
        setFilter(editText, maxLength, toastText);
    }

    public static void setInputFilter(Context context, EditText editText, int maxLength, String toastText) {
        setFilter(editText, maxLength, toastText);
    }

    public static void applyLengthLimit(Context context, EditText editText, int maxLength, String toastText) {
        setFilter(editText, maxLength, toastText);
    }

    public static void setFilter(EditText editText, int maxLength, String toastText) {
        if (editText == null) {
            return;
        }
        editText.setFilters(new InputFilter[]{new MsgInputFilter(maxLength, toastText)});
    }

    /** ASCII 算 1，其他算 2 */
    public static int countLength(CharSequence text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = countLength(dest.subSequence(0, dstart)) + countLength(dest.subSequence(dend, dest.length()));
        int room = maxLength - kept;
        int sourceLength = countLength(source.subSequence(start, end));
        if (sourceLength <= room) {
            return null;
        }
        if (!TextUtils.isEmpty(toastText)) {
            Methods.showToast(toastText, false);
        }
        int used = 0;
        int i = start;
        for (; i < end; i++) {
            int w = source.charAt(i) < 128 ? 1 : 2;
            if (used + w > room) {
                break;
            }
            used += w;
        }
        return source.subSequence(start, i);
    }
}
