/*
 * Dialog that hosts a LoginRegistView and passes the view's callbacks on to an optional
 * ILoginDialogLoginCallBack. Every constructor builds the view through initView, so it exists
 * before onCreate sets it as content. A successful login, or the view asking to hide loading,
 * cancels and dismisses the dialog, and dismissal first hides the soft keyboard. onCreate sizes
 * the window to 270 by 330 dp centered, and show applies the login animation and clears it 500 ms
 * later.
 */
package com.meltavex.mobile.android.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obvadex.renren.android.lib.base.utils.DimensionUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 *         登录框弹出
 */
public class LoginDialog extends Dialog implements LoginRegistView.ILoginCallBack {

    LoginRegistView loginRegistView;
    private View contentView;
    private Context context;
    private BaseActivity closeActivity;
    private ILoginDialogLoginCallBack loginCallBack;
    /**
     * 显示的类型
     */
    private int showViewType;
    /**
     * Stays 0 unless the protected or six-argument constructor sets it.
     */
    private int titleType = 0;
    /**
     * True only when the six-argument constructor receives showViewType 0.
     */
    private boolean isInitialView = false;

    /**
     * Every constructor sets its fields before calling this, because the view takes showViewType,
     * closeActivity, isInitialView and titleType when it is built.
     */
    private void initView() {
        loginRegistView = new LoginRegistView(context, showViewType, closeActivity, isInitialView, this, titleType);
        loginRegistView.setCallBack(this);
        contentView = loginRegistView.getRootView();
    }

    @Override
    public void onLoginFailed(long error_code, String error_msg, String ticket) {
        if (loginCallBack != null) {
            loginCallBack.onLoginFailed(error_code, error_msg, ticket);
        }
    }

    @Override
    public void onHideLoading() {
        // Cancel first so any cancel listener is notified, then dismiss, which also hides the
        // keyboard.
        this.cancel();
        this.dismiss();
    }

    @Override
    public void onNetResult(INetRequest req, JsonValue obj) {
        // loginCallBack is set only by the six-argument constructor, so it is checked for null.
        if (loginCallBack != null) {
            loginCallBack.onResponse(req, obj);
        }
    }

    @Override
    public void onViewClicked(int id) {
        // View clicks reach the callback as onError with the clicked view's id.
        if (loginCallBack != null) {
            loginCallBack.onError(id);
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the view is still attached.
        if (loginRegistView != null) {
            loginRegistView.hideSoftInput();
        }
        super.dismiss();
    }

    public void setShowViewType(int showViewType) {
        this.showViewType = showViewType;
        // Every constructor builds the view, so after construction the new type reaches the view
        // at once.
        if (loginRegistView != null) {
            loginRegistView.setShowViewType(showViewType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Fixed 270 by 330 dp, whatever the screen size.
        lp.width = DimensionUtils.instance().dpToPx(270);
        lp.height = DimensionUtils.instance().dpToPx(330);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onLoginSuccess() {
        if (loginCallBack != null) {
            loginCallBack.onLoginSuccess();
        }
        this.cancel();
        this.dismiss();
    }

    @Override
    public void show() {
        super.show();

        Window w = getWindow();
        // Set after super.show so only this entry uses login_animations; resetting to 0 after 500
        // ms leaves later window transitions without the custom animation.
        w.setWindowAnimations(R.style.login_animations);
        RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                w.setWindowAnimations(0);
            }
        }, 500);
    }


    public LoginDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LoginDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    protected LoginDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener,
                          int titleType) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.titleType = titleType;
        initView();
    }

    /**
     * The only constructor that supplies the login callback and the activity passed on to the
     * view.
     */
    public LoginDialog(Activity context, int theme, int showViewType, BaseActivity activity,
                       ILoginDialogLoginCallBack callBack, int titleType) {
        super(context, theme);
        this.context = context;
        this.showViewType = showViewType;
        this.titleType = titleType;
        this.closeActivity = activity;
        this.loginCallBack = callBack;
        if (showViewType == 0) {
            isInitialView = true;
        }
        initView();
    }

    public interface ILoginDialogLoginCallBack {
        /**
         * 登录成功
         */
        public void onLoginSuccess();

        public void onResponse(INetRequest request, JsonValue response);

        /**
         * 登录失败
         */
        public void onLoginFailed(long error_code, String error_msg, String ticket);

        public void onError(int id);
    }
}
