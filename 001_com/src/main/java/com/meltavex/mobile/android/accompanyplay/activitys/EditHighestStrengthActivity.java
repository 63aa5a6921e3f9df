/*
 * Lets a user pick the highest strength level for one skill from a bottom popup, attach a game
 * screenshot, and submit both through EditHighestStrengthPresenter. onCreate finds the views,
 * builds the presenter, wires the clicks, then reads the intent extras and asks the presenter
 * whether a level is already under audit. Later steps arrive through callbacks:
 * getStrongestStrength records the chosen level, upLoading and closeLoading bracket the screenshot
 * upload, and uploadDataSuccess closes the screen. Two flags, isSelectStrongest and
 * isCheckNextStep, gate the next-step button and its styling, so submitting needs both a chosen
 * level and a successful upload.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.beans.SkillInfoPlatformBean;
import com.meltavex.mobile.android.accompanyplay.beans.SkillInfoPlatformBean.SkillAreaListBean;
import com.meltavex.mobile.android.accompanyplay.beans.SkillInfoPlatformBean.SkillLevelListBean;
import com.meltavex.mobile.android.accompanyplay.iviews.IEditHighestStrength;
import com.meltavex.mobile.android.accompanyplay.presenters.EditHighestStrengthPresenter;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.accompanyplay.views.BottomPopupWindow;
import com.meltavex.mobile.android.accompanyplay.views.BottomPopupWindow.OnItemClickListener;
import com.meltavex.mobile.android.accompanyplay.views.CenterPopupWindow;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.io.File;
import java.util.List;

/**
 * Serves as the click listener for its own views, as the view the presenter reports back to, and
 * as the item listener of the bottom popup.
 */
public class EditHighestStrengthActivity extends BaseActivity
        implements View.OnClickListener, IEditHighestStrength, OnItemClickListener {
    private EditHighestStrengthPresenter editHighestStrengthPresenter;
    private TextView tvTitle;
    private TextView tvHighestStrength;
    private RelativeLayout rlEditSkillHighestStrength;
    private TextView tvEditSkillHighestStrength;
    private BottomPopupWindow bottomPopupWindow;
    private ImageView ivUploadPhoto;//上传图片显示
    /**
     * Skill id read from the intent, 0 when the extra is absent; it is sent with the audit query
     * and with the final setLevel call.
     */
    private int partnerSkillId;
    private String skillName;
    private TextView tvNextStep;
    private TextView tvShowExample;
    View backgroundColor;
    /**
     * 选择项所选的最高实力id
     */
    private int level;
    /**
     * 上传返回的imageUrl
     */
    String levelUrl;
    /**
     * 是否确认了最高实力
     */
    private boolean isSelectStrongest;

    /**
     * 提示实力截图的内容
     */
    private TextView tvPromptCopy;

    /**
     * Built on the first example click and reused afterwards, so it keeps the skill name held at
     * that moment.
     */
    private CenterPopupWindow centerPopupWindow;
    TextView tvIsAuditingLevel;
    boolean isCheckNextStep;//是否上传图片成功

    TextView tvReUpload;//重新上传

    ImageView ivUloading;
    /**
     * Kept in a field so closeLoading can cancel the spinner that upLoading started.
     */
    RotateAnimation mRotate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before listeners are attached, and initData needs both the views and
        // the presenter because it sets texts and sends the audit query.
        setContentView(R.layout.activity_edit_highest_strength);
        initView();
        initPresenter();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        editHighestStrengthPresenter.unBind();
    }

    private void initView() {
        tvShowExample = findViewById(R.id.tv_show_example);
        tvNextStep = findViewById(R.id.tv_next_step);
        // Html.fromHtml renders the underline tag so the label reads like a link.
        tvShowExample.setText(Html.fromHtml("<u>查看示例</u>"));
        tvIsAuditingLevel = findViewById(R.id.tv_is_auditing_level);
        tvTitle = findViewById(R.id.tv_title);
        tvHighestStrength = findViewById(R.id.tv_highest_strength);
        tvEditSkillHighestStrength = findViewById(R.id.tv_edit_skill_highest_strength);
        rlEditSkillHighestStrength = findViewById(R.id.rl_edit_skill_highest_strength);
        ivUploadPhoto = findViewById(R.id.iv_edit_upload_photo);
        ivUloading = findViewById(R.id.iv_loading);
        backgroundColor = findViewById(R.id.background_color);
        tvReUpload = findViewById(R.id.tv_re_upload);
        tvPromptCopy = findViewById(R.id.tv_prompt_copy);
    }

    private void initPresenter() {
        editHighestStrengthPresenter = new EditHighestStrengthPresenter(this, this);
    }

    private void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_upload).setOnClickListener(this);
        rlEditSkillHighestStrength.setOnClickListener(this);
        tvShowExample.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
    }

    private void initData() {
        // The skill bean carries the level list for the popup; without it the popup is never built
        // and tapping the level row does nothing.
        SkillInfoPlatformBean skillInfoPlatformBean = (SkillInfoPlatformBean) getIntent().getSerializableExtra("skillInfoPlatformBean");
        partnerSkillId = getIntent().getIntExtra("partnerSkillId", 0);
        skillName = getIntent().getStringExtra("skillName");
        String levelName = getIntent().getStringExtra("levelName");
        if (skillInfoPlatformBean != null) {
            List<SkillLevelListBean> skillLevelList = skillInfoPlatformBean.skillLevelList;
            initPopup(skillLevelList);
        }
        // The answer comes back through isAuditingLevel, which can show the notice but never hides
        // it.
        editHighestStrengthPresenter.isAuditingLevel(partnerSkillId);
        // Title is the skill name, passed through formatEmptyText, followed by the fixed suffix.
        tvTitle.setText(StringUtils.getInstance().addText(StringUtils.getInstance().formatEmptyText(skillName), "最高实力"));
        // A level name passed in by the caller is shown only when non-empty; otherwise the view
        // keeps its layout visibility.
        if (!TextUtils.isEmpty(levelName)) {
            tvHighestStrength.setText(levelName);
            tvHighestStrength.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_upload:
                Intent intent = new Intent(this, AlbumActivity.class);
                intent.putExtra("type", 2);
                // The album screen is opened with type 2 and request code 1002; its answer is
                // handled in onActivityResult.
                startActivityForResult(intent, 1002);
                break;
            case R.id.rl_edit_skill_highest_strength:
                showPopup();
                break;
            case R.id.tv_show_example:
                if (null == centerPopupWindow) {
                    centerPopupWindow = new CenterPopupWindow(this, skillName);
                }
                // lightof dims the window behind the popup.
                centerPopupWindow.showAtLocation(R.layout.activity_edit_highest_strength);
                lightof();
                break;
            case R.id.tv_next_step:
                // With either the level or the uploaded screenshot missing, the click does
                // nothing, matching the grey style that setTextViewStatus applies.
                if (isCheckNextStep && isSelectStrongest) {
                    editHighestStrengthPresenter.setLevel(partnerSkillId, level, levelUrl);
                }
                break;
        }
    }

    private void initPopup(final List<SkillLevelListBean> skillLevelList) {
        // The popup and its listener are created once, while the layout type and level data are
        // reapplied on each call.
        if (bottomPopupWindow == null) {
            bottomPopupWindow = new BottomPopupWindow(this);
            bottomPopupWindow.setOnItemClickListener(this);
        }
        bottomPopupWindow.setPopupLayoutType(2);
        bottomPopupWindow.setAdapterData(skillLevelList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code, not the request code, and expects a "file" extra; a null
        // file ends handling before any view changes.
        if (resultCode == 1002) {
            File file = (File) data.getSerializableExtra("file");
            if (null == file)
                return;
            // Hides the re-upload label while the new picture uploads; closeLoading shows it again
            // whatever the outcome.
            tvReUpload.setVisibility(View.GONE);//重新上传不显示
            // Shows the local file with 5 pixel rounded corners straight away, before the upload
            // finishes.
            Glide.with(this).load(file).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into(ivUploadPhoto);
            editHighestStrengthPresenter.saveImage(file);
        }
    }

    @Override
    public void getPlatForm(List<SkillAreaListBean> skillAreaList) {

    }

    @Override
    public void getStrongestStrength(List<SkillLevelListBean> skillLevelList) {
        String levelName = "";
        // Takes the first entry flagged isCheck. If none is flagged, levelName stays empty, level
        // keeps its earlier value, and isSelectStrongest is still set to true below.
        for (int i = 0; i < skillLevelList.size(); i++) {
            if (skillLevelList.get(i).isCheck) {
                levelName = skillLevelList.get(i).levelName;
                level = skillLevelList.get(i).levelId;
                break;
            }
        }
        isSelectStrongest = true;
        setTextViewStatus();//设置表单状态的颜色
        tvEditSkillHighestStrength.setText(StringUtils.getInstance().formatEmptyText(levelName));
        // Repeats the chosen level name inside the screenshot prompt, so the user sees the minimum
        // level the screenshot must show.
        tvPromptCopy.setText("*请上传游戏截图，最高实力需在" + levelName + "及以上");

    }

    @Override
    public void uploadDataSuccess() {
        // Posted with runOnUiThread so the view work runs on the UI thread whichever thread the
        // presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void upLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivUloading.setVisibility(View.VISIBLE);
                backgroundColor.setVisibility(View.VISIBLE);
                LinearInterpolator lin = new LinearInterpolator();  //匀速
                // A full turn around the view's own centre (0.5, 0.5 relative), 2000 ms per turn,
                // repeat count -1 meaning endless, at constant speed through the linear
                // interpolator.
                mRotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                mRotate.setDuration(2000);
                mRotate.setRepeatCount(-1);
                mRotate.setFillAfter(false);
                mRotate.setStartOffset(0);
                mRotate.setInterpolator(lin);
                ivUloading.setAnimation(mRotate);
            }
        });

    }

    @Override
    public void closeLoading(final String url, final boolean isUlSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mRotate) {
                    mRotate.cancel();
                }
                tvReUpload.setVisibility(View.VISIBLE);
                ivUloading.setVisibility(View.GONE);
                backgroundColor.setVisibility(View.GONE);
                // The flag follows only the latest upload, so a failed retry disables the next
                // step even after an earlier success, while levelUrl keeps the earlier URL.
                isCheckNextStep = isUlSuccess;
                if (isUlSuccess) {
                    levelUrl = url;
                }
                setTextViewStatus();
            }
        });

    }

    @Override
    public void isAuditingLevel(boolean isAuditing) {
        // Nothing is posted when false, so the notice keeps whatever visibility it already has.
        if (isAuditing) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvIsAuditingLevel.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 设置表单状态的颜色
     */
    final void setTextViewStatus() {
        // Both flags true gives the active background with white text; any other combination gives
        // the hint-coloured look.
        if (isCheckNextStep && isSelectStrongest) {
            tvNextStep.setBackgroundResource(R.drawable.btn_accompany_play);
            tvNextStep.setTextColor(getResources().getColor(R.color.font_white));
        } else {
            tvNextStep.setBackgroundResource(R.drawable.shape_bg_next_step);
            tvNextStep.setTextColor(getResources().getColor(R.color.font_hint));
        }
    }

    @Override
    public void cancel() {

    }

    private void showPopup() {
        if (bottomPopupWindow != null) {
            bottomPopupWindow.showAtLocation(R.layout.activity_edit_highest_strength);
            lightof();
        }
    }

    protected void lightof() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Alpha 0.3 together with FLAG_DIM_BEHIND leaves the activity window at 30 percent opacity
        // while a popup is shown.
        params.alpha = 0.3f;
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        getWindow().setAttributes(params);
    }
}
