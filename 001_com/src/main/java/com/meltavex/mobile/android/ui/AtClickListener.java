package com.meltavex.mobile.android.ui;

import android.view.View;

import com.meltavex.mobile.android.ui.friends.AtFriendsActivity;
import com.meltavex.mobile.android.utils.Variables;

/**
 * @按钮: 打开选好友页, 结果在 onActivityResult(requestCode 0) 里插入
 */
public class AtClickListener implements View.OnClickListener {

    private final InputEditorActivity activity;

    public AtClickListener(InputEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AtFriendsActivity.launch(activity, activity.whisperState, Variables.user_id);
    }
}
