/*
 * Watches the intro field and, after each edit, shows its length against 300 as "n/300" in the tip
 * view. The fragment's error span colors it when the length is over 300, and its normal span
 * otherwise.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

class LbsGroupInfoEditFragment$11 implements TextWatcher {
    private LbsGroupInfoEditFragment fragment;

    LbsGroupInfoEditFragment$11(LbsGroupInfoEditFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = fragment.mGroupIntro.length();
        String lengthTip = length + "/" + 300;
        SpannableStringBuilder span;
        // Example: 301 characters gives "301/300" in the error span, while exactly 300 still uses
        // the normal span.
        if (length > 300) {
            span = new SpannableStringBuilder(lengthTip);
            span.setSpan(fragment.errorColorSpan, 0, lengthTip.length(), 33);
        } else {
            span = new SpannableStringBuilder(lengthTip);
            span.setSpan(fragment.normalColorSpan, 0, lengthTip.length(), 33);
        }
        fragment.mGroupIntroExtraTip.setText(span);
    }
}
