/*
 * Callback through which skill rows report edit, voice play or stop, and accept toggles, tagged
 * with a numeric type code.
 */
package com.meltavex.mobile.android.accompanyplay.adapters;

import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;

/**
 * type: 1 编辑, 2 开始播放, 3 停止播放, 4 开启接单, 5 关闭接单
 */
public interface AccompanyPlayCenterSkillListAdapter$OnItemClickListener {

    void onItemClick(int type, int position, AllPartnerSkillBean.SkillListBean skillListBean);


}
