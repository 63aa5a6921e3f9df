/*
 * Collects a cover image, a start time and a title for a scheduled live broadcast, previews them,
 * then publishes the schedule in two network steps. The listeners fill the shared
 * LiveSubscribeContent as the user picks a time or a cover, and submit checks it before opening
 * LiveSubscribePreDialog, whose confirm posts MSG_PUBLISH. publish uploads the cover bitmap,
 * liveResponse saves the returned image URL and posts MSG_UPLOAD_DONE, subscribe sends the
 * schedule, and subscribeResponse posts MSG_RESULT. onPublishResult then shows a share dialog or
 * an error toast and closes the page. Network callbacks reach the fragment only through
 * LivePreHandler messages.
 */
package com.meltavex.mobile.android.profile.livesubscribe;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.PermissionUtils;
import com.obvadex.renren.android.lib.base.utils.T;
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean;
import com.obvadex.renren.android.lib.camera.utils.ImageBundleBuilder;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.gallery.AsyncTask;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.LiveVideoUtils;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.reward.MsgInputFilter;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveSubscribeFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = "LiveSubscribeFragment";

    private View leftView;

    private BaseActivity activity;

    private RelativeLayout rootLayout;
    private AutoAttachRecyclingImageView coverImage;

    private TextView coverHintText;
    private TextView modifyHintText;

    private Button selectTimeButton;
    private Button confirmButton;

    private TextView timeText;
    private View notifyFanLayout;

    private ImageView noticeFanCheck;
    /**
     * Each tap on notifyFanLayout flips this flag, and subscribe sends it as 1 or 0.
     */
    private boolean notifyFan = true;
    private EditText inputEditor;

    /**
     * Index 0 is the checked background and index 1 the unchecked one; onClick picks one by the
     * value notifyFan has before it flips.
     */
    private int[] checkBackgrounds = new int[]{R.drawable.live_subscribe_notice_checked_bg,
            R.drawable.live_subscribe_notice_uncheck_bg
    };

    private RenrenConceptProgressDialog progressDialog;

    private int screenWidth;

    /**
     * Shared state for the whole flow: listeners and submit write into it, it is parceled into
     * both dialogs, and subscribe reads the uploaded imageUrl back from it.
     */
    private LiveSubscribeContent content = new LiveSubscribeContent();

    /**
     * The decoded cover that is kept for upload; publish turns it into bytes, and onDestroy
     * recycles it.
     */
    private Bitmap coverBitmap;

    /**
     * Passed to MsgInputFilter as the title's length cap.
     */
    private final int maxTitleLength = 40;

    private boolean submitting = false;

    public static final String CONTENT_KEY = "live_subscribe_content_key";

    public static final int REQUEST_CODE = 0x64;

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_NOT_LIVE_TWICE = 1;
    public static final int RESULT_DELETED_TWICE = 2;
    public static final int RESULT_TOO_LONG = 3;
    public static final int RESULT_FORBIDDEN_WORD = 4;

    /**
     * Message codes for LivePreHandler, in the order the publish chain uses them: MSG_PUBLISH,
     * then MSG_UPLOAD_DONE, then MSG_RESULT; MSG_DISMISS_PROGRESS closes the upload spinner.
     */
    public static final int MSG_PUBLISH = 1;
    public static final int MSG_UPLOAD_DONE = 2;
    public static final int MSG_RESULT = 3;
    public static final int MSG_DISMISS_PROGRESS = 1000;

    /**
     * The handler holds the fragment weakly, so queued messages do not keep it alive, and messages
     * that arrive after it is collected are dropped.
     */
    private Handler handler = new LivePreHandler(new WeakReference<>(this));

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {

        }
    };

    private DateTimePickerDialog.OnConfirmListener timeListener = new DateTimePickerDialog.OnConfirmListener() {
        @Override
        public void onConfirm(LiveSubscribeTime time) {
            // content.dayIndex also indexes DAY_NAMES below, so it must fall inside that array.
            if (time == null) {
                return;
            }
            content.dayIndex = time.dayTime;
            // timeValue takes the picker's total minutes and is sent unchanged by subscribe
            // alongside dayIndex.
            content.timeValue = time.totalMinutes;
            content.dayLabel = LiveSubscribeTime.DAY_NAMES[time.dayTime];
            content.hour = String.valueOf(LiveSubscribeUtils.padTwoDigits(time.hour));
            content.minute = String.valueOf(LiveSubscribeUtils.padTwoDigits(time.minute));
            // Filling timeDescription is what lets submit pass its time check; until a time is
            // confirmed it stays empty and submit shows the incomplete-info toast.
            content.timeDescription = LiveSubscribeUtils.applyHourMinuteSpan(timeText, content.dayLabel, content.hour,
                    content.minute, 21);

        }
    };

    private LiveSubscribePreDialog.OnConfirmLiveSubscribe confirmListener = new LiveSubscribePreDialog.OnConfirmLiveSubscribe() {
        @Override
        public void onConfirm() {
            // The call goes through the handler instead of calling publish directly, so it is
            // skipped if the fragment has been collected.
            handler.sendEmptyMessage(MSG_PUBLISH);
        }
    };

    private INetResponse liveResponse = new INetResponse() {

        @Override
        public void response(INetRequest request, JsonValue response, Throwable error) {
            JsonObject responseObj = (JsonObject) response;
            boolean noError = Methods.noError(request, responseObj);
            // On success the large image URL is saved for subscribe and the next step is queued;
            // on a network error only a toast is shown, and the chain stops here.
            if (noError) {
                content.imageUrl = responseObj.getString("img_large");
                handler.sendEmptyMessage(MSG_UPLOAD_DONE);
            } else {
                if (Methods.isNetworkError(responseObj)) {
                    Methods.showToastByNetworkError();
                }
            }
            // This is sent in both branches and, on success, is queued behind MSG_UPLOAD_DONE, so
            // the spinner closes after the subscribe request has been started.
            handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
        }
    };

    private INetResponseWrapper subscribeResponse = new INetResponseWrapper() {
        @Override
        public void onFailed(INetRequest request, JsonValue response, Throwable error) {
            super.onFailed(request, response, error);
        }

        @Override
        public void onSuccess(INetRequest request, JsonObject jsonObj) {
            // A missing "result" defaults to 0, which onPublishResult treats as RESULT_SUCCESS.
            int result = (int) jsonObj.getNum("result", 0);
            Message message = new Message();
            message.what = MSG_RESULT;
            // obj carries the boxed int, and handleMessage turns it back into a number through
            // toString and parseInt.
            message.obj = result;
            handler.sendMessage(message);
        }
    };

    private static class LivePreHandler extends Handler {
        private Reference<LiveSubscribeFragment> fragmentRef = null;

        public LivePreHandler(Reference<LiveSubscribeFragment> ref) {
            fragmentRef = ref;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveSubscribeFragment instance = fragmentRef.get();
            if (instance != null) {
                switch (msg.what) {
                    case MSG_PUBLISH:
                        instance.publish();
                        break;
                    case MSG_UPLOAD_DONE:
                        instance.subscribe();
                        break;
                    case MSG_RESULT:
                        int result = 0;
                        try {
                            // For example, an obj of 3 becomes "3" and parses back to
                            // RESULT_TOO_LONG; if parsing fails, result stays 0.
                            result = Integer.parseInt(msg.obj.toString());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        instance.onPublishResult(result);
                        break;
                    case MSG_DISMISS_PROGRESS:
                        instance.dismissProgress();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void dismissProgress() {
        // The dialog is dismissed only while it is showing and the activity is still present and
        // not finishing.
        if (activity != null && !activity.isFinishing() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * This dialog is shown both from the title-bar left view and from the back key; its positive
     * button is the only action here that finishes the page.
     */
    private void confirmDiscard() {
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
        builder.setMessage("您有信息未保存,确认取消直播预约?");
        builder.setPositiveButton(
                RenrenApplication.getContext().getResources().getString(R.string.recommend_friend_count_confirm),
                new View.OnClickListener() {
                    public void onClick(View v) {
                        if (activity != null) {
                            activity.finishPage();
                        }
                    }
                });
        builder.create().show();
    }

    @Override
    public View getLeftView(Context context, ViewGroup viewGroup) {
        // Replaces the click handling of the base left view, so leaving from the title bar also
        // goes through confirmDiscard.
        leftView = super.getLeftView(context, viewGroup);
        leftView.setOnClickListener(leftClickListener);
        return leftView;
    }


    private View.OnClickListener leftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmDiscard();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                break;
            // This matches the request code of the album launch in onCoverPermission; the album
            // allows one image, so only the first result is used.
            case 60202:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<LocalMediaInfoBean> resultData = data
                            .getParcelableArrayListExtra("ResultData");
                    if (resultData != null && !ListUtils.isEmpty(resultData)) {
                        LocalMediaInfoBean mediaInfo = resultData.get(0);
                        loadCover(mediaInfo.path);
                    }
                }
                break;
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.live_subscribe, null);
        activity = getActivity();
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        return rootLayout;
    }

    @Override
    public String onSetTitleString() {
        return "发布直播预告";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the cover to free its pixel memory, and nulls the field so no later call
        // touches a recycled bitmap.
        if (coverBitmap != null) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
        dismissProgress();
    }


    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back, so the user must confirm before leaving with unsaved input.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmDiscard();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read first, and views must be found before bindClickListeners attaches
        // listeners to them.
        readArguments();
        initViews();
        bindClickListeners();

    }

    private void readArguments() {
        if (args != null) {
            // Defaults to male when the caller passes no isMale flag; the preview dialog picks its
            // gender icon from this value.
            content.isMale = args.getBoolean("isMale", true);
        }
    }

    private void bindClickListeners() {
        notifyFanLayout.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        selectTimeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void initViews() {
        coverImage = rootLayout.findViewById(R.id.select_cover_img);
        selectTimeButton = rootLayout.findViewById(R.id.select_time);
        confirmButton = rootLayout.findViewById(R.id.confirm);
        timeText = rootLayout.findViewById(R.id.time);
        notifyFanLayout = rootLayout.findViewById(R.id.notify_fan_layout);
        noticeFanCheck = rootLayout.findViewById(R.id.notice_fan_check);
        inputEditor = rootLayout.findViewById(R.id.input_editor);
        coverHintText = rootLayout.findViewById(R.id.cover_image_txt);
        modifyHintText = rootLayout.findViewById(R.id.modify_image_txt);
        // Starting state: the add-cover hint is shown and the modify hint is hidden, until
        // loadCover succeeds and swaps them.
        if (modifyHintText.getVisibility() == View.VISIBLE) {
            modifyHintText.setVisibility(View.GONE);
        }
        if (coverHintText.getVisibility() == View.GONE) {
            coverHintText.setVisibility(View.VISIBLE);
        }
        MsgInputFilter.setInputFilter(activity, inputEditor, maxTitleLength, "");
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Created once here and reused by showProgress and dismissProgress.
        progressDialog = new RenrenConceptProgressDialog(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notify_fan_layout:
                // Example: notifyFan starts true, so the first tap shows the unchecked background,
                // clears the tick image and leaves notifyFan false; the next tap restores the tick
                // and logs the event.
                if (notifyFan) {
                    noticeFanCheck.setBackgroundResource(checkBackgrounds[1]);
                    noticeFanCheck.setImageBitmap(null);
                } else {
                    OpLog.create("Dg").setPage("Ad").setAction("Ab").send();
                    noticeFanCheck.setBackgroundResource(checkBackgrounds[0]);
                    noticeFanCheck.setImageResource(R.drawable.live_subscribe_icon_yes);
                }
                notifyFan = !notifyFan;
                break;
            case R.id.select_cover_img:
                requestCoverPermission();
                break;
            case R.id.select_time:
                DateTimePickerDialog.showDialog(activity, true, null, timeListener, null);
                break;
            case R.id.confirm:
                OpLog.create("Dg").setPage("Ad").setAction("Aa").send();
                submit();
                break;

        }
    }

    private void onCoverPermission(boolean isAgree) {
        if (isAgree) {
            // Limits the album to one image and launches it with request code 60202, which
            // onActivityResult handles.
            ImageBundleBuilder.doAlbum()
                    .setMaxCheckImage(1)
                    .startActivityForResult(activity, 60202);
        } else {
            T.show("请打开读写SD卡的权限");
        }
    }

    private void loadCover(String path) {
        if (!TextUtils.isEmpty(path)) {
            // imagePath is what submit checks and what the preview dialog decodes again, while the
            // coverBitmap set below is what publish uploads.
            content.imagePath = path;
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    if (!TextUtils.isEmpty(path)) {
                        try {
                            // Decodes within a 2048 by 2048 bound and then applies orientation; an
                            // OutOfMemoryError is caught and the task returns null, which leaves
                            // the current cover unchanged.
                            Bitmap bitmap = ImageUtil.decodeBitmap(path, 2048, 2048);
                            if (bitmap != null && !bitmap.isRecycled()) {
                                Bitmap bitmap2 = ImageUtil.fixOrientation(path, bitmap);
                                if (bitmap2 != null && !bitmap2.isRecycled()) {
                                    return bitmap2;
                                }
                            }
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // Only a usable bitmap replaces the cover and swaps the two hint texts.
                        coverBitmap = bitmap;
                        coverImage.setImageBitmap(bitmap);
                        if (modifyHintText.getVisibility() == View.GONE) {
                            modifyHintText.setVisibility(View.VISIBLE);
                        }
                        if (coverHintText.getVisibility() == View.VISIBLE) {
                            coverHintText.setVisibility(View.GONE);
                        }
                    }
                }
            }.execute();
        }
    }

    private void onPublishResult(int result) {
        // On success the share dialog is shown with the same content, and the page finishes only
        // when that dialog is dismissed; each known failure code finishes the page at once with
        // its toast, and any other code leaves the page open.
        if(result == RESULT_SUCCESS) {
            Bundle share = new Bundle();
            share.putParcelable(LiveSubscribeFragment.CONTENT_KEY,content);
            LiveSubscribeShareDialog.showDialog(activity, true, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (activity != null) {
                        activity.finishPage();
                        Methods.showToast("发布直播预告成功", true);
                    }
                }
            }, share);
        } else if(result == RESULT_DELETED_TWICE) {
            if (activity != null) {
                activity.finishPage();
                Methods.showToast("您七天内被删除两次", true);
            }
        }else if(result == RESULT_NOT_LIVE_TWICE) {
            if (activity != null) {
                activity.finishPage();
                Methods.showToast("您七天内没有按时开播两次", true);
            }
        }else if(result == RESULT_TOO_LONG) {
            if (activity != null) {
                activity.finishPage();
                Methods.showToast("只能设置24小时内的直播预告哦~", true);
            }
        }else if(result == RESULT_FORBIDDEN_WORD) {
            if (activity != null) {
                activity.finishPage();
                Methods.showToast("您输入的预告标题涉违禁词", true);
            }
        }
    }

    public static void show(Context mContext, Bundle bundle) {
        // Both launchers host this fragment inside TerminalIAcitvity with the given bundle.
        TerminalIAcitvity.show(mContext, LiveSubscribeFragment.class, bundle);
    }

    public static void showForResult(Context mContext, Bundle bundle,int requestCode) {
        TerminalIAcitvity.showForResult(mContext, LiveSubscribeFragment.class, bundle,requestCode);
    }

    private void showProgress() {
        // The guard keeps repeated publish calls from showing the dialog again while it is already
        // up.
        if (!progressDialog.isShowing()) {
            progressDialog.setTipText("发布中...");
            progressDialog.show();
        }
    }

    private void requestCoverPermission() {
        // Both storage permissions are requested together, and the callback passes the result to
        // onCoverPermission.
        PermissionUtils.getInstance().requestPermission(activity, granted -> onCoverPermission(granted), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    private void submit() {
        // Ignores a rapid second tap on confirm, so two preview dialogs are not opened.
        if(!LiveVideoUtils.isFastDoubleClick()) {
            String inputTitle = inputEditor.getText().toString().trim();
            // strip all whitespace from the title
            String regEx = "\\s*|\t|\r|\n";
            String dest = "";
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(inputTitle);
            // Example: after trim, "my  live show" becomes "myliveshow".
            String title = matcher.replaceAll(dest);
            content.title = title;
            // All three parts must be present: a title, a confirmed time and a picked cover path.
            if (!TextUtils.isEmpty(content.title)
                    && !TextUtils.isEmpty(content.timeDescription)
                    && !TextUtils.isEmpty(content.imagePath)) {
                Bundle preBundle = new Bundle();
                preBundle.putParcelable(LiveSubscribeFragment.CONTENT_KEY, content);
                LiveSubscribePreDialog.showDialog(activity, true, dismissListener, confirmListener, preBundle);
            } else {
                Methods.showToast("预约直播信息要填写完整哟~", true);
            }
        }

    }

    // Uploads the cover first; the subscription is sent once the image URL comes back.
    private void publish() {
        Methods.logInfo(TAG,"确认开启直播预告");
        // The upload runs only when a decoded cover exists and converts to bytes; otherwise the
        // method returns without showing progress or sending anything.
        if (coverBitmap != null) {
            byte[] imageData = ImageUtil.bitmapToBytes(coverBitmap);
            if (imageData != null) {
                showProgress();
                LiveRoomService.uploadWatermarkImage(imageData, 0, null, liveResponse);
            }
        }
    }

    private void subscribe() {
        // Uses the imageUrl saved by liveResponse; the notify choice is sent as 1 or 0, and
        // user_id is narrowed to int.
        int isNotifyFan = notifyFan ? 1 : 0;
        ServiceProvider.publishLiveSubscribe(false, subscribeResponse, content.imageUrl, content.title,
                (int) Variables.user_id, content.dayIndex, content.timeValue, isNotifyFan);
    }

}
