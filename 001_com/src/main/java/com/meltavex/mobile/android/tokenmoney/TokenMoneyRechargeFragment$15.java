/*
 * Watches the custom amount input and keeps the fragment's custom-product state in step with it.
 * It parses the typed text, clamps out-of-range values by rewriting the field, and for valid
 * values computes the token count, notice text and pay amount. Clearing the field resets the
 * notice, the pay amount and the custom-product flag.
 */
package com.meltavex.mobile.android.tokenmoney;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class TokenMoneyRechargeFragment$15 implements TextWatcher {
    private TokenMoneyRechargeFragment fragment;

    TokenMoneyRechargeFragment$15(TokenMoneyRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        if(!TextUtils.isEmpty(text)) {
            try {
                // tokenCountCache holds the typed amount, which is later divided by the custom
                // product's unit price.
                this.fragment.tokenCountCache = Integer.parseInt(text);
            }
            catch(NumberFormatException e) {
                // Digit-only text that still fails to parse is too large for an int, e.g.
                // "99999999999"; it is treated as MAX_VALUE and then clamped to 10000 below. Any
                // other unparsable text rethrows the exception.
                if(!TextUtils.isDigitsOnly(text)) {
                    throw e;
                }
                this.fragment.tokenCountCache = Integer.MAX_VALUE;
            }
            // Keep the custom amount within 1..10000
            if(this.fragment.tokenCountCache <= 0) {
                // Rewriting the text fires this watcher again with "1", which then takes the valid
                // branch; the selection puts the cursor after the new text.
                this.fragment.customAmountInput.setText(Integer.toString(1));
                this.fragment.customAmountInput.setSelection(Integer.toString(1).length());
            }
            else if(this.fragment.tokenCountCache > 10000) {
                // The same happens for values over the cap: typing 20000 becomes 10000, and the
                // watcher runs again with that value.
                this.fragment.customAmountInput.setText(Integer.toString(10000));
                this.fragment.customAmountInput.setSelection(Integer.toString(10000).length());
            }
            else {
                this.fragment.useCustomProduct = true;
                this.fragment.updatePayButton(false);
                // tokensCount comes from divideRoundDown of the amount by customProduct.unitPrice,
                // so the product list response must already have set customProduct.
                this.fragment.customProduct.tokensCount = TokenMoneyRechargeFragment.divideRoundDown(this.fragment.tokenCountCache, this.fragment.customProduct.unitPrice);
                String payAmount = this.fragment.priceFormat.format(this.fragment.tokenCountCache);
                String tokenAmountText = String.valueOf(this.fragment.customProduct.tokensCount);
                this.fragment.noticeText.setText(tokenAmountText + "\u679C");
                this.fragment.customAmountContainer.setBackgroundResource(2131233766);
                // Choosing a custom amount clears any preset product selection, so only one choice
                // is active at a time.
                this.fragment.clearSelection();
                this.fragment.setPayAmount(payAmount);
            }
        }
        else {
            this.fragment.noticeText.setText("0\u679C");
            this.fragment.setPayAmount(null);
            this.fragment.useCustomProduct = false;
            this.fragment.updatePayButton(false);
        }
    }
}
