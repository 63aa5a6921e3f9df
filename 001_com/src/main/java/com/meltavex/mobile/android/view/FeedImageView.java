package com.meltavex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A row of same-sized image cells, such as the latest photos on a profile. initImages builds the
 * cells; each cell can then get its own image and click listener.
 */
public class FeedImageView extends LinearLayout {
    private final ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

    public FeedImageView(Context context) {
        this(context, null);
    }

    public FeedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces any earlier cells with count image views of width x height pixels.
     */
    public void initImages(int count, ImageView.ScaleType scaleType, int width, int height) {
        removeAllViews();
        imageViews.clear();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(scaleType);
            addView(imageView, new LinearLayout.LayoutParams(width, height));
            imageViews.add(imageView);
        }
    }

    /** The cell at index, or null outside the cells built by initImages. */
    public ImageView getImageView(int index) {
        return index >= 0 && index < imageViews.size() ? imageViews.get(index) : null;
    }

    public void setImageViewOnClickListener(int index, View.OnClickListener listener) {
        ImageView imageView = getImageView(index);
        if (imageView != null) {
            imageView.setOnClickListener(listener);
        }
    }
}
