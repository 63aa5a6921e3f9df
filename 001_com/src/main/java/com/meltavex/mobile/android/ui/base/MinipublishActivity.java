/*
 * A title-less activity that fills the screen with a RelativeLayout and pins a MiniPublisherView,
 * inflated from its layout resource, to the bottom edge at full width. Helper methods read a
 * publisher mode from the launching Intent and end the activity with an OK result.
 */
package com.meltavex.mobile.android.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherView;

public class MinipublishActivity extends Activity {

    private static final String modeExtraKey = "minipublish_mode";
    private MiniPublisherView publisherView;
    private String mode;

    
    /**
     * Builds the same view tree as onCreate and returns it without setting it as content; it also
     * overwrites publisherView.
     */
    private View createContentView() {
        RelativeLayout contentView = new RelativeLayout(this);
        contentView.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
                
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // With the parent given and attachToRoot false, the inflater gives the root RelativeLayout
        // params, and the view is then added explicitly.
        View publisher = getLayoutInflater().inflate(
                R.layout.minipublisherview, contentView, false);
        publisherView = (MiniPublisherView)publisher;
        publisherView.setLayoutParams(lParams);
        contentView.addView(publisher);
        return contentView;
    }
    
    /**
     * Returns null when the intent is null or carries no parcelable under modeExtraKey.
     */
    private static MiniPublisherMode getModeFromIntent(Intent intent) {
        MiniPublisherMode mode = null;
        if (intent != null) {
            mode = (MiniPublisherMode)intent.getParcelableExtra(modeExtraKey);
        }
        return mode;
    }
    
    private static void bindMode(MiniPublisherMode mode, Activity activity) {
    }
    
    private void finishWithResult() {
        // The result Intent carries no extras, so callers only learn that the activity ended with
        // RESULT_OK.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout contentView = new RelativeLayout(this);
        contentView.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));               
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View publisher = getLayoutInflater().inflate(
                R.layout.minipublisherview, contentView, false);
        publisherView = (MiniPublisherView)publisher;          
        publisherView.setLayoutParams(lParams);
        contentView.addView(publisher);
        setContentView(contentView);
    }
}
