/*
 * Shows one partner's skill card: the cover, skill details, voice sample, tags, evaluations and a
 * short profile, with follow, chat, profile and order actions. onCreate binds the views, wires the
 * listeners and builds the SkillDetailsPresenter, then asks it for user info, the skill card,
 * online status and comment data. The presenter answers through view callbacks, several of which
 * post their work to the UI thread with runOnUiThread. Those callbacks fill userInfoBean and
 * skillDetailsBean, and the follow, chat and profile actions stay inert until both are set. The
 * order button asks the presenter for the token account, while getMoney compares a balance with
 * the price. The recharge dialog keeps its selection in priceIndex and paymentMethod and pays
 * through confirmPay.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.adapters.SkillDetailsEvaluateListAdapter;
import com.meltavex.mobile.android.accompanyplay.beans.SkillDetailsBean;
import com.meltavex.mobile.android.accompanyplay.beans.TagAndCommitListBean;
import com.meltavex.mobile.android.accompanyplay.beans.UserInfoBean;
import com.meltavex.mobile.android.accompanyplay.iviews.ISkillDetailsView;
import com.meltavex.mobile.android.accompanyplay.presenters.SkillDetailsPresenter;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayDateUtils;
import com.obvadex.renren.android.lib.base.utils.DimensionUtils;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.accompanyplay.utils.PlayVoiceUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.accompanyplay.views.SkillDetailsEvaluateListDialog;
import com.meltavex.mobile.android.accompanyplay.views.tags.FlowLayout;
import com.meltavex.mobile.android.accompanyplay.views.tags.TagAdapter;
import com.meltavex.mobile.android.accompanyplay.views.tags.TagFlowLayout;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.tokenmoney.RechargeDetailFragment;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyRechargeData;
import com.meltavex.mobile.android.tokenmoney.beans.TokensMoney;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * View side of the presenter pair: initPresenter hands the presenter this activity, and onDestroy
 * calls unBind on it.
 */
public class SkillDetailsActivity extends BaseActivity implements View.OnClickListener, ISkillDetailsView {

    ImageView ivSkillDetailsToolbarLeftBack;
    ImageView ivSkillDetailsToolbarUserAvatar;
    TextView tvSkillDetailsToolbarUserName;
    TextView tvSkillDetailsToolbarIsFollow;

    LinearLayout llSkillDetailsUserOnlineStatus;
    TextView tvSkillDetailsUserOnlineStatus;
    ImageView ivSkillDetailsUserOnlineStatus;

    ImageView ivSkillDetailsLoading;
    private ImageView ivSkillDetailsGamePicture;
    private TextView tvSkillDetailsGameName;
    private TextView tvSkillDetailsGameChannel;
    private TextView tvSkillDetailsGamePriceCompany;
    private TextView tvSkillDetailsGamePrice;
    private TextView tvSkillDetailsGameDateWeek, tvSkillDetailsGameDateTime;
    private TextView tvSkillDetailsGameTotalOrder;
    RelativeLayout llSkillDetailsGameVoice;
    ImageView tvSkillDetailsVoiceIcon;
    private TextView tvSkillDetailsVoiceLength;
    private TextView tvSkillDetailsGameSign;
    TagFlowLayout tflSkillDetailsGameTags;
    private TextView tvSkillDetailsEvaluateTotalNumber;
    private TextView tvSkillDetailsAllEvaluate;
    private LinearLayout llSkillDetailsNoEvaluate;
    TagFlowLayout tflSkillDetailsEvaluateTags;
    private RecyclerView rcvSkillDetailsEvaluateList;
    private ImageView ivSkillDetailsUserAvatar;
    private TextView tvSkillDetailsIsFollow;
    private TextView tvSkillDetailsToChat;
    private TextView tvSkillDetailsToOrder;
    private TextView tvSkillDetailsUserWealthLevel;
    private TextView tvSkillDetailsUserName;
    private ImageView ivSkillDetailsUserGender;
    private TextView tvSkillDetailsUserAge;
    private TextView tvSkillDetailsTotalFans;
    private RelativeLayout rlSkillDetailsBottom;

    private CollapsingToolbarLayout ctlSkillDetails;
    ImageView ivSkillDetails;
    /**
     * Expanded app bar height in dp, used only by the offset listener to find the point where the
     * toolbar switches to its collapsed look.
     */
    int appBarLayoutHeight = 345;
    /**
     * True while the voice sample plays. The voice button flips it, the completion callback and
     * each action that leaves the screen reset it, and it picks the icon passed to
     * setPlayVoiceStatus.
     */
    boolean isPlay = false;
    /**
     * Last skill card received through initSkillCardData2View; null until it arrives, and the
     * follow buttons do nothing while it is null.
     */
    SkillDetailsBean skillDetailsBean;
    /**
     * Created in initData and used by the game tag adapter, so game tag views can only be built
     * after initData has run.
     */
    LayoutInflater mMInflater;
    SkillDetailsPresenter mMSkillDetailsPresenter;
    /**
     * Partner user id from the launch intent. It is compared with Variables.user_id to hide follow
     * and ordering on the user's own card, so initData and the offset listener need it to be
     * non-null.
     */
    String mPartnerId;
    private String mPartnerSkillId;
    private AppBarLayout ablSkillDetails;
    /**
     * Set when the skill card has no partner info or both of its ids are 0; the order button then
     * shows a toast instead of asking for the token account.
     */
    private boolean isClosePatrtner;
    /**
     * Partner profile, set on the UI thread by intMainThreadUserInfoData2View; chat, profile and
     * follow actions return early while it is null.
     */
    UserInfoBean userInfoBean;


    /**
     * Position of the selected recharge slot, 0 to 3, which is also the index into the product
     * list used at payment.
     */
    int priceIndex;
    RelativeLayout rl_tokens_one;
    /**
     * The four recharge slots in slot order, so entry i is the slot whose click sets priceIndex to
     * i.
     */
    List<RelativeLayout> relativeLayoutList;

    ImageView zfb_statusIcon;
    ImageView wx_statusIcon;
    /**
     * Payment choice in the recharge dialog: 0 when the dialog is first built, 1 after tapping
     * zfb_statusIcon, 2 after tapping wx_statusIcon, and set to 1 again each time the dialog is
     * shown.
     */
    int paymentMethod;


    /**
     * Built on the first initRechargeInformation call and reused afterwards; later calls only
     * reset its selection.
     */
    Dialog rechargeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_details);
        // Views are bound first because initToolBar, initListener and initData all use the view
        // fields. The presenter must exist before initData sends its requests.
        initView();
        initToolBar();
        initListener();
        initPresenter();
        initData();

    }


    @Override
    protected void onDestroy() {
        // Playback is stopped and the presenter is told to unBind before super.onDestroy, so the
        // voice does not keep playing once the screen is torn down.
        isPlay = false;
        PlayVoiceUtils.getInstance().stopVoice();
        mMSkillDetailsPresenter.unBind();
        super.onDestroy();
    }

    /**
     * Applies a follow result: it stores has_followed and, on an unfollow, also clears is_friend,
     * because isFollow shows friends as followed. With is_friend 1 and isFollow 0, is_friend
     * becomes 0 and both buttons return to the follow label; with isFollow 1, is_friend is left as
     * it was. Nothing happens if the profile has not loaded.
     */
    @Override
    public void initIsFollow(final int isFollow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userInfoBean != null) {
                    userInfoBean.has_followed = isFollow;
                    if (userInfoBean.is_friend == 1 && isFollow == 0) {
                        userInfoBean.is_friend = 0;
                    }
                    isFollow(isFollow == 1 ? true : false, userInfoBean.is_friend);
                }
            }
        });
    }

    /**
     * Starts a purchase of the chosen product by passing this activity, the product id, its
     * productCount and the current paymentMethod to the presenter's rechargeMoney.
     */
    final void confirmPay(TokensMoney tokensMoney) {
        mMSkillDetailsPresenter.rechargeMoney(this, tokensMoney.id, tokensMoney.productCount, paymentMethod);
    }

    @Override
    public void initListener() {
        // The listener gets the app bar's vertical offset: 0 when fully expanded and negative as
        // the bar collapses, so -i is the distance scrolled.
        ablSkillDetails.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The threshold in pixels is dip2px(345) minus dip2px(56) minus the status bar
                // height. At density 2 with a 48 px status bar that is 690 − 112 − 48 = 530, so
                // from 530 px scrolled the toolbar shows the white back icon, avatar and name, and
                // the online status row is hidden.
                if (-i >= DimensionUtils.instance().dip2px(SkillDetailsActivity.this, appBarLayoutHeight)
                        - DimensionUtils.instance().dip2px(SkillDetailsActivity.this, 56)
                        - DimensionUtils.instance().getStatusHeight(SkillDetailsActivity.this)
                ) {
                    ivSkillDetailsToolbarLeftBack.setImageResource(R.mipmap.back_white);
                    ivSkillDetailsToolbarUserAvatar.setVisibility(View.VISIBLE);
                    tvSkillDetailsToolbarUserName.setVisibility(View.VISIBLE);
                    // The toolbar follow button stays hidden on the user's own card, matching
                    // initData, which hides the body follow button for the same id.
                    if (!mPartnerId.equals(String.valueOf(Variables.user_id))) {
                        tvSkillDetailsToolbarIsFollow.setVisibility(View.VISIBLE);
                    }
                    llSkillDetailsUserOnlineStatus.setVisibility(View.GONE);
                } else {
                    ivSkillDetailsToolbarLeftBack.setImageResource(R.drawable.pp_back);
                    ivSkillDetailsToolbarUserAvatar.setVisibility(View.GONE);
                    tvSkillDetailsToolbarUserName.setVisibility(View.GONE);
                    tvSkillDetailsToolbarIsFollow.setVisibility(View.GONE);
                    llSkillDetailsUserOnlineStatus.setVisibility(View.VISIBLE);
                }
            }
        });

        // All of these views route to onClick below, which dispatches on the view id.
        ivSkillDetailsToolbarLeftBack.setOnClickListener(this);
        tvSkillDetailsToolbarIsFollow.setOnClickListener(this);
        tvSkillDetailsIsFollow.setOnClickListener(this);
        tvSkillDetailsAllEvaluate.setOnClickListener(this);
        tvSkillDetailsToChat.setOnClickListener(this);
        tvSkillDetailsToOrder.setOnClickListener(this);
        ivSkillDetailsUserAvatar.setOnClickListener(this);
        tvSkillDetailsUserName.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        mMSkillDetailsPresenter = new SkillDetailsPresenter(this);
    }

    /**
     * Looks up every view field by id. The price, schedule, tags and other skill views stay as the
     * layout defines them until initSkillCardData2View fills them.
     */
    @Override
    public void initView() {
        ablSkillDetails = findViewById(R.id.abl_skill_details);
        ctlSkillDetails = findViewById(R.id.ctl_skill_details);
        ivSkillDetails = findViewById(R.id.iv_skill_details);
        ivSkillDetailsUserAvatar = findViewById(R.id.iv_skill_details_user_avatar);
        tvSkillDetailsIsFollow = findViewById(R.id.tv_skill_details_is_follow);
        ivSkillDetailsToolbarLeftBack = findViewById(R.id.iv_skill_details_toolbar_left_back);
        ivSkillDetailsToolbarUserAvatar = findViewById(R.id.iv_skill_details_toolbar_user_avatar);
        tvSkillDetailsToolbarUserName = findViewById(R.id.tv_skill_details_toolbar_user_name);
        tvSkillDetailsToolbarIsFollow = findViewById(R.id.tv_skill_details_toolbar_is_follow);
        tvSkillDetailsUserName = findViewById(R.id.tv_skill_details_user_name);
        tvSkillDetailsTotalFans = findViewById(R.id.tv_skill_details_total_fans);
        ivSkillDetailsGamePicture = findViewById(R.id.iv_skill_details_game_picture);
        tvSkillDetailsGameName = findViewById(R.id.tv_skill_details_game_name);
        tvSkillDetailsGameChannel = findViewById(R.id.tv_skill_details_game_channel);
        tvSkillDetailsGamePrice = findViewById(R.id.tv_skill_details_game_price);
        tvSkillDetailsGameDateWeek = findViewById(R.id.tv_skill_details_game_date_week);
        tvSkillDetailsGameDateTime = findViewById(R.id.tv_skill_details_game_date_time);
        tvSkillDetailsGameTotalOrder = findViewById(R.id.tv_skill_details_game_total_order);
        llSkillDetailsGameVoice = findViewById(R.id.ll_skill_details_game_voice);
        tvSkillDetailsGameSign = findViewById(R.id.tv_skill_details_game_sign);
        tflSkillDetailsGameTags = findViewById(R.id.tfl_skill_details_game_tags);
        tvSkillDetailsEvaluateTotalNumber = findViewById(R.id.tv_skill_details_evaluate_total_number);
        tvSkillDetailsAllEvaluate = findViewById(R.id.tv_skill_details_all_evaluate);
        llSkillDetailsNoEvaluate = findViewById(R.id.ll_skill_details_no_evaluate);
        tflSkillDetailsEvaluateTags = findViewById(R.id.tfl_skill_details_evaluate_tags);
        rcvSkillDetailsEvaluateList = findViewById(R.id.rcv_skill_details_evaluate_list);
        tvSkillDetailsToChat = findViewById(R.id.tv_skill_details_to_chat);
        tvSkillDetailsToOrder = findViewById(R.id.tv_skill_details_to_order);

        tvSkillDetailsUserWealthLevel = findViewById(R.id.tv_skill_details_user_wealth_level);
        ivSkillDetailsUserGender = findViewById(R.id.iv_skill_details_user_gender);
        tvSkillDetailsUserAge = findViewById(R.id.tv_skill_details_user_age);
        tvSkillDetailsVoiceIcon = findViewById(R.id.tv_skill_details_voice_icon);
        tvSkillDetailsVoiceLength = findViewById(R.id.tv_skill_details_voice_length);
        llSkillDetailsUserOnlineStatus = findViewById(R.id.ll_skill_details_user_online_status);
        ivSkillDetailsUserOnlineStatus = findViewById(R.id.iv_skill_details_user_online_status);
        tvSkillDetailsUserOnlineStatus = findViewById(R.id.tv_skill_details_user_online_status);
        tvSkillDetailsGamePriceCompany = findViewById(R.id.tv_skill_details_game_price_company);
        rlSkillDetailsBottom = findViewById(R.id.rl_skill_details_bottom);
        ivSkillDetailsLoading = findViewById(R.id.iv_skill_details_loading);
    }

    @Override
    public void initToolBar() {
        // Starts with the expanded look; the offset listener swaps the back icon as the bar
        // collapses and back again.
        ivSkillDetailsToolbarLeftBack.setImageResource(R.drawable.pp_back);
        ctlSkillDetails.setCollapsedTitleTextColor(Color.WHITE);
        ctlSkillDetails.setExpandedTitleColor(Color.WHITE);
    }

    @Override
    public void initData() {
        // Both ids come from the intent extras "partnerId" and "partnerSkillId". partnerId is
        // required because mPartnerId.equals is called on it below.
        if (getIntent() != null) {
            mPartnerId = getIntent().getStringExtra("partnerId");
            mPartnerSkillId = getIntent().getStringExtra("partnerSkillId");

        }
        mMInflater = LayoutInflater.from(this);
        // The spinner runs until initData2View receives non-null skill data and clears it.
        startRouteAnimation(ivSkillDetailsLoading);
        // Four presenter requests: user info and online status are keyed by the partner id, while
        // the skill card and comment data also use the skill id. The screen fills in as the
        // presenter answers through the view callbacks.
        mMSkillDetailsPresenter.getInfo(mPartnerId);
        mMSkillDetailsPresenter.getPartnerSkillAndCover(mPartnerId, mPartnerSkillId);
        mMSkillDetailsPresenter.getPartnerOnlineStatus(mPartnerId);
        mMSkillDetailsPresenter.getSkillCommentScoreAndTagList(mPartnerId, mPartnerSkillId);
        // On the user's own card, both follow buttons and the bottom chat and order bar are
        // hidden.
        if (mPartnerId.equals(String.valueOf(Variables.user_id))) {
            tvSkillDetailsIsFollow.setVisibility(View.GONE);
            tvSkillDetailsToolbarIsFollow.setVisibility(View.GONE);
            rlSkillDetailsBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the loading_new animation on the given image, with a linear interpolator so the
     * animation runs at a constant rate instead of easing.
     */
    private void startRouteAnimation(ImageView pbAuthing) {
        Animation loadAnimation = AnimationUtils.loadAnimation(SkillDetailsActivity.this
                , R.anim.loading_new);
        LinearInterpolator interpolator = new LinearInterpolator();
        loadAnimation.setInterpolator(interpolator);
        pbAuthing.startAnimation(loadAnimation);
    }

    /**
     * Null data leaves the loading spinner running. Otherwise, on the UI thread, the cover loads
     * center-cropped, the spinner is stopped and hidden, and the skill card is filled in the same
     * run.
     */
    @Override
    public void initData2View(final SkillDetailsBean skillDetailsBean) {
        if (skillDetailsBean == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with(SkillDetailsActivity.this)
                        .applyDefaultRequestOptions(new RequestOptions().centerCrop())
                        .load(skillDetailsBean.coverUrl)
                        .into(ivSkillDetails);
                ivSkillDetailsLoading.clearAnimation();
                ivSkillDetailsLoading.setVisibility(View.GONE);
                initSkillCardData2View(skillDetailsBean);
            }
        });
    }

    /**
     * Receives the user's token balance. If the balance covers the skill price, it opens
     * ConfirmAccompanyPlayOrderActivity with the partner and skill ids as strings, plus the
     * partner's name and avatar when the profile is known. Otherwise it calls the presenter's
     * sendPlay. With a price of 20, a balance of 20 opens the order screen and 19 does not.
     */
    @Override
    public void getMoney(int restToken) {

        if (restToken >= skillDetailsBean.partnerSkillInfo.price) {
            Intent intent = new Intent();
            if (skillDetailsBean != null) {
                intent.putExtra("partnerId", String.valueOf(skillDetailsBean.partnerSkillInfo.partnerId));
                intent.putExtra("partnerSkillId", String.valueOf(skillDetailsBean.partnerSkillInfo.partnerSkillId));
            }
            if (userInfoBean != null) {
                intent.putExtra("userName", userInfoBean.user_name);
                intent.putExtra("headUrl", userInfoBean.head_url);
            }
            intent.setClass(SkillDetailsActivity.this, ConfirmAccompanyPlayOrderActivity.class);
            startActivity(intent);
        } else {
            mMSkillDetailsPresenter.sendPlay();
        }

    }

    /**
     * Posts the comment and tag data to the UI thread, where
     * runMainUiThreadinitTagAndCommitListData2View updates the views.
     */
    @Override
    public void initTagAndCommitListData2View(final TagAndCommitListBean tagAndCommitListBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                runMainUiThreadinitTagAndCommitListData2View(tagAndCommitListBean);
            }
        });

    }

    @Override
    public void initUserInfoData2View(final UserInfoBean userInfoBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                intMainThreadUserInfoData2View(userInfoBean);
            }
        });
    }

    /**
     * Fills the profile area. The bean is stored first so later clicks and follow updates can read
     * it.
     */
    final void intMainThreadUserInfoData2View(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        // The same avatar is loaded, circle-cropped, into both the toolbar and the body, showing
        // default_header while loading and on error.
        Glide.with(SkillDetailsActivity.this)
                .load(userInfoBean.head_url)
                .apply(new RequestOptions().
                        placeholder(R.drawable.default_header)
                        .error(R.drawable.default_header)
                        .circleCrop())
                .into(ivSkillDetailsToolbarUserAvatar);
        Glide.with(SkillDetailsActivity.this)
                .load(userInfoBean.head_url)
                .apply(new RequestOptions().
                        placeholder(R.drawable.default_header)
                        .error(R.drawable.default_header)
                        .circleCrop())
                .into(ivSkillDetailsUserAvatar);

        // The name is set only if it is not blank after trimming, and newlines are removed before
        // it is shown.
        if (!TextUtils.isEmpty(userInfoBean.user_name) && !TextUtils.isEmpty(userInfoBean.user_name.trim())) {
            tvSkillDetailsToolbarUserName.setText(userInfoBean.user_name.replace("\n", ""));
            tvSkillDetailsUserName.setText(userInfoBean.user_name.replace("\n", ""));
        }
        // Gender code 0 shows the male icon, 1 the female icon and -1 hides the icon; any other
        // value leaves the icon as the layout set it.
        if (userInfoBean.gender == 0) {
            ivSkillDetailsUserGender.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.mipmap.cp_male));
        } else if (userInfoBean.gender == 1) {
            ivSkillDetailsUserGender.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.mipmap.cp_female));
        } else if (userInfoBean.gender == -1) {
            ivSkillDetailsUserGender.setVisibility(View.GONE);
        }
        // Age stays hidden unless a birth year string is present. It is the year from getIntYear
        // for the current time minus the birth year, so a 25-year gap shows "25" followed by the
        // age suffix.
        tvSkillDetailsUserAge.setVisibility(View.GONE);
        if (userInfoBean.birth != null) {
            if (!TextUtils.isEmpty(userInfoBean.birth.year)) {
                int age = AccompanyPlayDateUtils.getInstance().getIntYear(System.currentTimeMillis())
                        - Integer.valueOf(userInfoBean.birth.year);
                tvSkillDetailsUserAge.setVisibility(View.VISIBLE);
                tvSkillDetailsUserAge.setText(StringUtils.getInstance().addText(String.valueOf(age), "岁"));
            }
        }

        // Together these two lines leave the level hidden. It is shown only when authStatus is
        // non-zero, using rank and wealthLevel from userWealthLevelMessage.
        tvSkillDetailsUserWealthLevel.setVisibility(View.VISIBLE);
        tvSkillDetailsUserWealthLevel.setVisibility(View.GONE);

        if (userInfoBean.authStatus != 0) {
            tvSkillDetailsUserWealthLevel.setVisibility(View.VISIBLE);
            ProfileIconUtils.getInstance().setWealthLevel(userInfoBean.userWealthLevelMessage.rank, userInfoBean.userWealthLevelMessage.wealthLevel
                                                          ,tvSkillDetailsUserWealthLevel);
        }

        // is_friend is passed along because isFollow shows a friend as followed even when
        // has_followed is 0.
        if (userInfoBean.has_followed ==1) {
            isFollow(true, userInfoBean.is_friend);
        } else {
            isFollow(false, userInfoBean.is_friend);
        }
        tvSkillDetailsTotalFans.setText(StringUtils.getInstance().addText("粉丝 ", String.valueOf(userInfoBean.sub_count)));
    }

    /**
     * Fills the evaluation section. With no comments it shows the empty-state block with a plain
     * heading and returns before any list or tag work. Otherwise the list shows every comment
     * received, the heading adds the server count, and the "all" link appears only with more than
     * three comments: 5 comments show it, 3 hide it.
     */
    final void runMainUiThreadinitTagAndCommitListData2View(TagAndCommitListBean tagAndCommitListBean) {
        if (ListUtils.isEmpty(tagAndCommitListBean.partnerSkillCommentList)) {
            tvSkillDetailsAllEvaluate.setVisibility(View.GONE);
            tvSkillDetailsEvaluateTotalNumber.setText("评价");
            llSkillDetailsNoEvaluate.setVisibility(View.VISIBLE);
            rcvSkillDetailsEvaluateList.setVisibility(View.GONE);
            return;
        }
        tvSkillDetailsAllEvaluate.setVisibility(View.VISIBLE);
        if (tagAndCommitListBean.partnerSkillCommentList.size() <= 3) {
            tvSkillDetailsAllEvaluate.setVisibility(View.GONE);
        }
        llSkillDetailsNoEvaluate.setVisibility(View.GONE);
        rcvSkillDetailsEvaluateList.setVisibility(View.VISIBLE);
        tvSkillDetailsEvaluateTotalNumber.setText(StringUtils.getInstance().addText("评价  ", String.valueOf(tagAndCommitListBean.count)));

        // Each call sets a new layout manager and adapter, replacing any earlier list.
        rcvSkillDetailsEvaluateList.setLayoutManager(new LinearLayoutManager(this));
        SkillDetailsEvaluateListAdapter evaluateListAdapter = new SkillDetailsEvaluateListAdapter(this);
        rcvSkillDetailsEvaluateList.setAdapter(evaluateListAdapter);
        evaluateListAdapter.setData(tagAndCommitListBean.partnerSkillCommentList);

        final LayoutInflater inflater = LayoutInflater.from(this);
        // Only the first three tag names are shown, so five tags yield the first three in list
        // order. An empty tag list leaves the tag layout untouched.
        if (!ListUtils.isEmpty(tagAndCommitListBean.tagCountList)) {
            List<String> strings = new ArrayList<>();
            for (TagAndCommitListBean.TagCountListBean tagCountListBean : tagAndCommitListBean.tagCountList) {
                strings.add(tagCountListBean.tagName);
                if (strings.size() == 3) {
                    break;
                }
            }
            tflSkillDetailsEvaluateTags.setAdapter(new TagAdapter<String>(strings) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) inflater.inflate(R.layout.item_move_list_tag_view, tflSkillDetailsEvaluateTags, false);
                    tv.setText(s);
                    return tv;
                }
            });
        }
    }

    /**
     * Deselects all four recharge slots. Each slot click calls this before selecting itself, so
     * exactly one slot ends up selected.
     */
    final void updateBtnStaus() {
        for (int i = 0; i < relativeLayoutList.size(); i++) {
            relativeLayoutList.get(i).setSelected(false);
        }
    }

    /**
     * Shows the token recharge dialog for product list t. The dialog, its views and its listeners
     * are built only on the first call and reused afterwards. The slot texts and the list the pay
     * button reads from therefore come from the first call.
     */
    @Override
    public void initRechargeInformation(final List<TokensMoney> t) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rechargeDialog == null) {
                    // Prices show at most one decimal digit: 6.0 gives "¥6" and 12.5 gives
                    // "¥12.5".
                    DecimalFormat df = new DecimalFormat("0.#");
                    priceIndex = 0;
                    paymentMethod = 0;
                    rechargeDialog = new Dialog(SkillDetailsActivity.this, R.style.recharge_dialog);
                    View view = View.inflate(SkillDetailsActivity.this, R.layout.dialog_recharge, null);
                    rl_tokens_one = view.findViewById(R.id.rl_tokens_one);
                    RelativeLayout rl_tokens_two = view.findViewById(R.id.rl_tokens_two);
                    RelativeLayout rl_tokens_three = view.findViewById(R.id.rl_tokens_three);
                    RelativeLayout rl_tokens_four = view.findViewById(R.id.rl_tokens_four);
                    LinearLayout llTokensDivider = view.findViewById(R.id.llTokensDivider);
                    TextView tv_count_one = view.findViewById(R.id.tv_count_one);
                    TextView tv_count_two = view.findViewById(R.id.tv_count_two);
                    TextView tv_count_three = view.findViewById(R.id.tv_count_three);
                    TextView tv_count_four = view.findViewById(R.id.tv_count_four);
                    TextView tv_price_one = view.findViewById(R.id.tv_price_one);
                    TextView tv_price_two = view.findViewById(R.id.tv_price_two);
                    TextView tv_price_three = view.findViewById(R.id.tv_price_three);
                    TextView tv_price_four = view.findViewById(R.id.tv_price_four);
                    TextView tv_token_pay = view.findViewById(R.id.tv_token_pay);
                    TextView tv_gift_one = view.findViewById(R.id.tv_gift_one);
                    TextView tv_gift_two = view.findViewById(R.id.tv_gift_two);
                    TextView tv_gift_three = view.findViewById(R.id.tv_gift_three);
                    TextView tv_gift_four = view.findViewById(R.id.tv_gift_four);
                    ImageView btn_recharge_close = view.findViewById(R.id.btn_recharge_close);
                    zfb_statusIcon = view.findViewById(R.id.zfb_statusIcon);
                    wx_statusIcon = view.findViewById(R.id.wx_statusIcon);
                    zfb_statusIcon.setSelected(true);
                    // Slot one is filled only when the list is non-empty. Slots two to four are
                    // shown only when the list has at least that many entries, and the divider
                    // appears from two entries on. Entries past the fourth are not shown.
                    if (t.size() > 0) {
                        tv_count_one.setText(Integer.toString(t.get(0).tokensCount));
                        tv_price_one.setText("¥" + df.format(t.get(0).unitPrice));
                        // The gift label appears only when giftCount is non-empty and parses above
                        // zero. INVISIBLE rather than GONE keeps the slot's layout space.
                        if (!TextUtils.isEmpty(t.get(0).giftCount) && Integer.parseInt(t.get(0).giftCount) > 0) {
                            tv_gift_one.setVisibility(View.VISIBLE);
                            tv_gift_one.setText("赠送" + t.get(0).giftCount + "果");
                        } else {
                            tv_gift_one.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (t.size() >= 2) {
                        llTokensDivider.setVisibility(View.VISIBLE);
                        rl_tokens_two.setVisibility(View.VISIBLE);
                        tv_count_two.setText(Integer.toString(t.get(1).tokensCount));
                        tv_price_two.setText("¥" + df.format(t.get(1).unitPrice));
                        if (!TextUtils.isEmpty(t.get(1).giftCount) && Integer.parseInt(t.get(1).giftCount) > 0) {
                            tv_gift_two.setVisibility(View.VISIBLE);
                            tv_gift_two.setText("赠送" + t.get(1).giftCount + "果");
                        } else {
                            tv_gift_two.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (t.size() >= 3) {
                        rl_tokens_three.setVisibility(View.VISIBLE);
                        tv_count_three.setText(Integer.toString(t.get(2).tokensCount));
                        tv_price_three.setText("¥" + df.format(t.get(2).unitPrice));
                        if (!TextUtils.isEmpty(t.get(2).giftCount) && Integer.parseInt(t.get(2).giftCount) > 0) {
                            tv_gift_three.setVisibility(View.VISIBLE);
                            tv_gift_three.setText("赠送" + t.get(2).giftCount + "果");
                        } else {
                            tv_gift_three.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (t.size() >= 4) {
                        rl_tokens_four.setVisibility(View.VISIBLE);
                        tv_count_four.setText(Integer.toString(t.get(3).tokensCount));
                        tv_price_four.setText("¥" + df.format(t.get(3).unitPrice));
                        if (!TextUtils.isEmpty(t.get(3).giftCount) && Integer.parseInt(t.get(3).giftCount) > 0) {
                            tv_gift_four.setVisibility(View.VISIBLE);
                            tv_gift_four.setText("赠送" + t.get(3).giftCount + "果");
                        } else {
                            tv_gift_four.setVisibility(View.INVISIBLE);
                        }
                    }

                    // The order of this list matters, because updateBtnStaus walks it and entry i
                    // corresponds to priceIndex i.
                    relativeLayoutList = new ArrayList<>();
                    relativeLayoutList.add(rl_tokens_one);
                    relativeLayoutList.add(rl_tokens_two);
                    relativeLayoutList.add(rl_tokens_three);
                    relativeLayoutList.add(rl_tokens_four);

                    rl_tokens_one.setSelected(true);
                    rl_tokens_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateBtnStaus();
                            priceIndex = 0;
                            rl_tokens_one.setSelected(true);
                        }
                    });
                    rl_tokens_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateBtnStaus();
                            priceIndex = 1;
                            rl_tokens_two.setSelected(true);
                        }
                    });
                    rl_tokens_three.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateBtnStaus();
                            priceIndex = 2;
                            rl_tokens_three.setSelected(true);
                        }
                    });
                    rl_tokens_four.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateBtnStaus();
                            priceIndex = 3;
                            rl_tokens_four.setSelected(true);
                        }
                    });
                    zfb_statusIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            paymentMethod = 1; //支付宝支付
                            zfb_statusIcon.setSelected(true);
                            wx_statusIcon.setSelected(false);
                        }
                    });
                    wx_statusIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            paymentMethod = 2; //微信支付
                            wx_statusIcon.setSelected(true);
                            zfb_statusIcon.setSelected(false);
                        }
                    });
                    btn_recharge_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rechargeDialog.dismiss();
                        }
                    });

                    // Payment method 0 pays at once. Any other method first needs isWxInstalled to
                    // report the app present; otherwise a toast asks the user to install it. The
                    // product paid for is t.get(priceIndex).
                    tv_token_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (paymentMethod == 0) {
                                confirmPay(t.get(priceIndex));
                            } else {
                                if (TokenMoneyUtil.isWxInstalled(SkillDetailsActivity.this)) {
                                    confirmPay(t.get(priceIndex));
                                } else {
                                    Methods.showToast("暂未安装微信客户端，请先安装微信", true);
                                }
                            }
                        }
                    });

                    rechargeDialog.setContentView(view);
                }


                // On every show, first or later, the dialog resets to slot one and the
                // zfb_statusIcon choice with paymentMethod 1 before it appears.
                updateBtnStaus();
                priceIndex = 0;
                rl_tokens_one.setSelected(true);
                paymentMethod = 1; //支付宝支付
                wx_statusIcon.setSelected(false);
                zfb_statusIcon.setSelected(true);
                rechargeDialog.show();

            }
        });
    }

    /**
     * Fills the skill card and stores the bean for getMoney and the follow actions. A missing
     * partnerSkillInfo, or one whose partnerId and partnerSkillId are both 0, marks the partner
     * closed, puts the closed text in the name view and returns, leaving the rest of the card as
     * it was.
     */
    @Override
    public void initSkillCardData2View(final SkillDetailsBean skillDetailsBean) {
        this.skillDetailsBean = skillDetailsBean;
        final SkillDetailsBean.PartnerSkillInfoBean partnerSkillInfoBean = skillDetailsBean.partnerSkillInfo;
        if (partnerSkillInfoBean == null ||
                (partnerSkillInfoBean.partnerId == 0 && partnerSkillInfoBean.partnerSkillId == 0)) {
            isClosePatrtner = true;
            tvSkillDetailsGameName.setText("已关闭接单");
            return;
        }
        tvSkillDetailsGameName.setText(StringUtils.getInstance().formatEmptyText(partnerSkillInfoBean.skillName));
        initGamePlatForm(skillDetailsBean.partnerSkillInfo);
        // The price shows as the raw number; its unit label is "果/" followed by the price type.
        tvSkillDetailsGamePrice.setText(String.valueOf(partnerSkillInfoBean.price));
        tvSkillDetailsGamePriceCompany.setText(StringUtils.getInstance().addText("果/", StringUtils.getInstance().formatEmptyText(partnerSkillInfoBean.priceType)));
        // scheduleWeek and scheduleTime are parsed and re-rendered by AccompanyPlayDateUtils, and
        // the time line gets a fixed suffix.
        tvSkillDetailsGameDateWeek.setText(AccompanyPlayDateUtils.getInstance().formartEditSkillDate2String(
                AccompanyPlayDateUtils.getInstance().formartEditSkillDate(partnerSkillInfoBean.scheduleWeek)
        ));
        tvSkillDetailsGameDateTime.setText(AccompanyPlayDateUtils.getInstance().formartEditSkillTime2String(
                AccompanyPlayDateUtils.getInstance().formartEditSkillTime(partnerSkillInfoBean.scheduleTime)
        ) + "可接单");

        tvSkillDetailsGameTotalOrder.setText(StringUtils.getInstance().addText("已接单", String.valueOf(partnerSkillInfoBean.acceptOrderNo), "次"));
        // The voice length is shown as the number followed by a double-quote mark.
        tvSkillDetailsVoiceLength.setText(StringUtils.getInstance().addText(String.valueOf(partnerSkillInfoBean.voiceLength), "\""));

        // The picture is resized to 195 by 155 dp, center-cropped, then given 5 dp rounded
        // corners. Cropping first means the corners are cut on the final frame.
        RoundedCorners roundedCorners = new RoundedCorners(DimensionUtils.instance().dip2px(this, 5));
        RequestOptions options = new RequestOptions()
                .override(DimensionUtils.instance().dip2px(this, 195), DimensionUtils.instance().dip2px(this, 155))
                .transform(new CenterCrop(), roundedCorners);
        Glide.with(SkillDetailsActivity.this)
                .load(partnerSkillInfoBean.backPictureUrl)
                .apply(options)
                .into(ivSkillDetailsGamePicture);
        // The description view is made visible only when there is text; its text is set either way
        // through formatEmptyText.
        if (!TextUtils.isEmpty(partnerSkillInfoBean.description)) {
            tvSkillDetailsGameSign.setVisibility(View.VISIBLE);
        }
        tvSkillDetailsGameSign.setText(StringUtils.getInstance().formatEmptyText(partnerSkillInfoBean.description));
        // Null tag entries are skipped. With a missing or empty tag list, an adapter over an empty
        // list is still set and the tag layout's visibility is not changed.
        List<String> strings = new ArrayList<>();
        if (!ListUtils.isEmpty(partnerSkillInfoBean.tagList)) {
            tflSkillDetailsGameTags.setVisibility(View.VISIBLE);
            for (SkillDetailsBean.PartnerSkillInfoBean.TagListBean tagListBean : partnerSkillInfoBean.tagList) {
                if (tagListBean != null) {
                    strings.add(StringUtils.getInstance().formatEmptyText(tagListBean.tagName));
                }
            }
        }
        tflSkillDetailsGameTags.setAdapter(new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mMInflater.inflate(R.layout.item_move_list_tag_view_0, tflSkillDetailsGameTags, false);
                tv.setText(s);
                return tv;
            }
        });

        // Toggles playback. Starting records a BI event, sets isPlay and plays voiceUrl, and the
        // completion callback later clears isPlay and resets the icon. Stopping clears isPlay and
        // stops the player. The last call updates the icon for whichever branch ran.
        llSkillDetailsGameVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlay) {
                    isPlay = false;
                    PlayVoiceUtils.getInstance().stopVoice();
                } else {
                    ObvaDexBiUtils.initBi();
                    ObvaDexBiUtils.recordEvent("zb_app_skilldetail_voice");
                    isPlay = true;
                    PlayVoiceUtils.getInstance().startPlayVoice(partnerSkillInfoBean.voiceUrl, 0, new PlayVoiceUtils.OnCompletionListener() {
                        @Override
                        public void onCompletion(int action) {
                            isPlay = false;
                            PlayVoiceUtils.getInstance().setPlayVoiceStatus(
                                    SkillDetailsActivity.this, llSkillDetailsGameVoice, tvSkillDetailsVoiceIcon, isPlay);
                        }
                    });
                }
                PlayVoiceUtils.getInstance().setPlayVoiceStatus(SkillDetailsActivity.this,llSkillDetailsGameVoice, tvSkillDetailsVoiceIcon, isPlay);
            }
        });

    }

    /**
     * Joins area names with commas and stops after two when there are more: [A] gives "A", [A, B]
     * gives "A,B" and [A, B, C] gives "A,B等". A missing or empty list leaves content empty for
     * formatEmptyText.
     */
    private void initGamePlatForm(SkillDetailsBean.PartnerSkillInfoBean data) {
        String content = "";
        if (data != null && !ListUtils.isEmpty(data.areaList)) {
            for (SkillDetailsBean.PartnerSkillInfoBean.AreaListBean areaListBean : data.areaList) {
                if (TextUtils.isEmpty(content)) {
                    content = areaListBean.areaName;
                } else {
                    content += "," + areaListBean.areaName;
                    if (data.areaList.size() > 2) {
                        content += "等";
                        break;
                    }
                }
            }
        }
        tvSkillDetailsGameChannel.setText(StringUtils.getInstance().formatEmptyText(content));
    }

    /**
     * Closes the recharge dialog if it was built, then opens RechargeDetailFragment with the
     * result stored under "tokenMoneyRechargeData".
     */
    @Override
    public void paymentCompleted(TokenMoneyRechargeData data) {
        if (rechargeDialog != null) {
            rechargeDialog.dismiss();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("tokenMoneyRechargeData", data);
        RechargeDetailFragment.launch(this, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_skill_details_toolbar_left_back:
                onBackPressed();
                break;
            // Body follow button: it does nothing until both the card and the profile are loaded.
            // If the partner is already followed or a friend, the user must confirm a dialog
            // before the presenter is called; otherwise the call goes straight through. Cancelling
            // leaves everything unchanged.
            case R.id.tv_skill_details_is_follow:
                if (skillDetailsBean != null && userInfoBean != null) {
                    if (userInfoBean.is_friend == 1 || userInfoBean.has_followed ==1) {
                        new RenrenConceptDialog.Builder(SkillDetailsActivity.this)
                                .setMessage("确定取消对ta的关注？").setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMSkillDetailsPresenter.isFollow(userInfoBean.has_followed, userInfoBean.is_friend, String.valueOf(skillDetailsBean.partnerSkillInfo.partnerId), false);

                            }
                        }).setNegativeBinderButton("取消", new RenrenConceptDialog.BinderOnClickListener() {
                            @Override
                            public void OnClick(View v, RenrenConceptDialog.Binder binder) {

                            }
                        }).setCanceledOnTouchOutside(false).create().show();
                    } else {
                        mMSkillDetailsPresenter.isFollow(userInfoBean.has_followed, userInfoBean.is_friend, String.valueOf(skillDetailsBean.partnerSkillInfo.partnerId), false);
                    }
                }
                break;
            // Toolbar follow button: the same flow, except the confirmed path passes true as the
            // last argument and the direct path passes false.
            case R.id.tv_skill_details_toolbar_is_follow:
                if (skillDetailsBean != null && userInfoBean != null) {
                    if (userInfoBean.is_friend == 1 || userInfoBean.has_followed ==1) {
                        new RenrenConceptDialog.Builder(SkillDetailsActivity.this)
                                .setMessage("确定取消对ta的关注？").setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMSkillDetailsPresenter.isFollow(userInfoBean.has_followed, userInfoBean.is_friend, String.valueOf(skillDetailsBean.partnerSkillInfo.partnerId), true);

                            }
                        }).setNegativeBinderButton("取消", new RenrenConceptDialog.BinderOnClickListener() {
                            @Override
                            public void OnClick(View v, RenrenConceptDialog.Binder binder) {

                            }
                        }).setCanceledOnTouchOutside(false).create().show();
                    } else {
                        mMSkillDetailsPresenter.isFollow(userInfoBean.has_followed, userInfoBean.is_friend, String.valueOf(skillDetailsBean.partnerSkillInfo.partnerId), false);
                    }
                }
                break;
            // Records a BI event, then opens the evaluation list dialog for the same partner and
            // skill ids, passing this activity as well.
            case R.id.tv_skill_details_all_evaluate:
                ObvaDexBiUtils.initBi();
                ObvaDexBiUtils.recordEvent("zb_app_skilldetail_allevaluations");
                SkillDetailsEvaluateListDialog skillDetailsEvaluateListDialog =
                        new SkillDetailsEvaluateListDialog(this, mPartnerId, mPartnerSkillId, this);
                skillDetailsEvaluateListDialog.show();
                break;
            // Leaving for chat, profile or ordering first stops the voice and resets its icon, so
            // playback does not continue behind the next screen.
            case R.id.tv_skill_details_to_chat:
                PlayVoiceUtils.getInstance().stopVoice();
                isPlay = false;
                PlayVoiceUtils.getInstance().setPlayVoiceStatus(
                        this, llSkillDetailsGameVoice, tvSkillDetailsVoiceIcon, isPlay);
                ObvaDexBiUtils.initBi();
                ObvaDexBiUtils.recordEvent("zb_app_skilldetail_contact");
                startTalkActivity();
                break;
            case R.id.iv_skill_details_user_avatar:
            case R.id.tv_skill_details_user_name:
                PlayVoiceUtils.getInstance().stopVoice();
                isPlay = false;
                PlayVoiceUtils.getInstance().setPlayVoiceStatus(
                        this, llSkillDetailsGameVoice, tvSkillDetailsVoiceIcon, isPlay);
                ObvaDexBiUtils.initBi();
                ObvaDexBiUtils.recordEvent("zb_app_skilldetail_head");
                startPersonInfoActivity();
                break;
            case R.id.tv_skill_details_to_order:
                PlayVoiceUtils.getInstance().stopVoice();
                isPlay = false;
                PlayVoiceUtils.getInstance().setPlayVoiceStatus(
                        this, llSkillDetailsGameVoice, tvSkillDetailsVoiceIcon, isPlay);
                ObvaDexBiUtils.initBi();
                ObvaDexBiUtils.recordEvent("zb_app_skilldetail_askorder");
                // A closed partner gets a toast. Otherwise the presenter is asked for the token
                // account.
                if (!isClosePatrtner) {
                    mMSkillDetailsPresenter.getTokensAccount();
                } else {
                    Toast.makeText(this, "很不巧，大神刚刚关闭了接单", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Updates both follow buttons together. Followed or friend gives the followed label, the light
     * background and no icon on the body button. Otherwise it gives the follow label, the deep
     * background and a leading add icon on the body button.
     */
    public void isFollow(boolean isFollow, int isFriends) {

        if (isFollow || isFriends==1) {
            tvSkillDetailsIsFollow.setText("已关注");
            tvSkillDetailsToolbarIsFollow.setText("已关注");
            tvSkillDetailsIsFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvSkillDetailsToolbarIsFollow.setBackgroundResource(R.drawable.skill_card_details_is_follow_light);
            tvSkillDetailsIsFollow.setBackgroundResource(R.drawable.skill_card_details_is_follow_light);
        } else {
            tvSkillDetailsIsFollow.setText("关注");
            tvSkillDetailsToolbarIsFollow.setText("关注");
            tvSkillDetailsIsFollow.setBackgroundResource(R.drawable.skill_card_details_is_follow_deep);
            tvSkillDetailsToolbarIsFollow.setBackgroundResource(R.drawable.skill_card_details_is_follow_deep);
            tvSkillDetailsIsFollow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_add_deep, 0, 0, 0);
        }
    }


    /**
     * Opens the partner's profile by user id and name; does nothing until the user info has
     * arrived.
     */
    @Override
    public void startPersonInfoActivity() {
        if (userInfoBean == null) {
            return;
        }
        UserFragment2.show(this, userInfoBean.user_id, userInfoBean.user_name);
    }

    /**
     * Opens a single chat with the partner as a normal message; does nothing until the user info
     * has arrived.
     */
    @Override
    public void startTalkActivity() {
        if (userInfoBean == null) {
            return;
        }
        ChatContentFragment.launch(this,
                userInfoBean.user_id,
                userInfoBean.user_name,
                MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
    }

    /**
     * On the UI thread, shows the status text. The icon defaults to cp_leisure and switches to
     * cp_busy only for status 1.
     */
    @Override
    public void setOnlineStatus(final String desc, final int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvSkillDetailsUserOnlineStatus.setText(desc);
                ivSkillDetailsUserOnlineStatus.setImageResource(R.mipmap.cp_leisure);
                if (status == 1) {
                    ivSkillDetailsUserOnlineStatus.setImageResource(R.mipmap.cp_busy);
                }
            }
        });
    }
}
