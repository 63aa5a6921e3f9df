/*
 * Reacts when a row's accept-orders switch is flipped by the user. It updates the status label
 * text and colour at once. It writes acceptStatus (1 or 0) into the captured bean, then reports
 * code 4 (on) or 5 (off) to the adapter's listener.
 */
package com.meltavex.mobile.android.accompanyplay.adapters;

import android.widget.CompoundButton;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;

/**
 * 是否接单
 */
class AccompanyPlayCenterSkillListAdapter$MyHolder$4 implements CompoundButton.OnCheckedChangeListener {
    final AccompanyPlayCenterSkillListAdapter$MyHolder holder;
    final AllPartnerSkillBean.SkillListBean skillListBean;
    final int position;

    AccompanyPlayCenterSkillListAdapter$MyHolder$4(AccompanyPlayCenterSkillListAdapter$MyHolder holder, AllPartnerSkillBean.SkillListBean skillListBean, int position) {
        this.holder = holder;
        this.skillListBean = skillListBean;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            holder.tvItemAccompanyPlaySkillCenterAcceptStatus.setText("开启接单");
            holder.tvItemAccompanyPlaySkillCenterAcceptStatus.setTextColor(holder.adapter.context.getResources().getColor(R.color.color_302F33));
            // The bean is changed before the listener runs and even when no listener is set. A
            // later rebind therefore shows the new state.
            skillListBean.acceptStatus = 1;


            // The listener check is separate for each branch. Without a listener, only the label
            // and the bean change.
            if(holder.adapter.onItemClickListener!=null){
                holder.adapter.onItemClickListener.onItemClick(4,position,skillListBean);
            }

        }else {
            // Unchecking sets 0. The holder's bind logic treats any value other than 1 as closed.
            skillListBean.acceptStatus = 0;
            holder.tvItemAccompanyPlaySkillCenterAcceptStatus.setText("已关闭接单");
            holder.tvItemAccompanyPlaySkillCenterAcceptStatus.setTextColor(holder.adapter.context.getResources().getColor(R.color.color_B0B0B0));
            if(holder.adapter.onItemClickListener!=null){
                holder.adapter.onItemClickListener.onItemClick(5,position,skillListBean);
            }
        }
    }
}
