/*
 * Shows a user's signature text full screen and closes on a tap. openSignatureFullScreen, or its
 * alias show, passes the text and uid as extras. onCreate reads them before building the view.
 * When the uid is the signed-in user an edit button appears, and tapping it opens the signature
 * editor before closing.
 */
package com.meltavex.mobile.android.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Variables;

public class SignatureFullScreenActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView signatureView;
    private LinearLayout signatureLayout;
    private FrameLayout container;
    private TextView editButton;
    private String signatureText = "";
    /**
     * Boxed; compared through longValue against the signed-in user id.
     */
    private Long uid = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vc_0_0_1_profile_signature_full_screen);
        // Must come before initView, which shows signatureText and checks uid. With no extras,
        // finish() is requested but initView still runs, with empty text and uid 0.
        readIntentExtras();
        initView();
    }

    /**
     * With animate false the picture-show animation type is applied; otherwise the base behaviour
     * is used.
     */
    @Override
    public void overridePendingTransition(boolean animate) {
        if (!animate) {
            AnimationManager.overrideTransition(this, animate, AnimationManager.ActivityAnimationType.PICTURE_SHOW);
        } else {
            super.overridePendingTransition(animate);
        }
    }

    private void initView() {
        signatureLayout = (LinearLayout) findViewById(R.id.signaturelayout);
        signatureLayout.setTag("mSignatureLayout");
        signatureView = (TextView) findViewById(R.id.fullscreen_signature);
        signatureView.setText(signatureText);
        if (uid.longValue() == Variables.user_id) {
            editButton = (TextView) findViewById(R.id.edit);
            editButton.setVisibility(View.VISIBLE);
            // The button is tagged with itself so onClick can recognise it by tag. The layout's
            // tag is a string, so taps on the layout go to the else branch.
            editButton.setTag(editButton);
            editButton.setOnClickListener(this);
        }
        signatureLayout.setOnClickListener(this);
    }

    private void readIntentExtras() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            signatureText = b.getString("signatureText");
            uid = b.getLong("uid", 0L);
        } else {
            finish();
        }
    }

    /** Same as openSignatureFullScreen. */
    public static void show(Activity fm, Long uid, String signatureText) {
        openSignatureFullScreen(fm, uid, signatureText);
    }

    /**
     * uid must not be null, since putLong unboxes it. The scale-in transition is applied to the
     * calling activity right after this one is started.
     */
    public static void openSignatureFullScreen(Activity fm, Long uid,
                                               String signaturext) {
        Bundle b = new Bundle();
        b.putString("signatureText", signaturext);
        b.putLong("uid", uid);
        Intent into = new Intent(fm, SignatureFullScreenActivity.class);
        into.putExtras(b);
        fm.startActivity(into);
        fm.overridePendingTransition(R.anim.center_scale_in,
                R.anim.still_when_up);
    }

    @Override
    public void onClick(View v) {
        // Both branches finish. Only a tap on the edit button opens the editor first, passing the
        // signed-in user's id and the current text.
        if (uid.longValue() == Variables.user_id && editButton != null
                && v.getTag().equals(editButton)) {
            ProfileSignatureEditFragment.show(this, Variables.user_id,
                    signatureText);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
