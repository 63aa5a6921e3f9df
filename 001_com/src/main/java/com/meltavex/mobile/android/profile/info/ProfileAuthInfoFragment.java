/*
 * Lets the user edit a verification text and submit it. onCreateView reads its arguments and fills
 * the editor. A text watcher then keeps the trimmed text, a character count capped at 30 and the
 * submit button's enabled state in step. The title bar's right button logs an event, hides the
 * keyboard and calls submitAuthInfo, which rejects blank or unchanged text and otherwise sends the
 * trimmed text. The left button hides the keyboard and pops the fragment.
 */
package com.meltavex.mobile.android.profile.info;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

public class ProfileAuthInfoFragment extends BaseFragment {

    private View rootView;
    private EditText authInfoEdit;
    private TextView countView;
    private TextView submitView;
    private InputMethodManager inputMethodManager;
    private long uid;
    public String currentAuthInfo;
    private String originalAuthInfo;
    private int textLength;

    /**
     * Uses the editor's window token, so authInfoEdit must already be inflated; it is called from
     * the back button, from submit and from onDestroy.
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(authInfoEdit.getWindowToken(), 0);
    }

    @Override
    public View getLeftView(Context context, ViewGroup viewGroup) {
        View view = super.getLeftView(context, viewGroup);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                ProfileAuthInfoFragment.this.getActivity().popFragment();
            }
        });
        return view;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup viewGroup) {
        TextView textView = TitleBarUtils.getTitleView(context);
        textView.setText("修改认证");
        return textView;
    }

    @Override
    public View getRightView(Context context, ViewGroup viewGroup) {
        // The text watcher enables and disables this view, so the title bar must be built before
        // the user types.
        submitView = TitleBarUtils.getTextButton(context, "提交",
                this.getResources().getColor(R.color.white), R.drawable.common_btn_blue_selector);
        submitView.setTextSize(15);
        submitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OpLog.create("Df").setAction("Ba").submit();
                hideKeyboard();
                submitAuthInfo();
            }
        });
        return submitView;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        uid = args.getLong("uid");
        // A missing auth_info becomes an empty string, so the trim and equals calls later never
        // see null.
        originalAuthInfo = args.getString("auth_info") == null ? "" : args.getString("auth_info");
        rootView = inflater.inflate(R.layout.v8_6_2_profile_auth_info_layout, null);
        authInfoEdit = (EditText) rootView.findViewById(R.id.auth_info_edittext);
        countView = (TextView) rootView.findViewById(R.id.text_count);
        authInfoEdit.setText(originalAuthInfo);
        currentAuthInfo = originalAuthInfo;

        // The initial count is the trimmed length of the original text and, unlike the watcher's
        // count, it is not capped at 30. The watcher is added after setText, so filling in the
        // original text does not trigger it.
        countView.setText("" + currentAuthInfo.trim().length());
        /**
         * 添加文字变换监视器
         */
        authInfoEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                currentAuthInfo = s.toString().trim();
                textLength = authInfoEdit.getText().toString().trim().length();
                // Submit is enabled only for 1 to 30 trimmed characters; for example, 35
                // characters show 30 with submit disabled, and an empty field shows 0.
                if (textLength <= 30 && textLength > 0) {
                    countView.setText("" + textLength);
                    submitView.setEnabled(true);
                } else {
                    if (textLength > 30) {
                        countView.setText("30");
                    } else {
                        countView.setText("0");
                    }
                    submitView.setEnabled(false);
                }
            }
        });
        return rootView;
    }
    private void submitAuthInfo() {
        // Taken together, the three checks require the trimmed text to be non-empty.
        if (!TextUtils.isEmpty(authInfoEdit.getText()) && !TextUtils.isEmpty(authInfoEdit.getText().toString())
                && !TextUtils.isEmpty(authInfoEdit.getText().toString().trim())) {
            // The comparison is made after trimming and only against a non-empty original, so an
            // empty original never counts as unchanged.
            if (!TextUtils.isEmpty(originalAuthInfo) && originalAuthInfo.equals(authInfoEdit.getText().toString().trim())) {
                Methods.showToast("还没有做任何修改哦！", false);
                return;
            }
            INetResponseWrapper responseWrapper = new INetResponseWrapper() {

                @Override
                public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                    if (jsonObject == null) {
                        return;
                    }
                    // Result 1 reports that the change was submitted for review, and 0 reports
                    // that a review is already pending; any other code and a null body show
                    // nothing.
                    int resultCode = (int) jsonObject.getNum("result");
                    if (resultCode == 1) {
                        Methods.showToast("认证资料修改已提交， 请耐心等候结果哦！", false);
                    } else if (resultCode == 0) {
                        Methods.showToast("你的申请正在审核中，请勿重复申请哦！", false);
                    }
                }
            };
            ServiceProvider.submitAuthInfo(authInfoEdit.getText().toString().trim(), responseWrapper);
        } else {
            Methods.showToast("认证信息不能为空哦", false);
        }

    }
    /**
     * Also hides the keyboard when the fragment is destroyed by some path other than the two
     * buttons.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }
}
