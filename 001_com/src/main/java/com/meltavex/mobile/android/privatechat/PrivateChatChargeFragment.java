package com.meltavex.mobile.android.privatechat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 自定义视频私聊的接单价格。参数 startSection/endSection 为可选区间, priceNow 为当前价格;
 * 区间内的价格提交给服务端, 成功后关闭本界面。
 */
public class PrivateChatChargeFragment extends BaseFragment implements View.OnClickListener {

    private int startSection;
    private int endSection;
    private int priceNow;

    private EditText priceInput;
    private TextView confirmView;
    /** 提交中不再响应确定 */
    private boolean submitting;

    public static void start(Context context, Bundle bundle) {
        TerminalIAcitvity.show(context, PrivateChatChargeFragment.class, bundle);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            startSection = bundle.getInt("startSection");
            endSection = bundle.getInt("endSection");
            priceNow = bundle.getInt("priceNow");
        }
        View rootView = inflater.inflate(R.layout.private_chat_charge_layout, container, false);
        TextView rangeView = (TextView) rootView.findViewById(R.id.private_chat_charge_range);
        rangeView.setText("可设置的价格: " + startSection + " - " + endSection);
        priceInput = (EditText) rootView.findViewById(R.id.private_chat_charge_input);
        priceInput.setText(String.valueOf(priceNow));
        priceInput.setSelection(priceInput.getText().length());
        confirmView = (TextView) rootView.findViewById(R.id.private_chat_charge_confirm);
        confirmView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.private_chat_charge_confirm || submitting) {
            return;
        }
        String text = priceInput.getText().toString().trim();
        int price;
        try {
            price = TextUtils.isEmpty(text) ? -1 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            price = -1;
        }
        if (price < startSection || price > endSection) {
            Methods.showToast("请输入" + startSection + "到" + endSection + "之间的价格", false);
            return;
        }
        submitPrice(price);
    }

    private void submitPrice(final int price) {
        submitting = true;
        ServiceProvider.setPriceSection(price, false, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
                final boolean success = jsonValue instanceof JsonObject && Methods.noError(request, (JsonObject) jsonValue);
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        submitting = false;
                        if (success) {
                            priceNow = price;
                            Methods.showToast("接单价格已设置为" + price, false);
                            finish();
                        } else {
                            Methods.showToast("设置失败, 请稍后再试", false);
                        }
                    }
                });
            }
        });
    }

    @Override
    public String onSetTitleString() {
        return "接单价格";
    }
}
