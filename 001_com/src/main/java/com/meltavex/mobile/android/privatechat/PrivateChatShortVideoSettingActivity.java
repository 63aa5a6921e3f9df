/*
 * Shows the signed-in user's own short-video cover with an upload or replace button, and tracks an
 * upload in progress. onCreate sizes the views, requests the user's video list, and registers two
 * broadcast receivers: one for upload progress, one for the upload result. Progress broadcasts
 * drive a percentage bar and the uploadFinished flag, which decides whether the back button may
 * close the screen. A successful result re-runs loadVideoList. Its response rebuilds videoList
 * without duplicate ids, then loadCoverImage shows the first cover or an empty state. Both
 * receivers are unregistered in onDestroy.
 */
package com.meltavex.mobile.android.privatechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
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
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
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

public class PrivateChatShortVideoSettingActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backButton;
    TextView uploadText;
    public AutoAttachRecyclingImageView coverImage;
    TextView progressText;
    LinearLayout progressLayout;
    /**
     * Starts true so back works before any upload. Any progress broadcast clears it, and only a
     * progress of 100 sets it again.
     */
    boolean uploadFinished = true;

    /**
     * Rebuilt on each successful list response, in server order; videoIds holds the same ids so
     * repeated ids are skipped.
     */
    ArrayList<PrivateChatVideoModel> videoList = new ArrayList<>();
    Vector<Long> videoIds = new Vector<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_accompany_shortvideo_setting);
        // Views must be found before loadVideoList, because its callback ends in loadCoverImage,
        // which touches coverImage and uploadText.
        initViews();
        loadVideoList();

        // These action strings must match the ones used by whatever sends the upload broadcasts,
        // or the receivers never fire.
        IntentFilter preview =
                new IntentFilter("ShortVideoNewUploaderChain_send_to_preview");
        IntentFilter success =
                new IntentFilter("ShortVideoNewUploaderChain_send_to_success");
        registerReceiver(previewReceiver, preview);
        registerReceiver(successReceiver, success);
    }

    private void initViews(){
        uploadText = (TextView) this.findViewById(R.id.upload_short_video_text);
        coverImage = (AutoAttachRecyclingImageView) this.findViewById(R.id.cover_image);
        progressText = (TextView) this.findViewById(R.id.upload_short_video_progress_text);
        progressLayout = (LinearLayout)this.findViewById(R.id.upload_short_video_progress);
        backButton = (ImageView) this.findViewById(R.id.accompny_short_video_set_back_button);
        backButton.setOnClickListener(this);
        uploadText.setOnClickListener(this);
        // Kept hidden until the first list response, so the label never shows before
        // loadCoverImage has picked it.
        uploadText.setVisibility(View.GONE);
        // Makes the cover square with each side equal to the portrait screen width; for example, a
        // width of 1080 px gives a 1080 x 1080 cover.
        int screenWidth = Variables.screenWidthForPortrait;
        LinearLayout.LayoutParams coverImageParam = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
        coverImageParam.width= screenWidth;
        coverImageParam.height= screenWidth;
        coverImageParam.topMargin = Methods.dipToPx(50);
        coverImage.setLayoutParams(coverImageParam);

        LinearLayout.LayoutParams text_Params = (LinearLayout.LayoutParams) uploadText.getLayoutParams();
        text_Params.setMargins(Methods.dipToPx(30),Methods.dipToPx(38),Methods.dipToPx(30),Methods.dipToPx(28));
        uploadText.setLayoutParams(text_Params);
    }

    /**
     * Applies the same square cover size and text margins as initViews, so it may only run after
     * initViews has found the views.
     */
    private void layoutViews() {
        int screenWidth = Variables.screenWidthForPortrait;
        LinearLayout.LayoutParams coverImageParam = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
        coverImageParam.width= screenWidth;
        coverImageParam.height= screenWidth;
        coverImageParam.topMargin = Methods.dipToPx(50);
        coverImage.setLayoutParams(coverImageParam);

        LinearLayout.LayoutParams text_Params = (LinearLayout.LayoutParams) uploadText.getLayoutParams();
        text_Params.setMargins(Methods.dipToPx(30),Methods.dipToPx(38),Methods.dipToPx(30),Methods.dipToPx(28));
        uploadText.setLayoutParams(text_Params);
    }

    /**
     * Registers the same two receivers with the same actions as onCreate; each registration needs
     * its own unregisterReceiver call.
     */
    private void registerReceiver() {
        IntentFilter preview =
                new IntentFilter("ShortVideoNewUploaderChain_send_to_preview");
        IntentFilter success =
                new IntentFilter("ShortVideoNewUploaderChain_send_to_success");
        registerReceiver(previewReceiver, preview);
        registerReceiver(successReceiver, success);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.upload_short_video_text:
                // When BindPhoneUtils.needBindPhone reports true, the recorder is not opened.
                if (BindPhoneUtils.needBindPhone(this)) {
                    return;
                }
                //进入上传物料，上传路径
                ShortVideoRecorderActivity.startFromMain(PrivateChatShortVideoSettingActivity.this, true);
                break;
            case R.id.accompny_short_video_set_back_button:
                //返回键
                if(uploadFinished){
                    finish();
                }else{
                    Methods.showToast("请等待短视频上传完毕再退出哦~",true);
                }
                break;
        }
    }

    private BroadcastReceiver previewReceiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                    // A missing extra reads as 0. A value of -1 hides a visible bar and returns
                    // early, leaving uploadFinished false.
                    int progress = intent.getIntExtra("progress",0);
                    uploadFinished = false;
                    if(progress == -1){
                        if(progressLayout.getVisibility()==View.VISIBLE){
                            hideProgress();
                        }
                        return;
                    }
                    progressLayout.setVisibility(View.VISIBLE);
                    progressText.setText(String.valueOf(progress) + "%");
                    // Only 100 ends the upload: the flag is restored, the bar slides away and the
                    // button switches to the replace label.
                    if(progress == 100){
                        uploadFinished = true;
                        hideProgress();
                        uploadText.setText("更换短视频");
                    }
        }
    };

    private BroadcastReceiver successReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as failure; only a true result reloads the list so the new
            // video's cover appears.
            boolean uploadResult = intent.getBooleanExtra("isUploadSuccess",false);
            if(uploadResult){
                loadVideoList();
            }
        }
    };

    private void hideProgress(){
        // runOnUiThread runs the block at once on the UI thread, or posts it there from another
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Moves the bar from its own position up by its full height on the Y axis, over
                // 350 ms.
                final TranslateAnimation swipteAnim = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0f,
                        TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
                swipteAnim.setDuration(350);
                // Fill-after keeps the bar at its end position until onAnimationEnd clears the
                // animation.
                swipteAnim.setFillAfter(true);
                swipteAnim.setFillEnabled(true);
                swipteAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        progressLayout.clearAnimation();
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                });
                progressLayout.setVisibility(View.GONE);
                progressLayout.startAnimation(swipteAnim);
            }
        });
    }

    final void loadVideoList(){
        INetResponse shortVideoTask = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable throwable) {
                JsonObject json = (JsonObject) response;
                if (Methods.noError(request, json)) {
                    JsonArray videoInfoList = json.getJsonArray("videoInfoList");
                    /*当前取出的数目*/
                    int count = (int) json.getNum("count");
                    // Cleared only on a response without error; on error the old lists stay, and
                    // the cover is redrawn from them.
                    videoList.clear();
                    videoIds.clear();
                    //无脑翻新缓存
                    if (videoInfoList != null && videoInfoList.size() != 0) {
                        /*将Array转成PrivateChatVideoModel列表*/
                        int size = videoInfoList.size();
                        JsonObject[] itemArray = new JsonObject[size];
                        // Copies the array items into a plain array so each entry can be read as a
                        // JsonObject.
                        videoInfoList.copyInto(itemArray);
                        for (int i = 0; i < size; i++) {
                            JsonObject item = itemArray[i];
                            if (item != null) {
                                PrivateChatVideoModel fromJson = PrivateChatVideoModel.fromJson(item);
                                // The first occurrence of an id wins; for example, items with ids
                                // 5, 7, 5 give videoList entries 5 and 7.
                                if (fromJson != null && !videoIds.contains(fromJson.id)) {
                                    videoIds.add(fromJson.id);
                                    videoList.add(fromJson);
                                }
                            }
                        }
                    }
                }
                // Runs on both the success and the error path, so the button always becomes
                // visible after the first response.
                loadCoverImage();
            }
        };
        ServiceProvider.getHostSelfShortVideo(Variables.user_id,false, shortVideoTask);
    }

    private void loadCoverImage(){
        // Posted to the application handler because the network callback may arrive off the UI
        // thread.
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                if(videoList==null || videoList.size()==0){
                    // With no videos, a fixed placeholder image and the upload label are shown.
                    coverImage.setImageResource(2131233414);
                    uploadText.setText("上传短视频");
                }else{
                    // Only the first video's cover is shown; the default chat video drawable
                    // covers both the loading and the failed state.
                    LoadOptions options = new LoadOptions();
                    options.imageOnFail = R.drawable.chat_video_default;
                    options.stubImage = R.drawable.chat_video_default;
                    options.cropType = ImageLoaderUtils.CropType.CROP_MIDDLE;
                    options.animationForAsync = true;
                    coverImage.loadImage(
                            videoList.get(0).coverUrl,
                            options,
                            new BaseImageLoadingListener());
                    uploadText.setText("更换短视频");
                }
                uploadText.setVisibility(View.VISIBLE);
            }
        });
    }

    private void unregisterReceivers(){
        // Both receivers are assigned where they are declared, so these checks pass whenever the
        // activity exists.
        if(previewReceiver!=null){
            unregisterReceiver(previewReceiver);
        }
        if(successReceiver!=null){
            unregisterReceiver(successReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receivers stop once the activity is
        // gone.
        unregisterReceivers();
    }
}
