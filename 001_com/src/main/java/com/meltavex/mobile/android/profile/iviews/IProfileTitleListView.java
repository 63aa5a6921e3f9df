/*
 * View callback through which the loaded list of profile title entries is delivered for display.
 */
package com.meltavex.mobile.android.profile.iviews;

import com.obvadex.renren.android.lib.base.presenters.IBaseView;
import com.meltavex.mobile.android.profile.model.ProfileTitleListBean;

import java.util.List;

public interface IProfileTitleListView extends IBaseView {
    void onTitleListLoaded(List<ProfileTitleListBean.ProfileTitleBean> data);
}
