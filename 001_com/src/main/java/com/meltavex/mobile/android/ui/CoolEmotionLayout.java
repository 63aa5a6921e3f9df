/*
 * Frame layout that shows a picture from a URL or local path. Its image and progress child views
 * are named by two custom XML attributes, which are read at construction and looked up once
 * inflation finishes. load and both showEmotion overloads all go through setContent, which hides
 * the progress bar and hands the trimmed string to Glide.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.meltavex.mobile.android.R;

public class CoolEmotionLayout extends FrameLayout {
    private static final String TAG = "CoolEmotionLayout";

    private int imageViewId;
    private int progressBarId;
    private String contentText;

    private ProgressBar progressBar;
    private ImageView imageView;


    public CoolEmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CoolEmotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Index 0 of the styleable holds the image view id and index 1 holds the progress bar id;
        // a value of 0 means the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CoolEmotionLayout);
        imageViewId = typedArray.getResourceId(0, 0);
        progressBarId = typedArray.getResourceId(1, 0);
        typedArray.recycle();
    }

    public void setContent(String content) {
        // Null or empty content is logged and ignored, so whatever image was shown before stays on
        // screen.
        if (TextUtils.isEmpty(content)) {
            Log.e(TAG, "content is null");
            return;
        }
        // setContent relies on onFinishInflate having resolved both child views, since it uses
        // them without a null check.
        contentText = content.trim();
        progressBar.setVisibility(GONE);

        Glide.with(getContext()).load(contentText).into(imageView);
    }

    /** content is the emotion's picture: a url or a local path */
    public void load(String content) {
        setContent(content);
    }

    /**
     * A cool emotion of a chat message: the gif path is shown; the name and extra data are kept
     * only in the message.
     */
    public void showEmotion(String gifPath, String gifName, String extraData) {
        setContent(gifPath);
    }

    /** Same as showEmotion(gifPath, gifName, null). */
    public void showEmotion(String gifPath, String gifName) {
        showEmotion(gifPath, gifName, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs after the children exist, so findViewById can find them; an id of 0 leaves the
        // matching field null.
        if (imageViewId > 0) {
            imageView = (ImageView) findViewById(imageViewId);
        }
        if (progressBarId > 0) {
            progressBar = (ProgressBar) findViewById(progressBarId);
        }
    }
}
