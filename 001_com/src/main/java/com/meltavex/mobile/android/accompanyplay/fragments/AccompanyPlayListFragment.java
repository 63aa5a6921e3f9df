/*
 * Shows a pull-to-refresh list of accompany-play skill entries that pages by item offset, with
 * voice previews and taps that open skill detail or category screens. The fragment is the view for
 * AccompanyPlayListPresenter: onCreateView wires views, presenter and data, and the presenter's
 * requests come back through initAccompanyListData2View and initTopAccompanyDta, which both post
 * their view work to the UI thread. With a partnerSkillId the list is fetched for that skill only;
 * with the default -1 the general hot list is fetched and a header with up to four skill
 * categories plus an "all" entry is added. pageIndex, the adapter's data and clickItemPosition are
 * shared by the scroll callbacks, the presenter callbacks and the voice handlers.
 */
package com.meltavex.mobile.android.accompanyplay.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.activitys.AllSkillClassificationActivity;
import com.meltavex.mobile.android.accompanyplay.activitys.SkillClassificationActivity;
import com.meltavex.mobile.android.accompanyplay.activitys.SkillDetailsActivity;
import com.meltavex.mobile.android.accompanyplay.adapters.AccompanyPlayListAdapter;
import com.meltavex.mobile.android.accompanyplay.beans.AccompanyPlayListBeans;
import com.meltavex.mobile.android.accompanyplay.beans.SkillClassificationBean;
import com.meltavex.mobile.android.accompanyplay.iviews.IAccompanyPlayListView;
import com.meltavex.mobile.android.accompanyplay.presenters.AccompanyPlayListPresenter;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.accompanyplay.utils.PlayVoiceUtils;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.SetBlockStranger;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements four callback interfaces, so item taps from the adapter, presenter results, header
 * taps and the list's pull-down and load-more events all come back to this one object.
 */
public class AccompanyPlayListFragment extends BaseFragment implements AccompanyPlayListAdapter.OnItemClickListener,IAccompanyPlayListView ,View.OnClickListener, ScrollOverListView.OnPullDownListener{

    ScrollOverListView  lvRenrenZhiboFragmentAccompanyPlayList;
    LinearLayout llRenrenZhiboFragmentAccompanyPlayListNoData;

    AccompanyPlayListAdapter mAccompanyPlayListAdapter;
    private AccompanyPlayListPresenter mAccompanyPlayListPresenter;

    /**
     * Offset handed to the presenter: 0 means a fresh load that replaces the adapter data; any
     * other value is the number of items already shown, set in onMore.
     */
    int pageIndex;
    /**
     * -1 selects the unfiltered hot list with the category header; any other value limits every
     * fetch to that skill, and no header is built.
     */
    private int partnerSkillId = -1;//技能id
    /**
     * Position of the item whose voice preview was last started; it is passed to the adapter's
     * setPlayStatus whenever playback is stopped from outside the adapter.
     */
    private int clickItemPosition;

    /**
     * The header views below are only inflated in initHeadView, so they stay null when
     * partnerSkillId is not -1.
     */
    LinearLayout llAccompanyItemLayout;//技能分类

    TextView tvRankingOne,tvRankingTwo,tvRankingThree,tvRankingFour;
    private TextView tvRankingAll;
    ImageView ivRankingOne,ivRankingTwo,ivRankingThree,ivRankingFour,ivRankingAll;

    /**
     * Categories behind the header: indexes 0 to 3 match the four ranking slots, and the whole
     * list goes to the all-categories screen.
     */
    List<SkillClassificationBean.SkillListBean> mSkillList;

    private View mRootView;


    public AccompanyPlayListFragment() { }
    public AccompanyPlayListFragment(int partnerSkillId) {
        this.partnerSkillId = partnerSkillId;
    }
    public static AccompanyPlayListFragment newInstance() {
        return new AccompanyPlayListFragment();
    }
    public static AccompanyPlayListFragment newInstance(int partnerSkillId) {
        return new AccompanyPlayListFragment(partnerSkillId);
    }

    @Override
    public void initAccompanyListData2View(List<AccompanyPlayListBeans.SkillListBean> skillList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Guards against a null adapter; initData normally creates it first.
                if (mAccompanyPlayListAdapter == null) {
                    mAccompanyPlayListAdapter = new AccompanyPlayListAdapter(getActivity());
                }
                if(pageIndex == 0){
                    lvRenrenZhiboFragmentAccompanyPlayList.setVisibility(View.VISIBLE);
                    llRenrenZhiboFragmentAccompanyPlayListNoData.setVisibility(View.GONE);
                    if(ListUtils.isEmpty(skillList)){
                        lvRenrenZhiboFragmentAccompanyPlayList.setVisibility(View.GONE);
                        llRenrenZhiboFragmentAccompanyPlayListNoData.setVisibility(View.VISIBLE);
                    }
                    lvRenrenZhiboFragmentAccompanyPlayList.refreshComplete();
                    mAccompanyPlayListAdapter.setData(skillList);
                }else{
                    lvRenrenZhiboFragmentAccompanyPlayList.notifyLoadMoreComplete();
                    mAccompanyPlayListAdapter.addData(skillList);
                }
                lvRenrenZhiboFragmentAccompanyPlayList.setShowFooter();
                if(!ListUtils.isEmpty(skillList) && skillList.size() < 20){
                    lvRenrenZhiboFragmentAccompanyPlayList.setHideFooter();
                }

            }
        });
    }

    @Override
    public void initData() {
        mAccompanyPlayListAdapter = new AccompanyPlayListAdapter(getActivity());
        // The scroll listener is given the adapter, so it can only be built after the adapter
        // exists.
        ListViewScrollListener scrollListener = new ListViewScrollListener(mAccompanyPlayListAdapter);
        lvRenrenZhiboFragmentAccompanyPlayList.setOnScrollListener(scrollListener);
        lvRenrenZhiboFragmentAccompanyPlayList.setOnPullDownListener(this);
        lvRenrenZhiboFragmentAccompanyPlayList.setAdapter(mAccompanyPlayListAdapter);
        lvRenrenZhiboFragmentAccompanyPlayList.setShowFooter();
        mAccompanyPlayListAdapter.setOnItemClickListener(this);
        if(partnerSkillId != -1){
            mAccompanyPlayListPresenter.getHotListBySkillId(pageIndex,partnerSkillId);
        }else{
            mAccompanyPlayListPresenter.getHotList(pageIndex,true);
            /** 设置技能item */
            initHeadView();
            mAccompanyPlayListPresenter.getSkillListByTypePostion();
        }
        // Sends the stranger-setting request during data setup only while the stored setting says
        // strangers are not unblocked.
        if (!SettingManager.getInstance().isStrangerUnblocked()) {
            this.setBlockStranger();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {
        mAccompanyPlayListPresenter = new AccompanyPlayListPresenter(this);
    }

    @Override
    public void initTopAccompanyDta(List<SkillClassificationBean.SkillListBean> skillList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llAccompanyItemLayout.setVisibility(View.VISIBLE);
                if(!ListUtils.isEmpty(mSkillList)){
                    mSkillList.clear();
                }else{
                    mSkillList = new ArrayList<>();
                }
                if(!ListUtils.isEmpty(skillList)){
                    tvRankingOne.setText(skillList.get(0).skillName);
                    Glide.with(getActivity()).load(skillList.get(0).smallPictureUrl).apply
                            (new RequestOptions().error(R.drawable.skill_photo_default).placeholder(R.drawable.skill_photo_default)).into(ivRankingOne);
                    if(skillList.size() > 1){
                    tvRankingTwo.setText(skillList.get(1).skillName);
                    Glide.with(getActivity()).load(skillList.get(1).smallPictureUrl).apply
                            (new RequestOptions().error(R.drawable.skill_photo_default).placeholder(R.drawable.skill_photo_default)).into(ivRankingTwo);
                    }
                    if(skillList.size() > 2){
                    tvRankingThree.setText(skillList.get(2).skillName);
                    Glide.with(getActivity()).load(skillList.get(2).smallPictureUrl).apply
                            (new RequestOptions().error(R.drawable.skill_photo_default).placeholder(R.drawable.skill_photo_default)).into(ivRankingThree);
                    }
                    if(skillList.size() > 3){
                    tvRankingFour.setText(skillList.get(3).skillName);
                    Glide.with(getActivity()).load(skillList.get(3).smallPictureUrl).apply
                            (new RequestOptions().error(R.drawable.skill_photo_default).placeholder(R.drawable.skill_photo_default)).into(ivRankingFour);
                    }
                    // The all entry gets a fixed local icon, not a category picture.
                    Glide.with(getActivity()).load(R.drawable.ic_skill_all_icon).into(ivRankingAll);
                    mSkillList.addAll(skillList);

                }
            }
        });
    }

    @Override
    public void initView() {
        // Only the list and its empty-state view come from the root layout; the header views are
        // inflated separately.
        lvRenrenZhiboFragmentAccompanyPlayList = mRootView.findViewById(R.id.lv_renren_zhibo_fragment_accompany_play_list);
        llRenrenZhiboFragmentAccompanyPlayListNoData = mRootView.findViewById(R.id.ll_renren_zhibo_fragment_accompany_play_list_no_data);
    }

    private void initHeadView() {

        // Inflated with no parent and attached through addHeaderView, so the header scrolls with
        // the list.
        View headView = View.inflate(getActivity(), R.layout.item_accompany_skill_list, null);
        llAccompanyItemLayout = headView.findViewById(R.id.ll_accompany_item_layout);
        tvRankingOne = headView.findViewById(R.id.tv_ranking_one);ivRankingOne = headView.findViewById(R.id.iv_ranking_one);
        tvRankingTwo = headView.findViewById(R.id.tv_ranking_two);ivRankingTwo = headView.findViewById(R.id.iv_ranking_two);
        tvRankingThree = headView.findViewById(R.id.tv_ranking_three);ivRankingThree = headView.findViewById(R.id.iv_ranking_three);
        tvRankingFour = headView.findViewById(R.id.tv_ranking_four);ivRankingFour = headView.findViewById(R.id.iv_ranking_four);
        tvRankingAll = headView.findViewById(R.id.tv_ranking_all);ivRankingAll = headView.findViewById(R.id.iv_ranking_all);

        // All five slots share this fragment as their click listener; onClick tells them apart by
        // view id.
        headView.findViewById(R.id.ll_item_ranking_one).setOnClickListener(this);
        headView.findViewById(R.id.ll_item_ranking_two).setOnClickListener(this);
        headView.findViewById(R.id.ll_item_ranking_third).setOnClickListener(this);
        headView.findViewById(R.id.ll_item_ranking_fourth).setOnClickListener(this);
        headView.findViewById(R.id.ll_item_ranking_all).setOnClickListener(this);
        /** 添加头view **/
        lvRenrenZhiboFragmentAccompanyPlayList.addHeaderView(headView);
    }

    @Override
    public void onClick(View v) {
        // Nothing is loaded yet, so no slot has a category to open.
        if(ListUtils.isEmpty(mSkillList)){
            return;
        }
        // Stays 0 for any id not listed in the switch.
        int current = 0;
        switch (v.getId()){
            case R.id.ll_item_ranking_one:
                current = 0;
                break;
            case R.id.ll_item_ranking_two:
                current = 1;
                break;
            case R.id.ll_item_ranking_third:
                current = 2;
                break;
            case R.id.ll_item_ranking_fourth:
                current = 3;
                break;
            case R.id.ll_item_ranking_all:
                current = -1;
                break;
        }
        if(current >= mSkillList.size()){
            return;
        }
        Intent intent = new Intent();
        PlayVoiceUtils.getInstance().stopVoice();
        if(mAccompanyPlayListAdapter != null){
            mAccompanyPlayListAdapter.setPlayStatus(clickItemPosition);
        }
        if(current==-1){
            // mSkillList is only ever assigned an ArrayList in initTopAccompanyDta, so the
            // Serializable cast holds.
            intent.putExtra("skillClassificationBean", (Serializable) mSkillList);
            intent.setClass(getActivity(), AllSkillClassificationActivity.class);
        }else{
            // A single slot sends its category's partnerSkillId as a string, together with the
            // slot index.
            intent.putExtra("partnerSkillId", String.valueOf( mSkillList.get(current).partnerSkillId));
            intent.putExtra("current", current);
            intent.setClass(getActivity(), SkillClassificationActivity.class);
        }
        getActivity().startActivity(intent);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_renren_zhibo_accompany_play_rc, container, false);
        initView();
        initPresenter();
        initListener();
        initData();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // Releases the presenter through unBind and stops any voice still playing before the base
        // class tears down.
        mAccompanyPlayListPresenter.unBind();
        PlayVoiceUtils.getInstance().stopVoice();
        super.onDestroy();
    }

    @Override
    public void onItemClick(int type, int position, AccompanyPlayListBeans.SkillListBean partnerSkillListBean) {
        if(type == 0){// 点击跳转到服务技能详情
            // Logs an analytics event for the card tap before leaving the list.
            ObvaDexBiUtils.getInstance().onEvent("zb_app_playindex_card");
            PlayVoiceUtils.getInstance().stopVoice();
            if(mAccompanyPlayListAdapter != null){
                mAccompanyPlayListAdapter.setPlayStatus(clickItemPosition);
            }
            /** 跳转到新页面 SkillDetailsActivity **/
            Intent intent = new Intent();
            intent.putExtra("partnerId", String.valueOf( partnerSkillListBean.partnerId));
            intent.putExtra("partnerSkillId", String.valueOf(partnerSkillListBean.partnerSkillId));
            intent.setClass(getActivity(), SkillDetailsActivity.class);
            getActivity().startActivity(intent);
        }else if(type == 1){// 停止语音播放
            PlayVoiceUtils.getInstance().stopVoice();
            if(mAccompanyPlayListAdapter != null){
                mAccompanyPlayListAdapter.setPlayStatus(clickItemPosition);
            }
        }else if(type == 2){//语音播放
            // Saved before playback starts, so later stops from onPause, onClick or type 0 and 1
            // reset this item through setPlayStatus.
            clickItemPosition = position;
            ObvaDexBiUtils.getInstance().onEvent("zb_app_playindex_voice");
            PlayVoiceUtils.getInstance().startPlayVoice(partnerSkillListBean.voiceUrl, position, new PlayVoiceUtils.OnCompletionListener() {
                @Override
                public void onCompletion(int position) {
                    if(mAccompanyPlayListAdapter != null){
                        mAccompanyPlayListAdapter.setPlayStatus(position);
                    }
                }
            });
        }

    }

    // 当 服务技能列表页面滑动到底部时再次获取数据
    @Override
    public void onMore() {
        // Computes the next offset from the number of items already in the adapter; for example,
        // 40 loaded items gives pageIndex 40. With no data, pageIndex keeps its current value. In
        // the general case the header categories are fetched again on every load-more.
        if(mAccompanyPlayListAdapter != null && !ListUtils.isEmpty(mAccompanyPlayListAdapter.getData())){
            pageIndex = mAccompanyPlayListAdapter.getData().size();
        }
        if(partnerSkillId != -1){
            mAccompanyPlayListPresenter.getHotListBySkillId(pageIndex,partnerSkillId);
        }else{
            mAccompanyPlayListPresenter.getHotList(pageIndex,false);
            /** 设置技能item */
            mAccompanyPlayListPresenter.getSkillListByTypePostion();
        }
    }

    /**
     * Stops the voice preview when the fragment leaves the foreground and resets the last started
     * item through setPlayStatus.
     */
    @Override
    public void onPause() {
        super.onPause();
        PlayVoiceUtils.getInstance().stopVoice();
        if(mAccompanyPlayListAdapter != null){
            mAccompanyPlayListAdapter.setPlayStatus(clickItemPosition);
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Resetting to 0 makes initAccompanyListData2View replace the list instead of appending to
        // it. Here the header categories are requested before the list, the reverse of the order
        // in initData.
        pageIndex = 0;
        if(partnerSkillId != -1){
            mAccompanyPlayListPresenter.getHotListBySkillId(pageIndex,partnerSkillId);
        }else{
            /** 设置技能item */
            mAccompanyPlayListPresenter.getSkillListByTypePostion();
            mAccompanyPlayListPresenter.getHotList(pageIndex,false);
        }
    }

    /**
     *开启不屏蔽陌生人
     */
    @Override
    public void setBlockStranger() {
        // Both callbacks post their work to the application handler. On a normal reply, the stored
        // setting is changed so strangers are no longer blocked. On an error reply, the error
        // message is shown as a toast and the setting is left unchanged.
        SetBlockStranger blockStrangerHandler = new SetBlockStranger() {
            @Override
            public void onProcessNode(Iq iq) {
                super.onProcessNode(iq);

                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                    SettingManager.getInstance().setStrangerBlocked(false);
                    }
                });
            }

            @Override
            public void onRecvErrorNode(final Iq iq) {
                super.onRecvErrorNode(iq);
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Methods.showToast(iq.getErrorMsg(), false);
                    }
                });
            }
        };
        // The request node is built with argument 0 and sent with the handler above; status
        // changes are ignored.
        new IqNodeMessage(SetBlockStranger.createNode(0), blockStrangerHandler) {
            @Override
            public void onStatusChanged(int status) {
            }
        }.send();
    }



}
