/*
 * Runs a partner's play center screen: a collapsing header with cover and profile details, and a
 * list of the partner's skills with voice playback, editing and order-taking switches. onCreate
 * calls initPresenter, initView, initListener and initData in that order; initData asks the
 * presenter whether the user is a partner, and the presenter's isPartner reply either loads the
 * partner content or hands off to ApplyAccompanyPlayActivity and finishes. Presenter replies
 * arrive through the IAccompanyPlayCenterView methods, which post their view work with
 * runOnUiThread. mProfileModel, when passed in, decides whose uid is queried; skillListData and
 * headCoverUrl collect replies that are later forwarded to the apply screen. Voice playback lives
 * in the PlayVoiceUtils singleton and is stopped before navigation and in onDestroy.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.adapters.AccompanyPlayCenterSkillListAdapter;
import com.meltavex.mobile.android.accompanyplay.adapters.AccompanyPlayCenterSkillListAdapter$OnItemClickListener;
import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;
import com.meltavex.mobile.android.accompanyplay.beans.UserInfoBean;
import com.meltavex.mobile.android.accompanyplay.iviews.IAccompanyPlayCenterView;
import com.meltavex.mobile.android.accompanyplay.presenters.AccompanyPlayCenterPresenter;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayDateUtils;
import com.obvadex.renren.android.lib.base.utils.DimensionUtils;
import com.meltavex.mobile.android.accompanyplay.utils.GlideBlurTransform;
import com.meltavex.mobile.android.accompanyplay.utils.PlayVoiceUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.obvadex.renren.android.lib.base.views.CircleImageView;
import com.meltavex.mobile.android.accompanyplay.views.EditPlayConverBottomPopuWindow;
import com.meltavex.mobile.android.accompanyplay.views.EditPlayConverBottomPopuWindow$OnItemClickListener;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.util.NetImageSizeControlUtils;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.SetBlockStranger;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, as the click listener for every button it wires up, and as the
 * skill adapter's item listener, whose actionType values 1 to 5 are handled in onItemClick.
 */
public class AccompanyPlayCenterActivity extends BaseActivity implements View.OnClickListener, AccompanyPlayCenterSkillListAdapter$OnItemClickListener, IAccompanyPlayCenterView {


    //app 顶部bar
    private AppBarLayout ablAccompanyPlayCenter;

    /**
     * Expanded header height in dp, converted to pixels on every offset change. At density 2 it
     * becomes 624 px; with a 56 dp toolbar (112 px) and a 50 px status bar, the toolbar switches
     * to its collapsed look once the header has scrolled 462 px.
     */
    int appBarLayoutHeight = 312;

    //顶部背景图片
    ImageView ivAccompanyPlayCenter;

    /**
     * Header avatar. Clicking it opens the profile page, but only when mProfileModel was supplied.
     */
    CircleImageView ivAccompanyPlayCenterUserAvatar;

    /**
     * These toolbar views are swapped between the expanded and collapsed looks by the AppBarLayout
     * offset listener in initListener.
     */
    ImageView ivAccompanyPlayCenterToolbarLeftBack;
    CircleImageView ivAccompanyPlayCenterToolbarUserAvatar;

    TextView tvAccompanyPlayCenterToolbarUserName;
    TextView tvAccompanyPlayCenterToolbarTitle;
    TextView tvAccompanyPlayCenterToolbarRightEditBanner;
    TextView tvAccompanyPlayCenterUserName;
    TextView tvAccompanyPlayCenterTotalFans;

    /**
     * Holds the skill list adapter and a vertical LinearLayoutManager, both set up in initData and
     * initAccompanyList.
     */
    RecyclerView rcvAccompanyPlayCenterEvaluateList;


    private ImageView ivAccompanyPlayCenterUserMyOrder;
    private TextView tvAccompanyPlayCenterUserMyOrder;

    /**
     * Stays null until the first initAccompanyList reply, so every use outside that method is
     * null-checked.
     */
    AccompanyPlayCenterSkillListAdapter mAccompanyPlayCenterSkillListAdapter;

    /**
     * Created by initPresenter before initData calls isPartner on it, and unbound in onDestroy.
     */
    AccompanyPlayCenterPresenter mAccompanyPlayCenterPresenter;

    /**
     * Read from the "profileModel" extra and null when the intent carries no extras. When it is
     * non-null, its uid is used for all requests; otherwise Variables.user_id is used.
     */
    ProfileModel mProfileModel;

    TextView tvAccompanyPlayCenterUserWealthLevel;
    ImageView ivAccompanyPlayCenterUserGender;
    TextView tvAccompanyPlayCenterUserAge;

    /**
     * setCoverUrl makes this upload prompt visible when there is no cover. onClick reads that
     * visibility to choose between opening the album directly and showing the edit popup.
     */
    LinearLayout llAccompanyPlayCenterUploadCover;
    /**
     * Set only when a non-empty cover URL arrives, and sent as the "headUrl" extra to the apply
     * screen.
     */
    String headCoverUrl;

    /**
     * Exactly one of these two containers is made visible by isPartner, depending on the partner
     * status.
     */
    LinearLayout llAccompanyPlayCenterNotPartner;

    CoordinatorLayout llAccompanyPlayCenterIsPartner;

    private Button tvStartIntentSelectSkill;

    private ImageView ivApplyAccompanyPlayLeftBack;
    private ImageView ivApplyAccompanyPlayNotBg;

    /**
     * Created on the first cover click while a cover exists, then reused for later clicks.
     */
    private EditPlayConverBottomPopuWindow mEditPlayConverBottomPopuWindow;

    /**
     * The latest skill list from initAccompanyList, sent as the "SkillListBean" extra when the
     * select-skill button is pressed.
     */
    ArrayList<AllPartnerSkillBean.SkillListBean> skillListData;
    /**
     * Request code for EditSkillActivity. onActivityResult refreshes the list only for this code
     * and RESULT_OK.
     */
    private static final int START_EDIT_SKILL_ACTIVITY = 201;

    /**
     * 初始化用户信息
     */
    void initUserInfoData2View() {
        // Fills the header from mProfileModel without a network request, so it is called only when
        // that model is non-null. Both avatars load the same headUrl, circle-cropped, with one
        // numeric drawable id used as both placeholder and error image.
        Glide.with(this)
                .load(this.mProfileModel.headUrl).apply(new RequestOptions().placeholder(2131231292).error(2131231292).circleCrop()).into(ivAccompanyPlayCenterUserAvatar);

        Glide.with(this)
                .load(this.mProfileModel.headUrl).apply(new RequestOptions().placeholder(2131231292).error(2131231292).circleCrop()).into(ivAccompanyPlayCenterToolbarUserAvatar);

        // A null, empty or whitespace-only name leaves both name views unchanged. Otherwise
        // newline characters are removed before the name is shown in both places.
        if (!TextUtils.isEmpty(mProfileModel.userName) && !TextUtils.isEmpty(mProfileModel.userName.trim())) {
            tvAccompanyPlayCenterToolbarUserName.setText(mProfileModel.userName.replace("\n", ""));
            tvAccompanyPlayCenterUserName.setText(mProfileModel.userName.replace("\n", ""));
        }

        //性别 1 男 0女
        if (mProfileModel.gender == 0) {
            // Only 0 and 1 set an icon. Any other value leaves the gender view as it already was.
            ivAccompanyPlayCenterUserGender.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.accompany_play_woman));
        } else if (mProfileModel.gender == 1) {
            ivAccompanyPlayCenterUserGender.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.accompany_play_man));
        }

        // Age is hidden first so that a birthYear of 0 keeps it hidden. The age is the current
        // calendar year minus birthYear, so a birth year 25 below the current year displays "25岁"
        // whatever the month.
        tvAccompanyPlayCenterUserAge.setVisibility(View.GONE);
        //年龄int
        if (mProfileModel.birthYear != 0) {
            tvAccompanyPlayCenterUserAge.setVisibility(View.VISIBLE);
            int age = AccompanyPlayDateUtils.getInstance().getIntYear(System.currentTimeMillis()) - mProfileModel.birthYear;
            tvAccompanyPlayCenterUserAge.setText(StringUtils.getInstance().addText(String.valueOf(age), "岁"));
        }

        // Hidden first and shown again only when authStatus is non-zero, so the icon load below
        // can finish without the view becoming visible.
        tvAccompanyPlayCenterUserWealthLevel.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mProfileModel.wealthLevelUrl)) {
            // A new AutoAttachRecyclingImageView is used only as a loader and is never added to
            // the layout. Only onLoadingComplete does work; the other callbacks are empty and
            // onNeedProgress returns false, so no progress is reported.
            new com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView(this).loadImage(mProfileModel.wealthLevelUrl, new com.meltavex.mobile.android.img.recycling.LoadOptions(), new com.meltavex.mobile.android.img.recycling.ImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String s, com.meltavex.mobile.android.img.recycling.view.RecyclingImageView recyclingImageView, com.meltavex.mobile.android.img.recycling.LoadOptions loadOptions) {

                }

                @Override
                public void onLoadingComplete(String s, com.meltavex.mobile.android.img.recycling.view.RecyclingImageView recyclingImageView, com.meltavex.mobile.android.img.recycling.LoadOptions loadOptions, android.graphics.drawable.Drawable drawable, boolean b) {
                    // The loaded drawable is turned into a BitmapDrawable and scaled to 16 by 16
                    // dp. It is then set as the wealth text's left compound drawable with 2 dp of
                    // padding.
                    BitmapDrawable bitmapDrawable = NetImageSizeControlUtils.scaleDrawableToDp(NetImageSizeControlUtils.toBitmapDrawable(drawable), 16, 16);
                    tvAccompanyPlayCenterUserWealthLevel.setCompoundDrawables(bitmapDrawable, null, null, null);
                    tvAccompanyPlayCenterUserWealthLevel.setCompoundDrawablePadding(Methods.dip2px(2));
                }

                @Override
                public void onLoadingFailed(String s, com.meltavex.mobile.android.img.recycling.view.RecyclingImageView recyclingImageView, com.meltavex.mobile.android.img.recycling.LoadOptions loadOptions, com.meltavex.mobile.android.img.recycling.FailReason failReason) {

                }

                @Override
                public void onLoadingStarted(String s, com.meltavex.mobile.android.img.recycling.view.RecyclingImageView recyclingImageView, com.meltavex.mobile.android.img.recycling.LoadOptions loadOptions) {

                }

                @Override
                public void onLoadingProgress(int i, int i1) {

                }

                @Override
                public boolean onNeedProgress() {
                    return false;
                }
            });
        }
        //财富等级
        if (mProfileModel.authStatus != 0) {
            // The call depends on whether a wealth icon URL exists: showWealthLevel without one,
            // showWealthLevelWithUrlIcon with one. Both get the same rank, level and target view.
            tvAccompanyPlayCenterUserWealthLevel.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mProfileModel.wealthLevelUrl)) {
                ProfileIconUtils.getInstance().showWealthLevel(mProfileModel.wealthRank, mProfileModel.wealthLevel, tvAccompanyPlayCenterUserWealthLevel);
            } else {
                ProfileIconUtils.getInstance().showWealthLevelWithUrlIcon(mProfileModel.wealthRank, mProfileModel.wealthLevel, tvAccompanyPlayCenterUserWealthLevel);
            }
        }

        //设置粉丝数
        tvAccompanyPlayCenterTotalFans.setText(StringUtils.getInstance().addText("粉丝 ", String.valueOf(mProfileModel.fansCount)));

    }

    /**
     * Called by the presenter when setOrderStatus fails. On the UI thread it passes operate and
     * position back to the adapter's setItemData, then shows a toast for the result code. For
     * example, result 2 asks the user to upload a play cover first.
     */
    @Override
    public void editFail(final int result, final int operate, final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAccompanyPlayCenterSkillListAdapter != null) {
                    mAccompanyPlayCenterSkillListAdapter.setItemData(operate, position);
                }

                // Codes outside 1 to 5 keep this empty string, so a toast is still shown with no
                // text.
                String hint = "";

                if (result == 1) {
                    hint = "技能被封禁,请联系管理员";
                } else if (result == 2) {
                    hint = "请先上传陪玩封面";
                } else if (result == 3) {
                    hint = "请先完整填写技能资料哦";
                } else if (result == 4) {
                    hint = "修改失败,其他原因";
                } else if (result == 5) {
                    hint = "修改失败,技能被删除";
                }

                Toast.makeText(AccompanyPlayCenterActivity.this, hint, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * operate is the value onItemClick sent to setOrderStatus: 0 shows the orders-closed message,
     * and any other value, including 1, shows the orders-opened message.
     */
    @Override
    public void editSuccess(final int operate) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String hint;
                if (operate == 0) {
                    hint = "已关闭接单";
                } else {
                    hint = "已开启接单";
                }
                Toast.makeText(AccompanyPlayCenterActivity.this, hint, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each reply builds a new adapter with this activity as its item listener, replacing any
     * earlier adapter and its item state. Storing the list, attaching the adapter and setting its
     * data happen on the UI thread. The cast means the presenter must pass an ArrayList.
     */
    @Override
    public void initAccompanyList(final List<AllPartnerSkillBean.SkillListBean> list) {
        mAccompanyPlayCenterSkillListAdapter = new AccompanyPlayCenterSkillListAdapter(this);
        mAccompanyPlayCenterSkillListAdapter.setOnItemClickListener(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                skillListData = (ArrayList<AllPartnerSkillBean.SkillListBean>) list;
                rcvAccompanyPlayCenterEvaluateList.setAdapter(mAccompanyPlayCenterSkillListAdapter);
                mAccompanyPlayCenterSkillListAdapter.setData(list);
            }
        });
    }

    /**
     * Runs after initView, because it configures the RecyclerView found there, and after
     * initPresenter, because it calls the presenter.
     */
    @Override
    public void initData() {
        if (getIntent().getExtras() != null) {
            mProfileModel = (ProfileModel) getIntent().getExtras().getSerializable("profileModel");
        }

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        //使用平滑滚动
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);

        rcvAccompanyPlayCenterEvaluateList.setLayoutManager(mLinearLayoutManager);

        // Nested scrolling is turned off below so the list scrolls along with the
        // CoordinatorLayout content instead of on its own. Fixed size and auto-measure fit a list
        // sized by its content.
        rcvAccompanyPlayCenterEvaluateList.setHasFixedSize(true);

        rcvAccompanyPlayCenterEvaluateList.setNestedScrollingEnabled(false);

        // Everything else on the screen waits on this request, whose answer comes back through
        // isPartner(int).
        mAccompanyPlayCenterPresenter.isPartner();

        // Sends the block-stranger request only while the stored setting is false.
        if (!SettingManager.getInstance().getBlockStrangerSetting()) {
            setBlockStranger();
        }
    }

    @Override
    public void initListener() {
        //设置AppBarLayout的监听事件
        ablAccompanyPlayCenter.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                //折叠起来

                int appBarHeightPx = DimensionUtils.instance().dip2px(AccompanyPlayCenterActivity.this, appBarLayoutHeight);
                // verticalOffset is 0 when the header is fully expanded and grows more negative as
                // it collapses, hence the negation in the comparison. With the numbers from
                // appBarLayoutHeight, -verticalOffset of 462 px or more selects the collapsed
                // look: black back icon, toolbar avatar and name shown, title and edit button
                // hidden.
                int toolbarHeightPx = DimensionUtils.instance().dip2px(AccompanyPlayCenterActivity.this, 56);
                int statusHeight = DimensionUtils.instance().getStatusHeight(AccompanyPlayCenterActivity.this);
                if (-verticalOffset >= (appBarHeightPx - toolbarHeightPx - statusHeight)) {
                    ivAccompanyPlayCenterToolbarLeftBack.setImageResource(R.drawable.accompany_play_icon_back_big_black);
                    ivAccompanyPlayCenterToolbarUserAvatar.setVisibility(View.VISIBLE);
                    tvAccompanyPlayCenterToolbarUserName.setVisibility(View.VISIBLE);

                    tvAccompanyPlayCenterToolbarTitle.setVisibility(View.GONE);
                    tvAccompanyPlayCenterToolbarRightEditBanner.setVisibility(View.GONE);

                } else {
                    ivAccompanyPlayCenterToolbarLeftBack.setImageResource(R.drawable.accompany_play_icon_back_big_white);
                    ivAccompanyPlayCenterToolbarUserAvatar.setVisibility(View.GONE);
                    tvAccompanyPlayCenterToolbarUserName.setVisibility(View.GONE);

                    tvAccompanyPlayCenterToolbarTitle.setVisibility(View.VISIBLE);
                    tvAccompanyPlayCenterToolbarRightEditBanner.setVisibility(View.VISIBLE);
                }
            }
        });


        //返回键
        ivAccompanyPlayCenterToolbarLeftBack.setOnClickListener(this);
        //编辑按钮
        tvAccompanyPlayCenterToolbarRightEditBanner.setOnClickListener(this);
        //我的订单
        ivAccompanyPlayCenterUserMyOrder.setOnClickListener(this);
        // The icon and the text for "my order" go to the same onClick case.
        tvAccompanyPlayCenterUserMyOrder.setOnClickListener(this);

        // The cover image and the upload prompt share one onClick case, which checks the prompt's
        // visibility.
        llAccompanyPlayCenterUploadCover.setOnClickListener(this);
        ivAccompanyPlayCenter.setOnClickListener(this);

        // These views sit in the not-partner container. Its back button shares the toolbar back
        // case.
        ivApplyAccompanyPlayLeftBack.setOnClickListener(this);
        ivApplyAccompanyPlayNotBg.setOnClickListener(this);
        ivAccompanyPlayCenterUserAvatar.setOnClickListener(this);

        tvStartIntentSelectSkill.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        // Must run before initData, which calls isPartner on this presenter. onCreate keeps that
        // order.
        mAccompanyPlayCenterPresenter = new AccompanyPlayCenterPresenter(this);
    }

    @Override
    public void initUserInfoData2View(final UserInfoBean userInfoBean) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Glide.with(AccompanyPlayCenterActivity.this)
                        .load(userInfoBean.head_url).apply(new RequestOptions().placeholder(2131234151).error(2131234151).circleCrop()).into(ivAccompanyPlayCenterUserAvatar);

                Glide.with(AccompanyPlayCenterActivity.this)
                        .load(userInfoBean.head_url).apply(new RequestOptions().placeholder(2131234151).error(2131234151).circleCrop()).into(ivAccompanyPlayCenterToolbarUserAvatar);

                if (!TextUtils.isEmpty(userInfoBean.user_name) && !TextUtils.isEmpty(userInfoBean.user_name.trim())) {
                    tvAccompanyPlayCenterToolbarUserName.setText(userInfoBean.user_name.replace("\n", ""));
                    tvAccompanyPlayCenterUserName.setText(userInfoBean.user_name.replace("\n", ""));
                }

                //性别 1 男 0女
                if (userInfoBean.gender == 0) {
                    ivAccompanyPlayCenterUserGender.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.accompany_play_woman));
                } else if (userInfoBean.gender == 1) {
                    ivAccompanyPlayCenterUserGender.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.accompany_play_man));
                }

                tvAccompanyPlayCenterUserAge.setVisibility(View.GONE);
                //年龄int
                if (userInfoBean.birth != null && !TextUtils.isEmpty(userInfoBean.birth.year)) {
                    // birth.year is parsed with Integer.valueOf, so it must be numeric once birth
                    // is non-null and year is non-empty. A null birth or empty year leaves the age
                    // hidden.
                    int age = AccompanyPlayDateUtils.getInstance().getIntYear(System.currentTimeMillis()) - Integer.valueOf(userInfoBean.birth.year);
                    tvAccompanyPlayCenterUserAge.setVisibility(View.VISIBLE);
                    tvAccompanyPlayCenterUserAge.setText(StringUtils.getInstance().addText(String.valueOf(age), "岁"));
                }
                //财富等级

                if (!TextUtils.isEmpty(userInfoBean.userWealthLevelMessage.url)) {
                    // userWealthLevelMessage is dereferenced without a null check here and in the
                    // block below. The icon load starts before visibility is decided, and its
                    // completion only sets the compound drawable.
                    new com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView(AccompanyPlayCenterActivity.this).loadImage(userInfoBean.userWealthLevelMessage.url, new com.meltavex.mobile.android.img.recycling.LoadOptions(), new com.meltavex.mobile.android.img.recycling.ImageLoadingListener() {
                        @Override
                        public void onLoadingCancelled(String s, com.meltavex.mobile.android.img.recycling.view.RecyclingImageView recyclingImageView, com.meltavex.mobile.android.img.recycling.LoadOptions loadOptions) {

                        }

                        @Override
                        public void onLoadingComplete(String s, com.meltavex.mobile.android.img.recycling.view.RecyclingImageView recyclingImageView, com.meltavex.mobile.android.img.recycling.LoadOptions loadOptions, android.graphics.drawable.Drawable drawable, boolean b) {
                            BitmapDrawable bitmapDrawable = NetImageSizeControlUtils.scaleDrawableToDp(NetImageSizeControlUtils.toBitmapDrawable(drawable), 16, 16);
                            tvAccompanyPlayCenterUserWealthLevel.setCompoundDrawables(bitmapDrawable, null, null, null);
                            tvAccompanyPlayCenterUserWealthLevel.setCompoundDrawablePadding(Methods.dip2px(2));
                        }

                        @Override
                        public void onLoadingFailed(String s, com.meltavex.mobile.android.img.recycling.view.RecyclingImageView recyclingImageView, com.meltavex.mobile.android.img.recycling.LoadOptions loadOptions, com.meltavex.mobile.android.img.recycling.FailReason failReason) {

                        }

                        @Override
                        public void onLoadingStarted(String s, com.meltavex.mobile.android.img.recycling.view.RecyclingImageView recyclingImageView, com.meltavex.mobile.android.img.recycling.LoadOptions loadOptions) {

                        }

                        @Override
                        public void onLoadingProgress(int i, int i1) {

                        }

                        @Override
                        public boolean onNeedProgress() {
                            return false;
                        }
                    });
                }
                //财富等级
                tvAccompanyPlayCenterUserWealthLevel.setVisibility(View.GONE);
                // Visibility depends only on authStatus, as in the ProfileModel version; the
                // presence of the URL chooses which ProfileIconUtils method draws the level.
                if (userInfoBean.authStatus != 0) {
                    tvAccompanyPlayCenterUserWealthLevel.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(userInfoBean.userWealthLevelMessage.url)) {
                        ProfileIconUtils.getInstance().showWealthLevel(userInfoBean.userWealthLevelMessage.rank, userInfoBean.userWealthLevelMessage.wealthLevel, tvAccompanyPlayCenterUserWealthLevel);
                    } else {
                        ProfileIconUtils.getInstance().showWealthLevelWithUrlIcon(userInfoBean.userWealthLevelMessage.rank, userInfoBean.userWealthLevelMessage.wealthLevel, tvAccompanyPlayCenterUserWealthLevel);
                    }
                }

                //设置粉丝数
                tvAccompanyPlayCenterTotalFans.setText(StringUtils.getInstance().addText("粉丝 ", String.valueOf(userInfoBean.sub_count)));
            }
        });
    }

    @Override
    public void initView() {
        // Must run after setContentView, since every view here comes from that layout, and before
        // initListener, which attaches listeners to these fields.
        ablAccompanyPlayCenter = findViewById(R.id.abl_accompany_play_center);

        ivAccompanyPlayCenter = findViewById(R.id.iv_accompany_play_center);
        ivAccompanyPlayCenterUserAvatar = findViewById(R.id.iv_accompany_play_center_user_avatar);

        ivAccompanyPlayCenterToolbarLeftBack = findViewById(R.id.iv_accompany_play_center_toolbar_left_back);
        ivAccompanyPlayCenterToolbarUserAvatar = findViewById(R.id.iv_accompany_play_center_toolbar_user_avatar);
        tvAccompanyPlayCenterToolbarUserName = findViewById(R.id.tv_accompany_play_center_toolbar_user_name);
        tvAccompanyPlayCenterToolbarTitle = findViewById(R.id.tv_accompany_play_center_toolbar_title);
        tvAccompanyPlayCenterToolbarRightEditBanner = findViewById(R.id.tv_accompany_play_center_toolbar_right_edit_banner);
        tvAccompanyPlayCenterUserName = findViewById(R.id.tv_accompany_play_center_user_name);
        tvAccompanyPlayCenterTotalFans = findViewById(R.id.tv_accompany_play_center_total_fans);

        rcvAccompanyPlayCenterEvaluateList = findViewById(R.id.rcv_accompany_play_center_evaluate_list);

        ivAccompanyPlayCenterUserMyOrder = findViewById(R.id.iv_accompany_play_center_user_my_order);
        tvAccompanyPlayCenterUserMyOrder = findViewById(R.id.tv_accompany_play_center_user_my_order);

        tvAccompanyPlayCenterUserWealthLevel = findViewById(R.id.tv_accompany_play_center_user_wealth_level);
        ivAccompanyPlayCenterUserGender = findViewById(R.id.iv_accompany_play_center_user_gender);
        tvAccompanyPlayCenterUserAge = findViewById(R.id.tv_accompany_play_center_user_age);


        llAccompanyPlayCenterUploadCover = findViewById(R.id.ll_accompany_play_center_upload_cover);
        llAccompanyPlayCenterIsPartner = findViewById(R.id.ll_accompany_play_center_is_partner);
        llAccompanyPlayCenterNotPartner = findViewById(R.id.ll_accompany_play_center_not_partner);
        tvStartIntentSelectSkill = findViewById(R.id.tv_start_intent_select_skill);
        ivApplyAccompanyPlayLeftBack = findViewById(R.id.iv_apply_accompany_play_left_back);
        ivApplyAccompanyPlayNotBg = findViewById(R.id.iv_apply_accompany_play_not_bg);

    }

    @Override
    public void isPartner(final int partnerStatus) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (partnerStatus == 1) {
                    llAccompanyPlayCenterIsPartner.setVisibility(View.VISIBLE);
                    if (mProfileModel != null) {
                        initUserInfoData2View();
                        mAccompanyPlayCenterPresenter.getAllPartnerSkill(mProfileModel.uid);
                        mAccompanyPlayCenterPresenter.getPartnerCover(mProfileModel.uid);
                    } else {
                        mAccompanyPlayCenterPresenter.getInfo(String.valueOf(Variables.user_id));
                        mAccompanyPlayCenterPresenter.getAllPartnerSkill(Variables.user_id);
                        mAccompanyPlayCenterPresenter.getPartnerCover(Variables.user_id);
                    }
                } else {
                    llAccompanyPlayCenterNotPartner.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(AccompanyPlayCenterActivity.this, ApplyAccompanyPlayActivity.class);
                    startActivity(intent);
                    finish();
                    // Zero enter and exit animations, so the switch to the apply screen shows no
                    // transition.
                    overridePendingTransition(0, 0);
                }
            }
        });
    }

    /**
     * 背景变黑
     */
    protected void lightof() {

        // Dims the screen behind the edit popup by lowering the window alpha to 0.8 and adding
        // FLAG_DIM_BEHIND. The popup's dismiss listener undoes this through lighton.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.8f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

    }

    /**
     * 恢复亮度
     */
    public void lighton() {
        // Reverses lightof: clears the dim flag and restores full window alpha.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from EditSkillActivity reloads the skill list. The reload uses
        // mProfileModel.uid, so it happens only when a profile was passed in.
        if (resultCode == RESULT_OK) {
            if (START_EDIT_SKILL_ACTIVITY == requestCode) {
                //添加技能资料 刷新页面
                if (mProfileModel != null) {
                    mAccompanyPlayCenterPresenter.getAllPartnerSkill(mProfileModel.uid);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. The branches that leave for another screen first stop voice
        // playback and clear the adapter's other item status, except the select-skill branch.
        // Analytics events always call ObvaDexBiUtils.prepare before reportEvent.
        switch (view.getId()) {
            case R.id.iv_accompany_play_center_toolbar_left_back:
            case R.id.iv_apply_accompany_play_left_back:
                onBackPressed();
                break;
            case R.id.iv_apply_accompany_play_not_bg:
                // The background of the not-partner layout shows a long toast saying applications
                // are not yet open.
                Toast.makeText(this, "暂未开放申请", Toast.LENGTH_LONG).show();
                break;
            case R.id.tv_accompany_play_center_toolbar_right_edit_banner:
                stopVoice();
                if (mAccompanyPlayCenterSkillListAdapter != null) {
                    mAccompanyPlayCenterSkillListAdapter.clearOtherStatus();
                }
                ObvaDexBiUtils.prepare();
                ObvaDexBiUtils.getInstance().reportEvent(AccompanyPlayCenterActivity.this, "zb_app_playcenter_changecover");
                startActivity(new Intent(this, AlbumActivity.class));
                break;

            case R.id.iv_accompany_play_center_user_avatar:
                // Without mProfileModel there is no uid to open, so the click does nothing.
                if (mProfileModel != null) {
                    stopVoice();
                    if (mAccompanyPlayCenterSkillListAdapter != null) {
                        mAccompanyPlayCenterSkillListAdapter.clearOtherStatus();
                    }
                    ObvaDexBiUtils.prepare();
                    ObvaDexBiUtils.getInstance().reportEvent(AccompanyPlayCenterActivity.this, "zb_app_playcenter_head");
                    UserFragment2.show(AccompanyPlayCenterActivity.this, mProfileModel.uid, mProfileModel.userName);
                }
                break;

            case R.id.tv_accompany_play_center_user_my_order:
            case R.id.iv_accompany_play_center_user_my_order:
                stopVoice();
                if (mAccompanyPlayCenterSkillListAdapter != null) {
                    mAccompanyPlayCenterSkillListAdapter.clearOtherStatus();
                }
                ObvaDexBiUtils.prepare();
                ObvaDexBiUtils.getInstance().reportEvent(AccompanyPlayCenterActivity.this, "zb_app_playcenter_myorder");
                Intent intent = new Intent();
                intent.setClass(this, AccompanyPlayOrderListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_start_intent_select_skill:
                Intent applyIntent = new Intent();
                applyIntent.setClass(this, ApplyAccompanyPlayActivity.class);
                // Both extras may still be null if the skill list or cover reply has not arrived
                // yet.
                applyIntent.putExtra("SkillListBean", skillListData);
                applyIntent.putExtra("headUrl", headCoverUrl);
                startActivity(applyIntent);

                break;
            case R.id.iv_accompany_play_center:
            case R.id.ll_accompany_play_center_upload_cover:


                ObvaDexBiUtils.prepare();
                ObvaDexBiUtils.getInstance().reportEvent(AccompanyPlayCenterActivity.this, "zb_app_playcenter_cover");


                // A visible upload prompt means there is no cover, so the album opens directly.
                // With a cover, the bottom popup is shown and the screen is dimmed, but only if
                // the popup is not already showing, so a repeat tap does not dim twice.
                if (llAccompanyPlayCenterUploadCover.getVisibility() == View.VISIBLE) {
                    startActivity(new Intent(this, AlbumActivity.class));
                } else {
                    if (mEditPlayConverBottomPopuWindow == null) {
                        mEditPlayConverBottomPopuWindow = new EditPlayConverBottomPopuWindow(this);
                    }
                    if (!mEditPlayConverBottomPopuWindow.isShowing()) {
                        mEditPlayConverBottomPopuWindow.showAtLocation(R.layout.activity_accompany_play_center);
                        lightof();
                    }
                    // Both listeners are set again on every click, each time replacing the ones
                    // from the previous click.
                    mEditPlayConverBottomPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            lighton();
                        }
                    });
                    mEditPlayConverBottomPopuWindow.setOnItemClickListener(new EditPlayConverBottomPopuWindow$OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Only popup position 1 opens the album; other positions do nothing
                            // here.
                            if (position == 1) {
                                Intent intentAccompanyPlayCenterEdit = new Intent(AccompanyPlayCenterActivity.this, AlbumActivity.class);
                                startActivity(intentAccompanyPlayCenterEdit);
                            }
                        }
                    });
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The init steps depend on one another: the views need this layout, initListener needs the
        // views, and initData needs both the presenter and the views.
        setContentView(R.layout.activity_accompany_play_center);
        initPresenter();
        initView();
        initListener();
        initData();

    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the presenter is unbound, so the PlayVoiceUtils singleton
        // does not keep playing after the screen is gone.
        stopVoice();
        mAccompanyPlayCenterPresenter.unBind();
        super.onDestroy();
    }

    @Override
    public void onItemClick(int actionType, final int position, final AllPartnerSkillBean.SkillListBean skillListBean) {
        switch (actionType) {
            case 2:
                //播放
                stopVoice();
                // Any current playback is stopped first, so at most one voice plays. A missing URL
                // or a voiceLength of 0 or less shows a toast and returns before the analytics
                // event is sent.
                if (TextUtils.isEmpty(skillListBean.voiceUrl) || skillListBean.voiceLength <= 0) {
                    Toast.makeText(this, "还没有已生效的语音哦", Toast.LENGTH_LONG).show();
                    return;
                }
                ObvaDexBiUtils.prepare();
                ObvaDexBiUtils.getInstance().reportEvent(AccompanyPlayCenterActivity.this, "zb_app_playcenter_myvoice");
                startPlayVoice(skillListBean.voiceUrl, position);
                break;
            case 3:
                //停止播放
                stopVoice();
                break;
            case 1:
                stopVoice();
                if (mAccompanyPlayCenterSkillListAdapter != null) {
                    mAccompanyPlayCenterSkillListAdapter.clearOtherStatus();
                }
                //编辑
                ObvaDexBiUtils.prepare();
                ObvaDexBiUtils.getInstance().reportEvent(AccompanyPlayCenterActivity.this, "zb_app_playcenter_editdata");
                Intent intent = new Intent();
                intent.putExtra("SkillListBean", skillListBean);
                intent.setClass(this, EditSkillActivity.class);
                // The request code is what lets onActivityResult reload the list after an edit.
                startActivityForResult(intent, START_EDIT_SKILL_ACTIVITY);
                break;
            case 4:
                //开启接单
                ObvaDexBiUtils.prepare();
                ObvaDexBiUtils.getInstance().reportEvent(AccompanyPlayCenterActivity.this, "zb_app_playcenter_switchon");
                // The 1 here and the 0 for case 5 return as operate in editSuccess or editFail,
                // together with position, so the adapter row can be updated.
                mAccompanyPlayCenterPresenter.setOrderStatus(1, String.valueOf(skillListBean.partnerSkillId), position);
                break;
            case 5:
                //关闭接单
                ObvaDexBiUtils.prepare();
                ObvaDexBiUtils.getInstance().reportEvent(AccompanyPlayCenterActivity.this, "zb_app_playcenter_switchoff");
                mAccompanyPlayCenterPresenter.setOrderStatus(0, String.valueOf(skillListBean.partnerSkillId), position);
                break;
        }
    }

    @Override
    public void setBlockStranger() {
        // On success, writing false to the stored setting is posted to the application handler. On
        // error, the IQ's error message is shown as a toast the same way. Both callbacks call
        // super first.
        SetBlockStranger setBlockStranger = new SetBlockStranger() {
            @Override
            public void onProcessNode(Iq iq) {
                super.onProcessNode(iq);
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        SettingManager.getInstance().setBlockStrangerSetting(false);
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
        // The node is built with SetBlockStranger.createNode(0), status changes are ignored, and
        // send() dispatches it without waiting for the reply.
        IqNodeMessage iqNodeMessage = new IqNodeMessage(SetBlockStranger.createNode(0), setBlockStranger) {
            @Override
            public void onStatusChanged(int status) {
            }
        };
        iqNodeMessage.send();
    }

    @Override
    public void setCoverUrl(final String coverUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no cover, the avatar blurred at radius 24 fills the header and the upload
                // prompt is shown. onClick reads that prompt's visibility to choose between album
                // and popup. This branch reads mProfileModel.headUrl when a profile was passed in.
                if (TextUtils.isEmpty(coverUrl)) {
                    Glide.with(AccompanyPlayCenterActivity.this)
                            .load(mProfileModel != null ? mProfileModel.headUrl : null).apply(new RequestOptions().transform(new GlideBlurTransform(24, AccompanyPlayCenterActivity.this))).into(ivAccompanyPlayCenter);
                    llAccompanyPlayCenterUploadCover.setVisibility(View.VISIBLE);
                } else {
                    llAccompanyPlayCenterUploadCover.setVisibility(View.GONE);
                    headCoverUrl = coverUrl;
                    // centerCrop is applied through applyDefaultRequestOptions on this request
                    // manager and not on the single request.
                    Glide.with(AccompanyPlayCenterActivity.this).applyDefaultRequestOptions(new RequestOptions().centerCrop()).load(coverUrl).into(ivAccompanyPlayCenter);
                }
            }
        });
    }

    @Override
    public void startPlayVoice(String url, int position) {
        if (TextUtils.isEmpty(url)) return;
        PlayVoiceUtils
                .getInstance()
                .startPlayVoice(url, position, new PlayVoiceUtils.OnCompletionListener() {
                    @Override
                    public void onCompletion(int position) {
                        if (mAccompanyPlayCenterSkillListAdapter != null) {
                            mAccompanyPlayCenterSkillListAdapter.setPlayStatus(position);
                        }
                    }
                });
    }

    /**
     * 停止播放
     */
    public void stopVoice() {
        // Delegates to the shared player. It is called before starting a new voice, before
        // navigating away and in onDestroy.
        PlayVoiceUtils.getInstance().stopVoice();
    }
}
