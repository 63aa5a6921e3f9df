/*
 * Screen that shows the cover of the user's own short video and lets them record a new one while
 * an upload's progress is shown. After the enter animation, loadVideoList fetches the current
 * user's videos and rebuilds videoList without repeated ids. updateCoverView then shows the first
 * cover or a placeholder. Two receivers registered on the host activity follow the uploader:
 * progress broadcasts drive the progress bar and uploadFinished, and a success broadcast reloads
 * the list. Receivers are registered in onViewCreated and onResume and removed in onPause and
 * onDestroy.
 */
package com.meltavex.mobile.android.privatechat.v1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageLoaderUtils;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.privatechat.PrivateChatVideoModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.recorder.ShortVideoRecorderActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Vector;

public class PrivateChatShortVideoSettingFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout rootView;
    TextView uploadButton;
    public AutoAttachRecyclingImageView coverImage;
    LinearLayout progressLayout;
    TextView progressText;
    private ImageView backButton;
    /**
     * Every progress broadcast clears this flag, and a value of 100 or -1 sets it again. While it
     * is false, the back button does not leave the screen.
     */
    boolean uploadFinished = true;
    /**
     * Parsed videos in server order; only the first entry's cover is shown. videoIds holds the
     * same ids so that repeats in one response are skipped.
     */
    ArrayList<PrivateChatVideoModel> videoList = new ArrayList<PrivateChatVideoModel>();
    Vector<Long> videoIds = new Vector<Long>();
    private BaseActivity activity;
    /**
     * Set by registerReceiver and cleared by unregisterReceivers, so onPause followed by onDestroy
     * does not unregister the same receivers a second time.
     */
    private boolean receiversRegistered = false;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (LinearLayout) inflater.inflate(R.layout.private_chat_short_video_setting_layout, container, false);
        // The activity kept here is the one the receivers are registered on and removed from, so
        // registerReceiver needs onCreateView to have run first.
        activity=getActivity();
        titleBarEnable = false;
        return rootView;
    }

    private BroadcastReceiver previewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the "progress" extra reads as 0 and shows the bar at "0%".
            int uploadProgress = intent.getIntExtra("progress", 0);
            // Any progress event marks the upload as running. The failure and 100 branches below
            // mark it finished.
            uploadFinished = false;
            //失败进度是-1，成功是100
            if (uploadProgress == -1) {
                uploadFinished = true;
                // A failure that arrives while the bar is already hidden does not replay the hide
                // animation.
                if (progressLayout.getVisibility() == View.VISIBLE) {
                    hideProgressBar();
                }
            } else {
                // For example, 40 shows "40%" and keeps the bar. 100 shows "100%", then hides the
                // bar and switches the button to the same label updateCoverView uses when a video
                // exists.
                progressLayout.setVisibility(View.VISIBLE);
                progressText.setText(uploadProgress + "%");
                if (uploadProgress == 100) {
                    uploadFinished = true;
                    hideProgressBar();
                    uploadButton.setText("更换短视频");
                }
            }
        }
    };

    private BroadcastReceiver uploadSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //成功进度
            boolean isSuccess = intent.getBooleanExtra("isUploadSuccess", false);
            if (isSuccess) {
                // Reloading makes updateCoverView show the newly uploaded video's cover.
                loadVideoList();
            }
        }
    };

    private void unregisterReceivers() {
        // Without this guard a second call would unregister receivers that are no longer
        // registered.
        if (!receiversRegistered) {
            return;
        }
        receiversRegistered = false;
        if (previewReceiver != null) {
            activity.unregisterReceiver(previewReceiver);
        }
        if (uploadSuccessReceiver != null) {
            activity.unregisterReceiver(uploadSuccessReceiver);
        }
    }

    private void hideProgressBar() {
        // The view work is posted to the UI thread. The bar is set GONE at once and a 350 ms slide
        // is started on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Y delta runs from 0 to -1 of the view's own height, so the bar slides up by
                // exactly its height.
                final TranslateAnimation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.00f,
                        Animation.RELATIVE_TO_SELF, 0.00f,
                        Animation.RELATIVE_TO_SELF, 0.00f,
                        Animation.RELATIVE_TO_SELF, -1f);
                animation.setDuration(350);
                // fillAfter keeps the end position while the animation lasts. onAnimationEnd
                // clears the animation so the bar is not left shifted up when it is shown again.
                animation.setFillAfter(true);
                animation.setFillEnabled(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        progressLayout.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                progressLayout.setVisibility(View.GONE);
                progressLayout.startAnimation(animation);
            }
        });
    }


    private void updateCoverView() {
        // The view changes are posted through the application handler because this is called from
        // the network response callback.
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                // An empty or missing list shows the placeholder and the upload label. Otherwise
                // the first video's cover is loaded middle-cropped, with the disabled icon as both
                // stub and failure image.
                if (videoList == null || videoList.size() == 0) {
                    coverImage.setImageResource(R.drawable.private_chat_head_bg);
                    uploadButton.setText("上传短视频");
                } else {
                    LoadOptions loadOptions = new LoadOptions();
                    loadOptions.imageOnFail = R.drawable.icon_default_disable;
                    loadOptions.stubImage = R.drawable.icon_default_disable;
                    loadOptions.cropType = ImageLoaderUtils.CropType.CROP_MIDDLE;
                    loadOptions.animationForAsync = true;
                    coverImage.loadImage(videoList.get(0).coverUrl, loadOptions, new BaseImageLoadingListener());
                    uploadButton.setText("更换短视频");
                }
                // The upload button is hidden in onViewCreated and becomes visible only here, once
                // the first load has answered.
                uploadButton.setVisibility(View.VISIBLE);
            }
        });
    }

    private void adjustLayout() {
        // The cover is made square, with its side equal to the portrait screen width. A 1080 px
        // wide screen gives a 1080 by 1080 cover under a 50 dp top margin.
        int coverSize = Variables.screenWidthForPortrait;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
        layoutParams.width = coverSize;
        layoutParams.height = coverSize;
        layoutParams.topMargin = Methods.dpToPx(50);
        coverImage.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) uploadButton.getLayoutParams();
        // Margins in dp are left 30, top 38, right 30 and bottom 28.
        layoutParams.setMargins(Methods.dpToPx(30), Methods.dpToPx(38), Methods.dpToPx(30), Methods.dpToPx(28));
        uploadButton.setLayoutParams(layoutParams);
    }

    final void loadVideoList() {
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject result = (JsonObject) jsonValue;
                // Only a response that Methods.noError accepts replaces the lists. On an error the
                // previous videos stay in place.
                if (Methods.noError(iNetRequest, result)) {
                    JsonArray videoInfoList = result.getJsonArray("videoInfoList");
                    result.getNum("count");
                    videoList.clear();
                    videoIds.clear();
                    if (videoInfoList != null && videoInfoList.size() != 0) {
                        int length = videoInfoList.size();
                        JsonObject[] list = new JsonObject[length];
                        videoInfoList.copyInto(list);
                        // Entries that are null, fail to parse or repeat an id are dropped. For
                        // example, ids 7, 7, 9 give a list of two videos, 7 and 9.
                        for (int i = 0; i < length; i++) {
                            JsonObject obj = list[i];
                            if (obj != null) {
                                PrivateChatVideoModel model = PrivateChatVideoModel.fromJson(obj);
                                if (model != null && !videoIds.contains(model.id)) {
                                    videoIds.add(model.id);
                                    videoList.add(model);
                                }
                            }
                        }
                    }
                }
                // This runs on error too, so the button is still revealed and the cover reflects
                // the lists as they stand.
                updateCoverView();
            }
        };
        ServiceProvider.getHostSelfShortVideo(Variables.user_id, false, response);
    }


    private static void launch(Context context) {
        TerminalIAcitvity.show(context, PrivateChatShortVideoSettingFragment.class, null);
    }

    private void initViews() {
        uploadButton = (TextView) rootView.findViewById(R.id.upload_video_button);
        coverImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.cover_image);
        progressText = (TextView) rootView.findViewById(R.id.progress_text);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.upload_progress_layout);
        backButton = (ImageView) rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        uploadButton.setVisibility(View.GONE);
        adjustLayout();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        uploadButton = (TextView) rootView.findViewById(R.id.upload_video_button);
        coverImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.cover_image);
        progressText = (TextView) rootView.findViewById(R.id.progress_text);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.upload_progress_layout);
        backButton = (ImageView) rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        uploadButton.setVisibility(View.GONE);
        adjustLayout();
        registerReceiver();
    }

    private void registerReceiver() {
        // These action strings must match the ones the uploader broadcasts, or neither receiver
        // fires.
        IntentFilter previewFilter = new IntentFilter("ShortVideoNewUploaderChain_send_to_preview");
        IntentFilter uploadFilter = new IntentFilter("ShortVideoNewUploaderChain_send_to_success");
        activity.registerReceiver(previewReceiver, previewFilter);
        activity.registerReceiver(uploadSuccessReceiver, uploadFilter);
        receiversRegistered = true;
    }

    @Override
    public void enterAnimationEnd() {
        super.enterAnimationEnd();
        // The list is fetched after the enter animation finishes rather than at view creation.
        loadVideoList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                // While a progress broadcast has cleared uploadFinished and no 100 or -1 has
                // followed, back shows a wait message instead of leaving.
                if (uploadFinished) {
                    getActivity().popFragment();
                } else {
                    Methods.showToast("请等待短视频上传完毕再退出哦~", true);
                }
                break;
            case R.id.upload_video_button:
                // When needBindPhone returns true, the click ends here and the recorder is not
                // opened.
                if (BindPhoneUtils.needBindPhone(getActivity())) {
                    return;
                }
                ShortVideoRecorderActivity.startFromMain(getActivity(), true);
                break;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Receivers stop getting broadcasts while the fragment is paused. Progress sent during
        // that time is not reflected in the bar or in uploadFinished.
        unregisterReceivers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the receivers again after a pause.
        registerReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After an earlier onPause, the receiversRegistered guard makes this call return without
        // unregistering.
        unregisterReceivers();
    }

}
