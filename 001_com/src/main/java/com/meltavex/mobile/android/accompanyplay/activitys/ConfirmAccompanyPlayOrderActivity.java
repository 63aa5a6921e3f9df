/*
 * Confirms and pays for an order of one partner's skill. The partner id, skill id, name and avatar
 * URL come from the launching intent. After the user info is shown, the presenter is asked for all
 * the partner's skills, and its callback initGameService selects the skill whose id matches the
 * intent's. The user then adjusts the count (kept within 1..9), the start time (rounded to a
 * quarter hour) and notes, and the total is shown as price times count. A pay tap asks the
 * presenter to create the order, and onCreateOrderResponse routes on its result code;
 * checkSkillListBean, startTime and isPay are the state these steps share.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;
import com.meltavex.mobile.android.accompanyplay.iviews.IConfirmAccompanyPlayOrderView;
import com.meltavex.mobile.android.accompanyplay.presenters.ConfirmAccompanyPlayOrderPresenter;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayDateUtils;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.accompanyplay.views.pickers.view.CheckCompanyPlayTimePickerView;
import com.meltavex.mobile.android.accompanyplay.views.pickers.view.ConditionPickerView;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyRechargeFragment;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves both as the click listener for every tappable view and as the presenter's view, so the
 * presenter's results come back through the overridden interface methods below; the two that can
 * arrive from the presenter (initGameService, onCreateOrderResponse) post their UI work with
 * runOnUiThread so they behave the same when called from a background thread.
 */
public class ConfirmAccompanyPlayOrderActivity extends BaseActivity implements View.OnClickListener, IConfirmAccompanyPlayOrderView {
    private ImageView mIvConfirmAccompanyPlayOrderLeftBack;
    private ImageView mIvConfirmAccompanyPlayOrderUserAvatar;
    private TextView mTvConfirmAccompanyPlayOrderUserName;
    private ConstraintLayout mClConfirmAccompanyPlayOrderType;
    private ImageView mIvConfirmAccompanyPlayOrderCountReduce;
    private ImageView mIvConfirmAccompanyPlayOrderCountAdd;
    private ConstraintLayout mClConfirmAccompanyPlayOrderDate;
    private EditText mEtConfirmAccompanyPlayOrderNotes;
    private TextView mTvConfirmAccompanyPlayOrderToPay;
    private RenrenConceptProgressDialog mRenrenConceptProgressDialog;
    /**
     * Filled from intent extras in initData and stay null if the intent lacks them;
     * mPartnerSkillId is compared as a string against each skill's id to pick the initial
     * selection.
     */
    String mPartnerId;
    String mPartnerSkillId;
    String mUserName;
    private String mHeadUrl;
    private ConfirmAccompanyPlayOrderPresenter mConfirmAccompanyPlayOrderPresenter;
    private CheckCompanyPlayTimePickerView mCheckCompanyPlayTimePickerView;
    TextView mTvConfirmAccompanyPlayOrderDate;
    private ConditionPickerView mConditionPickerView;
    private TextView mTvConfirmAccompanyPlayOrderTypeName;
    EditText mEtConfirmAccompanyPlayOrderCount;
    private TextView mTvConfirmAccompanyPlayOrderPrice;
    private TextView tvConfirmAccompanyPlayOrderCompany;
    private TextView mTvConfirmAccompanyPlayOrderTotalPrice;
    /***所有技能*/
    List<AllPartnerSkillBean.SkillListBean> skillList;
    /***选中的技能*/
    AllPartnerSkillBean.SkillListBean checkSkillListBean;
    /***开始服务时间*/
    public long startTime;

    /**
     * Guards the pay button against a second createPartnerOrderAndPay while one is pending;
     * dimisDialog and onCreateOrderResponse both reset it.
     */
    boolean isPay = false;

    /**
     * initView must run before initListener and initData because both use the view fields, and
     * initPresenter must run before initData because initData calls the presenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_accompany_play_order);
        initView();
        initPresenter();
        initListener();
        initData();
    }

    /**
     * 初始化
     */
    @Override
    public void initView() {
        mIvConfirmAccompanyPlayOrderLeftBack = findViewById(R.id.iv_confirm_accompany_play_order_left_back);
        mIvConfirmAccompanyPlayOrderUserAvatar = findViewById(R.id.iv_confirm_accompany_play_order_user_avatar);
        mTvConfirmAccompanyPlayOrderUserName = findViewById(R.id.tv_confirm_accompany_play_order_user_name);
        mClConfirmAccompanyPlayOrderType = findViewById(R.id.cl_confirm_accompany_play_order_type);
        mTvConfirmAccompanyPlayOrderTypeName = findViewById(R.id.tv_confirm_accompany_play_order_type_name);
        mTvConfirmAccompanyPlayOrderPrice = findViewById(R.id.tv_confirm_accompany_play_order_price);
        mIvConfirmAccompanyPlayOrderCountReduce = findViewById(R.id.iv_confirm_accompany_play_order_count_reduce);
        mEtConfirmAccompanyPlayOrderCount = findViewById(R.id.et_confirm_accompany_play_order_count);
        mIvConfirmAccompanyPlayOrderCountAdd = findViewById(R.id.iv_confirm_accompany_play_order_count_add);
        mClConfirmAccompanyPlayOrderDate = findViewById(R.id.cl_confirm_accompany_play_order_date);
        mTvConfirmAccompanyPlayOrderDate = findViewById(R.id.tv_confirm_accompany_play_order_date);
        mEtConfirmAccompanyPlayOrderNotes = findViewById(R.id.et_confirm_accompany_play_order_notes);
        mTvConfirmAccompanyPlayOrderTotalPrice = findViewById(R.id.tv_confirm_accompany_play_order_total_price);
        mTvConfirmAccompanyPlayOrderToPay = findViewById(R.id.tv_confirm_accompany_play_order_to_pay);
        tvConfirmAccompanyPlayOrderCompany = findViewById(R.id.tv_confirm_accompany_play_order_company);
    }

    /**
     * 加载数据
     */
    @Override
    public void initData() {
        //获取上个页面的Intent
        if (getIntent() != null) {
            // Any missing extra leaves its field null; a null mPartnerSkillId then matches no
            // skill, so nothing is selected until the user picks a type.
            mPartnerId = getIntent().getStringExtra("partnerId");
            mPartnerSkillId = getIntent().getStringExtra("partnerSkillId");
            mUserName = getIntent().getStringExtra("userName");
            mHeadUrl = getIntent().getStringExtra("headUrl");
        }
        initUserInfoData2View();
        // Zero tells initDefaultTime to use the device clock as the base time.
        initDefaultTime(0);
        mConfirmAccompanyPlayOrderPresenter.getAllPartnerSkill(mPartnerId);
    }

    /**
     * Picks the first quarter hour at least ten minutes after the base time: 14:22 gives 32
     * minutes, which is above 30, so 14:45; 14:40 gives 50, above 45, so minute 0 of the next
     * hour, 15:00; 14:05 gives exactly 15, which is not above 15, so 14:15.
     */
    @Override
    public void initDefaultTime(long timeMinuets) {
        if (timeMinuets == 0) {
            timeMinuets = System.currentTimeMillis();
        }
        int hour = AccompanyPlayDateUtils.getInstance().getIntHour(timeMinuets);
        int iMinute = AccompanyPlayDateUtils.getInstance().getIntMinute(timeMinuets) + 10;
        int minute = 0;
        if (iMinute > 45) {
            minute = 0;
            hour++;
        } else if (iMinute > 30) {
            minute = 45;
        } else if (iMinute > 15) {
            minute = 30;
        } else {
            minute = 15;
        }
        String day = "今天";
        // Only a zero hour or minute is padded to two digits, so 9:15 is shown as "9:15" and 0:00
        // as "00:00"; the label is always the "today" text.
        String time = (hour == 0 ? "00" : hour) + ":" + (minute == 0 ? "00" : minute);
        mTvConfirmAccompanyPlayOrderDate.setText(StringUtils.getInstance().addText(day, time));
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based while getIntMonth's value is reduced by one here, so the
        // stored startTime is the same day at the rounded hour and minute.
        calendar.set(AccompanyPlayDateUtils.getInstance().getIntYear(timeMinuets), AccompanyPlayDateUtils.getInstance().getIntMonth(timeMinuets) - 1, AccompanyPlayDateUtils.getInstance().getIntDay(timeMinuets), hour, minute);
        startTime = calendar.getTime().getTime();
    }

    /**
     * 游戏服务选项回调
     */
    @Override
    public void initGameService(List<AllPartnerSkillBean.SkillListBean> skillList) {
        // The list is kept even when empty so the type picker can check it later.
        this.skillList = skillList;

        if (ListUtils.isEmpty(skillList)) {
            return;
        }

        // Every matching entry overwrites the previous one, so with duplicate ids the last match
        // in the list wins.
        for (AllPartnerSkillBean.SkillListBean skillBean : skillList) {
            if (String.valueOf(skillBean.partnerSkillId).equals(mPartnerSkillId)) {
                checkSkillListBean = skillBean;
            }
        }

        // With no match the type, price and total stay unset, and a pay tap returns at once
        // because checkSkillListBean is null.
        if (checkSkillListBean == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initCheckTypeData2View();
            }
        });
    }

    /**
     * 初始化用户信息
     */
    @Override
    public void initUserInfoData2View() {
        // The avatar is cropped to a circle, and the same drawable is shown while loading and when
        // the URL is null or fails.
        RequestOptions requestOption = new RequestOptions()
                .placeholder(R.drawable.feed_bg)
                .error(R.drawable.feed_bg)
                .circleCrop();
        Glide.with(ConfirmAccompanyPlayOrderActivity.this)
                .load(mHeadUrl)
                .apply(requestOption)
                .into(mIvConfirmAccompanyPlayOrderUserAvatar);
        mTvConfirmAccompanyPlayOrderUserName.setText(StringUtils.getInstance().formatEmptyText(mUserName));
    }

    /**
     * 初始换Presenter
     */
    @Override
    public void initPresenter() {
        mConfirmAccompanyPlayOrderPresenter = new ConfirmAccompanyPlayOrderPresenter(this);
    }

    /**
     * 设置监听
     */
    @Override
    public void initListener() {
        mIvConfirmAccompanyPlayOrderLeftBack.setOnClickListener(this);
        mClConfirmAccompanyPlayOrderType.setOnClickListener(this);
        mClConfirmAccompanyPlayOrderDate.setOnClickListener(this);
        mIvConfirmAccompanyPlayOrderCountReduce.setOnClickListener(this);
        mIvConfirmAccompanyPlayOrderCountAdd.setOnClickListener(this);
        mTvConfirmAccompanyPlayOrderToPay.setOnClickListener(this);
        mEtConfirmAccompanyPlayOrderNotes.setOnClickListener(this);
        // Enforces the 1..9 range on typed counts: setting the text inside onTextChanged fires
        // this watcher again with the clamped value, which passes both checks, so it recurses only
        // once; typing "12" becomes "9" with a toast and the total is recomputed for 9.
        mEtConfirmAccompanyPlayOrderCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field skips both the clamp and the total update, so the previous total
                // stays on screen until a digit is entered.
                if (!TextUtils.isEmpty(getCount())) {
                    if (Integer.parseInt(getCount()) <= 0) {
                        mEtConfirmAccompanyPlayOrderCount.setText("1");
                        Toast.makeText(ConfirmAccompanyPlayOrderActivity.this, "您输入的数量小于最小值", Toast.LENGTH_LONG).show();
                    }
                    if (Integer.parseInt(getCount()) > 9) {
                        mEtConfirmAccompanyPlayOrderCount.setText("9");
                        Toast.makeText(ConfirmAccompanyPlayOrderActivity.this, "您输入的数量大于最大值", Toast.LENGTH_LONG).show();
                    }

                    initBottomTotalPrice();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every branch except back records a click event before acting; the count buttons share
        // one event name.
        switch (v.getId()) {
            /***返回*/
            case R.id.iv_confirm_accompany_play_order_left_back:
                onBackPressed();
                break;
            /***选择类型*/
            case R.id.cl_confirm_accompany_play_order_type:
                ObvaDexBiUtils.getInstance();
                ObvaDexBiUtils.trackClick("zb_app_confirmorder_servicetype");
                showCheckGameTypePicker();
                break;
            /***减少数量*/
            case R.id.iv_confirm_accompany_play_order_count_reduce:
                ObvaDexBiUtils.getInstance();
                ObvaDexBiUtils.trackClick("zb_app_confirmorder_nums");
                reduceCount();
                break;
            /***增加数量*/
            case R.id.iv_confirm_accompany_play_order_count_add:
                ObvaDexBiUtils.getInstance();
                ObvaDexBiUtils.trackClick("zb_app_confirmorder_nums");
                plusCount();
                break;
            /***选择日期*/
            case R.id.cl_confirm_accompany_play_order_date:
                ObvaDexBiUtils.getInstance();
                ObvaDexBiUtils.trackClick("zb_app_confirmorder_time");
                showCheckGameTimePicker();
                break;
            /***备注*/
            case R.id.et_confirm_accompany_play_order_notes:
                // Only records the tap; typing in the notes field is handled by the EditText
                // itself and read later through getNote.
                ObvaDexBiUtils.getInstance();
                ObvaDexBiUtils.trackClick("zb_app_confirmorder_remark");
                break;
            /***支付*/
            case R.id.tv_confirm_accompany_play_order_to_pay:
                // Blocks a second tap from creating a second order while one is in flight. The
                // flag is cleared when onCreateOrderResponse runs, when the dialog is dismissed, or at
                // once if no skill is selected.
                if (isPay) {
                    return;
                }
                isPay = true;

                ObvaDexBiUtils.getInstance();
                ObvaDexBiUtils.trackClick("zb_app_confirmorder_paynow");
                // Clearing the flag here lets a later tap try again once a skill has been
                // selected.
                if (checkSkillListBean == null) {
                    isPay = false;
                    return;
                }
                // A new progress dialog is made for each attempt and is closed through
                // dimisDialog.
                mRenrenConceptProgressDialog = new RenrenConceptProgressDialog(this);
                mRenrenConceptProgressDialog.show();

                // Partner and skill ids are taken from the selected skill, not from the intent,
                // and price and priceType go with them as strings.
                mConfirmAccompanyPlayOrderPresenter.createPartnerOrderAndPay(String.valueOf(checkSkillListBean.partnerId),
                        String.valueOf(checkSkillListBean.partnerSkillId),
                        String.valueOf(checkSkillListBean.price),
                        String.valueOf(checkSkillListBean.priceType));
                break;
        }
    }

    /**
     * 显示时间选择
     */
    private void showCheckGameTimePicker() {
        // The keyboard is hidden first so it does not cover the picker.
        hideKeyBoard();
        // Created once and reused, so later openings show the same picker instance.
        if (mCheckCompanyPlayTimePickerView == null) {
            mCheckCompanyPlayTimePickerView = new CheckCompanyPlayTimePickerView(this, "选择服务时间");
        }
        if (!mCheckCompanyPlayTimePickerView.isShowing()) {
            mCheckCompanyPlayTimePickerView.showAtLocation(R.layout.activity_confirm_accompany_play_order);
            lightof();
        }
        // Both listeners are set again on each opening, replacing the previous ones.
        mCheckCompanyPlayTimePickerView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
        mCheckCompanyPlayTimePickerView.setOnItemClickListener(new CheckCompanyPlayTimePickerView.OnItemClickListener() {
            @Override
            public void onItemClick(int can, int meal, int scheduler, String timeText, long startTimeMinuets) {
                mTvConfirmAccompanyPlayOrderDate.setText(timeText);
                startTime = startTimeMinuets;
            }
        });
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyBoard() {
        // Does nothing unless a focused view with a window token exists.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (imm.isActive()) {
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    /**
     * 背景颜色变淡
     */
    protected void lightof() {
        // Dims the window while a picker is open: alpha 0.8 plus FLAG_DIM_BEHIND; lighton undoes
        // both and runs from each picker's dismiss listener.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.80f;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 背景颜色变深
     */
    public void lighton() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * 显示服务类型选择
     */
    private void showCheckGameTypePicker() {
        hideKeyBoard();
        if (mConditionPickerView == null) {
            mConditionPickerView = new ConditionPickerView(this, "选择服务类型");
        }
        /***填充数据*/
        ArrayList<String> dataList = new ArrayList<>();
        // Until initGameService has delivered a non-empty list the tap has no visible effect,
        // though the picker object is already created.
        if (ListUtils.isEmpty(skillList)) {
            return;
        }
        for (AllPartnerSkillBean.SkillListBean skillListBean : skillList) {
            dataList.add(skillListBean.skillName);
        }
        mConditionPickerView.setData(dataList);

        /***显示*/
        if (!mConditionPickerView.isShowing()) {
            mConditionPickerView.showAtLocation(R.layout.activity_confirm_accompany_play_order);
            lightof();
        }
        mConditionPickerView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
        mConditionPickerView.setOnItemClickListener(new ConditionPickerView.OnItemClickListener() {
            @Override
            public void onItemClick(int can) {
                if (ListUtils.isEmpty(skillList)) {
                    return;
                }
                // The picker index is used as is; the selection then refreshes type, price, unit
                // and total.
                checkSkillListBean = skillList.get(can);
                initCheckTypeData2View();
            }
        });
    }

    /**
     * 展示服务类型数据
     */
    @Override
    public void initCheckTypeData2View() {
        // Nothing is drawn until a skill is selected.
        if (checkSkillListBean == null) {
            return;
        }
        mTvConfirmAccompanyPlayOrderTypeName.setText(StringUtils.getInstance().formatEmptyText(
                checkSkillListBean.skillName
        ));
        // The total is later computed by parsing this text back as an integer.
        mTvConfirmAccompanyPlayOrderPrice.setText(String.valueOf(checkSkillListBean.price));
        // Shows the unit as the "果/" prefix followed by the skill's priceType.
        tvConfirmAccompanyPlayOrderCompany.setText(StringUtils.getInstance().addText("果/", StringUtils.getInstance().formatEmptyText(checkSkillListBean.priceType)));
        initBottomTotalPrice();
    }

    @Override
    public void initBottomTotalPrice() {
        // Reads price and count from the screen, so it reflects whatever is currently shown: price
        // 20 and count 3 give 60; if either text is empty the old total is left as it is.
        String price = getPrice();
        String count = getCount();
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(count)) {
            return;
        }
        int totalPriceNumber = Integer.parseInt(price) * Integer.parseInt(count);
        mTvConfirmAccompanyPlayOrderTotalPrice.setText(
                String.valueOf(totalPriceNumber)
        );
    }

    @Override
    public String getPrice() {
        return mTvConfirmAccompanyPlayOrderPrice.getText().toString().trim();
    }

    @Override
    public String getCount() {
        return mEtConfirmAccompanyPlayOrderCount.getText().toString().trim();
    }

    @Override
    public String getNote() {
        return mEtConfirmAccompanyPlayOrderNotes.getText().toString().trim();
    }

    @Override
    public long getStartServiceTime() {
        return startTime;
    }

    /**
     * Also clears isPay, so every path that closes the progress dialog re-enables the pay button.
     */
    @Override
    public void dimisDialog() {
        isPay = false;
        if (mRenrenConceptProgressDialog != null) {
            mRenrenConceptProgressDialog.dismiss();
        }
    }

    /**
     * Result codes: 0 opens the success screen and finishes; 1 is a generic failure toast; 2 means
     * the skill data is outdated; 3 opens the low-balance dialog for the returned order id; 4
     * resets the start time from the supplied now value and asks the user to pick a time again.
     */
    @Override
    public void onCreateOrderResponse(final int code, final String orderId, final long orderCreateTime, final long now) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Cleared before the code is examined so the button is usable again whatever the
                // result.
                isPay = false;

                if (code == 0) {
                    ObvaDexBiUtils.getInstance();
                    ObvaDexBiUtils.trackEvent("zb_app_confirmorder_paysuccess");
                    dimisDialog();
                    Intent intent = new Intent();
                    intent.putExtra("userName", mUserName);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("orderCreateTime", orderCreateTime);
                    intent.putExtra("mPartnerId", mPartnerId);
                    intent.putExtra("mPartnerSkillId", mPartnerSkillId);
                    // The skill name comes from the current selection while the skill id passed on
                    // is the one from the intent, so after switching type the two can differ.
                    intent.putExtra("skillName", checkSkillListBean.skillName);
                    intent.setClass(ConfirmAccompanyPlayOrderActivity.this, AccompanyPlayOrderSuccessActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
                if (code == 1) {
                    ObvaDexBiUtils.getInstance();
                    ObvaDexBiUtils.trackEvent("zb_app_confirmorder_payfail");
                    dimisDialog();
                    Toast.makeText(ConfirmAccompanyPlayOrderActivity.this, "创建订单失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code == 2) {
                    dimisDialog();
                    ObvaDexBiUtils.getInstance();
                    ObvaDexBiUtils.trackEvent("zb_app_confirmorder_payfail");
                    Toast.makeText(ConfirmAccompanyPlayOrderActivity.this, "陪玩师技能信息过期请重新下单", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code == 3) {
                    dimisDialog();
                    showMoneyNotEnough(orderId);
                }
                if (code == 4) {
                    dimisDialog();
                    ObvaDexBiUtils.getInstance();
                    ObvaDexBiUtils.trackEvent("zb_app_confirmorder_payfail");
                    // The time is rebuilt from now; if now is 0, initDefaultTime falls back to the
                    // device clock.
                    initDefaultTime(now);
                    Toast.makeText(ConfirmAccompanyPlayOrderActivity.this, "请重新选择时间", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 陪玩果不足
     */
    final void showMoneyNotEnough(final String orderId) {
        // Cannot be dismissed by tapping outside, so the user must choose: recharge (opened over
        // the top activity) or leave to the order's details page with roleType 2; both choices
        // finish this screen.
        new RenrenConceptDialog.Builder(ConfirmAccompanyPlayOrderActivity.this)
                .setMessage("主人,你的人人果貌似不够支付这个订单哦~")
                .setPositiveButton("跑去充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TokenMoneyRechargeFragment.launch(Variables.getTopActivity(), null);
                        finish();
                    }
                })
                .setNegativeBinderButton("狠心离开", new RenrenConceptDialog.BinderOnClickListener() {
                    @Override
                    public void OnClick(View v, RenrenConceptDialog.Binder binder) {
                        Intent intent = new Intent(ConfirmAccompanyPlayOrderActivity.this, AccompanyPlayOrderDetailsActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("roleType", 2);
                        startActivity(intent);
                        finish();
                    }
                })
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    @Override
    protected void onDestroy() {
        mConfirmAccompanyPlayOrderPresenter.unBind();
        super.onDestroy();
    }

    /** 加数量 */
    private void plusCount() {
        // An empty field counts as 1, so tapping add on it gives 2; the stop at 9 matches the
        // watcher's cap. setText fires the watcher, which already updates the total, before the
        // explicit initBottomTotalPrice call.
        String s = mEtConfirmAccompanyPlayOrderCount.getText().toString().trim();
        int orderCount = Integer.parseInt(TextUtils.isEmpty(s) ? "1" : s);
        if (orderCount == 9) {
            return;
        }
        orderCount += 1;

        mEtConfirmAccompanyPlayOrderCount.setText(String.valueOf(orderCount));
        initBottomTotalPrice();
    }

    /** 减少数量 */
    private void reduceCount() {
        String s = mEtConfirmAccompanyPlayOrderCount.getText().toString().trim();
        int orderCount = Integer.parseInt(TextUtils.isEmpty(s) ? "1" : s);
        // One is the floor for the minus button, matching the watcher's minimum, so "1" stays "1"
        // and "4" becomes "3".
        if (orderCount == 1) {
            return;
        }
        orderCount -= 1;
        if (orderCount < 0) {
            orderCount = 0;
        }
        mEtConfirmAccompanyPlayOrderCount.setText(String.valueOf(orderCount));
        initBottomTotalPrice();
    }
}
