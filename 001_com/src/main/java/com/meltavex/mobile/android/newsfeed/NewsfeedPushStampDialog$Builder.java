/*
 * Collects the options for a stamp dialog, and build() creates a NewsfeedPushStampDialog and
 * applies them in turn: image uri, image resource, image click listener and close-button
 * visibility. Setters return the builder so calls can be chained. By default there is no resource
 * image and the close button is visible.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.Context;
import android.text.TextUtils;

public class NewsfeedPushStampDialog$Builder {
    private boolean closeVisible;
    private boolean isCanceledOnTouchOutside;
    private boolean closeEnabled;
    private int resId;
    private String uri;
    private android.view.View.OnClickListener imageClickListener;
    private android.view.View.OnClickListener closeClickListener;
    private Context context;

    private NewsfeedPushStampDialog$Builder(Context context)
    {
        // -1 marks that no resource image is set; build applies resId only when it differs from
        // -1.
        resId = -1;
        closeVisible = true;
        this.context = context;
    }

    private NewsfeedPushStampDialog build()
    {
        NewsfeedPushStampDialog dialog = new NewsfeedPushStampDialog(this.context, 2131820766);
        // A null or empty uri skips loading, which matters because loadImage calls startsWith on
        // it.
        if (!TextUtils.isEmpty(this.uri)) {
            dialog.loadImage(this.uri, null);
        }

        if (this.resId != -1) {
            dialog.setImageRes(this.resId);
        }

        if (this.imageClickListener != null) {
            dialog.setImageClickListener(this.imageClickListener);
        }
        dialog.setCloseVisible(this.closeVisible);
        // Touching outside never closes a dialog created here.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;

    }

    private NewsfeedPushStampDialog$Builder setCloseVisible(boolean closeVisible)
    {
        return this;
    }

    private NewsfeedPushStampDialog$Builder setUri(String uri)
    {
        this.uri = uri;
        return this;
    }

    private NewsfeedPushStampDialog$Builder setImageClickListener(android.view.View.OnClickListener imageClickListener)
    {
        this.imageClickListener = imageClickListener;
        return this;
    }
}
