package com.meltavex.mobile.android.baseui;

import android.view.View;

/**
 * 能够呼叫 setEmptyView() 的 view 应该要实作的接口。
 */
public interface EmptyViewMethodAccessor {

    void setEmptyView(View emptyView);

    /**
     * Applies the empty view to this view itself, without forwarding anywhere.
     */
    void setEmptyViewInternal(View emptyView);
}
