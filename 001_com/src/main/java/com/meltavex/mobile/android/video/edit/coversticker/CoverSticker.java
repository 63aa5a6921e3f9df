/*
 * Base for an editable cover sticker: subclasses keep string values by integer key and build the
 * sticker's view, which getOrCreateView builds once and returns again on every later call.
 */
package com.meltavex.mobile.android.video.edit.coversticker;

import android.view.LayoutInflater;
import android.view.View;

public abstract class CoverSticker {
    /**
     * Key of the text typed into the sticker
     */
    private static int inputTextKey = 1;
    /**
     * Key of the sticker title
     */
    private static int titleKey = 2;

    /**
     * Built on the first getOrCreateView call and reused afterwards, so state held in the view,
     * such as typed text, stays with it when the sticker is removed and set again.
     */
    private View cachedView;

    public abstract void setValue(int key, String value);

    public abstract String getValue(int key);

    protected abstract View createView(LayoutInflater view);

    public final View getOrCreateView(LayoutInflater layoutInflater) {
        if (cachedView == null) {
            this.cachedView = this.createView(layoutInflater);
        }
        return this.cachedView;
    }
}
