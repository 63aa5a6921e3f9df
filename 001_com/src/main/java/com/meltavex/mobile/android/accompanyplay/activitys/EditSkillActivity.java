/*
 * Shows one partner skill's settings (schedule days, hours, price, game areas, level,
 * introduction, tags and voice) and saves each change through EditSkillPresenter as soon as it is
 * made. The skill arrives as a Parcelable intent extra held in mSkillListBean, and initData2View
 * renders it and copies each editable field into the last* fields. Each editor writes its new
 * value into mSkillListBean, then calls saveSkillContext with an edit type from 1 to 7. The
 * presenter answers through editSuccess, which marks the screen changed and re-renders, or through
 * editFail, which restores that type's field from its copy. skillInfoPlatformBean, stored by
 * initPlatformData2View(SkillInfoPlatformBean), must be set before the price dialog or area picker
 * will open, and leaving reports RESULT_OK only after a successful save.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.beans.AllPartnerSkillBean;
import com.meltavex.mobile.android.accompanyplay.beans.AllSkillTagBean;
import com.meltavex.mobile.android.accompanyplay.beans.SkillInfoPlatformBean;
import com.meltavex.mobile.android.accompanyplay.iviews.IEditSkillView;
import com.meltavex.mobile.android.accompanyplay.presenters.EditSkillPresenter;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayDateUtils;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.accompanyplay.views.CheckSkillGamePlatformPopuwindow;
import com.meltavex.mobile.android.accompanyplay.views.CheckSkillGamePlatformPopuwindow$OnItemClickListener;
import com.meltavex.mobile.android.accompanyplay.views.CheckSkillOrderTimePopuWindow;
import com.meltavex.mobile.android.accompanyplay.views.CheckSkillOrderTimePopuWindow$OnItemClickListener;
import com.meltavex.mobile.android.accompanyplay.views.CheckSkillOrderWeekPopuWindow;
import com.meltavex.mobile.android.accompanyplay.views.CheckSkillOrderWeekPopuWindow$OnItemClickListener;
import com.meltavex.mobile.android.accompanyplay.views.EditSkillPriceDialog;
import com.meltavex.mobile.android.accompanyplay.views.tags.FlowLayout;
import com.meltavex.mobile.android.accompanyplay.views.tags.TagAdapter;
import com.meltavex.mobile.android.accompanyplay.views.tags.TagFlowLayout;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料编辑页
 */
public class EditSkillActivity extends BaseActivity implements View.OnClickListener, IEditSkillView {
    private ImageView ivEditSkillLeftBack;
    private ConstraintLayout clEditSkillOrderTakingDate;
    TextView tvEditSkillOrderTakingDate;
    private ConstraintLayout clEditSkillOrderTakingTime;
    TextView tvEditSkillOrderTakingTime;
    private ConstraintLayout clEditSkillOrderTakingPrice;
    TextView tvEditSkillOrderTakingPrice;
    private RelativeLayout clEditSkillOrderTakingGameChannel;
    private TextView tvEditSkillOrderTakingGameChannel;
    private RelativeLayout clEditSkillOrderTakingIntroduction;
    TextView tvEditSkillOrderTakingIntroduction;
    private ConstraintLayout clEditSkillOrderTakingTag;
    TagFlowLayout tflEditSkillOrderTakingTags;
    private ConstraintLayout clEditSkillOrderTakingVoiceDetails;
    private TextView tvEditSkillOrderTakingVoiceDetailsPlayVoiceTime;
    private TextView tvEditSkillOrderTakingPriceCompany;
    private TextView tvEditSkillOrderTakingVoiceDetailsRightArrow;
    private RelativeLayout rlEditSkillOrderTakingVoiceDetails;
    private TextView tvEditSkillTitle;
    private TextView tvEditSkillOrderTakingTagsHint;
    private RelativeLayout clEditSkillHighestStrengthChannel;
    private TextView tvEditSkillHighestStrength;

    /**
     * Popups are built on first use and then reused; later openings call setDefaultData so the
     * current values are preselected.
     */
    private CheckSkillOrderWeekPopuWindow mCheckSkillOrderWeekPopuWindow;
    private CheckSkillOrderTimePopuWindow mCheckSkillOrderTimePopuWindow;
    private CheckSkillGamePlatformPopuwindow mCheckSkillGamePlatformPopuwindow;

    /**
     * Created in initPresenter, so any code that saves or loads must run after onCreate has called
     * it.
     */
    EditSkillPresenter mEditSkillPresenter;
    /**
     * The skill being edited, taken from the "SkillListBean" intent extra; editors change its
     * fields in place before saving, so it always holds the values just sent to the presenter.
     */
    AllPartnerSkillBean.SkillListBean mSkillListBean;
    /**
     * Price limits and the list of selectable areas; stays null until the presenter delivers
     * platform data, and the price dialog and area picker do nothing until then.
     */
    private SkillInfoPlatformBean skillInfoPlatformBean;

    //标记是否有修改
    private boolean isChange = false;
    //记录修改失败的还原值
    List<AllPartnerSkillBean.SkillListBean.AreaListBean> lastAreaList;
    /**
     * Each last* field is refreshed by every initData2View call, including the one after a
     * successful save, so a failed save rolls back to the last saved value rather than the value
     * at launch.
     */
    int lastPrice;
    String lastScheduleTime;
    String lastScheduleWeek;
    List<AllPartnerSkillBean.SkillListBean.TagListBean> lastTagList;
    String lastDescription;
    String lastVoiceUrl;
    int lastVoiceLength;
    //startActivityForResult 请求码
    private static final int START_CHECK_SKILL_TAG = 201;
    private static final int START_CHECK_SKILL_VOICE = 203;
    private static final int START_GAME_DESCRIPTION = 205;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps run in this order because listeners need the views found by initView, and initData
        // needs the presenter to request platform data.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_skill);
        initView();
        initListener();
        initPresenter();
        initData();
    }

    @Override
    public void initView() {
        ivEditSkillLeftBack = (ImageView) findViewById(R.id.iv_edit_skill_left_back);
        tvEditSkillTitle = (TextView) findViewById(R.id.tv_edit_skill_title);
        clEditSkillOrderTakingDate = (ConstraintLayout) findViewById(R.id.cl_edit_skill_order_taking_date);
        tvEditSkillOrderTakingDate = (TextView) findViewById(R.id.tv_edit_skill_order_taking_date);
        clEditSkillOrderTakingTime = (ConstraintLayout) findViewById(R.id.cl_edit_skill_order_taking_time);
        tvEditSkillOrderTakingTime = (TextView) findViewById(R.id.tv_edit_skill_order_taking_time);
        clEditSkillOrderTakingPrice = (ConstraintLayout) findViewById(R.id.cl_edit_skill_order_taking_price);
        tvEditSkillOrderTakingPrice = (TextView) findViewById(R.id.tv_edit_skill_order_taking_price);
        clEditSkillOrderTakingGameChannel = (RelativeLayout) findViewById(R.id.cl_edit_skill_order_taking_game_channel);
        tvEditSkillOrderTakingGameChannel = (TextView) findViewById(R.id.tv_edit_skill_order_taking_game_channel);
        clEditSkillOrderTakingIntroduction = (RelativeLayout) findViewById(R.id.cl_edit_skill_order_taking_introduction);
        tvEditSkillOrderTakingIntroduction = (TextView) findViewById(R.id.tv_edit_skill_order_taking_introduction);
        clEditSkillOrderTakingTag = (ConstraintLayout) findViewById(R.id.cl_edit_skill_order_taking_tag);
        tvEditSkillOrderTakingTagsHint = (TextView) findViewById(R.id.tv_edit_skill_order_taking_tags_hint);
        tflEditSkillOrderTakingTags = (TagFlowLayout) findViewById(R.id.tfl_edit_skill_order_taking_tags);
        clEditSkillOrderTakingVoiceDetails = (ConstraintLayout) findViewById(R.id.cl_edit_skill_order_taking_voice_details);
        tvEditSkillOrderTakingVoiceDetailsPlayVoiceTime = (TextView) findViewById(R.id.tv_edit_skill_order_taking_voice_details_play_voice_time);
        tvEditSkillOrderTakingPriceCompany = (TextView) findViewById(R.id.tv_edit_skill_order_taking_price_company);
        tvEditSkillOrderTakingVoiceDetailsRightArrow = (TextView) findViewById(R.id.tv_edit_skill_order_taking_voice_details_right_arrow);
        rlEditSkillOrderTakingVoiceDetails = (RelativeLayout) findViewById(R.id.rl_edit_skill_order_taking_voice_details);
        clEditSkillHighestStrengthChannel = (RelativeLayout) findViewById(R.id.cl_edit_skill_highest_strength_channel);
        tvEditSkillHighestStrength = (TextView) findViewById(R.id.tv_edit_skill_highest_strength);
    }

    @Override
    public void initListener() {
        ivEditSkillLeftBack.setOnClickListener(this);
        clEditSkillOrderTakingDate.setOnClickListener(this);
        clEditSkillOrderTakingTime.setOnClickListener(this);
        clEditSkillOrderTakingPrice.setOnClickListener(this);
        clEditSkillOrderTakingGameChannel.setOnClickListener(this);
        clEditSkillOrderTakingIntroduction.setOnClickListener(this);
        clEditSkillOrderTakingTag.setOnClickListener(this);
        clEditSkillOrderTakingVoiceDetails.setOnClickListener(this);
        clEditSkillHighestStrengthChannel.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        mEditSkillPresenter = new EditSkillPresenter(this);
    }

    @Override
    public void initData() {
        // Without a "SkillListBean" extra the bean stays null, nothing is rendered and no platform
        // data is requested.
        if (getIntent() != null) {
            mSkillListBean = getIntent().getParcelableExtra("SkillListBean");
        }
        if (mSkillListBean != null) {
            initData2View();
            //加载平台信息
            mEditSkillPresenter.getPlatformListData(String.valueOf(mSkillListBean.partnerSkillId));

        }
    }

    @Override
    public void initData2View() {
        // The title is the skill name followed by "资料编辑".
        tvEditSkillTitle.setText(StringUtils.getInstance().addText(StringUtils.getInstance().formatEmptyText(mSkillListBean.skillName), "资料编辑"));
        lastScheduleWeek = mSkillListBean.scheduleWeek;
        // scheduleWeek is stored as comma-separated day indices, for example "1,3"; it is
        // converted for the view and then into display text.
        tvEditSkillOrderTakingDate.setText(AccompanyPlayDateUtils.getInstance().formartEditSkillDate2String(AccompanyPlayDateUtils.getInstance().formartEditSkillDate(mSkillListBean.scheduleWeek)));
        lastScheduleTime = mSkillListBean.scheduleTime;
        tvEditSkillOrderTakingTime.setText(AccompanyPlayDateUtils.getInstance().formartEditSkillTime2String(AccompanyPlayDateUtils.getInstance().formartEditSkillTime(mSkillListBean.scheduleTime)));
        // The assignments to last* here happen on every render, which is what moves the rollback
        // point forward after each successful save.
        lastPrice = mSkillListBean.price;
        tvEditSkillOrderTakingPrice.setText(String.valueOf(mSkillListBean.price));
        // Price unit label is "果/" followed by the price type.
        tvEditSkillOrderTakingPriceCompany.setText(StringUtils.getInstance().addText("果/", StringUtils.getInstance().formatEmptyText(mSkillListBean.priceType)));
        lastAreaList = mSkillListBean.areaList;
        initGamePlatForm();
        tvEditSkillHighestStrength.setText(StringUtils.getInstance().formatEmptyText(mSkillListBean.levelName));
        tvEditSkillOrderTakingIntroduction.setText(StringUtils.getInstance().formatEmptyText(mSkillListBean.description));
        lastDescription = StringUtils.getInstance().formatEmptyText(mSkillListBean.description);
        // Visibility and hint are reset first because this method runs again after every save, so
        // a voice that has become available must show again.
        rlEditSkillOrderTakingVoiceDetails.setVisibility(View.VISIBLE);
        tvEditSkillOrderTakingVoiceDetailsRightArrow.setText("");
        // No voice yet (length zero or less): the player row is hidden and the arrow text shows a
        // hint instead.
        if (mSkillListBean.voiceLength <= 0) {
            rlEditSkillOrderTakingVoiceDetails.setVisibility(View.GONE);
            tvEditSkillOrderTakingVoiceDetailsRightArrow.setHint("还没有已生效的语音");
        }
        lastVoiceUrl = mSkillListBean.voiceUrl;
        lastVoiceLength = mSkillListBean.voiceLength;
        // Duration is shown as seconds with a trailing quote mark, for example 15 becomes 15".
        tvEditSkillOrderTakingVoiceDetailsPlayVoiceTime.setText(StringUtils.getInstance().addText(String.valueOf(mSkillListBean.voiceLength), "\""));
        lastTagList = mSkillListBean.tagList;
        initTagData2View();
        // Skill type 1 hides both the game area row and the highest-level row, so those editors
        // cannot be reached for such skills.
        if (mSkillListBean.skillType == 1) {
            clEditSkillOrderTakingGameChannel.setVisibility(View.GONE);
            clEditSkillHighestStrengthChannel.setVisibility(View.GONE);
        }
    }


    @Override
    public void initTagData2View() {
        // Builds the display names from the bean's tags, skipping null entries; rebuilt from
        // scratch on every call so the view always matches the current tagList.
        final List<String> tagList = new ArrayList<>();
        if (!ListUtils.isEmpty(mSkillListBean.tagList)) {
            for (AllPartnerSkillBean.SkillListBean.TagListBean mTagListBean : mSkillListBean.tagList) {
                if (mTagListBean != null) {
                    tagList.add(StringUtils.getInstance().formatEmptyText(mTagListBean.tagName));
                }
            }
        }

        //标签为空时显示提示并隐藏标签
        tvEditSkillOrderTakingTagsHint.setHint("");
        tflEditSkillOrderTakingTags.setVisibility(View.VISIBLE);
        if (ListUtils.isEmpty(tagList)) {
            tvEditSkillOrderTakingTagsHint.setHint("请选择陪玩标签");
            tflEditSkillOrderTakingTags.setVisibility(View.GONE);
        }

        final LayoutInflater inflater = LayoutInflater.from(this);
        // A fresh adapter is set each time, so the flow layout redraws the full current list; each
        // tag is inflated from edit_skill_tvtag without attaching to the parent.
        tflEditSkillOrderTakingTags.setAdapter(new TagAdapter<String>(tagList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.edit_skill_tvtag,
                        tflEditSkillOrderTakingTags, false);
                tv.setText(s);
                return tv;
            }
        });
        // Tapping any tag opens the same tag picker as the tag row, with the same request code, so
        // both routes end in the same branch of onActivityResult.
        tflEditSkillOrderTakingTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ObvaDexBiUtils.getInstance();
                ObvaDexBiUtils.trackEvent("zb_app_editdata_tag");
                Intent intent = new Intent(EditSkillActivity.this, CheckSkillTagsActivity.class);
                if (mSkillListBean != null) {
                    intent.putExtra("SkillListBean", mSkillListBean);
                }
                startActivityForResult(intent, START_CHECK_SKILL_TAG);
                return true;
            }
        });
    }

    @Override
    public void initGamePlatForm() {
        // Joins area names with commas, for example areas "A" and "B" give "A,B". A name that is
        // empty leaves text empty, so the next name starts the string with no leading comma.
        String text = "";
        if (mSkillListBean != null && !ListUtils.isEmpty(mSkillListBean.areaList)) {
            for (AllPartnerSkillBean.SkillListBean.AreaListBean mAreaListBean : mSkillListBean.areaList) {
                if (TextUtils.isEmpty(text)) {
                    text = mAreaListBean.areaName;
                } else {
                    text = text + "," + mAreaListBean.areaName;
                }
            }
        }
        tvEditSkillOrderTakingGameChannel.setText(StringUtils.getInstance().formatEmptyText(text));
    }

    @Override
    public void initPlatformData2View(SkillInfoPlatformBean skillInfoPlatformBean) {
        // Stored only; it is read later when the price dialog, area picker or highest-level screen
        // opens.
        this.skillInfoPlatformBean = skillInfoPlatformBean;
    }

    /**
     * 保存平台信息并刷新
     *
     * @param mAreaList 平台
     * @param text      平台
     */
    final void initPlatformData2View(List<AllPartnerSkillBean.SkillListBean.AreaListBean> mAreaList, String text) {
        // When the bean is present, the picked areas replace areaList (a new list, so lastAreaList
        // still points at the old one for rollback), the joined text is shown and the change is
        // saved as edit type 1.
        if (mSkillListBean == null && !ListUtils.isEmpty(mAreaList)) {

        } else {
            mSkillListBean.areaList = mAreaList;
            tvEditSkillOrderTakingGameChannel.setText(text);
            mEditSkillPresenter.saveSkillContext(mSkillListBean, "", false, 1);
        }
    }

    @Override
    public void showCheckDatePopu() {
        // Nothing to edit without a bean, so the popup is never created.
        if (mSkillListBean == null) {
            return;
        }

        if (mCheckSkillOrderWeekPopuWindow == null) {
            mCheckSkillOrderWeekPopuWindow = new CheckSkillOrderWeekPopuWindow(EditSkillActivity.this,
                    AccompanyPlayDateUtils.getInstance().formartEditSkillDate(mSkillListBean.scheduleWeek));
        } else {
            mCheckSkillOrderWeekPopuWindow.setDefaultData(AccompanyPlayDateUtils.getInstance().formartEditSkillDate(mSkillListBean.scheduleWeek));
        }
        // The window is dimmed only when the popup is actually being shown; the dismiss listener
        // below restores it.
        if (!mCheckSkillOrderWeekPopuWindow.isShowing()) {
            mCheckSkillOrderWeekPopuWindow.showAtLocation(R.layout.activity_edit_skill);
            lightof();
        }
        mCheckSkillOrderWeekPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });


        mCheckSkillOrderWeekPopuWindow.setOnItemClickListener(new CheckSkillOrderWeekPopuWindow$OnItemClickListener() {
            @Override
            public void onItemClick(Boolean[] isCheckpos) {
                // Index i of the checked array becomes day number i, for example checks at
                // positions 1 and 3 give "1,3".
                if (mSkillListBean != null) {
                    String scheduleWeek = "";
                    for (int i = 0; i < isCheckpos.length; i++) {
                        if (isCheckpos[i]) {
                            if (TextUtils.isEmpty(scheduleWeek)) {
                                scheduleWeek = String.valueOf(i);
                            } else {
                                scheduleWeek = scheduleWeek + "," + String.valueOf(i);
                            }
                        }
                    }
                    // An empty selection shows "请至少选择一天" and returns before the bean, the text or
                    // the server are touched.
                    if (TextUtils.isEmpty(scheduleWeek)) {
                        Methods.showToast("请至少选择一天", true);
                        return;
                    }
                    mSkillListBean.scheduleWeek = scheduleWeek;
                }
                tvEditSkillOrderTakingDate.setText(AccompanyPlayDateUtils.getInstance().formartEditSkillDate2String(isCheckpos));
                // Saved as edit type 4; on failure editFail restores scheduleWeek from
                // lastScheduleWeek.
                mEditSkillPresenter.saveSkillContext(mSkillListBean, "", false, 4);
            }
        });
    }

    @Override
    public void showCheckGamePlatformPopu() {
        if (mSkillListBean != null) {
            // The area picker needs the selectable areas from platform data, so the tap is ignored
            // until it has loaded.
            if (skillInfoPlatformBean == null) {
                return;
            }
            if (mCheckSkillGamePlatformPopuwindow == null) {
                // Given both all selectable areas and the skill's current areas, so the picker can
                // show which are already chosen.
                mCheckSkillGamePlatformPopuwindow = new CheckSkillGamePlatformPopuwindow(EditSkillActivity.this,
                        skillInfoPlatformBean.skillAreaList, mSkillListBean.areaList);
            } else {
                mCheckSkillGamePlatformPopuwindow.setDefaultData(skillInfoPlatformBean.skillAreaList, mSkillListBean.areaList);
            }
            if (!mCheckSkillGamePlatformPopuwindow.isShowing()) {
                mCheckSkillGamePlatformPopuwindow.showAtLocation(R.layout.activity_edit_skill);
                lightof();
            }
            mCheckSkillGamePlatformPopuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lighton();
                }
            });


            mCheckSkillGamePlatformPopuwindow.setOnItemClickListener(new CheckSkillGamePlatformPopuwindow$OnItemClickListener() {
                @Override
                public void onItemClick(List<AllPartnerSkillBean.SkillListBean.AreaListBean> areaList, String text) {
                    // The picker hands back the chosen areas and their joined display text, which
                    // are saved together as edit type 1.
                    initPlatformData2View(areaList, text);
                }
            });
        }
    }

    @Override
    public void showCheckTimePopu() {
        if (mSkillListBean == null) {
            return;
        }
        if (mCheckSkillOrderTimePopuWindow == null) {
            mCheckSkillOrderTimePopuWindow = new CheckSkillOrderTimePopuWindow(EditSkillActivity.this,
                    AccompanyPlayDateUtils.getInstance().formartEditSkillTime(mSkillListBean.scheduleTime));
        } else {
            mCheckSkillOrderTimePopuWindow.setDefaultData(AccompanyPlayDateUtils.getInstance().formartEditSkillTime(mSkillListBean.scheduleTime));
        }
        if (!mCheckSkillOrderTimePopuWindow.isShowing()) {
            mCheckSkillOrderTimePopuWindow.showAtLocation(R.layout.activity_edit_skill);
            lightof();
        }
        mCheckSkillOrderTimePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });


        mCheckSkillOrderTimePopuWindow.setOnItemClickListener(new CheckSkillOrderTimePopuWindow$OnItemClickListener() {

            @Override
            public void onItemClick(int startPos, int endPos, String beginTitle, String endTitle) {
                // Start and end positions are wrapped as strings in a two-element array for
                // display text, and stored as "start,end", for example positions 2 and 5 give
                // "2,5".
                String[] isCheck = new String[2];
                isCheck[0] = String.valueOf(startPos);
                isCheck[1] = String.valueOf(endPos);
                tvEditSkillOrderTakingTime.setText(AccompanyPlayDateUtils.getInstance().formartEditSkillTime2String(isCheck));
                if (mSkillListBean != null) {
                    mSkillListBean.scheduleTime = startPos + "," + endPos;
                }
                // Saved as edit type 3; a failure restores scheduleTime from lastScheduleTime.
                mEditSkillPresenter.saveSkillContext(mSkillListBean, "", false, 3);
            }
        });
    }

    /**
     * 显示修改价格dialog
     */
    @Override
    public void showEditPriceDialog() {
        // The dialog needs the allowed price range from platform data, so it does not open before
        // that has loaded.
        if (skillInfoPlatformBean == null) {
            return;
        }

        EditSkillPriceDialog dialog = new EditSkillPriceDialog(this);
        // Passes maximum, minimum, current price and price type, in that order.
        dialog.setData(skillInfoPlatformBean.maxPrice,
                skillInfoPlatformBean.minPrice, mSkillListBean.price, StringUtils.getInstance().formatEmptyText(mSkillListBean.priceType));
        if (dialog.getWindow() != null) {
            // Forces the keyboard open and resizes the window around it so the price input is not
            // covered.
            dialog.getWindow().
                    setSoftInputMode(WindowManager.LayoutParams.
                            SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                            WindowManager.LayoutParams.
                                    SOFT_INPUT_ADJUST_RESIZE);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The keyboard forced open for the dialog is closed again when the dialog goes
                // away.
                hideSoftInput();
            }
        });
        dialog.setOnItemClickListener(new EditSkillPriceDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String text) {
                tvEditSkillOrderTakingPrice.setText(text);
                if (mSkillListBean != null) {
                    // The dialog's text is parsed as an int; the save uses edit type 2, and
                    // failure type 2 gives the "价格超出范围" message.
                    mSkillListBean.price = Integer.parseInt(text);
                }
                mEditSkillPresenter.saveSkillContext(mSkillListBean, "", false, 2);
            }
        });
        dialog.show();
    }

    /**
     * Dims the activity window to 80% alpha while a popup is open; every popup pairs this with
     * lighton in its dismiss listener.
     */
    protected void lightof() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.80f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Reverses lightof by clearing the dim flag and restoring full alpha.
     */
    public void lighton() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }


    public void hideSoftInput() {
        // Uses the decor view's token so the keyboard closes whichever view in the window had
        // focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            View paramView = getWindow().getDecorView();
            imm.hideSoftInputFromWindow(paramView.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_edit_skill_left_back:
                onBackPressed();
                break;
            case R.id.cl_edit_skill_order_taking_date:
                ObvaDexBiUtils.getInstance();
                ObvaDexBiUtils.trackEvent("zb_app_editdata_date");
                showCheckDatePopu();
                break;
            case R.id.cl_edit_skill_order_taking_time:
                ObvaDexBiUtils.getInstance();
                ObvaDexBiUtils.trackEvent("zb_app_editdata_time");
                showCheckTimePopu();
                break;
            case R.id.cl_edit_skill_order_taking_price:
                ObvaDexBiUtils.getInstance();
                ObvaDexBiUtils.trackEvent("zb_app_editdata_price");
                showEditPriceDialog();
                break;
            case R.id.cl_edit_skill_order_taking_game_channel:
                showCheckGamePlatformPopu();
                break;
            case R.id.cl_edit_skill_highest_strength_channel:
                // This screen is started without a result, so a level change made there does not
                // set isChange here; the extras are added only once platform data is present.
                Intent highestStrengthIntent = new Intent(EditSkillActivity.this, EditHighestStrengthActivity.class);
                if (skillInfoPlatformBean != null) {
                    highestStrengthIntent.putExtra("skillInfoPlatformBean", skillInfoPlatformBean);
                    highestStrengthIntent.putExtra("partnerSkillId", mSkillListBean.partnerSkillId);
                    highestStrengthIntent.putExtra("skillName", mSkillListBean.skillName);
                    highestStrengthIntent.putExtra("levelName", mSkillListBean.levelName);
                }
                startActivity(highestStrengthIntent);
                break;
            case R.id.cl_edit_skill_order_taking_introduction:
                ObvaDexBiUtils.getInstance();
                ObvaDexBiUtils.trackEvent("zb_app_editdata_text");
                // The current description and skill name are passed in; the edited text comes back
                // in onActivityResult under START_GAME_DESCRIPTION.
                Intent intent = new Intent(EditSkillActivity.this, SkillIntroductionActivity.class);
                if (mSkillListBean != null) {
                    intent.putExtra("description", mSkillListBean.description);
                    intent.putExtra("name", mSkillListBean.skillName);
                }
                startActivityForResult(intent, START_GAME_DESCRIPTION);
                break;
            case R.id.cl_edit_skill_order_taking_tag:
                ObvaDexBiUtils.getInstance();
                ObvaDexBiUtils.trackEvent("zb_app_editdata_tag");
                Intent checkSkillTagIntent = new Intent(EditSkillActivity.this, CheckSkillTagsActivity.class);
                if (mSkillListBean != null) {
                    checkSkillTagIntent.putExtra("SkillListBean", mSkillListBean);
                }
                startActivityForResult(checkSkillTagIntent, START_CHECK_SKILL_TAG);
                break;
            case R.id.cl_edit_skill_order_taking_voice_details:
                ObvaDexBiUtils.getInstance();
                ObvaDexBiUtils.trackEvent("zb_app_editdata_vioce");
                // Passes the current voice and the skill id; the new voice comes back under
                // START_CHECK_SKILL_VOICE.
                Intent checkSkillVoiceIntent = new Intent(EditSkillActivity.this, EditSkillVoiceActivity.class);
                if (mSkillListBean != null) {
                    checkSkillVoiceIntent.putExtra("voiceLength", mSkillListBean.voiceLength);
                    checkSkillVoiceIntent.putExtra("voiceUrl", mSkillListBean.voiceUrl);
                    checkSkillVoiceIntent.putExtra("name", mSkillListBean.skillName);
                    checkSkillVoiceIntent.putExtra("partnerSkillId", mSkillListBean.partnerSkillId);
                }
                startActivityForResult(checkSkillVoiceIntent, START_CHECK_SKILL_VOICE);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave the bean untouched and save nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == START_CHECK_SKILL_TAG) {
                if (data != null) {
                    // The picker returns tags of another bean type; each is copied into a skill
                    // tag with its id, partnerSkillId and name.
                    ArrayList<AllSkillTagBean.TagListBean> mAllTagListBeans = data.getParcelableArrayListExtra("AllTagListBean");
                    ArrayList<AllPartnerSkillBean.SkillListBean.TagListBean> mAllTagListBeans2List = new ArrayList<>();
                    // An empty or missing result skips the whole update, so the existing tags are
                    // neither cleared nor saved.
                    if (!ListUtils.isEmpty(mAllTagListBeans)) {
                        for (AllSkillTagBean.TagListBean mAllSkillTagBean : mAllTagListBeans) {
                            AllPartnerSkillBean.SkillListBean.TagListBean mTagListBean = new AllPartnerSkillBean.SkillListBean.TagListBean();
                            mTagListBean.id = mAllSkillTagBean.id;
                            mTagListBean.partnerSkillId = mAllSkillTagBean.partnerSkillId;
                            mTagListBean.tagName = mAllSkillTagBean.tagName;
                            mAllTagListBeans2List.add(mTagListBean);
                        }
                        if (mSkillListBean != null && !ListUtils.isEmpty(mAllTagListBeans2List)) {
                            // A new list is assigned rather than the old one changed, so
                            // lastTagList still holds the previous tags for rollback.
                            mSkillListBean.tagList = mAllTagListBeans2List;
                        }
                        initTagData2View();
                        // Redrawn first so the new tags show at once, then saved as edit type 5.
                        mEditSkillPresenter.saveSkillContext(mSkillListBean, "", false, 5);
                    }
                }
            } else if (requestCode == START_GAME_DESCRIPTION) {
                if (data != null) {
                    String description = data.getStringExtra("description");
                    // The text is shown and stored after passing through formatEmptyText, then
                    // saved as edit type 6.
                    tvEditSkillOrderTakingIntroduction.setText(StringUtils.getInstance().formatEmptyText(description));
                    if (mSkillListBean != null) {
                        mSkillListBean.description = StringUtils.getInstance().formatEmptyText(description);
                    }
                    mEditSkillPresenter.saveSkillContext(mSkillListBean, "", false, 6);
                }
            } else if (requestCode == START_CHECK_SKILL_VOICE) {
                if (data != null) {
                    String voiceUrl = data.getStringExtra("voiceUrl");
                    // Falls back to 7 when the result has no "voiceLength" extra.
                    int voiceLength = data.getIntExtra("voiceLength", 7);
                    if (mSkillListBean != null) {
                        mSkillListBean.voiceUrl = voiceUrl;
                        mSkillListBean.voiceLength = voiceLength;
                    }
                    // The only save that passes a message and true; its edit type 7 rolls back
                    // both voice URL and length on failure.
                    mEditSkillPresenter.saveSkillContext(mSkillListBean, "上传成功，审核后生效", true, 7);

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEditSkillPresenter.unbind();
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK only after at least one successful save; otherwise the result
        // is left unset.
        if (isChange) {
            setResult(RESULT_OK);
        }
        this.finish();
    }

    @Override
    public void editSuccess(final String text, int editType) {
        // Marks the screen changed, then re-renders on the UI thread; re-rendering also refreshes
        // the last* copies to the saved values.
        isChange = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initData2View();
                // Shows the presenter's text, or "修改成功" when that text is empty.
                Toast.makeText(EditSkillActivity.this, TextUtils.isEmpty(text) ? "修改成功" : text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void editFail(final int failType, final int editType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the field for the failed edit type is restored from its last* copy: 1
                // areas, 2 price, 3 hours, 4 days, 5 tags, 6 introduction, 7 voice URL and length.
                if (editType == 1) {
                    if (mSkillListBean != null) {
                        mSkillListBean.areaList = lastAreaList;
                    }
                } else if (editType == 2) {
                    if (mSkillListBean != null) {
                        mSkillListBean.price = lastPrice;
                    }
                } else if (editType == 3) {
                    if (mSkillListBean != null) {
                        mSkillListBean.scheduleTime = lastScheduleTime;
                    }
                } else if (editType == 4) {
                    mSkillListBean.scheduleWeek = lastScheduleWeek;
                } else if (editType == 5) {
                    if (mSkillListBean != null) {
                        mSkillListBean.tagList = lastTagList;
                    }
                } else if (editType == 6) {
                    tvEditSkillOrderTakingIntroduction.setText(StringUtils.getInstance().formatEmptyText(lastDescription));
                    if (mSkillListBean != null) {
                        mSkillListBean.description = StringUtils.getInstance().formatEmptyText(lastDescription);
                    }
                } else if (editType == 7) {
                    if (mSkillListBean != null) {
                        mSkillListBean.voiceUrl = lastVoiceUrl;
                        mSkillListBean.voiceLength = lastVoiceLength;
                    }
                }
                // Re-rendering both shows the restored value and copies it back into the last*
                // fields.
                initData2View();
                // Failure type 2 shows the price-out-of-range message, type 3 the
                // incomplete-information message, and any other type a plain "修改失败".
                Toast.makeText(EditSkillActivity.this, failType == 2 ? "修改失败,价格超出范围" : failType == 3 ? "修改失败,信息不完整" : "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
