/*
 * Turns a verification result code into feedback for the user. Depending on the code, it shows a
 * dialog that cannot be cancelled, opens the identity-input screen or the result screen, or shows
 * the server's error message as a toast. Callers pass the code and the response JSON to
 * handleVerifyResult. That call then moves onto the activity's UI thread before it builds any
 * dialog or starts any activity. An optional close callback tells the caller when the flow has
 * handed over to the identity-input screen.
 */
package com.meltavex.mobile.android.setting.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvadex.renren.android.lib.base.utils.T;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.activitys.BindMobileActivity;
import com.meltavex.mobile.android.setting.activitys.VerifiedInputInfoActivity;
import com.meltavex.mobile.android.setting.activitys.VerifiedResultActivity;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 处理用户认证结果的弹框及页面跳转
 */
public class VerifyUserModel {

    /**
     * Every dialog is built on this activity and every screen is started from it, so the activity
     * must still be alive when a result is handled.
     */
    private final BaseActivity activity;


    public VerifyUserModel(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Called only in the 35006/35007 branch, right after the identity-input screen has been
     * started.
     */
    public interface OnCloseCallBack {

        void onClose();
    }

    /**
     * Stays null until setCloseCallBack is called; the branch that uses it checks for null first.
     */
    private OnCloseCallBack closeCallBack;

    public void setCloseCallBack(OnCloseCallBack closeCallBack) {
        this.closeCallBack = closeCallBack;
    }

    /**
     * Because the work is wrapped in runOnUiThread, this can be called from a background or
     * network thread. The result may be null, and only the branches that read it check for that.
     */
    public void handleVerifyResult(final int type, final JsonObject result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showVerifyResult(type, result);
            }
        });

    }

    private void showVerifyResult(int type, JsonObject result) {
        switch (type) {
            case 35005: {
                // The dialog ignores outside taps and cannot be cancelled, so the user has to
                // press one of its two buttons. Only the positive button has work of its own: it
                // opens mobile binding.
                final RenrenConceptDialog conceptDialog = new RenrenConceptDialog.Builder(activity)
                        .setMessage(R.string.bind_photo_tost)
                        .setPositiveButton(R.string.dialog_bind_phone, v -> this.openBindMobile(v))
                        .setNegativeButton(R.string.dialog_give_up, v -> {
                        }).setCanceledOnTouchOutside(false).create();
                conceptDialog.setCancelable(false);
                conceptDialog.show();
            }
            break;
            case 35006:
            // Both codes take the same path.
            case 35007: {
                //跳转到 输入身份信息页面
                activity.startActivity(new Intent(activity, VerifiedInputInfoActivity.class));
                if (closeCallBack != null) {
                    closeCallBack.onClose();
                }
            }
            break;
            case 35017: {
                // error_msg is passed on to VerifiedResultActivity with the fixed extras shown. If
                // reading it or starting the screen throws, the stack trace is printed and nothing
                // is shown.
                if (result != null) {
                    try {
                        String error_msg = result.getString("error_msg");
                        Intent intent = new Intent(activity, VerifiedResultActivity.class);
                        intent.putExtra("fromType", 0);
                        intent.putExtra("errorMsg", error_msg);
                        intent.putExtra("status", 1);
                        activity.startActivity(intent);

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
            break;
            case 35002: {
                // Shows a single-button notice: the negative button is hidden, and the user cannot
                // cancel the dialog by touching outside it or by any other means.
                RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(activity)
                        .setMessage(R.string.live_video_has_been_banned)
                        .setPositiveButton(R.string.news_dialog_positive_btn_text, v -> {
                        })
                        .setCanceledOnTouchOutside(false).create();
                dialog.hideNegativeButton();
                dialog.setCancelable(false);
                dialog.show();
            }
            break;
            case 35008: {
                // Built the same way as the 35002 notice, with a different message.
                RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(activity)
                        .setMessage(R.string.live_video_binding_idcard)
                        .setPositiveButton(R.string.news_dialog_positive_btn_text, v -> {
                        })
                        .setCanceledOnTouchOutside(false).create();
                dialog.hideNegativeButton();
                dialog.setCancelable(false);
                dialog.show();
            }
            break;
            default: {
                // Any code not listed above shows the server's error_msg as a toast. If the result
                // is null, or reading the message fails, nothing is shown.
                if (result != null) {
                    try {
                        T.show(result.getString("error_msg"));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
            break;
        }
    }

    /**
     * Starts BindMobileActivity with a bundle whose int "type" is 3.
     */
    private void openBindMobile(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        BindMobileActivity.Companion.start(activity, bundle);
    }
}
