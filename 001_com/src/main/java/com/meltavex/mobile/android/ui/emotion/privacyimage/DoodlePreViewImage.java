/*
 * ImageView that shows the image being doodled on; setMatrix forwards a transform to
 * setImageMatrix, and the constructors pass straight through to ImageView.
 */
package com.meltavex.mobile.android.ui.emotion.privacyimage;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DoodlePreViewImage extends ImageView {

    public void setMatrix(Matrix m) {
        setImageMatrix(m);
    }

    public DoodlePreViewImage(Context context) {
        super(context);
    }

    public DoodlePreViewImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DoodlePreViewImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
