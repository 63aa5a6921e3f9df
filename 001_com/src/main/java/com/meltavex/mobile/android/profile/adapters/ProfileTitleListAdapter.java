/*
 * Fills one grid cell per title bean from item_profile_titlelist: an animated logo loaded through
 * GlideUtils, the name, the start time formatted by TimeUtils, and an in-use marker.
 */
package com.meltavex.mobile.android.profile.adapters;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvadex.renren.android.lib.base.utils.GlideUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.model.ProfileTitleListBean.ProfileTitleBean;
import com.meltavex.mobile.utils.TimeUtils;

public class ProfileTitleListAdapter extends BaseQuickAdapter<ProfileTitleBean, BaseViewHolder> {

    public ProfileTitleListAdapter() {
        super(R.layout.item_profile_titlelist);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProfileTitleBean item) {
        ImageView logo = helper.getView(R.id.iv_profiletitle_logo);
        GlideUtils.getInstance().loadGildeGif(mContext, item.androidGif, logo);
        helper.setText(R.id.tv_profiletitle_name, item.name);
        helper.setText(R.id.tv_profiletitle_time, TimeUtils.formatStartTime(item.startTime));
        // The marker shows only when currentUse is exactly 1. Any other value hides it, so a
        // recycled cell never keeps the previous item's marker.
        helper.setVisible(R.id.iv_profiletitle_used, item.currentUse == 1);
    }
}
