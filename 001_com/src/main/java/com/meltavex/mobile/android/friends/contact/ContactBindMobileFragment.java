/*
 * First step of binding a phone number: the user types a number and the server is asked to text a
 * verification code to it. A previously stored number in Variables.bindPhoneNumber prefills the
 * box, and the next button is enabled only while the trimmed text is non-empty. When the server
 * answers with result 1, ContactBindMobileVerifyFragment is pushed with the number under
 * "phone_number". That fragment's OK result comes back through onActivityResult and is passed up
 * with popFragmentWithResult, so the caller receives the verify step's intent. The keyboard opens
 * on the first resume and is hidden on destroy.
 */
package com.meltavex.mobile.android.friends.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 绑定手机号
 *
 */
public class ContactBindMobileFragment extends BaseFragment {

    //UI控件
    private TextView labelView; //提示
    private SearchEditText editText;    //输入的手机号
    private Button nextButton;  //“下一步”按钮

    //绑定的手机号
    private String phoneNumber = "";

    //显示键盘标志
    private boolean firstResume = true;

    @Override
    protected View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.contact_bind_mobile_layout, container, false);

        //初始化页面
        initViews(root);

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(Variables.bindPhoneNumber)) {
            phoneNumber = Variables.bindPhoneNumber;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (editText != null && firstResume) {
            firstResume = false;
            editText.requestFocus();
            // Focus is requested first, and showKeyboard runs 200 ms later through the application
            // handler.
            RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                }
            }, 200L);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is passed up, with the verify step's intent unchanged; any other result
        // leaves this screen open so the user can try again.
        if (resultCode == Activity.RESULT_OK) {
            getActivity().popFragmentWithResult(0, Activity.RESULT_OK, data);
        }
    }


    @Override
    public void onDestroy() {
        // The keyboard is hidden through the edit box's window token before the fragment is torn
        // down.
        hideKeyboard();
        super.onDestroy();
    }

    private void initViews(ViewGroup rootView) {
        labelView = (TextView) rootView.findViewById(R.id.contact_bind_mobile_label_text_view);
        editText = (SearchEditText) rootView.findViewById(R.id.contact_bind_mobile_edit_text);
        nextButton = (Button) rootView.findViewById(R.id.contact_bind_mobile_next_btn);

        labelView.setText(R.string.contact_bind_mobile_input_phone_number);
        editText.setLeftIcon(R.drawable.contact_match_input_phone_icon);
        editText.setHint("请输入手机号");

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Whitespace-only input counts as empty: it hides the clear icon and disables
                // next.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    editText.hideClearIcon();
                    nextButton.setEnabled(false);
                } else {
                    editText.showClearIcon();
                    nextButton.setEnabled(true);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                    int arg3) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // setText fires the watcher above, which enables next for a stored number. When nothing is
        // stored the watcher never runs, so next is disabled here.
        if (!TextUtils.isEmpty(phoneNumber)) {
            editText.setText(phoneNumber);
        } else {
            nextButton.setEnabled(false);
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the field. The trimmed text is checked again even though the
                // watcher already keeps next disabled for blank input.
                String phoneNumber = editText.getEditableText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Methods.showToast("请输入手机号", false);
                } else {
                    requestBindCode(phoneNumber);
                }
            }
        });
    }

    /**
     * 请求发送短信验证码
     * @param phoneNumber
     *
     */
    private void requestBindCode(final String phoneNumber) {
        // Repeats the empty check so the method also holds up when it is called without the
        // button's check.
        if (TextUtils.isEmpty(phoneNumber)) {
            Methods.showToast("请输入手机号", false);
            return;
        }
        // With no error, result 1 pushes the verify fragment through the application handler, and
        // any other result shows a generic failure toast. On an error the code is read from
        // "error_code". The code the inline comment marks as a bad number format gets its own
        // toast, and every other code shows the server's "error_msg" as is. For example,
        // error_code 105 shows the format toast, while any other code shows whatever text the
        // server sent.
        ServiceProvider.sendBindMobileVerifyCode(phoneNumber, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
                Log.i("contactmatch", "sendBindMobileVerifyCode response = "
                        + jsonValue.toJsonString());
                JsonObject json = (JsonObject) jsonValue;
                if (Methods.noError(request, json)) {
                    int result = (int) json.getNum("result");
                    //result = 1, 验证码发送成功
                    if (result == 1) {
                        //跳转到输入验证码页面
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                bundle.putString("phone_number", phoneNumber);
                                getActivity().pushFragment(ContactBindMobileVerifyFragment.class, bundle, null);
                            }
                        });

                    } else {
                        Methods.showToast("绑定失败，请稍后重试", false);
                    }
                } else {
                    int errorCode = (int) json.getNum("error_code");
                    String errorMsg = json.getString("error_msg");
                    //105, 用户输入的手机号格式错误
                    if (errorCode == 105) {
                        Methods.showToast("请输入正确的手机号", false);
                    } else {
                        //renren的其他错误
                        Methods.showToast(errorMsg, false);
                    }
                }
            }
        }, false);
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        InputMethodManager mgr = (InputMethodManager)  getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as if the user had not explicitly requested it.
        mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        IBinder binder = editText.getWindowToken();
        InputMethodManager mgr = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was opened explicitly by the user.
        mgr.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.contact_bind_mobile_title);
    }
}
