package com.obvadex.renren.android.lib.base.presenters;

/**
 * 不需要 presenter 的页面用的类型参数: 页面的 createPresenter 不给出实例。
 */
public abstract class NullPresenter extends BasePresenter<IBaseView> {

    private NullPresenter() {
        super(null, null);
    }
}
