package com.meltavex.mobile.android.lbsgroup.create;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 绑定手机的第二步：向 BoundPhoneFragment 填的手机号("phone")发验证码，输入验证码后绑定。
 * 绑定成功后关闭这两步，回到打开绑定的界面。
 */
public class BoundPhoneFinishFragment extends BaseFragment {

    private String phone;
    private FrameLayout rootLayout;
    private EditText codeEdit;
    private Button resendButton;
    private TextView rightTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (args != null) {
            phone = args.getString("phone");
        }
    }

    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.newsfeed_back_notice);
    }

    @Override
    public View getRightView(Context context, ViewGroup container) {
        if (rightTextView == null) {
            rightTextView = TitleBarUtils.createRightTextView(context, getResources().getString(R.string.next_step));
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindPhone();
                }
            });
        }
        return rightTextView;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        rootLayout = new FrameLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtil.dip2px(15);
        content.setPadding(padding, padding, padding, padding);

        TextView phoneHint = new TextView(context);
        phoneHint.setText(phone);
        content.addView(phoneHint);

        codeEdit = new EditText(context);
        codeEdit.setSingleLine(true);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        content.addView(codeEdit);

        resendButton = new Button(context);
        resendButton.setText(R.string.input_phone_resend_verify_code_hint);
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerifyCode();
            }
        });
        content.addView(resendButton);

        rootLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        initProgressBar(rootLayout);
        requestVerifyCode();
        return rootLayout;
    }

    /** 发送验证码短信 */
    final void requestVerifyCode() {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        ServiceProvider.getVerifyCode(phone, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value, Throwable error) {
                if (value instanceof JsonObject && !Methods.noError(request, (JsonObject) value)
                        && Methods.isNetworkError((JsonObject) value)) {
                    Methods.showToastByNetworkError();
                }
            }
        }, false);
    }

    /** 用输入的验证码绑定手机，成功后关闭绑定的两步 */
    final void bindPhone() {
        String verifyCode = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            Methods.showToastWithResStr(R.string.input_phone_code_invalid_code);
            return;
        }
        Methods.hideSoftInput(rootLayout);
        setLoading(true);
        ServiceProvider.bindMobile(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value, Throwable error) {
                setLoading(false);
                if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 这一步和输入手机号的一步
                            getActivity().popFragment();
                            getActivity().popFragment();
                        }
                    });
                } else {
                    Methods.showToastWithResStr(R.string.input_phone_code_invalid_code);
                }
            }
        }, verifyCode, phone, false);
    }

    final void setLoading(final boolean loading) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading) {
                    if (isInitProgressBar()) {
                        showProgressBar();
                    }
                } else if (isProgressBarShow()) {
                    dismissProgressBar();
                }
            }
        });
    }
}
