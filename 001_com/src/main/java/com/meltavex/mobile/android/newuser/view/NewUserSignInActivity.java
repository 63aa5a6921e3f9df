/*
 * Shows a seven-day new-user sign-in screen and lets the user claim today's gift. onCreate reads a
 * SignInInfo from the intent, or fetches one through ISignInModelImpl when it is absent.
 * showSignInInfo then paints the day row, number icon and button from it, and every click handler
 * reads that same signInInfo field. The sign button calls ISignGetGiftModelImpl; on success it
 * updates the same SignInInfo, repaints the day and opens a gift dialog. Closing the screen sets
 * RESULT_OK only when registerDays is 7 and today is signed.
 */
package com.meltavex.mobile.android.newuser.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.newuser.bean.SignGetGfitInfo;
import com.meltavex.mobile.android.newuser.bean.SignInInfo;
import com.meltavex.mobile.android.newuser.listener.OnGetSignInInfoListener;
import com.meltavex.mobile.android.newuser.listener.OnSignGetGiftListener;
import com.meltavex.mobile.android.newuser.model.ISignGetGiftModelImpl;
import com.meltavex.mobile.android.newuser.model.ISignInModelImpl;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * One OnClickListener serves the sign button, the close icon and all seven day layouts,
 * dispatching on view id in onClick.
 */
public class NewUserSignInActivity extends BaseActivity implements View.OnClickListener {

    /**传递数据*/
    private SignInInfo signInInfo;
    /**展示在上方的日期*/
    private TextView dateTextView;
    /**展示不同天数的*/
    private ImageView signNumImageView;
    /**签到按钮*/
    private Button signButton;
    /**关闭按钮*/
    private ImageView cancelImageView;
    /**刷新数据时的进度*/
    private View progressView;
    /**展示奖励的图片*/
    private PopupWindow previewPopup;
    /**展示奖励的View*/
    private View previewView;
    /**领取奖励的Dialog*/
    private Dialog giftDialog;
    /**主activity*/
    private Activity hostActivity;

    /**签到天数图片*/
    int[]signNumIcons = {
        R.drawable.dialog_desktop_sign_in_num_1_icon,
        R.drawable.dialog_desktop_sign_in_num_2_icon,
        R.drawable.dialog_desktop_sign_in_num_3_icon
    };

    /**每一天的签到状态*/
    private View[] dayLayouts = new View[7];
    /**每天的文本TextView*/
    private TextView[] dayTextViews = new TextView[7];
    /**展示每天礼物的ImageView*/
    private ImageView[] dayGiftImages = new ImageView[7];
    /**签到打勾的ImageView*/
    private ImageView[] daySignImages = new ImageView[7];
    /**用于展示线的View*/
    private View[] dayLineViews = new View[6];

    /**
     * findViewById 的方便调用接口
     * @param id
     * @param <T>
     * @return
     */
    private <T extends View> T findView(int id){
        // The cast is unchecked; a wrong target type fails with ClassCastException where the
        // result is assigned, not here.
        return (T) findViewById(id);
    }

    /**
     * 用于刷新记录天数的文本，时间
     * @param signInInfo
     */
    private void showSignInInfo(SignInInfo signInInfo) {
        // The field is assigned before the null check, so a null argument also clears it, and
        // click handlers then treat the screen as loading.
        this.signInInfo = signInInfo;
        if(signInInfo != null){
            dateTextView.setText(signInInfo.dateText);   //设置时间
            // The icon is computed before the range check below, so an out-of-range signDays still
            // reaches updateSignIcon.
            updateSignIcon(signInInfo); //签到图片

            // signDays indexes the seven-slot day arrays as signDays-1, so values outside 1..7
            // close the screen instead of indexing out of bounds.
            if(signInInfo.signDays < 1 || signInInfo.signDays >7){
                finish();
                return;
            }
            // Days before today are drawn as opened; for example, signDays 3 marks indexes 0 and
            // 1, leaving index 2 for today.
            for(int i=0;i<signInInfo.signDays-1;i++){   //记录之前打开礼物的情况
                markDayOpened(i);
            }
            // When today is already signed, its slot shows as opened and the button is greyed;
            // otherwise the slot at index signDays-1 gets the sign marker.
            if(signInInfo.signedToday){
                signButton.setTextColor(getResources().getColor(R.color.white));
                signButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_gray_ba_semi_circle_normal));
                markDayOpened(signInInfo.signDays-1);
            }else {
                daySignImages[signInInfo.signDays-1].setImageResource(R.drawable.dialog_desktop_sign_in_sign_icon);
            }
        }else {
            // With no info yet, the progress view doubles as the in-flight flag that onClick
            // checks before retrying the load.
            progressView.setVisibility(View.VISIBLE);   //显示进度条
            new ISignInModelImpl().requestSignInInfo(false, new OnGetSignInInfoListener() {
                @Override
                public void onSignInInfoLoaded(final SignInInfo signInInfo1) {
                    // The reply is posted to the UI thread because it repaints views; the
                    // recursive call then takes the non-null branch.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSignInInfo(signInInfo1);
                            progressView.setVisibility(View.GONE);
                        }
                    });

                }

                @Override
                public void onSignInInfoFailed(JsonObject jsonObject) {
                    // A failure leaves signInInfo null, so a later tap retries the load once the
                    // progress view is hidden.
                    Methods.showToastByNetworkError();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressView.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }
    }

    /**
     * 根据signInfo 去更新签到天数图片
     */
    private void updateSignIcon(final SignInInfo signInfo) {
        // Seven or more days swaps in the end background and hides the number icon, so iconIndex
        // is not touched.
        if(signInfo.signDays >= 7){ //签满7天时显示结束背景
            signNumImageView.setVisibility(View.GONE);
            ImageView imageView = findView(R.id.dialog_desktop_sign_in_bg_iv);
            imageView.setImageResource(R.drawable.dialog_desktop_sign_in_end_bg);
            View mainLayout = findView(R.id.dialog_desktop_sign_in_bg_layout);
            mainLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.renren_dialog_bg));
            return;
        }
        // Days fall into groups 1–2, 3–4 and 5–7. The index is the group end minus signDays, one
        // less when signed today, and the clamps keep it within the three icons.
        if(signInfo.signDays > 0 && signInfo.signDays <= 2){
            // For example, signDays 1 unsigned gives 2-1=1, and signDays 2 signed gives 2-2-1=-1,
            // which the check below turns into 1.
            signInfo.iconIndex = signInfo.signedToday ? 2-signInfo.signDays-1 : 2-signInfo.signDays;
            if(signInfo.iconIndex < 0){
                signInfo.iconIndex = 1;
            }
        }else if(signInfo.signDays > 2 && signInfo.signDays <= 4){
            // For example, signDays 3 unsigned gives 1, and signDays 4 signed gives -1, which is
            // replaced by 2.
            signInfo.iconIndex = signInfo.signedToday ? 4-signInfo.signDays-1 : 4-signInfo.signDays;
            if(signInfo.iconIndex < 0){
                signInfo.iconIndex = 2;
            }
        }else if(signInfo.signDays > 4 && signInfo.signDays <= 7){
            // No clamp is needed here: signDays 5 or 6 gives 2 or 1 unsigned and 1 or 0 signed,
            // since 7 already returned above.
            signInfo.iconIndex = signInfo.signedToday ? 7-signInfo.signDays-1 : 7-signInfo.signDays;
        }
        // For signDays 0 or below no group matches, and iconIndex keeps its prior value, which is
        // 0 for a fresh SignInInfo.
        signNumImageView.setImageResource(signNumIcons[signInfo.iconIndex]);
    }

    /**
     * 绑定View
     */
    private void bindViews() {
        // Requires setContentView to have run first, since every lookup searches the activity
        // layout.
        dateTextView = findView(R.id.dialog_desktop_sign_in_time_tv);
        signNumImageView = findView(R.id.dialog_desktop_sign_in_num_iv);
        signButton = findView(R.id.dialog_desktop_sign_in_btn);
        cancelImageView = findView(R.id.dialog_desktop_sign_in_cancle_iv);
        progressView = findView(R.id.dialog_desktop_sign_in_progressbar_layout);


        //View的绑定
        previewView = hostActivity.getLayoutInflater().inflate(R.layout.dialog_desktop_sign_in_preview_layout,null);
        // hostActivity must already be set, since the preview view above is inflated through it;
        // onCreate assigns it first. Slot k holds day k+1.
        dayLayouts[0] = findView(R.id.dialog_desktop_sign_in_1_day_layout);
        dayLayouts[1] = findView(R.id.dialog_desktop_sign_in_2_day_layout);
        dayLayouts[2] = findView(R.id.dialog_desktop_sign_in_3_day_layout);
        dayLayouts[3] = findView(R.id.dialog_desktop_sign_in_4_day_layout);
        dayLayouts[4] = findView(R.id.dialog_desktop_sign_in_5_day_layout);
        dayLayouts[5] = findView(R.id.dialog_desktop_sign_in_6_day_layout);
        dayLayouts[6] = findView(R.id.dialog_desktop_sign_in_7_day_layout);

        dayTextViews[0] = findView(R.id.dialog_desktop_sign_in_1_day_tv);
        dayTextViews[1] = findView(R.id.dialog_desktop_sign_in_2_day_tv);
        dayTextViews[2] = findView(R.id.dialog_desktop_sign_in_3_day_tv);
        dayTextViews[3] = findView(R.id.dialog_desktop_sign_in_4_day_tv);
        dayTextViews[4] = findView(R.id.dialog_desktop_sign_in_5_day_tv);
        dayTextViews[5] = findView(R.id.dialog_desktop_sign_in_6_day_tv);
        dayTextViews[6] = findView(R.id.dialog_desktop_sign_in_7_day_tv);

        dayGiftImages[0] = findView(R.id.dialog_desktop_sign_in_1_day_gift_iv);
        dayGiftImages[1] = findView(R.id.dialog_desktop_sign_in_2_day_gift_iv);
        dayGiftImages[2] = findView(R.id.dialog_desktop_sign_in_3_day_gift_iv);
        dayGiftImages[3] = findView(R.id.dialog_desktop_sign_in_4_day_gift_iv);
        dayGiftImages[4] = findView(R.id.dialog_desktop_sign_in_5_day_gift_iv);
        dayGiftImages[5] = findView(R.id.dialog_desktop_sign_in_6_day_gift_iv);
        dayGiftImages[6] = findView(R.id.dialog_desktop_sign_in_7_day_gift_iv);

        daySignImages[0] = findView(R.id.dialog_desktop_sign_in_1_day_sign_iv);
        daySignImages[1] = findView(R.id.dialog_desktop_sign_in_2_day_sign_iv);
        daySignImages[2] = findView(R.id.dialog_desktop_sign_in_3_day_sign_iv);
        daySignImages[3] = findView(R.id.dialog_desktop_sign_in_4_day_sign_iv);
        daySignImages[4] = findView(R.id.dialog_desktop_sign_in_5_day_sign_iv);
        daySignImages[5] = findView(R.id.dialog_desktop_sign_in_6_day_sign_iv);
        daySignImages[6] = findView(R.id.dialog_desktop_sign_in_7_day_sign_iv);

        // Only six connector lines exist, one after each of the first six days.
        dayLineViews[0] = findView(R.id.dialog_desktop_sign_in_1_day_line_tv);
        dayLineViews[1] = findView(R.id.dialog_desktop_sign_in_2_day_line_tv);
        dayLineViews[2] = findView(R.id.dialog_desktop_sign_in_3_day_line_tv);
        dayLineViews[3] = findView(R.id.dialog_desktop_sign_in_4_day_line_tv);
        dayLineViews[4] = findView(R.id.dialog_desktop_sign_in_5_day_line_tv);
        dayLineViews[5] = findView(R.id.dialog_desktop_sign_in_6_day_line_tv);
    }

    /**
     * 用于记录天数打开礼物的效果
     * @param i
     */
    private void markDayOpened(int i) {
        // Index i is zero-based and stands for day i+1; callers pass signDays-1 for today.
        dayTextViews[i].setTextColor(getResources().getColor(R.color.blue_light));
        daySignImages[i].setVisibility(View.GONE);

        // The cast assumes the gift image sits in a RelativeLayout. The params object is edited in
        // place to enlarge the icon to 57dp and shift it with a 32dp left margin.
        RelativeLayout.LayoutParams giftImageLayoutParams = (RelativeLayout.LayoutParams) dayGiftImages[i].getLayoutParams();
        giftImageLayoutParams.height = Methods.dpToPx(57);
        giftImageLayoutParams.width = Methods.dpToPx(57);
        giftImageLayoutParams.setMargins(Methods.dpToPx(32),0,0,0);

        // Indexes 1, 3 and 6 (days 2, 4 and 7) use the big open-gift icon, matching the days that
        // have their own preview images in onClick.
        if(i == 1 || i == 3 || i == 6){
            dayGiftImages[i].setImageResource(R.drawable.dialog_desktop_sign_in_big_gift_open_icon);
        }else {
            dayGiftImages[i].setImageResource(R.drawable.dialog_desktop_sign_in_small_gift_open_icon);
        }
        // Index 6 has no following line, and dayLineViews has only six slots.
        if(i < 6){
            dayLineViews[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_gold_semi_circle_normal));
        }
    }

    /**
     * 外界调用的方式
     * @param activity
     * @param signInfo
     */
    /** 同 launch */
    public static void show(Activity activity, SignInInfo signInfo) {
        launch(activity, signInfo);
    }

    /**
     * The SignInInfo travels under the sign_in_info key that onCreate reads back; a null info
     * makes the screen fetch its own.
     */
    public static void launch(Activity activity,SignInInfo signInfo){
        Intent intent = new Intent(activity,NewUserSignInActivity.class);
        intent.putExtra("sign_in_info",signInfo);
        activity.startActivity(intent);
    }

    /**
     * 展示第i天礼物的预览
     * @param i  第i天
     * @param previewIcon  对应的预览
     */
    private void showDayPreview(int i,int previewIcon) {
        // previewView is a single shared view, so any open popup is dismissed before the view is
        // placed in a new one.
        if(previewPopup != null){
            previewPopup.dismiss();
            previewPopup = null;
        }

        Drawable drawable = getResources().getDrawable(previewIcon);
        AutoAttachRecyclingImageView imageView = previewView.findViewById(R.id.dialog_desktop_sign_in_preview_iv);
        imageView.setImageDrawable(drawable);
        // The popup is sized to the drawable's intrinsic pixel width and height.
        previewPopup = new PopupWindow(previewView,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        previewPopup.setBackgroundDrawable(new BitmapDrawable());    //防止弹框消失不了
        previewPopup.setOutsideTouchable(true);
        // i is one-based, so day i anchors under dayTextViews[i-1].
        previewPopup.showAsDropDown(dayTextViews[i-1],0,0);
    }

    /**
     * 绑定点击事件的监听
     */
    private void initListener() {
        // Must run after bindViews, because every dayLayouts entry is dereferenced here.
        signButton.setOnClickListener(this);
        cancelImageView.setOnClickListener(this);
        for(View v : dayLayouts){
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Same RESULT_OK rule as the close icon, so either exit reports the seven-day signed state
        // to the caller.
        if(signInInfo.registerDays == 7 && signInInfo.signedToday){ //注册7天并且签到
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {   //所有的点击事件都在这里出来
        // Until info is loaded, clicks only retry. A hidden progress view means no request is
        // pending, so a new load starts, and the toast shows either way.
        if(signInInfo == null){
            if(progressView.getVisibility() == View.GONE){
                showSignInInfo(signInInfo);
            }
            Methods.showToast("努力加载中，请稍等再试~",false);
            return ;
        }
        switch (v.getId()){
            // Day layouts pass a one-based day and its detail image; days 1, 3, 5 and 6 share one
            // image.
            case R.id.dialog_desktop_sign_in_1_day_layout:
                showDayPreview(1,R.drawable.dialog_desktop_sign_in_1_3_5_6_day_detail);
                break;
            case R.id.dialog_desktop_sign_in_2_day_layout:
                showDayPreview(2,R.drawable.dialog_desktop_sign_in_2_day_detail);
                break;
            case R.id.dialog_desktop_sign_in_3_day_layout:
                showDayPreview(3,R.drawable.dialog_desktop_sign_in_1_3_5_6_day_detail);
                break;
            case R.id.dialog_desktop_sign_in_4_day_layout:
                showDayPreview(4,R.drawable.dialog_desktop_sign_in_4_day_detail);
                break;
            case R.id.dialog_desktop_sign_in_5_day_layout:
                showDayPreview(5,R.drawable.dialog_desktop_sign_in_1_3_5_6_day_detail);
                break;
            case R.id.dialog_desktop_sign_in_6_day_layout:
                showDayPreview(6,R.drawable.dialog_desktop_sign_in_1_3_5_6_day_detail);
                break;
            case R.id.dialog_desktop_sign_in_7_day_layout:
                showDayPreview(7,R.drawable.dialog_desktop_sign_in_7_day_detail);
                break;
            case R.id.dialog_desktop_sign_in_btn:   //签到按钮的响应
                // A second claim on the same day is stopped locally, without a request.
                if(signInInfo.signedToday){
                    Methods.showToast(R.string.new_user_sign_in_ed_today, false);
                    return;
                }
                // The progress view stays visible until a gift callback hides it or repaints the
                // screen.
                progressView.setVisibility(View.VISIBLE);
                new ISignGetGiftModelImpl().requestGift(false, new OnSignGetGiftListener() {
                    @Override
                    public void onGiftReceived(final SignGetGfitInfo signGetGfitInfo) {
                        // Both log calls run before the host check, so they commit even if the
                        // screen is closing; the second is added only on day 7.
                        OpLog.of("Xm").d("Ab").commit();
                        if(signInInfo.signDays == 7) {
                            OpLog.of("Xm").d("Aa").commit();
                        }

                        // No UI work is done once the activity is finishing.
                        if(hostActivity == null || hostActivity.isFinishing()){
                            return ;
                        }
                        hostActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                signButton.setTextColor(getResources().getColor(R.color.white));
                                signButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_gray_ba_semi_circle_normal));
                                if(signInInfo == null){
                                    showSignInInfo(signInInfo);
                                }else {
                                    // signedToday is set before updateSignIcon, so the icon index
                                    // is recomputed with the signed offset; for example, signDays
                                    // 3 goes from 1 to 0.
                                    signInInfo.signedToday = true;
                                    markDayOpened(signInInfo.signDays-1);
                                    updateSignIcon(signInInfo);
                                    progressView.setVisibility(View.GONE);
                                }

                                // The anonymous Dialog builds its content in onCreate, which runs
                                // on the first show() call below, and reads the gift name captured
                                // from the callback.
                                giftDialog = new Dialog(hostActivity,R.style.feed_to_talk_dialog_style) {
                                    @Override
                                    protected void onCreate(Bundle savedInstanceState) {
                                        super.onCreate(savedInstanceState);
                                        View receiveLayout = hostActivity.getLayoutInflater().inflate(R.layout.dialog_desktop_sign_in_get_gift_success_layout,null);
                                        setContentView(receiveLayout);

                                        TextView textView = (TextView)receiveLayout.findViewById(R.id.common_dialog_no_title_content_tv);
                                        textView.setText(signGetGfitInfo.giftName);

                                        View okBtn = receiveLayout.findViewById(R.id.dialog_desktop_sign_in_get_gift_success_ok_btn);
                                        okBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Dismisses through the giftDialog field, which
                                                // holds this dialog until another successful claim
                                                // replaces it.
                                                giftDialog.dismiss();
                                            }
                                        });
                                    }
                                };
                                giftDialog.show();

                                if(SettingManager.getInstance().y() == -1){
                                    SettingManager.getInstance().C3(1);
                                }
                            }
                        });
                    }

                    @Override
                    public void onGiftFailed(JsonObject jsonObject) {
                        if(hostActivity== null || hostActivity.isFinishing()){
                            return;
                        }

                        // Failure only hides the progress view; the model has already shown any
                        // error toast.
                        hostActivity.runOnUiThread(()->progressView.setVisibility(View.GONE));
                    }
                });
                break;
            case R.id.dialog_desktop_sign_in_cancle_iv: //关闭
                // registerDays of exactly 7 with today signed is the only case that returns
                // RESULT_OK.
                if(signInInfo.registerDays == 7 && signInInfo.signedToday){
                    setResult(RESULT_OK);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_desktop_sign_in_layout);
        hostActivity = NewUserSignInActivity.this;
        // Any failure reading the extra, such as a wrong type, falls back to null, which makes
        // showSignInInfo fetch the info from the server.
        try {
            signInInfo = (SignInInfo) getIntent().getSerializableExtra("sign_in_info");
        }catch (Exception e){
            signInInfo = null;
        }

        // Order matters: views are bound, then painted, then given listeners, since showSignInInfo
        // and initListener both use the bound views.
        bindViews();    //绑定各个View
        showSignInInfo(signInInfo);     //显示
        initListener(); //绑定事件
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {   //屏蔽返回键
        // Back key presses are consumed here and never reach the default handling, and the method
        // is final so subclasses cannot change that; other keys go to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void overridePendingTransition(boolean open) {
        // Closing uses the PUBLISHER_SHOW transition from AnimationManager; opening keeps the base
        // activity's animation.
        if(!open){
            AnimationManager.overrideTransition(this, open, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
        }else {
            super.overridePendingTransition(open);
        }
    }
}
