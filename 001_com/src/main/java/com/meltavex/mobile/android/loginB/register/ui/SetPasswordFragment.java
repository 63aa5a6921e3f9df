/*
 * Collects a new password twice and keeps submit enabled only while both fields hold non-blank
 * text. On submit it compares the trimmed values and, if they match, sends the password through
 * ServiceProvider.setPassword. The reply goes to onSetPasswordResponse, which turns any failure or
 * non-object reply into result 0 and passes the result to onSaveResult through runOnUiThread.
 * Result 1 leaves the screen; any other result shows a toast. onCreateView must inflate rootView
 * before findViews and bindListeners run, because both read views from it.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import com.meltavex.mobile.net.INetResponse;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class SetPasswordFragment extends BaseFragment {

    /**
     * All view fields are looked up once in findViews and stay null until onCreateView has run.
     */
    private EditText confirmPasswordEdt;
    private EditText passwordEdt;
    private View passwordDeleteIcon;
    private View confirmDeleteIcon;
    private View submitButton;
    private View errorHint;
    private View rootView;


    /**
     * Needs findViews to have run first. The two text watchers mirror each other, so an edit in
     * either field re-evaluates the shared submit state.
     */
    private void bindListeners() {
        passwordDeleteIcon.setOnClickListener(view -> clearPassword(view));
        confirmDeleteIcon.setOnClickListener(view -> clearConfirmPassword(view));
        submitButton.setOnClickListener(view -> submit(view));
        confirmPasswordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so typing "  " keeps the delete icon
                // hidden.
                if (s.toString().trim().isEmpty()) {
                    confirmDeleteIcon.setVisibility(View.INVISIBLE);
                } else {
                    confirmDeleteIcon.setVisibility(View.VISIBLE);
                }
                // Each watcher sees only its own field's Editable, so it reads the other field's
                // current text to decide whether both are non-blank.
                if (passwordEdt.getText().toString().trim().isEmpty() || s.toString().trim().isEmpty()){
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
                // Any edit hides the mismatch hint that submit may have shown.
                errorHint.setVisibility(View.INVISIBLE);
            }
        });
        passwordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().isEmpty()) {
                    passwordDeleteIcon.setVisibility(View.INVISIBLE);
                } else {
                    passwordDeleteIcon.setVisibility(View.VISIBLE);
                }
                // Same both-fields rule as the confirm watcher, seen from the first field's side.
                if (confirmPasswordEdt.getText().toString().trim().isEmpty() || s.toString().trim().isEmpty()){
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
                errorHint.setVisibility(View.INVISIBLE);
            }
        });
        rootView.findViewById(R.id.back).setOnClickListener(view -> goBack(view));
    }

    private void findViews() {
        passwordEdt = rootView.findViewById(R.id.set_password_edt);
        confirmPasswordEdt = rootView.findViewById(R.id.set_password_again_edt);
        passwordDeleteIcon = rootView.findViewById(R.id.delete_icon1);
        confirmDeleteIcon = rootView.findViewById(R.id.delete_icon);
        errorHint = rootView.findViewById(R.id.error_hint);
        submitButton = rootView.findViewById(R.id.submission);
    }

    /**
     * setText("") fires the password watcher, which then hides this icon, disables submit and
     * hides the error hint.
     */
    private void clearPassword(View view) {
        passwordEdt.setText("");
    }

    private void clearConfirmPassword(View view) {
        confirmPasswordEdt.setText("");
    }

    private void submit(View view) {
        // Both values are trimmed, so "abc " and "abc" count as a match, and the trimmed value is
        // the one sent.
        String pass = passwordEdt.getText().toString().trim();
        String confirmPass = confirmPasswordEdt.getText().toString().trim();
        // On a mismatch only the hint is shown, and no request is made.
        if (!pass.equals(confirmPass)) {
            errorHint.setVisibility(View.VISIBLE);
            return;
        }
        errorHint.setVisibility(View.INVISIBLE);
        // The anonymous INetResponse only forwards its three arguments to onSetPasswordResponse.
        ServiceProvider.setPassword(new INetResponse() { @Override public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) { onSetPasswordResponse(iNetRequest, jsonValue, throwable); } }, pass, 0);
    }

    private void goBack(View view) {
        getActivity().onBackPressed();
    }


    /**
     * Must run on the UI thread because it touches the activity and shows a toast. Only result 1
     * counts as success.
     */
    private void onSaveResult(final int result) {
        if (result == 1) {
            getActivity().onBackPressed();
        } else {
            Methods.showToast("保存失败", false);
        }
    }


    private void onSetPasswordResponse(INetRequest request, JsonValue response, Throwable exception) {
        // A thrown error or a reply that is not a JSON object is treated exactly like a server
        // result of 0.
        if (exception != null || !(response instanceof JsonObject)) {
            getActivity().runOnUiThread(() -> onSaveResult(0));
            return;
        }
        JsonObject jsonObject = (JsonObject) response;
        final int result = jsonObject.getInt("result");
        getActivity().runOnUiThread(() -> onSaveResult(result));
    }


    /**
     * Opens the fragment inside TerminalIAcitvity with an empty bundle; the fragment reads no
     * arguments.
     */
    public static void show(Context context) {
        Bundle bundle = new Bundle();
        TerminalIAcitvity.show(context, SetPasswordFragment.class, bundle);
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view; the host attaches the returned rootView.
        rootView = inflater.inflate(R.layout.fragment_set_password, null);
        findViews();
        bindListeners();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the title bar is hidden again each time the fragment becomes
        // visible.
        showTitleBar(false);
    }
}
