/*
 * Bottom popup that lets the user pick one or more platform areas from a two-column grid and hands
 * the picks back as area beans. The constructor and setDefaultData mark each offered area whose
 * areaId appears in the existing area list and collect those into checkSkillAreaList. The
 * adapter's callback can later replace that list with its own. On submit, onClick turns the
 * checked entries into new area beans plus a comma-joined name string. It refuses an empty result
 * with a toast; otherwise it calls the listener and dismisses.
 */
package com.meltavex.mobile.android.accompanyplay.views;

import com.obvadex.renren.android.lib.base.views.BaseBottomPopupWindow;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.adapters.EditSkillPlatformListAdapter;
import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;
import com.meltavex.mobile.android.accompanyplay.beans.SkillInfoPlatformBean;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择接单平台PopuWindow
 */

public class CheckSkillGamePlatformPopuwindow extends BaseBottomPopupWindow {
    private RecyclerView rcvEditSkillGamePlatformList;
    private TextView tvPopuBaseTitle, tvPopuBaseTitleSubmitl;
    private EditSkillPlatformListAdapter mEditSkillPlatformListAdapter;
    private CheckSkillGamePlatformPopuwindow$OnItemClickListener onItemClickListener;
    /**
     * Working selection read on submit. It may hold unchecked beans, so submit filters on isCheck.
     * It stays null when either input list is empty and the adapter never reports.
     */
    List<SkillInfoPlatformBean.SkillAreaListBean> checkSkillAreaList;

    public CheckSkillGamePlatformPopuwindow(Context context, List<SkillInfoPlatformBean.SkillAreaListBean> mBeans, List<AllPartnerSkillBean.SkillListBean.AreaListBean> areaList) {
        super(context);
        initData2View(mBeans, areaList);
    }

    /**
     * Needs the recycler view to be found already, since it is used right away. Flags already set
     * on mBeans are not cleared here, unlike in setDefaultData. When either list is empty,
     * matching is skipped but the adapter still gets mBeans.
     */
    private void initData2View(List<SkillInfoPlatformBean.SkillAreaListBean> mBeans, List<AllPartnerSkillBean.SkillListBean.AreaListBean> areaList) {
        rcvEditSkillGamePlatformList.setLayoutManager(new GridLayoutManager(context, 2));
        mEditSkillPlatformListAdapter = new EditSkillPlatformListAdapter(context);
        rcvEditSkillGamePlatformList.setAdapter(mEditSkillPlatformListAdapter);
        if (!ListUtils.isEmpty(mBeans) && !ListUtils.isEmpty(areaList)) {
            checkSkillAreaList = new ArrayList<>();
            for (int i = 0; i < mBeans.size(); i++) {
                for (int j = 0; j < areaList.size(); j++) {
                    // The nested loop compares every offered area with every existing one. An
                    // areaId listed twice in areaList adds the same bean twice, which then yields
                    // two beans and a repeated name on submit.
                    if (mBeans.get(i).areaId == areaList.get(j).areaId) {
                        mBeans.get(i).isCheck = true;
                        checkSkillAreaList.add(mBeans.get(i));
                    }
                }
            }
        }
        mEditSkillPlatformListAdapter.setData(mBeans);
        mEditSkillPlatformListAdapter.setOnItemClickListener(new EditSkillPlatformListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<SkillInfoPlatformBean.SkillAreaListBean> mBeans) {
                // Takes the adapter's list by reference as the new selection, discarding the
                // matches built during setup.
                CheckSkillGamePlatformPopuwindow.this.checkSkillAreaList = mBeans;
            }
        });
    }

    @Override
    protected int getContentViews() {
        return 2131428225;
    }

    @Override
    protected void initData() {
        tvPopuBaseTitle.setText("选择平台大区");
    }

    @Override
    protected void initListener() {
        tvPopuBaseTitleSubmitl.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        tvPopuBaseTitle = view.findViewById(R.id.tv_popu_base_title);
        tvPopuBaseTitleSubmitl = view.findViewById(R.id.tv_popu_base_title_submit);
        rcvEditSkillGamePlatformList = view.findViewById(R.id.rcv_edit_skill_game_platform_list);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_popu_base_title_submit:
                List<AllPartnerSkillBean.SkillListBean.AreaListBean> mBeans = new ArrayList<>();
                // Example: checked areas named A then B give two beans and checkArea "A,B". The
                // empty start lets the first name go in without a leading comma.
                String checkArea = "";
                if (!ListUtils.isEmpty(checkSkillAreaList)) {
                    for (SkillInfoPlatformBean.SkillAreaListBean bean : checkSkillAreaList) {
                        if (bean.isCheck) {
                            // Builds new beans that copy id, name and partnerSkillId, rather than
                            // passing the adapter's beans out.
                            AllPartnerSkillBean.SkillListBean.AreaListBean areaListBean = new AllPartnerSkillBean.SkillListBean.AreaListBean();
                            areaListBean.areaId = bean.areaId;
                            areaListBean.areaName = bean.areaName;
                            areaListBean.partnerSkillId = bean.partnerSkillId;
                            mBeans.add(areaListBean);
                            if (TextUtils.isEmpty(checkArea)) {
                                checkArea = bean.areaName;
                            } else {
                                checkArea = checkArea + "," + bean.areaName;
                            }
                        }
                    }
                }
                // With nothing checked, the popup stays open and the listener is not called.
                if (ListUtils.isEmpty(mBeans)) {
                    Toast.makeText(context, "接单平台至少选择一个", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(mBeans, checkArea);
                }
                dismiss();
                break;
        }
    }

    public void setOnItemClickListener(CheckSkillGamePlatformPopuwindow$OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Clears every isCheck flag first so a reused popup shows only the new matches. If either list
     * is empty, the flags and the old selection are left as they were. The adapter is refreshed
     * only once it exists.
     */
    public void setDefaultData(List<SkillInfoPlatformBean.SkillAreaListBean> mBeans, List<AllPartnerSkillBean.SkillListBean.AreaListBean> areaList) {
        if (!ListUtils.isEmpty(mBeans) && !ListUtils.isEmpty(areaList)) {
            checkSkillAreaList = new ArrayList<>();
            for (SkillInfoPlatformBean.SkillAreaListBean bean : mBeans) {
                bean.isCheck = false;
            }
            for (int i = 0; i < mBeans.size(); i++) {
                for (int j = 0; j < areaList.size(); j++) {
                    if (mBeans.get(i).areaId == areaList.get(j).areaId) {
                        mBeans.get(i).isCheck = true;
                        checkSkillAreaList.add(mBeans.get(i));
                    }
                }
            }
        }
        if (null != mEditSkillPlatformListAdapter) {
            mEditSkillPlatformListAdapter.setData(mBeans);
        }
    }
}
