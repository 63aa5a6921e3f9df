package com.meltavex.mobile.android.view.VerisionCodeView;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 验证码输入框：一排单个数字的输入格。输完一格自动跳到下一格，删除键回到上一格；
 * 每次内容变化回调 onTextChange，全部填满时回调 onComplete。
 */
public class VerificationCodeView extends LinearLayout {

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String code);
    }

    /** number of digits of the code */
    public static final int DEFAULT_CODE_LENGTH = 6;

    private final EditText[] cells;
    private OnCodeFinishListener onCodeFinishListener;
    /** set while setEmpty clears the cells, so no callbacks run for that */
    private boolean clearing;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        cells = new EditText[DEFAULT_CODE_LENGTH];
        for (int i = 0; i < cells.length; i++) {
            final int index = i;
            EditText cell = new EditText(context);
            cell.setGravity(Gravity.CENTER);
            cell.setInputType(InputType.TYPE_CLASS_NUMBER);
            cell.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1) });
            cell.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (clearing) {
                        return;
                    }
                    if (s.length() > 0 && index + 1 < cells.length) {
                        cells[index + 1].requestFocus();
                    }
                    onContentChanged();
                }
            });
            cell.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && cells[index].length() == 0 && index > 0) {
                        cells[index - 1].setText("");
                        cells[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            cells[i] = cell;
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.onCodeFinishListener = listener;
    }

    /** the digits entered so far */
    public String getContent() {
        StringBuilder builder = new StringBuilder();
        for (EditText cell : cells) {
            builder.append(cell.getText());
        }
        return builder.toString();
    }

    /** Clears every cell and puts the cursor in the first. */
    public void setEmpty() {
        clearing = true;
        for (EditText cell : cells) {
            cell.setText("");
        }
        clearing = false;
        cells[0].requestFocus();
    }

    private void onContentChanged() {
        if (onCodeFinishListener == null) {
            return;
        }
        String content = getContent();
        onCodeFinishListener.onTextChange(this, content);
        if (content.length() == cells.length) {
            onCodeFinishListener.onComplete(this, content);
        }
    }
}
