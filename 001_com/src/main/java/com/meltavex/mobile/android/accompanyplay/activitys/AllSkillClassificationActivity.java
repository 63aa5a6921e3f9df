/*
 * Shows a four-column grid of skill entries handed in through the intent and opens
 * SkillClassificationActivity for the entry the user taps. onCreate finds the views, sets up the
 * listeners, then fills the grid. The tap callback forwards the entry's partnerSkillId and the
 * tapped position. The back arrow goes through onBackPressed.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.adapters.AllSkillClassificationAdapter;
import com.meltavex.mobile.android.accompanyplay.beans.SkillClassificationBean;
import com.meltavex.mobile.android.accompanyplay.iviews.IAllSkillClassificationView;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.List;

public class AllSkillClassificationActivity extends BaseActivity implements View.OnClickListener, IAllSkillClassificationView {
    private ImageView ivAllSkillClassificationLeftBack;
    private RecyclerView rcvAllSkillClassificationList;

    @Override
    public void initData() {
        // The list arrives as a Serializable extra and is cast without a check, so callers must
        // store a List of SkillListBean under this key.
        List<SkillClassificationBean.SkillListBean> skillClassificationBean = (List<SkillClassificationBean.SkillListBean>) getIntent().getSerializableExtra("skillClassificationBean");
        final AllSkillClassificationAdapter mAllSkillClassificationAdapter = new AllSkillClassificationAdapter(this);
        // Each row holds four entries.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rcvAllSkillClassificationList.setLayoutManager(gridLayoutManager);
        rcvAllSkillClassificationList.setAdapter(mAllSkillClassificationAdapter);
        // The adapter is attached before its data is set.
        mAllSkillClassificationAdapter.setData(skillClassificationBean);
        mAllSkillClassificationAdapter.setAllSkillClassificationClick(new AllSkillClassificationAdapter.AllSkillClassificationItemClickLister() {
            @Override
            public void onItemClick(SkillClassificationBean.SkillListBean skillListBean, int current) {
                Intent intent = new Intent();
                // partnerSkillId is sent as a String, so the receiver must read it with
                // getStringExtra, while current is sent as an int.
                intent.putExtra("partnerSkillId", String.valueOf(skillListBean.partnerSkillId));
                intent.putExtra("current", current);
                intent.setClass(AllSkillClassificationActivity.this, SkillClassificationActivity.class);
                startActivity(intent);
            }


        });

    }

    @Override
    public void initListener() {
        ivAllSkillClassificationLeftBack.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ivAllSkillClassificationLeftBack = (ImageView) findViewById(R.id.iv_all_skill_classification_left_back);
        rcvAllSkillClassificationList = (RecyclerView) findViewById(R.id.rcv_all_skill_classification_list);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_all_skill_classification_left_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initListener and initData, because both read view fields that
        // are assigned there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_skill_classification);
        initView();
        initPresenter();
        initListener();
        initData();
    }
}
