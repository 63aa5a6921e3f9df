/*
 * Hosts a three-step certification flow in the single container fl_authentication_container.
 * nextStep swaps the container to the second-step fragment or the submit-review fragment and
 * updates the step images. Activity results and the permission result are routed to the fragment
 * that needs them, using the instances held in fields. A collapse listener on the app bar fades
 * the step image and hides the title once the bar has scrolled far enough.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.fragments.CertificationFirstStepFragment;
import com.meltavex.mobile.android.accompanyplay.fragments.SecondStepFragment;
import com.meltavex.mobile.android.accompanyplay.fragments.SubmitReviewFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.io.File;
import java.math.BigDecimal;

public class CertificationDetailActivity extends BaseActivity implements View.OnClickListener {

    private AppBarLayout appbarProgress;
    TextView tvTitle;
    ImageView ivTitleStep;
    /**
     * In onActivityResult this value is compared with resultCode, not requestCode, so the screen
     * returning the head upload must set this as its result code.
     */
    public static final int UPLOAD_HEAD_CODE = 1001;
    private CertificationFirstStepFragment certificationFirstStepFragment;
    private SecondStepFragment secondStepFragment;
    private ImageView ivNextStep;
    private SubmitReviewFragment submitReviewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_detail);
        initView();
        initListener();

    }

    private void initListener() {
        appbarProgress.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Alpha is (|offset| - 200) * 3 / 100. At offset -220 this gives 0.6: title
                // visible, image at 0.6. At -250 it gives 1.5, so the title is hidden. The switch
                // happens between |offset| 233 (0.99) and 234 (1.02). When |offset| is under 200
                // the value is negative.
                BigDecimal bigDecimal = new BigDecimal(((double) (Math.abs(verticalOffset) - 200))*3 / 100);
                // Rounded half-up to two decimals before the threshold test.
                double alpha = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (alpha > 1) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                }
                ivTitleStep.setAlpha((float) alpha);
            }
        });
    }

    public void initView() {
        findViewById(R.id.iv_start_apply_left_back).setOnClickListener(this);
        ivNextStep = (ImageView) findViewById(R.id.iv_next_step);
        ivTitleStep = (ImageView) findViewById(R.id.iv_title_step);

        // All three fragments are set up front, reusing a restored one, so that nextStep and the
        // result callbacks always reach the same instances.
        certificationFirstStepFragment = CertificationFirstStepFragment.getInstance(getIntent().getStringExtra("headUrl"));
        secondStepFragment = SecondStepFragment.getInstance();
        // After recreation the fragment manager has already restored whichever step was showing.
        // The matching field is swapped to that restored instance, so later calls reach the
        // fragment on screen.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fl_authentication_container);
        if (current instanceof CertificationFirstStepFragment) {
            certificationFirstStepFragment = (CertificationFirstStepFragment) current;
        } else if (current instanceof SecondStepFragment) {
            secondStepFragment = (SecondStepFragment) current;
        }
        String partnerSkillId = getIntent().getStringExtra("partnerSkillId");
        String skillType = getIntent().getStringExtra("skillType");
        String skillName = getIntent().getStringExtra("skillName");
        // The skill details are handed over before the second step is shown, including when the
        // restored instance is the second-step fragment.
        secondStepFragment.setPartnerSkillId(partnerSkillId, skillType, skillName);
        submitReviewFragment = SubmitReviewFragment.getInstance();
        if (current instanceof SubmitReviewFragment) {
            submitReviewFragment = (SubmitReviewFragment) current;
        }
        // The first step is added only on a fresh start. On restore the container already holds a
        // fragment, and adding another would stack them.
        if (current == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_authentication_container, certificationFirstStepFragment).commit();
        }
        appbarProgress = (AppBarLayout) findViewById(R.id.appbar_progress);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(skillName + "认证");
    }

    //goToNext
    public void nextStep(int step, Bundle bundle) {
        // Any step other than 2 or 3 only expands the app bar. Step 2 requires a non-null bundle
        // containing "url".
        appbarProgress.setExpanded(true);
        if (step == 2) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_authentication_container, secondStepFragment).commit();
            // commit only schedules the transaction, so setData can reach the fragment before its
            // view is created.
            secondStepFragment.setData(bundle.getString("url"));
            ivNextStep.setImageResource(R.drawable.second_step_img);
            ivTitleStep.setImageResource(R.drawable.second_step_img);
        } else if (step == 3) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_authentication_container, submitReviewFragment).commit();
            ivNextStep.setImageResource(R.drawable.successful_img);
            ivTitleStep.setImageResource(R.drawable.successful_img);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is on resultCode: 1001 tells the first step to refresh its head upload. 1002
        // takes the File stored as a serializable "file" extra, which needs a non-null data
        // intent, and hands it to the second step.
        if (resultCode == UPLOAD_HEAD_CODE) {
            certificationFirstStepFragment.setRlUploadHead();
        } else if (resultCode == 1002) {
            File uploadFile = (File) data.getSerializableExtra("file");
            secondStepFragment.setUploadPhoto(uploadFile);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result of request 1000003 is checked before the second step resumes
        // recording.
        if (requestCode == 1000003) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (secondStepFragment != null) {
                    secondStepFragment.recordState();
                }
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start_apply_left_back:
                onBackPressed();
                break;
        }
    }

}
