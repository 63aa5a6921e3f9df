package com.obvadex.renren.android.lib.base.views.xrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 列表行: 由行布局的 View 或 ViewBinding 创建, setData2View 把第 position 行的数据填进行里。
 */
public class BaseViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {

    private VB viewBiding;
    protected int position;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(VB viewBiding) {
        super(viewBiding.getRoot());
        this.viewBiding = viewBiding;
    }

    public VB getViewBiding() {
        return viewBiding;
    }

    /** 子类先调 super 再填数据 */
    public void setData2View(int position) {
        this.position = position;
    }
}
