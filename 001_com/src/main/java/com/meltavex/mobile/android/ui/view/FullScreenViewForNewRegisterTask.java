package com.meltavex.mobile.android.ui.view;

import android.content.Context;

/**
 * 新注册用户任务的全屏引导层。
 */
public class FullScreenViewForNewRegisterTask extends FullScreenGuideView {

    public FullScreenViewForNewRegisterTask(Context context) {
        super(context);
    }
}
