package com.obvadex.renren.android.lib.base.views.xrecyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: 行布局由 getItemLayout 给出, 行由 onCreateDefaultViewHolder 创建, 数据在 data 里。
 * isSetBaseItemViewClickListener 为 true 时整行点击回调 onItemClickListener(数据, 位置, 行类型)。
 */
public abstract class BaseRecycleViewAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public Context context;
    protected List<T> data = new ArrayList<>();
    protected OnItemClickListener<T> onItemClickListener;

    public BaseRecycleViewAdapter(Context context) {
        this.context = context;
    }

    public abstract VH onCreateDefaultViewHolder(View view, int viewType);

    public abstract int getItemLayout(int viewType);

    public boolean isSetBaseItemViewClickListener() {
        return true;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getItemLayout(viewType), parent, false);
        return onCreateDefaultViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.setData2View(position);
        if (isSetBaseItemViewClickListener()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (onItemClickListener != null && pos >= 0 && pos < data.size()) {
                        onItemClickListener.onItemClick(data.get(pos), pos, getItemViewType(pos));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    /** 换成新的数据并刷新; null 为清空 */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> more) {
        if (more != null) {
            data.addAll(more);
            notifyDataSetChanged();
        }
    }

    public void removeData(T item) {
        if (data.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public void removeAllData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void removeDataByPosition(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, data.size() - position);
        }
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position, int type);
    }
}
