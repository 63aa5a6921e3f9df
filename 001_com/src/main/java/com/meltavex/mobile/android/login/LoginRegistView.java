/*
 * Builds and runs a login and registration panel that a host Activity embeds through getRootView.
 * The panel switches between a third-party and registration section and an account-and-password
 * section. The constructor inflates the layout, prepares a hidden loading overlay, wires listeners
 * and sets the title, in that order, because each later step reads views found by an earlier one.
 * Clicks are first reported to the ILoginCallBack and then routed by view id to agreement web
 * pages, other activities, third-party login through LoginUtils, or OpLog events. LoginUtils
 * reports back through the ILoginWithPhoneCallback methods, which toggle the overlay on the UI
 * handler and pass outcomes on to the same callback.
 */
package com.meltavex.mobile.android.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.utils.T;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.debugtools.DebugManagerActivity;
import com.meltavex.mobile.android.live.view.CommentTextView;
import com.meltavex.mobile.android.login.activitys.VisitorActivity;
import com.meltavex.mobile.android.loginB.register.ui.InputPhoneFragmentLogB;
import com.meltavex.mobile.android.loginfree.WelcomeActivity;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.MyEditText;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.webview.CustomWebActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * Serves as the click listener for most of its own views and as the LoginUtils result callback.
 * The context passed in must be an Activity, because it is cast to one when LoginUtils is created
 * and again when the register entry is clicked.
 */
public class LoginRegistView implements View.OnClickListener, LoginUtils.ILoginWithPhoneCallback {

    /**
     * Values for showViewType: REGIST shows the registration and third-party section, and LOGIN
     * shows the account and password section.
     */
    public static final int VIEW_TYPE_REGIST = 0;
    public static final int VIEW_TYPE_LOGIN = 1;

    /**
     * Values for titleType, set from the constructor's pageType. They choose the title text and
     * the source tag sent with OpLog events. OTHER has no dedicated case, so it gets the default
     * title and skips the OpLog calls that are split by title type.
     */
    public static final int TITLE_TYPE_DEFAULT = 0;
    public static final int TITLE_TYPE_LIVE = 1;
    public static final int TITLE_TYPE_OTHER = 2;

    public static boolean sFirstLoginFlag = false;

    private static final String[] EMAIL_SUFFIXES = {
            "qq.com", "163.com", "126.com", "sina.com", "gmail.com", "me.com", "icloud.com",
            "hotmail.com", "yahoo.cn", "yahoo.com", "yahoo.com.cn", "sohu.com", "yeah.net",
            "tom.com", "live.cn", "21cn.com", "xnmsn.com", "139.com", "vip.qq.com", "msn.com",
            "sina.com.cn", "foxmail.com"};

    private Context context;
    private LayoutInflater layoutInflater;
    private View rootView;
    private ImageView closeImage;
    private View registLoginLayout;
    private TextView registLoginText;
    private TextView registText;
    private ImageView weixinImage;
    private ImageView qqImage;
    private ImageView weiboImage;//三方登录部分

    private View loginLayout;//登录部分
    /**
     * Current section. A change shows on screen only after updateLayoutByType runs, which
     * setShowViewType does and a direct assignment does not.
     */
    private int showViewType = VIEW_TYPE_REGIST;
    private MyEditText accountEdit;
    private EditText passwordEdit;
    private ImageView passwordClearImage;
    private ImageView passwordShowImage;
    private TextView forgetPasswordText;
    private TextView loginText;

    private ImageView passwordToggleImage;

    private Button serviceConfigButton;//调试
    private CheckBox agreementCheckBox,agreementCheckBox2;//协议部分
    private TextView agreementText;

    private View loadingView;//加载中

    private TextView titleText;

    private String forgetPasswordUrl = "http://safe.example/3g/forgetpwd/findpwd";//忘记密码url
    /**
     * Holds the password field's current state so the toggle knows which transformation to apply
     * next. Starts true to match a masked field.
     */
    private boolean passwordHidden = true;//密码是否隐藏

    /**
     * When true, the close button in the login section returns to the registration section instead
     * of asking the host to hide.
     */
    boolean canBackToRegist = false;

    private LoginUtils loginUtils;

    /**
     * Created on the thread that constructs the view, so runnables posted to it run on that
     * thread. The progress methods use this to change the overlay when called from elsewhere.
     */
    Handler uiHandler = new Handler();

    /**
     * Container searched by hasLoadingProgress. The constructor passes rootView itself.
     */
    private ViewGroup parentContainer;

    private int titleType = TITLE_TYPE_DEFAULT;

    /**
     * initViews creates every field that the next three calls read, and titleType must be set
     * before updateTitleText runs. showLoadingView gets true, so the overlay swallows touches
     * whenever it is shown.
     */
    public LoginRegistView(Context context, int showViewType, BaseActivity closeActivity, boolean canBackToRegist, ILoginCallBack callBack, int pageType) {
        this.context = context;
        this.showViewType = showViewType;
        this.canBackToRegist = canBackToRegist;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast requires context to be an Activity. This object is handed over as the
        // phone-login callback that receives progress and result calls.
        loginUtils = new LoginUtils((Activity)this.context, this, false, closeActivity, true);
        this.callBack = callBack;
        this.titleType = pageType;
        initViews();
        showLoadingView((RelativeLayout) rootView, true);
        bindClickListeners();
        updateTitleText();
    }

    /**
     * Only TITLE_TYPE_LIVE reads a string resource. DEFAULT, OTHER and any other value keep the
     * literal default title.
     */
    private void updateTitleText() {
        String titleTxt = "登录其他账号";
        switch (titleType) {
            case TITLE_TYPE_LIVE:
                titleTxt = context.getString(R.string.visitor_login_prompt_live_title);
                break;
            case TITLE_TYPE_DEFAULT:
            default:
                break;
        }
        titleText.setText(titleTxt);
    }

    /**
     * Shows exactly one of the two sections. Values other than the two constants leave both
     * visibilities unchanged. Switching to registration also closes any soft keyboard opened for
     * the account or password fields.
     */
    private void updateLayoutByType() {
        switch (showViewType) {
            case VIEW_TYPE_LOGIN:
                loginLayout.setVisibility(View.VISIBLE);
                registLoginLayout.setVisibility(View.GONE);
                break;
            case VIEW_TYPE_REGIST:
                hideSoftInput();
                loginLayout.setVisibility(View.GONE);
                registLoginLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The Weixin and QQ icons stay visible only on API level 14 or later and only when the app
     * with the given package name is installed; otherwise they are hidden. The Weibo icon is not
     * touched here.
     */
    private void updateThirdPartyIcons() {
        if (Methods.isApiLevelAtLeast(14)) {
            if (Methods.isAppInstalled("com.tencent.mm")) {
                weixinImage.setVisibility(View.VISIBLE);
            } else {
                weixinImage.setVisibility(View.GONE);
                weixinImage.setOnClickListener(null);
            }
            if (Methods.isAppInstalled("com.tencent.mobileqq")) {
                qqImage.setVisibility(View.VISIBLE);
            } else {
                qqImage.setVisibility(View.GONE);
                qqImage.setOnClickListener(null);
            }
        } else {
            weixinImage.setVisibility(View.GONE);
            qqImage.setVisibility(View.GONE);
        }
    }
    private ILoginCallBack callBack;

    /**
     * Runs after initViews, so the listeners set here replace any set on the same views during
     * initViews.
     */
    private void bindClickListeners() {
        closeImage.setOnClickListener(this);
        registLoginText.setOnClickListener(this);
        registText.setOnClickListener(this);
        weixinImage.setOnClickListener(this);
        qqImage.setOnClickListener(this);
        weiboImage.setOnClickListener(this);
        passwordClearImage.setOnClickListener(this);
        passwordShowImage.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        // passwordShowImage and passwordToggleImage are found by the same id. This listener is
        // therefore the one that receives clicks on that view, replacing the one set two lines
        // above.
        passwordToggleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordHidden) {
                    passwordToggleImage.setImageResource(R.drawable.intput_passwod_visiable);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordHidden = false;
                } else {
                    passwordHidden = true;
                    passwordToggleImage.setImageResource(R.drawable.intput_passwod_unvisiable);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the current text after the transformation
                // change.
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        });
        // Picking a suggested address moves focus to the password field through
        // onAccountItemSelected.
        accountEdit.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, id) -> LoginRegistView.this.onAccountItemSelected(parent, view, position, id));
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the account field also empties the password, so a password entered for
                // one account is not left in place for the next.
                if (TextUtils.isEmpty(s)) {
                    passwordEdit.setText("");
                }
                if (TextUtils.isEmpty(s)) {
                    accountEdit.dismissDropDown();
                } else {
                    String entry = s.toString();
                    // For example, "abc@" builds a new adapter of 22 full addresses and opens the
                    // list. "abc", with no "@", closes it. "abc@q" matches neither branch and
                    // leaves the list as it is.
                    if (entry.endsWith("@")) {
                        final ArrayList<String> emailList = new ArrayList<String>(EMAIL_SUFFIXES.length);
                        for (String suffix : EMAIL_SUFFIXES) {
                            emailList.add(entry + suffix);
                        }
                        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.login_account_dropdown_item, emailList.toArray(new String[emailList.size()]));
                        accountEdit.setAdapter(adapter);
                        accountEdit.showDropDown();
                    } else if (!entry.contains("@")) {
                        accountEdit.dismissDropDown();
                    }
                }
            }

        });
    }

    /**
     * The host is told through onHideLoading. With a null callback this does nothing.
     */
    private void notifyCallBackDismiss(){
        if (callBack != null){
            callBack.onHideLoading();
        }
    }

    /**
     * 打开忘记密码页面
     */
    private void openForgetPasswordPage() {
        // Opens the web fragment inside TerminalIAcitvity. The back-button and title texts come
        // from resources, and the page address comes from the forgetPasswordUrl field.
        Bundle args = new Bundle();
        args.putString("titleLeft", RenrenApplication.getContext().getResources().getString(R.string.title_left_back_button));
        args.putString("titleMiddle", RenrenApplication.getContext().getResources().getString(R.string.forget_password_title));
        args.putString("url", forgetPasswordUrl);
        TerminalIAcitvity.show(context, BaseWebViewFragment.class, args);
    }

    private void initViews() {
        // Inflated with no parent, so the root element's layout parameters apply only once the
        // host adds rootView to a container.
        rootView = layoutInflater.inflate(R.layout.login_regist_view,null);
        closeImage = (ImageView) rootView.findViewById(R.id.img_close);
        registLoginLayout = rootView.findViewById(R.id.layout_regist_login);//注册、登录部分
        registLoginText = (TextView) rootView.findViewById(R.id.txt_regist_login);
        registText = (TextView) rootView.findViewById(R.id.txt_regist_);
        weixinImage = (ImageView) rootView.findViewById(R.id.img_regist_weixin);
        qqImage = (ImageView) rootView.findViewById(R.id.img_regist_qq);
        weiboImage = (ImageView) rootView.findViewById(R.id.img_regist_weibo);//三方登录部分

        loginLayout = rootView.findViewById(R.id.layout_login);//登录部分
        accountEdit = (MyEditText) rootView.findViewById(R.id.welcome_hot_spot_account_layout);
        passwordEdit = (EditText) rootView.findViewById(R.id.welcome_hot_spot_password_edit);
        passwordClearImage = (ImageView) rootView.findViewById(R.id.img_password_clear);
        passwordShowImage = (ImageView) rootView.findViewById(R.id.img_show_password);
        forgetPasswordText = (TextView) rootView.findViewById(R.id.txt_forget_password);
        loginText = (TextView) rootView.findViewById(R.id.txt_login);

        // Uses the same id as passwordShowImage, so both fields hold one view.
        passwordToggleImage = (ImageView) rootView.findViewById(R.id.img_show_password);
        // Called before the agreement views are found, because it needs only the section layouts
        // and icons found above.
        updateLayoutByType();
        updateThirdPartyIcons();
        serviceConfigButton = (Button) rootView.findViewById(R.id.service_configuration_);//调试
        agreementCheckBox2 = (CheckBox) rootView.findViewById(R.id.cb_login_agreement2);//协议部分
        titleText = (TextView) rootView.findViewById(R.id.txt_regist_title);//其他登录方式
        //用户协议
        TextView tv_logindlg_agreement = (TextView) rootView.findViewById(R.id.tv_logindlg_agreement);
        tv_logindlg_agreement.setVisibility(View.VISIBLE);
        // Html.fromHtml renders the font tag, so the bracketed agreement title is drawn in the
        // given color and the rest in the view's default color.
        tv_logindlg_agreement.setText(Html.fromHtml("我已认真阅读、理解并同意<font color='#4C84FF'>《星光直播用户协议》</font>"));
        tv_logindlg_agreement.setOnClickListener(this);
        TextView tv_logindlg_agreement2 = (TextView) rootView.findViewById(R.id.tv_logindlg_agreement2);
        tv_logindlg_agreement2.setVisibility(View.VISIBLE);
        tv_logindlg_agreement2.setText(Html.fromHtml("、《用户隐私协议》"));
        tv_logindlg_agreement2.setOnClickListener(this);
        agreementCheckBox = (CheckBox) rootView.findViewById(R.id.cb_login_agreement);
        agreementText = (TextView)rootView.findViewById(R.id.tv_login_agreement);
        // Clickable spans receive taps only when the TextView has a suitable movement method; this
        // one comes from CommentTextView.
        agreementText.setMovementMethod(CommentTextView.LocalLinkMovementMethod.getInstance());
        TextView tv_logindlg_agreement1 = (TextView) rootView.findViewById(R.id.tv_logindlg_agreement1);
        tv_logindlg_agreement1.setVisibility(View.VISIBLE);
        tv_logindlg_agreement1.setText(Html.fromHtml("我已认真阅读、理解并同意<font color='#4C84FF'>《星光直播用户协议》</font>"));
        tv_logindlg_agreement1.setOnClickListener(this);
        // Two literal strings are joined with no separator between the agreement sentence and the
        // minors notice.
        String regex = "我已认真阅读、理解并同意《星光直播用户协议》、《用户隐私协议》" +
                "未成年人需在监护人的指导下使用本APP";
        SpannableStringBuilder style = new SpannableStringBuilder(regex);
        // The span offsets index characters of the string. Positions 12 to 21 hold the first
        // bracketed agreement title and 23 to 30 the second, with the 、 at 22 between them.
        // Editing the text means recomputing both ranges.
        style.setSpan(new TextViewClickableSpan(R.color.c_a8a8a8, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null) {
                    CustomWebActivity.start(context,"http://huodong.example/common/views/app/userProtocol.html" );
                }
            }
        }), 12, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new TextViewClickableSpan(R.color.c_a8a8a8, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null) {
                    CustomWebActivity.start(context,"http://huodong.example/common/staticfile/userPrivacyProtocol.html" );
                }
            }
        }), 23, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each span opens its agreement page in CustomWebActivity, but only when context is
        // non-null.
        agreementText.setText(style);
        TextView tv_logindlg_agreement3 = (TextView) rootView.findViewById(R.id.tv_logindlg_agreement3);
        tv_logindlg_agreement3.setVisibility(View.VISIBLE);
        tv_logindlg_agreement3.setText(Html.fromHtml("、《用户隐私协议》"));
        tv_logindlg_agreement3.setOnClickListener(this);
    }

    /**
     * Only moves focus; the position and id of the chosen item are not used.
     */
    private void onAccountItemSelected(AdapterView parent, View view, int position, long id) {
        passwordEdit.requestFocus();
    }


    @Override
    public void onLoginFailed(final long code, final String errorMsg, final String ticket) {
        dismissProgress();
        if (callBack != null) {
            callBack.onLoginFailed(code, errorMsg, ticket);
        }
    }

    @Override
    public void dismissProgress() {
        // Posting lets LoginUtils call this from any thread. The null check covers a loadingView
        // that has not been set.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onNetResponse(INetRequest inetRequest, JsonValue jsonValue) {
        // Forwards with no null check, so callBack must be set before any network response
        // arrives.
        callBack.onNetResult(inetRequest, jsonValue);
    }

    @Override
    public void onViewClicked(int id) {
        // Relays ids reported by LoginUtils, the same call onClick makes first for its own views.
        callBack.onViewClicked(id);
    }

    @Override
    public void showProgress() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click is reported before routing, including the clicks that the agreement checks
        // below then reject. callBack must not be null here.
        callBack.onViewClicked(v.getId());
        switch (v.getId()) {
            case R.id.tv_logindlg_agreement:
            case R.id.tv_logindlg_agreement1:
                if (context != null) {
                    CustomWebActivity.start(context,"http://huodong.example/common/views/app/userProtocol.html" );
                }
                break;
            case R.id.tv_logindlg_agreement2:
            case R.id.tv_logindlg_agreement3:
                if (context != null) {
                    CustomWebActivity.start(context,"http://huodong.example/common/staticfile/userPrivacyProtocol.html" );
                }
                break;
            case R.id.img_close:
                // Close works as a back step only when going back is allowed and the login section
                // is showing. In every other case the host is asked to hide through
                // notifyCallBackDismiss.
                if (canBackToRegist && showViewType == VIEW_TYPE_LOGIN) {
                    showViewType = VIEW_TYPE_REGIST;
                    updateLayoutByType();
                } else {
                    notifyCallBackDismiss();
                }
                break;
            case R.id.txt_regist_login:
                // showViewType is changed without calling updateLayoutByType, so the panel keeps
                // its current section. WelcomeActivity is opened instead, with EXTRA_FIRST_LOGIN
                // set to false.
                showViewType = VIEW_TYPE_LOGIN;
                switch (titleType) {
                    case TITLE_TYPE_DEFAULT:
                        OpLog.create("Zs").
                                setAction("Aa")
                                .setSource("Aa")
                                .submit();
                        break;
                    case TITLE_TYPE_LIVE:
                        OpLog.create("Zs").
                                setAction("Aa")
                                .setSource("Ba")
                                .submit();
                        break;
                }
                Intent intent = new Intent(context, WelcomeActivity.class);
                intent.putExtra("EXTRA_FIRST_LOGIN", false);
                context.startActivity(intent);
                break;
            case R.id.txt_regist_:
                switch (titleType) {
                    case TITLE_TYPE_DEFAULT:
                        OpLog.create("Zr").
                                setAction("Ba")
                                .setSource("Aa")
                                .submit();
                        break;
                    case TITLE_TYPE_LIVE:
                        OpLog.create("Zr").
                                setAction("Ba")
                                .setSource("Ba")
                                .submit();
                        break;
                }
                notifyCallBackDismiss();
                // Reads showDesktopAfterLogin from the host Activity's intent, defaulting to true,
                // and passes it to the phone registration screen along with two fixed arguments of
                // 1.
                boolean showLine = ((Activity) context).getIntent().getBooleanExtra("showDesktopAfterLogin", true);
                InputPhoneFragmentLogB.startWithDesktopOption(context, 1, 1, showLine);//注册
                break;
            case R.id.img_password_clear:
                passwordEdit.setText("");
                break;
            case R.id.img_regist_weixin:
                // Each third-party button is refused with a toast unless the first agreement box
                // is checked. Password login checks agreementCheckBox2 instead.
                if (!agreementCheckBox.isChecked()){
                    T.show("请阅读并同意相关协议");
                    return;
                }
                notifyCallBackDismiss();
                // When the host is not VisitorActivity, open WelcomeActivity instances are told
                // to finish.
                if (!(context instanceof VisitorActivity)) {
                    context.sendBroadcast(new Intent(WelcomeActivity.ACTION_FINISH));
                }
                // The host is asked to hide before the third-party login starts, and the event is
                // logged afterwards.
                LoginUtils.thirdPartyLogin(2);
                // The log source follows titleType: "Aa" for default, "Ba" for live, and no log
                // for any other type.
                if (titleType == TITLE_TYPE_DEFAULT) {
                    OpLog.create("Zs").setAction("wx").setSource("Aa").submit();
                } else if (titleType == TITLE_TYPE_LIVE) {
                    OpLog.create("Zs").setAction("wx").setSource("Ba").submit();
                }
                break;
            case R.id.img_regist_qq:
                if (!agreementCheckBox.isChecked()){
                    T.show("请阅读并同意相关协议");
                    return;
                }
                notifyCallBackDismiss();
                if (!(context instanceof VisitorActivity)) {
                    context.sendBroadcast(new Intent(WelcomeActivity.ACTION_FINISH));
                }
                LoginUtils.thirdPartyLogin(1);
                if (titleType == TITLE_TYPE_DEFAULT) {
                    OpLog.create("Zs").setAction("qq").setSource("Aa").submit();
                } else if (titleType == TITLE_TYPE_LIVE) {
                    OpLog.create("Zs").setAction("qq").setSource("Ba").submit();
                }
                break;
            case R.id.img_regist_weibo:
                if (!agreementCheckBox.isChecked()){
                    T.show("请阅读并同意相关协议");
                    return;
                }
                notifyCallBackDismiss();
                if (!(context instanceof VisitorActivity)) {
                    context.sendBroadcast(new Intent(WelcomeActivity.ACTION_FINISH));
                }
                LoginUtils.thirdPartyLogin(3);
                if (titleType == TITLE_TYPE_DEFAULT) {
                    OpLog.create("Zs").setAction("wb").setSource("Aa").submit();
                } else if (titleType == TITLE_TYPE_LIVE) {
                    OpLog.create("Zs").setAction("wb").setSource("Ba").submit();
                }
                break;
            case R.id.txt_forget_password:
                // The forget-password page is opened whatever the agreement boxes show, and the
                // event is logged without a source.
                openForgetPasswordPage();
                OpLog.create("Zs").setAction("Bb").submit();
                break;
            case R.id.txt_login:
                // Unlike the third-party buttons, this path does not call notifyCallBackDismiss.
                // It only opens WelcomeActivity with EXTRA_FIRST_LOGIN false and logs the event.
                if (!agreementCheckBox2.isChecked()){
                    T.show("请阅读并同意相关协议");
                    return;
                }
                intent = new Intent(context, WelcomeActivity.class);
                intent.putExtra("EXTRA_FIRST_LOGIN", false);
                context.startActivity(intent);
                OpLog.create("Zs").setAction("Ba").submit();
                break;
            case R.id.service_configuration_://调试
                context.startActivity(new Intent(context, DebugManagerActivity.class));
                break;
        }
    }

    @Override
    public void onLoginSuccess() {
        // As in onLoginFailed, the overlay is hidden by a posted runnable, so the host is notified
        // first.
        dismissProgress();
        if (callBack != null) {
            callBack.onLoginSuccess();
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void hideSoftInput() {
        // Each editor's window token is passed in turn, so the keyboard closes whichever field
        // holds focus.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(accountEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
    }

    public void showLoadingView(ViewGroup parentContainer, boolean isModal) {
        // The overlay and its message are looked up inside rootView, not inside the container
        // argument. The container is only stored for hasLoadingProgress.
        loadingView = rootView.findViewById(R.id.layout_loding);
        TextView text = (TextView) rootView.findViewById(R.id.load_message_tv);
        text.setText(RenrenApplication.getContext().getResources().getString(R.string.v5_0_1_guide_register_progress_login));
        View viewById = rootView.findViewById(R.id.layout_loading_bg);
        viewById.setBackgroundColor(context.getResources().getColor(R.color.trans));
        // A modal overlay consumes every touch, so views behind it can't be tapped while loading.
        // It also takes focus, so its key listener receives the back key.
        if (isModal) {
            loadingView.setFocusable(true);
            loadingView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            loadingView.requestFocus();
        }
        loadingView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back while the overlay is visible hides it and consumes the event. Otherwise it
                // returns false, so back goes on to normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && LoginRegistView.this.isLoadingVisible()) {
                    LoginRegistView.this.dismissProgress();
                    return true;
                }
                return false;
            }
        });
        this.parentContainer = parentContainer;
        // The overlay starts hidden and appears only through showProgress.
        loadingView.setVisibility(View.GONE);
    }

    public boolean hasLoadingProgress() {
        // True only when the overlay exists and the stored container holds a view with the
        // load_progressbar id.
        return this.loadingView != null && parentContainer.findViewById(R.id.load_progressbar) != null;
    }

    /**
     * Used by the overlay's back-key handler to decide whether back should hide the overlay.
     */
    public final boolean isLoadingVisible() {
        return hasLoadingProgress()
                && loadingView.getVisibility() == View.VISIBLE;
    }

    /**
     * Public way to switch sections. Unlike a direct field change, it updates the visible layout
     * at once.
     */
    public void setShowViewType(int showViewType) {
        this.showViewType = showViewType;
        updateLayoutByType();
    }

    public void setCallBack(ILoginCallBack callBack) {
        // Replaces the callback given to the constructor. Several methods call callBack with no
        // null check, so after a null is set, clicks and forwarded responses fail.
        this.callBack = callBack;
    }

    /**
     * Receiver on the host side. It gets login failure and success, onHideLoading as the close
     * request, raw network responses, and the ids of clicked views.
     */
    interface ILoginCallBack {
        void onLoginFailed(final long error_code, final String errMsg, final String ticket);

        void onLoginSuccess();

        void onHideLoading();

        void onNetResult(INetRequest inetRequest, JsonValue jsonValue);

        void onViewClicked(int id);
    }

}
