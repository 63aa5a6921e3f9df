/*
 * Lists the partner skills of the profile's user inside one page of a NoScrollViewpager.
 * newInstance keeps the pager and the user's uid, and onCreateView computes a row height, sets up
 * the RecyclerView and requests the skills from the network. The response is parsed with Gson, and
 * initAccompanyList then either shows the empty view or hands the list to the adapter and resizes
 * the pager from the row count. Item clicks depend on the view type: one opens the skill details,
 * one plays a voice clip and one stops it. onPause stops playback and resets the adapter's play
 * states. mTotalCount, videoItemHeight and mViewPager are the state that initAccompanyList and
 * setViewPagerHeight share.
 */
package com.meltavex.mobile.android.accompanyplay.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.activitys.SkillDetailsActivity;
import com.meltavex.mobile.android.accompanyplay.adapters.ProfileAccompanyPlayListAdapter;
import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.accompanyplay.utils.PlayVoiceUtils;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.NoScrollViewpager;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.List;

public class ProfileAccompanyListFragment extends BaseFragment implements ProfileAccompanyPlayListAdapter.OnItemClickListener {

    private View mRootView;

    private long uid;

    RecyclerView lvRenRenZhiBoFragmentProfileAccompanyPlayList;
    LinearLayout llRenRenZhiBoFragmentProfileAccompanyPlayListNoData;

    ProfileAccompanyPlayListAdapter mAccompanyPlayListAdapter;

    /**
     * Row count used for the pager height; it stays at 10 until a non-empty list arrives, and
     * setViewPagerHeight is public, so a call made before then sizes the pager for 10 rows.
     */
    long mTotalCount = 10;
    private NoScrollViewpager mViewPager;

    private int videoItemHeight;

    /**
     * Private, so newInstance is the only way to build this fragment; profileModel is dereferenced
     * here and must not be null.
     */
    private ProfileAccompanyListFragment(NoScrollViewpager viewPager, ProfileModel profileModel) {
        this.uid = profileModel.uid;
        mViewPager = viewPager;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.profile_accompany_list_layout, container, false);

        // Height per row is a third of the portrait screen width plus Methods.dpToPx(200). For
        // example, a 1080-wide screen gives 360 + dpToPx(200).
        videoItemHeight = Variables.screenWidthForPortrait/3 + Methods.dpToPx(200);

        initView();
        initData();
        return mRootView;
    }

    private void initView() {
        lvRenRenZhiBoFragmentProfileAccompanyPlayList = (RecyclerView) mRootView.findViewById(R.id.lv_rr_zhibo_fragment_profile_accompany_play_list);
        llRenRenZhiBoFragmentProfileAccompanyPlayListNoData = (LinearLayout) mRootView.findViewById(R.id.ll_rr_zhibo_fragment_profile_accompany_play_list_no_data);
    }

    private void initData() {
        mAccompanyPlayListAdapter = new ProfileAccompanyPlayListAdapter(getActivity());
        mAccompanyPlayListAdapter.setOnItemClickListener(this);
        lvRenRenZhiBoFragmentProfileAccompanyPlayList.setLayoutManager(new LinearLayoutManager(lvRenRenZhiBoFragmentProfileAccompanyPlayList.getContext()));
        lvRenRenZhiBoFragmentProfileAccompanyPlayList.setAdapter(mAccompanyPlayListAdapter);
        // Runs every time the view is created, so recreating the view requests the list again.
        getAllPartnerSkill(uid);
    }

    public static ProfileAccompanyListFragment newInstance(NoScrollViewpager viewPager, ProfileModel profileModel) {
        return new ProfileAccompanyListFragment(viewPager, profileModel);
    }

    public void getAllPartnerSkill(long userId) {

        AccompanyPlayNetUtils.getAllPartnerSkill(false,String.valueOf(userId), new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue response,Throwable throwable) {
                JsonObject jsonObj = (JsonObject) response;
                // The body is only parsed when Methods.noError accepts the request and the
                // response object.
                if (Methods.noError(req, jsonObj)) {
                    jsonObj.toJsonString();
                    AllPartnerSkillBean allPartnerSkillBean = null;
                    // A parse failure is printed and leaves the bean null, so the list and the
                    // empty view are left as they were.
                    try {
                        allPartnerSkillBean = new Gson().fromJson(jsonObj.toJsonString(),AllPartnerSkillBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (allPartnerSkillBean != null) {
                        initAccompanyList(allPartnerSkillBean.skillList);
                    }
                }
            }
        });
    }

    final void initAccompanyList(final List<AllPartnerSkillBean.SkillListBean> skillList){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                lvRenRenZhiBoFragmentProfileAccompanyPlayList.setAdapter(mAccompanyPlayListAdapter);
                // Shows the list by default and then switches to the empty view only when
                // ListUtils.isEmpty reports no skills.
                llRenRenZhiBoFragmentProfileAccompanyPlayListNoData.setVisibility(View.GONE);
                lvRenRenZhiBoFragmentProfileAccompanyPlayList.setVisibility(View.VISIBLE);

                if(ListUtils.isEmpty(skillList)){
                    llRenRenZhiBoFragmentProfileAccompanyPlayListNoData.setVisibility(View.VISIBLE);
                    lvRenRenZhiBoFragmentProfileAccompanyPlayList.setVisibility(View.GONE);
                }else{
                    // Only a non-empty list updates the count and resizes the pager; an empty
                    // result keeps the previous mTotalCount.
                    mTotalCount = skillList.size();
                    setViewPagerHeight();
                }
                // The adapter receives the list in both branches, including an empty one.
                mAccompanyPlayListAdapter.setData(skillList);
            }
        });
    }

    @Override
    public void onItemClick(int position, int viewType, AllPartnerSkillBean.SkillListBean skillListBean) {

        // View type 1 opens the skill card, 2 starts a voice clip and 3 stops playback; other
        // types are ignored.
        switch (viewType){
            case 1:
                ObvaDexBiUtils.getInstance();
                ObvaDexBiUtils.trackEvent("zb_app_otherhomezb_app_card");
                Intent intent = new Intent();
                intent.putExtra("partnerId",String.valueOf(skillListBean.partnerId));
                intent.putExtra("partnerSkillId",String.valueOf(skillListBean.partnerSkillId));
                intent.setClass(getActivity(), SkillDetailsActivity.class);
                getActivity().startActivity(intent);
                break;

            case 2:
                ObvaDexBiUtils.getInstance();
                ObvaDexBiUtils.trackEvent("zb_app_otherhomezb_app_voice");
                // Stops any current clip first, so that only one voice plays at a time.
                PlayVoiceUtils.getInstance().stopVoice();
                PlayVoiceUtils.getInstance().startPlayVoice(skillListBean.voiceUrl, position, new PlayVoiceUtils.OnCompletionListener() {
                    @Override
                    public void onCompletion(int position) {
                        if(mAccompanyPlayListAdapter != null){
                            // The position passed back on completion lets the adapter update that
                            // row's play state.
                            mAccompanyPlayListAdapter.setPlayStatus(position);
                        }
                    }
                });
                break;

            case 3:
                PlayVoiceUtils.getInstance().stopVoice();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page silences playback, and clearOtherStatus resets the adapter's play
        // states to match.
        PlayVoiceUtils.getInstance().stopVoice();
        if(mAccompanyPlayListAdapter != null){
            mAccompanyPlayListAdapter.clearOtherStatus();
        }
    }

    public void setViewPagerHeight(){

        // Resizes only while this fragment's page, index 1, is the current pager item.
        if (mViewPager.getCurrentItem() != 1){
            return;
        }

        int viewPagerMinHeigth = ProfileFragment2016.layoutHeight;
        int personFragmentHeightExceptViewPager = ProfileFragment2016.headerHeight;
        // Example: with 2 rows of 500 px, layoutHeight 1800 and headerHeight 600, content is 1000,
        // which fits within 1800, so the limit becomes 1200; 1000 is not above 1200, so the pager
        // gets 1200. With 4 rows the content is 2000, which exceeds 1800, and the pager gets 1800.
        int minHeightViewPager = (int)(mTotalCount * videoItemHeight);
        if (minHeightViewPager <= viewPagerMinHeigth) {
            viewPagerMinHeigth -= personFragmentHeightExceptViewPager;
            if (minHeightViewPager > viewPagerMinHeigth) {
                viewPagerMinHeigth = minHeightViewPager;
            }
        }

        // The pager's parent must be a LinearLayout, because these layout params are cast to
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        params.height =viewPagerMinHeigth;
        mViewPager.setLayoutParams(params);
    }
}
