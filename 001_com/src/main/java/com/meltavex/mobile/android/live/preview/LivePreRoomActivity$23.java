/*
 * Click handler for the software-encoding option. When the device lacks soft-encode support it
 * only shows a toast telling the user to use hardware encoding. Otherwise it selects its own view,
 * deselects the paired view and turns hardware encoding off in SettingManager.
 */
package com.meltavex.mobile.android.live.preview;

import android.view.View;

import com.meltavex.mobile.android.live.LiveVideoUtils;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;

class LivePreRoomActivity$23 implements View.OnClickListener {
    private LivePreRoomActivity activity;

    private View checkedView;
    private View uncheckedView;

    LivePreRoomActivity$23(LivePreRoomActivity preRoomActivity, View checked, View unchecked) {
        this.checkedView = checked;
        this.uncheckedView = unchecked;
    }

    @Override
    public void onClick(View view) {
        if (!LiveVideoUtils.isSoftEncodeSupported()) {
            Methods.showToast("该机型暂不支持软编码，请使用硬编码", false);
            return;
        }
        // Clicking an option that is already selected does nothing, so the setting is written only
        // when the choice actually changes.
        if (!this.checkedView.isSelected()) {
            checkedView.setSelected(true);
            uncheckedView.setSelected(false);
            SettingManager.getInstance().setUseHardEncode(false);
        }
    }
}
