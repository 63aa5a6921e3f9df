/*
 * Lets the user record, play back and upload a voice clip for a skill, handing each user action to
 * EditSkillVoicePresenter and getting screen updates back through the IEditSkillVoiceView
 * callbacks. onCreate runs initView, initPresenter, initListener and initData in that order,
 * because the listeners and the data step both use the views and the presenter. The launching
 * intent supplies a clip url and length, a name and a skill id, and the presenter's review check
 * can replace the url and length. Recording needs RECORD_AUDIO and then WRITE_EXTERNAL_STORAGE,
 * asked for one at a time. A successful upload returns the new url and length to the caller with
 * RESULT_OK.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.iviews.IEditSkillVoiceView;
import com.meltavex.mobile.android.accompanyplay.presenters.EditSkillVoicePresenter;
import com.meltavex.mobile.android.accompanyplay.utils.MediaPlayerUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.accompanyplay.views.voice.VoiceLineView;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.utils.PermissionUtil;

public class EditSkillVoiceActivity extends BaseActivity implements View.OnClickListener, IEditSkillVoiceView {
    /**
     * Request code for the record-audio prompt; onRequestPermissionsResult matches it to go on to
     * the storage check.
     */
    private static final int RECORD_AUDIO_PERMISSION = 202;

    private ImageView ivEditSkillVoiceLeftBack;
    private TextView tvEditSkillVoiceTitle;
    private TextView ivEditSkillVoiceRightUpload;
    SeekBar sbEditSkillVoice;
    private TextView tvEditSkillVoiceStartTime;
    TextView tvEditSkillVoiceEndTime;
    private ImageView ivEditSkillVoicePlayStatus;
    private LottieAnimationView lavEditSkillVoiceToPlay;
    private LinearLayout llEditSkillVoice;
    private TextView tvEditSkillVoiceTime;
    private VoiceLineView vlvEditSkillVoiceLine;
    private LinearLayout llEditSkillVoiceStop;
    private TextView tvEditSkillVoiceToPlayStatus;
    TextView tvEditSkillVoiceIsAuditingVoice;

    private String mName;

    /**
     * Clip length in whole seconds, shown after a "-00:" prefix in the end-time label. 0 means
     * unknown, and isAuditingVoice then shows the duration measured from mVoiceUrl instead.
     */
    int mVoiceLength;
    /**
     * Clip the play button plays: first from the intent, replaced by the clip under review when
     * the check returns 1, and cleared by recordSuccess once a new recording exists.
     */
    String mVoiceUrl;

    /**
     * Defaults to 0 when the intent lacks the extra; it is only sent to the presenter's review
     * check.
     */
    private int mPartnerSkillId;

    EditSkillVoicePresenter mEditSkillVoicePresenter;
    /**
     * Created fresh on each upload and dismissed by uploadFail or uploadSuccess; null until the
     * first upload starts.
     */
    RenrenConceptProgressDialog mRenrenConceptProgressDialog;

    @Override
    public void initData() {
        // Without an intent, the fields keep their defaults (0 and null) and the check below still
        // runs with id 0.
        if (getIntent() != null) {
            mVoiceLength = getIntent().getIntExtra("voiceLength", 0);
            mVoiceUrl = getIntent().getStringExtra("voiceUrl");
            mName = getIntent().getStringExtra("name");
            mPartnerSkillId = getIntent().getIntExtra("partnerSkillId", 0);
        }
        tvEditSkillVoiceTitle.setText(StringUtils.getInstance().addText(mName, "语音介绍"));
        // The answer comes back later through isAuditingVoice, which may swap the clip and sets
        // the end-time label.
        mEditSkillVoicePresenter.isAuditingVoice(mPartnerSkillId);
    }

    @Override
    public void initListener() {
        ivEditSkillVoiceLeftBack.setOnClickListener(this);
        ivEditSkillVoiceRightUpload.setOnClickListener(this);
        ivEditSkillVoicePlayStatus.setOnClickListener(this);

        lavEditSkillVoiceToPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One button toggles recording. When a permission is missing, it is requested and
                // the click ends; recording then starts from onRequestPermissionsResult rather
                // than from this click.
                if (mEditSkillVoicePresenter.isRecord()) {
                    mEditSkillVoicePresenter.stopRecord();
                } else {
                    if (!PermissionUtil.hasPermission(EditSkillVoiceActivity.this, Manifest.permission.RECORD_AUDIO)) {
                        PermissionUtil.requestPermissions(EditSkillVoiceActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_PERMISSION);
                        return;
                    }
                    if (!PermissionUtil.hasPermission(EditSkillVoiceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionUtil.requestPermissions(EditSkillVoiceActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000002);
                        return;
                    }
                    mEditSkillVoicePresenter.startRecord();
                }
            }
        });
        sbEditSkillVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the thumb is released, because onProgressChanged is
                // empty. The progress is in the units that setPlayVoiceTime last set as the bar's
                // max.
                mEditSkillVoicePresenter.seekTo(sbEditSkillVoice.getProgress());
            }
        });
    }

    @Override
    public void initPresenter() {
        // Must run before initListener and initData, since both call into the presenter.
        mEditSkillVoicePresenter = new EditSkillVoicePresenter(this);
    }

    @Override
    public void initView() {
        ivEditSkillVoiceLeftBack = (ImageView) findViewById(R.id.iv_edit_skill_voice_left_back);
        tvEditSkillVoiceTitle = (TextView) findViewById(R.id.tv_edit_skill_voice_title);
        ivEditSkillVoiceRightUpload = (TextView) findViewById(R.id.iv_edit_skill_voice_right_upload);
        sbEditSkillVoice = (SeekBar) findViewById(R.id.sb_edit_skill_voice);
        tvEditSkillVoiceStartTime = (TextView) findViewById(R.id.tv_edit_skill_voice_start_time);
        tvEditSkillVoiceEndTime = (TextView) findViewById(R.id.tv_edit_skill_voice_end_time);
        ivEditSkillVoicePlayStatus = (ImageView) findViewById(R.id.iv_edit_skill_voice_play_status);
        lavEditSkillVoiceToPlay = (LottieAnimationView) findViewById(R.id.lav_edit_skill_voice_to_play);
        llEditSkillVoice = (LinearLayout) findViewById(R.id.ll_edit_skill_voice);
        tvEditSkillVoiceTime = (TextView) findViewById(R.id.tv_edit_skill_voice_time);
        vlvEditSkillVoiceLine = (VoiceLineView) findViewById(R.id.vlv_edit_skill_voice_line);
        llEditSkillVoiceStop = (LinearLayout) findViewById(R.id.ll_edit_skill_voice_stop);
        tvEditSkillVoiceToPlayStatus = (TextView) findViewById(R.id.tv_edit_skill_voice_to_play_status);
        tvEditSkillVoiceIsAuditingVoice = (TextView) findViewById(R.id.tv_edit_skill_voice_is_auditing_voice);
    }

    @Override
    public void isAuditingVoice(int result,String auditingVoiceUrl,int auditingVoiceLength) {
        // The duration is measured on the calling thread, before switching to the UI thread, and
        // only from the intent's url. The label uses it only when mVoiceLength is 0; for example,
        // 15000 becomes 15 after the division by 1000.
        final int totalDuration = !TextUtils.isEmpty(mVoiceUrl) ? MediaPlayerUtils.getInstance().getTotalDuration(mVoiceUrl) : 0;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hide the notice first so any result other than 1 leaves it hidden.
                tvEditSkillVoiceIsAuditingVoice.setVisibility(View.GONE);
                // Result 1 shows the notice and makes the clip under review the one to play and to
                // time.
                if (result == 1) {
                    tvEditSkillVoiceIsAuditingVoice.setVisibility(View.VISIBLE);
                    mVoiceUrl = auditingVoiceUrl;
                    mVoiceLength = auditingVoiceLength;
                }
                if (mVoiceLength != 0) {
                    tvEditSkillVoiceEndTime.setText(StringUtils.getInstance().addText("-00:", String.valueOf(mVoiceLength)));
                } else {
                    tvEditSkillVoiceEndTime.setText(StringUtils.getInstance().addText("-00:", String.valueOf(totalDuration / 1000)));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving at once is allowed only while the presenter reports no recording file path.
        // Otherwise a dialog offers to upload and then leave, or to discard and leave.
        if (TextUtils.isEmpty(mEditSkillVoicePresenter.getRecodeFilePath())) {
            super.onBackPressed();
        } else {
            RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(this);
            builder.setMessage("您编辑的信息尚未保存哦,若直接退出,已编辑的内容将不会保存.")
                    .setPositiveButton("上传并退出",
                            new View.OnClickListener() {
                                // Leaving happens in uploadSuccess; if the upload fails,
                                // uploadFail only dismisses the progress dialog, so the screen
                                // stays open.
                                public void onClick(View v) {
                                    mRenrenConceptProgressDialog = new RenrenConceptProgressDialog(EditSkillVoiceActivity.this);
                                    mRenrenConceptProgressDialog.show();
                                    mEditSkillVoicePresenter.uploadVoice();
                                }
                            })
                    .setNegativeBinderButton("直接退出",
                            new RenrenConceptDialog.BinderOnClickListener() {
                                // Finishes without calling setResult, so the caller receives no
                                // new url or length.
                                public void OnClick(View which, RenrenConceptDialog.Binder binder) {
                                    finish();
                                }
                            })
                    .setCanceledOnTouchOutside(false)
                    .create().show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_edit_skill_voice_left_back:
                // Routes through onBackPressed so the back arrow also asks about an unsaved
                // recording.
                onBackPressed();
                break;
            case R.id.iv_edit_skill_voice_play_status:
                mEditSkillVoicePresenter.startPlayVoice(mVoiceUrl);
                break;
            case R.id.iv_edit_skill_voice_right_upload:
                // Same upload sequence as the back-press dialog, but the screen closes only on
                // success.
                mRenrenConceptProgressDialog = new RenrenConceptProgressDialog(EditSkillVoiceActivity.this);
                mRenrenConceptProgressDialog.show();
                mEditSkillVoicePresenter.uploadVoice();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_skill_voice);
        initView();
        initPresenter();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unbinds before dropping the reference, so the presenter stops using this view. Any later
        // call on the field would throw.
        mEditSkillVoicePresenter.unBind();
        mEditSkillVoicePresenter = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RECORD_AUDIO_PERMISSION:
                // A denial shows a toast and recording does not start; the button must be tapped
                // again.
                if (permissions != null && permissions.length > 0 && permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
                    if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Storage is checked only after audio is granted, so both steps are needed
                        // before startRecord.
                        if(!PermissionUtil.hasPermission(EditSkillVoiceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            PermissionUtil.requestPermissions(EditSkillVoiceActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000002);
                            return;
                        }
                        mEditSkillVoicePresenter.startRecord();
                    } else {
                        Toast.makeText(EditSkillVoiceActivity.this, "请先允许录音权限,才能录音呦", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // storage permission request
            case 1000002:
                // Reached only after RECORD_AUDIO was already held or granted, because both code
                // paths request storage only after that check, so recording starts directly.
                if(grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    mEditSkillVoicePresenter.startRecord();
                }else{
                    Toast.makeText(EditSkillVoiceActivity.this, "请先允许文件存储权限,才能录音呦", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void recordSuccess() {
        // A new recording exists now, so the previous clip url no longer counts as the current
        // clip.
        mVoiceUrl = "";
        Toast.makeText(this, "录制成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void recordToShort() {
        // Resets the timer label after a recording is rejected as too short.
        tvEditSkillVoiceTime.setText(StringUtils.getInstance().formatEmptyText("00:00:00"));
        Toast.makeText(this, "录音时间太短", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPlayVoiceStatusImage(int res) {
        ivEditSkillVoicePlayStatus.setImageResource(res);
    }

    @Override
    public void setPlayVoiceTime(String currentTime, String totalTime, int progress, int total) {
        tvEditSkillVoiceStartTime.setText(currentTime);
        tvEditSkillVoiceEndTime.setText(totalTime);
        // An empty totalTime falls back to the known length, for example "-00:" followed by 12
        // when mVoiceLength is 12.
        if (TextUtils.isEmpty(totalTime)) {
            tvEditSkillVoiceEndTime.setText(StringUtils.getInstance().addText("-00:", String.valueOf(mVoiceLength)));
        }
        // The max is set before the progress because SeekBar clamps progress to the current max.
        sbEditSkillVoice.setMax(total);
        sbEditSkillVoice.setProgress(progress);

    }

    @Override
    public void setStartRecordTime(String currentTime, String totalTime) {
        // Joins "00:", currentTime, ":" and totalTime into one timer label.
        tvEditSkillVoiceTime.setText(StringUtils.getInstance().addText("00:", currentTime, ":", totalTime));
    }

    @Override
    public void setStartRecordTimeColor(boolean isLittleThanShort) {
        // True selects the red color resource; false restores white.
        tvEditSkillVoiceTime.setTextColor(isLittleThanShort ? getResources().getColor(R.color.Red) : Color.WHITE);
    }

    @Override
    public void setVolume(int volume) {
        vlvEditSkillVoiceLine.setVolume(volume);
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void startRecord() {
        // Swaps in the recording-started Lottie asset and plays it; stopRecord below swaps in the
        // ending asset.
        lavEditSkillVoiceToPlay.setAnimation("airbnb_loader/accompnyplay/yuyin-start.json");
        lavEditSkillVoiceToPlay.playAnimation();
        // Starts the voice-line view; the volume levels arrive afterwards through setVolume.
        vlvEditSkillVoiceLine.setStart(true);
        tvEditSkillVoiceToPlayStatus.setText("点击录制完成");
        llEditSkillVoice.setVisibility(View.VISIBLE);
        llEditSkillVoiceStop.setVisibility(View.GONE);
    }

    @Override
    public void stopRecord() {
        lavEditSkillVoiceToPlay.setAnimation("airbnb_loader/accompnyplay/yuyin-end.json");
        lavEditSkillVoiceToPlay.playAnimation();
        tvEditSkillVoiceToPlayStatus.setText("点击开始重录");
        llEditSkillVoice.setVisibility(View.GONE);
        llEditSkillVoiceStop.setVisibility(View.VISIBLE);
        vlvEditSkillVoiceLine.setStart(false);
    }

    @Override
    public void uploadFail(final String errorMsg) {
        // The dialog is dismissed before the empty-message check, so an empty error still closes
        // it; only the toast is posted to the UI thread.
        if (mRenrenConceptProgressDialog != null) {
            mRenrenConceptProgressDialog.dismiss();
        }
        if (TextUtils.isEmpty(errorMsg)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(EditSkillVoiceActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void uploadSuccess(final String voiceUrl, final int totalTime) {
        // All steps run on the UI thread. The extra keys match those initData reads, so the caller
        // can pass the values straight back in a later launch.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRenrenConceptProgressDialog != null) {
                    mRenrenConceptProgressDialog.dismiss();
                }
                Intent intent = new Intent();
                intent.putExtra("voiceLength", totalTime);
                intent.putExtra("voiceUrl", voiceUrl);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
