/*
 * RecyclerView adapter that shows a list of area beans as toggle buttons, one per row. Tapping a
 * row flips that bean's isCheck flag, redraws every row, and hands the whole list to the
 * registered listener, so more than one area can be checked at once. The adapter and its holders
 * share the same skillAreaList, and holders write selection state straight into those beans. Rows
 * appear only after setData supplies a list.
 */
package com.meltavex.mobile.android.accompanyplay.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.beans.SkillInfoPlatformBean;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;

import java.util.List;

public class EditSkillPlatformListAdapter extends RecyclerView.Adapter<EditSkillPlatformListAdapter.MyHolder>{
    private LayoutInflater mInflater ;
    Context context;
    List<SkillInfoPlatformBean.SkillAreaListBean> skillAreaList;
    /**
     * 列表的监听器
     */
    OnItemClickListener onItemClickListener;

    public EditSkillPlatformListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows while no list has been set or the list is empty, so onBindViewHolder
        // is never asked to read from a missing list.
        return ListUtils.isEmpty(skillAreaList)?0:skillAreaList.size();
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int pos) {
        final int position = pos;
        myHolder.initData2View(skillAreaList.get(position));
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_edit_skill_platform_list,
                viewGroup, false
        );
       return new MyHolder(this,view);
    }

    /**
     * 绑定数据
     * @param skillAreaList
     */
    public void setData(List<SkillInfoPlatformBean.SkillAreaListBean> skillAreaList) {
        // The list is kept by reference, not copied: holders toggle isCheck on these same beans,
        // so the caller's list reflects the current selection.
        this.skillAreaList = skillAreaList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Static holder, so it keeps an explicit adapter reference to reach the context, the listener
     * and the shared list.
     */
    static class MyHolder extends RecyclerView.ViewHolder{

        final EditSkillPlatformListAdapter adapter;
        /** 平台类型的 */
        private TextView tvItemEditSkillPlatformList;

        MyHolder(EditSkillPlatformListAdapter myAdapter,View view){
            super(view);
            adapter = myAdapter;
            tvItemEditSkillPlatformList = view.findViewById(R.id.tv_item_edit_skill_platform_list);

        }

        /**
         * 根据数据源，初始化控件的展示
         *
         * @param bean
         */
        public void initData2View(final SkillInfoPlatformBean.SkillAreaListBean bean) {

            // Each bind first applies the unchecked background and black text, because holders are
            // recycled and a row would otherwise keep the checked style of a bean it showed
            // earlier.
            tvItemEditSkillPlatformList.setText(StringUtils.getInstance().formatEmptyText(bean.areaName));
            tvItemEditSkillPlatformList.setBackgroundResource(R.drawable.edit_skill_platform_list_btn_bg);
            tvItemEditSkillPlatformList.setTextColor(adapter.context.getResources().getColor(R.color.black));
            if(bean.isCheck){
                tvItemEditSkillPlatformList.setBackgroundResource(R.drawable.edit_skill_platform_list_btn_check_bg);
                tvItemEditSkillPlatformList.setTextColor(adapter.context.getResources().getColor(R.color.white));
            }

            // A fresh listener is set on every bind, replacing the previous one, so the click
            // always acts on the bean currently shown.
            tvItemEditSkillPlatformList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggle first, then rebind all rows so the checked style follows the new flag
                    // before the listener runs.
                    bean.isCheck = !bean.isCheck;
                    adapter.notifyDataSetChanged();
                    if(adapter.onItemClickListener != null){
                        // The listener gets the whole list rather than one item and must scan
                        // isCheck to find which areas are selected.
                        adapter.onItemClickListener.onItemClick(adapter.skillAreaList);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(List<SkillInfoPlatformBean.SkillAreaListBean> skillAreaList);
    }
}
