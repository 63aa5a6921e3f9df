/*
 * Runs the first step of a certification flow, in which the user picks and uploads a head photo
 * before the next step is unlocked. getInstance stores a URL that onCreateView copies into
 * coverUrl, and initData shows it and unlocks the next-step button when it is non-empty. Tapping
 * the upload area opens AlbumActivity; setRlUploadHead then takes the bitmap held by BitmapUtils,
 * shows it and hands it to the presenter's saveImage. The ICertificationView callbacks upLoading
 * and closeLoading show and hide a spinning overlay on the UI thread, and closeLoading stores the
 * outcome in isCheckNextStep and coverUrl. The next-step click reads those two fields before it
 * passes the URL to the host activity.
 */
package com.meltavex.mobile.android.accompanyplay.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.activitys.AlbumActivity;
import com.meltavex.mobile.android.accompanyplay.activitys.CertificationDetailActivity;
import com.meltavex.mobile.android.accompanyplay.beans.BitmapUtils;
import com.meltavex.mobile.android.accompanyplay.iviews.ICertificationView;
import com.meltavex.mobile.android.accompanyplay.presenters.CertifiationDetailPersenter;
import com.meltavex.mobile.android.base.BaseFragment;

public class CertificationFirstStepFragment extends BaseFragment implements View.OnClickListener, ICertificationView {

    private View view;
    private RelativeLayout rlUploadHead;
    private ImageView ivUploadPic;

    ImageView ivUploading;
    View backgroundColor;

    RotateAnimation mRotate;

    TextView tvNextStep;

    /**
     * Set from the "headUrl" argument, or from closeLoading after a successful upload; it is the
     * URL forwarded to step 2.
     */
    String coverUrl;

    /**
     * True only after a non-empty initial URL or a successful upload; closeLoading sets it to
     * false when an upload fails.
     */
    boolean isCheckNextStep ;

    private TextView tvMsgPrompt;

    private CertifiationDetailPersenter certifiationDetailPersenter;


    /**
     * Null or empty URLs are accepted; initData then leaves the next-step button in its default
     * state.
     */
    public static CertificationFirstStepFragment getInstance(String url){

        CertificationFirstStepFragment fragment = new CertificationFirstStepFragment();
        Bundle args = new Bundle();
        args.putString("headUrl",url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = View.inflate(getActivity(), R.layout.accompany_certification_layout_first_step, null);
        // Assumes the fragment was built through getInstance, because without arguments
        // getArguments() returns null and this line throws.
        coverUrl = getArguments().getString("headUrl");
        // Views must be looked up first, because initListener and initData call methods on them
        // straight away.
        initView();
        initPresenter();
        initListener();
        initData();
        return view;

    }

    @Override
    public void initPresenter() {
        certifiationDetailPersenter = new CertifiationDetailPersenter(this);
    }

    @Override
    public void initData() {
        // Uses the same enabled style as a successful closeLoading, so a fragment opened with an
        // existing URL can go to the next step without uploading again.
        if(!TextUtils.isEmpty(coverUrl)){
            Glide.with(this).load(coverUrl)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                    .into(ivUploadPic);
            isCheckNextStep = true;
            tvNextStep.setBackgroundResource(R.drawable.shape_accompany_certification_next_mustcheck);
            tvNextStep.setTextColor(getResources().getColor(R.color.white));
        }
        // Html.fromHtml renders the bold and tt tags and the <br> line break inside the prompt
        // text.
        tvMsgPrompt.setText(Html.fromHtml("\u5fc5\u987b\u4e0a\u4f20<b><tt>\u9ad8\u6e05\u4eba\u8138\u7167\u7247\uff0c</tt></b>\u4e14\u4e0d\u80fd\u906e\u6321\u4e94\u5b98\u3001\u4e0d<br>\u80fd\u6d89\u9ec4\u3001\u4e0d\u80fd\u6d89\u653f\u3001\u4e0d\u80fd\u7528\u660e\u661f/\u672a\u6210\u5e74\u4eba/\u5361\u901a\u5f62\u8c61\u7b49\u3002"));
    }

    @Override
    public void initView() {
        rlUploadHead = view.findViewById(R.id.rl_fragment_certification_upload_head);
        ivUploadPic = view.findViewById(R.id.iv_fragment_certification_upload_pic);
        ivUploading = view.findViewById(R.id.iv_fragment_certification_uploading);
        backgroundColor = view.findViewById(R.id.certification_uploading_background);
        tvNextStep = view.findViewById(R.id.tv_certification_next_step);
        tvMsgPrompt = view.findViewById(R.id.certification_msg_prompt);
    }

    @Override
    public void initListener() {
        rlUploadHead.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.rl_fragment_certification_upload_head:
                // The result comes back to this fragment under request code 1001, and the "type"
                // extra is 1.
                Intent intent = new Intent(getContext(), AlbumActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_certification_next_step:
                // After a failed upload coverUrl still holds its earlier value, so this flag is
                // what blocks the click; both conditions must hold.
                if(isCheckNextStep && !TextUtils.isEmpty(coverUrl)){
                    Bundle bundle = new Bundle();
                    // The host activity must be a CertificationDetailActivity, because the cast
                    // below fails for any other host; it moves to step 2 with the URL under "url".
                    bundle.putString("url",coverUrl);
                    ((CertificationDetailActivity)getActivity()).nextStep(2,bundle);
                }
                break;
        }
    }

    /**
     * With no bitmap held nothing happens and no upload starts; the button state only changes
     * later, when closeLoading runs.
     */
    public void setRlUploadHead() {
        Bitmap bitmap = BitmapUtils.instance().getBitmap();
        if (bitmap != null){
            Glide.with(this).load(bitmap)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                    .into(ivUploadPic);
            certifiationDetailPersenter.saveImage(getActivity(), bitmap );
        }

    }
    @Override
    public void upLoading() {
        // The view is changed through runOnUiThread because these callbacks may arrive on a thread
        // other than the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ivUploading.setVisibility(View.VISIBLE);
                backgroundColor.setVisibility(View.VISIBLE);

                LinearInterpolator lin = new LinearInterpolator();
                //旋转动画效果：从0度到360度，圆心是自身，方式是顺时针
                mRotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
                        0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                mRotate.setDuration(2000);//动画周期是2秒
                //设置动画重复次数
                mRotate.setRepeatCount(RotateAnimation.INFINITE);
                // With fill-after off, the spinner goes back to its original angle whenever the
                // animation stops.
                mRotate.setFillAfter(false);
                //设置延时
                mRotate.setStartOffset(0);
                //线性动画
                mRotate.setInterpolator(lin);
                //开始动画
                ivUploading.setAnimation(mRotate);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this view so that late callbacks do not reach a
        // destroyed fragment.
        certifiationDetailPersenter.unBind();
    }

    @Override
    public void closeLoading(final String url, final boolean isSuccess) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mRotate stays null if closeLoading arrives without an earlier upLoading.
                if (mRotate != null){
                    mRotate.cancel();
                }
                ivUploading.setVisibility(View.GONE);
                backgroundColor.setVisibility(View.GONE);

                // On failure coverUrl is left unchanged, but the button is drawn in the unchecked
                // style and clicks on it are ignored.
                isCheckNextStep = isSuccess;
                if(isSuccess){
                    coverUrl = url;
                    tvNextStep.setBackgroundResource(R.drawable.shape_accompany_certification_next_mustcheck);
                    tvNextStep.setTextColor(getResources().getColor(R.color.white));
                }else {
                    tvNextStep.setBackgroundResource(R.drawable.shape_accompany_certification_next_notcheck);
                    tvNextStep.setTextColor(getResources().getColor(R.color.normal_text_color));

                }

            }
        });
    }

}
