package com.meltavex.mobile.android.desktop;

import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.base.BaseFragment;

import java.util.HashMap;

/**
 * 桌面内容区的页面栈: 压入、弹出(把结果交给新的栈顶)、清空。
 */
public interface FlipperContentFragmentStack {

    void push(Class c, Bundle args, HashMap requestCodeFields);

    boolean isEmpty();

    boolean pop(int requestCode, int resultCode, Intent data);

    boolean isFull();

    void clear();

    int getSize();

    BaseFragment getTop();

    void cancelPush();

    /** 弹出栈顶, 结果交给新的栈顶; 同 pop */
    default boolean popWithResult(int requestCode, int resultCode, Intent data) {
        return pop(requestCode, resultCode, data);
    }

    /** 栈里的页面数; 同 getSize */
    default int size() {
        return getSize();
    }
}
