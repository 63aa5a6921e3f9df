/*
 * Toggles voice playback for one row. The row's isPlay flag in the adapter's list is the shared
 * state: at most one row is marked playing. The outside listener is told to start (code 2) or stop
 * (code 3), and the list is then redrawn.
 */
package com.meltavex.mobile.android.accompanyplay.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;

/**
 * 语音播放
 */
class AccompanyPlayCenterSkillListAdapter$MyHolder$3 implements View.OnClickListener {
    final AccompanyPlayCenterSkillListAdapter$MyHolder holder;
    final AllPartnerSkillBean.SkillListBean skillListBean;
    final int position;

    AccompanyPlayCenterSkillListAdapter$MyHolder$3(AccompanyPlayCenterSkillListAdapter$MyHolder holder, AllPartnerSkillBean.SkillListBean skillListBean, int position) {
        this.holder = holder;
        this.skillListBean = skillListBean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click is ignored entirely, so no flag changes either.
        if(holder.adapter.onItemClickListener!=null){
            //正在播放已点击====>停止播放
            if(skillListBean.isPlay){
                holder.adapter.skillList.get(position).isPlay = false;
                //停止播放
                holder.adapter.onItemClickListener.onItemClick(3,position,skillListBean);
            }else {
                if(!TextUtils.isEmpty(skillListBean.voiceUrl) && skillListBean.voiceLength > 0){
                    // Other rows must be cleared before this row is set to true, because
                    // clearOtherStatus resets every item, this one included.
                    holder.adapter.clearOtherStatus();
                    holder.adapter.skillList.get(position).isPlay = true;
                    //开始播放
                    holder.adapter.onItemClickListener.onItemClick(2,position,skillListBean);
                }else {
                    // Example: voiceLength 0 or an empty voiceUrl shows this toast. It returns
                    // before notifyDataSetChanged, so no flag changes and no redraw happens.
                    Toast.makeText(holder.adapter.context,"还没有已生效的语音哦",Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // This redraws every row so the play icon and background follow the new isPlay flags.
            holder.adapter.notifyDataSetChanged();
        }
    }
}
