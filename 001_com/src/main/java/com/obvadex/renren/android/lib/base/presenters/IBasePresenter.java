package com.obvadex.renren.android.lib.base.presenters;

import android.os.Bundle;

/**
 * MVP里的presenter：页面打开时拿到参数，页面销毁时解绑视图
 */
public interface IBasePresenter {

    void initData(Bundle bundle);

    void unBindPresenter();
}
