/*
 * Fragment for editing the user's name. onCreateView reads uid, name and is_from_guide from args,
 * fills the edit text and keeps newName in sync through a text watcher that also shows or hides
 * the clear button. The Save button is throttled, then submitName checks the name and sends it. On
 * success it updates Variables.user_name, sends a sticky broadcast and pops with the new name
 * under "changeName". The keyboard is shown 200 ms after the view is created.
 */
package com.meltavex.mobile.android.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.utils.T;
import com.obvadex.renren.android.lib.base.views.LoadingDialog;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ProfileNameChangeFragment  extends BaseFragment {


    private EditText nameEditText;
    private InputMethodManager imManager;

    private View rootView;

    public static final int REQUEST_CODE = 1001;
    private long uid;
    private String originalName;
    /**
     * Mirrors the edit text through afterTextChanged and starts equal to originalName, so saving
     * without edits takes the unchanged branch.
     */
    public String newName;
    private String trimmedName;
    private ImageView clearButton;

    private boolean fromGuide;

    private long lastClickTime = 0;

    /**
     * Trims the text, then strips any apostrophe, @, tilde, *, &, <, >, slash, double quote or
     * backslash. If anything was removed, it shows a toast and returns false; for example "a<b"
     * becomes "ab" and is rejected. Blank text returns false without a toast. It also runs on
     * every text change, so the toast can appear while typing.
     */
    private boolean checkNameValid(boolean isContainPoint) throws UnsupportedEncodingException{
        trimmedName = nameEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(trimmedName)) {
            String trimmedString;
            trimmedString = trimmedName.replaceAll("['@～~*&<>\\/\"\\\\]", "");
            if(trimmedString.length() < trimmedName.toString().length()){
                Methods.showToast("用户名不支持部分特殊字符", false);
                return false;
            }
            return true;
        }else{
            return false;
        }
    }

    /**
     * Every click, even a rejected one, resets lastClickTime. For example, clicks at 0, 600 and
     * 1200 ms: the first passes, and the others fail because each comes within 1000 ms of the
     * click before it.
     */
    private boolean isClickAllowed(){
        long timeCurrent = System.currentTimeMillis();
        if((timeCurrent-lastClickTime)<1000){
            lastClickTime = timeCurrent;
            return false;
        }
        lastClickTime = timeCurrent;
        return true;
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
    }

    private void submitName() {

        // The loading dialog is shown before the checks below, and only the response callback
        // dismisses it.
        final LoadingDialog dialog = LoadingDialog.showLoading(getActivity(),"修改中…", false);
        INetResponse modifyResponse = new INetResponse() {
            @Override
            public void response(final INetRequest request, final JsonValue response, Throwable error) {
                final JsonObject json = (JsonObject) response;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Success needs both noError and an error_code of 0; every other path
                        // falls through to the failure toast.
                        if (Methods.noError(request, json)) {
                            int result = (int) json.getNum("error_code");
                            String msg = json.getString("error_msg");
                            if (result == 0) {
                                T.show("修改成功");
                                Variables.user_name = newName;
                                // Sent as a sticky broadcast, so receivers registered later still
                                // get the last one.
                                Intent intent = new Intent("com.meltavex.android.mobile.profile.info.data");
                                getActivity().sendStickyBroadcast(intent);
                                Intent retIntent = new Intent();
                                retIntent.putExtra("changeName", newName);
                                getActivity().popFragmentWithResult(Activity.RESULT_OK, retIntent);
                                OpLog.create("Hb").submit();
                                if (fromGuide){
                                    OpLog.create("Zo").addParam("Ba").submit();
                                }
                                return;

                            }
                        }
                        T.show("修改失败");
                    }
                });
            }
        };

        // An unchanged name pops the fragment with no request and no result intent. The comparison
        // runs before any validation.
        if (newName.equals(originalName)) {
            getActivity().popFragment();
            return;
        } else if (newName.equals("") || newName == null) {
            Methods.showToast(getResources().getText(R.string.v5_0_1_guide_register_name_no_null), false);
            return;
        } else {
            try {
                boolean valid = checkNameValid(true);
                if (!valid) {
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The request is reached only after the name differs, is non-empty and passes
        // checkNameValid.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("new_name", newName);
        ServiceProvider.updateProfileInfo(8192, params, modifyResponse);
    }

    public void showKeyboard() {
        if (imManager != null && nameEditText != null) {
            imManager.showSoftInput(nameEditText, 0);
            // Moving the cursor to the end is posted to the application handler rather than done
            // inline.
            RenrenApplication.getApplicationHandler().post(new Runnable() {
                @Override
                public void run() {
                    nameEditText.setSelection(nameEditText.getText().toString().length());
                }
            });
        }
    }

    @Override
    public View getLeftView(Context context, ViewGroup container) {
        View left = super.getLeftView(context, container);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                getActivity().popFragment();
            }
        });
        return left;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup container) {
        TextView middle = TitleBarUtils.createTitleTextView(context);
        middle.setText("名字");
        return middle;
    }

    @Override
    public View getRightView(Context context, ViewGroup container) {
        TextView right = TitleBarUtils.createTextButton(context,"保存",
                getResources().getColor(R.color.white), R.drawable.common_btn_blue_selector);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isClickAllowed()){
                    return;
                }
                hideKeyboard();
                Editable text = nameEditText.getText();
                String name = text.toString();
                // submitName reads the name from newName, which the text watcher keeps current.
                submitName();
            }
        });
        return right;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        imManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        uid = args.getLong("uid");
        // A missing name becomes "", so the equals checks in submitName never see a null original.
        originalName = args.getString("name") == null ? "" : args.getString("name");
        fromGuide = args.getBoolean("is_from_guide");
        rootView = inflater.inflate(R.layout.v8_1_4_profile_name_change, null);
        nameEditText = (EditText) rootView.findViewById(R.id.name_edittext);
        clearButton = (ImageView) rootView.findViewById(R.id.name_modify_cancle);
        nameEditText.setText(originalName);
        newName = originalName;
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameEditText.setText("");
            }
        });
        nameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
                return;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {
                return;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text hides the clear button. Text that fails checkNameValid returns early,
                // so the button keeps its previous state; valid non-blank text shows it.
                newName = s.toString();
                if (s.toString() == null || s.toString().trim().equals("")) {
                    clearButton.setVisibility(View.INVISIBLE);
                }
                try {
                    boolean valid = checkNameValid(false);
                    if (!valid) {
                        return;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (newName != null) {
                    if (!newName.trim().equals("")) {
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        // A one-shot java.util.Timer waits 200 ms and then calls showKeyboard from the timer's
        // thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 200);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and depends on getActivity still returning the activity.
        hideKeyboard();
    }
}
