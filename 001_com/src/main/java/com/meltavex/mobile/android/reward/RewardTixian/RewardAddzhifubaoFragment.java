/*
 * Collects an account string and a real name from two text fields and hands them back to the
 * hosting activity as a result. Pressing done checks that both fields are filled, hides the
 * keyboard, and 200 ms later finishes with result code 100 and an intent carrying "zfb_account"
 * and "zfb_name". The back key and the title-bar back view also finish with code 100, but with a
 * null intent, so only the presence of data separates a submit from a cancel.
 */
package com.meltavex.mobile.android.reward.RewardTixian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;

public class RewardAddzhifubaoFragment extends BaseFragment implements View.OnClickListener {

    private View titleBar;
    private BaseActivity activity;
    private EditText accountInput;
    private TextView doneButton;
    private EditText nameInput;

    private String account;
    private String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getBaseActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a non-null container, this two-argument inflate attaches the layout to the
        // container and returns the container, so the lookups below search inside it.
        View rootView = inflater.inflate(R.layout.reward_add_zfb, container);
        this.accountInput = (EditText) rootView.findViewById(R.id.et_zhifubao_account);
        this.doneButton = (TextView) rootView.findViewById(R.id.btn_done);
        this.nameInput = (EditText) rootView.findViewById(R.id.et_name);
        this.doneButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is consumed, and returning true keeps the base
        // class from also handling it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            this.activity.finishWithResult(100, null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View getTitleBar(Context context, ViewGroup container) {
        // Built once and cached, so repeated calls return the same view with the same listener.
        if (this.titleBar == null) {
            this.titleBar = TitleBarUtils.createBackView(context);
            this.titleBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager inputMethodManager = (InputMethodManager) RewardAddzhifubaoFragment.this
                            .activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Both fields are cleared because either one may hold the keyboard when back
                    // is tapped.
                    inputMethodManager.hideSoftInputFromWindow(RewardAddzhifubaoFragment.this.nameInput.getWindowToken(), 0);
                    inputMethodManager.hideSoftInputFromWindow(RewardAddzhifubaoFragment.this.accountInput
                            .getWindowToken(), 0);
                    RewardAddzhifubaoFragment.this.getBaseActivity().finishWithResult(100, null);
                }
            });
        }
        return this.titleBar;
    }

    @Override
    public String getTitle() {
        return "添加支付宝账号";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_done) {
            // TextUtils.isEmpty rejects null or zero-length text only, so a value of spaces passes
            // both checks.
            if (TextUtils.isEmpty(this.accountInput.getText())) {
                Methods.showToast("请填写支付宝账号", false);
                return;
            }
            if (TextUtils.isEmpty(this.nameInput.getText())) {
                Methods.showToast("请填写真实姓名", false);
                return;
            }
            InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.accountInput.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(this.nameInput.getWindowToken(), 0);
            // The handler is created on the click thread, so the runnable runs there after 200 ms,
            // and the text is read only then; edits made during the delay end up in the result.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    // The values are copied into fields as well as into the intent, keeping the
                    // last submitted pair on the fragment.
                    RewardAddzhifubaoFragment.this.account = RewardAddzhifubaoFragment.this.accountInput.getText().toString();
                    RewardAddzhifubaoFragment.this.name = RewardAddzhifubaoFragment.this.nameInput.getText().toString();
                    intent.putExtra("zfb_account", RewardAddzhifubaoFragment.this.account);
                    intent.putExtra("zfb_name", RewardAddzhifubaoFragment.this.name);
                    RewardAddzhifubaoFragment.this.activity.finishWithResult(100, intent);
                }
            }, 200);
        }
    }
}
