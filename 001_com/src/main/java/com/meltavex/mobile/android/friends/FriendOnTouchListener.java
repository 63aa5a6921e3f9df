/*
 * Hides the soft keyboard of the given search field whenever the view it is attached to is
 * touched. It then returns false, so the touch is not consumed and the view still handles
 * scrolling and clicks. With a null search field it only returns false.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.os.Binder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 触摸时隐藏搜索框的软键盘。
 */
public class FriendOnTouchListener implements View.OnTouchListener {
    private EditText searchEditText;
    private Context context;
    public MotionEvent lastTouchEvent;

    public FriendOnTouchListener(EditText searchEditText, Context mContext) {
        super();
        this.searchEditText = searchEditText;
        this.context = mContext;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        event.getAction();
        if (this.searchEditText != null) {
            Binder iBinder = (Binder) this.searchEditText.getWindowToken();
            InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(iBinder, 2);
        }
        return false;
    }
}
