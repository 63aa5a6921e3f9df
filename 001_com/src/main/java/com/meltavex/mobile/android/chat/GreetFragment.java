package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.databinding.FragmentGreetBinding;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 打招呼页面: 不能直接私信的用户，输入一句招呼语发给对方
 */
public class GreetFragment extends BaseFragment {

    private static final String ARG_UID = "uid";
    /** 招呼语最多字数 */
    private static final int MAX_LENGTH = 50;

    private FragmentGreetBinding binding;
    private long uid;
    private boolean sending;

    public static void show(Context context, long uid) {
        Bundle args = new Bundle();
        args.putLong(ARG_UID, uid);
        TerminalIAcitvity.show(context, GreetFragment.class, args);
    }

    public static void open(Context context, long uid) {
        show(context, uid);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGreetBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (args != null) {
            uid = args.getLong(ARG_UID);
        }
        binding.greetEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        binding.greetEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        updateCount();
    }

    private void updateCount() {
        binding.countNumTv.setText(binding.greetEt.length() + "/" + MAX_LENGTH);
    }

    @Override
    public String onSetTitleString() {
        return "打招呼";
    }

    @Override
    public View getRightView(Context context, ViewGroup bar) {
        View send = TitleBarUtils.getTextButton(context, "发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGreet();
            }
        });
        return send;
    }

    private void sendGreet() {
        if (binding == null || sending) {
            return;
        }
        final String content = binding.greetEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Methods.showToast("请输入招呼语");
            return;
        }
        sending = true;
        ServiceProvider.sendGreet(uid, content, new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj) {
                sending = false;
                if (obj instanceof JsonObject && Methods.noError(req, (JsonObject) obj)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Methods.showToast("招呼已发送");
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
                }
            }
        }, false);
    }
}
