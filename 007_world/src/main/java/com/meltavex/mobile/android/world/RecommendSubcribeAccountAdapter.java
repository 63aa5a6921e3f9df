/*
 * Search subscribe account adapter variant whose row content view is inflated from its own layout,
 * using the layout inflater service of the activity it keeps.
 */
package com.meltavex.mobile.android.world;

import android.view.LayoutInflater;
import android.view.View;

import com.meltavex.mobile.android.ui.base.BaseActivity;

public class RecommendSubcribeAccountAdapter extends
        SearchSubscribeAccountAdapter {
    private BaseActivity activity;

    public RecommendSubcribeAccountAdapter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final View createContentView() {
        // Inflating with no parent means the root layout parameters of the resource are not
        // applied.
        return ((LayoutInflater) activity
                .getSystemService("layout_inflater")).inflate(
                2130903045, null);
    }

}
