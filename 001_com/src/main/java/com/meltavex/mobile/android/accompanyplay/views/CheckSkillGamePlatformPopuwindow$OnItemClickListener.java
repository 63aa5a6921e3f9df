/*
 * Callback that receives the chosen platform areas as new beans, together with their names joined
 * by commas.
 */
package com.meltavex.mobile.android.accompanyplay.views;

import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;

import java.util.List;

public interface CheckSkillGamePlatformPopuwindow$OnItemClickListener {
    void onItemClick(List<AllPartnerSkillBean.SkillListBean.AreaListBean> mBeans, String checkArea);
}
