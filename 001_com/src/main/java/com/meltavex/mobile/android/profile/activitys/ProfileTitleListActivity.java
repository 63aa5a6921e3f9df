/*
 * Shows a user's profile titles in a three-column grid and, on the user's own profile, lets them
 * switch which title is in use. initData reads the uid from the launch bundle and compares it with
 * Variables.user_id to set isOwnProfile. It then builds the grid and asks the presenter to load
 * titles for that uid; the list comes back through onTitleListLoaded. A tap on your own profile
 * records selectedPosition and opens ProfileTitleUseDialog. The dialog reports the new state back,
 * and that state is written into the adapter's data before the grid is redrawn.
 */
package com.meltavex.mobile.android.profile.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.databinding.ActProfileTitleListBinding;
import com.meltavex.mobile.android.profile.adapters.ProfileTitleListAdapter;
import com.meltavex.mobile.android.profile.dialog.ProfileTitleUseDialog;
import com.meltavex.mobile.android.profile.iviews.IProfileTitleListView;
import com.meltavex.mobile.android.profile.model.ProfileTitleListBean.ProfileTitleBean;
import com.meltavex.mobile.android.profile.presenters.ProfileTitleListPresenter;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ProfileTitleListActivity extends BaseViewBindingActivity<ActProfileTitleListBinding, ProfileTitleListPresenter> implements IProfileTitleListView {

    /**
     * start() passes this request code to startActivityForResult, so the caller can match the
     * result in onActivityResult.
     */
    public static final int REQUEST_CODE_PROFILE_TITLE = 113;
    public static final int REQUEST_CODE_PROFILE_TITLE_ALT = 114;
    private ProfileTitleListAdapter adapter;
    private long userId;
    private boolean isOwnProfile;
    /**
     * Index of the item last tapped, or -1 before any tap. updateCurrentUseState uses it to pick
     * the one row that gets the new state; with -1, every row is set to 0.
     */
    private int selectedPosition = -1;

    @Override
    public void onTitleListLoaded(List<ProfileTitleBean> datas) {
        // The list can arrive off the main thread, so the adapter update is posted to the UI
        // thread.
        runOnUiThread(() -> updateTitleList(datas));
    }

    @Override
    public ProfileTitleListPresenter createPresenter() {
        return new ProfileTitleListPresenter(this, this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.act_profile_title_list;
    }

    @NotNull
    @Override
    public ActProfileTitleListBinding inflateViewBinding(@NotNull LayoutInflater inflater) {
        return ActProfileTitleListBinding.inflate(inflater);
    }

    @Override
    public void initData(Bundle bundle) {
        // Without a bundle there is no uid to load, so the screen closes at once.
        if(bundle != null) {
            userId = bundle.getLong("uid");
            isOwnProfile = userId == Variables.user_id;
            // The adapter must exist before the load starts: updateTitleList drops data while
            // adapter is null.
            initRecyclerView();
            if(getPresenter() != null) {
                getPresenter().loadMedals(userId);
            }
        } else {
            finish();
        }
    }

    @Override
    public void initToolbarData() {
        super.initToolbarData();
        showActionBar();
        // The title switches between the "mine" and "theirs" label according to isOwnProfile.
        setActionBarTitleText(isOwnProfile ? "我的称号" : "TA的称号");
    }

    private void updateTitleList(List<ProfileTitleBean> datas) {
        // A null or empty result is ignored, so the previous contents stay on screen.
        if(!ListUtils.isEmpty(datas)) {
            if(adapter != null) {
                adapter.setNewData(datas);
            }
        }
    }

    /**
     * 更新当前使用称号
     */
    private void updateCurrentUseState(int newState) {
        // 新状态和旧状态要互斥
        if(adapter != null && !ListUtils.isEmpty(adapter.getData())) {
            // Example: with five items, selectedPosition 2 and newState 1, item 2 becomes 1 and
            // items 0, 1, 3 and 4 become 0. At most one title is then shown as used. With newState
            // 0, every item ends at 0.
            for(int i = 0; i < adapter.getData().size(); i++) {
                if(i == selectedPosition) {
                    adapter.getData().get(i).currentUse = newState;
                } else {
                    // 只保证上次使用的和现在使用的两个状态改变
                    adapter.getData().get(i).currentUse = 0;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.rcv_profiletitle);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ProfileTitleListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onTitleItemClick(adapter, view, position);
        });
    }

    public static void start(Activity context, long uid) {
        Intent intent = new Intent(context, ProfileTitleListActivity.class);
        intent.putExtra("uid", uid);
        context.startActivityForResult(intent, REQUEST_CODE_PROFILE_TITLE);
    }

    private void onTitleItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(isOwnProfile) {
            // Taps on another user's titles do nothing. On your own profile the position is stored
            // before the dialog opens, so the later state change lands on this row.
            selectedPosition = position;
            showUseDialog(this.adapter.getData().get(position));
        }
    }

    private void showUseDialog(ProfileTitleBean bean) {
        ProfileTitleUseDialog dialog = new ProfileTitleUseDialog(this, bean);
        dialog.show();
        dialog.setStateChangeListener(newState -> {
            onUseStateChanged(newState);
        });
    }

    private void onUseStateChanged(int newState) {
        runOnUiThread(() -> {
            updateCurrentUseState(newState);
        });
    }

    @Override
    public void showRootLayoutStatus(int status) {

    }
}
