/*
 * Shows two tiles for a profile, one for the user's short videos and one for the liked videos,
 * each with a count. Each tile opens its own activity and passes the profile's uid. The counts are
 * filled in only when the profile is not the current user, and update swaps in a new ProfileModel
 * and fills them in again. setViewPagerHeight sizes the shared pager for one item row when page
 * index 2 is the current one.
 */
package com.meltavex.mobile.android.accompanyplay.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.activitys.ProfileLikeShortVideoActivity;
import com.meltavex.mobile.android.accompanyplay.activitys.ProfileShortVideoActivity;
import com.meltavex.mobile.android.live.service.DataService;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.NoScrollViewpager;

public class ProfileVideoFragment extends BaseFragment implements View.OnClickListener {


    private ConstraintLayout clProflieVideo;
    private ConstraintLayout clProflieLikeVideo;
    /**
     * Public so that code outside this class can read it; it is computed in onCreateView, and
     * setViewPagerHeight uses it.
     */
    public int  videoItemHeight;

    private NoScrollViewpager mViewPager;

    TextView tvProfileVideoNumber;
    TextView tvProfileLikeVideoNumber;


    private long uid;

    private View mRootView;

    ProfileModel profileModel ;

    /**
     * Leaves profileModel null and uid 0, so initData shows no counts and both tiles pass uid 0.
     */
    public ProfileVideoFragment(){
    }

    /**
     * profileModel is dereferenced at once, so it must not be null.
     */
    public ProfileVideoFragment(NoScrollViewpager viewPager,ProfileModel profileModel){
        this.profileModel = profileModel;
        uid = profileModel.uid;
        mViewPager = viewPager;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.profile_video_fragment_layout, container, false);
        // Uses dpToPx(120) here, where the skill list uses dpToPx(200).
        videoItemHeight = Variables.screenWidthForPortrait/3 + Methods.dpToPx(120);
        initView();
        initListener();
        initData();
        return mRootView;
    }

    private void initData() {
        // The null check on the TextView lets update run before onCreateView without failing;
        // counts are skipped on the current user's own profile.
        if(profileModel != null && profileModel.uid != Variables.user_id && tvProfileVideoNumber != null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvProfileVideoNumber.setText(DataService.formatLikeCountW(profileModel.shortVideoCount));
                    tvProfileLikeVideoNumber.setText(DataService.formatLikeCountW(profileModel.likedShortVideoCount));
                }
            });
        }

    }

    private void initListener() {
        clProflieVideo.setOnClickListener(this);
        clProflieLikeVideo.setOnClickListener(this);
    }

    private void initView() {
        clProflieVideo = (ConstraintLayout) mRootView.findViewById(R.id.cl_profile_video);
        clProflieLikeVideo = (ConstraintLayout) mRootView.findViewById(R.id.cl_profile_like_video);

        tvProfileVideoNumber = (TextView) mRootView.findViewById(R.id.tv_profile_video_number);
        tvProfileLikeVideoNumber = (TextView) mRootView.findViewById(R.id.tv_profile_like_video_number);
    }


    public static ProfileVideoFragment newInstance(NoScrollViewpager viewPager, ProfileModel profileModel) {
        return new ProfileVideoFragment(viewPager,profileModel);
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()){

            case R.id.cl_profile_video:
                intent = new Intent();
                // uid is sent as a long extra under "uid"; the liked-videos branch below uses the
                // same key.
                intent.putExtra("uid", uid);
                intent.setClass(getActivity(), ProfileShortVideoActivity.class);
                getActivity().startActivity(intent);
                break;

            case R.id.cl_profile_like_video:

                intent = new Intent();
                intent.putExtra("uid", uid);
                intent.setClass(getActivity(), ProfileLikeShortVideoActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    public void setViewPagerHeight(){

        // Resizes only while page index 2 is the current pager item.
        if (mViewPager.getCurrentItem() != 2){
            return;
        }

        int viewPagerMinHeigth = ProfileFragment2016.layoutHeight;
        int personFragmentHeightExceptViewPager = ProfileFragment2016.headerHeight;
        // Uses a single row height. Example: with a 700 px item, layoutHeight 1800 and
        // headerHeight 600, 700 fits within 1800, so the limit becomes 1200; 700 is not above
        // 1200, so the pager gets 1200.
        int minHeightViewPager = videoItemHeight;
        if (minHeightViewPager <= viewPagerMinHeigth) {
            viewPagerMinHeigth -= personFragmentHeightExceptViewPager;
            if (minHeightViewPager > viewPagerMinHeigth) {
                viewPagerMinHeigth = minHeightViewPager;
            }
        }

        // The pager's parent must be a LinearLayout, because these layout params are cast to
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mViewPager.getLayoutParams();
        params.height =viewPagerMinHeigth;
        mViewPager.setLayoutParams(params);
    }

    /**
     * Replaces the stored model and re-runs initData, so the same checks decide whether the counts
     * are refreshed.
     */
    public void update(ProfileModel profileModel) {
        this.profileModel = profileModel;
        initData();
    }
}
