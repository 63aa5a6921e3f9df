package com.meltavex.mobile.android.ui;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.lbs.CheckInListFragment;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.ui.chat.ChatSessionActivity;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Methods;

/**
 * 点桌面快捷方式: 按快捷方式的 tag 打开对应页面
 */
public class ShortcutClickListener implements AdapterView.OnItemClickListener {

    private final Desktop desktop;

    public ShortcutClickListener(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object tag = parent.getItemAtPosition(position);
        if ("newsfeed".equals(tag)) {
            desktop.loaded.set(false);
            desktop.refresh();
        } else if ("profile".equals(tag)) {
            UserFragment2.show(desktop, AppState.userId, AppState.userName);
        } else if ("places".equals(tag)) {
            CheckInListFragment.launchWithTitle(desktop, 383, "附近");
        } else if ("photo".equals(tag)) {
            desktop.showPhotoUploadDialog(0, "");
        } else if ("chat".equals(tag)) {
            ChatSessionActivity.start(desktop);
        } else {
            Methods.showToast("暂不支持", false);
        }
    }
}
