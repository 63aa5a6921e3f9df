/*
 * Shows a bottom-anchored sheet where the user edits a per-unit price in 果 and confirms it. A
 * caller stores the allowed range and the current price through setData and registers an
 * OnItemClickListener. When the sheet's views are already bound, setData writes the price and
 * range tip at once; otherwise initData writes them later from the stored fields. On confirm, the
 * entered number is checked against minPrice and maxPrice, and out-of-range input is snapped to
 * the nearest bound. Only a value inside the range reaches the listener, as a trimmed string, and
 * then the dialog closes.
 */
package com.meltavex.mobile.android.accompanyplay.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

public class EditSkillPriceDialog extends BaseDialog implements View.OnClickListener{
    private View vDialogEditSkillPriceBg;
    private TextView tvDialogEditSkillPriceTip;
    private TextView tvDialogEditSkillPriceType;
    EditText etDialogEditSkillPrice;
    TextView tvDialogEditSkillPriceConfirm;
    /**
     * Inclusive bounds checked on confirm; both stay 0 until setData is called.
     */
    private int minPrice;
    private int maxPrice;
    private int price;

    public EditSkillPriceDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_edit_skill_price_layout;
    }

    @Override
    protected void initData() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialogAnim);
        // Fills the field from the stored price and shows the range with a fixed half-hour unit;
        // setData replaces that unit with the one it is given.
        if (tvDialogEditSkillPriceTip != null && etDialogEditSkillPrice != null) {
            etDialogEditSkillPrice.setText(String.valueOf(price));
            tvDialogEditSkillPriceTip.setText("当前接单次数可设置的接单价格范围是" + minPrice + "~" + maxPrice + "果/半小时");
        }
    }

    @Override
    protected void initListener() {
        vDialogEditSkillPriceBg.setOnClickListener(this);
        tvDialogEditSkillPriceConfirm.setOnClickListener(this);
        etDialogEditSkillPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s. An empty or whitespace-only entry greys
                // the confirm text (color_333333), and any other content turns it white.
                if (TextUtils.isEmpty(etDialogEditSkillPrice.getText().toString().trim())) {
                    tvDialogEditSkillPriceConfirm.setTextColor(context.getResources().getColor(R.color.color_333333));
                } else {
                    tvDialogEditSkillPriceConfirm.setTextColor(context.getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initView(View rootView) {
        vDialogEditSkillPriceBg = rootView.findViewById(R.id.v_dialog_edit_skill_price_bg);
        tvDialogEditSkillPriceConfirm = rootView.findViewById(R.id.tv_dialog_edit_skill_price_confirm);
        etDialogEditSkillPrice = rootView.findViewById(R.id.et_dialog_edit_skill_price);
        tvDialogEditSkillPriceTip = findViewById(R.id.tv_dialog_edit_skill_price_tip);
        tvDialogEditSkillPriceType = findViewById(R.id.tv_dialog_edit_skill_price_type);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_dialog_edit_skill_price_bg) {
            dismiss();
        } else if (id == R.id.tv_dialog_edit_skill_price_confirm) {
            // This local string shadows the price field; it is the trimmed text that, if accepted,
            // is passed to the listener unchanged.
            String price = etDialogEditSkillPrice.getText().toString().trim();
            if (TextUtils.isEmpty(price)) {
                return;
            }
            // Parsed as long, so values beyond int range still compare correctly. Example with
            // range 10~100: entering 150 resets the field to 100, shows a toast and keeps the
            // dialog open so the user can confirm again; entering 5 likewise resets it to 10.
            if (Long.parseLong(price) > maxPrice) {
                etDialogEditSkillPrice.setText(String.valueOf(maxPrice));
                Methods.showToast("单价设置超过价格范围", true);
                return;
            }
            if (Long.parseLong(price) < minPrice) {
                etDialogEditSkillPrice.setText(String.valueOf(minPrice));
                Methods.showToast("单价设置超过价格范围", true);
                return;
            }
            // Without a listener the accepted value goes nowhere, but the dialog still closes.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(price);
            }
            dismiss();
        }
    }

    public void setData(int maxPrice, int minPrice, int price, String skillUnit) {
        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
        this.price = price;
        if (tvDialogEditSkillPriceTip != null && etDialogEditSkillPrice != null) {
            etDialogEditSkillPrice.setText(String.valueOf(price));
            // Puts the cursor after the last digit, e.g. at index 3 for 120.
            etDialogEditSkillPrice.setSelection(String.valueOf(price).length());
            tvDialogEditSkillPriceTip.setText("当前接单次数可设置的接单价格范围是" + minPrice + "~" + maxPrice + "果/" + skillUnit);
            tvDialogEditSkillPriceType.setText("果/" + skillUnit);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String price);
    }
}
