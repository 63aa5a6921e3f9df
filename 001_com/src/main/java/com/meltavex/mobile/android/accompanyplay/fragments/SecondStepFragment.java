/*
 * Runs the second step of skill certification. It collects a platform/area choice, a strongest
 * level, a game screenshot, a recorded voice clip and, for skill type "1", a self-introduction,
 * and passes them to SecondStepPresenter. The presenter answers through the ISecondStepView
 * callbacks, several of which post their work to the UI thread. Submission happens in two stages.
 * The next-step button uploads the voice, then uploadVoiceSuccess checks the cover and
 * introduction and calls applySkill. uploadDataSuccess then moves the host activity to step 3.
 * Fields such as isUploadVoice, levelUrl, areaList and level carry state between these callbacks.
 */
package com.meltavex.mobile.android.accompanyplay.fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.activitys.AlbumActivity;
import com.meltavex.mobile.android.accompanyplay.activitys.CertificationDetailActivity;
import com.meltavex.mobile.android.accompanyplay.beans.SkillInfoPlatformBean;
import com.meltavex.mobile.android.accompanyplay.iviews.ISecondStepView;
import com.meltavex.mobile.android.accompanyplay.presenters.SecondStepPresenter;
import com.meltavex.mobile.android.accompanyplay.views.BottomPopupWindow;
import com.meltavex.mobile.android.accompanyplay.views.CenterPopupWindow;
import com.meltavex.mobile.android.accompanyplay.views.RoundProgressBar;
import com.meltavex.mobile.android.base.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.PermissionUtil;

import java.io.File;
import java.util.List;

/**
 * 认证信息第二步
 */
public class SecondStepFragment extends BaseFragment  implements
        View.OnClickListener, ISecondStepView, BottomPopupWindow.OnItemClickListener {
    /**
     * Request code passed to startActivityForResult when AlbumActivity is opened to pick the level
     * screenshot.
     */
    public static final int UPLOAD_LEVE_CODE = 1002;
    private View view;

    private TextView tvShowExample;//示例
    private RelativeLayout rlAddscreenshot;//添加游戏截图
    private ImageView ivUploadPhoto;//上传图片
    TextView tvServiceType;//服务类型
    private TextView tvPlatformArea;//平台大区文本
    private TextView tvHighestStrength;//实力文本
    TextView tvMaxInputText;//剩余可输入字数（最多200字）
    private TextView tvPromptCopy;//提示文案
    private ImageView ivEditVoice;//编辑语音
    TextView tvVoiceStatus;//语音状态文本
    LinearLayout rlReceiveLayout;//接听语音布局
    private RelativeLayout rlPlateformLayout;//选择平台大区布局
    private RelativeLayout rlStrongestStrengthLayout;//选择最强实力布局
    private EditText etInputIntroducation;//输入文本框
    private TextView tvNextStep;//下一步
    private TextView tvEntertainmentTips;//娱乐陪玩提示文本
    private RelativeLayout rlAddscreenshotLayout;//添加游戏截图布局
    private LinearLayout llIntroductionLayout;//自我介绍布局
    private RelativeLayout rlPlayVoiceLayout;//播放
    private TextView tvReceiveTime;//接听语音时间
    private ImageView ivDelVoice;//删除语音
    RoundProgressBar pgPlayProgress;//播放进度条

    private ImageView ivGifLoadingVoice;

    RelativeLayout rlRecordingVoiceLayout;
    private SecondStepPresenter secondStepPresenter;
    /**
     * Set from outside through setData; uploadVoiceSuccess refuses to submit while it is empty.
     */
    private String coverUrl;//照片地址
    private String voiceUrl;
    /**
     * Checked area names joined by a full-width comma for display; areaList holds the matching ids
     * joined by "," and is what applySkill receives.
     */
    private String platfrom;
    private String areaList;
    /**
     * Id of the first checked level; it starts at 0 and keeps its previous value when no level is
     * checked.
     */
    private int level;

    /**
     * Recording toggle: false means the next mic tap starts recording, true means it stops it.
     */
    private boolean flag;
    private String partnerSkillId;//技能ID
    private BottomPopupWindow bottomPopupWindow;//底部弹窗
    private CenterPopupWindow centerPopupWindow;//居中弹窗
    private String skillType;//技能类型
    private String skillName;

    public static SecondStepFragment getInstance() {
        SecondStepFragment fragment = new SecondStepFragment();
        return fragment;
    }

    /**
     * 判断布局可点击的状态
     */
    final void setTextViewStatus() {
        // The button looks enabled only once a recording is complete; onClick checks the same
        // isUploadVoice flag, so the look and the behaviour stay in step.
        if (isUploadVoice) {
            tvNextStep.setBackgroundResource(R.drawable.old_purple_btn_normal);
            tvNextStep.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvNextStep.setBackgroundResource(R.drawable.old_purple_btn_press);
            tvNextStep.setTextColor(getResources().getColor(R.color.FF666666));
        }
    }

    //加载动画
    RotateAnimation mRotate;
    /**
     * Spinner and overlay are shown by upLoading while the screenshot uploads and hidden again by
     * closeLoading.
     */
    ImageView ivUploading;
    View backgroundColor;

    /**
     * Empty, so this presenter callback has no effect on the view.
     */
    @Override
    public void cancel() {
    }

    /**
     * Screenshot URL, set only on a successful upload; a failed later upload leaves the earlier
     * URL in place, and applySkill receives whatever is here.
     */
    String levelUrl;
    TextView tvReUpload;

    /**
     * 关闭加载动画
     * @param url 图片地址
     * @param isSuccess 是否成功
     */
    @Override
    public void closeLoading(final String url,final boolean isSuccess) {
        // Posted to the UI thread so the presenter can call it from any thread. The re-upload
        // label is shown whether the upload succeeded or failed.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRotate != null) {
                    mRotate.cancel();
                }
                tvReUpload.setVisibility(View.VISIBLE);
                ivUploading.setVisibility(View.GONE);
                backgroundColor.setVisibility(View.GONE);
                isCheckNextStep = isSuccess;
                if (isSuccess) {
                    levelUrl = url;
                }
            }
        });
    }

    /**
     * 获取平台大区
     * @param skillAreaList 平台或大区数据
     */
    @Override
    public void getPlatForm(List<SkillInfoPlatformBean.SkillAreaListBean> skillAreaList) {
        // Both strings are rebuilt from scratch on every call. For example, checked areas A (id 3)
        // and B (id 7) build "A，B，" and "3,7,", and the substrings below trim them to "A，B" and
        // "3,7".
        platfrom = "";
        areaList = "";
        for (int i = 0;i< skillAreaList.size();i++) {
            if (skillAreaList.get(i).isCheck) {
                platfrom += skillAreaList.get(i).areaName + "，";
                areaList += skillAreaList.get(i).areaId + ",";
            }
        }
        // With nothing checked, both strings stay empty, so no trimming happens and the
        // placeholder is restored.
        if (TextUtils.isEmpty(platfrom)) {
            tvPlatformArea.setText("请选择（可多选）");
            tvPlatformArea.setTextColor(getResources().getColor(R.color.FF969696));
        } else {
            // Each separator is one character, so dropping the last character removes exactly the
            // trailing separator.
            platfrom = platfrom.substring(0,platfrom.length()-1);
            areaList = areaList.substring(0,areaList.length()-1);
            tvPlatformArea.setText(platfrom);
            tvPlatformArea.setTextColor(getResources().getColor(R.color.FF333333));
        }
    }

    /**
     * 获取技能等级
     * @param skillLevelList 等级列表
     */
    @Override
    public void getStrongestStrength(List<SkillInfoPlatformBean.SkillLevelListBean> skillLevelList) {
        // Only the first checked level counts because of the break. If none is checked, levelName
        // stays empty and level is not changed.
        String levelName = "";
        for (int i = 0;i< skillLevelList.size();i++) {
            if (skillLevelList.get(i).isCheck) {
                levelName = skillLevelList.get(i).levelName;
                level = skillLevelList.get(i).levelId;
                break;
            }
        }
        if (TextUtils.isEmpty(levelName)) {
            tvHighestStrength.setText("请选择");
            tvHighestStrength.setTextColor(getResources().getColor(R.color.FF969696));
        } else {
            tvHighestStrength.setText(levelName);
            tvHighestStrength.setTextColor(getResources().getColor(R.color.FF333333));
        }
        // The prompt is rebuilt on every selection so it names the level currently chosen.
        tvPromptCopy.setText("*请上传游戏截图，最高实力需在"+levelName+"及以上");
    }

    /**
     * 请求接口
     */
    @Override
    public void initData() {
        // The platform data comes back later through initPlatFormData. Because skillType is read
        // here during onCreateView, setPartnerSkillId must be called before the view is created.
        // Type "1" hides the screenshot, platform and strength rows and shows the tips; type "0"
        // hides the introduction and tips; any other value leaves the layout as inflated.
        secondStepPresenter.getPlatformListData(partnerSkillId);
        if (TextUtils.equals(skillType,"1")) {//娱乐
            tvEntertainmentTips.setVisibility(View.VISIBLE);
            rlAddscreenshotLayout.setVisibility(View.GONE);
            rlPlateformLayout.setVisibility(View.GONE);
            rlStrongestStrengthLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals(skillType,"0")) {
            llIntroductionLayout.setVisibility(View.GONE);
            tvEntertainmentTips.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化监听事件
     */
    @Override
    public void initListener() {
        rlPlateformLayout.setOnClickListener(this);
        rlStrongestStrengthLayout.setOnClickListener(this);
        rlAddscreenshot.setOnClickListener(this);
        // The next-step button is looked up here rather than in initView; this still works because
        // initListener runs after the view is inflated.
        tvNextStep = (TextView) view.findViewById(R.id.tv_next_step_two);
        tvNextStep.setOnClickListener(this);
        ivEditVoice.setOnClickListener(this);
        ivDelVoice.setOnClickListener(this);
        tvReceiveTime.setOnClickListener(this);
        tvShowExample.setOnClickListener(this);
        etInputIntroducation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many of 200 characters remain. For example, 195 typed characters show
                // "5" in red, because the count is at least 190. The watcher only updates the
                // counter and does not limit the input.
                int num = s.length();
                tvMaxInputText.setText(200 - num + "");
                if (num >= 190) {
                    tvMaxInputText.setTextColor(getResources().getColor(R.color.FFFF6666));
                } else {
                    tvMaxInputText.setTextColor(getResources().getColor(R.color.FF666666));
                }
            }
        });
    }

    SkillInfoPlatformBean skillInfoPlatformBeans;

    /**
     * @param bean 平台数据
     */
    @Override
    public void initPlatFormData(final SkillInfoPlatformBean bean) {
        // The text is set on the UI thread because this callback answers the request made in
        // initData.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both popups in onClick read this bean. Until it arrives, taps on the platform or
                // strength row are ignored.
                SecondStepFragment.this.skillInfoPlatformBeans = bean;
                tvServiceType.setText(bean.skillName);
            }
        });
    }

    @Override
    public void initPresenter() {
        // Must exist before initListener and initData run, because initData calls it straight
        // away.
        secondStepPresenter = new SecondStepPresenter(this, getActivity());
    }

    @Override
    public void initView() {
        // Html.fromHtml renders the label underlined.
        tvShowExample = (TextView) view.findViewById(R.id.tv_show_example);
        tvShowExample.setText(Html.fromHtml("<u>查看示例</u>"));
        tvServiceType = (TextView) view.findViewById(R.id.tv_service_type);//服务类型
        tvPlatformArea = (TextView) view.findViewById(R.id.tv_platform_area);//平台大区文本
        tvHighestStrength = (TextView) view.findViewById(R.id.tv_highest_strength);//实力文本
        rlAddscreenshot = (RelativeLayout) view.findViewById(R.id.rl_add_screenshot);//添加游戏截图
        rlAddscreenshotLayout = (RelativeLayout) view.findViewById(R.id.rl_add_screenshot_layout);//添加游戏截图布局
        ivUploadPhoto = (ImageView) view.findViewById(R.id.iv_upload_photo);//上传图片
        ivEditVoice = (ImageView) view.findViewById(R.id.iv_edit_voice);//编辑语音
        tvVoiceStatus = (TextView) view.findViewById(R.id.tv_voice_status);//语音状态文本
        rlReceiveLayout = (LinearLayout) view.findViewById(R.id.rl_receive_layout);//接听布局
        rlRecordingVoiceLayout = (RelativeLayout) view.findViewById(R.id.rl_recording_voice_layout);//录音进度布局
        ivDelVoice = (ImageView) view.findViewById(R.id.iv_del_voice);//删除语音
        ivGifLoadingVoice = (ImageView) view.findViewById(R.id.iv_gif_loading_voice);
        tvReceiveTime = (TextView) view.findViewById(R.id.tv_receive_time);//录音时间
        pgPlayProgress = (RoundProgressBar) view.findViewById(R.id.pb_play_progress);
        llIntroductionLayout = (LinearLayout) view.findViewById(R.id.ll_introduction_layout);
        tvMaxInputText = (TextView) view.findViewById(R.id.tv_max_input_text);//最多输入200字
        rlPlateformLayout = (RelativeLayout) view.findViewById(R.id.rl_plateform_layout);
        rlStrongestStrengthLayout = (RelativeLayout) view.findViewById(R.id.rl_strongest_strength_layout);
        etInputIntroducation = (EditText) view.findViewById(R.id.et_input_introduction);
        ivUploading = (ImageView) view.findViewById(R.id.iv_uploading);
        backgroundColor = view.findViewById(R.id.background_color);
        tvReUpload = (TextView) view.findViewById(R.id.tv_re_upload);
        tvEntertainmentTips = (TextView) view.findViewById(R.id.tv_entertainment_tips);
        tvPromptCopy = (TextView) view.findViewById(R.id.tv_prompt_copy);
        rlPlayVoiceLayout = (RelativeLayout) view.findViewById(R.id.rl_play_voice_layout);
        // Progress is in the seconds that startRecord reports, out of a maximum of 30.
        pgPlayProgress.setMax(30);
        pgPlayProgress.setProgress(0);

    }
    /**
     * Dims the window behind a popup by setting alpha 0.3 with FLAG_DIM_BEHIND; it is called after
     * each popup is shown.
     */
    protected void lightof() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_plateform_layout://平台大区
                if (skillInfoPlatformBeans == null) {
                    break;
                }
                // A single BottomPopupWindow is shared by the platform and strength pickers. The
                // layout type (1 for platforms, 2 for levels) is set before the data on every tap,
                // so the same window switches mode.
                if (bottomPopupWindow== null) {
                    bottomPopupWindow = new BottomPopupWindow(getActivity());
                    bottomPopupWindow.setOnItemClickListener(this);
                }
                bottomPopupWindow.setPopupLayoutType(1);
                bottomPopupWindow.setPlateAdapterData(skillInfoPlatformBeans.skillAreaList);
                bottomPopupWindow.showAtLocation(R.layout.second_step_fragment);
                lightof();
                break;
            case R.id.tv_next_step_two://下一步
                // Only the voice upload starts here; the full application is sent from
                // uploadVoiceSuccess once that upload succeeds.
                if (isUploadVoice && secondStepPresenter!=null) {
                    secondStepPresenter.uploadVoice();
                }
                break;
            case R.id.rl_strongest_strength_layout://选择最强实力等级
                if (skillInfoPlatformBeans == null) {
                    break;
                }
                if (bottomPopupWindow== null) {
                    bottomPopupWindow = new BottomPopupWindow(getActivity());
                    bottomPopupWindow.setOnItemClickListener(this);
                }
                bottomPopupWindow.setPopupLayoutType(2);
                bottomPopupWindow.setAdapterData(skillInfoPlatformBeans.skillLevelList);
                bottomPopupWindow.showAtLocation(R.layout.second_step_fragment);
                lightof();
                break;
            case R.id.iv_edit_voice://编辑语音
                // Without RECORD_AUDIO the tap only requests the permission, with code 1000003,
                // and returns. Recording starts only on a tap made while the permission is held.
                if (!PermissionUtil.hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                    PermissionUtil.requestPermissions(getActivity(), new String[] { Manifest.permission.RECORD_AUDIO }, 1000003);
                    return;
                }
                recordState();
                break;
            case R.id.tv_receive_time://开始播放音频
                // A status of 2 switches to the animated loading gif and the default background.
                // Any other status leaves the static icon and card background set just above.
                int status  =  secondStepPresenter.startPlayVoice(voiceUrl);
                rlPlayVoiceLayout.setBackgroundResource(R.drawable.card_voice_bg);
                ivGifLoadingVoice.setImageResource(R.drawable.red_icon_white);
                if (status == 2) {
                    Glide.with(getActivity())
                            .asGif()
                            .load(R.drawable.voice_loading)
                            .into(ivGifLoadingVoice);
                    rlPlayVoiceLayout.setBackgroundResource(R.drawable.mine_account_voice_bg_default);
                }

                break;
            case R.id.iv_del_voice://删除语音
                // Returns to the pre-recording state: the next step is disabled again, playback
                // stops, and the recorder layout and progress are reset.
                isUploadVoice = false;
                setTextViewStatus();
                secondStepPresenter.stopPlayVoice();
                rlRecordingVoiceLayout.setVisibility(View.VISIBLE);
                rlReceiveLayout.setVisibility(View.GONE);
                tvVoiceStatus.setText("点击录制语音");
                ivEditVoice.setImageResource(R.drawable.ljj_img_mic_default);
                pgPlayProgress.setProgress(0);
                break;
            case R.id.tv_show_example:
                // The popup is built once with the skillName current at the first tap; later calls
                // to setPartnerSkillId do not change it.
                if (centerPopupWindow == null) {
                   centerPopupWindow = new CenterPopupWindow(getActivity(),skillName);
                }
                centerPopupWindow.showAtLocation(R.layout.second_step_fragment);
                lightof();
                break;
            case R.id.rl_add_screenshot://加载游戏截图
                // Type 2 tells AlbumActivity which pick mode to use; the result comes back under
                // UPLOAD_LEVE_CODE.
                Intent intent = new Intent(getContext(), AlbumActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, UPLOAD_LEVE_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void playOut() {
        // Undoes the playing look that the tv_receive_time click applies.
        rlPlayVoiceLayout.setBackgroundResource(R.drawable.card_voice_bg);
        ivGifLoadingVoice.setImageResource(R.drawable.red_icon_white);
    }

    /**
     * @param time 播放时间
     */
    @Override
    public void playing(String time) {
        // The time is shown with a closing-quote mark after it as the seconds marker.
        tvReceiveTime.setText(time + "”");
    }

    /**
     * 录制语音状态
     */
    public void recordState() {
        // Each mic tap alternates between startRecord and stopRecord on the presenter and swaps
        // the mic icon to match.
        if (!flag) {//开始录制语音
            flag = true;
            if (secondStepPresenter!=null) {
                secondStepPresenter.startRecord();
            }
            ivEditVoice.setImageResource(R.drawable.ljj_img_mic_recording);
        } else {//完成录音
            flag = false;
            if (secondStepPresenter!=null) {
                secondStepPresenter.stopRecord();
            }
            ivEditVoice.setImageResource(R.drawable.ljj_img_mic_default);
        }
    }

    /**
     * Set to true by recordingCompleted and to false by the delete button; it controls both the
     * next-step look and the next-step action.
     */
    boolean isUploadVoice; //是否上传语音
    /**
     * 完成录音
     */
    @Override
    public void recordingCompleted() {
        // Switches from the recorder layout to the playback layout and enables the next step.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlReceiveLayout.setVisibility(View.VISIBLE);
                rlRecordingVoiceLayout.setVisibility(View.GONE);
                isUploadVoice = true;
                setTextViewStatus();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The init order matters: views first, then the presenter, then listeners that use both,
        // then initData, which calls the presenter.
        view = View.inflate(getActivity(), R.layout.second_step_fragment, null);
        initView();
        initPresenter();
        initListener();
        initData();
        return view;
    }

    /**
     * Holds the result of the last screenshot upload, as set in closeLoading.
     */
    boolean isCheckNextStep;
    /**
     * 开启加载动画
     */
    @Override
    public void upLoading() {
        // Builds a linear spin from 0 to 360 degrees around the image centre, lasting 2000 ms; a
        // repeat count of -1 keeps it repeating until closeLoading cancels it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivUploading.setVisibility(View.VISIBLE);
                backgroundColor.setVisibility(View.VISIBLE);
                LinearInterpolator lin = new LinearInterpolator();
                mRotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                mRotate.setDuration(2000);  //设置动画持续周期
                mRotate.setRepeatCount(-1); //设置重复次数
                mRotate.setFillAfter(false); //动画执行完后是否停留在执行完的状态
                mRotate.setStartOffset(0);  //执行前的等待时间
                mRotate.setInterpolator(lin);
                ivUploading.setAnimation(mRotate);
            }
        });
    }

    /**
     * 上传信息成功
     */
    @Override
    public void uploadDataSuccess() {
        // Assumes the host activity is CertificationDetailActivity; any other host would fail the
        // cast.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((CertificationDetailActivity)getActivity()).nextStep(3,null);
            }
        });
    }

    /**
     * 上传语音成功
     *
     * @param voiceUrl 语音地址
     */
    @Override
    public void uploadVoiceSuccess(String voiceUrl) {
        // The URL is stored before the checks. When a check fails, the user must tap next again,
        // which uploads the voice again.
        this.voiceUrl = voiceUrl;
        if (TextUtils.isEmpty(coverUrl)) {
            Methods.showToast("陪玩封面异常，请重新上传",false);
            return;
        }
        if (TextUtils.equals(skillType,"1")) {//娱乐类需要校验自我介绍字数
            // The introduction is trimmed before counting, so leading and trailing spaces do not
            // count toward the 50 characters.
            if (etInputIntroducation.getText().toString().trim().length() < 50) {
                Methods.showToast("自我介绍不得少于50字",false);
                return;
            }
        }
        // areaList and level come from the pickers and levelUrl from the screenshot upload; any of
        // them may still hold its default if never set.
        secondStepPresenter.applySkill(partnerSkillId, this.voiceUrl, coverUrl,areaList,level,levelUrl, etInputIntroducation.getText().toString().trim());
    }

    /**
     * @param coverUrl 封面地址
     */
    public void setData(String coverUrl) {
        // Must be set before the voice upload finishes, or submission stops with a toast.
        this.coverUrl = coverUrl;
    }

    /**
     * 存储技能id
     */
    public void setPartnerSkillId(String partnerSkillId, String skillType, String skillName) {
        // Must be called before onCreateView, because initData reads skillType and partnerSkillId
        // there.
        this.partnerSkillId = partnerSkillId;
        this.skillType = skillType;
        this.skillName = skillName;
    }

    /**
     * @param path 图片地址
     */
    public void setUploadPhoto(File path) {
        // A null file is ignored and the current image and state are kept.
        if (path == null) {
            return;
        }
        // The re-upload label stays hidden until closeLoading shows it again. The picked file is
        // shown locally with 5 px rounded corners before it is passed to the presenter.
        tvReUpload.setVisibility(View.GONE);
        Glide.with(getActivity()).load(path).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into(ivUploadPhoto);
        ivUploadPhoto.setBackgroundColor(getResources().getColor(R.color.FFFFFF_per));
        secondStepPresenter.saveImage(path);
    }

    /**
     * 录制语音
     * @param time 录制时间
     */
    @Override
    public void startRecord(final int time) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A time of -1 signals a recording that was too short: the status and progress are
                // reset and a toast explains the 6-second minimum. In both cases the recorder
                // layout is shown.
                if (time == -1) {
                    tvVoiceStatus.setText("点击录制语音");
                    pgPlayProgress.setProgress(0);
                    Methods.showToast("技能语音不能少于6秒", false);
                } else {
                    pgPlayProgress.setProgress(time);
                    tvVoiceStatus.setText("录音中 " + time + "s");
                }
                rlRecordingVoiceLayout.setVisibility(View.VISIBLE);
                rlReceiveLayout.setVisibility(View.GONE);
            }
        });
    }
}
