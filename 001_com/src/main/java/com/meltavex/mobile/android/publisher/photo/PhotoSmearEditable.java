package com.meltavex.mobile.android.publisher.photo;

import android.view.View;

public interface PhotoSmearEditable extends PhotoEditable {
    /**
     * The view that smear editing makes visible while active and hides on dismiss.
     */
    View getSmearContainer();

    /** The colour picker of the smear tool. */
    View getSmearColorPicker();
}
