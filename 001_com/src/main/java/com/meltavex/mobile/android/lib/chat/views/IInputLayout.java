package com.meltavex.mobile.android.lib.chat.views;

import android.widget.EditText;

/**
 * 聊天输入区: 给出输入框, 用于弹出、收起软键盘和读取输入
 */
public interface IInputLayout {

    EditText getInputText();
}
