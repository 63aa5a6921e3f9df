package com.meltavex.mobile.android.ui;

import com.meltavex.mobile.android.R;

/**
 * 输入框页@按钮是否可用: contentType 5 时勾选悄悄话才可@, 其它类型不勾选才可@
 */
final class AtButtonState {

    static void update(InputEditorActivity activity) {
        boolean checked = activity.whisperCheckBox.isChecked();
        boolean enabled = activity.contentType == 5 ? checked : !checked;
        activity.atButton.setClickable(enabled);
        if (enabled) {
            activity.atButton.setBackgroundResource(R.drawable.at_button);
        }
    }

    private AtButtonState() {
    }
}
