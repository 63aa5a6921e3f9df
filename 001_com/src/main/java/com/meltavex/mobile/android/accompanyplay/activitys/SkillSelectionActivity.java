/*
 * Shows the user's own skills as a three-column grid and sends each tap to a screen chosen by the
 * item's label. The flow runs in a fixed order: views are found, the presenter is built, and
 * initData asks it for the list. The presenter answers through initSkillSelectionList, which hands
 * the rows to the adapter on the UI thread. The skill list passed in through the Intent is kept in
 * skillListData, and the confirm dialog uses it to look up the full bean before opening
 * EditSkillActivity.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.adapters.SkillItemSelectionAdapter;
import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;
import com.meltavex.mobile.android.accompanyplay.beans.SkillSelectionBean;
import com.meltavex.mobile.android.accompanyplay.iviews.ISkillSelectionView;
import com.meltavex.mobile.android.accompanyplay.presenters.SkillSelectionPresenter;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;

import java.util.List;

/**
 * 自己开通的技能的编辑
 */
public class SkillSelectionActivity extends BaseActivity implements View.OnClickListener, ISkillSelectionView {
    private ImageView ivSkillSelectionLeftBack;
    private RecyclerView rcvSkillSelection;
    Dialog certificationConfirmDialog;
    private SkillSelectionPresenter skillSelectionPresenter;
    SkillItemSelectionAdapter skillItemSelectionAdapter;
    /**
     * Skill beans passed in by the caller under "SkillListBean"; may be null when the extra is
     * absent, so readers guard with ListUtils.isEmpty.
     */
    List<AllPartnerSkillBean.SkillListBean> skillListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView and initPresenter must come before initData, because initData uses both
        // rcvSkillSelection and skillSelectionPresenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_selection);
        initView();
        initPresenter();
        initListener();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter so a late list result is not delivered to a
        // destroyed screen.
        skillSelectionPresenter.unBind();
    }


    /**
     * Builds the dialog once and reuses it; the button listeners are attached again on every call
     * so the confirm handler sees the bean of the latest tap.
     */
    final void showCommentSuccessDialog(final SkillSelectionBean.ApplySkillInfoListBean bean) {
        if (certificationConfirmDialog == null) {
            certificationConfirmDialog = new Dialog(this);
            certificationConfirmDialog.setContentView(R.layout.dialog_skill_certification_confirm);
            Window window = certificationConfirmDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            certificationConfirmDialog.setCanceledOnTouchOutside(false);
        }
        // The close button only dismisses the dialog and opens nothing.
        certificationConfirmDialog.findViewById(R.id.tv_skill_certification_confirm_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                certificationConfirmDialog.dismiss();

            }
        });
        // Confirm looks up the tapped skill in skillListData by partnerSkillId and opens
        // EditSkillActivity for it; the dialog is dismissed whether or not a match is found.
        certificationConfirmDialog.findViewById(R.id.tv_skill_certification_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ListUtils.isEmpty(skillListData)) {
                    for (int i = 0; i < skillListData.size(); i++) {
                        // The loop does not stop at a match, so every entry with the same id
                        // starts its own EditSkillActivity.
                        if (bean.partnerSkillId == skillListData.get(i).partnerSkillId) {    //找到同一个技能的bean，查看详情
                            Intent intent = new Intent();
                            intent.putExtra("SkillListBean", skillListData.get(i));
                            intent.setClass(SkillSelectionActivity.this, EditSkillActivity.class);
                            startActivity(intent);
                        }
                    }

                }
                certificationConfirmDialog.dismiss();
            }
        });
        certificationConfirmDialog.show();
    }

    @Override
    public void initData() {

        // Read before the adapter exists so it is already set when the confirm dialog first needs
        // it.
        skillListData = getIntent().getParcelableArrayListExtra("SkillListBean");
        skillSelectionPresenter.getOpenPartnerSkillList();
        // Three items per row.
        rcvSkillSelection.setLayoutManager(new GridLayoutManager(this, 3));
        skillItemSelectionAdapter = new SkillItemSelectionAdapter(this);
        rcvSkillSelection.setAdapter(skillItemSelectionAdapter);
        skillItemSelectionAdapter.setSelectionItemClickLister(new SkillItemSelectionAdapter.SelectionItemClickLister() {
            @Override
            public void onItemClick(SkillSelectionBean.ApplySkillInfoListBean bean, int position) {
                // Label 3 opens the confirm dialog for that skill.
                if (bean.label == 3) {
                    showCommentSuccessDialog(bean);
                } else if (bean.label == 2) {
                    Methods.showToast("刚刚已为您催审了", false);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("partnerSkillId", bean.partnerSkillId + "");
                    intent.putExtra("skillType", bean.skillType + "");
                    intent.putExtra("skillName", bean.skillName + "");
                    // headUrl is forwarded only when this screen received a non-empty one.
                    String headUrl = getIntent().getStringExtra("headUrl");
                    if (!TextUtils.isEmpty(headUrl)) {
                        intent.putExtra("headUrl", headUrl);
                    }
                    intent.setClass(SkillSelectionActivity.this, CertificationDetailActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void initListener() {
        ivSkillSelectionLeftBack.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        skillSelectionPresenter = new SkillSelectionPresenter(this);
    }

    @Override
    public void initSkillSelectionList(final List<SkillSelectionBean.ApplySkillInfoListBean> list) {
        // The presenter may call back off the main thread, so the adapter is only touched inside
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                // Creates an adapter if none exists yet; one made here is not attached to
                // rcvSkillSelection.
                if (skillItemSelectionAdapter == null) {
                    skillItemSelectionAdapter = new SkillItemSelectionAdapter(SkillSelectionActivity.this);
                }
                skillItemSelectionAdapter.setData(list);

            }
        });

    }

    @Override
    public void initView() {
        ivSkillSelectionLeftBack = findViewById(R.id.iv_skill_selection_left_back);
        rcvSkillSelection = findViewById(R.id.rcv_skill_selection);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; any other view id falls through to nothing.
        switch (v.getId()) {
            case R.id.iv_skill_selection_left_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
