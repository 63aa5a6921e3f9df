/*
 * Shows a bottom sheet listing comments on one partner skill, with a row of comment tags above a
 * paged list that loads more on scroll. The constructor requests page 1 right away. Each response
 * is parsed with Gson into a TagAndCommitListBean inside the network callback, then handed to the
 * activity's UI thread. There, pageIndex decides whether the page replaces the list and fills the
 * tags (page 1) or is appended (later pages). onMore advances pageIndex before each further
 * request, and a page with fewer than 10 comments hides the list footer. Tapping the cancel icon
 * or the background view closes the dialog.
 */
package com.meltavex.mobile.android.accompanyplay.views;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.adapters.SkillDetailsEvaluateListAdapterForDialog;
import com.meltavex.mobile.android.accompanyplay.beans.TagAndCommitListBean;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.accompanyplay.views.tags.FlowLayout;
import com.meltavex.mobile.android.accompanyplay.views.tags.TagAdapter;
import com.meltavex.mobile.android.accompanyplay.views.tags.TagFlowLayout;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class SkillDetailsEvaluateListDialog extends BaseDialog implements View.OnClickListener,
        ScrollOverListView.OnPullDownListener{
    TagFlowLayout mTflRenrenZhiboDialogEvaluateTags;
    private View vDialogSkillDetailsBottomTemp;
    private ImageView ivDialogSkillDetailsCancel;
    private ScrollOverListView mLvRenrenZhiboDialogEvaluateList;
    private SkillDetailsEvaluateListAdapterForDialog mSkillDetailsEvaluateListAdapter;
    private String partnerId;
    private String partnerSkillId;
    /**
     * The 1-based page requested next. Only onMore increases it and nothing resets it, so the
     * replace-or-append choice below follows from its value.
     */
    private int pageIndex = 1;
    /**
     * Held so the network callback can post view work with runOnUiThread.
     */
    Activity activity;

    public SkillDetailsEvaluateListDialog(@NonNull Context context, String partnerId, String partnerSkillId, Activity activity) {
        super(context);
        this.partnerId = partnerId;
        this.partnerSkillId = partnerSkillId;
        this.activity = activity;
        getSkillCommentScoreAndTagList();
    }

    private void getSkillCommentScoreAndTagList() {
        AccompanyPlayNetUtils.getSkillCommentScoreAndTagList(false, partnerId, partnerSkillId, pageIndex, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                // A reply rejected by Methods.noError is dropped without touching the views.
                JsonObject loginResult = (JsonObject) jsonValue;
                if (!Methods.noError(iNetRequest, loginResult)) {
                    return;
                }
                TagAndCommitListBean tagAndCommitListBean = null;
                // A parse failure is printed and leaves the bean null, so nothing is shown for
                // that page.
                try {
                    tagAndCommitListBean = new Gson().fromJson(loginResult.toJsonString(), TagAndCommitListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tagAndCommitListBean != null) {
                    initUserInfoData2View(tagAndCommitListBean, activity);
                }
            }
        });

    }

    final void initUserInfoData2View(TagAndCommitListBean tagAndCommitListBean, Activity activity) {
        // View changes are posted to the activity's UI thread because they follow a network
        // callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                runMainUiThreadinitTagAndCommitListData2View(tagAndCommitListBean);
            }
        });
    }

    final void runMainUiThreadinitTagAndCommitListData2View(TagAndCommitListBean tagAndCommitListBean) {
        // Page 1 is applied only when it has comments; an empty first page leaves the tags and the
        // list as they were.
        if (!ListUtils.isEmpty(tagAndCommitListBean.partnerSkillCommentList) && pageIndex == 1) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            if (!ListUtils.isEmpty(tagAndCommitListBean.tagCountList)) {
                // Only tag names are shown; each one becomes a TextView inflated from
                // include_skill_details_evaluate_tags.
                List<String> tagList = new ArrayList<>();
                for (TagAndCommitListBean.TagCountListBean tagCountListBean : tagAndCommitListBean.tagCountList) {
                    tagList.add(tagCountListBean.tagName);
                }
                mTflRenrenZhiboDialogEvaluateTags.setAdapter(new TagAdapter<String>(tagList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) inflater.inflate(R.layout.include_skill_details_evaluate_tags,
                                mTflRenrenZhiboDialogEvaluateTags, false);
                        tv.setText(s);
                        return tv;
                    }
                });
            }
            mLvRenrenZhiboDialogEvaluateList.notifyLoadMoreComplete();
            // The adapter is created in initData; this check covers a reply handled before that
            // point.
            if (mSkillDetailsEvaluateListAdapter != null) {
                mSkillDetailsEvaluateListAdapter.setData(tagAndCommitListBean.partnerSkillCommentList);
            }
            // Fewer than 10 comments is treated as the last page, so a first page of 7 hides the
            // footer.
            if (!ListUtils.isEmpty(tagAndCommitListBean.partnerSkillCommentList) && tagAndCommitListBean.partnerSkillCommentList.size() < 10) {
                mLvRenrenZhiboDialogEvaluateList.setHideFooter();
            }
        }
        // Later pages re-show the footer, hide it again if the page is short, and then append. For
        // example, page 3 with 10 comments keeps the footer and page 4 with 4 hides it. An empty
        // later page leaves the footer showing.
        if (pageIndex != 1) {
            mLvRenrenZhiboDialogEvaluateList.notifyLoadMoreComplete();
            mLvRenrenZhiboDialogEvaluateList.setShowFooter();
            if (!ListUtils.isEmpty(tagAndCommitListBean.partnerSkillCommentList) && tagAndCommitListBean.partnerSkillCommentList.size() < 10) {
                mLvRenrenZhiboDialogEvaluateList.setHideFooter();
            }
            if (mSkillDetailsEvaluateListAdapter != null) {
                mSkillDetailsEvaluateListAdapter.addData(tagAndCommitListBean.partnerSkillCommentList);
            }
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_skill_details_evaluate_list_layout;
    }

    @Override
    protected void initData() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialogAnim);
        }
        mSkillDetailsEvaluateListAdapter = new SkillDetailsEvaluateListAdapterForDialog(context);
        ListViewScrollListener onScrollListener = new ListViewScrollListener(mSkillDetailsEvaluateListAdapter);
        mLvRenrenZhiboDialogEvaluateList.setOnScrollListener(onScrollListener);
        mLvRenrenZhiboDialogEvaluateList.setOnPullDownListener(this);
        // Pull-to-refresh is off, matching the empty onRefresh; only load-more drives further
        // requests.
        mLvRenrenZhiboDialogEvaluateList.setRefreshable(false);
        mLvRenrenZhiboDialogEvaluateList.setAdapter(mSkillDetailsEvaluateListAdapter);
        mLvRenrenZhiboDialogEvaluateList.setShowFooter();
    }

    @Override
    protected void initListener() {
        vDialogSkillDetailsBottomTemp.setOnClickListener(this);
        ivDialogSkillDetailsCancel.setOnClickListener(this);
    }

    @Override
    protected void initView(View rootView) {
        vDialogSkillDetailsBottomTemp = findViewById(R.id.v_dialog_skill_details_bottom_temp);
        ivDialogSkillDetailsCancel = findViewById(R.id.iv_dialog_skill_details_cancel);
        mTflRenrenZhiboDialogEvaluateTags = findViewById(R.id.tfl_renren_zhibo_dialog_evaluate_tags);
        mLvRenrenZhiboDialogEvaluateList = findViewById(R.id.lv_renren_zhibo_dialog_evaluate_list);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_dialog_skill_details_bottom_temp || id == R.id.iv_dialog_skill_details_cancel) {
            dismiss();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onMore() {
        // Incremented before the request, so the callback sees the new page number and appends.
        pageIndex++;
        getSkillCommentScoreAndTagList();
    }
}
