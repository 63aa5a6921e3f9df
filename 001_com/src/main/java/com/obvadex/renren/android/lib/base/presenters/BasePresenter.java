package com.obvadex.renren.android.lib.base.presenters;

import android.content.Context;
import android.os.Bundle;

import com.obvadex.renren.android.lib.base.views.CommonProgressDialog;

/**
 * 持有Context和视图的presenter基类；解绑后baseView为null，回调里先判空再更新界面
 */
public class BasePresenter<V extends IBaseView> implements IBasePresenter {

    protected Context context;
    protected V baseView;
    protected CommonProgressDialog commonProgressDialog;

    public BasePresenter(Context context, V baseView) {
        this.context = context;
        this.baseView = baseView;
    }

    public V getBaseView() {
        return baseView;
    }

    public Context getContext() {
        return context;
    }

    public boolean isViewAttached() {
        return baseView != null;
    }

    /** 请求时的进度框；已显示时只换提示文字 */
    public void showProgressDialog(String tip) {
        if (commonProgressDialog != null && commonProgressDialog.isShowing()) {
            commonProgressDialog.setMessage(tip);
            return;
        }
        if (context == null) {
            return;
        }
        commonProgressDialog = CommonProgressDialog.makeDialog(context, tip);
        commonProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (commonProgressDialog != null && commonProgressDialog.isShowing()) {
            commonProgressDialog.dismiss();
        }
        commonProgressDialog = null;
    }

    /** 切换视图根布局的状态(内容、加载中、错误、空)；解绑后不做什么 */
    public void showRootLayoutStatus(int status) {
        if (baseView != null) {
            baseView.showRootLayoutStatus(status);
        }
    }

    /** 页面参数；子类按需读取 */
    @Override
    public void initData(Bundle bundle) {
    }

    /** 页面销毁时释放presenter的资源；子类按需覆盖，默认只收起进度框 */
    public void release() {
        hideProgressDialog();
    }

    @Override
    public void unBindPresenter() {
        baseView = null;
    }
}
