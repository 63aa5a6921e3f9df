package com.obvadex.renren.android.lib.base.presenters;

import android.content.Intent;
import android.os.Bundle;

/**
 * 只持有视图的presenter基类；解绑后getView()为null
 */
public abstract class BaseBindPresenter<V extends IBaseView> implements IBasePresenter {

    private V view;

    public BaseBindPresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    @Override
    public abstract void initData(Bundle bundle);

    /** 页面的onActivityResult转给presenter；子类按需处理 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void unBindPresenter() {
        view = null;
    }
}
