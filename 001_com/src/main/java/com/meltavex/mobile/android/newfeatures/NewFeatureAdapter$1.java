/*
 * Click handler for the enter button. It disables itself first so further taps are ignored, then
 * runs auto-login unless the intro came from the version screen, and it always finishes the
 * adapter's activity.
 */
package com.meltavex.mobile.android.newfeatures;

import android.view.View;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class NewFeatureAdapter$1 implements View.OnClickListener {
    private NewFeatureAdapter adapter;
    private AutoAttachRecyclingImageView button;
    
    NewFeatureAdapter$1(NewFeatureAdapter adapter, AutoAttachRecyclingImageView button) {
        this.adapter = adapter;
        this.button = button;
    }
    
    @Override
    public void onClick(View v) {
        button.setEnabled(false);
        if(!adapter.fromVersionIntro) {
            adapter.autoLoginAndEnter();
        }
        adapter.mContext.finish();
    }
}
