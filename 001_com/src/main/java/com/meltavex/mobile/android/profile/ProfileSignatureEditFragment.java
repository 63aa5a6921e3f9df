package com.meltavex.mobile.android.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;

/**
 * 编辑文字签名。保存成功后发出签名广播（uid、content），资料页据此更新
 */
public class ProfileSignatureEditFragment extends BaseFragment {

    public static final String SIGNATURE_ACTION = "com.meltavex.android.mobile.profile.signature";
    public static final int MAX_LENGTH = 140;
    /**
     * updateProfileInfo type used for the signature; the value is the user_sign JSON
     */
    public static final int UPDATE_TYPE_SIGNATURE = 16;

    private EditText signatureEdit;
    private TextView countText;
    private long uid;
    private String originalText;

    public static void show(Context context, long uid, String signature) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putString("textsig", signature);
        TerminalIAcitvity.show(context, ProfileSignatureEditFragment.class, bundle);
    }

    @Override
    public View getMiddleView(Context context, ViewGroup container) {
        TextView middle = TitleBarUtils.createTitleTextView(context);
        middle.setText("签名");
        return middle;
    }

    @Override
    public View getRightView(Context context, ViewGroup container) {
        TextView right = TitleBarUtils.createTextButton(context, "保存",
                getResources().getColor(R.color.white), R.drawable.common_btn_blue_selector);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        return right;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        uid = args == null ? 0 : args.getLong("uid");
        originalText = args == null || args.getString("textsig") == null ? "" : args.getString("textsig");
        View rootView = inflater.inflate(R.layout.profile_signature_edit, null);
        signatureEdit = (EditText) rootView.findViewById(R.id.signature_edittext);
        countText = (TextView) rootView.findViewById(R.id.signature_count);
        signatureEdit.setText(originalText);
        signatureEdit.setSelection(originalText.length());
        updateCount(originalText.length());
        signatureEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount(s.length());
            }
        });
        return rootView;
    }

    private void updateCount(int length) {
        countText.setText(length + "/" + MAX_LENGTH);
    }

    /**
     * 未改动时直接返回；超长时提示；否则提交
     */
    private void submit() {
        final String content = signatureEdit.getText().toString().trim();
        if (content.equals(originalText.trim())) {
            getActivity().popFragment();
            return;
        }
        if (content.length() > MAX_LENGTH) {
            Methods.showToast("签名不能超过" + MAX_LENGTH + "个字", false);
            return;
        }
        SignatureInfo signatureInfo = new SignatureInfo();
        signatureInfo.content = content;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(signatureInfo.signatureType, signatureInfo.toString());
        ServiceProvider.updateProfileInfo(UPDATE_TYPE_SIGNATURE, params, new INetResponse() {
            @Override
            public void response(final INetRequest request, JsonValue response, Throwable error) {
                final JsonObject json = response instanceof JsonObject ? (JsonObject) response : null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Methods.noError(request, json)) {
                            Methods.showToast("修改成功", false);
                            Intent intent = new Intent(SIGNATURE_ACTION);
                            intent.putExtra("uid", uid);
                            intent.putExtra("content", content);
                            getActivity().sendBroadcast(intent);
                            Intent result = new Intent();
                            result.putExtra("content", content);
                            getActivity().popFragment(Activity.RESULT_OK, result);
                        } else {
                            Methods.showToast("修改失败", false);
                        }
                    }
                });
            }
        });
    }
}
