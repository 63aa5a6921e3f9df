/*
 * Collects a phone number and a password, checks that the number is eleven digits starting with 1,
 * and asks the server through ServiceProvider.newVerifyMobileBind whether the number can be bound,
 * sending the MD5 of the password. On a result that Methods.noError accepts, it pushes
 * BoundPhoneFinishFragment with the entered phone and password. onCreateView must run first,
 * because it inflates rootLayout and binds phoneEdit and passwordEdit, which the title-bar click
 * handler reads. The entered values go into static fields that the later, UI-thread navigation
 * reads. setLoading shows and hides the progress bar around the request by posting through
 * runOnUiThread.
 */
package com.meltavex.mobile.android.lbsgroup.create;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BoundPhoneFragment extends BaseFragment implements View.OnClickListener {

    private TextView rightTextView;

    EditText phoneEdit;
    private EditText passwordEdit;
    /**
     * Static, so every instance of this fragment shares one value. Each submit overwrites it, and
     * it is read again when the arguments for the finish screen are built.
     */
    static String phone = "";
    static String password = "";
    /**
     * Root of the inflated layout, and also the view handed to Methods.hideSoftInput before
     * navigating and on destroy.
     */
    FrameLayout rootLayout ;

    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.newsfeed_back_notice);
    }

    @Override
    public View getRightView(Context context, ViewGroup container) {

        // The view is created once and cached, so repeated title-bar requests return the same
        // object and the identity check in onClick matches it.
        if(rightTextView == null){
            rightTextView = TitleBarUtils.createRightTextView(context, getResources().getString(R.string.next_step));
            rightTextView.setOnClickListener(this);
        }
        return rightTextView;
    }

    @Override
    public void onClick(View view) {

        if (view == rightTextView) {
            // The keyboard is hidden before validation, so any toast shown below is not covered by
            // it.
            Methods.hideSoftInput(rootLayout);

            // This stays false unless both fields are non-empty and the number matches. In every
            // failing case, exactly one toast is shown and no request is sent.
            boolean phoneValidate = false;
            phone = phoneEdit.getText().toString();
            password = passwordEdit.getText().toString();

            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {

                // The number must be a 1 followed by exactly ten digits. For example,
                // "13912345678" passes, while "1391234567" (ten characters) or "23912345678" fail
                // and show regist_page_tip_8.
                Pattern phonePattern = Pattern.compile("^1\\d{10}$");
                Matcher phoneMatch = phonePattern.matcher(phone);
                // Because both anchors are used without multiline mode, find succeeds at most
                // once, so the loop body runs zero or one time.
                while (phoneMatch.find()) {
                    phoneValidate = true;
                };
                if (!phoneValidate) {
                    Methods.showToast(getResources().getString(R.string.regist_page_tip_8), false);
                }

            } else {
                // Reached when either field is empty. The password is not checked beyond being
                // non-empty.
                Methods.showToast(getResources().getString(R.string.regist_page_tip_11), false);
            }

            if (phoneValidate) {
                setLoading(true);
                INetResponse response = new INetResponse() {
                    @Override
                    public void response(INetRequest request, final JsonValue response, Throwable throwable) {
                        // The throwable is not examined here. Methods.noError on the request and
                        // this object is the only success test, and a null object still blocks
                        // navigation.
                        JsonObject jsonObject = (JsonObject) response;

                        // Loading is cleared before the result is checked, so the progress bar
                        // goes away on failure as well as success.
                        setLoading(false);

                        if (Methods.noError(request, jsonObject)) {
                            if (jsonObject != null) {
                                // Navigation touches views and the fragment stack, so it is posted
                                // with runOnUiThread, as setLoading does.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //navigate
                                        navigateToFinish();
                                    }
                                });
                            }
                        }
                    }
                };
                // 查询手机号有没有被绑定过
                ServiceProvider.newVerifyMobileBind(response, phone, Md5.toMD5(password),null);
            }
        }
    }



    /**
     * Installs the same icon behaviour as the watcher in bindViews: a phone icon on the left
     * always, plus a check icon on the right at eleven characters.
     */
    private void addPhoneWatcher() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is tested, not the pattern. "23912345678" still gets the check
                // icon but fails validation on submit.
                if (s.length() == 11) {
                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.for_register_phone);
                    // setCompoundDrawables draws with the bounds already set on each drawable, so
                    // the bounds are set to the minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                    Drawable check = getActivity().getResources().getDrawable(R.drawable.for_register_phone_get_code_check);
                    check.setBounds(0, 0, check.getMinimumWidth(), check.getMinimumHeight());

                    phoneEdit.setCompoundDrawables(drawable, null, check, null);
                } else {
                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.for_register_phone);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    phoneEdit.setCompoundDrawables(drawable, null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Reads both fields into the static values and then follows the same validation and request
     * path as onClick. On success, it builds the finish-screen arguments inline instead of calling
     * navigateToFinish.
     */
    private void submit(){
        phone = phoneEdit.getText().toString();
        password = passwordEdit.getText().toString();

        boolean phoneValidate = false;

        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {

            Pattern phonePattern = Pattern.compile("^1\\d{10}$");
            Matcher phoneMatch = phonePattern.matcher(phone);
            while (phoneMatch.find()) {
                phoneValidate = true;
            };
            if (!phoneValidate) {
                Methods.showToast(getResources().getString(R.string.regist_page_tip_8), false);
            }

        } else {
            Methods.showToast(getResources().getString(R.string.regist_page_tip_11), false);
        }

        if (phoneValidate) {
            setLoading(true);
            INetResponse response = new INetResponse() {
                @Override
                public void response(INetRequest request, final JsonValue response, Throwable throwable) {
                    JsonObject jsonObject = (JsonObject) response;

                    setLoading(false);

                    if (Methods.noError(request, jsonObject)) {
                        if (jsonObject != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //navigate
                                    BaseActivity context = getActivity();
                                    Bundle args = new Bundle();
                                    args.putString("phone", phone);
                                    args.putString("password", password);
                                    Methods.hideSoftInput(rootLayout);
                                    context.pushFragment(BoundPhoneFinishFragment.class,args,null);

                                }
                            });
                        }
                    }
                }
            };
            // 查询手机号有没有被绑定过
            ServiceProvider.newVerifyMobileBind(response, phone, Md5.toMD5(password),null);
        }

    }



    /**
     * Showing happens only if isInitProgressBar reports the bar was set up (onCreateView calls
     * initProgressBar). Hiding happens only if the bar is showing, so a false call without an
     * earlier true does nothing.
     */
    final void setLoading(final boolean loading) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    if (isInitProgressBar()) {
                        showProgressBar();
                    }
                } else {
                    if (isProgressBarShow()) {
                        dismissProgressBar();
                    }
                }
            }
        });
    }

    /**
     * Validates the static phone and password rather than the edit texts, so those fields must be
     * filled before calling it. It shows the same toasts as onClick and returns the result.
     */
    private boolean isInputValid() {

        boolean phoneValidate = false;

        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {


            Pattern phonePattern = Pattern.compile("^1\\d{10}$");
            Matcher phoneMatch = phonePattern.matcher(phone);
                while (phoneMatch.find()) {
                    phoneValidate = true;
                };
            if (!phoneValidate) {
                Methods.showToast(getResources().getString(R.string.regist_page_tip_8), false);
            }

        } else {
            Methods.showToast(getResources().getString(R.string.regist_page_tip_11), false);
        }
        return phoneValidate;
    }

    /**
     * Finds both edit texts in the given layout and attaches the icon watcher to the phone field.
     * onClick and navigation rely on these fields being set.
     */
    private void bindViews(ViewGroup v){
        phoneEdit = (EditText) v.findViewById(R.id.register_phone_edit);
        passwordEdit = (EditText) v.findViewById(R.id.register_password_edit);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 11) {
                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.for_register_phone);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    Drawable check = getActivity().getResources().getDrawable(R.drawable.for_register_phone_get_code_check);
                    check.setBounds(0, 0, check.getMinimumWidth(), check.getMinimumHeight());
                    phoneEdit.setCompoundDrawables(drawable, null, check, null);
                } else {
                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.for_register_phone);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    phoneEdit.setCompoundDrawables(drawable, null, null, null);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Passes the plain password, not its hash, under "password", together with the number under
     * "phone". The keyboard is hidden before the new fragment is pushed.
     */
    public final void navigateToFinish(){
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("password", password);
        Methods.hideSoftInput(rootLayout);
        getActivity().pushFragment(BoundPhoneFinishFragment.class,args,null);
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the returned view is attached by
        // the caller of onCreateView.
        rootLayout = (FrameLayout)inflater.inflate(R.layout.lbs_og_fragment_bind_phone,container,false);
        bindViews(rootLayout);
        // This must run before any setLoading(true), or the progress bar is never shown.
        initProgressBar(rootLayout);
        return rootLayout;
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden while rootLayout still exists, before the base class tears the
        // fragment down.
        Methods.hideSoftInput(rootLayout);
        super.onDestroy();
    }
}
