package com.meltavex.mobile.android.blog;

import android.text.TextUtils;

import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

/**
 * Submit check of the blog's mini publisher. The mode sets itself here when the event is set on
 * it. checkSubmit passes when the mode holds text that is not only blanks; pages override it and
 * send the comment when it passes.
 */
public class BlogMiniPublisherAppendSubmitEvent {

    public MiniPublisherMode mode;

    public boolean checkSubmit() {
        return mode != null && !TextUtils.isEmpty(mode.getContent())
                && mode.getContent().trim().length() > 0;
    }
}
