/*
 * Handles a click on a row's edit button. It keeps the holder, the row position and the skill bean
 * as they were at bind time, and forwards them with type code 1 to the adapter's listener.
 */
package com.meltavex.mobile.android.accompanyplay.adapters;

import android.view.View;

import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;

/**
 * 修改
 */
class AccompanyPlayCenterSkillListAdapter$MyHolder$2 implements View.OnClickListener {
    final AccompanyPlayCenterSkillListAdapter$MyHolder holder;
    final int position;
    final AllPartnerSkillBean.SkillListBean skillListBean;

    AccompanyPlayCenterSkillListAdapter$MyHolder$2(AccompanyPlayCenterSkillListAdapter$MyHolder holder, int position, AllPartnerSkillBean.SkillListBean skillListBean) {
        this.holder = holder;
        this.position = position;
        this.skillListBean = skillListBean;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, the click does nothing at all.
        if(holder.adapter.onItemClickListener!=null){
            holder.adapter.onItemClickListener.onItemClick(1,position,skillListBean);
        }
    }
}
