/*
 * Feeds a list of skill beans to a RecyclerView. Each row is one holder bound through
 * initData2View. Rows report user actions through one shared OnItemClickListener. The host pushes
 * state back with setData, setPlayStatus and setItemData, and each of these triggers a full
 * redraw.
 */
package com.meltavex.mobile.android.accompanyplay.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;

import java.util.List;

public class AccompanyPlayCenterSkillListAdapter extends RecyclerView.Adapter<AccompanyPlayCenterSkillListAdapter$MyHolder> {

    LayoutInflater mInflater;
    Context context;
    /**
     * Null until setData is called. The adapter keeps the caller's list object, so flag changes
     * here also change the caller's beans.
     */
    List<AllPartnerSkillBean.SkillListBean> skillList;
    AccompanyPlayCenterSkillListAdapter$OnItemClickListener onItemClickListener;

    public AccompanyPlayCenterSkillListAdapter(Context context) {
        super();
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    private void initView() {

    }

    /**
     * 清除其他item的状态
     */
    public void clearOtherStatus(){
        // Resets isPlay on every item, not just other ones. Callers set their own row afterwards.
        if(!ListUtils.isEmpty(skillList)){
            for(AllPartnerSkillBean.SkillListBean skillListBean:skillList){
                skillListBean.isPlay = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports 0 rows when no list is set or the list is empty.
        return ListUtils.isEmpty(skillList) ? 0 : skillList.size();
    }

    @Override
    public void onBindViewHolder(AccompanyPlayCenterSkillListAdapter$MyHolder holder, int position) {
        AllPartnerSkillBean.SkillListBean skillListBean = skillList.get(position);
        holder.initData2View(skillListBean, position);
    }

    @Override
    public AccompanyPlayCenterSkillListAdapter$MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated with attachToRoot false, because RecyclerView attaches the
        // view itself.
        View convertView = mInflater.inflate(R.layout.item_accompany_play_skill_center_game,parent,false);
        return new AccompanyPlayCenterSkillListAdapter$MyHolder(this, convertView);
    }


    public void setData(List<AllPartnerSkillBean.SkillListBean> skillList){
        // Replaces the list reference and redraws all rows.
        this.skillList = skillList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AccompanyPlayCenterSkillListAdapter$OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置播放状态
     */
    public void setPlayStatus(int position){
        if(!ListUtils.isEmpty(skillList)){
            // Marks the row at this position as stopped. The position must fall inside the list.
            skillList.get(position).isPlay = false;
            notifyDataSetChanged();
        }
    }

    public void setItemData(int status,int position){
        if(ListUtils.isEmpty(skillList)){
            return;
        }
        // Example: status 0 makes acceptStatus 1. Any other status, such as 1, leaves it at 0.
        skillList.get(position).acceptStatus = 0;
        if(status == 0){
            skillList.get(position).acceptStatus = 1;
        }
        notifyDataSetChanged();
    }
}
