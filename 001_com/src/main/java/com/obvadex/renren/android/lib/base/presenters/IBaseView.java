package com.obvadex.renren.android.lib.base.presenters;

/**
 * MVP里的视图。showRootLayoutStatus切换根布局的状态(内容、加载中、错误、空)，由presenter在请求前后调用。
 */
public interface IBaseView {

    void showRootLayoutStatus(int status);
}
