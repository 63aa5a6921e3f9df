/*
 * An audio button for comments that switches, by numeric state, between a fixed upload icon and
 * the first comment audio drawable.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

/**
 * 评论的语音控制按钮
 */
public class NewsfeedCommentAudioButton extends BaseAudioButton {
    /**
     * Static, so both drawables are loaded once from the application context when the class loads
     * and are shared by every instance.
     */
    private static Drawable commentDrawable = RenrenApplication.context.getResources().getDrawable(
            R.drawable.minipublisher_voice_upload_hor);
    static Drawable[] audioDrawables = AudioButtonDrawableFactory.getInstance().getDrawables(AudioButtonDrawableFactory$DrawableType.AudioNewsfeedComment);
    private String commentText;

    public NewsfeedCommentAudioButton(Context context) {
        super(context);
    }

    public NewsfeedCommentAudioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setDrawableState(1);
    }

    @Override
    protected final void setDrawableState(int drawableState) {
        // State 1 shows the upload icon and state 2 shows the first audio drawable; any other
        // state leaves the current image unchanged.
        switch (drawableState) {
        case 1:
            setImageDrawable(commentDrawable);
            break;
        case 2:
            setImageDrawable(audioDrawables[0]);
            break;
        default:
            break;
        }
    }

    @Override
    protected final void postUpdate() {
        post(new NewsfeedCommentAudioButton$1(this));
    }
}
