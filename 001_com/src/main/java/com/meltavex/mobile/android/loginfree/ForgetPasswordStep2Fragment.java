/*
 * Second step of the password reset: it shows the number the code went to, checks the code the
 * user types, and counts down 60 seconds before a new code may be requested. The number arrives
 * under "telephone" from step 1. Once the code is accepted, both are passed on to
 * ForgetPasswordStep3Fragment. The countdown is a CountDownRunable that reposts itself on
 * countDownText each second. It shares countDownSeconds with the click handler that restarts it.
 * Server replies are read in the callback, and screen changes are posted with runOnUiThread.
 */
package com.meltavex.mobile.android.loginfree;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.VerisionCodeView.VerificationCodeView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ForgetPasswordStep2Fragment extends BaseFragment{
    private View rootView;
    private VerificationCodeView codeView;
    private TextView teleText;
    private TextView countDownText;
    private String telephone;
    /**
     * Seconds left before a new code may be requested. The runnable leaves it at -1 when it stops,
     * and any value at or below zero lets a click on the countdown text restart it.
     */
    private int countDownSeconds = 60;

    private void initViews() {
        codeView = rootView.findViewById(R.id.verificationcodeview);
        teleText = rootView.findViewById(R.id.tele_text);
        countDownText = rootView.findViewById(R.id.count_down);
        // The number is shown with a +86 prefix inside a coloured font tag, which Html.fromHtml
        // turns into a styled span. telephone must already be set when this runs.
        String htmlString= "验证码已经发送至<font color='#4C84FF'> "+"+86 "+telephone+"</font>";
        teleText.setText(Html.fromHtml(htmlString));
        // The first tick comes after one second, so the layout's own text shows until then and the
        // first value written is 59.
        countDownText.postDelayed(new CountDownRunable(), 1000);
        rootView.findViewById(R.id.back).setOnClickListener(this::onBackClick);
        // Changing the number does the same as the back view.
        rootView.findViewById(R.id.reset_telephone).setOnClickListener(this::onResetTelephoneClick);
        codeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(View view, final String code) {
                // Only the code view created here is handled. A finished code is sent to the
                // server together with the number.
                if(codeView == view) {
                    // The literals false and "1" are passed as they stand.
                    ServiceProvider.checkVerifyCode(false, "1", telephone, code, new INetResponse() {
                        @Override
                        public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                            JsonObject jsonObject = (JsonObject)jsonValue;
                            int result = jsonObject.getInt("result");
                            getActivity().runOnUiThread(() -> {
                                    // Result 1 opens step 3 with both the number and the accepted
                                    // code, which step 3 sends when resetting the password. Result
                                    // 0 clears the boxes and shows a toast. Any other result
                                    // changes nothing on screen.
                                    if(result == 1) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("telephone", telephone);
                                        bundle.putString("code", code);
                                        TerminalIAcitvity.show(getActivity(), ForgetPasswordStep3Fragment.class, bundle);
                                    }else if(result == 0) {
                                        codeView.setEmpty();
                                        Methods.showToast("验证码输入错误", false);
                                    }
                            });
                        }
                    });
                }
            }

            @Override
            public void onTextChange(View view, String content) {

            }
        });
        countDownText.setOnClickListener(this::onCountDownClick);
    }

    private void onBackClick(View v) {
        getActivity().onBackPressed();
    }

    private void onResetTelephoneClick(View v) {
        getActivity().onBackPressed();
    }

    // Restart the countdown and request a new code once the previous countdown has finished
    private void onCountDownClick(View v) {
        // A click while the counter is above zero is ignored. For example, after the runnable has
        // taken the counter to -1, a click sets it to 60 and posts a tick at once, which shows 59.
        // It then asks for a new code.
        if(countDownSeconds <= 0) {
            countDownSeconds = 60;
            countDownText.post(new CountDownRunable());
            requestVerifyCode();
        }
    }

    /**
     * Sends a fresh code to the same number with the same arguments as step 1. Success needs no
     * change on screen, error code 10 gets a dialog, and any other code gets a toast.
     */
    private void requestVerifyCode() {
        ServiceProvider.sendVerifyCode(false, telephone, 4, 0, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject)jsonValue;
                int result = jsonObject.getInt("result");
                getActivity().runOnUiThread(() -> {
                    if(result == 1) {
                    }else {
                        int errorCode = jsonObject.getInt("error_code");
                        if(errorCode == 10) {
                            // Same dialog as in step 1: content-sized, centred, transparent and
                            // padding-free, dimming the screen by 0.6, and closed by an outside
                            // touch or its know view.
                            Dialog getMuchDialog = new Dialog(getActivity());
                            getMuchDialog.setContentView(R.layout.get_too_much_verification_code);
                            Window dialogWindow = getMuchDialog.getWindow();
                            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            dialogWindow.setAttributes(lp);
                            dialogWindow.setGravity(Gravity.CENTER);
                            dialogWindow.getDecorView().setPadding(0,0,0,0);
                            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                            dialogWindow.setDimAmount(0.6f);
                            getMuchDialog.setCanceledOnTouchOutside(true);
                            getMuchDialog.show();
                            getMuchDialog.findViewById(R.id.know).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getMuchDialog.dismiss();
                                }
                            });
                        }else {
                            Methods.showToast("获取失败", false);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.forget_password_step2_fragment, null);
        // telephone is read from args before initViews, which builds the shown text from it.
        telephone = args.getString("telephone");
        initViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        showTitleBar(false);
    }

    /**
     * Each run lowers the counter by one. Starting from 60, it shows 59 down to 0, reposting
     * itself a second later each time. The run that reaches -1 shows the retry text and stops
     * posting.
     */
    class CountDownRunable implements Runnable {
        @Override
        public void run() {
            countDownSeconds--;
            if(countDownSeconds < 0) {
                // The retry colour is the same blue as the number in the font tag above; the grey
                // is used while waiting.
                countDownText.setTextColor(0xff4c84ff);
                countDownText.setText("重新获取验证码");
            }else {
                countDownText.setTextColor(0xff9fa2b6);
                countDownText.setText(countDownSeconds+"s后可重新获取验证码");
                countDownText.postDelayed(this, 1000);
            }
        }
    }

}
