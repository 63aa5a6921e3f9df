/*
 * Lets a partner pick the tags for one skill and returns the checked tags to the calling screen.
 * The skill comes in as a SkillListBean parcelable. The presenter loads its tag list by partnerId
 * and partnerSkillId and hands it back through initTagList, which builds the adapter. The adapter
 * reports the current list and a changed flag through onItemClick. Those two fields drive saving
 * and the unsaved-changes prompt on back. Saving returns the checked tags under "AllTagListBean"
 * with RESULT_OK and refuses when none are checked.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.adapters.SkillTagListAdapter;
import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;
import com.meltavex.mobile.android.accompanyplay.beans.AllSkillTagBean;
import com.meltavex.mobile.android.accompanyplay.iviews.ICheckSkillTagsView;
import com.meltavex.mobile.android.accompanyplay.presenters.CheckSkillTagsPresenter;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CheckSkillTagsActivity extends BaseActivity implements View.OnClickListener, SkillTagListAdapter.OnItemClickListener, ICheckSkillTagsView {
    private ImageView ivCheckSkillTagLeftBack;
    private TextView tvCheckSkillTagTitle, tvCheckSkillTagRightSave;
    RecyclerView rcvCheckSkillTagList;

    private CheckSkillTagsPresenter mCheckSkillTagsPresenter;

    AllPartnerSkillBean.SkillListBean mSkillListBean;
    /**
     * allTagList and isChange are assigned only in onItemClick. Until the adapter reports a
     * change, isChange stays false and back exits directly.
     */
    private List<AllSkillTagBean.TagListBean> allTagList;
    private boolean isChange;//判断标签有木有发生变化

    @Override
    public void initData() {
        if (getIntent() != null) {
            mSkillListBean = getIntent().getParcelableExtra("SkillListBean");
        }
        rcvCheckSkillTagList.setLayoutManager(new LinearLayoutManager(this));
        // Without the extra, the title stays unset and no tag list is requested.
        if (mSkillListBean != null) {
            tvCheckSkillTagTitle.setText(StringUtils.getInstance().formatEmptyText(mSkillListBean.skillName) + "陪玩标签");
            // The loaded tags come back through initTagList, not as a return value.
            mCheckSkillTagsPresenter.getPartnerSkillTagList(mSkillListBean.partnerId, mSkillListBean.partnerSkillId);
        }
    }

    @Override
    public void initListener() {
        ivCheckSkillTagLeftBack.setOnClickListener(this);
        tvCheckSkillTagRightSave.setOnClickListener(this);

    }

    @Override
    public void initPresenter() {
        mCheckSkillTagsPresenter = new CheckSkillTagsPresenter(this);
    }

    @Override
    public void initView() {
        ivCheckSkillTagLeftBack = (ImageView) findViewById(R.id.iv_check_skill_tag_left_back);
        tvCheckSkillTagTitle = (TextView) findViewById(R.id.tv_check_skill_tag_title);
        rcvCheckSkillTagList = (RecyclerView) findViewById(R.id.rcv_check_skill_tag_list);
        tvCheckSkillTagRightSave = (TextView) findViewById(R.id.tv_check_skill_tag_right_save);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_check_skill_tag_left_back:
                onBackPressed();
                break;
            case R.id.tv_check_skill_tag_right_save:
                confirmSaveTag();
                break;
        }
    }

    final void confirmSaveTag() {
        Intent intent = new Intent();
        // Keeps the adapter's order, collecting only entries whose isCheck flag is set.
        List<AllSkillTagBean.TagListBean> AllTagList = new ArrayList();
        if (!ListUtils.isEmpty(allTagList)) {
            for (AllSkillTagBean.TagListBean tagListBean : allTagList) {
                if (tagListBean.isCheck) {
                    AllTagList.add(tagListBean);
                }
            }
        }
        // At least one tag must be checked. Otherwise the screen stays open with a toast and no
        // result is set.
        if (ListUtils.isEmpty(AllTagList)) {
            Toast.makeText(this, "请至少选择一个标签", Toast.LENGTH_SHORT).show();
            return;

        }
        // The cast holds because the list was created as an ArrayList of parcelable tag beans.
        intent.putParcelableArrayListExtra("AllTagListBean", (ArrayList<? extends Parcelable>) AllTagList);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_skill_tag);
        initView();
        initPresenter();
        initListener();
        initData();
    }

    @Override
    public void onItemClick(List<AllSkillTagBean.TagListBean> tagList, boolean isChange) {
        this.allTagList = tagList;
        this.isChange = isChange;
    }

    @Override
    public void initTagList(final List<AllSkillTagBean.TagListBean> listBeans) {
        // A new adapter is built on every load, so a second callback replaces the list and the
        // listener registration.
        final SkillTagListAdapter skillTagListAdapter = new SkillTagListAdapter(this);
        skillTagListAdapter.setOnItemClickListener(this);
        // setData and setAdapter are posted to the UI thread, where RecyclerView must be touched,
        // because this callback may come from the presenter's request.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                skillTagListAdapter.setData(listBeans, mSkillListBean);
                rcvCheckSkillTagList.setAdapter(skillTagListAdapter);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // With unsaved edits the user must pick save-and-exit or exit in a dialog that can't be
        // dismissed by tapping outside it.
        if (!isChange) {
            super.onBackPressed();
        } else {
            new RenrenConceptDialog.Builder(this)
                    .setMessage("您编辑的信息尚未保存哦,若直接退出,已编辑的内容将不会保存.")
                    .setPositiveButton("保存并退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Save and exit goes through the same check. If no tag is checked it
                            // only shows the toast and the screen stays open.
                            confirmSaveTag();
                        }
                    })
                    .setNegativeBinderButton("直接退出", new RenrenConceptDialog.BinderOnClickListener() {
                        @Override
                        public void OnClick(View v, RenrenConceptDialog.Binder binder) {
                            // Finishes without setting a result, so the caller receives no tags.
                            finish();
                        }
                    }).setCanceledOnTouchOutside(false)
                    .create()
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is unbound when the activity is destroyed.
        mCheckSkillTagsPresenter.unBind();
    }
}
