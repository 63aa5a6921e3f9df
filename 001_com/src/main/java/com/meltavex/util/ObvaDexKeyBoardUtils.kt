package com.meltavex.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

// 软键盘的弹出与收起。

private fun imm(context: Context): InputMethodManager? =
    context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

fun showKeyboard(view: View?, context: Context) {
    if (view == null) return
    view.requestFocus()
    imm(context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun hideKeyboard(view: View?, context: Context) {
    if (view == null) return
    imm(context)?.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("viewHideKeyboard")
fun View?.hideKeyboard(context: Context) = hideKeyboard(this, context)

fun showKeyBoard(view: View?, context: Context) = showKeyboard(view, context)

fun showSoftInput(view: View?, context: Context) = showKeyboard(view, context)

fun hideSoftKeyboard(view: View?, context: Context) = hideKeyboard(view, context)

fun closeSoftKeyboard(view: View?, context: Context) = hideKeyboard(view, context)
