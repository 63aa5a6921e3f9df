/*
 * Shows how many star tickets were received and closes when the know button or the back key is
 * pressed. The count comes from the starTicketCount key, taken from the saved state when the
 * activity is recreated and from the launch intent extras otherwise. It is written back on save so
 * that the same number survives recreation.
 */
package com.meltavex.mobile.android.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;

public class GiftGetPromptActivity extends BaseActivity {
    private static final String TAG = "GiftGetPromptActivity";

    public static final String STAR_TICKET_COUNT_KEY = "starTicketCount";

    private Context context;

    private TextView starTicketNumView;

    private TextView knowButton;

    /**
     * Stays null if no bundle was read. The label then shows it concatenated as is, and
     * onSaveInstanceState stores nothing.
     */
    private Long starTicketCount;

    /**
     * A bundle without the key yields 0. A null bundle leaves the field unchanged.
     */
    private void readStarTicketCount(Bundle bundle) {
        if (null != bundle) {
            starTicketCount = bundle.getLong(STAR_TICKET_COUNT_KEY, 0L);
        }
    }

    private void initViews() {
        starTicketNumView = (TextView) findViewById(R.id.star_ticket_num);
        knowButton = (TextView) findViewById(R.id.know);
        // Shows the count followed by the unit 张, for example 3 gives "3张".
        starTicketNumView.setText(starTicketCount+"张");
        knowButton.setOnClickListener(v -> onKnowClicked(v));
    }

    private void onKnowClicked(View v) {
        this.finish();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.live_get_gift);
        // Saved state wins over the intent, so a recreated activity keeps its saved count even if
        // the intent still holds extras.
        if (savedInstanceState != null) {
            readStarTicketCount(savedInstanceState);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                readStarTicketCount(intent.getExtras());
            }
        }
        initViews();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (starTicketCount != null) {
            outState.putLong(STAR_TICKET_COUNT_KEY, starTicketCount);
        }
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only finishes the activity and consumes the event. Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 3D transitions are left to the base class, while other transitions use the PUBLISHER_SHOW
     * animation type.
     */
    @Override
    public void overridePendingTransition(boolean is3DTransition) {
        if (is3DTransition) {
            super.overridePendingTransition(is3DTransition);
        } else {
            AnimationManager.overrideTransition(this, is3DTransition, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
        }
    }
}
