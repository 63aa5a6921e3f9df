/*
 * Shows the screen that follows a successful anchor authentication. Cancel only closes it, and OK
 * opens BeforeLiveRoomActivity and then closes it. onCreate sets the layout, finds both buttons
 * and then registers this activity as their click listener. The back key is consumed, so the
 * buttons are the only way out. The exit transition uses the publisher-show animation.
 */
package com.meltavex.mobile.android.live;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.live.preview.BeforeLiveRoomActivity;

public class AnchorAuthSuccessActivity extends BaseActivity implements View.OnClickListener {
    private Button cancelButton;
    private Button okButton;

    private void bindClickListeners() {
        this.cancelButton.setOnClickListener(this);
        this.okButton.setOnClickListener(this);
    }

    private void initView() {
        this.cancelButton = (Button) findViewById(R.id.activity_anchor_auth_success_cancel_btn);
        this.okButton = (Button) findViewById(R.id.activity_anchor_auth_success_ok_btn);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id does nothing.
        switch (v.getId()) {
            case R.id.activity_anchor_auth_success_cancel_btn:
                finish();
                return;
            case R.id.activity_anchor_auth_success_ok_btn:
                BeforeLiveRoomActivity.Companion.start(this);
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_auth_success_layout);
        // initView must run first, because bindClickListeners calls setOnClickListener on the
        // button fields it fills.
        initView();
        bindClickListeners();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes it, so back does nothing here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void overridePendingTransition(boolean isEnter) {
        // Only the exit transition is customised; entering keeps the base activity's transition.
        if (!isEnter) {
            AnimationManager.setActivityAnimation(this, isEnter, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
        } else {
            super.overridePendingTransition(isEnter);
        }
    }
}
