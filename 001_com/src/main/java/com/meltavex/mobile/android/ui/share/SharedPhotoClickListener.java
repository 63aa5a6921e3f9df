package com.meltavex.mobile.android.ui.share;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The shared photo in the header of its comment screen: a tap shows it full screen; a tap on the
 * large photo closes it again.
 */
public class SharedPhotoClickListener implements View.OnClickListener {

    private final SharePhotoComment activity;

    public SharedPhotoClickListener(SharePhotoComment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Drawable photo = activity.photoView.getDrawable();
        if (photo == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView large = new ImageView(activity);
        large.setScaleType(ImageView.ScaleType.FIT_CENTER);
        large.setImageDrawable(photo);
        large.setOnClickListener(view -> dialog.dismiss());
        dialog.setContentView(large, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }
}
