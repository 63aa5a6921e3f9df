package com.obvadex.renren.android.lib.base.views.commonRecyclerView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 以 ViewBinding 为行的 holder, CommonAdapter 在绑定时调用 bindView
 */
public abstract class CommonViewHolder<VB extends ViewBinding, T> extends RecyclerView.ViewHolder {

    private final VB binding;
    private AdapterInterface<T> adapterInterface;

    public CommonViewHolder(@NonNull VB binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public CommonViewHolder(@NonNull VB binding, AdapterInterface<T> adapterInterface) {
        this(binding);
        this.adapterInterface = adapterInterface;
    }

    public VB getBinding() {
        return binding;
    }

    public AdapterInterface<T> getAdapterInterface() {
        return adapterInterface;
    }

    public void setAdapterInterface(AdapterInterface<T> adapterInterface) {
        this.adapterInterface = adapterInterface;
    }

    public abstract void bindView(int position, T data);
}
