/*
 * Runs the complete-profile page: it shows the cached name and avatar, fetches the profile, and
 * lets the user set gender, pick a school and upload an avatar before submitting. The fetch reply
 * ($6) fills mModel and messages mHandler ($1) to redraw. The school view slides the page out and
 * opens a picker whose result comes back to onActivityResult. The submit handler ($3) calls
 * updateProfile, and its reply ($7) fetches again, sets result 10002 and finishes. The
 * package-private fields are the state these helpers share, so onCreateView must assign views and
 * helpers before any callback runs.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.info.NewSchoolInfo;
import com.meltavex.mobile.android.profile.info.WorkInfo;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.HashMap;

public class ComlpleteProfileFragment extends BaseFragment implements PhotoManager.CropListener {
    /**
     * Request code used when this fragment is started for a result; it has the same value as the
     * result code set on completion.
     */
    private static int launchRequest = 10002;
    //请求用户选择学校码
    private static int schoolPickRequest = 10001;
    private static final int SUCCESS = 10001;
    //结束本模块的请求码
    private static final int finishResult = 10002;
    private static final int pendingRequest = 10003;

    AutoAttachRecyclingImageView mHeadView;
    TextView nameView;
    TextView schoolView;
    View mRootView;
    RadioButton maleButton;
    RadioButton femaleButton;

    Button submitButton;
    boolean isUserInfoComplete = false;
    boolean schoolSelected = false;
    /**
     * Set only by a gender button tap. Until then, submit sends NOTSET even if a gender is shown.
     */
    boolean genderReset = false;
    boolean headPhotoUploaded = false;//用户头像上传成功后为true
    ProgressDialog progressDialog;

    ComlpleteProfileFragment$Gender gender = ComlpleteProfileFragment$Gender.NOTSET;
    WorkInfo workInfo;
    NewSchoolInfo schoolInfo;
    /**
     * Comes from the launch argument is_real_head_img; any nonzero value lets submit go ahead
     * without an upload in this session.
     */
    long realHeadImg = 0;

    String schoolName;
    long schoolId;

    ProfileDataHelper profileDataHelper;
    ProfileModel mModel;
    /**
     * Built during field initialisation, so it is bound to the looper of the thread that creates
     * the fragment.
     */
    Handler mHandler = new ComlpleteProfileFragment$1(this);

    public static void launch(Context mContext, Bundle bundle){
        TerminalIAcitvity.showFragmentForResult(mContext,ComlpleteProfileFragment.class,bundle,launchRequest);
    }

    /**
     * A checked gender locks both buttons and removes their listener, and only NOTSET enables them
     * again. A gender that came from the server therefore cannot be changed here.
     */
    void setGender(ComlpleteProfileFragment$Gender mGender) {
        this.gender = mGender;
        switch (gender) {
            case MALE:
                maleButton.setChecked(true);
                femaleButton.setChecked(false);
                setGenderButtonsEnabled(false);
                break;
            case FAMALE:
                maleButton.setChecked(false);
                femaleButton.setChecked(true);
                setGenderButtonsEnabled(false);
                break;
            case NOTSET:
                maleButton.setChecked(false);
                femaleButton.setChecked(false);
                setGenderButtonsEnabled(true);
                break;
        }
    }



    /**
     * Traced: MALE with school "A" sets 16, then 4112 (16 + 4096). NOTSET with "A" gives 4096.
     * NOTSET with no school returns before any request. Only the fields being sent are added to
     * params.
     */
    void updateProfile(ComlpleteProfileFragment$Gender gender, String school_name, long school_id) {
//        如果只更新学校：request为 4096；性别更新 request为 16；性别、学校都更新，request为 4112
        int request = -1;

        if (gender == ComlpleteProfileFragment$Gender.NOTSET) {
            //request不变
        } else {
            request = 16;
        }
        if (!TextUtils.isEmpty(school_name)) {
            if (request == 16) {
                request = 4112;
            } else {
                request = 4096;
            }
        } else {
            if (request == 16) {
                //request不变
            } else {
                //没有任何信息需要提交
                return;
            }
        }
        INetResponse listener = new ComlpleteProfileFragment$7(this);
        HashMap<String, String> params = new HashMap<String, String>();
        if (gender != ComlpleteProfileFragment$Gender.NOTSET) {
            // Sits behind the NOTSET check because toUpdateInfoFormat throws for NOTSET.
            params.put("update_gender", String.valueOf(ComlpleteProfileFragment$Gender.toUpdateInfoFormat(gender)));
        }
        if (!TextUtils.isEmpty(school_name)) {
            JsonObject school = new JsonObject();
            school.put("school_id", school_id);
            school.put("school_name", school_name);
            params.put("update_school_general", school.toJsonString());
        }
        ServiceProvider.updateInfo(request, params, listener);
    }

    /**
     * 刷新个人信息
     */
    final void refreshProfile() {
        // Both branches share one reply handler, which also uses isUserInfoComplete when it parses
        // the reply.
        INetResponse resopnse = new ComlpleteProfileFragment$6(this);
        if (isUserInfoComplete) {
            ProfileDataHelper.requestCompleteProfile(Variables.user_id, resopnse);
        } else {
            profileDataHelper.requestProfile(Variables.user_id, resopnse, false);
        }
    }

    final void setGenderButtonsEnabled(boolean enable) {
        // Disabling passes a null listener, which clears any listener set earlier.
        View.OnClickListener listener = null;
        if (enable) {
            listener = new ComlpleteProfileFragment$2(this);
        }
        maleButton.setEnabled(enable);
        femaleButton.setEnabled(enable);
        maleButton.setOnClickListener(listener);
        femaleButton.setOnClickListener(listener);
    }

    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            realHeadImg = bundle.getLong("is_real_head_img");
        }
    }

    @Override
    public View getMiddleView(Context mContext, ViewGroup container) {
        TextView textView = TitleBarUtils.getTitleTextView(mContext);
        textView.setText("个人资料");
        return textView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the school picker result is handled. With null data the earlier choice stays, but
        // the page still slides back in using the offset stored by slideOut.
        if (requestCode == schoolPickRequest) {
            if (data != null) {
                schoolSelected = true;
                schoolName = data.getStringExtra("schoolname");
                schoolId = data.getLongExtra("schoolid", 0);
                schoolView.setText(schoolName);

                schoolView.setTextColor(getResources().getColor(R.color.gray_17));
            }
            CompleteSchoolAnimationUtils.slideIn(mRootView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate and before any view exists, because refreshProfile in
        // onCreateView branches on it.
        isUserInfoComplete =  Methods.isUserInfoComplete(Variables.user_id);
        Bundle bundle = this.args;
        // Null args leave realHeadImg at 0, so submit requires an avatar upload first.
        if (bundle != null) {
            realHeadImg = bundle.getLong("is_real_head_img");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These objects must exist before refreshProfile below, because its reply and the Handler
        // read profileDataHelper, schoolInfo, workInfo and progressDialog.
        progressDialog = new ProgressDialog(getActivity());
        schoolInfo = new NewSchoolInfo();
        workInfo = new WorkInfo();
        profileDataHelper = ProfileDataHelper.getInstance();

        mRootView = inflater.inflate(R.layout.complete_school_fragment, null);
        mHeadView = (AutoAttachRecyclingImageView) mRootView.findViewById(R.id.head);
        nameView = (TextView) mRootView.findViewById(R.id.name_hint);
        submitButton = (Button) mRootView.findViewById(R.id.submit_btn);
        maleButton = (RadioButton) mRootView.findViewById(R.id.male_layout);
        femaleButton = (RadioButton) mRootView.findViewById(R.id.female_layout);

        // The cached values fill the views until the Handler replaces them with the fetched
        // profile.
        if (Variables.head_url != null) {
            mHeadView.loadImage(Variables.head_url, null, null);
        }
        nameView.setHint(Variables.user_name);

        schoolView = (TextView) mRootView.findViewById(R.id.affiliation_school);
        final View contentView = mRootView.findViewById(R.id.content);

        submitButton.setOnClickListener(new ComlpleteProfileFragment$3(this));
        schoolView.setOnClickListener(new ComlpleteProfileFragment$4(this, contentView));
        // Started only after every view the Handler writes to has been assigned.
        refreshProfile();
        mHeadView.setOnClickListener(new ComlpleteProfileFragment$5(this));
        return mRootView;
    }

    @Override
    public final void onCropFinished(Uri uri) {
        // Reads the cropped file at the Uri's path into bytes and uploads them; the reply handler
        // runs its checks on the UI thread.
        byte[] bitmap = Methods.toByteArray(uri.getPath());
        ServiceProvider.uploadHeadPhoto(
                bitmap, 0, "10551", "", new ComlpleteProfileFragment$8(this), 0);
    }
}
